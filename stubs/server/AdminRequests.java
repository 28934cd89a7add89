/*
 * Stand-in for the ToToDo server: a small working stand-in, not the real ToToDo server.
 * This file: what the ManageTool asks through the client's socket (users, teams, projects,
 * report templates, task listings, tasks given to users). Attributed to that socket's user.
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import server.Model.Report;
import server.Model.Row;
import server.Model.Task;
import server.Model.Template;
import server.Model.User;

abstract class AdminRequests extends ClientRequests
{
	/* ---- users ---- */

	/* 12 -> 12: one row per (user, team); a user who is not an administrator gets only the teams it leads */
	void userList(Session s)
	{
		JSONArray list = new JSONArray();
		User me = users.get(s.uid);
		Predicate<Long> shown = gid -> me != null && (me.admin || Boolean.TRUE.equals(me.teams.get(gid)));
		for(User u : users.values())
		{
			if(u.admin || u.teams.isEmpty())
			{
				if(shown.test(0L))
					list.add(userRow(u, String.valueOf(u.id), u.admin ? "A" : "U", 0));
			}
			else
				for(Map.Entry<Long, Boolean> e : u.teams.entrySet())
					if(shown.test(e.getKey()))
						list.add(userRow(u, u.id + "@" + teams.get(e.getKey()), e.getValue() ? "T" : "U", e.getKey()));
		}
		s.send(msg(12, "L", list));
	}

	JSONArray userRow(User u, String key, String role, long team)
	{
		return arrayOf(key, u.name, u.login, u.email, u.password, u.address, u.mobile, role, forTool(u.notes), team);
	}

	/* "U" when the user name is taken, "N" when the display name is, else null */
	String taken(String name, String login, long uid)
	{
		for(User u : users.values())
		{
			if(u.id == uid)
				continue;
			if(u.login.equalsIgnoreCase(login))
				return "U";
			if(u.name.equalsIgnoreCase(name))
				return "N";
		}
		return null;
	}

	/*
	 * the fields 13 and 19 share: email, password, address, mobile at 2-5, role and notes, teams at 8
	 * {"gid": [teamName, leader]} (team 0 is the pseudo team Others / Administrator)
	 */
	void setUser(User u, JSONArray a, int role, int notes)
	{
		u.email = str(at(a, 2));
		u.password = str(at(a, 3));
		u.address = str(at(a, 4));
		u.mobile = str(at(a, 5));
		u.admin = str(at(a, role)).equals("A");
		u.notes = text(at(a, notes));
		u.teams.clear();
		JSONObject g = object(at(a, 8));
		for(Object k : g.keySet())
			if(teams.containsKey(num(k)))
				u.teams.put(num(k), bool(at(array(g.get(k)), 1)));
	}

	/* 13 -> 23: [name, username, email, password, address, mobile, notes, role, teams, key] */
	void userAdd(Session s, JSONObject m)
	{
		for(Object k : m.keySet())
		{
			if(k.equals("Id"))
				continue;
			JSONArray a = array(m.get(k));
			String taken = taken(str(at(a, 0)), str(at(a, 1)), 0);
			long uid = -1;
			if(taken == null)
			{
				User u = new User();
				u.id = uid = nextUser++;
				u.name = str(at(a, 0));
				u.login = str(at(a, 1));
				setUser(u, a, 7, 6);
				users.put(u.id, u);
			}
			s.send(msg(23, "N", str(at(a, 9)), "U", uid, "S", taken == null ? "" : taken));
		}
	}

	/* 19 -> 23 and 74: [name|-1, username|-1, email, password, address, mobile, role, notes, teams] */
	void userEdit(Session s, JSONObject m)
	{
		for(Object k : m.keySet())
		{
			User u = users.get(num(k));
			if(k.equals("Id") || k.equals("R") || k.equals("D") || u == null)
				continue;
			JSONArray a = array(m.get(k));
			String name = str(at(a, 0)), login = str(at(a, 1));
			String taken = taken(name.equals("-1") ? u.name : name, login.equals("-1") ? u.login : login, u.id);
			s.send(msg(23, "U", u.id, "E", taken == null ? "1" : "0", "S", taken == null ? "" : taken));
			if(taken != null)
				continue;
			if(!name.equals("-1"))
				u.name = name;
			if(!login.equals("-1"))
				u.login = login;
			setUser(u, a, 6, 7);
			/* 74 sets the receiving client's role whatever U says: only the edited user gets R */
			for(Session x : sessions)
				if(x.uid != 0)
					x.send(msg(74, "N", u.name, "U", u.id, "R", x.uid == u.id ? u.role() : ""));
		}
	}

	/* 14: a user deleted, with its rows; its sessions are closed */
	void userDelete(Session s, JSONObject m)
	{
		long uid = num(m.get("D"));
		if(users.remove(uid) == null)
			return;
		for(Task t : new ArrayList<>(tasks.values()))
		{
			if(t.rows.remove(uid) == null)
				continue;
			if(t.rows.isEmpty())
			{
				deleteTask(t);
				continue;
			}
			t.lastUpdate = now();
			sendToAssignees(t, msg(76, "S", t.id, "U", String.valueOf(uid)), null);
		}
		reminders.values().removeIf(r -> r.uid == uid);
		for(Session x : sessions)
			if(x.uid == uid)
				x.close();
	}

	/* ---- teams, projects, templates ---- */

	/* 26 -> 27 (G 0: the name exists) */
	void teamAdd(Session s, JSONObject m)
	{
		String name = str(m.get("G")).trim();
		JSONObject r = msg(27, "N", name, "G", 0L);
		if(!name.isEmpty() && !teams.values().stream().anyMatch(name::equalsIgnoreCase))
		{
			teams.put(nextTeam, name);
			r.put("G", nextTeam++);
		}
		s.send(r);
	}

	/* 28 -> 29: all teams, or (A 1) the teams the user leads */
	void teamList(Session s, JSONObject m)
	{
		JSONObject list = new JSONObject();
		User u = users.get(s.uid);
		for(Map.Entry<Long, String> e : teams.entrySet())
			if(num(m.get("A")) == 0 || (u != null && Boolean.TRUE.equals(u.teams.get(e.getKey()))))
				list.put(String.valueOf(e.getKey()), e.getValue());
		s.send(msg(29, "L", list));
	}

	/* 30: a team deleted by name */
	void teamDelete(Session s, JSONObject m)
	{
		String name = str(m.get("G")).trim();
		for(Long gid : new ArrayList<>(teams.keySet()))
		{
			if(!teams.get(gid).equalsIgnoreCase(name))
				continue;
			teams.remove(gid);
			for(User u : users.values())
				u.teams.remove(gid);
		}
	}

	/* 52: a team renamed */
	void teamEdit(Session s, JSONObject m)
	{
		if(teams.containsKey(num(m.get("GId"))))
			teams.put(num(m.get("GId")), str(m.get("G")).trim());
	}

	/* 36 -> 37 (P 0: the name exists) */
	void projectAdd(Session s, JSONObject m)
	{
		String name = str(m.get("P")).trim();
		JSONObject r = msg(37, "N", name, "P", 0L);
		if(!name.isEmpty() && projectId(name) == 0)
		{
			projects.put(nextProject, name);
			r.put("P", nextProject++);
		}
		s.send(r);
	}

	/* 38 -> 39 */
	void projectList(Session s)
	{
		JSONObject list = new JSONObject();
		for(Map.Entry<Long, String> e : projects.entrySet())
			list.put(String.valueOf(e.getKey()), e.getValue());
		s.send(msg(39, "L", list));
	}

	/* 40: a project deleted; its tasks lose it (78 to their assignees) */
	void projectDelete(Session s, JSONObject m)
	{
		long pid = num(m.get("P"));
		projects.remove(pid);
		for(Task t : tasks.values())
		{
			if(t.projectId != pid)
				continue;
			t.projectId = 0;
			t.projectName = "";
			t.lastUpdate = now();
			sendToAssignees(t, msg(78, "S", t.id), null);
		}
	}

	/* 51: a project renamed (82 to its tasks' assignees) */
	void projectEdit(Session s, JSONObject m)
	{
		long pid = num(m.get("PId"));
		String name = str(m.get("P")).trim();
		if(!projects.containsKey(pid))
			return;
		projects.put(pid, name);
		for(Task t : tasks.values())
		{
			if(t.projectId != pid)
				continue;
			t.projectName = name;
			t.lastUpdate = now();
			for(long uid : t.rows.keySet())
				sendTo(uid, msg(82, "U", uid, "S", t.id, "K", name, "L", ms(t.lastUpdate)), null);
		}
	}

	/* 43 -> 44: {"name": [ontime 1/0, time]} */
	void templateList(Session s)
	{
		JSONObject r = msg(44);
		for(Map.Entry<String, Template> e : templates.entrySet())
			r.put(e.getKey(), arrayOf(e.getValue().onTime ? 1L : 0L, e.getValue().time));
		s.send(r);
	}

	/* 41 (add) and 53 (edit), from StatusReport.AddReport: T name, O on time 1/0, M time; 73 to the users of an edited one */
	void templateSave(Session s, JSONObject m, boolean edit)
	{
		String name = str(m.get("T")).trim();
		if(name.isEmpty())
			return;
		Template t = new Template();
		t.onTime = num(m.get("O")) == 1;
		t.time = str(m.get("M")).trim();
		templates.put(name, t);
		if(!edit)
			return;
		for(Task task : tasks.values())
			for(Row r : task.rows.values())
				if(r.template.equals(name))
					sendTo(r.uid, msg(73, "S", task.id, "T", templateString(name)), null);
	}

	/* 42: a template deleted */
	void templateDelete(Session s, JSONObject m)
	{
		templates.remove(str(m.get("T")).trim());
	}

	/* ---- listings ---- */

	/* 18, 70, 50: the tasks "shown" as listed for "viewers" (all assignees when empty) */
	void listing(Session s, JSONObject m, JSONObject r, List<Long> viewers, Predicate<Task> shown)
	{
		r.put("N", "C");
		for(Task t : tasks.values())
			if(shown.test(t))
				r.put(String.valueOf(t.id), listingRow(t, viewers));
		s.lastListing = m;
		s.send(r);
	}

	/* 16 -> 18: one user's tasks */
	void listUser(Session s, JSONObject m)
	{
		long uid = num(m.get("U"));
		listing(s, m, msg(18, "U", uid), List.of(uid), t -> t.rows.containsKey(uid));
	}

	/* 67 -> 70: a team's tasks */
	void listTeam(Session s, JSONObject m)
	{
		List<Long> uids = new ArrayList<>();
		for(Object o : array(m.get("U")))
			uids.add(num(o));
		listing(s, m, msg(70), uids, t -> t.rows.keySet().stream().anyMatch(uids::contains));
	}

	/* 49 -> 50: a project's tasks */
	void listProject(Session s, JSONObject m)
	{
		long pid = num(m.get("U"));
		listing(s, m, msg(50, "U", pid), List.of(), t -> t.projectId == pid);
	}

	/* 32 -> 33: {"uid": "templateName^status"} */
	void taskUsers(Session s, JSONObject m)
	{
		Task t = tasks.get(num(m.get("S")));
		if(t == null)
			return;
		JSONObject u = new JSONObject();
		for(Row r : t.rows.values())
			u.put(String.valueOf(r.uid), r.template + "^" + r.status);
		s.send(msg(33, "U", u));
	}

	/* 63 -> 64: a description, S "sid^f" */
	void description(Session s, JSONObject m)
	{
		Task t = tasks.get(num(str(m.get("S")).split("\\^")[0]));
		if(t == null)
			return;
		s.send(msg(64, "S", m.get("S"), "D", arrayOf(forTool(t.description))));
	}

	/* 87 -> 88: each assignee's status */
	void statuses(Session s, JSONObject m)
	{
		Task t = tasks.get(num(m.get("S")));
		if(t == null)
			return;
		JSONObject r = msg(88);
		for(Row row : t.rows.values())
			r.put(String.valueOf(row.uid), arrayOf(row.status, name(row.uid)));
		s.send(r);
	}

	/* 47 -> 48: a page (10 a page, newest first) of a task's reports */
	void reportPage(Session s, JSONObject m)
	{
		long sid = num(m.get("S"));
		List<Report> list = new ArrayList<>();
		for(Report rep : reports)
			if(rep.taskId == sid)
				list.add(rep);
		list.sort(Comparator.comparingLong((Report rep) -> rep.produced).reversed());
		JSONObject r = msg(48, "RT", (long) list.size());
		int from = (int) Math.max(0, (num(m.get("P")) - 1) * 10);
		for(int i = from; i < Math.min(from + 10, list.size()); i++)
		{
			Report rep = list.get(i);
			r.put(String.valueOf(i - from + 1), arrayOf(rep.name, ms(rep.produced), sid, rep.progress, forTool(rep.notes)));
		}
		s.send(r);
	}

	/* ---- tasks given to users ---- */

	/* 22 -> 62 to the requester, 35 to each assignee. T: T-adm, RId {"uid": templateName} */
	void taskAdd(Session s, JSONObject m)
	{
		JSONArray a = array(m.get("T"));
		JSONObject rid = object(m.get("RId"));
		Task t = new Task();
		t.id = nextTask++;
		t.title = text(at(a, 0));
		t.description = text(at(a, 1));
		t.start = date(at(a, 2));
		t.due = date(at(a, 3));
		t.priority = num(at(a, 4));
		t.progress = num(at(a, 5));
		t.type = "O";
		t.postedBy = str(at(a, 7));
		t.projectId = num(at(a, 8));
		t.editNotes = bool(at(a, 9));
		t.editDate = bool(at(a, 10));
		t.authorId = s.uid;
		t.projectName = str(at(a, 14));
		t.repeat = str(at(a, 15));
		t.lastUpdate = now();
		String status = str(at(a, 6)).equals("A") ? "N" : str(at(a, 6));
		for(Object k : rid.keySet())
		{
			if(!users.containsKey(num(k)))
				continue;
			Row r = new Row();
			r.uid = num(k);
			r.status = status;
			r.template = str(rid.get(k));
			r.sortOrder = num(at(a, 17));
			r.lastUpdate = t.lastUpdate;
			t.rows.put(r.uid, r);
		}
		tasks.put(t.id, t);
		s.send(msg(62, "T", num(at(a, 16)), "S", t.id));

		JSONObject names = new JSONObject();
		for(long uid : t.rows.keySet())
			names.put(String.valueOf(uid), arrayOf(name(uid), role(uid)));
		for(Row r : t.rows.values())
		{
			JSONArray task = new JSONArray();
			task.addAll(a.subList(0, Math.min(a.size(), 18)));
			while(task.size() < 18)
				task.add(null);
			task.set(1, t.description);
			task.set(2, t.start);
			task.set(3, t.due);
			task.set(6, r.status);
			task.set(11, r.uid);
			task.set(12, t.authorId);
			task.set(16, t.id);
			task.set(17, r.sortOrder);
			task.add(ms(t.lastUpdate));
			task.add(templateString(r.template));
			sendTo(r.uid, msg(35, "T", task, "U", names), null);
		}
	}

	/*
	 * 20: an edit from the ManageTool. SId, U (the user it was shown for), T {changed fields},
	 * RId {"uid": templateName} (the assignees, optional). -> 17 to each assignee, 24 to the
	 * removed ones, 76 to the remaining ones about the removed, 73 when a template changed.
	 */
	void taskEdit(Session s, JSONObject m)
	{
		Task t = tasks.get(num(m.get("SId")));
		if(t == null)
			return;
		JSONObject e = object(m.get("T")), rid = object(m.get("RId"));
		edit(t, e);
		t.lastUpdate = now();

		Set<Long> removed = new LinkedHashSet<>();
		Set<Long> retemplated = new LinkedHashSet<>();
		if(!rid.isEmpty())
		{
			for(Long uid : new ArrayList<>(t.rows.keySet()))
				if(!rid.containsKey(String.valueOf(uid)))
					removed.add(uid);
			t.rows.keySet().removeAll(removed);
			for(Object k : rid.keySet())
			{
				if(!users.containsKey(num(k)))
					continue;
				Row r = t.rows.get(num(k));
				if(r == null)
				{
					r = new Row();
					r.uid = num(k);
					r.status = "N";
					t.rows.put(r.uid, r);
				}
				else if(!r.template.equals(str(rid.get(k))))
					retemplated.add(r.uid);
				r.template = str(rid.get(k));
			}
		}
		if(e.containsKey("A"))
		{
			String status = str(e.get("A"));
			Row shown = t.rows.get(num(m.get("U")));
			for(Row r : t.rows.values())
				if(!rid.isEmpty() ? rid.containsKey(String.valueOf(r.uid)) : shown == null || r == shown)
					r.status = status;
		}

		JSONObject names = new JSONObject();
		names.put(String.valueOf(t.id), assignees(t));
		for(Row r : t.rows.values())
		{
			r.lastUpdate = t.lastUpdate;
			sendTo(r.uid, msg(17, "Sid", t.id, "T", serverTask(t, r, false), "U", names), null);
			if(retemplated.contains(r.uid))
				sendTo(r.uid, msg(73, "S", t.id, "T", templateString(r.template)), null);
		}
		if(!removed.isEmpty())
		{
			String list = "";
			for(long uid : removed)
			{
				sendTo(uid, msg(24, "S", t.id), null);
				reminders.remove(t.id + ":" + uid);
				list += (list.isEmpty() ? "" : ",") + uid;
			}
			sendToAssignees(t, msg(76, "S", t.id, "U", list), null);
		}
		if(t.rows.isEmpty())
			deleteTask(t);
	}

	/* 21: tasks deleted from the ManageTool, 24 to each assignee */
	void taskDelete(Session s, JSONObject m)
	{
		for(Object o : array(m.get("S")))
		{
			Task t = tasks.get(num(o));
			if(t == null)
				continue;
			deleteTask(t);
			sendToAssignees(t, msg(24, "S", t.id), null);
		}
	}
}
