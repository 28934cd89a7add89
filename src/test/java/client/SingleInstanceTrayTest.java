package client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ClientMain.GlobalFields;

import Form.ClosePanel;

import java.awt.SystemTray;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;

/* A second start hands over to the running client (port 15112) and ends; the tray, or without one the close button. */
@TestMethodOrder(OrderAnnotation.class)
class SingleInstanceTrayTest
{
	@BeforeAll
	static void start() throws Exception
	{
		Gui.startClient(Gui.home("single"));
		DeskSteps.typeTask("First task");
		DeskSteps.typeTask("Second task");
	}

	/* A second ToToDo (its own JVM and home) finds the first one, shows its hidden window and exits with 0. */
	@Test
	@Order(1)
	void secondStartHandsOver() throws Exception
	{
		// Hidden, so the handover shows when the window is made visible again.
		Gui.edt(() -> GlobalFields.obj.scrObj.setVisible(false));
		File home = Gui.home("single-second");
		File log = new File(home, "out.txt");
		// Same class path, a separate user.home so it has its own home; its output is written to
		// out.txt.
		Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + home.getPath(),
				"-cp", System.getProperty("java.class.path"), "ClientMain.ToToDoMain").redirectErrorStream(true).redirectOutput(log).start();
		boolean ended = second.waitFor(60, TimeUnit.SECONDS);
		// Ended so no stray client is left running.
		if (!ended)
			second.destroyForcibly();
		assertTrue(ended, "the second start did not end");
		assertEquals(0, second.exitValue());
		Gui.waitFor("first window shown again", () -> GlobalFields.obj.scrObj.isShowing());
		assertTrue(Gui.edt(() -> DeskSteps.row("Second task").isShowing()));
	}

	/* The tray icon where the desktop has a tray (close then hides the window); else close asks before exiting. */
	@Test
	@Order(2)
	void trayOrCloseAsks()
	{
		// TraySupport follows the desktop's tray support.
		assertEquals(SystemTray.isSupported(), GlobalFields.TraySupport);
		ClosePanel close = Gui.find(ClosePanel.class, c -> c.isShowing());
		Gui.click(close.lblclose);
		if (GlobalFields.TraySupport)
		{
			// Exactly one tray icon is added.
			assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
			Gui.waitFor("window hidden", () -> !GlobalFields.obj.scrObj.isShowing());
			return;
		}
		JOptionPane ask = Gui.find(JOptionPane.class, p -> true);
		assertEquals("Are you sure to exit from ToToDo?", Gui.edt(() -> String.valueOf(ask.getMessage())));
		AbstractButton no = Gui.all(ask, AbstractButton.class, b -> "No".equals(b.getText())).get(0);
		// Queued because the confirmation blocks until it is answered.
		Gui.later(no::doClick);
		Gui.waitFor("question closed", () -> Gui.all(JOptionPane.class, p -> true).isEmpty());
		assertTrue(Gui.edt(() -> GlobalFields.obj.scrObj.isShowing()));
	}
}
