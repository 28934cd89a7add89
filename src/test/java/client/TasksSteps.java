package client;

import ClientMain.GlobalFields;

import DataStore.Taskdb;

import TaskManage.TaskForm;
import TaskManage.TaskPPanel;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;

import support.Gui;

/* What a user does with the task list of the client's main window, shared by the Tasks* tests. */
final class TasksSteps
{
	/**
	 * One Robot, created on first use and shared by all steps.
	 */
	private static Robot robot;

	private TasksSteps()
	{
	}

	/*
	 * A home folder whose Taskdb.db (made by the client's own Taskdb) holds personal tasks, in this order:
	 * {title, priority, status, start, due, completed}, the dates as days from today (9:00; completed: now), null for none.
	 */
	static File home(String name, Object[][] tasks) throws Exception
	{
		File home = Gui.home(name);
		Taskdb db = taskdb(home);
		for (Object[] t : tasks)
		{
			PreparedStatement ps = db.conn.prepareStatement("insert into Tasks (title, description, priority, progress, tasktype, synchronize, staskid, LocalPublic, Repeat, startdate, duedate, completeddate) values (?, '', ?, ?, 'P', 'A', 0, 1, '', ?, ?, ?)");
			ps.setString(1, (String) t[0]);
			ps.setString(2, (String) t[1]);
			// Completed tasks get progress 100, all others 0.
			ps.setString(3, "C".equals(t[2]) ? "100" : "0");
			// t[3..5] go to parameters 4..6. Start and due (i < 5) are at 9:00 and completed is at
			// the current time. For example, {.., -1, null, 0} means start yesterday at 9:00, no
			// due date, completed now.
			for (int i = 3; i < 6; i++)
				ps.setObject(i + 1, t[i] == null ? null : day((Integer) t[i], i < 5));
			ps.executeUpdate();
			ps.close();
			// max(taskid) is the row just inserted. Every task gets UserId 0 and SortOrder 0, and
			// its status goes into TStatus.
			db.stat.executeUpdate("insert into UserTask (UserId, TaskId, TStatus, SortOrder) values (0, (select max(taskid) from Tasks), '" + t[2] + "', 0)");
		}
		// Closed before the client opens the same file.
		db.conn.close();
		return home;
	}

	/* The client's own Taskdb made in a home folder's data folder (ToToDo/res), open for a test to fill before the client starts. */
	static Taskdb taskdb(File home) throws Exception
	{
		File res = new File(home, "ToToDo/res");
		res.mkdirs();
		// FilePath points at the folder before Taskdb is made. Gui.sql later reads Taskdb.db from
		// the same path.
		GlobalFields.FilePath = res.getPath();
		Taskdb db = new Taskdb();
		db.createdb();
		return db;
	}

	private static long day(int days, boolean nine)
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		if (nine)
		{
			c.set(Calendar.HOUR_OF_DAY, 9);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
		}
		return c.getTimeInMillis();
	}

	/* The titles of the task rows as they stand, top to bottom. */
	static List<String> titles()
	{
		return Gui.edt(() -> {
			List<TaskForm> forms = new ArrayList<>();
			for (Component c : GlobalFields.obj.scrObj.pnlcenter.getComponents())
				if (c instanceof TaskForm)
					forms.add((TaskForm) c);
			// Sorted by y, so the list follows the screen order and not the order of the
			// container.
			forms.sort(Comparator.comparingInt(Component::getY));
			List<String> out = new ArrayList<>();
			for (TaskForm f : forms)
				out.add(f.propertyObj.Title);
			return out;
		});
	}

	static void waitTitles(List<String> expected)
	{
		Gui.waitFor("rows " + expected, () -> titles().equals(expected));
	}

	/* The first empty row under the tasks. */
	static TaskPPanel emptyRow()
	{
		return Gui.edt(() -> {
			TaskPPanel first = null;
			for (Component c : GlobalFields.obj.scrObj.pnlcenter.getComponents())
				if (c instanceof TaskPPanel && (first == null || c.getY() < first.getY()))
					first = (TaskPPanel) c;
			return first;
		});
	}

	/* A showing label with this text, e.g. an entry of a popup. */
	static JLabel label(String text)
	{
		return Gui.find(JLabel.class, l -> text.equals(l.getText()) && l.isShowing());
	}

	/* The real mouse and keyboard (java.awt.Robot), for what reads the pointer or goes by the focus. */
	static Robot robot() throws Exception
	{
		if (robot == null)
			robot = new Robot();
		return robot;
	}

	static void moveTo(Component c, int x, int y) throws Exception
	{
		Point p = Gui.edt(c::getLocationOnScreen);
		robot().mouseMove(p.x + x, p.y + y);
		idle(150);
	}

	static void click(Component c, int button) throws Exception
	{
		moveTo(c, c.getWidth() / 2, c.getHeight() / 2);
		int mask = InputEvent.getMaskForButton(button);
		robot().mousePress(mask);
		robot().mouseRelease(mask);
		idle(300);
	}

	static void type(String text) throws Exception
	{
		for (char ch : text.toCharArray())
		{
			int code = KeyEvent.getExtendedKeyCodeForChar(ch);
			// Only upper-case letters get Shift, because the extended key code is the code of the
			// key. The texts typed here use letters and spaces only.
			if (Character.isUpperCase(ch))
				robot().keyPress(KeyEvent.VK_SHIFT);
			robot().keyPress(code);
			robot().keyRelease(code);
			if (Character.isUpperCase(ch))
				robot().keyRelease(KeyEvent.VK_SHIFT);
		}
		idle(200);
	}

	static void key(int code, int... modifiers) throws Exception
	{
		for (int m : modifiers)
			robot().keyPress(m);
		robot().keyPress(code);
		robot().keyRelease(code);
		for (int m : modifiers)
			robot().keyRelease(m);
		idle(300);
	}

	/* Presses on a title, moves in steps to y pixels below the top of another, and lets go. */
	static void drag(Component from, Component to, int y) throws Exception
	{
		// The press is 40 px into the title, not on its edge.
		moveTo(from, 40, from.getHeight() / 2);
		robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
		Point a = Gui.edt(from::getLocationOnScreen);
		Point b = Gui.edt(to::getLocationOnScreen);
		int y0 = a.y + from.getHeight() / 2;
		// 20 steps 50 ms apart, about 1 s in all, from the middle of from to y px below the top of
		// to, so that the drag code sees the motion.
		for (int i = 1; i <= 20; i++)
		{
			robot().mouseMove(a.x + 40, y0 + (b.y + y - y0) * i / 20);
			robot().delay(50);
		}
		// The pointer rests on the target before the release.
		idle(400);
		robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		idle(500);
		// the next move of the pointer over the list puts the dragged title's window away
		robot().mouseMove(a.x + 60, b.y + 2);
		robot().mouseMove(a.x + 61, b.y + 3);
		idle(300);
	}

	static void idle(int ms) throws Exception
	{
		// First the queued native events, then the delay, then an empty event-thread call, so that
		// events posted meanwhile have been handled.
		robot().waitForIdle();
		robot().delay(ms);
		Gui.edt(() -> {});
	}
}
