package sync;

import ClientMain.GlobalFields;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import support.Gui;
import support.Server;

/* When the server goes away the client shows it, and its 3 s reconnect timer logs in again once the server is back. */
class ReconnectTest
{
	static Server server;

	@AfterAll
	static void stop() throws Exception
	{
		if (server != null)
			server.stop();
	}

	@Test
	void reconnectsWhenServerIsBack() throws Exception
	{
		server = Server.startSignedIn("reconnect");
		JLabel serverIcon = GlobalFields.obj.scrObj.lblserver;
		Gui.waitFor("connected", () -> GlobalFields.obj.ConnectionObj.connected && "Server Connected".equals(serverIcon.getToolTipText()));

		server.stop();
		Gui.waitFor("Server Disconnected", () -> !GlobalFields.obj.ConnectionObj.connected && serverIcon.getToolTipText().contains("Server Disconnected"));

		// Restarted with the same administrator, so the client's stored login is accepted again.
		server = Server.start("admin", "secret", "Administrator");
		Gui.waitFor("reconnected by the timer", 20000, () -> GlobalFields.obj.ConnectionObj.connected && "Server Connected".equals(serverIcon.getToolTipText()));
	}
}
