package admin;

import static admin.ManageSteps.answerInput;
import static admin.ManageSteps.cancelInput;
import static admin.ManageSteps.names;
import static admin.ManageSteps.select;
import static admin.TaskSteps.bob;
import static admin.TaskSteps.cell;
import static admin.TaskSteps.waitTitles;
import static org.junit.jupiter.api.Assertions.assertEquals;

import AdminTool.AddTask;
import AdminTool.AdminMain;

import ManageProject.AddProject;

import java.awt.Component;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.Gui;

/*
 * Manage Project in ManageTool (run under the administrator's client): a project is added (36 -> 37), its tasks
 * listed (49 -> 50), renamed (51 -> 82 to its tasks' assignees) and deleted (40 -> 78). Bob's client runs beside it.
 * The tests build on each other in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProjectsTest
{
	static JTable projects;

	@BeforeAll
	static void start() throws Exception
	{
		TaskSteps.startWithBob("projects", null);
		// The project table is reached by its field name.
		projects = (JTable) TaskSteps.field(AdminMain.screenobj.pp, "jTable1");
		// Manage Project is opened once, before the tests use its table.
		Gui.click((Component) TaskSteps.field(AdminMain.screenobj.toolbar, "Project"));
	}

	@AfterAll
	static void stop() throws Exception
	{
		TaskSteps.stop();
	}

	@Test
	@Order(1)
	void projectIsAddedListedRenamedAndDeleted() throws Exception
	{
		add("Apollo");
		// Both the Manage Project table and the list beside the tasks must show it.
		Gui.waitFor("Apollo listed (37)", () -> names(projects).equals(List.of("Apollo")) && shown().equals(List.of("Apollo")));
		addTask("Report", "Apollo");
		// Each check appends the quoted project name to this query.
		String query = "select ProjectGroup from Tasks where title = 'Report' and ProjectGroup = ";
		bob.waitRows("Bob has it in Apollo", query + "'Apollo'", 1);

		TaskSteps.show("Administrator", false);
		// The administrator has no tasks, so the list is empty until a project is picked.
		waitTitles();
		// A project's list shows its tasks whoever they are assigned to.
		Gui.click(project("Apollo").lblproject);
		waitTitles("Report");
		assertEquals("Apollo", cell("Report", "Project"));

		select(projects, "Apollo");
		Gui.later(AdminMain.screenobj.pp::EditProject);
		// Edit asks for the new name in an input box.
		answerInput("Artemis");
		Gui.waitFor("renamed", () -> names(projects).equals(List.of("Artemis")) && shown().equals(List.of("Artemis")));
		assertEquals("Artemis", cell("Report", "Project"));
		bob.waitRows("Bob's task in Artemis (82)", query + "'Artemis'", 1);
		bob.run("status", "Report", "O");	// 81 rebuilds the list from the tool's task records
		Gui.waitFor("Bob's change shown (81)", () -> "On Hold".equals(cell("Report", "Status")));
		// The project name survives the rebuild.
		assertEquals("Artemis", cell("Report", "Project"));

		select(projects, "Artemis");
		Gui.later(AdminMain.screenobj.pp::DeleteProject);
		assertEquals("Are you sure to delete the selected project(s) ?", Gui.answerOption());
		Gui.waitFor("deleted", () -> names(projects).isEmpty() && shown().isEmpty());
		TaskSteps.show("Bob", false);
		waitTitles("Report");
		// Deleting the project keeps the task, with an empty Project cell.
		assertEquals("", cell("Report", "Project"));
	}

	/* A taken name (any case) is refused with a message: by the tool, which asks again, and by the server (37 with P 0) when
	   the tool's own check lets it through (here: a trailing space). A project lists only its own tasks. */
	@Test
	@Order(2)
	void takenNameIsRefusedAndListsAreKeptApart() throws Exception
	{
		add("Zeus");
		add("Hera");
		Gui.waitFor("both listed", () -> shown().equals(List.of("Hera", "Zeus")));
		Gui.later(AdminMain.screenobj.pp::AddProject);
		// Lower case still clashes with Zeus.
		answerInput("zeus");
		assertEquals("zeus already exists!", Gui.answerOption());
		// After its message the tool asks again, and Cancel ends the add.
		cancelInput();
		add("Zeus ");
		// The message says "Zeus" although "Zeus " was typed.
		assertEquals("Zeus already exists!", Gui.answerOption());
		// Neither attempt added a row.
		assertEquals(List.of("Hera", "Zeus"), names(projects));

		addTask("Deploy", "Zeus");
		addTask("Audit", "Hera");
		Gui.click(project("Zeus").lblproject);
		waitTitles("Deploy");
		Gui.click(project("Hera").lblproject);
		waitTitles("Audit");
	}

	static void add(String name)
	{
		Gui.later(AdminMain.screenobj.pp::AddProject);
		answerInput(name);
	}

	/* The projects under "Projects" beside the task list. */
	static List<String> shown()
	{
		return Gui.edt(() -> {
			// A TreeSet sorts the names and drops duplicates, so the on-screen order is not
			// checked.
			TreeSet<String> out = new TreeSet<>();
			for (Component c : AdminMain.screenobj.selraNia.projectView.pnlproject.getComponents())
				out.add(((AddProject) c).lblproject.getText());
			return List.copyOf(out);
		});
	}

	static AddProject project(String name)
	{
		return Gui.edt(() -> {
			for (Component c : AdminMain.screenobj.selraNia.projectView.pnlproject.getComponents())
				if (name.equals(((AddProject) c).lblproject.getText()))
					return (AddProject) c;
			throw new AssertionError("no project " + name);
		});
	}

	/* A new task for Bob in a project, from the "+" above Bob's list. */
	static void addTask(String title, String project) throws Exception
	{
		TaskSteps.show("Bob", false);
		AddTask t = TaskSteps.newTask(title);
		JComboBox<?> box = (JComboBox<?>) TaskSteps.field(t, "cboProjects");
		Gui.edt(() -> box.setSelectedItem(project));
		Gui.later(t.btnsave::doClick);
		// Expects exactly one row with this title in Bob's store, so titles must not repeat within
		// this class.
		bob.waitRows(title + " given to Bob", "select * from Tasks where title = '" + title + "'", 1);
	}
}
