/*
 * A month calendar in an undecorated popup. The arrows step the shown month, and a day button,
 * Today or Tomorrow closes the popup and hands that day to picked(). With a DateTime field,
 * picked() writes the day into the field, keeping the time typed there. Built from a bare
 * Calendar, it passes the day to the timeline's setdtask instead. The popup also disposes itself
 * as soon as it loses the focus.
 */
package TimeLine;

import Calendar.DateTime;
import Calendar.IconItem;

import ClientMain.GlobalFields;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DatePick extends JDialog implements ActionListener, WindowFocusListener
{
	static final long serialVersionUID = 1L;
	private Calendar shown;
	private DateTime field;
	private JLabel lblmonth;
	private JPanel pnldays;
	private JButton btntomorrow;
	private Font font = new Font("verdana", Font.PLAIN, 11);

	public DatePick(DateTime field, int taskid)
	{
		this(field.getGregorianCalendar());
		this.field = field;
		field.setTaskId(taskid);
	}

	public DatePick(Calendar current)
	{
		setUndecorated(true);
		addWindowFocusListener(this);
		// The clone keeps month navigation from changing the caller's calendar. Pinning it to day
		// 1 makes DAY_OF_WEEK the weekday the month starts on, and it lets month steps never
		// overflow (31 Jan plus one month stays in February).
		shown = (Calendar)current.clone();
		shown.set(Calendar.DAY_OF_MONTH, 1);
		JPanel pnltop = new JPanel(new BorderLayout());
		lblmonth = new JLabel("", JLabel.CENTER);
		pnltop.add(button("<"), BorderLayout.WEST);
		pnltop.add(lblmonth, BorderLayout.CENTER);
		pnltop.add(button(">"), BorderLayout.EAST);
		pnldays = new JPanel(new GridLayout(7, 7));
		JPanel pnlbottom = new JPanel();
		pnlbottom.add(button("Today"));
		pnlbottom.add(btntomorrow = button("Tomorrow"));
		JPanel pnlmain = new JPanel(new BorderLayout());
		pnlmain.setBorder(BorderFactory.createLineBorder(new Color(153,153,153)));
		pnlmain.add(pnltop, BorderLayout.NORTH);
		pnlmain.add(pnldays, BorderLayout.CENTER);
		pnlmain.add(pnlbottom, BorderLayout.SOUTH);
		for(JPanel p : new JPanel[]{pnltop, pnldays, pnlbottom, pnlmain})
			p.setBackground(Color.white);
		setContentPane(pnlmain);
		showMonth();
	}

	public void hideTomorrow()
	{
		btntomorrow.setVisible(false);
	}

	private JButton button(String text)
	{
		JButton b = new JButton(text);
		b.setFont(font);
		b.setMargin(new Insets(1, 1, 1, 1));
		b.setBorderPainted(false);
		b.setContentAreaFilled(false);
		b.addActionListener(this);
		return b;
	}

	private void showMonth()
	{
		lblmonth.setText(new SimpleDateFormat("MMMM yyyy").format(shown.getTime()));
		lblmonth.setFont(font.deriveFont(Font.BOLD));
		pnldays.removeAll();
		for(String d : new String[]{"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"})
			pnldays.add(new JLabel(d, JLabel.CENTER));
		// Sunday is 1, so a month starting on a Wednesday (4) gets three blank cells before day 1.
		for(int i = 1; i < shown.get(Calendar.DAY_OF_WEEK); i++)
			pnldays.add(new JLabel());
		Calendar now = Calendar.getInstance();
		for(int i = 1; i <= shown.getActualMaximum(Calendar.DAY_OF_MONTH); i++)
		{
			JButton day = button(String.valueOf(i));
			if(i == now.get(Calendar.DATE) && shown.get(Calendar.MONTH) == now.get(Calendar.MONTH) && shown.get(Calendar.YEAR) == now.get(Calendar.YEAR))
				day.setForeground(Color.blue);
			pnldays.add(day);
		}
		// Pads the grid to 49 cells: 7 headers plus 6 weeks. A 31-day month starting on a Saturday
		// fills 7 + 6 + 31 = 44 cells and gets 5 blanks, so the 7x7 grid keeps its shape.
		while(pnldays.getComponentCount() < 49)
			pnldays.add(new JLabel());
		pnldays.revalidate();
		pnldays.repaint();
	}

	public void actionPerformed(ActionEvent ae)
	{
		String cmd = ae.getActionCommand();
		// Starts from now, so Today and Tomorrow keep the current time of day. A day button only
		// replaces the year, month and date, taking them from the shown month and its own label.
		Calendar day = Calendar.getInstance();
		if(cmd.equals("<") || cmd.equals(">"))
		{
			shown.add(Calendar.MONTH, cmd.equals("<") ? -1 : 1);
			showMonth();
			return;
		}
		if(cmd.equals("Tomorrow"))
			day.add(Calendar.DATE, 1);
		else if(!cmd.equals("Today"))
			day.set(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), Integer.parseInt(cmd));
		dispose();
		// The today flag is true only for the Today button, not for a day button that happens to
		// match today.
		picked(day, cmd.equals("Today"));
	}

	// writes the picked day back; 001's Calendar.DatePicker overrides this for its own field
	protected void picked(Calendar day, boolean today)
	{
		if(field == null)
		{
			GlobalFields.obj.scrObj.tl.setdtask(day);
			return;
		}
		field.setToday(today);
		field.setIconItem(item(day, field.hour, field.minute, field.am));
		field.setDate(true, 0);
		field.setDateVisible();
	}

	// the picked day, keeping the time shown in the field
	protected static IconItem item(Calendar day, JTextField hour, JTextField minute, JTextField am)
	{
		// An empty hour or minute becomes "--". An empty AM/PM takes the marker of day's time,
		// which is the current time.
		String h = hour.getText().trim(), m = minute.getText().trim(), a = am.getText().trim();
		return new IconItem(new SimpleDateFormat("MMM").format(day.getTime()), new SimpleDateFormat("dd").format(day.getTime()),
			new SimpleDateFormat("yyyy").format(day.getTime()), h.equals("") ? "--" : h, m.equals("") ? "--" : m,
			a.equals("") ? new SimpleDateFormat("a").format(day.getTime()) : a);
	}

	/**
	 * Any focus loss closes the popup without picking a day.
	 */
	public void windowLostFocus(WindowEvent we)
	{
		dispose();
	}

	public void windowGainedFocus(WindowEvent we) {}
}
