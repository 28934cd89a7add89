package support;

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
		p.destroyForcibly();
		throw new AssertionError("server stand-in did not start");
	}

	public void stop() throws Exception
	{
		process.destroy();
		process.waitFor();
	}
}
