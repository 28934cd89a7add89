package client;

import static client.DeskSteps.format;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Calendar.DateTime;

import ClientMain.GlobalFields;

import Form.EditTask;

import TaskManage.TaskForm;

import TimeLine.CalTop;
import TimeLine.TaskPanel;
import TimeLine.TimeLine_2;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;

/* The time line and its day picker; a date picked in a task's dialog. */
@TestMethodOrder(OrderAnnotation.class)
class TimelineDatesTest
{
	@BeforeAll
	static void start() throws Exception
	{
		// Two tasks typed in today, for the time line to show.
		Gui.startClient(Gui.home("timeline"));
		DeskSteps.typeTask("First task");
		DeskSteps.typeTask("Second task");
	}

	/* The 20th of next month. */
	private static Calendar next20()
	{
		// Day 1 first, then the month, then the 20th. For example, from Jan 31 this gives Feb 1
		// and then Feb 20.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DATE, 1);
		c.add(Calendar.MONTH, 1);
		c.set(Calendar.DATE, 20);
		return c;
	}

	/* Toolbar Time Line shows today's tasks; a day picked on its month title brings that day's week (or month). */
	@Test
	@Order(1)
	void timeLinePicksADay() throws Exception
	{
		Gui.click(GlobalFields.obj.scrObj.lblcal);
		Gui.waitFor("time line", () -> GlobalFields.obj.scrObj.tl != null && GlobalFields.obj.scrObj.tl.isShowing());
		TimeLine_2 tl = GlobalFields.obj.scrObj.tl;
		Gui.waitFor("task labels", () -> labels(tl).containsAll(List.of("First task", "Second task")));

		// a click on the month title, where CalTop drew it, opens the picker
		java.lang.reflect.Field xp = CalTop.class.getDeclaredField("xp");
		xp.setAccessible(true);
		int x = (Integer) xp.get(tl.top) + 40;
		Gui.edt(() -> {
			long t = System.currentTimeMillis();
			// The events are sent straight to CalTop on the event thread.
			tl.top.dispatchEvent(new MouseEvent(tl.top, MouseEvent.MOUSE_PRESSED, t, MouseEvent.BUTTON1_DOWN_MASK, x, 30, 1, false, MouseEvent.BUTTON1));
			tl.top.dispatchEvent(new MouseEvent(tl.top, MouseEvent.MOUSE_RELEASED, t, 0, x, 30, 1, false, MouseEvent.BUTTON1));
			tl.top.dispatchEvent(new MouseEvent(tl.top, MouseEvent.MOUSE_CLICKED, t, 0, x, 30, 1, false, MouseEvent.BUTTON1));
		});
		Gui.waitFor("date picker", () -> tl.top.dPicker != null && tl.top.dPicker.isShowing());
		// ">" goes to the next month, "20" picks the day.
		for (String b : new String[] {">", "20"})
			Gui.edt(() -> Gui.all(tl.top.dPicker, JButton.class, j -> b.equals(j.getText())).get(0).doClick());

		Calendar day = next20();
		Calendar first = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
		// tstart is the first day shown: the 1st of the month, or the Monday of the week in week
		// view.
		if (tl.top.week)
		{
			// the week from its Monday
			first = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
			int dow = first.get(Calendar.DAY_OF_WEEK);
			// Back to Monday. Sunday goes back 6; Wednesday (4) goes back 2 to Monday (2).
			first.add(Calendar.DATE, dow == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dow);
		}
		assertEquals(first.getTime(), tl.tstart.getTime());
		assertTrue(labels(tl).isEmpty(), "today's tasks are not in that " + (tl.top.week ? "week" : "month"));
	}

	private static List<String> labels(TimeLine_2 tl)
	{
		// Only labels inside a TaskPanel, with surrounding spaces trimmed.
		return Gui.all(tl, JLabel.class, l -> l.getParent() instanceof TaskPanel).stream().map(l -> l.getText().trim()).collect(Collectors.toList());
	}

	/* The calendar icon of the due date -> picker -> next month, 20: the field shows it, Save stores it. */
	@Test
	@Order(2)
	void taskDialogPicksDueDate() throws Exception
	{
		EditTask dialog = DeskSteps.openTask("Second task");
		DeskSteps.pickDay(dialog, dialog.taskObj.downArrow2, ">", "20");
		Calendar day = next20();
		assertEquals(format(day, "MMM 20 yyyy"), Gui.edt(() -> dialog.taskObj.p2.month.getText() + " " + dialog.taskObj.p2.date.getText() + " " + dialog.taskObj.p2.year.getText()));
		DeskSteps.press("Save");
		Gui.waitFor("due date stored", () -> {
			try
			{
				Object due = DeskSteps.one("select duedate from Tasks where title = 'Second task'").get("duedate");
				// Compared as yyyy-MM-dd, so the time of day is ignored.
				return due != null && format(DeskSteps.day(due), "yyyy-MM-dd").equals(format(day, "yyyy-MM-dd"));
			}
			catch (Exception e)
			{
				// A failed read counts as "not stored yet" and is tried again.
				return false;
			}
		});
		Gui.waitFor("due date shown", () -> !Gui.all(TaskForm.class, f -> f.propertyObj != null && "Second task".equals(f.propertyObj.Title) && f.tlabel.getText().contains(format(day, "MMM 20"))).isEmpty());
	}

	/* In a task's dialog the up arrow on the due hour takes 11 AM to 12 PM, the down arrow back. */
	@Test
	@Order(3)
	void hourArrowsCrossNoon() throws Exception
	{
		EditTask dialog = DeskSteps.openTask("First task");
		DateTime due = dialog.taskObj.p2;
		// A fixed due time of 11:00 AM, so the arrows start one hour before noon.
		Gui.edt(() -> {
			due.month.setText("Jan");
			due.date.setText("5");
			due.year.setText("2027");
			due.hour.setText("11");
			due.minute.setText("00");
			due.am.setText("AM");
		});
		Gui.key(due.hour, KeyEvent.VK_UP);
		assertEquals("12 PM", Gui.edt(() -> due.hour.getText() + " " + due.am.getText()));
		Gui.key(due.hour, KeyEvent.VK_DOWN);
		assertEquals("11 AM", Gui.edt(() -> due.hour.getText() + " " + due.am.getText()));
		// Cancel, so the changed due time is not saved.
		DeskSteps.press("Cancel");
	}
}
