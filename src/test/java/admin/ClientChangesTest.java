package admin;

import static admin.TaskSteps.addTask;
import static admin.TaskSteps.addUser;
import static admin.TaskSteps.cell;
import static admin.TaskSteps.show;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;

/*
 * Job 8: what Bob does on his client to a task the tool gave him (a status from the row's menu, 10; the progress in its
 * dialog, 25) reaches the list open in the tool (81 from the server to the administrator's session).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientChangesTest
{
	static UserClient bob;

	@BeforeAll
	static void start() throws Exception
	{
		TaskSteps.start("clientchanges");
		addUser("Bob", "bob", "pw");
		bob = UserClient.start("bob", "pw");
		show("Bob", false);
		addTask("Plan");
		addTask("Other");
		bob.waitRows("Bob has them", "select * from Tasks", 2);
		bob.run("shown", "Other");
	}

	@AfterAll
	static void stop() throws Exception
	{
		if (bob != null)
			bob.stop();
		TaskSteps.stop();
	}

	@Test
	@Order(1)
	void statusAndProgressFromTheClientShowInTheList() throws Exception
	{
		assertEquals("Assigned", cell("Plan", "Status"));
		bob.run("status", "Plan", "A");
		Gui.waitFor("accepted", () -> "Accepted".equals(cell("Plan", "Status")));
		bob.run("progress", "Plan", "40");
		Gui.waitFor("in progress", () -> "Progress".equals(cell("Plan", "Status")) && cell("Plan", "Progress").startsWith("40^"));
		assertEquals("Assigned", cell("Other", "Status"));
	}

	/* Completing from the row's menu shows as completed with full progress; a completed task set back shows its new state. */
	@Test
	@Order(2)
	void completionShowsFullProgress() throws Exception
	{
		bob.run("status", "Plan", "C");
		Gui.waitFor("completed", () -> "Completed".equals(cell("Plan", "Status")) && cell("Plan", "Progress").startsWith("100^"));
		bob.run("status", "Other", "O");
		Gui.waitFor("on hold", () -> "On Hold".equals(cell("Other", "Status")));
		assertEquals("Completed", cell("Plan", "Status"));
	}
}
