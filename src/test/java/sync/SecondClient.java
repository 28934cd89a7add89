package sync;

import ClientMain.ToToDoMain;

import TaskManage.TaskForm;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import support.Gui;

/*
 * Main of a second client in a child JVM: starts ToToDoMain as its own main does, and every 200 ms writes
 * the titles of the task rows it shows, sorted, to shown.txt in user.home (so a test can see its list).
 */
public class SecondClient
{
	public static void main(String[] args) throws Exception
	{
		ToToDoMain.main();
		File home = new File(System.getProperty("user.home"));
		File tmp = new File(home, "shown.tmp");
		while (true)
		{
			Thread.sleep(200);
			List<String> titles = Gui.all(TaskForm.class, f -> f.isShowing() && f.propertyObj != null).stream().map(f -> f.propertyObj.Title).sorted().toList();
			Files.write(tmp.toPath(), titles);
			Files.move(tmp.toPath(), new File(home, "shown.txt").toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		}
	}
}
