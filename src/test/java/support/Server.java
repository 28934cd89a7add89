package support;

import ClientMain.GlobalFields;

import java.io.File;
import java.net.Socket;

/* Runs the server stand-in (stubs/server) as a child process on this machine's loopback. */
public final class Server
{
	private final Process process;

	private Server(Process process)
	{
		this.process = process;
	}

	/* Starts it with the first administrator's login, name and password, and waits for port 15110. */
	public static Server start(String... admin) throws Exception
	{
		// Prefers the test class path Surefire publishes, since this JVM's own may hold only
		// Surefire's launcher; it falls back to java.class.path elsewhere.
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		String[] cmd = new String[5 + admin.length];
		cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		cmd[1] = "-Dtotodo.quiet=true";
		cmd[2] = "-cp";
		cmd[3] = cp;
		cmd[4] = "server.ToToDoServer";
		System.arraycopy(admin, 0, cmd, 5, admin.length);
		Process p = new ProcessBuilder(cmd).inheritIO().start();
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end)
		{
			try (Socket s = new Socket("127.0.0.1", 15110))
			{
				return new Server(p);
			}
			catch (Exception e)
			{
				Thread.sleep(100);
			}
		}
		// Kills the child before failing, so it does not keep running or take the port later.
		p.destroyForcibly();
		throw new AssertionError("server stand-in did not start");
	}

	/* Starts it with the administrator admin/secret, then the client in a fresh home folder, and signs in as admin. */
	public static Server startSignedIn(String home) throws Exception
	{
		Server s = start("admin", "secret", "Administrator");
		Gui.startClient(Gui.home(home));
		Gui.login("localhost", "admin", "secret");
		// The administrator passed to start() is expected to sign in with user id 1.
		Gui.waitFor("connected", () -> GlobalFields.obj.ConnectionObj.connected && GlobalFields.beanObj.getUserId() == 1);
		return s;
	}

	public void stop() throws Exception
	{
		process.destroy();
		process.waitFor();
	}
}
