package admin;

import ClientMain.GlobalFields;

import Form.EditTask;

import StatusReport.ReportForm;

import TaskManage.TaskForm;
import TaskManage.TaskPPanel;
import TaskManage.TaskStatus;

import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.swing.JTextPane;

import support.Gui;

/*
 * The ToToDo client of a user the tool created, in a child JVM with its own home folder (this JVM runs the
 * administrator's client and ManageTool). Start it after TaskSteps.start closed the first client's single-instance
 * listener on 15112; its relay port 15111 stays the first client's. It signs in from its Login panel and then does
 * what its user does on a task row, one command a line on its standard input; the test reads its Taskdb.db.
 */
final class UserClient
{
	final File home;
	private final Process process;
	private final BufferedReader out;
	private final PrintWriter in;

	private UserClient(File home, Process process)
	{
		this.home = home;
		this.process = process;
		out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		in = new PrintWriter(process.getOutputStream(), true);
	}

	static UserClient start(String user, String password) throws Exception
	{
		File home = Gui.home(user);
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp, UserClient.class.getName(), home.getPath(), user, password)
				.redirectError(new File(home, "err.txt")).start();
		UserClient c = new UserClient(home, p);
		c.reply();
		return c;
	}

	/* Sends one command (see main) and waits until the client has done it. */
	String run(String... command) throws Exception
	{
		in.println(String.join("\t", command));
		return reply();
	}

	/* What the client answered after @@ok ("look" answers: shown name, Manage Tool link shown, alerts showing, connected; tab-separated). */
	private String reply() throws Exception
	{
		for (String line; (line = out.readLine()) != null;)
			if (line.startsWith("@@"))
			{
				if (!line.startsWith("@@ok"))
					throw new AssertionError(line);
				return line.substring(4).trim();
			}
		throw new AssertionError("user client ended, see " + new File(home, "err.txt"));
	}

	List<Map<String, Object>> sql(String query) throws Exception
	{
		return Gui.sql(new File(home, "ToToDo/res/Taskdb.db"), query);
	}

	/* Waits until a query on its database gives this many rows. */
	void waitRows(String what, String query, int n)
	{
		Gui.waitFor(what, 30000, () -> {
			try
			{
				return sql(query).size() == n;
			}
			catch (Exception e)
			{
				return false;
			}
		});
	}

	void stop() throws Exception
	{
		process.destroy();
		process.waitFor();
	}

	/* In the child: args home, user, password. Commands: add TITLE (typed into an empty row), status TITLE CODE (the row's status
	   menu), report TITLE NOTES (its status report form), progress TITLE PERCENT (its dialog, saved), look. */
	public static void main(String[] args) throws Exception
	{
		try
		{
			Gui.startClient(new File(args[0]));
			Gui.login("localhost", args[1], args[2]);
			Gui.waitFor("connected", () -> GlobalFields.obj.ConnectionObj.connected && GlobalFields.beanObj.getUserId() != 0);
			System.out.println("@@ok");
		}
		catch (Throwable t)
		{
			System.out.println("@@error " + t);
			return;
		}
		BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = r.readLine()) != null;)
		{
			String[] c = line.split("\t");
			try
			{
				if (c[0].equals("look"))
				{
					System.out.println("@@ok " + Gui.edt(() -> GlobalFields.obj.scrObj.lblusername.getText() + "\t" + GlobalFields.obj.scrObj.lblmanageusers.isVisible()
							+ "\t" + Gui.all(systemTray.AlertTask.class, a -> true).size() + "\t" + GlobalFields.obj.ConnectionObj.connected));
					continue;
				}
				if (c[0].equals("add"))
				{
					TaskPPanel empty = Gui.find(TaskPPanel.class, x -> x.isShowing());
					Gui.edt(() -> {
						empty.setTextField();
						empty.txttask.setText(c[1]);
						empty.txttask.postActionEvent();
					});
					System.out.println("@@ok");
					continue;
				}
				// a row of the list as loaded last (the client reloads it on its socket's thread after 35, 17, 24, 15 ...)
				TaskForm row = Gui.find(TaskForm.class, f -> f.isShowing() && f.propertyObj != null && c[1].equals(f.propertyObj.Title)
						&& GlobalFields.obj.tasklist.containsKey(f.propertyObj.TaskId));
				if (c[0].equals("status"))
					Gui.edt(() -> new TaskStatus(row, 0, 0).changestatus(c[2]));
				else if (c[0].equals("report"))
					Gui.edt(() -> {
						ReportForm form = new ReportForm(row.propertyObj);
						Gui.all(form, JTextPane.class, p -> true).get(0).setText(c[2]);
						form.savereport();
					});
				else if (c[0].equals("progress"))
				{
					Gui.click(row.tlabel, 2, MouseEvent.BUTTON1);
					EditTask edit = Gui.find(EditTask.class, f -> f.isShowing() && f.getTitle().startsWith(c[1] + " -"));
					Gui.edt(() -> {
						edit.taskObj.cboProgress.setSelectedItem(c[2]);
						edit.taskObj.cboProgress.firePopupMenuWillBecomeInvisible();
					});
					Gui.press("<html><body><u>S</u>ave</body></html>");
				}
				System.out.println("@@ok");
			}
			catch (Throwable t)
			{
				System.out.println("@@error " + t);
			}
		}
	}
}
