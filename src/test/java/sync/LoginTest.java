package sync;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ClientMain.GlobalFields;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import support.Gui;
import support.Server;

/* Log in from LoginPanel as the server's administrator. */
class LoginTest
{
	static Server server;

	@AfterAll
	static void stop() throws Exception
	{
		if (server != null)
			server.stop();
	}

	@Test
	void administratorLogsIn() throws Exception
	{
		server = Server.start("admin", "secret", "Administrator");
		Gui.startClient(Gui.home("login"));
		Gui.login("localhost", "admin", "secret");
		Gui.waitFor("connected", () -> GlobalFields.obj.ConnectionObj.connected && GlobalFields.beanObj.getUserId() != 0);
		Gui.waitFor("user name shown", () -> "Administrator".equals(GlobalFields.obj.scrObj.lblusername.getText()));
		Gui.waitFor("Manage users shown", () -> GlobalFields.obj.scrObj.lblmanageusers.isVisible());
		assertEquals("A", GlobalFields.obj.scrObj.role);
	}
}
