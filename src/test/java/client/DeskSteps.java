package client;

import ClientMain.GlobalFields;

import Form.EditTask;

import TaskManage.TaskForm;
import TaskManage.TaskPPanel;

import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import support.Gui;

/* What a user does in the main window and a task's dialog, shared by the Timeline/Alerts/Repeat/Settings/SingleInstance tests. */
final class DeskSteps
{
	private DeskSteps()
	{
	}

	/* Clicks the first empty row, types the title and presses Enter. */
	static void typeTask(String title)
	{
		// The first showing task panel is taken as the empty row.
		TaskPPanel empty = Gui.find(TaskPPanel.class, p -> p.isShowing());
		Gui.click(empty);
		Gui.edt(() -> {
			empty.txttask.setText(title);
			// Stands for pressing Enter in the title field.
			empty.txttask.postActionEvent();
		});
		// Waits until the new task's row is listed.
		row(title);
	}

	static TaskForm row(String title)
	{
		return Gui.find(TaskForm.class, f -> f.propertyObj != null && title.equals(f.propertyObj.Title));
	}

	static int id(String title)
	{
		return Gui.edt(() -> row(title).propertyObj.TaskId);
	}

	/* A double click on the title opens the task's dialog. */
	static EditTask openTask(String title)
	{
		int id = id(title);
		Gui.click(row(title).tlabel, 2, MouseEvent.BUTTON1);
		// Task dialogs are kept in taskMap by task id.
		Gui.waitFor("task dialog", () -> GlobalFields.obj.taskMap.get(id) != null && GlobalFields.obj.taskMap.get(id).isShowing());
		return GlobalFields.obj.taskMap.get(id);
	}

	/* Right click on the title, then an entry of its popup (Reminder, Post Report, Delete). */
	static void popup(String title, String entry)
	{
		Gui.click(row(title).tlabel, 1, MouseEvent.BUTTON3);
		JLabel l = Gui.find(JLabel.class, x -> entry.equals(x.getText()) && x.isShowing());
		// The entry's label sits inside the clickable popup item, so its parent takes the click.
		Gui.click(l.getParent());
	}

	/* Clicks the calendar icon beside a date field, then the picker's buttons in turn ("<", ">", a day, Today). */
	static void pickDay(EditTask dialog, JLabel calendarIcon, String... buttons)
	{
		Gui.edt(() -> {
			// Cleared so the wait below sees the picker this click opens, not an earlier one.
			dialog.taskObj.dPicker = null;
		});
		Gui.click(calendarIcon);
		Gui.waitFor("date picker", () -> dialog.taskObj.dPicker != null && dialog.taskObj.dPicker.isShowing());
		for (String b : buttons)
			Gui.edt(() -> Gui.all(dialog.taskObj.dPicker, JButton.class, x -> b.equals(x.getText())).get(0).doClick());
	}

	/* Opens a combo box's list, picks the item and closes the list. */
	static void choose(JComboBox<?> box, String item)
	{
		Gui.edt(() -> {
			box.showPopup();
			box.setSelectedItem(item);
			box.hidePopup();
		});
	}

	/* Presses a showing button by the text it reads ("<u>S</u>ave" reads Save). */
	static void press(String text)
	{
		AbstractButton b = Gui.find(AbstractButton.class, x -> x.getText() != null && text.equals(x.getText().replaceAll("<[^>]*>", "")) && x.isShowing());
		// Queued so a modal dialog the button opens cannot block the test; the empty edt call
		// returns once the click has run.
		Gui.later(b::doClick);
		Gui.edt(() -> {});
	}

	/* The next minute, taken early enough in this one that what is set for it is saved before it begins. */
	static Calendar nextMinute()
	{
		// From second 45 on, wait, so at least 15 s remain to save something before the next
		// minute starts.
		while (Calendar.getInstance().get(Calendar.SECOND) >= 45)
			Gui.sleep(500);
		Calendar c = Calendar.getInstance();
		// Seconds are kept; callers use only the hour and minute.
		c.add(Calendar.MINUTE, 1);
		return c;
	}

	static String format(Calendar c, String pattern)
	{
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/* The one row of a query, or null. */
	static Map<String, Object> one(String query) throws Exception
	{
		List<Map<String, Object>> rows = Gui.sql(query);
		return rows.isEmpty() ? null : rows.get(0);
	}

	static Calendar day(Object millis)
	{
		Calendar c = Calendar.getInstance();
		// The column may come back as any numeric type, so it is read as a Number.
		c.setTimeInMillis(((Number) millis).longValue());
		return c;
	}
}
