package admin;

import static admin.TaskSteps.bob;
import static admin.TaskSteps.cell;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import AdminTool.AddTask;

import Calendar.DatePicker;

import ClientMain.GlobalFields;

import DataStore.InfoBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;

/*
 * A task given to a user from ManageTool's Add Task form (Task.TaskListForm -> AdminTool.AddTask), with a due date from
 * its date picker, a priority, a project and a report template: 22 -> 62 lists it in the tool, 35 brings it to the user's client
 * with its alert and the tray's new-task mark. The tests build on each other in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AssignTaskTest
{
	/**
	 * Bob's user id, used to find his UserTask row.
	 */
	static int bobId;

	@BeforeAll
	static void start() throws Exception
	{
		// a project and a report template made earlier, as the tool sends them (36, 41)
		bobId = TaskSteps.startWithBob("assign", res -> {
			GlobalFields.obj.ConnectionObj.pack("{\"Id\":36,\"P\":\"Apollo\"}");
			GlobalFields.obj.ConnectionObj.pack("{\"Id\":41,\"T\":\"Hourly\",\"O\":0,\"M\":\"1 Hours\"}");
		});
	}

	@AfterAll
	static void stop() throws Exception
	{
		TaskSteps.stop();
	}

	@Test
	@Order(1)
	void taskReachesItsAssignee() throws Exception
	{
		TaskSteps.show("Bob", false);
		AddTask t = TaskSteps.newTask("Write report");
		JComboBox<?> projects = (JComboBox<?>) TaskSteps.field(t, "cboProjects");
		Gui.edt(() -> {
			t.etxtdescription.setText("Quarterly numbers");
			t.cbopriority.setSelectedItem("High");
			projects.setSelectedItem("Apollo");
		});
		// The 15th of next month. The returned Calendar keeps the current time of day, so only
		// year, month and day are compared.
		Calendar due = pickDue(t, ">", "15");
		TaskSteps.template(t, "Bob", "Hourly");
		Gui.later(t.btnsave::doClick);

		Gui.waitFor("listed (62)", () -> TaskSteps.titles().contains("Write report"));
		assertEquals("High", cell("Write report", "Priority"));
		assertEquals("Apollo", cell("Write report", "Project"));
		assertEquals("Bob", cell("Write report", "Assigned To"));
		assertEquals("Assigned", cell("Write report", "Status"));
		// Only the leading "MMM dd , yyyy" part of the cell is checked.
		assertTrue(cell("Write report", "Due Date").startsWith(new SimpleDateFormat("MMM dd , yyyy").format(due.getTime())), cell("Write report", "Due Date"));

		String query = "select t.description, t.priority, t.duedate, t.StatusReport, t.ProjectGroup, t.tasktype, u.TStatus from Tasks t join UserTask u on u.TaskId = t.taskid where t.title = 'Write report' and u.UserId = " + bobId;
		bob.waitRows("Bob has it (35)", query, 1);
		Map<String, Object> row = bob.sql(query).get(0);
		assertEquals("Quarterly numbers", row.get("description"));
		assertEquals("2", row.get("priority").toString());
		// The Hourly template's M of "1 Hours" is stored as "For Every 1 Hours".
		assertEquals("For Every 1 Hours", row.get("statusreport"));
		assertEquals("Apollo", row.get("projectgroup"));
		assertEquals("O", row.get("tasktype"));
		assertEquals("N", row.get("tstatus"));	// "Assigned" arrives as new
		Calendar got = Calendar.getInstance();
		// duedate is stored as epoch milliseconds and read here in the local time zone.
		got.setTimeInMillis(Long.parseLong(row.get("duedate").toString()));
		assertEquals(List.of(due.get(Calendar.YEAR), due.get(Calendar.MONTH), 15), List.of(got.get(Calendar.YEAR), got.get(Calendar.MONTH), got.get(Calendar.DATE)));
		// Bob's client shows one alert, for this task.
		ManageSteps.waitLook(bob, "the alert", 2, "1");
		// InfoBean.txt under Bob's home holds his client's saved bean.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(bob.home, "ToToDo/res/InfoBean.txt"))))
		{
			assertEquals(1, ((InfoBean) in.readObject()).getAcceptedTaskSize());	// the tray's new-task mark
		}
	}

	/* 35 goes to each assignee and to nobody else; a due date before the start is refused before anything is sent. */
	@Test
	@Order(2)
	void onlyAssigneesReceiveItAndDatesAreChecked() throws Exception
	{
		TaskSteps.show("Bob", false);	// a listing asked after 22: any 35 to the administrator came before its reply
		Gui.waitFor("listed", () -> TaskSteps.titles().contains("Write report"));
		// The administrator's store has no Write report, so its 35 went to Bob alone.
		assertEquals(0, Gui.sql("select * from Tasks where title = 'Write report'").size());

		TaskSteps.addTask("Both", "Administrator");
		bob.waitRows("Bob has it", "select * from Tasks where title = 'Both'", 1);
		// Two joined rows, one UserTask for Bob and one for the administrator, and Bob's store has
		// the same two.
		Gui.waitRows("the administrator has it", null, "select * from Tasks t join UserTask u on u.TaskId = t.taskid where t.title = 'Both'", 2);
		assertEquals(2, bob.sql("select * from Tasks t join UserTask u on u.TaskId = t.taskid where t.title = 'Both'").size());

		AddTask t = TaskSteps.newTask("Too late");
		// The 1st of last month, which is always before today's start.
		pickDue(t, "<", "1");
		Gui.later(t.btnsave::doClick);
		assertEquals("Due Date must be greater than Start Date", Gui.answerOption());
		Gui.edt(t::canceltask);
		TaskSteps.addTask("After");	// had the refused one been sent, it would have come first
		bob.waitRows("After arrives", "select * from Tasks where title = 'After'", 1);
		assertEquals(0, bob.sql("select * from Tasks where title = 'Too late'").size());
	}

	/* A click on the Due Date field opens the date picker; it moves a month ("<" or ">") and takes a day. */
	static Calendar pickDue(AddTask t, String month, String day)
	{
		Gui.click(t.p2.date);
		DatePicker picker = Gui.find(DatePicker.class, d -> d.isShowing());
		Gui.later(Gui.all(picker, AbstractButton.class, b -> month.equals(b.getText())).get(0)::doClick);
		// Waits until the month click has run on the event thread, so the day buttons found next
		// belong to the new month.
		Gui.edt(() -> {});
		Gui.later(Gui.all(picker, AbstractButton.class, b -> day.equals(b.getText())).get(0)::doClick);
		Gui.waitFor("picked", () -> !picker.isShowing());
		Calendar c = Calendar.getInstance();
		// Does what the picker does: one month on or back, then the day. 15 and 1 exist in every
		// month.
		c.add(Calendar.MONTH, month.equals(">") ? 1 : -1);
		c.set(Calendar.DATE, Integer.parseInt(day));
		return c;
	}
}
