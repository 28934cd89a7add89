package client;

import static client.TasksSteps.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ClientMain.GlobalFields;

import Form.TaskDisplayForm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;

/* The rules the filter rests on: which start days each "Show Tasks for" choice shows, counted from the day in the title bar, and the Hide boxes. */
@TestMethodOrder(OrderAnnotation.class)
class TasksFilterRulesTest
{
	/**
	 * The titles the default Today choice shows, sorted as shown() returns them. Done before was
	 * completed yesterday, and Tomorrow task and Later task start after today, so none of the
	 * three is here.
	 */
	private static final List<String> TODAY = List.of("Done today", "Held task", "Today task", "Undated task", "Yesterday task");

	@BeforeAll
	static void start() throws Exception
	{
		// Each row is {title, priority, status, start, due, completed}, with dates in days from
		// today. Done today started yesterday but was completed now, so Today shows it.
		Gui.startClient(TasksSteps.home("tasksfilter", new Object[][] {
			{"Yesterday task", "4", "A", -1, null, null},
			{"Today task", "4", "A", 0, null, null},
			{"Tomorrow task", "4", "A", 1, null, null},
			{"Later task", "4", "A", 5, null, null},
			{"Undated task", "4", "A", null, null, null},
			{"Done today", "4", "C", -1, null, 0},
			{"Done before", "4", "C", -3, null, -1},
			{"Held task", "4", "O", 0, null, null}}));
	}

	private static List<String> shown()
	{
		// Sorted, so the checks compare which titles are shown and not their order, which the Sort
		// choice decides.
		return titles().stream().sorted().toList();
	}

	private static List<String> with(List<String> base, String... more)
	{
		List<String> l = new ArrayList<>(base);
		l.addAll(List.of(more));
		return l.stream().sorted().toList();
	}

	/* Opens the filter popup. With no window manager, one opened right after another can lose the focus that the last one
	   gives back to the main window, and close at once: it is opened again then. */
	private static TaskDisplayForm open()
	{
		List<TaskDisplayForm> forms = List.of();
		// Up to 5 tries, 200 ms apart. If no popup opened, get(0) below throws.
		for (int i = 0; i < 5 && forms.isEmpty(); i++)
		{
			Gui.click(GlobalFields.obj.scrObj.lblfilter);
			Gui.sleep(200);
			forms = Gui.all(TaskDisplayForm.class, w -> true);
		}
		return forms.get(0);
	}

	/* Opens the filter popup and clicks one of its entries. */
	private static void filter(String entry)
	{
		TaskDisplayForm form = open();
		List<JLabel> labels = Gui.all(form, JLabel.class, l -> entry.equals(l.getText()));
		// The "Show Tasks for" choices are labels and the Hide entries are check boxes, so a text
		// with no label is looked up as a check box.
		if (labels.isEmpty())
			Gui.click(Gui.all(form, JCheckBox.class, c -> entry.equals(c.getText())).get(0));
		else
			Gui.click(labels.get(0));
	}

	private static void day(String arrow, int times)
	{
		// The title bar arrows have no text and are found by their tool tip.
		JLabel l = Gui.all(GlobalFields.obj.scrObj.tc, JLabel.class, x -> arrow.equals(x.getToolTipText())).get(0);
		for (int i = 0; i < times; i++)
			Gui.click(l);
	}

	/* Today: tasks started up to today and undated ones; a completed task only on the day it was completed. */
	@Test
	@Order(1)
	void showTasksFor()
	{
		assertEquals(TODAY, shown());
		filter("Today & Tomorrow");
		Gui.waitFor("today and tomorrow", () -> shown().equals(with(TODAY, "Tomorrow task")));
		filter("All Upcoming");
		Gui.waitFor("all upcoming", () -> shown().equals(with(TODAY, "Tomorrow task", "Later task")));
		// The filter is stored as 3 for All Upcoming and 1 for Today. TasksJobsTest sees 2 for
		// Today & Tomorrow.
		assertEquals(3, GlobalFields.beanObj.getFilter());
		filter("Today");
		Gui.waitFor("today", () -> shown().equals(TODAY));
		assertEquals(1, GlobalFields.beanObj.getFilter());
	}

	/* The Hide boxes take completed and on hold tasks out, and unticked bring them back. */
	@Test
	@Order(2)
	void hideCompletedAndOnHold()
	{
		// This relies on test 1 having left the choice on Today.
		filter("Completed Status");
		Gui.waitFor("completed hidden", () -> shown().equals(List.of("Held task", "Today task", "Undated task", "Yesterday task")));
		filter("On Hold Status");
		Gui.waitFor("on hold hidden", () -> shown().equals(List.of("Today task", "Undated task", "Yesterday task")));
		// A second click on each box unticks it.
		filter("Completed Status");
		filter("On Hold Status");
		Gui.waitFor("both back", () -> shown().equals(TODAY));
	}

	/* The arrows of the title bar move the day the choice counts from; the popup then names days. */
	@Test
	@Order(3)
	void dayInTitleBar()
	{
		day("Next day", 1);
		Gui.waitFor("tomorrow", () -> shown().equals(with(TODAY, "Tomorrow task")));
		// 1 + 4 = 5 days ahead, so Later task, which starts in 5 days, now counts as started.
		day("Next day", 4);
		Gui.waitFor("in five days", () -> shown().equals(with(TODAY, "Tomorrow task", "Later task")));
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 5);
		// The title bar shows the day as "MMM dd" in the default locale.
		String shownDay = new SimpleDateFormat("MMM dd").format(c.getTime());
		assertEquals(shownDay, Gui.edt(() -> GlobalFields.obj.scrObj.tc.date.getText()));
		TaskDisplayForm form = open();
		assertNotNull(TasksSteps.label(shownDay + " & Succeeding"));
		// Hidden again so that it does not hold the focus when the next popup opens.
		Gui.edt(() -> form.setVisible(false));
		// Back to today, so the day in the title bar matches the setup again.
		day("Previous day", 5);
		Gui.waitFor("today again", () -> shown().equals(TODAY));
	}
}
