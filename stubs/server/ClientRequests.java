/*
 * Stand-in for the ToToDo server: a small working stand-in, not the real ToToDo server.
 * This file: what the ToToDo client itself asks (login, sync, tasks, reports, reminders).
 */
package server;

import java.util.ArrayList;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import server.Model.Reminder;
import server.Model.Report;
import server.Model.Row;
import server.Model.Task;
import server.Model.User;

abstract class ClientRequests extends Store
{
	/* 1 -> 2 or 4 */
	void login(Session s, JSONObject m)
	{
		for(User u : users.values())
		{
			if(u.login.equals(str(m.get("U"))) && u.password.equals(str(m.get("P"))))
			{
				s.uid = u.id;
				s.send(msg(2, "R", u.role(), "D", u.name, "uid", u.id));
				return;
			}
		}
		s.send(msg(4, "F", "A"));
	}

	/* 5 -> 5: the user's tasks changed since LUD (all when LUD is null) */
	void sync(Session s, JSONObject m)
	{
		Long since = m.get("LUD") == null ? null : num(m.get("LUD"));
		JSONObject r = msg(5), users = new JSONObject();
		for(Task t : tasks.values())
		{
			Row row = t.rows.get(s.uid);
			if(row != null && (since == null || lastUpdate(t, row) > since))
			{
				r.put(String.valueOf(t.id), serverTask(t, row, true));
				users.put(String.valueOf(t.id), assignees(t));
			}
		}
		if(!users.isEmpty())
			r.put("U", users);
		s.send(r);
	}

	/*
	 * 15 -> 15: which of the tasks the client holds are gone or no longer its user's. Always answered, also
	 * with none: the client reloads its list on 15, the only reload after a 5 that brought tasks.
	 */
	void held(Session s, JSONObject m)
	{
		JSONArray gone = new JSONArray();
		for(Object o : array(m.get("S")))
		{
			Task t = tasks.get(num(o));
			if(num(o) != 0 && (t == null || !t.rows.containsKey(s.uid)))
				gone.add(num(o));
		}
		s.send(msg(15, "S", gone));
	}

	/* 3 -> 9 per new task (then 11 for the bulk upload); 3 to the user's other sessions */
	void create(Session s, JSONObject m)
	{
		for(Object k : m.keySet())
		{
			if(k.equals("Id") || k.equals("S"))
				continue;
			JSONArray a = array(m.get(k));
			Task t = new Task();
			t.id = nextTask++;
			read(t, a);
			t.projectName = str(at(a, 16));
			if(t.projectId == 0)
				t.projectId = projectId(t.projectName);
			t.authorId = num(at(a, 14));
			t.repeat = str(at(a, 17));
			t.localPublic = bool(at(a, 19));
			Row r = new Row();
			r.uid = s.uid;
			r.status = str(at(a, 8)).trim().isEmpty() ? "A" : str(at(a, 8));
			r.sortOrder = num(at(a, 18));
			t.lastUpdate = r.lastUpdate = now();
			t.rows.put(r.uid, r);
			tasks.put(t.id, t);

			s.send(msg(9, "Tid", num(k), "Sid", t.id, "LUD", ms(t.lastUpdate), "F", true));
			sendTo(s.uid, msg(3, "T", clientTask(t, r), "S", t.id, "L", ms(t.lastUpdate)), s);
		}
		if(m.containsKey("S"))
			s.send(msg(11));
	}

	/* fields 0-12 of T-new and T-upd but the status (8), which is per user */
	void read(Task t, JSONArray a)
	{
		t.title = text(at(a, 0));
		t.description = text(at(a, 1));
		t.start = date(at(a, 2));
		t.due = date(at(a, 3));
		t.completed = date(at(a, 4));
		t.priority = num(at(a, 5));
		t.progress = num(at(a, 6));
		t.type = str(at(a, 7));
		t.postedBy = str(at(a, 9));
		t.projectId = num(at(a, 10));
		t.editNotes = bool(at(a, 11));
		t.editDate = bool(at(a, 12));
	}

	/* the fields of a task as 9's T carries them (the edit codes of 25 but A, which is per user) */
	JSONObject fields(Task t)
	{
		JSONObject f = new JSONObject();
		f.put("T", t.title);
		f.put("D", t.description);
		f.put("B", t.postedBy);
		f.put("P", String.valueOf(t.priority));
		f.put("O", String.valueOf(t.progress));
		f.put("L", t.type);
		f.put("S", t.start == null ? 0L : t.start);
		f.put("U", t.due == null ? 0L : t.due);
		if(t.completed != null)
			f.put("C", t.completed);
		f.put("J", t.projectName);
		f.put("R", t.repeat);
		return f;
	}

	/*
	 * After a user's change to a task: ack 9 (for 7 and 25), 10 to the user's sessions when
	 * its status changed (the client keeps the status per user: a status in 9's T would write
	 * a Tasks column that does not exist), the changed fields in 9 to the other sessions
	 * holding the task, and 81 to admins and team leaders.
	 */
	void changed(Session s, Task t, Row r, JSONObject before, String oldStatus, long localId, boolean status)
	{
		JSONObject diff = fields(t);
		for(Object k : new ArrayList<Object>(diff.keySet()))
			if(diff.get(k).equals(before.get(k)))
				diff.remove(k);
		r.lastUpdate = now();
		if(!diff.isEmpty())
			t.lastUpdate = r.lastUpdate;
		String lud = ms(r.lastUpdate);
		if(!status)
			s.send(msg(9, "Tid", localId, "Sid", t.id, "LUD", lud, "F", false));
		if(status || !r.status.equals(oldStatus))
			sendTo(s.uid, msg(10, "T", t.id, "S", r.status, "P", t.progress, "L", lud), status ? null : s);
		if(!diff.isEmpty())
			for(Session x : sessions)
				if(x != s && t.rows.containsKey(x.uid))
					x.send(msg(9, "Tid", 0L, "Sid", t.id, "LUD", lud, "F", false, "T", diff));
		sendToLeaders(t, r, s.uid);
	}

	boolean unknown(Session s, Task t, long sid)
	{
		if(t != null && t.rows.containsKey(s.uid))
			return false;
		s.send(msg(59, "S", sid));
		return true;
	}

	/* 7: a whole task (T-upd) after a status report changed its progress */
	void update(Session s, JSONObject m)
	{
		for(Object k : m.keySet())
		{
			if(k.equals("Id"))
				continue;
			JSONArray a = array(m.get(k));
			Task t = tasks.get(num(at(a, 15)));
			if(unknown(s, t, num(at(a, 15))))
				continue;
			Row r = t.rows.get(s.uid);
			JSONObject before = fields(t);
			String old = r.status;
			read(t, a);
			r.status = str(at(a, 8));
			t.repeat = str(at(a, 18));
			r.sortOrder = num(at(a, 19));
			t.localPublic = bool(at(a, 20));
			changed(s, t, r, before, old, num(k), false);
		}
	}

	/* the task's fields in an edit, by the codes of 25 (PId) and 20 (I, K); A and G are per user */
	void edit(Task t, JSONObject e)
	{
		for(Object k : e.keySet())
		{
			Object v = e.get(k);
			switch(k.toString())
			{
				case "T": t.title = text(v); break;
				case "D": t.description = text(v); break;
				case "B": t.postedBy = str(v); break;
				case "P": t.priority = num(v); break;
				case "O": t.progress = num(v); break;
				case "S": t.start = date(v); break;
				case "U": t.due = date(v); break;
				case "C": t.completed = date(v); break;
				case "L": t.type = str(v); break;
				case "R": t.repeat = str(v); break;
				case "I": t.editDate = bool(v); break;
				case "J": t.projectName = str(v); break;
				case "K": case "PId": t.projectId = num(v); break;
			}
		}
		if(e.containsKey("J") && !e.containsKey("K") && !e.containsKey("PId"))
			t.projectId = projectId(t.projectName);
	}

	/* 25: the edited fields of a task */
	void edit(Session s, JSONObject m)
	{
		Task t = tasks.get(num(m.get("SId")));
		if(unknown(s, t, num(m.get("SId"))))
			return;
		Row r = t.rows.get(s.uid);
		JSONObject before = fields(t);
		String old = r.status;
		JSONObject e = object(m.get("T"));
		edit(t, e);
		if(e.containsKey("A"))
			r.status = str(e.get("A"));
		if(e.containsKey("G"))
			r.sortOrder = num(e.get("G"));
		changed(s, t, r, before, old, num(m.get("TId")), false);
	}

	/* 10: the user's status (and the task's progress / completed date) */
	void status(Session s, JSONObject m)
	{
		Task t = tasks.get(num(m.get("T")));
		if(unknown(s, t, num(m.get("T"))))
			return;
		Row r = t.rows.get(s.uid);
		JSONObject before = fields(t);
		String old = r.status;
		r.status = str(m.get("S"));
		if(m.containsKey("P"))
			t.progress = num(m.get("P"));
		if(m.containsKey("D"))
			t.completed = date(m.get("D"));
		changed(s, t, r, before, old, 0, true);
	}

	/* 75: a repeating task rolled over */
	void repeat(Session s, JSONObject m)
	{
		Task t = tasks.get(num(m.get("T")));
		Row r = t == null ? null : t.rows.get(s.uid);
		if(r == null)
			return;
		r.status = str(m.get("S"));
		t.progress = num(m.get("P"));
		t.start = date(m.get("A"));
		if(m.containsKey("D"))
			t.due = date(m.get("D"));
		t.completed = null;
		t.lastUpdate = r.lastUpdate = now();
	}

	/* 72: sort mode switched, the user's private tasks lose their order */
	void clearOrder(Session s, JSONObject m)
	{
		for(Object o : array(m.get("Sid")))
		{
			Task t = tasks.get(num(o));
			if(t != null && t.rows.containsKey(s.uid))
				t.rows.get(s.uid).sortOrder = 0;
		}
	}

	/* 71: tasks dragged into a new order; echoed to the user's other sessions */
	void order(Session s, JSONObject m)
	{
		if(!(m.get("O") instanceof JSONObject))
			return;
		for(Object o : ((JSONObject) m.get("O")).entrySet())
		{
			Map.Entry e = (Map.Entry) o;
			Task t = tasks.get(num(e.getKey()));
			if(t != null && t.rows.containsKey(s.uid))
				t.rows.get(s.uid).sortOrder = num(e.getValue());
		}
		sendTo(s.uid, m, s);
	}

	/* 8: the user deleted its tasks: 8 to its other sessions, 24 to co-assignees */
	void delete(Session s, JSONObject m)
	{
		JSONArray done = new JSONArray();
		for(Object o : array(m.get("D")))
		{
			Task t = tasks.get(num(o));
			if(t == null)
				continue;
			deleteTask(t);
			done.add(t.id);
			for(long uid : t.rows.keySet())
				if(uid != s.uid)
					sendTo(uid, msg(24, "S", t.id), null);
		}
		if(!done.isEmpty())
			sendTo(s.uid, msg(8, "D", done), s);
	}

	/* a status report: stored, acked with 65, shown to the other sessions with 56 */
	void report(Session s, long sid, long progress, String notes, long produced)
	{
		Task t = tasks.get(sid);
		Report rep = null;
		for(Report x : reports)
			if(x.taskId == sid && x.uid == s.uid && x.produced == produced && x.notes.equals(notes))
				rep = x;
		if(rep == null && t != null)
		{
			rep = new Report();
			rep.taskId = sid;
			rep.uid = s.uid;
			rep.name = name(s.uid);
			rep.progress = progress;
			rep.notes = notes;
			rep.produced = produced;
			rep.lastUpdate = now();
			reports.add(rep);
			sendToAssignees(t, msg(56, "R", arrayOf(ms(rep.lastUpdate), rep.uid, sid, progress, notes, rep.name, ms(produced))), s);
		}
		s.send(msg(65, "S", sid, "D", ms(rep == null ? now() : rep.lastUpdate), "U", s.uid));
	}

	/* 45: one report */
	void report(Session s, JSONObject m)
	{
		JSONArray a = array(m.get("R"));
		report(s, num(at(a, 0)), num(at(a, 1)), text(at(a, 2)), num(at(a, 3)));
	}

	/* 46: reports written offline, "1".."n": [produceDate, STaskId, progress, notes] */
	void reports(Session s, JSONObject m)
	{
		for(Object k : new ArrayList<Object>(m.keySet()))
		{
			if(k.equals("Id"))
				continue;
			JSONArray a = array(m.get(k));
			report(s, num(at(a, 1)), num(at(a, 2)), text(at(a, 3)), num(at(a, 0)));
		}
	}

	/* 54 -> 55 (always): reports on the user's tasks newer than L */
	void reportSync(Session s, JSONObject m)
	{
		long since = num(m.get("L"));
		JSONObject r = msg(55);
		int n = 0;
		for(Report rep : reports)
		{
			Task t = tasks.get(rep.taskId);
			if(t != null && t.rows.containsKey(s.uid) && rep.lastUpdate > since)
				r.put(String.valueOf(++n), arrayOf(rep.name, ms(rep.produced), rep.taskId, rep.progress, rep.notes, rep.uid, ms(rep.lastUpdate)));
		}
		s.send(r);
	}

	/* 34 and 57: a reminder set or changed; 66 / 57 to the user's other sessions */
	void reminder(Session s, JSONObject m, boolean add)
	{
		boolean added = add;
		JSONArray a = array(m.get("R"));
		long sid = num(at(a, 0));
		Reminder r = reminders.get(sid + ":" + s.uid);
		if(r == null)
		{
			r = new Reminder();
			r.taskId = sid;
			r.uid = s.uid;
			reminders.put(sid + ":" + s.uid, r);
			added = true;
		}
		for(int i = 0; i < 5; i++)
			r.times[i] = str(at(a, i + 2));
		if(add || a.size() > 7)
			r.onTime = date(at(a, 7));
		if(added)
		{
			r.produced = now();
			s.send(msg(66, "S", sid, "D", ms(r.produced), "U", s.uid));
			sendTo(s.uid, msg(66, "R", reminder(r, false), "D", ms(r.produced)), s);
		}
		else
			sendTo(s.uid, msg(57, "R", reminder(r, false)), s);
	}

	/* 58: a reminder removed */
	void reminderDelete(Session s, JSONObject m)
	{
		long sid = num(at(array(m.get("D")), 0));
		if(reminders.remove(sid + ":" + s.uid) != null)
			sendTo(s.uid, msg(58, "D", arrayOf(sid)), s);
	}

	/* 60 -> 61: the user's reminders produced after L */
	void reminderSync(Session s, JSONObject m)
	{
		long since = num(m.get("L"));
		JSONObject r = msg(61);
		int n = 0;
		for(Reminder rem : reminders.values())
			if(rem.uid == s.uid && rem.produced > since && tasks.containsKey(rem.taskId))
				r.put(String.valueOf(++n), reminder(rem, true));
		s.send(r);
	}

	/* 68: the reminders the client holds; 68 for each one the server no longer has */
	void reminderCheck(Session s, JSONObject m)
	{
		for(Object o : array(m.get("R")))
			if(num(o) != 0 && !reminders.containsKey(num(o) + ":" + s.uid))
				s.send(msg(68, "R", arrayOf(num(o))));
	}
}
