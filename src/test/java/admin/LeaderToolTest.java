package admin;

import static admin.ManageSteps.addForm;
import static admin.ManageSteps.fill;
import static admin.ManageSteps.save;
import static admin.ManageSteps.userRows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import AdminTool.AdminMain;

import ClientMain.GlobalFields;

import Group.GroupPanel;

import ManageUser.ManageUserForm;

import java.awt.Component;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import support.Gui;
import support.Server;
import support.Tool;

/* A team leader's ManageTool (started by its client, role "T" from 31) asks only for the teams it leads (28 with A 1), lists only
   their users (12), cannot manage teams, and adds users only into its teams. */
class LeaderToolTest
{
	static Server server;

	@AfterAll
	static void stop() throws Exception
	{
		if (server != null)
			server.stop();
	}

	@Test
	void leaderSeesOnlyItsTeams() throws Exception
	{
		server = Server.startSignedIn("leader");
		// what the administrator's tool sends for two teams and Bob leading the first (26, 26, 13)
		GlobalFields.obj.ConnectionObj.pack("{\"Id\":26,\"G\":\"Alpha\"}");
		GlobalFields.obj.ConnectionObj.pack("{\"Id\":26,\"G\":\"Delta\"}");
		// Bob has role "T" and Alpha marked true, which the table shows as "Alpha - Team Leader".
		// Eve is a plain user in Alpha and Carl in Delta.
		GlobalFields.obj.ConnectionObj.pack("{\"Id\":13,\"1\":[\"Bob\",\"bob\",\"\",\"pw\",\"\",\"\",\"\",\"T\",{\"1\":[\"Alpha\",true]},\"1U\"]}");
		GlobalFields.obj.ConnectionObj.pack("{\"Id\":13,\"1\":[\"Eve\",\"eve\",\"\",\"pw\",\"\",\"\",\"\",\"U\",{\"1\":[\"Alpha\",false]},\"1U\"]}");
		GlobalFields.obj.ConnectionObj.pack("{\"Id\":13,\"1\":[\"Carl\",\"carl\",\"\",\"pw\",\"\",\"\",\"\",\"U\",{\"2\":[\"Delta\",false]},\"1U\"]}");
		Gui.click(GlobalFields.obj.scrObj.lbllogin);
		// Signing back in as Bob makes this client a team leader's, which offers the Manage Tool
		// link.
		Gui.press("Signout");
		Gui.login("localhost", "bob", "pw");
		// Waits until the session is Bob's (id 2), not the administrator's.
		Gui.waitFor("Bob connected", () -> GlobalFields.obj.ConnectionObj.connected && GlobalFields.beanObj.getUserId() == 2);
		Gui.waitFor("Manage Tool offered", () -> GlobalFields.obj.scrObj.lblmanageusers.isVisible());

		Tool.start();
		Gui.waitFor("Bob's teams (29)", () -> !Datastore.GlobalFields.teams.isEmpty());
		// Delta is missing: 28 with A 1 returns only the teams Bob leads.
		assertEquals(List.of("Alpha"), List.copyOf(Datastore.GlobalFields.teams.values()));
		assertEquals("T", AdminMain.screenobj.role);
		// A leader cannot add teams.
		assertFalse(Gui.edt(AdminMain.screenobj.toolbar.addGroup::isEnabled));
		Gui.click((Component) TaskSteps.field(AdminMain.screenobj.toolbar, "manageuser"));
		Gui.waitFor("Bob's team's users (12)", () -> !userRows().isEmpty());
		// Carl, who is only in Delta, is not listed.
		assertEquals(List.of("Bob | bob |  | Alpha - Team Leader", "Eve | eve |  | Alpha - User"), userRows());

		ManageUserForm f = addForm();
		List<GroupPanel> offered = Gui.all(f.getMu().group, GroupPanel.class, p -> true);
		assertEquals(List.of("Alpha"), offered.stream().map(p -> p.groupname.getText()).toList());
		assertFalse(Gui.edt(f.getMu().yes::isEnabled));
		fill(f, "Dan", "dan", "pw", null);
		save(f);
		// With no team ticked, the save is refused.
		assertEquals("Please select anyone Team", Gui.answerOption());
		// Ticking Alpha, the only team offered, lets the save go through.
		Gui.edt(() -> offered.get(0).groupname.doClick());
		save(f);
		Gui.waitFor("Dan added to Alpha (23)", () -> userRows().contains("Dan | dan |  | Alpha - User"));
	}
}
