package support;

import AdminTool.AdminMain;

import Datastore.GlobalFields;

import ManageProject.AddProject;

import com.sun.tools.attach.VirtualMachine;

import java.awt.Component;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.SwingUtilities;

import selraNia.UserPanel;

/* The ManageTool the client started as a child process ("Manage Tool"): finds it, and reads what it shows from inside it,
   by loading this class into it as an agent (Attach API) that leaves a summary in a system property there. */
public final class ToolProcess
{
	/**
	 * The agent sets this property inside the tool's JVM, and state() reads it back over the
	 * attach connection.
	 */
	private static final String KEY = "toolprocess.state";
	private static File agentJar;

	private ToolProcess()
	{
	}

	/* Puts the built ManageTool.jar (beside target/classes) where the client's "Manage Tool" looks for it on Linux:
	   the folder of the client's code, which in tests is target/classes itself. Undo with cleanup(). */
	public static void install() throws Exception
	{
		// This is the folder or jar the client's classes load from, which in tests is the
		// target/classes directory.
		File classes = new File(Form.Screen.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Files.copy(new File(classes.getParentFile(), "ManageTool.jar").toPath(), new File(classes, "ManageTool.jar").toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/* Ends a ManageTool still running and removes the jar install() copied (else the next build would pack it into the jars). */
	public static void cleanup() throws Exception
	{
		find().ifPresent(ProcessHandle::destroyForcibly);
		File classes = new File(Form.Screen.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Files.deleteIfExists(new File(classes, "ManageTool.jar").toPath());
	}

	/* The client's child process running ManageTool.jar, if any. */
	public static Optional<ProcessHandle> find()
	{
		// Searches grandchildren too. A process whose command line the OS does not report is taken
		// as "" and never matches.
		return ProcessHandle.current().descendants().filter(p -> p.isAlive() && p.info().commandLine().orElse("").contains("ManageTool.jar")).findFirst();
	}

	/* Waits until its summary contains all the given parts (see summary()) and returns that summary. */
	public static String await(String... parts)
	{
		// A one-element array, because the lambda cannot assign a local. It keeps the last summary
		// read so it can be returned once the wait succeeds.
		String[] last = { "" };
		Gui.waitFor("ManageTool showing " + String.join(", ", parts), 30000, () -> {
			last[0] = find().map(ToolProcess::state).orElse("");
			for (String part : parts)
				if (!last[0].contains(part))
					return false;
			return true;
		});
		return last[0];
	}

	/* Its summary, or "" while it can not be read yet. */
	public static String state(ProcessHandle tool)
	{
		try
		{
			// Attaching or loading fails while the tool's JVM is not ready yet. Any exception
			// gives "", so await() simply tries again.
			VirtualMachine vm = VirtualMachine.attach(String.valueOf(tool.pid()));
			try
			{
				// Every read loads the agent again, so agentmain runs anew and the property is
				// fresh each time.
				vm.loadAgent(agentJar().getPath());
				return vm.getSystemProperties().getProperty(KEY, "");
			}
			finally
			{
				vm.detach();
			}
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/* Runs inside the tool. */
	public static void agentmain(String args) throws Exception
	{
		// summary() walks Swing components, so it runs on the event thread. invokeAndWait makes
		// the property exist before loadAgent returns.
		SwingUtilities.invokeAndWait(() -> System.setProperty(KEY, summary()));
	}

	/* "shown: true; users: [Administrator] Administrator; teams: T1; projects: P1; templates: R1": its window, its user tree
	   ([team] then its users), the teams (29) and projects (39) it holds and its report templates (44).
	   Also for a ManageTool in this JVM (Tool.start), on the event thread: Gui.waitFor(what, () -> ToolProcess.summary().contains(...)). */
	public static String summary()
	{
		List<String> users = new ArrayList<>();
		for (Component c : AdminMain.screenobj.selraNia.treeView.sb.getComponents())
			if (c instanceof UserPanel)
				users.add(((UserPanel) c).group ? "[" + ((UserPanel) c).name + "]" : ((UserPanel) c).name);
		// TreeSet sorts and drops duplicates, so the summary's order does not depend on panel
		// order.
		TreeSet<String> projects = new TreeSet<>();
		for (Component c : AdminMain.screenobj.selraNia.projectView.pnlproject.getComponents())
			if (c instanceof AddProject)
				projects.add(((AddProject) c).lblproject.getText());
		return "shown: " + AdminMain.screenobj.isShowing() + "; users: " + String.join(" ", users) + "; teams: " + String.join(" ", new TreeSet<>(GlobalFields.teams.values()))
				+ "; projects: " + String.join(" ", projects) + "; templates: " + String.join(" ", new TreeSet<>(GlobalFields.templates.keySet()));
	}

	/**
	 * Built once per JVM and shared. It is synchronized so that concurrent first calls do not
	 * write two jars.
	 */
	private static synchronized File agentJar() throws Exception
	{
		if (agentJar != null)
			return agentJar;
		File jar = Files.createTempFile("toolprocess", ".jar").toFile();
		jar.deleteOnExit();
		Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// Only this class file is packed. The classes summary() uses must come from the tool's own
		// class path.
		m.getMainAttributes().put(new Attributes.Name("Agent-Class"), ToolProcess.class.getName());
		String name = ToolProcess.class.getName().replace('.', '/') + ".class";
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()), m); InputStream in = ToolProcess.class.getClassLoader().getResourceAsStream(name))
		{
			out.putNextEntry(new JarEntry(name));
			in.transferTo(out);
		}
		agentJar = jar;
		return jar;
	}
}
