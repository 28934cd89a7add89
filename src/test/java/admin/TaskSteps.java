package admin;

import AdminTool.AddTask;
import AdminTool.AdminMain;

import ClientMain.GlobalFields;

import ManageUser.ManageUserForm;

import StatusReport.ReportPanel;

import Task.TaskListForm;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Consumer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import selraNia.UserPanel;

import support.Gui;
import support.Server;
import support.Tool;
import support.UserClient;

/* What the administrator does in ManageTool (running in this JVM under the administrator's client), shared by the task tests. */
final class TaskSteps
{
	static Server server;
	static UserClient bob;

	private TaskSteps()
	{
	}

	/* The server stand-in, the administrator's client signed in, ManageTool started from it; beforeTool (or null) is done
	   in the data folder (ToToDo/res in the home folder) before the tool starts. */
	static void start(String name, Consumer<File> beforeTool) throws Exception
	{
		server = Server.startSignedIn(name);
		if (beforeTool != null)
			beforeTool.accept(new File(GlobalFields.FilePath));
		Tool.start();
		// The tree is filled once the Administrator appears as a user, not as a team.
		Gui.waitFor("user tree", () -> !Gui.all(UserPanel.class, p -> "Administrator".equals(p.name) && !p.getGroup()).isEmpty());
	}

	/* The same, then Bob (bob, pw) added in the tool and his client started beside it; returns his uid. */
	static int startWithBob(String name, Consumer<File> beforeTool) throws Exception
	{
		start(name, beforeTool);
		// Bob exists on the server before his client signs in with his login.
		int id = addUser("Bob", "bob", "pw");
		bob = UserClient.start("bob", "pw");
		return id;
	}

	static void stop() throws Exception
	{
		if (bob != null)
			bob.stop();
		if (server != null)
			server.stop();
	}

	/* Adds a user (no team, so under "Others") from Manage User's form (13 -> 23) and returns its uid. */
	static int addUser(String name, String login, String password) throws Exception
	{
		ManageUserForm form = ManageSteps.addForm();
		ManageSteps.fill(form, name, login, password, null);
		ManageSteps.save(form);
		// !getGroup() picks the user's panel, not a team of the same name.
		UserPanel p = Gui.find(UserPanel.class, u -> name.equals(u.name) && !u.getGroup());
		return Integer.parseInt(p.getUserId());
	}

	/* Clicks a user (or a team) in the user tree: 16 -> 18 (67 -> 70 for a team of several); the refresh icon (79) if already shown. */
	static void show(String name, boolean team)
	{
		clickToolbar("lbltask");
		UserPanel p = Gui.find(UserPanel.class, u -> name.equals(u.name) && u.getGroup() == team);
		if (Gui.edt(p::getSelection))
			clickToolbar("refresh");
		else
			Gui.click(p);
	}

	/* Waits until the task list shows exactly these titles. */
	static void waitTitles(String... titles)
	{
		// The titles are sorted and duplicates dropped, as titles() returns them. For example
		// ("Review", "Plan") gives [Plan, Review].
		List<String> want = new ArrayList<>(new TreeSet<>(Arrays.asList(titles)));
		Gui.waitFor("task list " + want, () -> titles().equals(want));
	}

	static List<String> titles()
	{
		return Gui.edt(() -> {
			JTable t = AdminMain.screenobj.tlist.jTable1;
			TreeSet<String> out = new TreeSet<>();
			for (int i = 0; i < t.getRowCount(); i++)
				out.add(t.getValueAt(i, t.getColumnModel().getColumnIndex("Title")).toString().split("\\^")[0]);
			return new ArrayList<>(out);
		});
	}

	/* The text of a row's cell under a column header ("Status", "Progress", ...). */
	static String cell(String title, String column)
	{
		return Gui.edt(() -> {
			JTable t = AdminMain.screenobj.tlist.jTable1;
			return t.getValueAt(row(title), t.getColumnModel().getColumnIndex(column)).toString();
		});
	}

	/**
	 * This reads the table directly, so it runs on the event thread. select, open and popup wrap
	 * it in Gui.edt.
	 */
	static int row(String title)
	{
		JTable t = AdminMain.screenobj.tlist.jTable1;
		for (int i = 0; i < t.getRowCount(); i++)
			if (t.getValueAt(i, t.getColumnModel().getColumnIndex("Title")).toString().startsWith(title + "^"))
				return i;
		throw new IllegalStateException("no row " + title + " in " + titles());
	}

	/* "+" above the list: the Add Task form for the shown user or team, with a title typed. */
	static AddTask newTask(String title)
	{
		Gui.click(AdminMain.screenobj.lbladdicon);
		TaskListForm form = Gui.find(TaskListForm.class, f -> f.isShowing());
		Gui.edt(() -> form.Tasks.txttitle.setText(title));
		return form.Tasks;
	}

	/* A new task, others ticked under "Assigned To" too; Save sends 22, 62 lists it. */
	static void addTask(String title, String... alsoFor)
	{
		AddTask t = newTask(title);
		for (String name : alsoFor)
			Gui.click(Gui.all(t.pnlusers, ReportPanel.class, p -> name.equals(p.name) && !p.getUserId().equals("-1")).get(0).lbldisplayname);
		// The click is posted without waiting on it. The listing is awaited below instead.
		Gui.later(t.btnsave::doClick);
		// contains, not equals, because other tasks may already be listed.
		Gui.waitFor(title + " listed", () -> titles().contains(title));
	}

	/* Selects a row, as a click does (mouse released on it). */
	static void select(String title)
	{
		JTable t = AdminMain.screenobj.tlist.jTable1;
		int r = Gui.edt(() -> row(title));
		// The row is selected first. The tool acts on the mouse release that follows.
		Gui.edt(() -> t.setRowSelectionInterval(r, r));
		release(t, r, 1, MouseEvent.BUTTON1);
	}

	/* Double-clicks a row: its tab opens (32 -> 33 brings the assignees, 47 -> 48 its first report page). */
	static AddTask open(String title)
	{
		JTable t = AdminMain.screenobj.tlist.jTable1;
		int r = Gui.edt(() -> row(title));
		Gui.edt(() -> t.setRowSelectionInterval(r, r));
		release(t, r, 2, MouseEvent.BUTTON1);
		// The title check keeps an earlier tab from passing. taskusers set means 33 has arrived.
		Gui.waitFor("tab of " + title, () -> AdminMain.screenobj.tlist.Task_2 != null && AdminMain.screenobj.tlist.Task_2.isShowing()
				&& title.equals(AdminMain.screenobj.tlist.Task_2.txttitle.getText()) && AdminMain.screenobj.tlist.Task_2.taskusers != null);
		return AdminMain.screenobj.tlist.Task_2;
	}

	/* Picks a user's report template in a task tab: the name under the mouse shows the chooser. */
	static void template(AddTask tab, String user, String template)
	{
		ReportPanel p = panel(tab, user);
		// Only the mouse entering the name shows the chooser, so that event is sent instead of a
		// click.
		Gui.edt(() -> p.lbldisplayname.dispatchEvent(new MouseEvent(p.lbldisplayname, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 1, 1, 0, false)));
		Gui.waitFor("template chooser shown", p.report::isShowing);
		Gui.click(p.report);
		JCheckBoxMenuItem item = Gui.find(JCheckBoxMenuItem.class, m -> template.equals(m.getText()) && m.isShowing());
		Gui.later(item::doClick);
		Gui.waitFor("chosen", () -> template.equals(p.selected));
	}

	/* A user's line under "Assigned To" in a task tab (filled when 33 arrives). */
	static ReportPanel panel(AddTask tab, String name)
	{
		return Gui.find(ReportPanel.class, p -> name.equals(p.name) && !p.getUserId().equals("-1") && SwingUtilities.isDescendingFrom(p, tab));
	}

	/* Right-clicks a row and picks an entry of its menu. */
	static void popup(String title, String entry)
	{
		JTable t = AdminMain.screenobj.tlist.jTable1;
		int r = Gui.edt(() -> row(title));
		Gui.edt(() -> t.setRowSelectionInterval(r, r));
		release(t, r, 1, MouseEvent.BUTTON3);
		JMenuItem item = Gui.find(JMenuItem.class, m -> entry.equals(m.getText()) && m.isShowing());
		Gui.later(item::doClick);
	}

	private static void release(JTable t, int r, int count, int button)
	{
		Rectangle rc = Gui.edt(() -> t.getCellRect(r, 0, true));
		// The mask matches the button, and only a right button release is marked as a popup
		// trigger.
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
		Gui.later(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), mask, rc.x + 5, rc.y + 5, count, button == MouseEvent.BUTTON3, button)));
		// The empty call returns once the posted release has been handled, since the event thread
		// runs its tasks in order.
		Gui.edt(() -> {});
	}

	/* Key-typed events, as typing sends them (the task tab notes edited fields on them). */
	static void type(Component c, String text)
	{
		Gui.edt(() -> {
			for (char ch : text.toCharArray())
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
		});
	}

	/* Clicks a label of the tool's toolbar: lbltask (Tasks), lblreport (Report Status), refresh. */
	static void clickToolbar(String name)
	{
		try
		{
			Gui.click((Component) field(AdminMain.screenobj.toolbar, name));
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	static Object field(Object o, String name) throws Exception
	{
		// getDeclaredField sees only the class's own fields, not inherited ones. setAccessible
		// lets private ones be read.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
