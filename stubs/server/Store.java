/*
 * Stand-in for the ToToDo server: a small working stand-in, not the real ToToDo server.
 * This file: the in-memory state, sending to sessions, and the record layouts the client
 * and ManageTool read (PROTOCOL.md section 2).
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import server.Model.Reminder;
import server.Model.Report;
import server.Model.Row;
import server.Model.Task;
import server.Model.Template;
import server.Model.User;

abstract class Store
{
	final Map<Long, User> users = new LinkedHashMap<>();
	final Map<Long, String> teams = new TreeMap<>();
	final Map<Long, String> projects = new TreeMap<>();
	final Map<String, Template> templates = new TreeMap<>();
	final Map<Long, Task> tasks = new TreeMap<>();
	final List<Report> reports = new ArrayList<>();
	final Map<String, Reminder> reminders = new LinkedHashMap<>();	// "taskId:uid"
	final List<Session> sessions = new ArrayList<>();
	long nextUser = 1, nextTeam = 1, nextProject = 1, nextTask = 1, clock;

	/* strictly increasing epoch ms, used for every lastUpdate */
	long now()
	{
		clock = Math.max(clock + 1, System.currentTimeMillis());
		return clock;
	}

	/* ---- sending ---- */

	void sendTo(long uid, JSONObject message, Session except)
	{
		for(Session s : sessions)
			if(s.uid == uid && s != except)
				s.send(message);
	}

	void sendToAssignees(Task t, JSONObject message, Session except)
	{
		for(long uid : t.rows.keySet())
			sendTo(uid, message, except);
	}

	/* 81: a user changed a task; admins and team leaders see it in the ManageTool */
	void sendToLeaders(Task t, Row r, long uid)
	{
		JSONObject fields = new JSONObject();
		fields.put("A", r.status);
		fields.put("O", String.valueOf(t.progress));
		fields.put("P", String.valueOf(t.priority));
		fields.put("S", t.start == null ? 0L : t.start);
		fields.put("U", t.due == null ? 0L : t.due);
		if(t.completed != null)
			fields.put("C", t.completed);
		JSONObject m = msg(81, "U", uid, "SID", t.id, "T", fields);
		for(Session s : sessions)
		{
			User u = users.get(s.uid);
			if(u != null && !u.role().equals("U"))
				s.send(m);
		}
	}

	/* ---- JSON helpers ---- */

	/* a message: its Id, then keys and values */
	static JSONObject msg(int id, Object... pairs)
	{
		JSONObject m = new JSONObject();
		m.put("Id", (long) id);
		for(int i = 0; i < pairs.length; i += 2)
			m.put(pairs[i], pairs[i + 1]);
		return m;
	}

	static JSONArray arrayOf(Object... items)
	{
		JSONArray a = new JSONArray();
		Collections.addAll(a, items);
		return a;
	}

	static Object at(JSONArray a, int i)
	{
		return a != null && i < a.size() ? a.get(i) : null;
	}

	static JSONArray array(Object o)
	{
		return o instanceof JSONArray ? (JSONArray) o : new JSONArray();
	}

	static JSONObject object(Object o)
	{
		return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
	}

	static long num(Object o)
	{
		if(o instanceof Number)
			return ((Number) o).longValue();
		try
		{
			return Long.parseLong(o.toString().trim());
		}
		catch(Exception e)
		{
			return 0;
		}
	}

	/* a date in ms from a Long or a String; null, 0 and "" mean none */
	static Long date(Object o)
	{
		long v = num(o);
		return v == 0 ? null : v;
	}

	static String ms(Long v)
	{
		return v == null ? null : String.valueOf(v);
	}

	static String str(Object o)
	{
		return o == null ? "" : o.toString();
	}

	/* senders write ';' in texts as >X> (admin, reports) or >x> (client edits) */
	static String text(Object o)
	{
		return str(o).replace(">X>", ";").replace(">x>", ";");
	}

	/*
	 * the client passes ManageTool replies on re-encoded, so a ';' would split them there:
	 * descriptions and notes for the ManageTool go as >X>, which it turns back into ';'
	 */
	static String forTool(String text)
	{
		return text.replace(";", ">X>");
	}

	static boolean bool(Object o)
	{
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(str(o).trim());
	}

	/* ---- lookups ---- */

	String name(long uid)
	{
		User u = users.get(uid);
		return u == null ? "" : u.name;
	}

	String role(long uid)
	{
		User u = users.get(uid);
		return u == null ? "U" : u.role();
	}

	long projectId(String name)
	{
		for(Map.Entry<Long, String> e : projects.entrySet())
			if(e.getValue().equalsIgnoreCase(name))
				return e.getKey();
		return 0;
	}

	/* the per-user string the client parses: "On Time <times>" or "For Every <n> Hours|Minutes" */
	String templateString(String name)
	{
		Template t = templates.get(name);
		if(t == null)
			return "";
		return (t.onTime ? "On Time " : "For Every ") + t.time;
	}

	long lastUpdate(Task t, Row r)
	{
		return Math.max(t.lastUpdate, r.lastUpdate);
	}

	void deleteTask(Task t)
	{
		tasks.remove(t.id);
		reports.removeIf(r -> r.taskId == t.id);
		reminders.values().removeIf(r -> r.taskId == t.id);
	}

	/* ---- records ---- */

	/* fields 0-16, which T-srv and Row-adm share */
	JSONArray record(Task t, String description, String status, long uid)
	{
		return arrayOf(t.title, description, ms(t.start), ms(t.due), ms(t.completed), t.priority, t.progress, t.type, status,
			t.postedBy, t.projectId, t.projectName, t.editNotes, t.editDate, uid, t.authorId, t.id);
	}

	/* T-srv: a full task as 5 and 17 carry it (dates as strings) */
	JSONArray serverTask(Task t, Row r, boolean in5)
	{
		String lud = String.valueOf(lastUpdate(t, r)), template = templateString(r.template);
		JSONArray a = record(t, t.description, r.status, r.uid);
		Collections.addAll(a, t.id, "", lud, in5 ? "0" : lud, template, template, t.repeat, r.sortOrder, t.localPublic);
		return a;
	}

	/* {"uid": [name, status, role]} for every assignee */
	JSONObject assignees(Task t)
	{
		JSONObject users = new JSONObject();
		for(Row r : t.rows.values())
			users.put(String.valueOf(r.uid), arrayOf(name(r.uid), r.status, role(r.uid)));
		return users;
	}

	/* T-new: a task as the client's 3 carries it */
	JSONArray clientTask(Task t, Row r)
	{
		return arrayOf(t.title, t.description, t.start, t.due, t.completed, t.priority, t.progress, t.type, r.status, t.postedBy,
			t.projectId, t.editNotes, t.editDate, r.uid, t.authorId, "", t.projectName, t.repeat, r.sortOrder, t.localPublic);
	}

	/* Row-adm: a task in a ManageTool listing, seen for the users in "viewers" */
	JSONArray listingRow(Task t, List<Long> viewers)
	{
		String status = null, postedFor = "";
		Row first = null;
		for(Row r : t.rows.values())
		{
			postedFor += (postedFor.isEmpty() ? "" : ", ") + name(r.uid);
			if(!viewers.isEmpty() && !viewers.contains(r.uid))
				continue;
			if(first == null)
				first = r;
			status = status == null || status.equals(r.status) ? r.status : " ";
		}
		if(first == null)
			first = new Row();
		JSONArray a = record(t, forTool(t.description), status == null ? " " : status, first.uid);
		Collections.addAll(a, "", "", String.valueOf(lastUpdate(t, first)), templateString(first.template), t.repeat, postedFor,
			first.sortOrder);
		return a;
	}

	/* Rem: a reminder; with its produce date only in 61 */
	JSONArray reminder(Reminder r, boolean withProduced)
	{
		JSONArray a = arrayOf(r.taskId, r.uid, r.times[0], r.times[1], r.times[2], r.times[3], r.times[4], r.onTime);
		if(withProduced)
			a.add(r.produced);
		return a;
	}
}
