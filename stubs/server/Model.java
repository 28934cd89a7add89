/*
 * Stand-in for the ToToDo server: a small working stand-in, not the real ToToDo server
 * (which is not in this repository and cannot be had). Written from what the client
 * (002_Form) and ManageTool (001_AdminTool) send and read; see PROTOCOL.md.
 * This file: the records it keeps in memory.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

class Model
{
	static class User
	{
		long id;
		String name, login, password, email = "", address = "", mobile = "", notes = "";
		boolean admin;
		Map<Long, Boolean> teams = new LinkedHashMap<>();	// team id -> leader of it

		String role()
		{
			if(admin)
				return "A";
			return teams.containsValue(Boolean.TRUE) ? "T" : "U";
		}
	}

	/* one user's view of a task: status, order, report template */
	static class Row
	{
		long uid, sortOrder, lastUpdate;
		String status = "A", template = "";
	}

	static class Task
	{
		long id, priority = 4, progress, projectId, authorId, lastUpdate;
		String title = "", description = "", type = "P", postedBy = "", projectName = "", repeat = "";
		Long start, due, completed;
		boolean editNotes, editDate, localPublic;
		Map<Long, Row> rows = new LinkedHashMap<>();
	}

	static class Template
	{
		boolean onTime;
		String time = "";
	}

	static class Report
	{
		long taskId, uid, progress, produced, lastUpdate;
		String name = "", notes = "";
	}

	static class Reminder
	{
		long taskId, uid, produced;
		String[] times = {"", "", "", "", ""};
		Long onTime;
	}
}
