/*
 * Shows a compact Swing panel of six text fields (month, day, year, hour, minute, AM/PM). They are
 * edited by typing and arrow keys and kept in step with an IconItem and with the task stored under
 * taskid in GlobalFields.obj.taskMap. Values come in through setDate, which copies them from
 * iconObj; getGregorianCalendar rebuilds a Calendar from iconObj rather than from the fields.
 * Arrow keys either move focus around a ring of fields or step the value through a lenient
 * GregorianCalendar, so overflow such as day 32 rolls into the next month. The id field selects
 * which of the task's two date rows (p1/downArrow1 or p2/downArrow2, edit marker 'S' or 'U') this
 * panel drives, and most handlers end by calling setDateVisible.
 */
package Calendar;

import ClientMain.GlobalFields;
import ClientMain.MonthCalculation;

import Form.EditTask;

import Reminder.ReminderTask;

import TimeLine.DatePick;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class DateTime extends JPanel
{
	static final long serialVersionUID = 25L;
	/**
	 * Public so owning forms can read and write the text directly. month and am are created
	 * non-editable, so within this class they change only through key handlers and the set
	 * methods.
	 */
	public JTextField date,year,hour,minute,am,month;
	private JLabel seperate,seperate1;
	public IconItem iconObj;
	/**
	 * id picks the task row this panel drives: 0 or 1, and any other value skips every id-specific
	 * branch. taskid keys into taskMap and reminderfrm, and -1 makes the constructor attach the
	 * key listeners.
	 */
	private int id = 0,taskid;
	/**
	 * panelVisible is a one-shot flag set from outside: setDateVisible shows the row's panel only
	 * while it is true, then clears it. reminder makes hour/minute typing tick the reminder
	 * window's on-time checkbox.
	 */
	public boolean panelVisible = false,reminder = false;
	private Font font;
	/**
	 * addTask lets hour/minute typing and clicks fill blank parts with the current date and time;
	 * today only selects a branch in setDate.
	 */
	private boolean addTask = false,today = false;
	public JSeparator tsep;
	public void setToday(boolean today)
	{
		this.today = today;
	}
	/**
	 * With flag true, copies the IconItem's values into the fields; with flag false, blanks them.
	 * When the task's due date (id 0) or start date (id 1) equals the IconItem's calendar, the
	 * IconItem's hour is first moved one hour later, and the shown hour comes from that value.
	 * With empty == 0, the time stays '--' if the fields were blank or '--', or read 12:00 with AM
	 * for id 0 or PM for id 1. Any other value of empty copies hour and minute from the IconItem.
	 */
	public void setDate(boolean flag,final int empty)
	{
		date.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		year.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		hour.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		minute.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		am.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		month.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		date.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		if(flag)
		{
			if(GlobalFields.obj.taskMap.containsKey(taskid))
			{
				if(id == 0)
				{
					Calendar gc = getGregorianCalendar();
					EditTask editObj = GlobalFields.obj.taskMap.get(taskid);
					if(editObj.taskObj.cduedate != null && editObj.taskObj.cduedate.equals(gc))
					{
						// Example: a stored 09:00 that matches the icon gives hour '10'. 'hh'
						// keeps the 12-hour, two-digit form, so 12 PM plus one gives '01'.
						gc.add(Calendar.HOUR, 1);
						String hour = new SimpleDateFormat("hh").format(gc.getTime());
						iconObj.setHour(hour);
					}
				}
				else if(id == 1)
				{
					Calendar gc = getGregorianCalendar();
					EditTask editObj = GlobalFields.obj.taskMap.get(taskid);
					if(editObj.taskObj.cstartdate != null && editObj.taskObj.cstartdate.equals(gc))
					{
						gc.add(Calendar.HOUR, 1);
						String hour = new SimpleDateFormat("hh").format(gc.getTime());
						iconObj.setHour(hour);
					}
				}
			}
			month.setText(iconObj.getMonth());
			date.setText(iconObj.getDate());
			year.setText(iconObj.getYear());
			boolean _fl = false;
			if(empty == 0)
			{
				String _h = hour.getText().trim();
				String _m = minute.getText().trim();
				am.setText(iconObj.getAm());
				String _am = iconObj.getAm();
				if(today)
				{
					am.setText(iconObj.getAm());
					_am = iconObj.getAm();
				}
				else
					am.setText(_am);
				// These tests read hour and minute from the fields as they stood before this call,
				// but the AM/PM value from the IconItem.
				if(_h.equals("") || _m.equals("") || _h.equals("--") || _m.equals("--"))
				{
					hour.setText("--");
					minute.setText("--");
				}
				else if(_h.equals("12") && _m.equals("00") && _am.equals("AM") && id == 0)
				{
					hour.setText("--");
					minute.setText("--");
				}
				else if(_h.equals("12") && _m.equals("00") && _am.equals("PM") && id == 1)
				{
					hour.setText("--");
					minute.setText("--");
				}
				else _fl = true;
			}
			else _fl = true;
			if(_fl)
			{
				String _hour = iconObj.getHour();
				String _minute = iconObj.getMinute();
				// Single-digit values are zero-padded: '7' becomes '07'.
				if(_hour.length() == 1)
					hour.setText("0"+_hour);
				else hour.setText(_hour);
				if(_minute.length() == 1)
					minute.setText("0"+_minute);
				else
					minute.setText(_minute);
				am.setText(iconObj.getAm());
			}
			if(date.getText().length() == 1)
				date.setText("0"+date.getText());
			seperate.setText(",");
			seperate1.setText(":");
			// Once focus arrives, the month field's focus listener shows the row's panel through
			// _setDateVisible.
			month.requestFocus();
		}
		else
		{
			// The ':' separator is left as it is when blanking.
			month.setText("");
			date.setText("");
			year.setText("");
			hour.setText("");
			minute.setText("");
			am.setText("");
			seperate.setText("");
		}
		date.setFont(font);
		year.setFont(font);
		month.setFont(font);
		am.setFont(font);
		hour.setFont(font);
		minute.setFont(font);
	}
	
	public void applyfont()
	{
		date.setFont(font);
		year.setFont(font);
		month.setFont(font);
		am.setFont(font);
		hour.setFont(font);
		minute.setFont(font);
		
	}
	public void setReminder(boolean reminder)
	{
		this.reminder = reminder;
	}
	public void setAddtaskFlag(boolean addTask)
	{
		this.addTask = addTask;
	}
	/**
	 * Reads iconObj, not the text fields. Year, month and day must parse, or a
	 * NumberFormatException escapes. A failure while reading hour, minute or AM/PM is swallowed,
	 * leaving any value not yet parsed at 0 (AM). The hour is passed to the constructor as hour of
	 * day, and AM_PM is set afterwards.
	 */
	public Calendar getGregorianCalendar()
	{
		int h = 0,min = 0,_am = 0;
		int y = Integer.parseInt(iconObj.getYear());
		int m = new MonthCalculation().getMonth(iconObj.getMonth());
		int d = Integer.parseInt(iconObj.getDate());
		try {
			h = Integer.parseInt(iconObj.getHour());
			min = Integer.parseInt(iconObj.getMinute());
			_am = 0;
			if(iconObj.getAm().trim().equals("PM"))
				_am = 1;
		} catch (Exception e) {}
		Calendar gc = new GregorianCalendar(y,m,d,h,min);
		gc.set(Calendar.AM_PM, _am);
		return gc;
	}
	public void setTaskId(int taskid)
	{
		this.taskid = taskid;
	}
	public void setIconItem(IconItem obj)
	{
		this.iconObj = obj;
	}
	/**
	 * Shared by all six fields: the focused field turns light blue and goes back to white when
	 * focus leaves.
	 */
	FocusListener fl = new FocusListener()
	{
		public void focusGained( FocusEvent fe )
		{
			fe.getComponent().setBackground( new Color(181,213,255) );
		}
		public void focusLost( FocusEvent fe )
		{
			fe.getComponent().setBackground( Color.white );
		}
	};
	/**
	 * Marks the task as edited: 'S' for id 0 and 'U' for id 1, each added once. Any exception, for
	 * instance when no task is stored under taskid, is ignored.
	 */
	private void setEditField()
	{
		try
		{
			if(id == 0)
			{
				EditTask editObj = GlobalFields.obj.taskMap.get(taskid);
				if(!editObj.taskObj.editField.contains('S'))
					editObj.taskObj.editField.add('S');
			}
			else if(id == 1)
			{
				EditTask editObj = GlobalFields.obj.taskMap.get(taskid);
				if(!editObj.taskObj.editField.contains('U'))
					editObj.taskObj.editField.add('U');
			}
		} catch (Exception e) {}
	}
	/**
	 * Day field: only digits can be typed. Left and Right move to month and year; Up and Down step
	 * the day by one through setDate(true, ...).
	 */
	KeyAdapter dateListener = new KeyAdapter()
	{
		public void keyTyped(KeyEvent ke)
		{
			setEditField();
			char ch = ke.getKeyChar();
			try
			{
				// Parsing the single typed character is the digit test; anything else is consumed
				// and never reaches the field.
				Integer.parseInt(ch+"");
				String s = date.getText().trim();
				// With two characters already present, the field is cleared first, so typing '5'
				// over '12' gives '5' instead of a three-digit day.
				if(s.length() >= 2)
					date.setText("");
			}
			catch(NumberFormatException ex)
			{
				ke.consume();
			}
			setDateVisible();
		}
		public void keyPressed(KeyEvent ke)
		{
			// Restores the separators, which setDate(false, empty) blanks.
			seperate.setText(",");
			seperate1.setText(":");
			int code = ke.getKeyCode();
			if(code == KeyEvent.VK_LEFT)
			{
				month.requestFocus();
			}
			else if(code == KeyEvent.VK_UP)
			{
				setEditField();
				setDate(true,true);
			}
			else if(code == KeyEvent.VK_RIGHT)
			{
				year.requestFocus();
			}
			else if(code == KeyEvent.VK_DOWN)
			{
				setEditField();
				setDate(true, false);
			}
			setDateVisible();
		}
	};
	/**
	 * The month field is not editable, so only arrow keys act. Left wraps back to am, Right goes
	 * to date, and Up/Down move one month through setDate(false, ...).
	 */
	KeyAdapter monthListener = new KeyAdapter()
	{
		public void keyPressed(KeyEvent ke)
		{
			setEditField();
			seperate.setText(",");
			seperate1.setText(":");
			int code = ke.getKeyCode();
			if(code == KeyEvent.VK_LEFT)
			{
				am.requestFocus();
			}
			else if(code == KeyEvent.VK_UP)
			{
				setDate(false,true);
			}
			else if(code == KeyEvent.VK_RIGHT)
			{
				date.requestFocus();
			}
			else if(code == KeyEvent.VK_DOWN)
			{
				setDate(false,false);
			}
			setDateVisible();
		}
	};
	/**
	 * Year field: accepts up to four typed digits, and a fifth digit restarts the field. Up adds
	 * one year, and a blank field is filled with the current date and time.
	 */
	KeyAdapter yearListener = new KeyAdapter()
	{
		public void keyTyped(KeyEvent ke)
		{
			setEditField();
			char ch = ke.getKeyChar();
			try
			{
				Integer.parseInt(ch+"");
				String s = year.getText().trim();
				if(s.length() >= 4)
					year.setText("");
			}
			catch(NumberFormatException ex)
			{
				ke.consume();
			}
			setDateVisible();
		}
		public void keyPressed(KeyEvent ke)
		{
			setEditField();
			seperate.setText(",");
			seperate1.setText(":");
			int code = ke.getKeyCode();
			if(code == KeyEvent.VK_LEFT)
			{
				date.requestFocus();
			}
			else if(code == KeyEvent.VK_UP)
			{
				String _year = year.getText().trim();
				if(!_year.equals(""))
				{
					int y = Integer.parseInt(_year);
					y++;
					year.setText(String.valueOf(y));
				}
				else
					setCurrentDate(true, true);
			}
			else if(code == KeyEvent.VK_RIGHT)
			{
				hour.requestFocus();
			}
			else if(code == KeyEvent.VK_DOWN)
			{
				// Down lowers the year only when it differs from the current calendar year. A
				// blank field is filled with the current date and time instead.
				String _year = year.getText().trim();
				if(!_year.equals(""))
				{
					int y = Integer.parseInt(year.getText().trim());
					GregorianCalendar gc1 = new GregorianCalendar();
					int cyear = gc1.get(Calendar.YEAR);
					if(cyear != y)
					{
						y--;
						year.setText(String.valueOf(y));
					}
				}
				else
					setCurrentDate(true, true);
			}
			setDateVisible();
		}
	};
	/**
	 * Typing a digit marks the edit. In reminder mode it ticks the reminder's on-time checkbox. In
	 * add-task mode, if any other part is blank, it fills the date, AM/PM and the current minute
	 * but leaves the hour for the user.
	 */
	KeyAdapter hourListener = new KeyAdapter()
	{
		public void keyTyped(KeyEvent ke)
		{
			char ch = ke.getKeyChar();
			try
			{
				Integer.parseInt(ch+"");
				setEditField();
				if(reminder)
				{
					if(GlobalFields.obj.reminderfrm.containsKey(taskid))
					{
						ReminderTask rmdtask = GlobalFields.obj.reminderfrm.get(taskid);
						rmdtask.chkontime.setSelected(true);
					}
				}
				else if(addTask)
				if(date.getText().equals("") || month.getText().equals("") || year.getText().equals("") || minute.getText().equals("") || am.getText().equals(""))
					setCurrentDate(false, true);
				// Runs in every mode: two existing characters are cleared before the new digit
				// lands.
				String s = hour.getText().trim();
				if(s.length() >= 2)
					hour.setText("");
			}
			catch(NumberFormatException ex)
			{
				ke.consume();
			}
			setDateVisible();
		}
		// Up and Down step one hour through TimeIncrease; Left and Right move to year and minute.
		public void keyPressed(KeyEvent ke)
		{
			setEditField();
			seperate.setText(",");
			seperate1.setText(":");
			int code = ke.getKeyCode();
			if(code == KeyEvent.VK_LEFT)
			{
				year.requestFocus();
			}
			else if(code == KeyEvent.VK_UP)
			{
				TimeIncrease(true,true);
			}
			else if(code == KeyEvent.VK_RIGHT)
			{
				minute.requestFocus();
			}
			else if(code == KeyEvent.VK_DOWN)
			{
				TimeIncrease(true,false);
			}
			setDateVisible();
		}
	};
	/**
	 * Mirrors the hour listener, except that the add-task fill writes the current hour and leaves
	 * the minute for the user.
	 */
	KeyAdapter minuteListener = new KeyAdapter()
	{
		public void keyTyped(KeyEvent ke)
		{
			char ch = ke.getKeyChar();
			try
			{
				Integer.parseInt(ch+"");
				setEditField();
				if(reminder)
				{
					if(GlobalFields.obj.reminderfrm.containsKey(taskid))
					{
						ReminderTask rmdtask = GlobalFields.obj.reminderfrm.get(taskid);
						rmdtask.chkontime.setSelected(true);
					}
				}
				else if(addTask)
				if(date.getText().equals("") || month.getText().equals("") || year.getText().equals("") || hour.getText().equals("") || am.getText().equals(""))
					setCurrentDate(true, false);
				String s = minute.getText().trim();
				if(s.length() >= 2)
					minute.setText("");
			}
			catch(NumberFormatException ex)
			{
				ke.consume();
			}
			setDateVisible();
		}
		// Up and Down move the time by five minutes through TimeIncrease.
		public void keyPressed(KeyEvent ke)
		{
			setEditField();
			seperate.setText(",");
			seperate1.setText(":");
			int code = ke.getKeyCode();
			if(code == KeyEvent.VK_LEFT)
				hour.requestFocus();
			else if(code == KeyEvent.VK_UP)
				TimeIncrease(false,true);
			else if(code == KeyEvent.VK_RIGHT)
				am.requestFocus();
			else if(code == KeyEvent.VK_DOWN)
				TimeIncrease(false,false);
			setDateVisible();
		}
	};
	/**
	 * The AM/PM field is not editable. Up or Down toggles the value: AM (case ignored) becomes PM
	 * and any other text becomes AM. An empty field takes the current date and time.
	 */
	KeyAdapter amListener = new KeyAdapter()
	{
		public void keyPressed(KeyEvent ke)
		{
			setEditField();
			seperate.setText(",");
			seperate1.setText(":");
			int code = ke.getKeyCode();
			if(code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN)
			{
				String s = am.getText().trim();
				if(s.equals(""))
				{
					setCurrentDate(true, true);
				}
				else
				{
					if(s.equalsIgnoreCase("AM"))
						am.setText("PM");
					else
						am.setText("AM");
				}
			}
			else if(code == KeyEvent.VK_RIGHT)
				month.requestFocus();
			else if(code == KeyEvent.VK_LEFT)
				minute.requestFocus();
			setDateVisible();
		}
	};
	/**
	 * Steps the shown date by one day (dflag true) or one month, using GregorianCalendar's lenient
	 * rollover. Jan 31 plus one day gives Feb 01; Jan 31 plus one month asks for Feb 31, which
	 * lands in early March. If any date part is blank, it resets to the current date and time
	 * instead. Hour, minute and AM/PM are left untouched.
	 */
	void setDate(boolean dflag,boolean inc)
	{
		String _date = date.getText().trim();
		String _month = month.getText().trim();
		String _year = year.getText().trim();
		if(_date.equals("") || _month.equals("") || _year.equals(""))
			setCurrentDate(true, true);
		else
		{
			int m = new MonthCalculation().getMonth(_month);
			int d = Integer.parseInt(_date);
			int y = Integer.parseInt(_year);
			GregorianCalendar gc;
			if(dflag)
			{
				if(inc)
				gc = new GregorianCalendar(y,m,d+1);
				else
				gc = new GregorianCalendar(y,m,d-1);
			}
			else{
				if(inc)
				gc = new GregorianCalendar(y,m+1,d);
				else
				gc = new GregorianCalendar(y,m-1,d);
			}
			Date dateobj = gc.getTime();
			// The output is zero-padded: 'dd' writes day 5 as '05', and 'yyyy' always gives four
			// digits.
			month.setText(new SimpleDateFormat("MMM").format(dateobj));
			date.setText(new SimpleDateFormat("dd").format(dateobj));
			year.setText(new SimpleDateFormat("yyyy").format(dateobj));
		}
	}
	/**
	 * Fills the date parts and AM/PM from the clock. h and m choose whether hour and minute are
	 * also overwritten, so a typing handler can spare the field being typed into.
	 */
	void setCurrentDate(boolean h,boolean m)
	{
		GregorianCalendar gc = new GregorianCalendar();
		Date dateobj = gc.getTime();
		month.setText(new SimpleDateFormat("MMM").format(dateobj));
		date.setText(new SimpleDateFormat("dd").format(dateobj));
		year.setText(new SimpleDateFormat("yyyy").format(dateobj));
		if(h)
			hour.setText(new SimpleDateFormat("hh").format(dateobj));
		if(m)
			minute.setText(new SimpleDateFormat("mm").format(dateobj));
		am.setText(new SimpleDateFormat("a").format(dateobj));
		seperate.setText(",");
		seperate1.setText(":");
	}
	/**
	 * Converts the 12-hour fields to hour of day, steps one hour or five minutes through a lenient
	 * calendar, and writes back only hour, minute and AM/PM. A blank or '--' hour counts as 12 and
	 * a blank or '--' minute as 0. If the date parts or AM/PM are blank, everything resets to now
	 * instead.
	 */
	void TimeIncrease(boolean hourFlag,boolean inc)
	{
		String _date = date.getText().trim();
		String _month = month.getText().trim();
		String _year = year.getText().trim();
		String _hour = hour.getText().trim();
		String _min = minute.getText().trim();
		String s = am.getText().trim();
		if(_date.equals("") || _month.equals("") || _year.equals("") || s.equals(""))
		{
			setCurrentDate(true, true);
		}
		else
		{
			int m = new MonthCalculation().getMonth(_month);
			int d = Integer.parseInt(_date);
			int y = Integer.parseInt(_year);
			int h = 12;
			if(!_hour.equals("") && !_hour.equals("--"))
			h = Integer.parseInt(_hour);
			int min = 0;
			if(!_min.equals("") && !_min.equals("--"))
			min = Integer.parseInt(_min);
			int i = 0;
			if(s.equalsIgnoreCase("PM"))
				i = 1;
			// h % 12 maps 12 to 0 before the PM offset is added: 12 AM gives 0, 12 PM gives 12, 3
			// PM gives 15.
			h = h % 12 + 12 * i;
			GregorianCalendar gc;
			// Hour steps roll over midnight: 11 PM plus one gives 12 AM. Only the time fields are
			// rewritten, so the shown date does not change.
			if(hourFlag)
			{
				if(inc)
				gc = new GregorianCalendar(y,m,d,h+1,min);
				else
				gc = new GregorianCalendar(y,m,d,h-1,min);
			}
			else
			{
				// minutes off the 5-minute grid are first rounded up to it
				int remain =min%5;
				// Both directions land on the rounded value: 23 becomes 25 for Up and Down alike.
				// On-grid values move by five, and 00 minus five rolls to 55 of the previous hour.
				if(remain != 0)
				{
					int val = 5-remain;
					min+=val;
					if(inc)
					gc = new GregorianCalendar(y,m,d,h,min);
					else
					gc = new GregorianCalendar(y,m,d,h,min);
				}
				else{
					if(inc)
					gc = new GregorianCalendar(y,m,d,h,min+5);
					else
					gc = new GregorianCalendar(y,m,d,h,min-5);
				}	
			}
			Date dateobj = gc.getTime();
			hour.setText(new SimpleDateFormat("hh").format(dateobj));
			minute.setText(new SimpleDateFormat("mm").format(dateobj));
			am.setText(new SimpleDateFormat("a").format(dateobj));
		}
	}
	/**
	 * Lays out one row with absolute bounds (null layout), about 145 pixels wide: month, day,
	 * comma, year, a vertical separator, hour, colon, minute, AM/PM. The date parts and AM/PM come
	 * from initialEntry, while hour and minute start as '--'. Key listeners are attached here only
	 * for taskid -1; other panels get them through enabledate.
	 */
	public DateTime(IconItem initialEntry,int id,int taskid)
	{
		this.iconObj=initialEntry;
		this.id = id;
		this.taskid = taskid;
		font = new Font("verdana",Font.PLAIN,11);
		setLayout(null);
		
		month = new JTextField(initialEntry.getMonth());
		month.setBorder(null);
		tsep = new JSeparator();
		tsep.setOrientation(JSeparator.VERTICAL);
		tsep.setPreferredSize(new Dimension(3,8));
		seperate = new JLabel(",");
		seperate.setHorizontalAlignment(JLabel.LEFT);
		seperate1 = new JLabel(":");
		seperate1.setHorizontalAlignment(JLabel.CENTER);
		month.setText(initialEntry.getMonth());
		month.setEditable(false);
		month.setBackground(Color.WHITE);
		date = new JTextField(initialEntry.getDate());
		date.setBorder(null);
		date.setText(initialEntry.getDate());
		date.setHorizontalAlignment(JTextField.RIGHT);
		date.setBackground(Color.WHITE);
		year = new JTextField(initialEntry.getYear());
		year.setBorder(null);
		year.setBackground(Color.WHITE);
		hour = new JTextField("--");
		hour.setBorder(null);
		hour.setBackground(Color.WHITE);
		minute = new JTextField("--");
		minute.setBorder(null);
		minute.setBackground(Color.WHITE);
		am = new JTextField(initialEntry.getAm());
		am.setBorder(null);
		am.setEditable(false);
		am.setBackground(Color.WHITE);
		
		setBorder(BorderFactory.createLineBorder(new Color(153,153,153)));
		setBackground(Color.white);
		addComponent(this,month,2,2,23,17);
		addComponent(this,date,26,2,16,17);
		addComponent(this,seperate,43,2,7,17);
		addComponent(this,year,49,2,29,17);
		addComponent(this,tsep, 82,4,3,13);
		addComponent(this, hour,87,2,15,17);
		addComponent(this,seperate1,103,2,7,17);
		addComponent(this,minute,111,2,15,17);
		addComponent(this,am,127,2,18,17);
		
		date.addFocusListener(fl);
		month.addFocusListener(fl);
		year.addFocusListener(fl);
		hour.addFocusListener(fl);
		minute.addFocusListener(fl);
		am.addFocusListener(fl);
		if(taskid == -1)
		{
			date.addKeyListener(dateListener);
			month.addKeyListener(monthListener);
			year.addKeyListener(yearListener);
			hour.addKeyListener(hourListener);
			minute.addKeyListener(minuteListener);
			am.addKeyListener(amListener);
		}
		// Focus on a date part shows the row's panel; losing it runs the conditional
		// setDateVisible.
		date.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent fe) 
			{
				_setDateVisible();
			}
			public void focusLost(FocusEvent fe)
			{
				setDateVisible();
			}
		});
		// Clicking any date part calls showdatePicker, which only acts when a date part is blank.
		date.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent me)
			{
				showdatePicker();
			}
		});
		month.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent fe) 
			{
				_setDateVisible();
			}
			public void focusLost(FocusEvent fe)
			{
				setDateVisible();
			}
		});
		month.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent me)
			{
				showdatePicker();
			}
		});
		year.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent fe) 
			{
				_setDateVisible();
			}
			public void focusLost(FocusEvent fe)
			{
				setDateVisible();
			}
		});
		year.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent me)
			{
				showdatePicker();
			}
		});
		hour.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent fe) 
			{
				// '--' marks "no time". It is cleared on focus so typing starts clean, and
				// restored on exit only when the date is complete and the hour is still empty.
				if(hour.getText().trim().equals("--"))
					hour.setText("");
				_setDateVisible();
			}
			public void focusLost(FocusEvent fe)
			{
				String d = date.getText().trim();
				String m = month.getText().trim();
				String _y = year.getText().trim();
				if(!d.equals("") && !m.equals("") && !_y.equals(""))
				{
					if(hour.getText().trim().equals(""))
						hour.setText("--");
				}
				setDateVisible();
			}
		});
		// Clicks on the time fields fill all six fields with now, but only in add-task mode and
		// only when all six are empty.
		hour.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent me)
			{
				setCurrentDateTime();
			}
		});
		minute.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent me)
			{
				setCurrentDateTime();
			}
		});
		am.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent me)
			{
				setCurrentDateTime();
			}
		});
		minute.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent fe) 
			{
				if(minute.getText().trim().equals("--"))
					minute.setText("");
				_setDateVisible();
			}
			public void focusLost(FocusEvent fe)
			{
				String d = date.getText().trim();
				String m = month.getText().trim();
				String _y = year.getText().trim();
				if(!d.equals("") && !m.equals("") && !_y.equals(""))
				{
					if(minute.getText().trim().equals(""))
						minute.setText("--");
				}
				setDateVisible();
			}
		});
		// Losing focus on AM/PM does nothing, unlike the other fields.
		am.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent fe) 
			{
				_setDateVisible();
			}
			public void focusLost(FocusEvent fe)
			{
			}
		});
	}
	/**
	 * Marks the edit on every click, even when nothing gets filled.
	 */
	private void setCurrentDateTime()
	{
		setEditField();
		if(addTask)
				if(date.getText().equals("") && month.getText().equals("") && year.getText().equals("") && hour.getText().equals("") && minute.getText().equals("") && am.getText().equals(""))
					setCurrentDate(true, true);
		setDateVisible();
	}
	/**
	 * Acts only when a date part is blank and the task exists and is not disabled. It then opens a
	 * 200 by 210 DatePick 21 pixels below the panel's top-left corner on screen and stores it in
	 * the task's dPicker. It records 'S' whatever the id.
	 */
	void showdatePicker()
	{
		String d = date.getText().trim();
		String m = month.getText().trim();
		String _y = year.getText().trim();
		if(d.equals("") || m.equals("") || _y.equals(""))
		{
			if(GlobalFields.obj.taskMap.containsKey(taskid))
			{
				EditTask editObj = GlobalFields.obj.taskMap.get(taskid);
				if(!editObj.taskObj.disable)
				{
					editObj.taskObj.dPicker = new DatePick(this,taskid);
					int x = getLocationOnScreen().x;
					int y = getLocationOnScreen().y;
					editObj.taskObj.dPicker.setBounds(x,y + 21,200,210);
					editObj.taskObj.dPicker.setVisible(true);
					if(!editObj.taskObj.editField.contains('S'))
						editObj.taskObj.editField.add('S');
				}
			}
		}
	}
	/**
	 * Shows the row's panel and down arrow without any condition; it is called on focus gain.
	 */
	private void _setDateVisible()
	{
		if(GlobalFields.obj.taskMap.containsKey(taskid))
		{
			EditTask editObj = GlobalFields.obj.taskMap.get(taskid);
			switch(id)
			{
				case 0 : editObj.taskObj.p1.setVisible(true);
						 editObj.taskObj.downArrow1.setVisible(true);
						 break;
				case 1 : editObj.taskObj.p2.setVisible(true);
						 editObj.taskObj.downArrow2.setVisible(true);
						 break;
			}
		}
	}
	/**
	 * Refreshes the task's date panel through getdatepanel on every call. The row's panel is shown
	 * only while panelVisible is set, and the flag is cleared so the next call does not show it
	 * again. Exceptions are printed, not thrown, so the calling listener carries on.
	 */
	public void setDateVisible()
	{
		try {
		if(GlobalFields.obj.taskMap.containsKey(taskid))
		{
			EditTask editObj = GlobalFields.obj.taskMap.get(taskid);
			editObj.taskObj.getdatepanel();
				switch(id)
				{
					case 0 :
					if(panelVisible)
					{
						panelVisible = false;
						editObj.taskObj.p1.setVisible(true);
						editObj.taskObj.downArrow1.setVisible(true);
					}
					
					break;
					case 1 :
					if(panelVisible)
					{
						panelVisible = false;
						editObj.taskObj.p2.setVisible(true);
						editObj.taskObj.downArrow2.setVisible(true);
					}
					
					break;
				}
		}
		}
	catch (Exception e) {	e.printStackTrace();	}
	}
	/**
	 * Places c at absolute coordinates; this depends on the null layout set in the constructor.
	 */
	private void addComponent(Container container,Component c,int x,int y,int width,int height)
	{
		c.setBounds(x,y,width,height);
		container.add(c);
	}
	/**
	 * Only the day field forwards action events, so listeners fire on Enter in that field and not
	 * in the others.
	 */
	public void addActionListener(ActionListener l)
	{
		date.addActionListener(l);
	}
	/**
	 * Makes every field read-only and removes all six key listeners. Mouse and focus listeners
	 * stay attached.
	 */
	public void disabledate()
	{
		date.setEditable(false);
		year.setEditable(false);
		month.setEditable(false);
		minute.setEditable(false);
		hour.setEditable(false);
		am.setEditable(false);
		date.removeKeyListener(dateListener);
		month.removeKeyListener(monthListener);
		year.removeKeyListener(yearListener);
		hour.removeKeyListener(hourListener);
		minute.removeKeyListener(minuteListener);
		am.removeKeyListener(amListener);
	}
	/**
	 * Removing before adding keeps each listener attached once, even after repeated calls. month
	 * and am get setEnabled rather than setEditable, so they stay read-only and respond only to
	 * arrow keys.
	 */
	public void enabledate()
	{
		date.setEditable(true);
		year.setEditable(true);
		month.setEnabled(true);
		minute.setEditable(true);
		hour.setEditable(true);
		am.setEnabled(true);
		date.removeKeyListener(dateListener);
		month.removeKeyListener(monthListener);
		year.removeKeyListener(yearListener);
		hour.removeKeyListener(hourListener);
		minute.removeKeyListener(minuteListener);
		am.removeKeyListener(amListener);
		date.addKeyListener(dateListener);
		month.addKeyListener(monthListener);
		year.addKeyListener(yearListener);
		hour.addKeyListener(hourListener);
		minute.addKeyListener(minuteListener);
		am.addKeyListener(amListener);
	}
}
