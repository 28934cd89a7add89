package client;

import static client.DeskSteps.format;
import static client.DeskSteps.one;
import static org.junit.jupiter.api.Assertions.assertEquals;

import Form.EditTask;

import Repeat.TaskRepeat;

import TaskManage.TaskProperties;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;

/* A completed repeating task rolls to its next dates; then the roll rules of each repeat kind. */
@TestMethodOrder(OrderAnnotation.class)
class RepeatTest
{
	private static final String DAY = "yyyy-MM-dd", TIME = "yyyy-MM-dd HH:mm";

	@BeforeAll
	static void start() throws Exception
	{
		Gui.startClient(Gui.home("repeat"));
		DeskSteps.typeTask("First task");
		DeskSteps.typeTask("Second task");
	}

	private static Calendar today(int addDays)
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, addDays);
		return c;
	}

	/* Started the 3rd of last month, due the 5th, Daily, Completed -> Save: it comes back open from today, due in 2 days. */
	@Test
	@Order(1)
	void completedDailyTaskRolls() throws Exception
	{
		EditTask dialog = DeskSteps.openTask("First task");
		// "<" goes back one month, then day 3 is picked; the due date is the 5th of the same
		// month.
		DeskSteps.pickDay(dialog, dialog.taskObj.downArrow1, "<", "3");
		DeskSteps.pickDay(dialog, dialog.taskObj.downArrow2, "<", "5");
		Gui.edt(() -> Gui.all(dialog, JCheckBox.class, b -> "Repeat Frequency".equals(b.getText())).get(0).doClick());
		// The repeat combo box is the one whose first item is "Daily".
		DeskSteps.choose(Gui.all(dialog, JComboBox.class, c -> c.getItemCount() > 0 && "Daily".equals(c.getItemAt(0))).get(0), "Daily");
		DeskSteps.choose(dialog.taskObj.cbostatus, "Completed");
		DeskSteps.press("Save");
		Gui.waitFor("rolled", () -> {
			try
			{
				Map<String, Object> t = one("select * from Tasks t join UserTask u on u.TaskId = t.taskid where title = 'First task'");
				// Polls until the rolled start date is today.
				return "Daily".equals(t.get("repeat")) && format(DeskSteps.day(t.get("startdate")), DAY).equals(format(today(0), DAY));
			}
			catch (Exception e)
			{
				return false;
			}
		});
		Map<String, Object> t = one("select * from Tasks t join UserTask u on u.TaskId = t.taskid where title = 'First task'");
		assertEquals(format(today(2), DAY), format(DeskSteps.day(t.get("duedate")), DAY));
		assertEquals("A", t.get("tstatus"));
		// Progress is stored as text.
		assertEquals("0", t.get("progress"));
	}

	/* A task of each kind that started a while ago, 3 PM, due 2 days later 5 PM, moves to the current period and keeps its times. */
	@Test
	@Order(2)
	void eachKindRollsKeepingTheTime()
	{
		Calendar now = today(0);
		boolean weekday = now.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && now.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
		Calendar monthStart = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
		assertEquals(format(at(now, 15), TIME) + " " + format(at(today(2), 17), TIME), roll("Daily", today(-7)));
		assertEquals(format(at(now, 15), TIME) + " " + format(at(today(2), 17), TIME), roll("Weekly^" + format(now, "EEE"), today(-7)));
		// On Saturday or Sunday the expected start stays at the day it was given, a week back.
		Calendar from = weekday ? now : today(-7);
		Calendar due = (Calendar) from.clone();
		due.add(Calendar.DATE, 2);
		assertEquals(format(at(from, 15), TIME) + " " + format(at(due, 17), TIME), roll("Weekdays(Mon-Fri)", today(-7)));
		Calendar lastMonth = (Calendar) monthStart.clone();
		lastMonth.add(Calendar.MONTH, -1);
		Calendar monthDue = (Calendar) monthStart.clone();
		monthDue.add(Calendar.DATE, 2);
		// Monthly on day 1 from the 1st of last month moves to the 1st of this month, due the 3rd.
		assertEquals(format(at(monthStart, 15), TIME) + " " + format(at(monthDue, 17), TIME), roll("Monthly^1", lastMonth));
	}

	/* Starting today or tomorrow, no kind moves. */
	@Test
	@Order(3)
	void noRollWithinThePeriod()
	{
		for (String kind : new String[] {"Daily", "Weekly^Mon", "Weekdays(Mon-Fri)", "Monthly^1"})
			for (int d = 0; d <= 1; d++)
			{
				Calendar start = today(d);
				Calendar due = today(d + 2);
				assertEquals(format(at(start, 15), TIME) + " " + format(at(due, 17), TIME), roll(kind, start), kind + " starting in " + d + " days");
			}
	}

	/* Monthly from the 29th of last January: after February's last day it comes back to the 29th (or this month's last day). */
	@Test
	@Order(4)
	void monthlyKeepsItsDayAfterFebruary()
	{
		Calendar now = today(0);
		// In a 28-day month, for example, the expected day is the 28th.
		Calendar day = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), Math.min(29, now.getActualMaximum(Calendar.DATE)));
		// Only the start of the "start due" answer is compared.
		assertEquals(format(at(day, 15), TIME), roll("Monthly", new GregorianCalendar(now.get(Calendar.YEAR) - 1, Calendar.JANUARY, 29)).substring(0, TIME.length()));
	}

	private static Calendar at(Calendar day, int hour)
	{
		return new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), hour, 0);
	}

	/* Runs the roll on a task (not in the list) of this kind starting that day at 3 PM, due 2 days later at 5 PM: "start due". */
	private static String roll(String kind, Calendar startDay)
	{
		return Gui.edt(() -> {
			TaskProperties tp = new TaskProperties();
			tp.TaskId = 9100;
			tp.Title = "t";
			tp.Status = "C";
			tp.progress = "100";
			tp.Synchronize = "A";
			tp.Repeat = kind;
			// The casts hold because at() builds GregorianCalendars.
			tp.startdate = (GregorianCalendar) at(startDay, 15);
			Calendar due = (Calendar) startDay.clone();
			due.add(Calendar.DATE, 2);
			tp.duedate = (GregorianCalendar) at(due, 17);
			// The constructor rolls tp's dates in place.
			new TaskRepeat(tp);
			return format(tp.startdate, TIME) + " " + format(tp.duedate, TIME);
		});
	}
}
