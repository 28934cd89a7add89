/*
 * An undecorated, rounded popup with two rows: Due date (order 1) and Priority (order 2).
 * setPosition must be called before setFormVisible. setFormVisible reads the current sort order
 * from the bean to place the tick, then sets the bounds and shape and shows the window. A left
 * click on a row hides the popup, runs the matching sortTask method and restores the task list's
 * scroll position. Losing focus or pressing Escape only hides it, so the same instance can be
 * shown again.
 */
package Sorting;

import ClientMain.GlobalFields;

import java.awt.Color;
import java.awt.Font;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;

/*
 * The "Sort Tasks" popup: sorts the task list by due date or by priority and
 * ticks the order in use. Closes when it loses the focus.
 */
public class SortForm extends JDialog implements WindowFocusListener
{
	/**
	 * The top-left corner in screen coordinates, set by setPosition; both start at 0.
	 */
	private int x;
	private int y;
	private JPanel pnldue, pnlpriority;
	private JLabel lbldue, lblpriority, chkdue, chkpriority;

	public SortForm()
	{
		setUndecorated(true);
		addWindowFocusListener(this);
		JPanel panel = new JPanel(null);
		panel.setBackground(new Color(102, 204, 255));
		JLabel title = new JLabel(" Sort by");
		title.setFont(new Font("Verdana", 0, 11));
		panel.add(title);
		title.setBounds(0, 0, 160, 18);
		JPanel rows = new JPanel(null);
		rows.setBackground(new Color(213, 215, 221));
		rows.setBorder(new LineBorder(new Color(255, 255, 255), 1, true));
		panel.add(rows);
		rows.setBounds(3, 20, 155, 44);
		pnldue = new JPanel(null);
		chkdue = new JLabel();
		lbldue = new JLabel("Due date");
		// Rows at y 1 and 22 in the 44-high container leave one pixel between the two 20-high
		// rows.
		addRow(rows, pnldue, chkdue, lbldue, 1, 1);
		pnlpriority = new JPanel(null);
		chkpriority = new JLabel();
		lblpriority = new JLabel("Priority");
		addRow(rows, pnlpriority, chkpriority, lblpriority, 22, 2);
		getContentPane().add(panel);

		// The final true binds Escape on key release rather than key press.
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus.
		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape, "escape");
		panel.getActionMap().put("escape", new AbstractAction("escape")
		{
			public void actionPerformed(ActionEvent evt)
			{
				setVisible(false);
			}
		});
	}

	private void addRow(JPanel rows, JPanel row, JLabel check, JLabel text, int y, int order)
	{
		row.setBackground(new Color(153, 204, 255));
		row.add(check);
		check.setBounds(4, 3, 13, 13);
		text.setFont(new Font("Verdana", 0, 11));
		row.add(text);
		text.setBounds(21, 0, 130, 20);
		rows.add(row);
		row.setBounds(1, y, 153, 20);
		row.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent me)
			{
				setHighlight(row, text);
			}
			public void mouseClicked(MouseEvent me)
			{
				// Only a left-button click sorts; other buttons do nothing.
				if((me.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
					sort(order);
			}
		});
	}

	private void setHighlight(JPanel row, JLabel text)
	{
		// Both rows are reset before one is highlighted, so at most one row looks hovered.
		pnldue.setBackground(new Color(153, 204, 255));
		pnlpriority.setBackground(new Color(153, 204, 255));
		lbldue.setForeground(Color.black);
		lblpriority.setForeground(Color.black);
		row.setBackground(new Color(102, 153, 255));
		text.setForeground(Color.white);
	}

	private void sort(int order)
	{
		setVisible(false);
		// The scroll value is read before the sort and written back after it, so a value of 240 is
		// restored once the rows are rebuilt.
		int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
		if(order == 1)
			new sortTask().sortDueDate();
		else
			new sortTask().sortPriority();
		GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v);
	}

	/**
	 * Clicking anywhere outside the popup takes the focus away and hides it, just as Escape does.
	 */
	public void windowLostFocus(WindowEvent we)
	{
		setVisible(false);
	}

	public void windowGainedFocus(WindowEvent we){}

	public void setFormVisible()
	{
		ImageIcon img = new ImageIcon(getClass().getResource("/Image/check.gif"));
		// Order 1 ticks Due date and order 2 ticks Priority; any other value ticks neither.
		int order = GlobalFields.beanObj.getSortOrder();
		chkdue.setIcon(order == 1 ? img : null);
		chkpriority.setIcon(order == 2 ? img : null);
		setBounds(x, y, 161, 67);
		try
		{
			// setShape throws UnsupportedOperationException where shaped windows are not
			// supported, and the popup then stays rectangular.
			Shape shape = new RoundRectangle2D.Float(0, 0, 161, 67, 15, 15);
			setShape(shape);
		}
		catch(UnsupportedOperationException ue){}
		setVisible(true);
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
