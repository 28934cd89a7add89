package admin;

import static admin.TaskSteps.addTask;
import static admin.TaskSteps.addUser;
import static admin.TaskSteps.bob;
import static admin.TaskSteps.cell;
import static admin.TaskSteps.open;
import static admin.TaskSteps.panel;
import static admin.TaskSteps.show;
import static admin.TaskSteps.template;
import static admin.TaskSteps.waitTitles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import AdminTool.AddTask;
import AdminTool.AdminMain;

import Datastore.AdminBean;
import Datastore.GlobalFields;

import StatusReport.ReportPanel;

import Task.TaskListing.headerChooser;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;
import support.Tool;
import support.UserClient;

/*
 * ManageTool lists a user's tasks (16 -> 18) and a team's (67 -> 70), shows each assignee's status behind "..."
 * (87 -> 88), a task's assignees and templates in its tab (32 -> 33), refreshes (79, RefreshTimer) and keeps the columns
 * of AdminBean. Bob and Carol are created in the tool; Bob's client runs beside it. The tests build on each other in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TaskListsTest
{
	@BeforeAll
	static void start() throws Exception
	{
		// columns chosen in an earlier session: Title, Status, Progress, Priority, Start Date (the list sorts by it), Assigned To
		TaskSteps.startWithBob("lists", res -> {
			AdminBean bean = new AdminBean();
			HashMap<Integer, Integer> list = new HashMap<>();
			// Keys are column numbers and values their widths. 8 is Assigned To in the list above,
			// and order 5 reads Priority's 100 back.
			for (int col : new int[] { 0, 1, 2, 3, 4, 8 })
				list.put(col, 100);
			bean.setList(list);
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(res, "AdminBean.txt"))))
			{
				out.writeObject(bean);
			}
			catch (Exception e)
			{
				// The Consumer cannot throw a checked exception, so it is wrapped.
				throw new RuntimeException(e);
			}
		});
		// Carol has no client of her own. She only takes part through tasks given to "Others".
		addUser("Carol", "carol", "pw");
	}

	@AfterAll
	static void stop() throws Exception
	{
		TaskSteps.stop();
	}

	@Test
	@Order(1)
	void listsTheTasksOfAUserAndOfATeam() throws Exception
	{
		show("Bob", false);
		addTask("Plan");
		// Neither Bob nor Carol has a team, so "Others" gives Review to both of them.
		show("Others", true);
		addTask("Review");
		// This waits on Bob's own client, so both tasks reached him and not just the tool.
		bob.waitRows("Bob has both", "select * from Tasks where title in ('Plan', 'Review')", 2);

		show("Carol", false);
		// Plan went to Bob alone, so Carol lists only Review.
		waitTitles("Review");
		show("Bob", false);
		waitTitles("Plan", "Review");
		assertEquals("Bob", cell("Plan", "Assigned To"));
		assertEquals("Bob, Carol", cell("Review", "Assigned To"));
		assertEquals("Assigned", cell("Review", "Status"));
		show("Others", true);
		waitTitles("Plan", "Review");
	}

	/* Assignees with different statuses show "..."; the mouse on it asks each one's status (87 -> 88). */
	@Test
	@Order(2)
	void dotsShowEachAssigneesStatus() throws Exception
	{
		// Bob puts Review on hold ("O"). Order 3 reads his status back as "O".
		bob.run("status", "Review", "O");
		Gui.waitFor("Bob's change shown (81)", () -> "On Hold".equals(cell("Review", "Status")));
		show("Others", true);
		// With Bob On Hold and Carol Assigned, the team's row has no single status to show.
		Gui.waitFor("...", () -> "...".equals(cell("Review", "Status")));

		JTable t = AdminMain.screenobj.tlist.jTable1;
		for (String column : new String[] { "Title", "Status" })
			Gui.later(() -> {
				Rectangle r = t.getCellRect(TaskSteps.row("Review"), t.getColumnModel().getColumnIndex(column), true);
				// The screen point is derived from the same spot, 5 pixels inside the cell, so
				// either coordinate pair names one place.
				Point screen = new Point(r.x + 5, r.y + 5);
				SwingUtilities.convertPointToScreen(screen, t);
				t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, screen.x, screen.y, 0, false, 0));
			});
		Gui.waitFor("status window", () -> AdminMain.screenobj.stt != null && AdminMain.screenobj.stt.isShowing());
		// A TreeSet sorts the labels and drops repeats, so the window's own order does not matter.
		TreeSet<String> shown = new TreeSet<>();
		for (JLabel l : Gui.all(AdminMain.screenobj.stt, JLabel.class, l -> l.getText() != null && l.getText().contains(" - ")))
			shown.add(l.getText());
		assertEquals(List.of("Bob - On Hold", "Carol - Assigned"), List.copyOf(shown));
	}

	/* The tab of a task ticks its assignees with their statuses and templates (33); a template chosen there reaches Bob (73). */
	@Test
	@Order(3)
	void taskTabShowsAssigneesAndTemplates() throws Exception
	{
		// Daily is sent straight to the server and then listed (43). O 1 with M "09:00 AM" should
		// arrive on Bob's client as "On Time 09:00 AM".
		Tool.send("{\"Id\":41,\"T\":\"Daily\",\"O\":1,\"M\":\"09:00 AM\"}");
		Tool.send("{\"Id\":43}");
		Gui.waitFor("template listed (44)", () -> GlobalFields.templates.containsKey("Daily"));

		AddTask tab = open("Review");
		template(tab, "Bob", "Daily");
		Gui.later(tab.btnsave::doClick);
		bob.waitRows("template reached Bob", "select * from Tasks where title = 'Review' and statusreport = 'On Time 09:00 AM'", 1);

		// The tab is reopened so the checks read what was saved, not what was just chosen.
		tab = open("Review");
		ReportPanel b = panel(tab, "Bob"), c = panel(tab, "Carol");
		assertTrue(b.displayname.isSelected() && c.displayname.isSelected());
		assertEquals("Daily", b.selected);
		// Carol was given no template, so she keeps the chooser's default text.
		assertEquals("Status Report...", c.selected);
		assertEquals("O", b.status);
		assertEquals("N", c.status);
		// The Administrator is listed in the tab but is not an assignee.
		assertFalse(panel(tab, "Administrator").displayname.isSelected());
	}

	/* The refresh icon repeats the shown listing (79), and so does RefreshTimer: Bob's own new task appears. */
	@Test
	@Order(4)
	void refreshShowsChangesMadeElsewhere() throws Exception
	{
		show("Bob", false);
		waitTitles("Plan", "Review");
		bob.run("add", "Own task");
		// The row counts as sent only once its staskid is above 0.
		bob.waitRows("sent", "select * from Tasks where title = 'Own task' and staskid > 0", 1);
		// Bob is already shown, so show uses the refresh icon (79).
		show("Bob", false);
		waitTitles("Own task", "Plan", "Review");

		bob.run("add", "Second own task");
		bob.waitRows("sent", "select * from Tasks where title = 'Second own task' and staskid > 0", 1);
		// The timer's action is run directly rather than waiting for it to fire. It is given no
		// event.
		Gui.edt(() -> AdminMain.screenobj.rt.actionPerformed(null));
		waitTitles("Own task", "Plan", "Review", "Second own task");
	}

	/* The columns come from AdminBean (written by an earlier session); the header's menu chooses others. */
	@Test
	@Order(5)
	void columnsComeFromAdminBeanAndAreChosen() throws Exception
	{
		assertEquals(List.of("Title", "Status", "Progress", "Priority", "Start Date", "Assigned To"), List.copyOf(AdminMain.screenobj.tlist.headerStr));
		assertEquals(100, AdminMain.screenobj.tlist.jTable1.getColumn("Priority").getPreferredWidth());

		JTable t = AdminMain.screenobj.tlist.jTable1;
		// A single right-click on the header opens the column chooser.
		Gui.click(t.getTableHeader(), 1, MouseEvent.BUTTON3);
		headerChooser chooser = Gui.find(headerChooser.class, c -> c.isShowing());
		Gui.edt(() -> {
			try
			{
				((JCheckBox) TaskSteps.field(chooser, "priority")).setSelected(false);
				((JCheckBox) TaskSteps.field(chooser, "due")).setSelected(true);
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
			// the chooser closes when it loses the focus; sent to it here, as no window manager need move the focus
			WindowEvent deactivated = new WindowEvent(chooser, WindowEvent.WINDOW_DEACTIVATED);
			for (WindowListener l : chooser.getWindowListeners())
				l.windowDeactivated(deactivated);
		});
		Gui.waitFor("chooser closed", () -> !chooser.isShowing());
		// Priority is dropped and Due Date takes its place after Start Date. The other columns
		// keep their order.
		assertEquals(List.of("Title", "Status", "Progress", "Start Date", "Due Date", "Assigned To"), List.copyOf(AdminMain.screenobj.tlist.headerStr));
		// The assignee column is still filled after the columns change.
		assertEquals("Bob, Carol", cell("Review", "Assigned To"));
	}

	/* Bob's client, started anew after a task was given to him, lists it with the others once it has synchronised (5, 15). */
	@Test
	@Order(6)
	void tasksGivenMeanwhileShowOnTheUsersClient() throws Exception
	{
		bob.stop();
		// The task is given while Bob's client is stopped, so only its synchronisation at start
		// can bring it.
		show("Bob", false);
		addTask("While away");
		bob = UserClient.start("bob", "pw");
		bob.run("shown", "While away");
		bob.run("shown", "Plan");
		bob.run("shown", "Own task");
	}
}
