package admin;

import static admin.TaskSteps.addTask;
import static admin.TaskSteps.bob;
import static admin.TaskSteps.clickToolbar;
import static admin.TaskSteps.field;
import static admin.TaskSteps.open;
import static admin.TaskSteps.select;
import static admin.TaskSteps.show;
import static admin.TaskSteps.template;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import AdminTool.AddTask;
import AdminTool.AdminMain;

import Datastore.GlobalFields;

import StatusReport.AddReport;
import StatusReport.CheckBoxList;

import Task.TaskListing.Taskdes;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;
import support.Tool;

/*
 * Report templates are added (41), edited (53, 73 to the users of it), deleted (42) and listed (43 -> 44) on the
 * Report Status page; the status reports Bob writes on his client (45) are read in the tool page by page (47 -> 48).
 * The tests build on each other in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TemplatesReportsTest
{
	@BeforeAll
	static void start() throws Exception
	{
		TaskSteps.startWithBob("templates", null);
	}

	@AfterAll
	static void stop() throws Exception
	{
		TaskSteps.stop();
	}

	@Test
	@Order(1)
	void templatesAreAddedEditedDeletedAndListed() throws Exception
	{
		clickToolbar("lblreport");
		Gui.click(AdminMain.screenobj.rp.lbladdreport);
		AddReport add = dialog();
		Gui.edt(() -> text(add).setText("Morning"));
		// "On time" must be picked before a time can be ticked.
		Gui.later(((JRadioButton) get(add, "rdontime"))::doClick);
		tick(add, "09:00 AM");
		ok(add);
		Gui.click(AdminMain.screenobj.rp.lbladdreport);
		AddReport add2 = dialog();
		Gui.edt(() -> {
			text(add2).setText("Hourly");
			((JSpinner) get(add2, "spnevery")).setValue(2);
		});
		ok(add2);
		// rows() sorts, so Hourly comes before Morning whatever the table's order.
		Gui.waitFor("both listed", () -> rows().equals(List.of("Hourly: For Every 2 Hours", "Morning: On Time 09:00 AM")));

		show("Bob", false);
		addTask("Plan");
		AddTask tab = open("Plan");
		template(tab, "Bob", "Morning");
		Gui.later(tab.btnsave::doClick);
		bob.waitRows("template reached Bob", "select * from Tasks where title = 'Plan' and statusreport = 'On Time 09:00 AM'", 1);

		clickToolbar("lblreport");
		selectTemplate("Morning");
		// Double-clicking the selected row opens it for editing.
		Gui.click(AdminMain.screenobj.rp.tblreport, 2, MouseEvent.BUTTON1);
		AddReport edit = dialog();
		assertFalse(text(edit).isEditable());
		tick(edit, "02:00 PM");
		ok(edit);
		// The times are joined by a comma: "On Time 09:00 AM,02:00 PM". The change reaches Bob's
		// task because he uses Morning.
		bob.waitRows("edited template reached Bob (73)", "select * from Tasks where title = 'Plan' and statusreport = 'On Time 09:00 AM,02:00 PM'", 1);

		selectTemplate("Hourly");
		Gui.click(AdminMain.screenobj.rp.lbldeletereport);
		assertEquals("Are you sure to delete the selected item(s) ?", Gui.answerOption());
		Gui.waitFor("deleted", () -> rows().equals(List.of("Morning: On Time 09:00 AM,02:00 PM")));

		// what the server keeps, as the tool gets it when it starts
		GlobalFields.templates.clear();
		// The map was cleared first, so the wait sees only the server's answer.
		Tool.send("{\"Id\":43}");
		Gui.waitFor("listed (44)", () -> GlobalFields.templates.containsKey("Morning"));
		// Leaving the page and coming back redraws it from the relisted templates.
		clickToolbar("lbltask");
		clickToolbar("lblreport");
		assertEquals(List.of("Morning: On Time 09:00 AM,02:00 PM"), rows());
	}

	/* Twelve reports: the task's tab shows the newest ten, then the other two (10 a page). */
	@Test
	@Order(2)
	void reportsAreReadPageByPageInTheTaskTab() throws Exception
	{
		for (int i = 1; i <= 12; i++)
		{
			// %02d keeps the titles in step with page(). The pause keeps each report after the one
			// before, as pages run newest first.
			bob.run("report", "Plan", String.format("Report %02d", i));
			Gui.sleep(10);
		}
		show("Bob", false);
		AddTask tab = open("Plan");
		// the page's text comes before its Next/Previous state: wait for both
		Gui.waitFor("page 1", () -> reports(tab.reportPane.getText()).equals(page(12, 3))
				&& tab.lblnext.isEnabled() && tab.lbllast.isEnabled() && !tab.lblprevious.isEnabled());
		// stc holds the total of 12, not just the ten on the page.
		assertEquals(12, tab.stc);

		Gui.click(tab.lblnext);
		Gui.waitFor("page 2", () -> reports(tab.reportPane.getText()).equals(page(2, 1))
				&& !tab.lblnext.isEnabled() && !tab.lbllast.isEnabled() && tab.lblprevious.isEnabled() && tab.lblfirst.isEnabled());

		Gui.click(tab.lblfirst);
		Gui.waitFor("page 1 again", () -> reports(tab.reportPane.getText()).equals(page(12, 3)));
		Gui.click(tab.lbllast);
		Gui.waitFor("last page", () -> reports(tab.reportPane.getText()).equals(page(2, 1)));
		// The tab is closed so the next test starts from the list.
		Gui.later(tab.btncancel::doClick);
	}

	/* The pane under the list shows the selected task's description (63 -> 64) and pages its reports the same way. */
	@Test
	@Order(3)
	void reportsAreReadPageByPageUnderTheList() throws Exception
	{
		Taskdes td = AdminMain.screenobj.tlist.td;
		Gui.waitFor("list shown", () -> AdminMain.screenobj.tlist.isShowing());
		select("Plan");
		// The reports are opened in the pane under the list. They page like the tab, ten at a
		// time.
		Gui.click(td.lblrightarc);
		Gui.waitFor("page 1", () -> reports(td.reportPane.getText()).equals(page(12, 3)) && td.lblnext.isEnabled());
		assertEquals("Plan", td.lbltaskname.getText());
		Gui.click(td.lblnext);
		Gui.waitFor("page 2", () -> reports(td.reportPane.getText()).equals(page(2, 1)) && !td.lblnext.isEnabled() && td.lblprevious.isEnabled());
	}

	static AddReport dialog()
	{
		return Gui.find(AddReport.class, d -> d.isShowing());
	}

	static Object get(AddReport d, String name)
	{
		try
		{
			return field(d, name);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	static JTextField text(AddReport d)
	{
		return (JTextField) get(d, "txttitle");
	}

	static void tick(AddReport d, String time)
	{
		CheckBoxList list = (CheckBoxList) get(d, "lsttime");
		Gui.edt(() -> {
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (((JCheckBox) list.getModel().getElementAt(i)).getText().equals(time))
					((JCheckBox) list.getModel().getElementAt(i)).setSelected(true);
		});
	}

	static void ok(AddReport d)
	{
		Gui.later(((JButton) get(d, "btnok"))::doClick);
		Gui.waitFor("dialog closed", () -> !d.isShowing());
	}

	/* The Report Status page as "title: schedule". */
	static List<String> rows()
	{
		return Gui.edt(() -> {
			List<String> out = new ArrayList<>();
			// Column 0 is the title, padded in the table, and column 1 is the schedule.
			for (Object row : ((DefaultTableModel) AdminMain.screenobj.rp.tblreport.getModel()).getDataVector())
				out.add(((Vector<?>) row).get(0).toString().trim() + ": " + ((Vector<?>) row).get(1));
			out.sort(null);
			return out;
		});
	}

	static void selectTemplate(String title)
	{
		JTable t = AdminMain.screenobj.rp.tblreport;
		Gui.edt(() -> {
			for (int i = 0; i < t.getRowCount(); i++)
				if (t.getValueAt(i, 0).toString().trim().equals(title))
					t.setRowSelectionInterval(i, i);
		});
	}

	/* The report notes shown in a pane, in order. */
	static List<String> reports(String text)
	{
		List<String> out = new ArrayList<>();
		for (String line : text.split("\n"))
			if (line.trim().startsWith("Report "))
				out.add(line.trim());
		return out;
	}

	/* "Report <from>" down to "Report <to>". */
	static List<String> page(int from, int to)
	{
		List<String> out = new ArrayList<>();
		// The count runs downward: page(2, 1) gives "Report 02", then "Report 01".
		for (int i = from; i >= to; i--)
			out.add(String.format("Report %02d", i));
		return out;
	}
}
