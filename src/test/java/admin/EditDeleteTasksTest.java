package admin;

import static admin.TaskSteps.addTask;
import static admin.TaskSteps.bob;
import static admin.TaskSteps.cell;
import static admin.TaskSteps.open;
import static admin.TaskSteps.popup;
import static admin.TaskSteps.panel;
import static admin.TaskSteps.show;
import static admin.TaskSteps.template;
import static admin.TaskSteps.type;
import static admin.TaskSteps.waitTitles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import AdminTool.AddTask;
import AdminTool.AdminMain;

import Datastore.GlobalFields;

import ManageProject.AddProject;

import TaskManage.TaskForm;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;
import support.Tool;

/*
 * Tasks given to Bob (his client runs beside the tool) and to the administrator (the client in this JVM) are edited
 * (20 -> 17 to the assignees, 73 for a new template, 24 to a removed one) and deleted (21 -> 24 to each assignee), also
 * as "Delete completed task(s)" (21 with F 1 for a user, F 3 for a team, F 4 for a project); the server's 59 drops one too.
 * The tests build on each other in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EditDeleteTasksTest
{
	@BeforeAll
	static void start() throws Exception
	{
		TaskSteps.startWithBob("editdelete", null);
		Tool.send("{\"Id\":41,\"T\":\"Twice a day\",\"O\":0,\"M\":\"12 Hours\"}");
		Tool.send("{\"Id\":43}");
		Gui.waitFor("template listed (44)", () -> GlobalFields.templates.containsKey("Twice a day"));
	}

	@AfterAll
	static void stop() throws Exception
	{
		TaskSteps.stop();
	}

	@Test
	@Order(1)
	void editReachesTheAssignees() throws Exception
	{
		addForBoth("Shared");

		AddTask tab = open("Shared");
		Gui.edt(() -> tab.txttitle.setText("Shared plan"));
		type(tab.txttitle, "!");
		template(tab, "Bob", "Twice a day");
		Gui.later(tab.btnsave::doClick);

		bob.waitRows("Bob has the edit and the template", "select * from Tasks where title = 'Shared plan!' and statusreport = 'For Every 12 Hours'", 1);
		Gui.waitRows("the administrator has the edit", null, "select * from Tasks where title = 'Shared plan!' and ifnull(statusreport, '') = ''", 1);
		waitTitles("Shared plan!");
	}

	/* Taking Bob off the task sends him 24; the administrator keeps it. Bob's list drops it. */
	@Test
	@Order(2)
	void removedAssigneeLosesTheTask() throws Exception
	{
		AddTask tab = open("Shared plan!");
		Gui.click(panel(tab, "Bob").lbldisplayname);
		Gui.later(tab.btnsave::doClick);

		bob.waitRows("gone for Bob", "select * from Tasks where title like 'Shared%'", 0);
		waitTitles();
		show("Administrator", false);
		waitTitles("Shared plan!");
		assertEquals("Administrator", cell("Shared plan!", "Assigned To"));
		Gui.waitRows("the administrator keeps it", null, "select * from Tasks where title = 'Shared plan!'", 1);
	}

	@Test
	@Order(3)
	void deleteReachesEachAssignee() throws Exception
	{
		addForBoth("Gone");

		popup("Gone", "Delete Task");
		assertEquals("Are you sure to delete the selected task(s) ?\nThe task(s) will be deleted for all the assigned users. Continue ?", Gui.answerOption());
		waitTitles();
		bob.waitRows("gone for Bob", "select * from Tasks where title = 'Gone'", 0);
		Gui.waitRows("gone for the administrator", null, "select * from Tasks where title = 'Gone'", 0);
	}

	/* "Delete completed task(s)" deletes only the completed ones of the shown user (F 1), team (F 3) or project (F 4). */
	@Test
	@Order(4)
	void deleteCompletedDeletesOnlyCompleted() throws Exception
	{
		addTask("Done");
		addTask("Open");
		addTask("Done too");
		bob.run("shown", "Done too");
		bob.run("status", "Done", "C");
		bob.run("status", "Done too", "C");
		Gui.waitFor("completion shown (81)", () -> "Completed".equals(cell("Done", "Status")) && "Completed".equals(cell("Done too", "Status")));

		popup("Open", "Delete completed task(s)");
		assertEquals("Are you sure to delete the completed task(s)?", Gui.answerOption());
		waitTitles("Open");
		bob.waitRows("only the open one left", "select * from Tasks where title in ('Done', 'Done too', 'Open')", 1);
		assertEquals("Open", bob.sql("select title from Tasks").get(0).get("title"));

		addTask("Done again");
		bob.run("status", "Done again", "C");
		show("Others", true);
		waitTitles("Done again", "Open");
		Gui.waitFor("completion shown", () -> "Completed".equals(cell("Done again", "Status")));
		popup("Open", "Delete completed task(s)");
		Gui.answerOption();
		waitTitles("Open");
		bob.waitRows("only the open one left", "select * from Tasks", 1);

		// a project's list (F 4)
		Tool.send("{\"Id\":36,\"P\":\"Launch\"}");
		Gui.waitFor("project added (37)", () -> GlobalFields.projects.values().stream().anyMatch(p -> "Launch".equals(p.pname)));
		AddTask launched = TaskSteps.newTask("Launched");
		Gui.edt(() -> launched.setProject("Launch"));
		Gui.later(launched.btnsave::doClick);
		bob.waitRows("Bob has it", "select * from Tasks where title = 'Launched' and projectgroup = 'Launch'", 1);
		bob.run("status", "Launched", "C");
		Gui.waitFor("completion shown", () -> "Completed".equals(cell("Launched", "Status")));
		Gui.click(AdminMain.screenobj.selraNia.projectView.cp);
		Gui.click(Gui.find(AddProject.class, p -> "Launch".equals(p.pname)).lblproject);
		waitTitles("Launched");
		popup("Launched", "Delete completed task(s)");
		Gui.answerOption();
		waitTitles();
		bob.waitRows("only the open one left", "select * from Tasks", 1);
	}

	/*
	 * A deleted task's report timer is looked up by its id on the client, not by the server's: the task whose id there
	 * is the deleted one's server id keeps its timer, when the tool deletes (24) and when the server answers 59.
	 */
	@Test
	@Order(5)
	void deleteLeavesOtherReportTimers() throws Exception
	{
		show("Administrator", false);
		addTask("Deleted");
		addTask("Dropped");
		int deleted = id("Deleted", "staskid"), dropped = id("Dropped", "staskid");
		for (int n = (Integer) Gui.sql("select max(taskid) as n from Tasks").get(0).get("n") + 1; n <= dropped; n++)
			addTask("Task " + n);
		int first = reportTimer("Task " + deleted), second = reportTimer("Task " + dropped);
		assertEquals(List.of(deleted, dropped), List.of(first, second));

		popup("Deleted", "Delete Task");
		Gui.answerOption();
		Gui.waitFor("Deleted off the client's list", () -> !listedByClient("Deleted"));
		assertTrue(ClientMain.GlobalFields.obj.onTimeTemplate.containsKey(first));

		new Thread(() -> ClientMain.GlobalFields.obj.ConnectionObj.listernObj.CommandProcess("{\"Id\":59,\"S\":" + dropped + "}")).start();
		assertEquals("Task already deleted", Gui.answerOption());
		Gui.waitFor("Dropped off the client's list", () -> !listedByClient("Dropped"));
		assertTrue(ClientMain.GlobalFields.obj.onTimeTemplate.containsKey(second));
	}

	/* A template given to a task that had none (73 alone) starts its report timer. */
	@Test
	@Order(6)
	void newTemplateStartsAReportTimer() throws Exception
	{
		addTask("Timed");
		Gui.waitRows("the administrator has it", null, "select * from Tasks where title = 'Timed'", 1);
		ClientMain.GlobalFields.obj.ConnectionObj.listernObj.CommandProcess("{\"Id\":73,\"S\":" + id("Timed", "staskid") + ",\"T\":\"For Every 12 Hours\"}");
		assertTrue(ClientMain.GlobalFields.obj.onTimeTemplate.containsKey(id("Timed", "taskid")));
	}

	/* A task's id (taskid) or server id (staskid) on the administrator's client. */
	static int id(String title, String column) throws Exception
	{
		return (Integer) Gui.sql("select " + column + " from Tasks where title = '" + title + "'").get(0).get(column);
	}

	static boolean listedByClient(String title)
	{
		return !Gui.all(TaskForm.class, f -> f.propertyObj != null && title.equals(f.propertyObj.Title)).isEmpty();
	}

	/* Gives the administrator a report template on a task; returns its id on his client once its report timer runs there. */
	static int reportTimer(String title) throws Exception
	{
		AddTask tab = open(title);
		template(tab, "Administrator", "Twice a day");
		Gui.later(tab.btnsave::doClick);
		Gui.waitRows("the administrator has the template", null, "select * from Tasks where title = '" + title + "' and statusreport = 'For Every 12 Hours'", 1);
		int id = id(title, "taskid");
		Gui.waitFor("report timer running", () -> ClientMain.GlobalFields.obj.onTimeTemplate.containsKey(id));
		return id;
	}

	/* A task for Bob and the administrator from Bob's list, waited for on both clients. */
	static void addForBoth(String title)
	{
		show("Bob", false);
		addTask(title, "Administrator");
		bob.waitRows("Bob has it", "select * from Tasks where title = '" + title + "'", 1);
		Gui.waitRows("the administrator has it", null, "select * from Tasks where title = '" + title + "'", 1);
	}
}
