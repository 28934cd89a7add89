package client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ClientMain.GlobalFields;

import DataStore.InfoBean;
import DataStore.Taskdb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import support.Gui;

/* The rule the Settings window rests on: at the first start of a day the client deletes tasks completed longer ago than the days kept,
   except repeating ones, with their reports; a task never on the server leaves the other tasks' reports alone. */
class SettingsKeepDaysTest
{
	@Test
	void oldCompletedTasksGoAtStart() throws Exception
	{
		File home = Gui.home("keepdays");
		Taskdb db = TasksSteps.taskdb(home);
		// 86,400,000 ms in a day.
		long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
		// title, completed (ms ago or null), repeat, server id
		Object[][] tasks = {{"Old daily", 20 * day, "Daily", 0}, {"Old synced", 20 * day, "", 55}, {"Old done", 20 * day, "", 0}, {"New done", day, "", 0}, {"Open", null, "", 0}};
		for (int i = 0; i < tasks.length; i++)
		{
			boolean done = tasks[i][1] != null;
			// A task with no server id (0) gets synchronize 'A'; one with id 55 gets an empty
			// flag. An open task gets a null completeddate.
			db.stat.executeUpdate("insert into Tasks (title, description, priority, progress, tasktype, synchronize, staskid, LocalPublic, completeddate, Repeat) values ('"
					+ tasks[i][0] + "', '', '4', '" + (done ? 100 : 0) + "', 'P', '" + ((Integer) tasks[i][3] == 0 ? "A" : "") + "', " + tasks[i][3] + ", 1, "
					+ (done ? now - (Long) tasks[i][1] : null) + ", '" + tasks[i][2] + "')");
			// Task ids run 1 to 5 in the order of the rows above.
			db.stat.executeUpdate("insert into UserTask (UserId, TaskId, TStatus, SortOrder) values (0, " + (i + 1) + ", '" + (done ? "C" : "A") + "', " + (i + 1) + ")");
			db.stat.executeUpdate("insert into StatusReport (Progress, Notes, STaskId, UserId, taskid, isSend) values (10, 'report of " + tasks[i][0] + "', " + tasks[i][3] + ", 0, " + (i + 1) + ", 0)");
		}
		// Closed before the client starts, so the client reads the rows just written.
		db.conn.close();
		// as the Settings window saves it: keep 7 days (the day of the last start is unset, so this start applies it)
		InfoBean bean = new InfoBean();
		bean.setDays(7);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(GlobalFields.FilePath, "InfoBean.txt"))))
		{
			out.writeObject(bean);
		}

		Gui.startClient(home);

		// At 20 days old, Old synced and Old done pass the 7 days kept and go; Old daily stays
		// because it repeats; New done is 1 day old.
		assertEquals(List.of("Old daily", "New done", "Open"), column("select title from Tasks order by taskid", "title"));
		assertEquals(3, Gui.sql("select * from UserTask").size());
		List<Object> reports = column("select Notes from StatusReport", "notes");
		assertTrue(reports.containsAll(List.of("report of New done", "report of Old daily", "report of Open")), reports.toString());
		// A deleted task's report goes with it, and the other tasks' reports stay.
		assertTrue(!reports.contains("report of Old synced"), reports.toString());
		// the synced one is to be deleted on the server at the next connection
		assertEquals(List.of(55), column("select staskid from dTasks", "staskid"));
		// The client still starts and lists the open task.
		assertTrue(Gui.edt(() -> DeskSteps.row("Open").isShowing()));
	}

	private static List<Object> column(String query, String name) throws Exception
	{
		return Gui.sql(query).stream().map((Map<String, Object> r) -> r.get(name)).collect(Collectors.toList());
	}
}
