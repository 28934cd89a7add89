package client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ClientMain.GlobalFields;

import DataStore.Taskdb;

import TaskManage.TaskForm;

import java.io.File;

import org.junit.jupiter.api.Test;

import support.Gui;

/* The client starts as ToToDoMain.main does and lists a task stored in its Taskdb.db. */
class StartTest
{
	@Test
	void mainWindowListsStoredTask() throws Exception
	{
		File home = Gui.home("start");
		// UserTask links task 1 to user 0 as open ('A'); the task is listed only with this row.
		Taskdb db = TasksSteps.taskdb(home);
		db.stat.executeUpdate("insert into Tasks (title, description, priority, progress, tasktype, synchronize, staskid, LocalPublic) values ('Stored task', '', '4', '0', 'P', 'A', 0, 1)");
		db.stat.executeUpdate("insert into UserTask (UserId, TaskId, TStatus, SortOrder) values (0, 1, 'A', 1)");
		// Closed before the client starts, so the client opens the file itself.
		db.conn.close();

		Gui.startClient(home);

		// The client keeps its files under ToToDo/res in the given home.
		assertEquals(new File(home, "ToToDo/res").getPath(), GlobalFields.FilePath);
		TaskForm row = Gui.find(TaskForm.class, f -> f.propertyObj != null && "Stored task".equals(f.propertyObj.Title));
		assertTrue(Gui.edt(row::isShowing));
	}
}
