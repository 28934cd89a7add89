package support;

import ClientMain.GlobalFields;
import ClientMain.SingleInstance;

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
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JTextPane;

/*
 * A second ToToDo client in a child JVM with its own home folder (this JVM runs the first client, and ManageTool in the
 * admin tests). Starting it closes the first client's single-instance listener on 15112; its relay port 15111 stays the
 * first client's. It signs in from its Login panel (or, with none given, with the InfoBean.txt in its home) and then does
 * what its user does on a task row, one command a line on its standard input; the test reads its Taskdb.db.
 */
public final class UserClient
{
	public final File home;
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

	public static UserClient start(String user, String password) throws Exception
	{
		return start(Gui.home(user), user, password);
	}

	/* In a home folder made before; login: user and password, or none. */
	public static UserClient start(File home, String... login) throws Exception
	{
		// Frees port 15112 for the child's single-instance listener. The first client does not
		// listen on it again.
		Field single = SingleInstance.class.getDeclaredField("lsoc");
		single.setAccessible(true);
		((ServerSocket) single.get(GlobalFields.singleObj)).close();
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// The child runs this class's main with the home folder first, then the optional user and
		// password.
		List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp, UserClient.class.getName(), home.getPath()));
		cmd.addAll(List.of(login));
		// Standard error goes to err.txt in the child's home. Standard output carries the @@ lines
		// that reply() reads.
		Process p = new ProcessBuilder(cmd).redirectError(new File(home, "err.txt")).start();
		UserClient c = new UserClient(home, p);
		// Blocks until the child has signed in. An @@error line or the child ending throws
		// instead.
		c.reply();
		return c;
	}

	/* Sends one command (see main) and waits until the client has done it. */
	public String run(String... command) throws Exception
	{
		// Arguments are tab-joined, so they may contain spaces but never a tab.
		in.println(String.join("\t", command));
		return reply();
	}

	/* Runs a command every 200 ms until its answer matches, for up to 30 s. */
	public void await(String what, Predicate<String> answer, String... command) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		// The command runs at least once. The deadline is checked only after an answer fails, then
		// it waits 200 ms and runs again.
		for (String got; !answer.test(got = run(command)); Thread.sleep(200))
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what + ": " + got);
	}

	/* What the client answered after @@ok ("look" answers: shown name, Manage Tool link shown, alerts showing, connected; tab-separated). */
	private String reply() throws Exception
	{
		// Lines without @@ are the client's own output and are skipped. End of stream means the
		// child has exited.
		for (String line; (line = out.readLine()) != null;)
			if (line.startsWith("@@"))
			{
				if (!line.startsWith("@@ok"))
					throw new AssertionError(line);
				// Drops "@@ok" and the space after it, so a bare @@ok gives "".
				return line.substring(4).trim();
			}
		throw new AssertionError("user client ended, see " + new File(home, "err.txt"));
	}

	public List<Map<String, Object>> sql(String query) throws Exception
	{
		return Gui.sql(new File(home, "ToToDo/res/Taskdb.db"), query);
	}

	/* Waits until a query on its database gives this many rows. */
	public void waitRows(String what, String query, int n)
	{
		Gui.waitRows(what, new File(home, "ToToDo/res/Taskdb.db"), query, n);
	}

	public void stop() throws Exception
	{
		process.destroy();
		process.waitFor();
	}

	/* In the child: args home[, user, password]. Commands: add TITLE (typed into an empty row), shown TITLE (waits for its row),
	   status TITLE CODE (the row's status menu), report TITLE NOTES (its status report form), progress TITLE PERCENT (its dialog,
	   saved), look, titles (of the rows it shows, sorted). */
	public static void main(String[] args) throws Exception
	{
		try
		{
			Gui.startClient(new File(args[0]));
			// With no user and password, login relies on the InfoBean.txt already in the home
			// folder.
			if (args.length > 1)
				Gui.login("localhost", args[1], args[2]);
			// A user id of 0 means not signed in yet.
			Gui.waitFor("connected", () -> GlobalFields.obj.ConnectionObj.connected && GlobalFields.beanObj.getUserId() != 0);
			System.out.println("@@ok");
		}
		catch (Throwable t)
		{
			System.out.println("@@error " + t);
			// Ends command handling, and the parent's reply() throws with this line.
			return;
		}
		BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = r.readLine()) != null;)
		{
			// Tab is the separator that run() uses. look and titles need no c[1].
			String[] c = line.split("\t");
			try
			{
				if (c[0].equals("look"))
				{
					// Read on the event thread, since these are Swing components.
					System.out.println("@@ok " + Gui.edt(() -> GlobalFields.obj.scrObj.lblusername.getText() + "\t" + GlobalFields.obj.scrObj.lblmanageusers.isVisible()
							+ "\t" + Gui.all(systemTray.AlertTask.class, a -> true).size() + "\t" + GlobalFields.obj.ConnectionObj.connected));
					continue;
				}
				if (c[0].equals("titles"))
				{
					// Sorted, so callers can compare against a fixed list.
					System.out.println("@@ok " + String.join("\t", Gui.all(TaskForm.class, f -> f.isShowing() && f.propertyObj != null).stream().map(f -> f.propertyObj.Title).sorted().toList()));
					continue;
				}
				if (c[0].equals("add"))
				{
					// The showing TaskPPanel is the row left empty for typing a new task.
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
					// The task dialog's title starts with the task title followed by " -".
					EditTask edit = Gui.find(EditTask.class, f -> f.isShowing() && f.getTitle().startsWith(c[1] + " -"));
					Gui.edt(() -> {
						edit.taskObj.cboProgress.setSelectedItem(c[2]);
						// Fired by hand, because setSelectedItem alone does not close a popup the
						// way a user's pick does.
						edit.taskObj.cboProgress.firePopupMenuWillBecomeInvisible();
					});
					Gui.press("<html><body><u>S</u>ave</body></html>");
				}
				System.out.println("@@ok");
			}
			catch (Throwable t)
			{
				// Reports the error and keeps reading, so later commands still run.
				System.out.println("@@error " + t);
			}
		}
	}
}
