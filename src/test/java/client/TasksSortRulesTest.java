package client;

import static client.DeskSteps.row;
import static client.TasksSteps.waitTitles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ClientMain.GlobalFields;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;

/* The rules the sort rests on (personal tasks without start dates): the two orders of the Sort popup, and moving a task by dragging it. */
@TestMethodOrder(OrderAnnotation.class)
class TasksSortRulesTest
{
	@BeforeAll
	static void start() throws Exception
	{
		// No start dates. Due dates are in days from today: Low near 1, Low far 3. Priorities are
		// "1" Urgent, "3" Medium, "4" Low.
		Gui.startClient(TasksSteps.home("taskssort", new Object[][] {
			{"Low far", "4", "A", null, 3, null},
			{"Low near", "4", "A", null, 1, null},
			{"Urgent open", "1", "A", null, null, null},
			{"Medium open", "3", "A", null, null, null}}));
	}

	private static void sort(String entry)
	{
		Gui.click(GlobalFields.obj.scrObj.lblsort);
		Gui.click(TasksSteps.label(entry).getParent());
	}

	private static int sortOrder(String title) throws Exception
	{
		// Gui.sql gives lower-cased column labels, hence "sortorder".
		return ((Number) Gui.sql("select SortOrder from UserTask u join Tasks t on t.taskid = u.TaskId where title = '" + title + "'").get(0).get("sortorder")).intValue();
	}

	/* Due date: the nearest due first, undated ones after it by priority; Priority: the most urgent first, equal ones as added. */
	@Test
	@Order(1)
	void sortOrders()
	{
		// The order at start is Due date: the nearest due date first, then the undated tasks,
		// urgent first.
		waitTitles(List.of("Low near", "Low far", "Urgent open", "Medium open"));
		sort("Priority");
		// Low far was inserted before Low near, so with equal priority it comes first.
		waitTitles(List.of("Urgent open", "Medium open", "Low far", "Low near"));
		sort("Due date");
		waitTitles(List.of("Low near", "Low far", "Urgent open", "Medium open"));
	}

	/* A task dragged above another of the same start keeps that place, stored in UserTask, over its priority. */
	@Test
	@Order(2)
	void dragToAnotherPlace() throws Exception
	{
		TasksSteps.drag(row("Medium open").tlabel, row("Urgent open").tlabel, 5);
		waitTitles(List.of("Low near", "Low far", "Medium open", "Urgent open"));
		// The drop is stored as a smaller SortOrder for the dragged task.
		assertTrue(sortOrder("Medium open") < sortOrder("Urgent open"));
		sort("Due date");
		// Sorting again reads the stored SortOrder back, so the order stays.
		waitTitles(List.of("Low near", "Low far", "Medium open", "Urgent open"));
	}

	/* In Priority order a task moves only among tasks of its own priority. */
	@Test
	@Order(3)
	void dragKeepsToItsPriority() throws Exception
	{
		sort("Priority");
		waitTitles(List.of("Urgent open", "Medium open", "Low near", "Low far"));
		TasksSteps.drag(row("Low far").tlabel, row("Urgent open").tlabel, 5);
		// Gives the refused drop time to finish, so the wait below does not pass on the list as it
		// was before the drop.
		Gui.sleep(500);
		waitTitles(List.of("Urgent open", "Medium open", "Low near", "Low far"));
		TasksSteps.drag(row("Low far").tlabel, row("Low near").tlabel, 5);
		waitTitles(List.of("Urgent open", "Medium open", "Low far", "Low near"));
		assertEquals(2, GlobalFields.beanObj.getSortOrder());
	}
}
