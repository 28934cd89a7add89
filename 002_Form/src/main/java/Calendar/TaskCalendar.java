/*
 * A 72 by 35 panel laid out with fixed positions: a left arrow, the day label and a right arrow.
 * One listener is shared by the panel and all three labels. Entering any of them shows the arrows,
 * and clicking an arrow moves the day by one. After each move the label is refreshed, the bean's
 * calendar filter is set, and a TaskReload is created. The arrows are hidden at construction, and
 * setArrow is public so callers can hide them again.
 */
package Calendar;

import ClientMain.GlobalFields;

import TaskManage.TaskReload;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*
 * The day shown in the title bar, with arrows to the previous and next day.
 * Changing the day turns the calendar filter on and reloads the task list.
 */
public class TaskCalendar extends JPanel
{
	public JLabel date;
	private JLabel previous,next;
	private GregorianCalendar day = new GregorianCalendar();
	public TaskCalendar()
	{
		setLayout(null);
		setOpaque(false);
		setPreferredSize(new java.awt.Dimension(72, 35));
		previous = new JLabel(new ImageIcon(getClass().getResource("/Image/l_arrow.png")));
		next = new JLabel(new ImageIcon(getClass().getResource("/Image/r_arrow.png")));
		date = new JLabel("", SwingConstants.CENTER);
		date.setFont(new Font("Verdana", Font.PLAIN, 11));
		date.setForeground(new Color(204, 204, 204));
		add(previous);
		previous.setBounds(0, 9, 12, 16);
		add(date);
		date.setBounds(12, 0, 48, 35);
		add(next);
		next.setBounds(60, 9, 12, 16);
		previous.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		next.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		previous.setToolTipText("Previous day");
		next.setToolTipText("Next day");
		MouseAdapter show = new MouseAdapter()
		{
			public void mouseEntered(MouseEvent me)
			{
				setArrow(true);
			}
			public void mouseClicked(MouseEvent me)
			{
				// Clicks on the panel or the date label also reach this listener but change
				// nothing.
				if(me.getSource() == previous)
					changeDay(-1);
				else if(me.getSource() == next)
					changeDay(1);
			}
		};
		addMouseListener(show);
		date.addMouseListener(show);
		previous.addMouseListener(show);
		next.addMouseListener(show);
		setArrow(false);
		showDate();
	}
	public Calendar getDate()
	{
		// Returns a copy, so a caller cannot move the shown day without going through changeDay.
		return (Calendar) day.clone();
	}
	public void setArrow(boolean visible)
	{
		previous.setVisible(visible);
		next.setVisible(visible);
	}
	private void showDate()
	{
		// The label shows the short month and a two-digit day; the tooltip adds the weekday, full
		// month name and year.
		date.setText(new SimpleDateFormat("MMM dd").format(day.getTime()));
		date.setToolTipText(new SimpleDateFormat("EEEE, MMMM dd, yyyy").format(day.getTime()));
	}
	private void changeDay(int amount)
	{
		// Calendar.add carries over into months and years, so stepping back from the 1st lands on
		// the last day of the previous month.
		day.add(Calendar.DATE, amount);
		showDate();
		GlobalFields.beanObj.setCalFilter(true);
		new TaskReload();
	}
}
