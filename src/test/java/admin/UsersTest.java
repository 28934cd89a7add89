package admin;

import static admin.ManageSteps.addForm;
import static admin.ManageSteps.editForm;
import static admin.ManageSteps.fill;
import static admin.ManageSteps.save;
import static admin.ManageSteps.select;
import static admin.ManageSteps.userRows;
import static admin.ManageSteps.waitLook;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import AdminTool.AdminMain;

import ClientMain.GlobalFields;

import ManageUser.ManageUserForm;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import selraNia.UserPanel;

import support.Gui;
import support.UserClient;

/*
 * Manage User's form in ManageTool (run under the administrator's client) adds a user (13 -> 23), edits it
 * (19 -> 23, and 74 to every client) and deletes it (14). The user's own client runs beside it in a child JVM.
 * The tests build on each other in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UsersTest
{
	static UserClient user;

	@BeforeAll
	static void start() throws Exception
	{
		TaskSteps.start("users", null);
	}

	@AfterAll
	static void stop() throws Exception
	{
		if (user != null)
			user.stop();
		TaskSteps.stop();
	}

	@Test
	@Order(1)
	void userIsAddedEditedAndDeleted() throws Exception
	{
		ManageUserForm add = addForm();
		fill(add, "Bob Smith", "bob", "pw1", "bob@example.com");
		save(add);
		Gui.waitFor("Bob listed (23)", () -> userRows().contains("Bob Smith | bob | bob@example.com | Others - User"));
		assertFalse(Gui.edt(add::isShowing));
		user = UserClient.start("bob", "pw1");
		assertEquals("Bob Smith", user.run("look").split("\t")[0]);

		ManageUserForm edit = editForm("Bob Smith");
		fill(edit, "Bobby", null, null, null);
		save(edit);
		Gui.waitFor("Bobby listed", () -> userRows().contains("Bobby | bob | bob@example.com | Others - User"));
		Gui.find(UserPanel.class, u -> "Bobby".equals(u.name) && !u.getGroup());
		waitLook(user, "Bob's client shows Bobby (74)", 0, "Bobby");

		select(AdminMain.screenobj.mPanel.jTable1, "Bobby");
		Gui.later(AdminMain.screenobj.mPanel::DeleteUser);
		assertEquals("Are you sure to delete the selected user(s) ?", Gui.answerOption());
		Gui.waitFor("Bobby gone", () -> userRows().size() == 1);
		waitLook(user, "Bob's client cut off", 3, "false");
	}

	/* The server refuses a taken user name ("U") before a taken display name ("N"), on adding and on editing; the form shows
	   the message and stays open. An e-mail address of the wrong form is refused before anything is sent. */
	@Test
	@Order(2)
	void takenNamesAndBadEmailAreRefused() throws Exception
	{
		ManageUserForm carol = addForm();
		fill(carol, "Carol", "carol", "pw", null);
		save(carol);
		Gui.waitFor("Carol listed", () -> userRows().contains("Carol | carol |  | Others - User"));

		ManageUserForm f = addForm();
		fill(f, "Carol", "carol", "pw", null);
		save(f);
		assertEquals("carol user already exists!", Gui.answerOption());
		fill(f, null, "caroline", null, null);
		save(f);
		assertEquals("Carol user already exists!", Gui.answerOption());
		fill(f, "Caroline", null, null, "caroline@example");
		save(f);
		assertEquals("Invalid Email!", Gui.answerOption());
		fill(f, null, null, null, "caroline@example.com");
		save(f);	// had the refused one been sent, this would be "caroline user already exists!"
		Gui.waitFor("Caroline listed", () -> userRows().contains("Caroline | caroline | caroline@example.com | Others - User"));
		assertFalse(Gui.edt(f::isShowing));

		ManageUserForm e = editForm("Caroline");
		fill(e, "carol", null, null, null);
		save(e);
		assertEquals("carol user already exists!", Gui.answerOption());
		Gui.waitFor("old name kept", () -> userRows().equals(List.of("Administrator | admin |  | Administrator", "Carol | carol |  | Others - User",
				"Caroline | caroline | caroline@example.com | Others - User")));
	}

	/* 74 goes to every client: the renamed user's client shows the new name, every client renames that user on the tasks it
	   shares with it, and the administrator's own name stays. */
	@Test
	@Order(3)
	void renameReachesEveryClient() throws Exception
	{
		user.stop();
		user = UserClient.start("carol", "pw");
		int carol = Integer.parseInt(Gui.find(UserPanel.class, u -> "Carol".equals(u.name) && !u.getGroup()).getUserId());
		TaskSteps.show("Carol", false);
		TaskSteps.addTask("Shared", "Administrator");
		String names = "select Name from UserTask where UserId = " + carol;
		user.waitRows("Carol has it", names, 1);
		Gui.waitRows("the administrator has it", null, names, 1);

		ManageUserForm e = editForm("Carol");
		fill(e, "Carla", null, null, null);
		save(e);
		waitLook(user, "Carol's client shows Carla", 0, "Carla");
		user.waitRows("Carla on Carol's task", names + " and Name = 'Carla'", 1);
		Gui.waitRows("Carla on the administrator's task", null, names + " and Name = 'Carla'", 1);
		assertEquals("Administrator", Gui.edt(() -> GlobalFields.obj.scrObj.lblusername.getText()));

		// a 74 for a role change alone names no one (N -1): the name stays
		GlobalFields.obj.ConnectionObj.listernObj.CommandProcess("{\"Id\":74,\"N\":\"-1\",\"U\":" + carol + ",\"R\":\"\"}");
		assertEquals(1, Gui.sql(names + " and Name = 'Carla'").size());
	}
}
