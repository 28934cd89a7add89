package sync;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ClientMain.GlobalFields;

import Form.EditTask;

import Reminder.ReminderTask;

import StatusReport.ReportForm;

import TaskManage.TaskForm;
import TaskManage.TaskPPanel;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;
import support.Server;
import support.UserClient;

/*
 * One user on two clients. Client A runs in this JVM; client B is a UserClient with its own home folder and a copy
 * of A's InfoBean.txt, so it logs in at start. B is started for each check and stopped again; the test reads B's
 * list and its Taskdb.db. The tests build on each other in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TwoClientsTest
{
	static Server server;
	static File homeB;
	static UserClient clientB;

	@BeforeAll
	static void start() throws Exception
	{
		server = Server.startSignedIn("clientA");
	}

	@AfterAll
	static void stop() throws Exception
	{
		stopB();
		if (server != null)
			server.stop();
	}

	@Test
	@Order(1)
	void offlineTasksAreUploadedAtLogin() throws Exception
	{
		server.stop();
		Gui.waitFor("disconnected", () -> !GlobalFields.obj.ConnectionObj.connected);
		for (String title : new String[] { "One", "Two", "Three" })
			add(title);
		assertEquals(3, Gui.sql("select * from Tasks where synchronize = 'A' and ifnull(staskid, 0) = 0").size());

		server = Server.start("admin", "secret", "Administrator");
		Gui.waitRows("uploaded with server ids", null, "select * from Tasks where staskid > 0 and synchronize = ' '", 3);
		assertEquals(3, Gui.sql("select distinct staskid from Tasks").size());
	}

	@Test
	@Order(2)
	void secondClientReceivesThem() throws Exception
	{
		homeB = Gui.home("clientB");
		new File(homeB, "ToToDo/res").mkdirs();
		Files.copy(new File(GlobalFields.FilePath, "InfoBean.txt").toPath(), new File(homeB, "ToToDo/res/InfoBean.txt").toPath());
		startB();
		String q = "select t.title, t.staskid from Tasks t join UserTask u on u.TaskId = t.taskid and u.UserId = 1 order by t.staskid";
		shownByB(List.of("One", "Three", "Two"));
		assertEquals(Gui.sql(q), clientB.sql(q));
		stopB();
	}

	@Test
	@Order(3)
	void changesReachTheOtherClientAfterItsSync() throws Exception
	{
		EditTask edit = open("One");
		Gui.edt(() -> edit.taskObj.txttitle.setText("One edite"));
		type(edit.taskObj.txttitle, "d");
		Gui.edt(() -> {
			edit.taskObj.cboProgress.setSelectedItem("40");
			edit.taskObj.cboProgress.firePopupMenuWillBecomeInvisible();
		});
		Gui.press("<html><body><u>S</u>ave</body></html>");

		Gui.click(row("Two").jPanel1);
		Gui.click(Gui.find(JLabel.class, l -> "Completed".equals(l.getText()) && l.isShowing()));

		popup("Three", "Delete");
		Gui.answerOption();

		popup("One edited", "Post Report");
		ReportForm report = Gui.find(ReportForm.class, f -> f.isShowing());
		Gui.edt(() -> {
			Gui.all(report, JTextPane.class, p -> true).get(0).setText("Halfway there");
			report.savereport();
		});

		popup("One edited", "Reminder");
		ReminderTask reminder = Gui.find(ReminderTask.class, r -> r.isShowing());
		Gui.edt(() -> {
			reminder.chkstatus.setSelected(true);
			reminder.savereminder();
		});

		startB();
		shownByB(List.of("One edited", "Two"));
		clientB.waitRows("B has the reminder", "select * from ReminderTask r join Tasks t on t.taskid = r.TaskId where t.title = 'One edited' and r.ProgressStatus <> ' '", 1);
		clientB.waitRows("B has the report", "select * from StatusReport where Notes = 'Halfway there' and name = 'Administrator'", 1);
		String q = "select t.title, u.TStatus, t.progress from Tasks t join UserTask u on u.TaskId = t.taskid order by t.title";
		assertEquals(List.of(Map.of("title", "One edited", "tstatus", "P", "progress", "40"), Map.of("title", "Two", "tstatus", "C", "progress", "100")), clientB.sql(q));
		stopB();

		// a 10 may carry the status alone, without the progress
		Object two = Gui.sql("select staskid from Tasks where title = 'Two'").get(0).get("staskid");
		GlobalFields.obj.ConnectionObj.listernObj.CommandProcess("{\"Id\":10,\"T\":" + two + ",\"S\":\"O\",\"L\":\"" + System.currentTimeMillis() + "\"}");
		assertEquals("O", Gui.sql(q).get(1).get("tstatus"));
	}

	/* The server splits messages only outside JSON strings: the client sends a new task's description unescaped (3). */
	@Test
	@Order(4)
	void semicolonInDescriptionCrossesTheWire() throws Exception
	{
		Gui.click(GlobalFields.obj.scrObj.lbladd);
		EditTask add = Gui.find(EditTask.class, f -> f.isShowing() && "Add Task".equals(f.getTitle()));
		Gui.edt(() -> {
			add.taskObj.txttitle.setText("Semi");
			add.taskObj.etxtdescription.setText("first; second");
		});
		Gui.press("<html><body><u>S</u>ave</body></html>");
		Gui.waitRows("server id", null, "select * from Tasks where title = 'Semi' and staskid > 0", 1);

		startB();
		clientB.waitRows("B has the description", "select * from Tasks where title = 'Semi' and description = 'first; second'", 1);
		stopB();
	}

	/* A change made offline to a task another session deleted meanwhile is answered with 59: the client says so and drops the task. */
	@Test
	@Order(5)
	void offlineChangeToDeletedTaskIsAnswered59() throws Exception
	{
		// the connection drops, and stays down until the user reconnects
		GlobalFields.obj.ConnectionObj.socket.close();
		Gui.waitFor("disconnected", () -> GlobalFields.obj.scrObj.lblserver.getToolTipText().contains("Server Disconnected"));
		Gui.edt(() -> GlobalFields.obj.ConnectionObj.reconnectStop());

		Gui.click(row("One edited").jPanel1);
		Gui.click(Gui.find(JLabel.class, l -> "On Hold".equals(l.getText()) && l.isShowing()));
		Object sid = Gui.sql("select staskid from Tasks where title = 'One edited' and synchronize = 'U'").get(0).get("staskid");
		otherSession("{\"Id\":8,\"D\":[" + sid + "]}");

		Gui.click(GlobalFields.obj.scrObj.lbllogin);
		Gui.click(Gui.find(JLabel.class, l -> String.valueOf(l.getText()).contains("Connect Server") && l.isShowing()));
		assertEquals("Task already deleted", Gui.answerOption());
		Gui.waitFor("dropped", () -> titles().equals(List.of("Semi", "Two")));
	}

	/* ---- helpers ---- */

	/* Adds a task by typing its title into an empty row, as the user does. */
	static void add(String title)
	{
		TaskPPanel p = Gui.find(TaskPPanel.class, x -> x.isShowing());
		Gui.edt(() -> {
			p.setTextField();
			p.txttask.setText(title);
			p.txttask.postActionEvent();
		});
	}

	static TaskForm row(String title)
	{
		return Gui.find(TaskForm.class, f -> f.isShowing() && f.propertyObj != null && title.equals(f.propertyObj.Title));
	}

	/* Opens a task's dialog with a double click. */
	static EditTask open(String title)
	{
		Gui.click(row(title).tlabel, 2, MouseEvent.BUTTON1);
		return Gui.find(EditTask.class, f -> f.isShowing() && f.getTitle().startsWith(title + " -"));
	}

	/* Right-clicks a task and picks an entry of its menu. */
	static void popup(String title, String entry)
	{
		Gui.click(row(title).tlabel, 1, MouseEvent.BUTTON3);
		Gui.click(Gui.find(JLabel.class, l -> entry.equals(l.getText()) && l.isShowing()).getParent());
	}

	/* Key-typed events, as typing sends them (the dialogs note edited fields on them). */
	static void type(Component c, String text)
	{
		Gui.edt(() -> {
			for (char ch : text.toCharArray())
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
		});
	}

	/* Waits until B lists these tasks (sorted). */
	static void shownByB(List<String> titles) throws Exception
	{
		clientB.await("B lists " + titles, shown -> shown.equals(String.join("\t", titles)), "titles");
	}

	static List<String> titles()
	{
		try
		{
			return Gui.sql("select title from Tasks order by title").stream().map(r -> (String) r.get("title")).toList();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	static void startB() throws Exception
	{
		stopB();
		clientB = UserClient.start(homeB);
	}

	static void stopB() throws Exception
	{
		if (clientB != null)
		{
			clientB.stop();
			clientB = null;
		}
	}

	/* Another session of the same user sends a message; its reply to a following 5 shows the server is done with it. */
	static void otherSession(String message) throws Exception
	{
		try (Socket s = new Socket("127.0.0.1", 15110))
		{
			OutputStream out = s.getOutputStream();
			out.write(("{\"Id\":1,\"U\":\"admin\",\"P\":\"secret\"};" + message + ";{\"Id\":5};").getBytes());
			InputStream in = s.getInputStream();
			StringBuilder got = new StringBuilder();
			for (int c; !got.toString().contains("\"Id\":5") && (c = in.read()) != -1;)
				got.append((char) c);
		}
	}
}
