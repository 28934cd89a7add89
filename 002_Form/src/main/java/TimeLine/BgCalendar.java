package TimeLine;

import ClientMain.GlobalFields;

import TaskManage.TaskProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Panel that draws one column per day of the timeline, shades today and weekends, and lays task
 * bars and project panels over it. Column positions are rebuilt on every paint and drive all task
 * placement.
 */
public class BgCalendar extends JPanel
{

	private Paint painter;
	/**
	 * Month values are zero-based, as GregorianCalendar expects; SetCalendar replaces all six
	 * fields before the next paint.
	 */
	private int startday = 29;
	private int startmonth = 7;
	private int startyear = 2008;

	private int endday = 20;
	private int endmonth = 10;
	private int endyear = 2008;

	private int width = 0;

	private int gradientValue = 500;

	private Calendar start; //first day of calendar
	private Calendar end; // last day of calendar

	/**
	 * Keys use the "MMM-d-yyyy" pattern in the default locale, so every lookup must format its
	 * date with exactly that pattern.
	 */
	public HashMap position; //contain the position for each date
	//key = date , value = x location

	public List<TaskProperties> list;

	protected int column_minsize = 20; //smallest size of column according to the minimum screen size
	protected int column_size; //size of column based on the calendar
	int framewidth;
	/**
	 * Height of the column lines and shading; paintComponent raises it when the task rows need
	 * more room.
	 */
	public int yValue = 1000;
	public boolean repaintflag = true;
	/**
	 * Locale.US forces a dot as decimal separator, which Float.parseFloat needs when extraSpace is
	 * computed.
	 */
	private DecimalFormat singleDigit = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
	protected int extraSpace = -1; //to calculate extra space

	protected boolean weekly = true; //check that calendar is in weekly mode

	BgCalendar()
	{
		setLayout(null);
		setDoubleBuffered(true);
		position = new HashMap();
		list = new ArrayList<TaskProperties>();
	}

	void SetCalendar(int startday, int startmonth, int startyear, int endday, int endmonth, int endyear)
	{

		this.startday = startday;
		this.startmonth = startmonth;
		this.startyear = startyear;

		this.endday = endday;
		this.endmonth = endmonth;
		this.endyear = endyear;
	}

	/**
	 * Order matters: _drawLine fills position, width and column_size, which SetTask reads to place
	 * tasks.
	 */
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// Paint the background gradient
		if (painter != null)
		{
			Dimension d = getSize();
			Graphics2D g2 = (Graphics2D) g;
			g2.setPaint(painter);
			g2.fill(new Rectangle(0, 0, d.width, d.height));
		}

		_drawLine(g);

		repaintflag = true;
		short newHeight = SetTask();

		if (newHeight > yValue)
		{
			// Leaves 78 pixels below the last row, then redraws the lines so they reach the new
			// height.
			yValue = newHeight + 78;
			_drawLine(g);
		}

		// update timeline width
		GlobalFields.obj.scrObj.tl.setTLWidth();

	}

	/**
	 * Rebuilds position and tlocation from scratch, so both only hold the columns of the current
	 * range.
	 */
	void _drawLine(Graphics g)
	{
		{
			position.clear();

			GlobalFields.obj.scrObj.tlocation.clear();

			//first column  before 1st date
			start = new GregorianCalendar(startyear, startmonth, startday);
			// The extra leading day gives a first column before the first date.
			start.add(Calendar.DATE, -1);// one day before 1st day

			//last coloum after last date
			end = new GregorianCalendar(endyear, endmonth, endday);

			Date[] dates = new Datediff().getDiff((GregorianCalendar) start.clone(), end); // find difference between two dates and generate array from that

			GregorianCalendar gc = new GregorianCalendar();
			String currentdate = new SimpleDateFormat("dd/MM/yyyy").format(gc.getTime());

			int x = 20;//x start pos
			// Integer division; an empty dates array would throw ArithmeticException. Example:
			// framewidth 700 over 31 dates gives 22.
			column_size = this.framewidth / dates.length; //size of single column 

			int rect;//size for single column size

			if (column_size < column_minsize) //if column size is less then minimum size
			{
				column_size = column_minsize;
				rect = column_minsize - 1;
				x = column_minsize;
			}
			else
			{
				x = column_size;
				rect = column_size - 1;
			}

			String value = singleDigit.format((float) this.framewidth / (float) dates.length);
			// Example: 700 / 31 formats as "22.58", times 10 is 225.8, cast to 225, and 225 % 10
			// gives 5.
			extraSpace = (int) (Float.parseFloat(value) * 10) % 10; // first decimal digit of the column width

			short position_increment = 1;

			short limit_extraSpace = 3;

			// Option 1 is the weekly view. A value below 2 becomes -1, so no column is widened;
			// the column also loses one pixel.
			if (GlobalFields.beanObj.getSelectedOption() == 1) // for weekly calendar
			{

				if (extraSpace < 2) //if value is less than 2 than make extraspace -1
					extraSpace = -1;

				column_size--;
				x = column_size;
				rect = column_size - 1;

				position_increment = 1;
				limit_extraSpace = 3;
			}
			else if (extraSpace == 1 || extraSpace == 0) // for monthly calendar
			{
				extraSpace = 8;
				column_size--;
				x = column_size;
				rect = column_size - 1;

				position_increment = 3;
			}
			else if (extraSpace == 8 || extraSpace == 9)
			{
				position_increment = 2;
			}

			int c = dates.length;
			for (int i = 0; i < c; i++)
			{
				String day = new SimpleDateFormat("E").format(dates[i]);
				String key = new SimpleDateFormat("MMM-d-yyyy").format(dates[i]);
				//for current date
				String format = new SimpleDateFormat("dd/MM/yyyy").format(dates[i]);

				// Widening applies only to columns 1 to extraSpace, and only when extraSpace
				// exceeds limit_extraSpace. The shift accumulates: with increment 3, column 8 sits
				// 24 pixels further right.
				if (i <= extraSpace && i != 0 && extraSpace > limit_extraSpace)//if there is extra space than need to put extra pixel for column 
				{// ,but not for the 1st column
					x += position_increment;

					// x has already moved by the increment, so both are subtracted to get the left
					// edge of this column.
					position.put(key, x - column_size - position_increment);
					int xx = x - column_size - position_increment; //put x location for each date

					// tlocation receives column_size + 1 entries per column, from its left edge to
					// its right edge, in date order.
					GlobalFields.obj.scrObj.tlocation.add(xx);

					for (int j = 1; j <= column_size; j++)
					{
						GlobalFields.obj.scrObj.tlocation.add(xx + j);
					}

				}
				else
				{

					position.put(key, x - column_size); //put x location for each date
					int xx = x - column_size; //put x location for each date

					GlobalFields.obj.scrObj.tlocation.add(xx);
					for (int j = 1; j <= column_size; j++)
					{
						GlobalFields.obj.scrObj.tlocation.add(xx + j);
					}
				}

				// Compared as dd/MM/yyyy strings, so the time of day plays no part in finding
				// today.
				if (format.equals(currentdate))
				{
					g.setColor(new Color(220, 220, 220));
					if (i <= extraSpace && i != 0 && extraSpace > limit_extraSpace)//if there is extra space than need to put extra pixel for column 
					{// ,but not for the 1st column

						g.fillRect(x - rect - position_increment, 0, rect + position_increment, yValue); //draw location of current date
					}
					else
					{
						g.fillRect(x - rect, 0, rect, yValue); //draw location of current date
					}
					// Sets the colour used for the divider line drawn after the fill.
					g.setColor(new Color(229, 230, 234));
				}
				else if (day.equalsIgnoreCase("Sat"))
				{
					g.setColor(new Color(237, 237, 237));

					if (i <= extraSpace && i != 0 && extraSpace > limit_extraSpace) //if there is extra space than need to put extra pixel for column 
					{

						//for next column that coming after extra pixel
						g.fillRect(x + 1, 0, rect + position_increment, yValue);
						//for extra added pixel columns
						g.fillRect(x - rect - position_increment, 0, rect + position_increment, yValue);

					}
					else if (i == 0 && extraSpace > limit_extraSpace) //if there is extra space than need to put extra pixel for column for 1st column also
					{
						g.fillRect(x + 1, 0, rect + position_increment, yValue);
						g.fillRect(x - rect, 0, rect, yValue);

					}
					else
					{
						g.fillRect(x + 1, 0, rect, yValue);
						g.fillRect(x - rect, 0, rect, yValue);

					}
					g.setColor(new Color(204, 217, 225));
				}
				else if (weekly)
				{
					g.setColor(new Color(204, 204, 204));
				}
				else
				{
					g.setColor(new Color(228, 229, 231));
				}

				g.drawLine(x, 0, x, yValue); //draw calendar table
				x += column_size;

			}
			// x has already advanced past the last column, so width is the right edge of the whole
			// table.
			width = x; //keep total width of the calendar

			setPreferredSize(new Dimension(x, 50)); //set boundary
			//add fix size for jpanel 
		}

	}

	/**
	 * Removes every child, then rebuilds one row per task and one ProjectPanel per group. Returns
	 * the y below the last item, cast to short, which truncates above 32767.
	 */
	public short SetTask() //set task on Panel
	{
		removeAll();
		int y = 4;

		HashMap<String, ProjectPanel> map = new HashMap<String, ProjectPanel>();
		String projectGroup;

		if (!GlobalFields.obj.tasklist.isEmpty())
		{
			HashMap hmap = GlobalFields.obj.tasklist;
			ArrayList alist = new ArrayList(hmap.values());

			Collections.sort(alist);

			Iterator iterate = alist.iterator();
			while (iterate.hasNext())
			{
				TaskProperties tp = ((TaskProperties) iterate.next());

				try
				{
					// Completed tasks stay visible only on the day they were completed. If this
					// check throws, the task is kept and shown.
					if (tp.Status.equalsIgnoreCase("C")) // it will not diaplay all completed task on yesterday and previous columns
					{
						GregorianCalendar currentdate = new GregorianCalendar();

						String complete = new SimpleDateFormat("dd/MM/yyyy").format(tp.Completedate.getTime());
						String current = new SimpleDateFormat("dd/MM/yyyy").format(currentdate.getTime());

						if (!current.equals(complete))
						{

							continue;
						}
					}
				}
				catch (Exception e)
				{

				}

				projectGroup = tp.ProjectGroup.trim();

				if (projectGroup == null || projectGroup.equals("") || projectGroup.equals("-"))
				{
					

				}
				else
				{
					// Tasks with a project group go only into that group's panel; the panels are
					// placed after all single tasks.
					if (map.containsKey(projectGroup))
					{

						ProjectPanel panel = map.get(projectGroup);
						panel.totalwidth = width;
						panel.AddTask(tp);

					}
					else
					{
						ProjectPanel panel = new ProjectPanel(projectGroup);

						panel.totalwidth = width;
						panel.setColumnSize(column_size);
						panel.AddTask(tp); //add task
						map.put(projectGroup, panel);

					}
					continue;

				}

				GregorianCalendar gc = tp.startdate;
				GregorianCalendar gc1 = tp.duedate;
				Calendar _duedate = null;

				String key1 = "";
				String key = "";
				Calendar cal;

				// With no start date the bar starts today, or on the due date when that is already
				// past.
				if (tp.startdate == null)
				{

					cal = Calendar.getInstance();

					if (tp.duedate == null)
					{
						key = new SimpleDateFormat("MMM-d-yyyy").format(cal.getTime());
					}
					else if (tp.duedate.before(cal))
					{

						key = new SimpleDateFormat("MMM-d-yyyy").format(tp.duedate.getTime());
					}
					else
					{
						key = new SimpleDateFormat("MMM-d-yyyy").format(cal.getTime());
					}

				}
				else
				{
					cal = new GregorianCalendar(gc.get(Calendar.YEAR),
							gc.get(Calendar.MONTH),
							gc.get(Calendar.DATE));

					key = new SimpleDateFormat("MMM-d-yyyy").format(cal.getTime());

				}

				if (gc1 != null)
				{
					_duedate = new GregorianCalendar();
					//( int year, int month, int day, int hour, int minute,
					//int second)
					_duedate.set(tp.duedate.get(Calendar.YEAR),
							tp.duedate.get(Calendar.MONTH),
							tp.duedate.get(Calendar.DATE),
							tp.duedate.get(Calendar.HOUR),
							tp.duedate.get(Calendar.MINUTE),
							tp.duedate.get(Calendar.SECOND)

					);
					_duedate.setTimeInMillis(tp.duedate.getTimeInMillis());
					key1 = new SimpleDateFormat("MMM-d-yyyy").format(_duedate.getTime());

				}
				else
				{

					// With no due date the bar ends at the start date if that lies ahead,
					// otherwise today. With neither date it ends today.
					Calendar ccal = Calendar.getInstance();

					if (tp.startdate != null)
					{

						if (tp.startdate.after(ccal))
						{
							_duedate = new GregorianCalendar();

							_duedate.setTimeInMillis(tp.startdate.getTimeInMillis());
							key1 = new SimpleDateFormat("MMM-d-yyyy").format(_duedate.getTime());
						}
						else
						{
							_duedate = new GregorianCalendar();

							_duedate.setTimeInMillis(ccal.getTimeInMillis());
							key1 = new SimpleDateFormat("MMM-d-yyyy").format(_duedate.getTime());
						}
					}
					else
					{
						key1 = new SimpleDateFormat("MMM-d-yyyy").format(ccal.getTime());
					}
				}

				try
				{
					// Empty Repeat falls through to single-task drawing. A known repeat value is
					// drawn by a helper, and any other value is not drawn. A null Repeat throws
					// here and the task is drawn as a single task.
					if (tp.Repeat.trim().isEmpty())
					{

					}
					else if (tp.Repeat.equalsIgnoreCase("Daily"))
					{
						y = Daily_weekdayRepeat(y, tp, true); //its daily repeat task
						continue;
					}
					else if (tp.Repeat.startsWith("Weekday"))
					{
						y = Daily_weekdayRepeat(y, tp, false); //its weekday repeat task
						continue;
					}
					else if (tp.Repeat.startsWith("Monthly"))
					{
						y = weekly_monthlyRepeat(y, tp, true); //its monthly repeat task
						continue;
					}
					else if (tp.Repeat.startsWith("Weekly"))
					{
						y = weekly_monthlyRepeat(y, tp, false); //its weekly repeat task
						continue;
					}
					else
					{
						continue;
					}
				}
				catch (Exception e)
				{

				}

				// Last visible day: tstart plus 6 in the weekly view, otherwise the last day of
				// tstart's month.
				GregorianCalendar TLEnd = new GregorianCalendar(GlobalFields.obj.scrObj.tl.tstart.get(Calendar.YEAR),
						GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH),
						GlobalFields.obj.scrObj.tl.tstart.get(Calendar.DATE));

				if (GlobalFields.beanObj.getSelectedOption() == 1)
				{
					TLEnd.add(Calendar.DATE, 6);
				}
				else
				{
					int max = TLEnd.getActualMaximum(Calendar.DATE);
					TLEnd.set(Calendar.DATE, max);

				}

				//if the start date of task falls after current month than the assigned time it should not be displayed
				if (cal.before(TLEnd) || cal.equals(TLEnd)) //if task date is before end date of calander than display that task on calander
				{

					boolean positionflag = false; // check that msg falls on current time line
					boolean startPosition = false; // check that msg falls on current time line

					int x = 0;
					int w = 0;

					//checking the task start time is match to calendar timeline
					if (position.containsKey(key))
					{
						startPosition = true;
						try
						{
							x = (Integer) position.get(key);
							w = width - column_size;
						}
						catch (Exception e)
						{
						}

					}
					else
					{

						//if start date of task falls before the timeline start
						if (GlobalFields.obj.scrObj.tl.tstart.after(cal))
						{

							startPosition = true;

							//Gregorian current month date
							GregorianCalendar gcal = new GregorianCalendar(GlobalFields.obj.scrObj.tl.tstart.get(Calendar.YEAR),
									GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH),
									GlobalFields.obj.scrObj.tl.tstart.get(Calendar.DATE));

							//current montha and year on time line i.e useful for task date match to task 
							String tempKey = new SimpleDateFormat("MMM-d-yyyy").format(gcal.getTime());

							x = (Integer) position.get(tempKey); //x location of staart date of task on TL
							w = width - column_size;
						}
						else
						{
							startPosition = false;
						}

					}

					if (startPosition)
					{

						boolean overdue = false;
						Calendar todayDate = Calendar.getInstance();

						if (tp.duedate != null && true)
						{

							String hour = new SimpleDateFormat("hh").format(tp.duedate.getTime());
							String am = new SimpleDateFormat("a").format(tp.duedate.getTime());
							String min = new SimpleDateFormat("mm").format(tp.duedate.getTime());

							GregorianCalendar due = (GregorianCalendar) tp.duedate.clone();

							// A due time of exactly 12:00, noon or midnight, is treated as the end
							// of that day. Both become 00:00 of the next day, so a task due at
							// noon is overdue only once the next day begins.
							if ((hour.equals("12") && min.equals("00") && am.equals("PM")) || (hour.equals("12") && min.equals("00") && am.equals("AM")))
							{

								due.add(Calendar.DATE, 1);

								due.set(Calendar.AM_PM, 0);

							}

							if (due.before(todayDate))
								overdue = true;


							
								//logic for position date
								if (position.containsKey(key1)) //start date matched || if duedate is falls on visible time line
								{
									positionflag = true;
									w = (Integer) position.get(key1);
									w += column_size;
								}
								else
								{
									//find current date in time line and w set to end position of current date
									String tempKey = new SimpleDateFormat("MMM-d-yyyy").format(todayDate.getTime()); //current date

									// Due date not visible but today is: the bar runs to the end
									// of the timeline and is overdue if due before that end.
									if (position.containsKey(tempKey))
									{
										positionflag = true;
										GregorianCalendar enddate = new GregorianCalendar(GlobalFields.obj.scrObj.tl.tstart.get(Calendar.YEAR),
												GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH),
												GlobalFields.obj.scrObj.tl.tstart.get(Calendar.DATE));

										if (GlobalFields.beanObj.getSelectedOption() == 1)
										{
											enddate.add(Calendar.DATE, 6);
										}
										else
										{
											int max = enddate.getActualMaximum(Calendar.DATE);
											enddate.set(Calendar.DATE, max);

										}

										if (tp.duedate.before(enddate))
										{
											overdue = true;

										}
										else
										{
											overdue = false;
										}

										String endKey = new SimpleDateFormat("MMM-d-yyyy").format(enddate.getTime());
										w = (Integer) position.get(endKey);
										w += column_size;
										
									}
									else
									{

										GregorianCalendar enddate = new GregorianCalendar(GlobalFields.obj.scrObj.tl.tstart.get(Calendar.YEAR),
												GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH),
												GlobalFields.obj.scrObj.tl.tstart.get(Calendar.DATE));

										if (GlobalFields.beanObj.getSelectedOption() == 1)
										{
											enddate.add(Calendar.DATE, 6);
										}
										else
										{
											int max = enddate.getActualMaximum(Calendar.DATE);
											enddate.set(Calendar.DATE, max);

										}

										if (tp.duedate.before(enddate))
										{
											positionflag = true;
											overdue = true;
											String endKey = new SimpleDateFormat("MMM-d-yyyy").format(enddate.getTime());
											w = (Integer) position.get(endKey);
											w += column_size;
										}
										else
										{
											positionflag = true;
											overdue = false;
										}
									}
								}
							
						}
						else
						{
							// With no due date, key1 holds the start date or today, and the bar is
							// drawn only if that column is visible.
							if (position.containsKey(key1)) //start date matched || if duedate is falls on visible time line
							{
								positionflag = true;
								w = (Integer) position.get(key1);
								w += column_size;

							}
							else //when partial date will come here
							{
								positionflag = false;
							}

						}

						if (!positionflag)
						{
							// Last chance to show the task: its start is in tstart's month, or its
							// end lies after tstart.
							String _start = new SimpleDateFormat("MMM-yyyy").format(cal.getTime()); //start month and year of task

							GregorianCalendar gcal = new GregorianCalendar(GlobalFields.obj.scrObj.tl.tstart.get(Calendar.YEAR),
									GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH),
									GlobalFields.obj.scrObj.tl.tstart.get(Calendar.DATE));

							//current montha and year on time line i.e useful for task date match to task 
							String currentmonth = new SimpleDateFormat("MMM-yyyy").format(gcal.getTime());

							if (currentmonth.equals(_start) || gcal.before(_duedate))
							{
								positionflag = true;
							}
						}

						if (positionflag)
						{
							// Turns w from a right-edge x into a width. When both are equal, w is
							// used unchanged as the width.
							if (w != x)
							{
								w = w - x;
							}

							// Progress is an integer percent. Example: w 100 and progress 45 give
							// 45, less 2, so 43 pixels are filled.
							int p = Integer.parseInt(tp.progress); //get progress bar value
							int level = ((w * p / 100)); //find split level of task date
							if (level != 0)
								level = level - 2;

							try
							{
								TaskPanel panel = new TaskPanel(tp, level, w, _duedate, false); //call TAsk panel by passing values through that

								panel.setOverdue(overdue);

								panel.setBounds(x + 1, y, w, 20); //set position of panel according to property of date
								//add panel to BGCalender i.e TL

								add(panel);// aadd task panel
								// Rows are 20 pixels high with 24 pixels between their tops.
								y += 24; //increase size for next position
							}
							catch (Exception e)
							{

							}

						}

					}
				}

			}

			// Project panels sit below the task rows, each 30 pixels further right, and go back to
			// 30 once past half the width.
			int x = 30;
		

		Iterator it = map.entrySet().iterator();

		while (it.hasNext())
		{
			Map.Entry pairs = (Map.Entry) it.next();
			ProjectPanel panel = ((ProjectPanel) pairs.getValue());
			panel.setMap(map);
			int panelwidth=panel.width;
			int panelheight=panel.y;
			if(x>width/2)
			{
				x=30;
			}
			panel.setBounds(x,y,panelwidth,panelheight+5);
			y += (panelheight+20);
			add(panel);
			x=x+30;
		}

		}

		// Gradient length is half the content height. At 500 or less the previous value is kept.
		int gv = y / 2;
		if (gv > 500)
		{
			gradientValue = gv;
		}

		GradientPaint paint = new GradientPaint(0, 0, new Color(222, 222, 222),
				0, gradientValue, new Color(249, 250, 255));

		painter = paint;

		return (short) y;

	}

	/**
	 * Rebuilds the background gradient from the current gradientValue and schedules a repaint.
	 */
	public void setPaint()
	{
		GradientPaint paint = new GradientPaint(0, 0, new Color(222, 222, 222),
				0, gradientValue, new Color(249, 250, 255));
		painter = paint;

		repaint();

	}

	/**
	 * Walks occurrences from the task start, a month or 7 days apart, until past the bound. The
	 * bound is tstart plus 7 days in the weekly view, otherwise the first day of the next month.
	 */
	int weekly_monthlyRepeat(int y, TaskProperties tp, boolean monthly) //if it is monthly repeat == true ||for weekly repeat
	{
		Calendar startdate = null;
		if (tp.startdate == null)
		{
			startdate = Calendar.getInstance();
		}
		else
		{

			startdate = (Calendar) tp.startdate.clone();
		}

		Calendar duedate = Calendar.getInstance();
		boolean emptydue = false;
		int p = Integer.parseInt(tp.progress); //to get progress value
		long firststart = startdate.getTimeInMillis();
		if (tp.duedate == null)
		{
			emptydue = true;
			duedate = (Calendar) startdate.clone();
		}
		else
		{
			duedate = (Calendar) tp.duedate.clone();
		}
		GregorianCalendar currentdate = new GregorianCalendar(GlobalFields.obj.scrObj.tl.tstart.get(Calendar.YEAR),
				GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH),
				GlobalFields.obj.scrObj.tl.tstart.get(Calendar.DATE));

		if (GlobalFields.beanObj.getSelectedOption() == 1) //weekly calendar then
		{
			currentdate.add(Calendar.DATE, 7);
		}
		else
		{
			currentdate.set(Calendar.DATE, 1);

			currentdate.add(Calendar.MONTH, 1);//next month
		}

		String sd = new SimpleDateFormat("d").format(startdate.getTime());

		while (true)
		{
			String key = new SimpleDateFormat("MMM-d-yyyy").format(startdate.getTime());

			if (startdate.after(currentdate)) //if start date task is after timeline end
			{
				break;
			}

			if (position.containsKey(key)) //if time line have start date
			{
				y = insertRepeattask(y, startdate, duedate, key, tp, p, emptydue);

				if (monthly)
				{
					// Calendar.add clamps the day to the month's length. A clamped day that is no
					// longer the last day is moved back to the original day. Example: start on the
					// 31st, February clamps to 28, and March then gets 31 - 28 = 3 days added
					// back.
					startdate.add(Calendar.MONTH, 1); //whenever the end of date of month has 30 or 31 and we need to set 28 or 29 for feb then wee need to do this by computing this

					//get last date of current month 							
					int days = startdate.getActualMaximum(Calendar.DATE);
					String sd1 = new SimpleDateFormat("d").format(startdate.getTime());
					
					if (!(sd1.equalsIgnoreCase(sd) || String.valueOf(days).equalsIgnoreCase(sd1)))
					{
						int d = Integer.parseInt(sd) - Integer.parseInt(sd1); //means this month has 28 and feb 29  
						startdate.add(Calendar.DATE, d);
						key = new SimpleDateFormat("MMM-d-yyyy").format(startdate.getTime());
					
					if(tp.duedate!=null)
					{
						
					// Each occurrence keeps the original span in whole days from first start to
					// due date, plus the due clock time. Integer division drops partial days.
					long diff = tp.duedate.getTimeInMillis()- firststart;
						
				    long datediff=diff/(24*60*60*1000);
						
				    duedate=(Calendar) startdate.clone();
				    duedate.add(Calendar.DATE,(int) datediff);
				    duedate.set(Calendar.HOUR, tp.duedate.get(Calendar.HOUR));
				    duedate.set(Calendar.MINUTE, tp.duedate.get(Calendar.MINUTE));
				    duedate.set(Calendar.AM_PM, tp.duedate.get(Calendar.AM_PM));
				    
					}
					else
					{
						duedate=(Calendar) startdate.clone();
					}
					}
					
				}
				else
				{
					startdate.add(Calendar.DATE, 7); //+7 for next date 
					
					
					
					
					if(tp.duedate!=null)
					{
						
					long diff = tp.duedate.getTimeInMillis()- firststart;
						
				    long datediff=diff/(24*60*60*1000);
						
				    duedate=(Calendar) startdate.clone();
				    duedate.add(Calendar.DATE,(int) datediff);
				    duedate.set(Calendar.HOUR, tp.duedate.get(Calendar.HOUR));
				    duedate.set(Calendar.MINUTE, tp.duedate.get(Calendar.MINUTE));
				    duedate.set(Calendar.AM_PM, tp.duedate.get(Calendar.AM_PM));
				    
					}
					else
					{
						duedate=(Calendar) startdate.clone();
					}
				}
				continue;
			}
			else
			{

				// Occurrence before the visible range: skipped if its due date is also before
				// tstart. Otherwise it is drawn clamped to the tstart column.
				if (startdate.before(currentdate)) //task is in previous month of timeline
				{

					if (duedate.before(GlobalFields.obj.scrObj.tl.tstart)) // if due date is less than the start date of timeline
					{

						if (monthly)
						{

							startdate.add(Calendar.MONTH, 1);

							int days = startdate.getActualMaximum(Calendar.DATE);
							String sd1 = new SimpleDateFormat("d").format(startdate.getTime());

							if (!(sd1.equalsIgnoreCase(sd) || String.valueOf(days).equalsIgnoreCase(sd1)))
							{
								int d = Integer.parseInt(sd) - Integer.parseInt(sd1); //means this month has 28 and feb 29  
								startdate.add(Calendar.DATE, d);
								key = new SimpleDateFormat("MMM-d-yyyy").format(startdate.getTime());

							}
						}
						else
						{
							startdate.add(Calendar.DATE, 7); //+7 for next date 
						}
						
						
						if(tp.duedate!=null)
						{
							
						long diff = tp.duedate.getTimeInMillis()- firststart;
							
					    long datediff=diff/(24*60*60*1000);
							
					    duedate=(Calendar) startdate.clone();
					    duedate.add(Calendar.DATE,(int) datediff);
					    duedate.set(Calendar.HOUR, tp.duedate.get(Calendar.HOUR));
					    duedate.set(Calendar.MINUTE, tp.duedate.get(Calendar.MINUTE));
					    duedate.set(Calendar.AM_PM, tp.duedate.get(Calendar.AM_PM));
					    
						}
						else
						{
							duedate=(Calendar) startdate.clone();
						}
						
						continue;
					}
					else
					{

						key = new SimpleDateFormat("MMM-d-yyyy").format(startdate.getTime());

						if (!position.containsKey(key))
							key = new SimpleDateFormat("MMM-d-yyyy").format(GlobalFields.obj.scrObj.tl.tstart.getTime());
						y = insertRepeattask(y, startdate, duedate, key, tp, p, emptydue);
					}
				}
				else
				{
					// Not visible and not before the bound means the walk has passed the timeline.
					break;
				}

				if (monthly)
				{
					startdate.add(Calendar.MONTH, 1);
					int days = startdate.getActualMaximum(Calendar.DATE);

					String sd1 = new SimpleDateFormat("d").format(startdate.getTime());

						if (!(sd1.equalsIgnoreCase(sd) || String.valueOf(days).equalsIgnoreCase(sd1)))
						{
							int d = Integer.parseInt(sd) - Integer.parseInt(sd1); //means this month has 28 and feb 29  
							startdate.add(Calendar.DATE, d);
							key = new SimpleDateFormat("MMM-d-yyyy").format(startdate.getTime());
						}

				}
				else
				{
					startdate.add(Calendar.DATE, 7); //+7 for next date 
				}

				
				if(tp.duedate!=null)
				{
					
				long diff = tp.duedate.getTimeInMillis()- firststart;
					
			    long datediff=diff/(24*60*60*1000);
					
			    duedate=(Calendar) startdate.clone();
			    duedate.add(Calendar.DATE,(int) datediff);
			    duedate.set(Calendar.HOUR, tp.duedate.get(Calendar.HOUR));
			    duedate.set(Calendar.MINUTE, tp.duedate.get(Calendar.MINUTE));
			    duedate.set(Calendar.AM_PM, tp.duedate.get(Calendar.AM_PM));
			    
				}
				else
				{
					duedate=(Calendar) startdate.clone();
				}

			}

		}

		return y;
	}

	/**
	 * Steps one day at a time until past the bound. Weekday mode skips Saturday and Sunday, named
	 * via Locale.ENGLISH.
	 */
	int Daily_weekdayRepeat(int y, TaskProperties tp, boolean daily) //if it is daily repeat 
	{

		try
		{
			
			Calendar startdate = null;
			Calendar fstartdate=null;
			try
			{
				if (tp.startdate == null)
				{
					fstartdate=Calendar.getInstance();
					startdate = Calendar.getInstance();
				}
				// With no start date this clone throws, and the catch leaves both values at the
				// current time.
				startdate = (Calendar) tp.startdate.clone();
				fstartdate = (Calendar) tp.startdate.clone();
			}
			catch (Exception e)
			{

			}

			Calendar duedate = Calendar.getInstance();
			boolean emptydue = false;
			if (tp.duedate == null)
			{
				emptydue = true;
				duedate = (Calendar) startdate.clone();
			}
			else
			{
				duedate = (Calendar) tp.duedate.clone();
			}

			int p = Integer.parseInt(tp.progress); //get Progress value
			GregorianCalendar currentdate = new GregorianCalendar(GlobalFields.obj.scrObj.tl.tstart.get(Calendar.YEAR),
					GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH),
					GlobalFields.obj.scrObj.tl.tstart.get(Calendar.DATE));

			if (GlobalFields.beanObj.getSelectedOption() == 1) //for weekly calendar 
				currentdate.add(Calendar.DATE, 7);
			else
				currentdate.add(Calendar.MONTH, 1);

			if(!emptydue) //if dueDate is not empty
			{
				if(fstartdate.after(GlobalFields.obj.scrObj.tl.tstart))
				{
					if(GlobalFields.beanObj.getSelectedOption() == 1) // for weekly calndar
					{
						if(startdate.get(Calendar.MONTH)==GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH))
						{
							if(startdate.get(Calendar.WEEK_OF_MONTH)!=GlobalFields.obj.scrObj.tl.tstart.get(Calendar.WEEK_OF_MONTH))
							{
								//do nothing
							}
						}
					}
					else
					{
						// In the month view, a task starting after tstart in another month is not
						// shown.
						if( ! (startdate.get(Calendar.MONTH)==GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH))) //month is not same for start date and timeline
						{
							return y;
						}
					}
				}
			}
			else
			{
				if(fstartdate.after(GlobalFields.obj.scrObj.tl.tstart))
				{
					
					if(GlobalFields.beanObj.getSelectedOption() == 1) // for weekly calndar
					{
						if(startdate.get(Calendar.MONTH)==GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH))
						{
							if(startdate.get(Calendar.WEEK_OF_MONTH)!=GlobalFields.obj.scrObj.tl.tstart.get(Calendar.WEEK_OF_MONTH))
							{
								//do nothing
							}
						}
					}
					else
					{
						if( ! (startdate.get(Calendar.MONTH)==GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH))) //month is not same for start date and timeline
						{
							return y;
						}
					}
				}
			}
			
			if(GlobalFields.beanObj.getSelectedOption() == 1) // for weekly calendar
			{
			// Moves the walk start to tstart when the task starts outside the displayed week or
			// month. fstartdate keeps the original start for the span and the lower limit.
			if((! (startdate.get(Calendar.MONTH)==GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH))) || 
			   (! (startdate.get(Calendar.WEEK_OF_MONTH)==GlobalFields.obj.scrObj.tl.tstart.get(Calendar.WEEK_OF_MONTH)))) // for weekly calender
			{
				startdate.set(GlobalFields.obj.scrObj.tl.tstart.get(Calendar.YEAR),
						GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH),
						GlobalFields.obj.scrObj.tl.tstart.get(Calendar.DATE));
			}
			}
			else
			{
				
				if(! (startdate.get(Calendar.MONTH)==GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH))) // for monthly calender
				{
					startdate.set(GlobalFields.obj.scrObj.tl.tstart.get(Calendar.YEAR),
							GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH),
							GlobalFields.obj.scrObj.tl.tstart.get(Calendar.DATE));
				}
			}
			
			if (tp.duedate == null)
			{
				emptydue = true;
				duedate = (Calendar) startdate.clone();
			}

			while (true)
			{
				String key = new SimpleDateFormat("MMM-d-yyyy").format(startdate.getTime());

				if (startdate.after(currentdate))
				{
					break;
				}
				
				if(tp.duedate!=null)
				{
					
				long diff = tp.duedate.getTimeInMillis()- fstartdate.getTimeInMillis();
					
			    long datediff=diff/(24*60*60*1000);
					
			    duedate=(Calendar) startdate.clone();
			    duedate.add(Calendar.DATE,(int) datediff);
			    duedate.set(Calendar.HOUR, tp.duedate.get(Calendar.HOUR));
			    duedate.set(Calendar.MINUTE, tp.duedate.get(Calendar.MINUTE));
			    duedate.set(Calendar.AM_PM, tp.duedate.get(Calendar.AM_PM));
			    
				}
				else
				{
					duedate=(Calendar) startdate.clone();
				}

				if (position.containsKey(key)) //if date is visible on time line
				{
					// Days before the original start are never drawn.
					if(startdate.after(fstartdate) || startdate.equals(fstartdate)) // for daily repeat
					{
						String day=new SimpleDateFormat("E", Locale.ENGLISH).format(startdate.getTime());
                      if(daily)
                      {
                                  y = insertRepeattask(y, startdate, duedate, key, tp, p, emptydue);
                      }
						
						else	if (! (day.equalsIgnoreCase("sat") || day.equalsIgnoreCase("sun"))) //day is weeday for the that date
						{
							y = insertRepeattask(y, startdate, duedate, key, tp, p, emptydue);
						}
					}
					
				}
				else
				{

					if (startdate.before(currentdate)) //if start date of task is before the timeline end
					{
						// task is not visible so we need to add that task for current timeline duration
						// the date is in previous month of timeline

						//if due date is empty
						if (tp.duedate == null)
							duedate.set(GlobalFields.obj.scrObj.tl.tstart.get(Calendar.YEAR),
									GlobalFields.obj.scrObj.tl.tstart.get(Calendar.MONTH),
									GlobalFields.obj.scrObj.tl.tstart.get(Calendar.DATE));

						if (duedate.before(GlobalFields.obj.scrObj.tl.tstart)) // if due date is less than the start date of timeline
						{

						}
						else
						{

							key = new SimpleDateFormat("MMM-d-yyyy").format(startdate.getTime());

							if (!position.containsKey(key)) //if start date is greater than the timeline forward end date
								key = new SimpleDateFormat("MMM-d-yyyy").format(GlobalFields.obj.scrObj.tl.tstart.getTime());

							

							String day=new SimpleDateFormat("E", Locale.ENGLISH).format(startdate.getTime());
		                      if(daily)
		                      {
		                                  y = insertRepeattask(y, startdate, duedate, key, tp, p, emptydue);
		                      }
								
								else	if (! (day.equalsIgnoreCase("sat") || day.equalsIgnoreCase("sun"))) //day is weeday for the that date
								{
									y = insertRepeattask(y, startdate, duedate, key, tp, p, emptydue);
								}
							
						}
					}
					else
					{
						return y ;
					}

				}

				startdate.add(Calendar.DATE, 1);

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return y;
	}

	/**
	 * Draws one occurrence at the column for key and returns the next row's y. Only the occurrence
	 * equal to tp.startdate under Calendar.equals, which also compares time, gets a TaskPanel with
	 * progress; the others get a plain TaskLabel.
	 */
	private int insertRepeattask(int y, Calendar startdate, Calendar duedate, String key, TaskProperties tp, int p, boolean emptydue)
	{
		int x = (Integer) position.get(key);
		// When the due column is not visible the occurrence runs to the last column.
		int w = width - column_size;

		String key1 = new SimpleDateFormat("MMM-d-yyyy").format(duedate.getTime());
		if (position.containsKey(key1))
		{
			w = (Integer) position.get(key1);
			w = w + column_size;

		}

		if (w != x)
		{
			w = w - x;
		}
		int level = ((w * p / 100)); //find split level of task date
		if (level != 0)
			level = level - 2;

		if (startdate.equals(tp.startdate))
		{
			// TaskPanel receives null instead of the derived due date when the task has none.
			if (emptydue)
				duedate = null;

			TaskPanel panel = new TaskPanel(tp, level, w, duedate, emptydue); //call TAsk panel by passing values through that
			panel.setBounds(x + 1, y, w, 20); //set position of panel according to property of date
			add(panel);// aadd task panel

		}
		else
		{
			TaskLabel label = new TaskLabel(tp, duedate, true, emptydue);

			label.setBorder(new LineBorder(new Color(111, 106, 107), 1, true));

			label.setOpaque(true);
			label.setBounds(x + 1, y, w, 20); //set position of panel according to property of date
			label.setForeground(Color.white);
			label.setBackground(new Color(90, 121, 175));

			add(label);
		}

		y += 24; //increase size for next position

		return y;
	}
}
