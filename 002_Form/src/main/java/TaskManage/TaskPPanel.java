package TaskManage;

import ClientMain.GlobalFields;

import Form.AddRecord;

import TitlePane.TitleEditorPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 * An empty row of the task list. A click opens a text field on it; Enter adds
 * the typed title as a new task. The blank title pane underneath is a drop
 * target like the one of a task row.
 */
public class TaskPPanel extends JPanel
{
	public JLabel jLabel1;
	public JTextField txttask;
	public int id;
	public TitleEditorPane tlabel;

	public TaskPPanel()
	{
		setLayout(new BorderLayout());
		setBackground(Color.white);
		setPreferredSize(new Dimension(360, 30));
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(235, 235, 235)));

		JLabel left = new JLabel();
		left.setPreferredSize(new Dimension(38, 14));
		add(left, BorderLayout.WEST);
		// keeps the field clear of the vertical scroll bar
		jLabel1 = new JLabel();
		jLabel1.setPreferredSize(new Dimension(18, 14));
		add(jLabel1, BorderLayout.EAST);

		JPanel pnltask = new JPanel(new GridBagLayout());
		pnltask.setOpaque(false);
		txttask = new JTextField();
		txttask.setFont(GlobalFields.font);
		txttask.setVisible(false);
		tlabel = new TitleEditorPane();
		tlabel.blank = true;
		// both in the one cell, the field above the title pane
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(3, 0, 3, 0);
		pnltask.add(txttask, gc);
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets(0, 0, 0, 0);
		pnltask.add(tlabel, gc);
		add(pnltask, BorderLayout.CENTER);

		MouseAdapter click = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent me)
			{
				setTextField();
			}
		};
		addMouseListener(click);
		tlabel.addMouseListener(click);

		txttask.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				String text = txttask.getText().trim();
				if(!text.equals(""))
				{
					txttask.setText("");
					// the release of this Enter must not open the new task (Screen's Enter key)
					GlobalFields.obj.scrObj.setOpen(false);
					new AddRecord(text, false);
				}
			}
		});
		txttask.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent fe)
			{
				if(txttask.getText().trim().equals(""))
					txttask.setVisible(false);
			}
		});
	}

	public void setTextField()
	{
		GlobalFields.id = id;
		txttask.setVisible(true);
		revalidate();
		txttask.requestFocusInWindow();
	}
}
