/*
 * Builds the content of the filter popup: three rows that choose which days' tasks to show and two
 * checkboxes that choose which statuses to hide, placed with absolute bounds to fit a 161 by 162
 * window. An integer flag records the highlighted row. Mouse hover sets it here, the owning
 * dialog's arrow keys set it through setFlag, and SetBackground repaints the rows to match. The
 * day-row labels depend on the date shown in the main screen's calendar.
 */
package Form;

import ClientMain.GlobalFields;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.LineBorder;

public class TaskListPanel extends JPanel
{
	/**
	 * 0 means no row is highlighted; 1 to 5 stand for today, tomorrow, upcome, complete and
	 * onHold, in that order.
	 */
	private int flag = 0;
	protected JCheckBox complete;
	/**
	 * jLabel1, jLabel3 and jLabel5 are the 13-pixel icon slots beside the three day rows; they are
	 * public so the dialog can put its check mark on the active filter.
	 */
	public JLabel jLabel1;
	private JLabel jLabel2;
	public JLabel jLabel3;
	private JLabel jLabel4;
	public JLabel jLabel5;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JSeparator jSeparator1;
	protected JCheckBox onHold;
	/**
	 * The day rows and checkboxes are protected so the dialog in the same package can attach click
	 * handlers to them.
	 */
	protected JLabel today;
	protected JLabel tomorrow;
	protected JLabel upcome;
	public TaskListPanel()
	{
		initComponents();
		// The calendar's date is cloned, so adding a day in the else branch leaves the calendar's
		// own date untouched.
		Calendar calendarDate = (Calendar)GlobalFields.obj.scrObj.tc.getDate().clone();
		Calendar currentDate = Calendar.getInstance();
		// Both dates are formatted as day-month-year strings, so only the calendar day is compared
		// and the time of day is ignored.
		String calcDate = new SimpleDateFormat("dd-MM-yyyy").format(calendarDate.getTime());
		String cDate = new SimpleDateFormat("dd-MM-yyyy").format(currentDate.getTime());
		if(calcDate.equalsIgnoreCase(cDate))
		{
			today.setText("Today");
			tomorrow.setText("Today & Tomorrow");
			upcome.setText("All Upcoming");
		}
		else
		{
			// For any other day D, the labels read D, then "D & D+1", then "D & Succeeding", all
			// in month-day form; Calendar.add rolls over month and year for D+1.
			String todayFormat = new SimpleDateFormat("MMM dd").format(calendarDate.getTime());
			calendarDate.add(Calendar.DATE, 1);
			String tmwFormat = new SimpleDateFormat("MMM dd").format(calendarDate.getTime());
			today.setText(todayFormat);
			tomorrow.setText(todayFormat+" & "+tmwFormat);
			upcome.setText(todayFormat+" & Succeeding");
		}
	}
	
	protected int getFlag()
	{
		return flag;
	}
	
	protected void setFlag(int flag)
	{
		this.flag = flag;
	}
	
	/**
	 * Copies the bean's complete and on-hold settings into the two checkboxes; the dialog's hide
	 * actions read these checkboxes back when writing the bean.
	 */
	void setSelect()
	{
		complete.setSelected(GlobalFields.beanObj.getComplete());
		onHold.setSelected(GlobalFields.beanObj.getOnHold());
	}
	private void initComponents()
	{
		jLabel2 = new JLabel();
		jSeparator1 = new JSeparator();
		jLabel4 = new JLabel();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jLabel1 = new JLabel();
		today = new JLabel();
		jPanel3 = new JPanel();
		jLabel3 = new JLabel();
		tomorrow = new JLabel();
		jPanel4 = new JPanel();
		jLabel5 = new JLabel();
		upcome = new JLabel();
		jPanel5 = new JPanel();
		jPanel6 = new JPanel();
		complete = new JCheckBox();
		jPanel7 = new JPanel();
		onHold = new JCheckBox();
		setBackground(new Color(102, 204, 255));
		// With a null layout, every child is placed by setBounds, so the sizes here and the
		// dialog's 161 by 162 size have to change together.
		setLayout(null);
		jLabel2.setBackground(new Color(153, 153, 153));
		jLabel2.setFont(new Font("Verdana", 0, 11));
		jLabel2.setText(" Show Tasks for");
		add(jLabel2);
		jLabel2.setBounds(0, 0, 160, 18);
		add(jSeparator1);
		jSeparator1.setBounds(3, 88, 155, 2);
		jLabel4.setBackground(new Color(255, 207, 159));
		jLabel4.setFont(new Font("Verdana", 0, 11));
		jLabel4.setText(" Hide");
		add(jLabel4);
		jLabel4.setBounds(0, 94, 132, 18);
		jPanel1.setBackground(new Color(213, 215, 221));
		jPanel1.setBorder(new LineBorder(new Color(255, 255, 255), 1, true));
		jPanel1.setLayout(null);
		jPanel2.setBackground(new Color(153, 204, 255));
		jPanel2.setLayout(null);
		jLabel1.setBackground(new Color(255, 207, 159));
		jPanel2.add(jLabel1);
		jLabel1.setBounds(4, 3, 13, 13);
		today.setBackground(new Color(255, 207, 159));
		today.setFont(new Font("Verdana", 0, 11));
		today.setText("Today");
		today.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent evt)
			{
				todayMouseEntered(evt);
			}
		});
		jPanel2.add(today);
		today.setBounds(21, 0, 130, 20);
		jPanel1.add(jPanel2);
		// The rows sit at y 1, 22 and 43 inside jPanel1, each 20 pixels high, leaving a 1-pixel
		// gap of jPanel1's background between them.
		jPanel2.setBounds(1, 1, 153, 20);
		jPanel3.setBackground(new Color(153, 204, 255));
		jPanel3.setLayout(null);
		jLabel3.setBackground(new Color(255, 207, 159));
		jPanel3.add(jLabel3);
		jLabel3.setBounds(4, 3, 13, 13);
		tomorrow.setBackground(new Color(255, 207, 159));
		tomorrow.setFont(new Font("Verdana", 0, 11));
		tomorrow.setText("Today & Tomorrow");
		tomorrow.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent evt)
			{
				tomorrowMouseEntered(evt);
			}
		});
		jPanel3.add(tomorrow);
		tomorrow.setBounds(21, 0, 130, 20);
		jPanel1.add(jPanel3);
		jPanel3.setBounds(1, 22, 153, 20);
		jPanel4.setBackground(new Color(153, 204, 255));
		jPanel4.setLayout(null);
		jLabel5.setBackground(new Color(255, 207, 159));
		jPanel4.add(jLabel5);
		jLabel5.setBounds(4, 3, 13, 13);
		upcome.setBackground(new Color(255, 207, 159));
		upcome.setFont(new Font("Verdana", 0, 11));
		upcome.setText("All Upcoming");
		upcome.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent evt)
			{
				upcomeMouseEntered(evt);
			}
		});
		jPanel4.add(upcome);
		upcome.setBounds(21, 0, 130, 20);
		jPanel1.add(jPanel4);
		jPanel4.setBounds(1, 43, 153, 20);
		add(jPanel1);
		// jPanel1 runs from y 20 to 85, just above the separator at 88 and the Hide heading at 94.
		jPanel1.setBounds(3, 20, 155, 65);
		jPanel5.setBackground(new Color(213, 215, 221));
		jPanel5.setBorder(new LineBorder(new Color(255, 255, 255), 1, true));
		jPanel5.setLayout(null);
		jPanel6.setBackground(new Color(153, 204, 255));
		jPanel6.setLayout(null);
		complete.setBackground(new Color(153, 204, 255));
		complete.setFont(new Font("Verdana", 0, 11));
		complete.setText("Completed Status");
		complete.setFocusPainted(false);
		complete.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent evt)
			{
				completeMouseEntered(evt);
			}
		});
		jPanel6.add(complete);
		complete.setBounds(1, 1, 153, 20);
		jPanel5.add(jPanel6);
		jPanel6.setBounds(1, 1, 153, 20);
		jPanel7.setBackground(new Color(153, 204, 255));
		jPanel7.setLayout(null);
		onHold.setBackground(new Color(153, 204, 255));
		onHold.setFont(new Font("Verdana", 0, 11));
		onHold.setText("On Hold Status");
		onHold.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent evt)
			{
				onHoldMouseEntered(evt);
			}
		});
		jPanel7.add(onHold);
		onHold.setBounds(1, 1, 153, 20);
		jPanel5.add(jPanel7);
		jPanel7.setBounds(1, 22, 153, 20);
		add(jPanel5);
		// The checkbox block spans y 114 to 158, inside the 162-pixel height.
		jPanel5.setBounds(3, 114, 155, 44);
	}
	
	/**
	 * Each hover handler only sets its row's number and repaints; the clicks themselves are
	 * handled by TaskDisplayForm.
	 */
	private void completeMouseEntered(MouseEvent evt)
	{
		flag = 4;
		SetBackground();
	}
	
	private void onHoldMouseEntered(MouseEvent evt)
	{
		flag = 5;
		SetBackground();
	}
	
	private void todayMouseEntered(MouseEvent evt)
	{
		flag = 1;
		SetBackground();
	}
	
	private void tomorrowMouseEntered(MouseEvent evt)
	{
		flag = 2;
		SetBackground();
	}
	
	private void upcomeMouseEntered(MouseEvent evt)
	{
		flag = 3;
		SetBackground();
	}
	
	protected void SetBackground()
	{
		// Every row is reset to the normal blue and black text first, so the row that was
		// highlighted before is cleared.
		jPanel2.setBackground(new Color(153, 204, 255));
		jPanel3.setBackground(new Color(153, 204, 255));
		jPanel4.setBackground(new Color(153, 204, 255));
		complete.setBackground(new Color(153, 204, 255));
		onHold.setBackground(new Color(153, 204, 255));
		today.setForeground(Color.black);
		tomorrow.setForeground(Color.black);
		upcome.setForeground(Color.black);
		complete.setForeground(Color.black);
		onHold.setForeground(Color.black);
		// The highlighted row gets a darker blue and white text. Day rows colour their holder
		// panel, while checkboxes colour themselves. Flag 0 leaves every row plain.
		switch(flag)
		{
			case 1: jPanel2.setBackground(new Color(102, 153, 255));
					today.setForeground(Color.white);
					break;
			case 2: jPanel3.setBackground(new Color(102, 153, 255));
					tomorrow.setForeground(Color.white);
					break;
			case 3: jPanel4.setBackground(new Color(102, 153, 255));
					upcome.setForeground(Color.white);
					break;
			case 4: complete.setBackground(new Color(102, 153, 255));
					complete.setForeground(Color.white);
					break;
			case 5: onHold.setBackground(new Color(102, 153, 255));
					onHold.setForeground(Color.white);
					break;
		}
	}
}
