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
				JSONObject r = msg(2);
				r.put("R", u.role());
				r.put("D", u.name);
				r.put("uid", u.id);
				s.send(r);
				return;
			}
		}
		JSONObject r = msg(4);
		r.put("F", "A");
		s.send(r);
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
		JSONObject r = msg(15);
		r.put("S", gone);
		s.send(r);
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
			t.title = text(at(a, 0));
			t.description = text(at(a, 1));
			t.start = date(at(a, 2));
			t.due = date(at(a, 3));
			t.completed = date(at(a, 4));
			t.priority = num(at(a, 5));
			t.progress = num(at(a, 6));
			t.type = str(at(a, 7));
			t.postedBy = str(at(a, 9));
			t.projectName = str(at(a, 16));
			t.projectId = num(at(a, 10)) != 0 ? num(at(a, 10)) : projectId(t.projectName);
			t.editNotes = bool(at(a, 11));
			t.editDate = bool(at(a, 12));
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

			JSONObject ack = msg(9);
			ack.put("Tid", num(k));
			ack.put("Sid", t.id);
			ack.put("LUD", ms(t.lastUpdate));
			ack.put("F", true);
			s.send(ack);
			JSONObject copy = msg(3);
			copy.put("T", clientTask(t, r));
			copy.put("S", t.id);
			copy.put("L", ms(t.lastUpdate));
			sendTo(s.uid, copy, s);
		}
		if(m.containsKey("S"))
			s.send(msg(11));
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
		{
			JSONObject ack = msg(9);
			ack.put("Tid", localId);
			ack.put("Sid", t.id);
			ack.put("LUD", lud);
			ack.put("F", false);
			s.send(ack);
		}
		if(status || !r.status.equals(oldStatus))
		{
			JSONObject echo = msg(10);
			echo.put("T", t.id);
			echo.put("S", r.status);
			echo.put("P", t.progress);
			echo.put("L", lud);
			sendTo(s.uid, echo, status ? null : s);
		}
		if(!diff.isEmpty())
			for(Session x : sessions)
				if(x != s && t.rows.containsKey(x.uid))
					x.send(edit(t, diff, lud));
		sendToLeaders(t, r, s.uid);
	}

	JSONObject edit(Task t, JSONObject fields, String lud)
	{
		JSONObject m = msg(9);
		m.put("Tid", 0L);
		m.put("Sid", t.id);
		m.put("LUD", lud);
		m.put("F", false);
		m.put("T", fields);
		return m;
	}

	boolean unknown(Session s, Task t, long sid)
	{
		if(t != null && t.rows.containsKey(s.uid))
			return false;
		JSONObject r = msg(59);
		r.put("S", sid);
		s.send(r);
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
			t.title = text(at(a, 0));
			t.description = text(at(a, 1));
			t.start = date(at(a, 2));
			t.due = date(at(a, 3));
			t.completed = date(at(a, 4));
			t.priority = num(at(a, 5));
			t.progress = num(at(a, 6));
			t.type = str(at(a, 7));
			r.status = str(at(a, 8));
			t.postedBy = str(at(a, 9));
			t.projectId = num(at(a, 10));
			t.editNotes = bool(at(a, 11));
			t.editDate = bool(at(a, 12));
			t.repeat = str(at(a, 18));
			r.sortOrder = num(at(a, 19));
			t.localPublic = bool(at(a, 20));
			changed(s, t, r, before, old, num(k), false);
		}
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
		JSONObject e = m.get("T") instanceof JSONObject ? (JSONObject) m.get("T") : new JSONObject();
		for(Object k : e.keySet())
		{
			Object v = e.get(k);
			switch(k.toString())
			{
				case "T": t.title = text(v); break;
				case "D": t.description = text(v); break;
				case "B": t.postedBy = str(v); break;
				case "P": t.priority = num(v); break;
				case "A": r.status = str(v); break;
				case "O": t.progress = num(v); break;
				case "S": t.start = date(v); break;
				case "U": t.due = date(v); break;
				case "C": t.completed = date(v); break;
				case "L": t.type = str(v); break;
				case "R": t.repeat = str(v); break;
				case "G": r.sortOrder = num(v); break;
				case "J":
					t.projectName = str(v);
					t.projectId = e.containsKey("PId") ? num(e.get("PId")) : projectId(t.projectName);
					break;
			}
		}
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
			JSONObject gone = msg(24);
			gone.put("S", t.id);
			for(long uid : t.rows.keySet())
				if(uid != s.uid)
					sendTo(uid, gone, null);
		}
		if(!done.isEmpty())
		{
			JSONObject r = msg(8);
			r.put("D", done);
			sendTo(s.uid, r, s);
		}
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
			JSONArray a = new JSONArray();
			a.add(ms(rep.lastUpdate));
			a.add(rep.uid);
			a.add(sid);
			a.add(progress);
			a.add(notes);
			a.add(rep.name);
			a.add(ms(produced));
			JSONObject shown = msg(56);
			shown.put("R", a);
			sendToAssignees(t, shown, s);
		}
		JSONObject ack = msg(65);
		ack.put("S", sid);
		ack.put("D", ms(rep == null ? now() : rep.lastUpdate));
		ack.put("U", s.uid);
		s.send(ack);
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
			if(t == null || !t.rows.containsKey(s.uid) || rep.lastUpdate <= since)
				continue;
			JSONArray a = new JSONArray();
			a.add(rep.name);
			a.add(ms(rep.produced));
			a.add(rep.taskId);
			a.add(rep.progress);
			a.add(rep.notes);
			a.add(rep.uid);
			a.add(ms(rep.lastUpdate));
			r.put(String.valueOf(++n), a);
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
			JSONObject ack = msg(66);
			ack.put("S", sid);
			ack.put("D", ms(r.produced));
			ack.put("U", s.uid);
			s.send(ack);
			JSONObject copy = msg(66);
			copy.put("R", reminder(r, false));
			copy.put("D", ms(r.produced));
			sendTo(s.uid, copy, s);
		}
		else
		{
			JSONObject copy = msg(57);
			copy.put("R", reminder(r, false));
			sendTo(s.uid, copy, s);
		}
	}

	/* 58: a reminder removed */
	void reminderDelete(Session s, JSONObject m)
	{
		long sid = num(at(array(m.get("D")), 0));
		if(reminders.remove(sid + ":" + s.uid) != null)
		{
			JSONArray a = new JSONArray();
			a.add(sid);
			JSONObject copy = msg(58);
			copy.put("D", a);
			sendTo(s.uid, copy, s);
		}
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
		{
			if(num(o) == 0 || reminders.containsKey(num(o) + ":" + s.uid))
				continue;
			JSONArray a = new JSONArray();
			a.add(num(o));
			JSONObject r = msg(68);
			r.put("R", a);
			s.send(r);
		}
	}
}
