package admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import ClientMain.GlobalFields;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import support.Gui;
import support.Server;
import support.ToolProcess;

/* "Manage Tool" starts ManageTool.jar as a child process, which fills from the server stand-in through the client's relay;
   the client's window stays usable; after ManageTool closes (77) a click opens it again; signing out closes it. */
class StartToolTest
{
	static Server server;

	@AfterAll
	static void stop() throws Exception
	{
		ToolProcess.cleanup();
		if (server != null)
			server.stop();
	}

	/**
	 * One test walks the whole cycle, because each step needs the tool state the previous step
	 * left behind.
	 */
	@Test
	@Timeout(value = 60, unit = TimeUnit.SECONDS)	// a client frozen while the tool runs hangs in Gui.click
	void manageUsersOpensFilledTool() throws Exception
	{
		ToolProcess.install();
		server = Server.startSignedIn("starttool");
		Gui.waitFor("Manage Tool shown", () -> GlobalFields.obj.scrObj.lblmanageusers.isVisible());
		// A team, a project and a template exist before the click, so the await below can check
		// that each of the tool's lists is filled.
		GlobalFields.obj.ConnectionObj.pack("{\"Id\":26,\"G\":\"Team A\"}");
		GlobalFields.obj.ConnectionObj.pack("{\"Id\":36,\"P\":\"Project X\"}");
		GlobalFields.obj.ConnectionObj.pack("{\"Id\":41,\"T\":\"Weekly\",\"O\":1,\"M\":\"10:00\"}");

		Gui.click(GlobalFields.obj.scrObj.lblmanageusers);
		ToolProcess.await("shown: true", "users: [Administrator] Administrator;", "teams: Team A;", "projects: Project X;", "templates: Weekly");
		// This handle is kept so the checks below can tell that this very process ended and that
		// the reopened tool has a new pid.
		ProcessHandle first = ToolProcess.find().get();
		Gui.click(GlobalFields.obj.scrObj.lblmanageusers);	// while it is open: 85 to the front, no second one
		// Exactly one live child naming ManageTool.jar proves the second click started no other
		// tool.
		assertEquals(1, ProcessHandle.current().descendants().filter(p -> p.isAlive() && p.info().commandLine().orElse("").contains("ManageTool.jar")).count());

		GlobalFields.admincon.send("{\"Id\":77}");
		// Both must hold: the process gone and the client no longer counting the tool as
		// connected.
		Gui.waitFor("ManageTool closed", () -> !first.isAlive() && !GlobalFields.obj.adminConnect);
		Gui.click(GlobalFields.obj.scrObj.lblmanageusers);
		ToolProcess.await("shown: true", "users: [Administrator] Administrator;");
		ProcessHandle second = ToolProcess.find().get();
		assertNotEquals(first.pid(), second.pid());

		// Signing out is reached through the login label's menu.
		Gui.click(GlobalFields.obj.scrObj.lbllogin);
		Gui.press("Signout");
		Gui.waitFor("ManageTool closed on sign-out", () -> !second.isAlive() && !GlobalFields.obj.adminConnect);
	}
}
