package sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ClientMain.GlobalFields;

import Form.LoginPanel;
import Form.Screen;

import javax.swing.ImageIcon;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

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

	/* Types user name and password into the open Login panel and presses Sign in. */
	static void signIn(String user, String password)
	{
		LoginPanel lp = GlobalFields.obj.scrObj.login;
		Gui.edt(() -> {
			// The user-name field is the only text field that is neither the server field nor a
			// password field. JPasswordField is itself a JTextField, hence the exclusion.
			Gui.all(lp, JTextField.class, t -> t != lp.txtServer && !(t instanceof JPasswordField)).get(0).setText(user);
			lp.jPasswordField1.setText(password);
		});
		Gui.press("Sign in");
	}

	@Test
	void administratorLogsIn() throws Exception
	{
		server = Server.start("admin", "secret", "Administrator");
		Gui.startClient(Gui.home("login"));
		Screen scr = GlobalFields.obj.scrObj;

		// an empty field is refused without a connection
		Gui.login("localhost", "", "secret");
		Gui.waitFor("refused", () -> "Server details needed.".equals(scr.login.lblstatus.getText()));
		signIn("admin", "");
		Gui.waitFor("refused", () -> "Server details needed.".equals(scr.login.lblstatus.getText()));
		// The refusal happens before any socket is opened.
		assertNull(GlobalFields.obj.ConnectionObj.socket);

		// a wrong password is answered with 4
		signIn("admin", "wrong");
		Gui.waitFor("Authentication failed", () -> "Authentication Failed".equals(scr.login.lblstatus.getText()));
		// A user id of 0 means the failed attempt left the client signed out.
		assertEquals(0, GlobalFields.beanObj.getUserId());

		signIn("admin", "secret");
		Gui.waitFor("connected", () -> GlobalFields.obj.ConnectionObj.connected && GlobalFields.beanObj.getUserId() != 0);
		Gui.waitFor("user name shown", () -> "Administrator".equals(scr.lblusername.getText()));
		Gui.waitFor("Manage Tool shown", () -> scr.lblmanageusers.isVisible());
		// assertSame checks that the icon holds the very image object imgloginus, not an equal
		// copy.
		assertSame(scr.imgloginus, Gui.edt(() -> ((ImageIcon) scr.lbllogin.getIcon()).getImage()));
		// The first administrator signs in with role "A".
		assertEquals("A", scr.role);
	}
}
