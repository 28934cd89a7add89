package admin;

import static admin.ManageSteps.answerInput;
import static admin.ManageSteps.cancelInput;
import static admin.ManageSteps.editForm;
import static admin.ManageSteps.names;
import static admin.ManageSteps.save;
import static admin.ManageSteps.select;
import static admin.ManageSteps.userRows;
import static admin.ManageSteps.waitLook;
import static admin.TaskSteps.bob;
import static org.junit.jupiter.api.Assertions.assertEquals;

import AdminTool.AdminMain;

import Datastore.GlobalFields;

import Group.GroupPanel;

import ManageUser.ManageUserForm;

import java.awt.Component;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import selraNia.UserPanel;

import support.Gui;
import support.Tool;

/*
 * Teams in ManageTool (run under the administrator's client): a team is added (26 -> 27), renamed (52) and deleted (30),
 * and a user made its leader (role "T", 19 -> 74). Bob's client runs beside it. The tests build on each other in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TeamsTest
{
	static JTable teams;

	@BeforeAll
	static void start() throws Exception
	{
		TaskSteps.startWithBob("teams", null);
		// The table is private to glist and is read by reflection.
		teams = (JTable) TaskSteps.field(AdminMain.screenobj.glist, "jTable1");
		// The team page is opened once, and every test works on it.
		Gui.click(AdminMain.screenobj.toolbar.addGroup);
	}

	@AfterAll
	static void stop() throws Exception
	{
		TaskSteps.stop();
	}

	@Test
	@Order(1)
	void teamIsAddedRenamedDeletedAndLed() throws Exception
	{
		add("Alpha");
		add("Beta");
		Gui.waitFor("both listed (27)", () -> names(teams).equals(List.of("Alpha", "Beta")));

		select(teams, "Beta");
		// EditGroup is posted, not waited on, so answerInput can answer the name it asks for.
		Gui.later(AdminMain.screenobj.glist::EditGroup);
		answerInput("Gamma");
		Gui.waitFor("renamed", () -> names(teams).equals(List.of("Alpha", "Gamma")));
		// The server is asked anew, so a rename shown only in the tool would fail here.
		assertEquals(List.of("Alpha", "Gamma"), serverTeams());

		select(teams, "Gamma");
		Gui.later(AdminMain.screenobj.glist::DeleteGroup);
		assertEquals("Are you sure to delete the selected team(s) ?", Gui.answerOption());
		Gui.waitFor("deleted", () -> names(teams).equals(List.of("Alpha")));
		assertEquals(List.of("Alpha"), serverTeams());

		// The second tab-separated field of look turns from "false" to "true" once Bob leads a
		// team (see waitLook below).
		assertEquals("false", bob.run("look").split("\t")[1]);
		ManageUserForm edit = editForm("Bob");
		GroupPanel alpha = Gui.find(GroupPanel.class, p -> "Alpha".equals(p.groupname.getText()) && p.isShowing());
		// Alpha is ticked as Bob's team before his role in it can be chosen.
		Gui.edt(() -> alpha.groupname.doClick());
		Gui.click((Component) TaskSteps.field(alpha, "lblUserType"));
		JCheckBoxMenuItem leader = Gui.find(JCheckBoxMenuItem.class, m -> "Leader".equals(m.getText()) && m.isShowing());
		Gui.later(leader::doClick);
		Gui.waitFor("Leader chosen", () -> alpha.leaderflag);
		save(edit);
		Gui.waitFor("Bob leads Alpha", () -> userRows().contains("Bob | bob |  | Alpha - Team Leader"));
		// Alpha now appears in the user tree as a team. find fails otherwise.
		Gui.find(UserPanel.class, p -> "Alpha".equals(p.name) && p.getGroup());
		waitLook(bob, "Bob's client offers Manage Tool (74 with role T)", 1, "true");
	}

	/* A taken name (any case) is refused with a message and asked again: by the tool itself, and by the server (27 with G 0)
	   when the tool's own check lets it through (here: a trailing space). Renaming to a taken name is refused too. */
	@Test
	@Order(2)
	void takenTeamNameIsAskedAgain() throws Exception
	{
		Gui.later(AdminMain.screenobj.glist::AddGroup);
		answerInput("alpha");
		assertEquals("alpha already exists!", Gui.answerOption());
		cancelInput();

		Gui.later(AdminMain.screenobj.glist::AddGroup);
		// The trailing space gets past the tool's own check. The server refuses the name with 27
		// and G 0, and the name is asked for again.
		answerInput("Alpha ");
		cancelInput();	// asked again on 27 with G 0

		add("Delta");
		Gui.waitFor("Delta listed", () -> names(teams).equals(List.of("Alpha", "Delta")));
		select(teams, "Delta");
		Gui.later(AdminMain.screenobj.glist::EditGroup);
		answerInput("ALPHA");
		assertEquals("ALPHA already exists!", Gui.answerOption());
		cancelInput();
		// Neither "alpha" nor "ALPHA" reached the server.
		assertEquals(List.of("Alpha", "Delta"), serverTeams());
	}

	static void add(String name)
	{
		Gui.later(AdminMain.screenobj.glist::AddGroup);
		answerInput(name);
	}

	/* The server's teams, as the tool asks for them at its start (28 -> 29). */
	static List<String> serverTeams()
	{
		// The map is cleared on the event thread so the wait below sees only what the fresh 29
		// brings.
		Gui.edt(() -> GlobalFields.teams.clear());
		Tool.send("{\"Id\":28,\"U\":1,\"A\":0}");
		Gui.waitFor("teams (29)", () -> !GlobalFields.teams.isEmpty());
		// Sorted, with repeated names merged.
		return Gui.edt(() -> List.copyOf(new TreeSet<>(GlobalFields.teams.values())));
	}
}
