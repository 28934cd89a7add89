package client;

import static client.DeskSteps.format;
import static client.DeskSteps.id;
import static client.DeskSteps.one;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ClientMain.GlobalFields;

import Form.EditTask;

import Reminder.ReminderTask;

import StatusReport.ReportForm;

import TaskManage.TaskProperties;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTextPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;
import systemTray.AlertTask;

/* Reminder and due-date alerts; status reports and the report template's prompts; then the template rules. */
@TestMethodOrder(OrderAnnotation.class)
class AlertsTest
{
	/**
	 * The tests below find these tasks by title.
	 */
	@BeforeAll
	static void start() throws Exception
	{
		Gui.startClient(Gui.home("alerts"));
		for (String t : new String[] {"First task", "Second task", "Report task"})
			DeskSteps.typeTask(t);
	}

	/* The texts of every alert window showing, joined with "|" in the order title, message ("ToToDo|Second task"). */
	private static Set<String> alerts()
	{
		// Pairs every label text with every other, itself included, so a "title|message" lookup
		// works whatever order the labels have in the window.
		Set<String> out = new HashSet<>();
		for (AlertTask a : Gui.all(AlertTask.class, w -> true))
		{
			Set<String> texts = new HashSet<>();
			for (JLabel l : Gui.all(a, JLabel.class, l -> l.getText() != null && !l.getText().isEmpty()))
				texts.add(l.getText());
			for (String t : texts)
				for (String m : texts)
					out.add(t + "|" + m);
		}
		return out;
	}

	/* A reminder "On" the next minute and a due date at the next minute each raise an alert. */
	@Test
	@Order(1)
	void reminderAndDueDateAlerts() throws Exception
	{
		// The alerts are set for the next minute, so they fire during the wait below.
		Calendar at = DeskSteps.nextMinute();
		int second = id("Second task");
		DeskSteps.popup("Second task", "Reminder");
		// Reminder dialogs are kept in reminderfrm by task id.
		Gui.waitFor("reminder dialog", () -> GlobalFields.obj.reminderfrm.get(second) != null && GlobalFields.obj.reminderfrm.get(second).isShowing());
		ReminderTask reminder = GlobalFields.obj.reminderfrm.get(second);
		Gui.edt(() -> {
			reminder.chkontime.setSelected(true);
			reminder.p1.hour.setText(format(at, "hh"));
			reminder.p1.minute.setText(format(at, "mm"));
			reminder.p1.am.setText(format(at, "a"));
		});
		DeskSteps.press("Save");
		Map<String, Object> row = one("select * from ReminderTask where TaskId = " + second);
		// ontime is stored in milliseconds; only date, hour and minute are compared.
		assertEquals(format(at, "yyyy-MM-dd HH:mm"), format(DeskSteps.day(row.get("ontime")), "yyyy-MM-dd HH:mm"));

		EditTask first = DeskSteps.openTask("First task");
		DeskSteps.pickDay(first, first.taskObj.downArrow2, "Today");
		Gui.edt(() -> {
			first.taskObj.p2.hour.setText(format(at, "hh"));
			first.taskObj.p2.minute.setText(format(at, "mm"));
			first.taskObj.p2.am.setText(format(at, "a"));
		});
		DeskSteps.press("Save");

		// the due-date alert goes away by itself after 15 s: note what showed
		Set<String> seen = new HashSet<>();
		// Up to 135 s, since the alerts come only once the chosen minute arrives.
		Gui.waitFor("both alerts", 135000, () -> {
			seen.addAll(alerts());
			return seen.contains("ToToDo|Second task") && seen.contains("First task|Task reach the duedate");
		});
		// The reminder alert stays open and is held in alertMap by task id.
		assertTrue(GlobalFields.alertMap.containsKey(second));
		assertTrue(Gui.edt(() -> GlobalFields.alertMap.get(second).isShowing()));
	}

	/* Post Report stores the report; templates "On Time" and "For Every" ask for one through an alert that opens the form. */
	@Test
	@Order(2)
	void statusReportAndTemplatePrompts() throws Exception
	{
		int report = id("Report task");
		DeskSteps.popup("Report task", "Post Report");
		ReportForm form = Gui.find(ReportForm.class, f -> f.isShowing());
		// The report's notes go in the form's first text pane.
		Gui.edt(() -> Gui.all(form, JTextPane.class, p -> true).get(0).setText("Half way there"));
		DeskSteps.press("Save");
		// A failing query counts as not yet stored, so the wait polls again.
		Gui.waitFor("report stored", () -> {
			try
			{
				return one("select * from StatusReport where taskid = " + report + " and Notes = 'Half way there'") != null;
			}
			catch (Exception e)
			{
				return false;
			}
		});

		// templates as the server sets them
		Calendar at = DeskSteps.nextMinute();
		String time = format(at, "hh:mm a");
		Gui.edt(() -> {
			try
			{
				// "On Time" lists times separated by commas; the second is the next minute, so the
				// prompt comes within the wait below.
				GlobalFields.obj.Tdb.stat.executeUpdate("update Tasks set StatusReport = 'On Time 08:00 AM," + time + "' where taskid = " + report);
				GlobalFields.obj.Tdb.stat.executeUpdate("update Tasks set StatusReport = 'For Every 1 Minutes' where title = 'First task'");
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
			// Makes the client read the changed templates back from the database.
			GlobalFields.obj.ReloadTask(false);
		});
		Set<String> seen = new HashSet<>();
		Gui.waitFor("On Time prompt", 75000, () -> {
			seen.addAll(alerts());
			return alert("Report task", "Please produce report") != null;
		});
		// Clicking the prompt's message opens that task's report form, titled "<title> - Status
		// Report".
		Gui.click(Gui.all(alert("Report task", "Please produce report"), JLabel.class, l -> "Please produce report".equals(l.getText())).get(0));
		Gui.find(ReportForm.class, f -> f.isShowing() && f.getTitle().equals("Report task - Status Report"));
		// "For Every 1 Minutes" prompts again within a minute or so; seen keeps prompts that came
		// and went.
		Gui.waitFor("For Every prompt", 75000, () -> {
			seen.addAll(alerts());
			return seen.contains("First task|Please produce report");
		});
	}

	/* The alert window showing these texts, or null. */
	private static AlertTask alert(String title, String message)
	{
		for (AlertTask a : Gui.all(AlertTask.class, w -> true))
			if (!Gui.all(a, JLabel.class, l -> title.equals(l.getText())).isEmpty() && !Gui.all(a, JLabel.class, l -> message.equals(l.getText())).isEmpty())
				return a;
		return null;
	}

	/* The template rules: a timer for an open task that has started; none when completed or not started; stopped when the template goes. */
	@Test
	@Order(3)
	void reportTemplateRules()
	{
		// Ids 9001 to 9004 are not among the listed tasks; onTimeTemplate is keyed by task id.
		Gui.edt(() -> {
			TaskProperties open = task(9001, "For Every 2 Hours", "A", -1);
			TaskProperties done = task(9002, "For Every 2 Hours", "C", -1);
			// Starts tomorrow, so it has not started yet.
			TaskProperties later = task(9003, "On Time 09:00 AM", "A", 1);
			TaskProperties none = task(9004, "-", "A", -1);
			for (TaskProperties tp : new TaskProperties[] {open, done, later, none})
				tp.setReportTemplate();
			assertTrue(GlobalFields.obj.onTimeTemplate.containsKey(9001));
			assertFalse(GlobalFields.obj.onTimeTemplate.containsKey(9002));
			assertFalse(GlobalFields.obj.onTimeTemplate.containsKey(9003));
			assertFalse(GlobalFields.obj.onTimeTemplate.containsKey(9004));
			// Completing the task and applying the template again removes its timer.
			open.Status = "C";
			open.setReportTemplate();
			assertFalse(GlobalFields.obj.onTimeTemplate.containsKey(9001));
		});
	}

	private static TaskProperties task(int id, String template, String status, int startInDays)
	{
		TaskProperties tp = new TaskProperties();
		tp.TaskId = id;
		tp.Title = "t" + id;
		tp.StatusReport = template;
		tp.Status = status;
		tp.startdate = new GregorianCalendar();
		// A negative number of days means the task has already started.
		tp.startdate.add(Calendar.DATE, startInDays);
		return tp;
	}
}
