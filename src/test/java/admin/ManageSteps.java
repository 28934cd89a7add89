package admin;

import AdminTool.AdminMain;

import ManageUser.ManageUserForm;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import support.Gui;
import support.UserClient;

/* What the administrator types into ManageTool's forms and input boxes (users, teams, projects), for UsersTest, TeamsTest, ProjectsTest. */
final class ManageSteps
{
	private ManageSteps()
	{
	}

	/* Waits for an input box (Popup.InputBox), types the text and presses OK. */
	static void answerInput(String text)
	{
		// Only a pane that wants input qualifies, so plain message boxes are passed over.
		JOptionPane pane = Gui.find(JOptionPane.class, p -> p.getWantsInput());
		JTextField field = Gui.all(pane, JTextField.class, f -> true).get(0);
		Gui.edt(() -> field.setText(text));
		AbstractButton ok = Gui.all(pane, AbstractButton.class, b -> "OK".equals(b.getText())).get(0);
		// Clicked with later rather than edt, because OK can open a further modal message that
		// would hold the event thread.
		Gui.later(ok::doClick);
		// Returns once the click has been handled.
		Gui.edt(() -> {});
	}

	/* Waits for an input box and presses Cancel. */
	static void cancelInput()
	{
		JOptionPane pane = Gui.find(JOptionPane.class, p -> p.getWantsInput());
		AbstractButton cancel = Gui.all(pane, AbstractButton.class, b -> "Cancel".equals(b.getText())).get(0);
		Gui.later(cancel::doClick);
		Gui.edt(() -> {});
	}

	/* The names in a table's first column ("name^..." cells), in the order shown. */
	static List<String> names(JTable t)
	{
		return Gui.edt(() -> {
			List<String> out = new ArrayList<>();
			for (int i = 0; i < t.getRowCount(); i++)
				out.add(t.getValueAt(i, 0).toString().split("\\^")[0].trim());
			return out;
		});
	}

	/* Selects the row of a table whose first column holds this name. */
	static void select(JTable t, String name)
	{
		Gui.edt(() -> {
			// When names repeat, the first matching row is selected.
			int r = names(t).indexOf(name);
			if (r < 0)
				throw new AssertionError("no row " + name + " in " + names(t));
			t.setRowSelectionInterval(r, r);
		});
	}

	/* Manage User's table: "display name | user name | e-mail | role" for each row. */
	static List<String> userRows()
	{
		JTable t = AdminMain.screenobj.mPanel.jTable1;
		return Gui.edt(() -> {
			List<String> out = new ArrayList<>();
			for (int i = 0; i < t.getRowCount(); i++)
				out.add(t.getValueAt(i, 0).toString().split("\\^")[0] + " | " + t.getValueAt(i, 1) + " | " + t.getValueAt(i, 2) + " | " + t.getValueAt(i, 3));
			return out;
		});
	}

	/* Opens Add User's form ("+" of Manage User). */
	static ManageUserForm addForm()
	{
		Gui.edt(() -> AdminMain.screenobj.mPanel.AddUser());
		// Matched by title, so an Edit User form open at the same time is not taken.
		return Gui.find(ManageUserForm.class, f -> f.isShowing() && "Add User".equals(f.getTitle()));
	}

	/* Opens a user's Edit User form, as a double click on its row does. */
	static ManageUserForm editForm(String name)
	{
		select(AdminMain.screenobj.mPanel.jTable1, name);
		Gui.edt(() -> AdminMain.screenobj.mPanel.EditUser());
		// The name in the form must match too, so an edit form for another user is passed over.
		return Gui.find(ManageUserForm.class, f -> f.isShowing() && "Edit User".equals(f.getTitle()) && name.equals(f.getMu().txtname.getText()));
	}

	/* Types into a user form; null leaves a field as it is. */
	static void fill(ManageUserForm form, String name, String login, String password, String email) throws Exception
	{
		JPasswordField pw = (JPasswordField) TaskSteps.field(form.getMu(), "txtpassword");
		Gui.edt(() -> {
			if (name != null)
				form.getMu().txtname.setText(name);
			if (login != null)
				form.getMu().txtusername.setText(login);
			if (password != null)
				pw.setText(password);
			if (email != null)
				form.getMu().txtmail.setText(email);
		});
	}

	/* Waits until a part of a user client's "look" (0 shown name, 1 Manage Tool link shown, 2 alerts showing, 3 connected) has this value. */
	static void waitLook(UserClient c, String what, int part, String value) throws Exception
	{
		// Parts count from 0 in the tab-separated look, and values compare as text, e.g. "1" for
		// one alert.
		c.await(what, look -> value.equals(look.split("\t")[part]), "look");
	}

	/* Presses Save (13 for a new user, 19 for an edited one). */
	static void save(ManageUserForm form)
	{
		Gui.later(form.getMu().jButton1::doClick);
		Gui.edt(() -> {});
	}
}
