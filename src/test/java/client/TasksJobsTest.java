package client;

import static client.DeskSteps.row;
import static client.TasksSteps.titles;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ClientMain.GlobalFields;

import Form.EditTask;
import Form.TaskDisplayForm;

import Sorting.SortForm;

import TaskManage.TaskForm;
import TaskManage.TaskPopupDialog;
import TaskManage.TaskStatus;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import progressbar.ProgressWindow;

import support.Gui;

/* The jobs of the task list, one after the other on tasks typed into one offline client. */
@TestMethodOrder(OrderAnnotation.class)
class TasksJobsTest
{
	@BeforeAll
	static void start() throws Exception
	{
		Gui.startClient(Gui.home("tasksjobs"));
	}

	/* The task's row in Taskdb.db (Tasks with its UserTask), or null. */
	private static Map<String, Object> task(String title)
	{
		try
		{
			// The title goes into the SQL text as it is, so the titles used here contain no single
			// quote.
			List<Map<String, Object>> rows = Gui.sql("select * from Tasks t join UserTask u on u.TaskId = t.taskid where title = '" + title + "'");
			// Only the first row is returned. The join gives one row for each UserTask of the
			// task.
			return rows.isEmpty() ? null : rows.get(0);
		}
		catch (Exception e)
		{
			// Unchecked, so it can be thrown inside waitFor conditions. waitFor treats a
			// RuntimeException as "not yet" and tries again.
			throw new RuntimeException(e);
		}
	}

	/* Toolbar Add Task -> Add Task window -> Save; then titles typed on the empty row with Enter. */
	@Test
	@Order(1)
	void addTask() throws Exception
	{
		Gui.click(GlobalFields.obj.scrObj.lbladd);
		EditTask add = Gui.find(EditTask.class, w -> "Add Task".equals(w.getTitle()));
		// The priority box is the combo box that still shows its default, Low.
		JComboBox<?> priority = Gui.all(add, JComboBox.class, c -> "Low".equals(c.getSelectedItem())).get(0);
		Gui.edt(() -> {
			add.taskObj.txttitle.setText("Buy milk");
			priority.setSelectedItem("High");
		});
		DeskSteps.press("Save");
		Gui.waitFor("row", () -> titles().contains("Buy milk"));
		// High is stored as the text "2", and the task type as "P", the same type home() gives
		// personal tasks.
		assertEquals("2", task("Buy milk").get("priority"));
		assertEquals("P", task("Buy milk").get("tasktype"));

		for (String title : new String[] {"Call Bob", "Pay rent"})
		{
			// Typed with the real mouse and keyboard, because the entry row reads keys through the
			// focus.
			TasksSteps.click(TasksSteps.emptyRow(), MouseEvent.BUTTON1);
			TasksSteps.type(title);
			TasksSteps.key(KeyEvent.VK_ENTER);
		}
		TasksSteps.waitTitles(List.of("Buy milk", "Call Bob", "Pay rent"));
		assertNotNull(task("Pay rent"));
		// the Enter that added the task does not open it as well; the entry field waits on the next row
		assertTrue(Gui.all(EditTask.class, Window::isShowing).isEmpty());
		assertTrue(Gui.edt(() -> TasksSteps.emptyRow().txttask.isVisible()));
	}

	/* A double click on the title opens its details; the title and due date changed there are saved. */
	@Test
	@Order(2)
	void editTask() throws Exception
	{
		Gui.click(row("Pay rent").tlabel, 2, MouseEvent.BUTTON1);
		EditTask edit = Gui.find(EditTask.class, w -> "Pay rent - Task Details".equals(w.getTitle()));
		TasksSteps.click(edit.taskObj.txttitle, MouseEvent.BUTTON1);
		// Ctrl+A selects the old title so that the typed text replaces it.
		TasksSteps.key(KeyEvent.VK_A, KeyEvent.VK_CONTROL);
		TasksSteps.type("Pay the rent");
		Gui.click(edit.taskObj.p2.date);
		Gui.press("Tomorrow");
		DeskSteps.press("Save");
		Gui.waitFor("saved", () -> titles().contains("Pay the rent"));
		Calendar due = Calendar.getInstance();
		due.setTimeInMillis(((Number) task("Pay the rent").get("duedate")).longValue());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Only the day is compared, not the time.
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), due.get(Calendar.DAY_OF_YEAR));
		assertTrue(Gui.edt(() -> row("Pay the rent").tlabel.getText().contains("Due: Tomorrow")));
	}

	/* Right click -> the task's popup; status from the status icon, progress from the bar, complete by right click on the icon. */
	@Test
	@Order(3)
	void statusProgressComplete() throws Exception
	{
		TaskForm bob = row("Call Bob");
		Gui.click(bob.tlabel, 1, MouseEvent.BUTTON3);
		TaskPopupDialog popup = Gui.find(TaskPopupDialog.class, w -> true);
		for (String entry : new String[] {"Reminder", "Post Report", "Delete"})
			assertEquals(1, Gui.all(popup, JLabel.class, l -> entry.equals(l.getText())).size());
		// Closed so that the popup does not cover the row for the next clicks.
		Gui.edt(() -> popup.setVisible(false));

		Gui.click(bob.jPanel1);
		TaskStatus status = Gui.find(TaskStatus.class, w -> true);
		Gui.click(Gui.all(status, JLabel.class, l -> "Progress".equals(l.getText())).get(0));
		Gui.waitFor("in progress", () -> "P".equals(task("Call Bob").get("tstatus")));

		// Hovering the progress bar opens a ProgressWindow. The width check picks that window.
		TasksSteps.moveTo(bob.pb, 5, 4);
		ProgressWindow bar = Gui.find(ProgressWindow.class, w -> w.getWidth() > 100);
		TasksSteps.moveTo(bar, 51, bar.getHeight() / 2);
		TasksSteps.robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
		TasksSteps.robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// the bar reads where the pointer is when it gets the click: leave it there till then
		TasksSteps.idle(300);
		// Moved off the bar only after the click has been handled.
		TasksSteps.moveTo(bar, 51, 120);
		Gui.waitFor("progress", () -> "50".equals(task("Call Bob").get("progress")));

		// A right click on the status icon completes the task, which also sets progress to 100 and
		// the completed date.
		Gui.click(bob.jPanel1, 1, MouseEvent.BUTTON3);
		Gui.waitFor("completed", () -> "C".equals(task("Call Bob").get("tstatus")));
		assertEquals("100", task("Call Bob").get("progress"));
		assertNotNull(task("Call Bob").get("completeddate"));
		assertTrue(Gui.edt(() -> row("Call Bob").tlabel.getText().contains("line-through")));
	}

	/* The Del key on the selected task, answered Yes. */
	@Test
	@Order(4)
	void deleteTask() throws Exception
	{
		// A new task, so that the delete does not touch the tasks the later tests use.
		TasksSteps.click(TasksSteps.emptyRow(), MouseEvent.BUTTON1);
		TasksSteps.type("Fix bike");
		TasksSteps.key(KeyEvent.VK_ENTER);
		Gui.waitFor("row", () -> titles().contains("Fix bike"));
		Gui.click(row("Fix bike").tlabel);
		Gui.key(GlobalFields.obj.scrObj.lbllogin, KeyEvent.VK_DELETE);
		// answerOption presses the first button, here Yes.
		assertEquals("Are you sure to delete the selected task ?", Gui.answerOption());
		Gui.waitFor("gone", () -> !titles().contains("Fix bike"));
		assertEquals(null, task("Fix bike"));
		assertEquals(List.of("Buy milk", "Call Bob", "Pay the rent"), titles().stream().sorted().toList());
	}

	/* Toolbar Sort -> Priority, then Due date. */
	@Test
	@Order(5)
	void sortTasks() throws Exception
	{
		Gui.click(GlobalFields.obj.scrObj.lblsort);
		Gui.find(SortForm.class, w -> true);
		// The click goes to the label's parent, the panel of the entry.
		Gui.click(TasksSteps.label("Priority").getParent());
		// High first; of the two Low ones, the one started earlier (saved from its details: no seconds)
		TasksSteps.waitTitles(List.of("Buy milk", "Pay the rent", "Call Bob"));
		// The sort is stored as 2 for Priority.
		assertEquals(2, GlobalFields.beanObj.getSortOrder());

		Gui.click(GlobalFields.obj.scrObj.lblsort);
		Gui.click(TasksSteps.label("Due date").getParent());
		// by start; of the two started together, the one with a due date first
		TasksSteps.waitTitles(List.of("Pay the rent", "Buy milk", "Call Bob"));
		// The sort is stored as 1 for Due date.
		assertEquals(1, GlobalFields.beanObj.getSortOrder());
	}

	/* A task typed in on the next day of the title bar; back on today it shows only for Today & Tomorrow; completed ones can be hidden. */
	@Test
	@Order(6)
	void filterTasks() throws Exception
	{
		JLabel next = Gui.all(GlobalFields.obj.scrObj.tc, JLabel.class, l -> "Next day".equals(l.getToolTipText())).get(0);
		JLabel previous = Gui.all(GlobalFields.obj.scrObj.tc, JLabel.class, l -> "Previous day".equals(l.getToolTipText())).get(0);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		Gui.click(next);
		assertEquals(new SimpleDateFormat("MMM dd").format(tomorrow.getTime()), Gui.edt(() -> GlobalFields.obj.scrObj.tc.date.getText()));
		// Moving off today sets the calendar filter.
		assertTrue(GlobalFields.beanObj.getCalFilter());
		TasksSteps.click(TasksSteps.emptyRow(), MouseEvent.BUTTON1);
		TasksSteps.type("Plan trip");
		TasksSteps.key(KeyEvent.VK_ENTER);
		Gui.waitFor("row", () -> titles().contains("Plan trip"));

		Gui.click(previous);
		// Also waits for Buy milk, so a list that is empty while it is rebuilt does not pass as
		// "hidden".
		Gui.waitFor("tomorrow's task hidden today", () -> !titles().contains("Plan trip") && titles().contains("Buy milk"));

		Gui.click(GlobalFields.obj.scrObj.lblfilter);
		Gui.find(TaskDisplayForm.class, w -> true);
		Gui.click(TasksSteps.label("Today & Tomorrow"));
		Gui.waitFor("today and tomorrow", () -> titles().contains("Plan trip"));
		// 2 is Today & Tomorrow.
		assertEquals(2, GlobalFields.beanObj.getFilter());

		Gui.click(GlobalFields.obj.scrObj.lblfilter);
		Gui.click(Gui.find(JCheckBox.class, c -> "Completed Status".equals(c.getText())));
		Gui.waitFor("completed hidden", () -> !titles().contains("Call Bob") && titles().contains("Plan trip"));
		assertTrue(GlobalFields.beanObj.getComplete());
	}

	/* Delete from the popup: answered No keeps the task, answered Yes removes it. */
	@Test
	@Order(7)
	void deleteFromPopup()
	{
		// No comes first: row("Plan trip") on the Yes pass only finds the row if No kept the task.
		for (String answer : new String[] {"No", "Yes"})
		{
			Gui.click(row("Plan trip").tlabel, 1, MouseEvent.BUTTON3);
			TaskPopupDialog popup = Gui.find(TaskPopupDialog.class, w -> true);
			Gui.click(Gui.all(popup, JLabel.class, l -> "Delete".equals(l.getText())).get(0).getParent());
			JOptionPane pane = Gui.find(JOptionPane.class, p -> true);
			JButton b = Gui.all(pane, JButton.class, x -> answer.equals(x.getText())).get(0);
			// Pressed without waiting, since the pane is modal. The wait below then checks that it
			// closed.
			Gui.later(b::doClick);
			Gui.waitFor("answered", () -> Gui.all(JOptionPane.class, p -> true).isEmpty());
			// Hidden, so that the next right click opens a new popup.
			Gui.edt(() -> popup.setVisible(false));
		}
		Gui.waitFor("gone", () -> !titles().contains("Plan trip"));
		assertEquals(null, task("Plan trip"));
		assertEquals(List.of("Buy milk", "Pay the rent"), titles().stream().sorted().toList());
	}
}
