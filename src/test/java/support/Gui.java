package support;

import ClientMain.GlobalFields;
import ClientMain.ToToDoMain;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/* Test helpers: start the client as ToToDoMain.main does, drive its windows, read its database. */
public final class Gui
{
	private Gui()
	{
	}

	/* A fresh home folder under target/ for one program start. */
	public static File home(String name) throws Exception
	{
		// The nanoTime suffix gives each start a new folder, so no Taskdb.db from an earlier run
		// is left in it.
		File dir = new File("target/homes/" + name + "-" + System.nanoTime()).getAbsoluteFile();
		Files.createDirectories(dir.toPath());
		return dir;
	}

	/* Starts the client in this JVM with user.home at the given folder and waits for its main window. */
	public static void startClient(File home)
	{
		// The client keeps its data under user.home (ToToDo/res, as TasksSteps builds it), so this
		// must be set before main runs.
		System.setProperty("user.home", home.getPath());
		ToToDoMain.main();
		waitFor("main window", () -> GlobalFields.obj != null && GlobalFields.obj.scrObj != null && GlobalFields.obj.scrObj.isShowing());
		// Lets the events queued during start-up run first.
		edt(() -> {});
	}

	public static void edt(Runnable r)
	{
		edt(() -> {
			r.run();
			return null;
		});
	}

	public static <T> T edt(Callable<T> c)
	{
		// Already on the event thread, so the call runs directly: invokeAndWait throws when called
		// from that thread.
		if (SwingUtilities.isEventDispatchThread())
			try
			{
				return c.call();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		AtomicReference<T> out = new AtomicReference<>();
		AtomicReference<Exception> err = new AtomicReference<>();
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				try
				{
					out.set(c.call());
				}
				catch (Exception e)
				{
					// Kept and rethrown on the calling thread, wrapped in a RuntimeException.
					err.set(e);
				}
			});
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		if (err.get() != null)
			throw new RuntimeException(err.get());
		return out.get();
	}

	/* Runs on the event thread without waiting: for actions that open modal dialogs. */
	public static void later(Runnable r)
	{
		// setVisible on a modal dialog only returns once it is closed, so edt() would block here.
		SwingUtilities.invokeLater(r);
	}

	public static void waitFor(String what, BooleanSupplier cond)
	{
		// The default wait is 20 s.
		waitFor(what, 20000, cond);
	}

	public static void waitFor(String what, long millis, BooleanSupplier cond)
	{
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
		{
			// The check runs on the event thread. A RuntimeException, such as a component not made
			// yet, counts as false and is retried.
			if (edt(() -> {
				try
				{
					return cond.getAsBoolean();
				}
				catch (RuntimeException e)
				{
					return false;
				}
			}))
				return;
			sleep(100);
		}
		// Fails the test with the name of what was awaited.
		throw new AssertionError("timed out waiting for " + what);
	}

	public static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			// The interrupt flag is set again.
			Thread.currentThread().interrupt();
		}
	}

	/* All components of a type in the showing windows (or below root if given) that match. */
	public static <T extends Component> List<T> all(Class<T> type, Predicate<T> p)
	{
		return edt(() -> {
			List<T> out = new ArrayList<>();
			// Hidden windows are skipped.
			for (Window w : Window.getWindows())
				if (w.isShowing())
					collect(w, type, p, out);
			return out;
		});
	}

	public static <T extends Component> List<T> all(Container root, Class<T> type, Predicate<T> p)
	{
		return edt(() -> {
			List<T> out = new ArrayList<>();
			collect(root, type, p, out);
			return out;
		});
	}

	private static <T extends Component> void collect(Component c, Class<T> type, Predicate<T> p, List<T> out)
	{
		if (type.isInstance(c) && p.test(type.cast(c)))
			out.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				collect(child, type, p, out);
		// Owned windows are not among getComponents(), so the showing ones are searched as well.
		if (c instanceof Window)
			for (Window owned : ((Window) c).getOwnedWindows())
				if (owned.isShowing())
					collect(owned, type, p, out);
	}

	/* Waits for one showing component of a type that matches. */
	public static <T extends Component> T find(Class<T> type, Predicate<T> p)
	{
		AtomicReference<T> found = new AtomicReference<>();
		waitFor(type.getSimpleName(), () -> {
			List<T> l = all(type, p);
			if (l.isEmpty())
				return false;
			// The first match, in the order of Window.getWindows().
			found.set(l.get(0));
			return true;
		});
		return found.get();
	}

	public static void click(Component c)
	{
		click(c, 1, MouseEvent.BUTTON1);
	}

	/* Sends pressed, released and clicked, as a mouse click does. */
	public static void click(Component c, int count, int button)
	{
		later(() -> {
			long t = System.currentTimeMillis();
			// The middle of the component, and at least 1 px even for a zero-size one.
			int x = Math.max(1, c.getWidth() / 2), y = Math.max(1, c.getHeight() / 2);
			// Right-button press and release are both marked as popup triggers, since either may
			// be the one a component checks. The clicked event is not.
			boolean popup = button == MouseEvent.BUTTON3;
			int mask = button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, mask, x, y, count, popup, button));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, x, y, count, popup, button));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, 0, x, y, count, false, button));
		});
		// Returns only after the queued click ran, because this call is queued behind it.
		edt(() -> {});
	}

	public static void key(Component c, int keyCode)
	{
		later(() -> {
			long t = System.currentTimeMillis();
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		});
		edt(() -> {});
	}

	/* Presses the button with this text in a showing window. */
	public static void press(String text)
	{
		// isShowing skips the buttons of hidden dialogs with the same text.
		AbstractButton b = find(AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing());
		later(b::doClick);
		edt(() -> {});
	}

	/* Waits for a showing option pane, returns its message and closes it with its first button. */
	public static String answerOption()
	{
		JOptionPane pane = find(JOptionPane.class, p -> true);
		String msg = edt(() -> String.valueOf(pane.getMessage()));
		// The first button, which is Yes on a Yes/No pane.
		AbstractButton b = all(pane, AbstractButton.class, x -> true).get(0);
		later(b::doClick);
		edt(() -> {});
		return msg;
	}

	/* Opens the Login panel from the toolbar, types server, user name and password, and presses Sign in. */
	public static void login(String server, String user, String password)
	{
		click(GlobalFields.obj.scrObj.lbllogin);
		Form.LoginPanel lp = find(Form.LoginPanel.class, p -> true);
		edt(() -> {
			lp.txtServer.setText(server);
			// The user name field is the text field that is neither the server field nor a
			// password field. JPasswordField is a JTextField too, so it is excluded by type.
			all(lp, javax.swing.JTextField.class, t -> t != lp.txtServer && !(t instanceof javax.swing.JPasswordField)).get(0).setText(user);
			lp.jPasswordField1.setText(password);
		});
		press("Sign in");
	}

	/* Waits until a query on a database (null: the client's Taskdb.db) gives this many rows. */
	public static void waitRows(String what, File db, String query, int n)
	{
		// Server round trips get 30 s, not the default 20 s.
		waitFor(what, 30000, () -> {
			try
			{
				return (db == null ? sql(query) : sql(db, query)).size() == n;
			}
			catch (Exception e)
			{
				return false;
			}
		});
	}

	/* Rows of a query on the client's Taskdb.db. */
	public static List<Map<String, Object>> sql(String query) throws Exception
	{
		return sql(new File(GlobalFields.FilePath, "Taskdb.db"), query);
	}

	public static List<Map<String, Object>> sql(File db, String query) throws Exception
	{
		List<Map<String, Object>> rows = new ArrayList<>();
		// Each query opens its own connection and closes it again.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath()); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query))
		{
			while (rs.next())
			{
				Map<String, Object> row = new HashMap<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					row.put(rs.getMetaData().getColumnLabel(i).toLowerCase(), rs.getObject(i));
				rows.add(row);
			}
		}
		return rows;
	}
}
