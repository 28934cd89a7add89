package admin;

import static admin.TaskSteps.addTask;
import static admin.TaskSteps.bob;
import static admin.TaskSteps.cell;
import static admin.TaskSteps.show;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Gui;

/*
 * What Bob does on his client to a task the tool gave him (a status from the row's menu, 10; the progress in its
 * dialog, 25) reaches the list open in the tool (81 from the server to the administrator's session).
 */
class ClientChangesTest
{
	@BeforeAll
	static void start() throws Exception
	{
		TaskSteps.startWithBob("clientchanges", null);
		show("Bob", false);
		addTask("Plan");
		addTask("Other");
		bob.waitRows("Bob has them", "select * from Tasks", 2);
		// Other is marked shown on Bob's client before Plan is changed.
		bob.run("shown", "Other");
	}

	@AfterAll
	static void stop() throws Exception
	{
		TaskSteps.stop();
	}

	@Test
	void statusAndProgressFromTheClientShowInTheList() throws Exception
	{
		assertEquals("Assigned", cell("Plan", "Status"));
		// A shows as Accepted and C as Completed in the tool's list.
		bob.run("status", "Plan", "A");
		Gui.waitFor("accepted", () -> "Accepted".equals(cell("Plan", "Status")));
		bob.run("progress", "Plan", "40");
		// The Progress cell reads "percent^...", so "40^" means 40.
		Gui.waitFor("in progress", () -> "Progress".equals(cell("Plan", "Status")) && cell("Plan", "Progress").startsWith("40^"));
		// Bob's changes to Plan leave Other's row alone.
		assertEquals("Assigned", cell("Other", "Status"));
		// completing shows full progress
		bob.run("status", "Plan", "C");
		Gui.waitFor("completed", () -> "Completed".equals(cell("Plan", "Status")) && cell("Plan", "Progress").startsWith("100^"));
	}
}
