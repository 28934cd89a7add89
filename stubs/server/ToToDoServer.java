/*
 * Stand-in for the ToToDo server: a small working stand-in, not the real ToToDo server
 * (which is not in this repository and cannot be had). It keeps everything in memory and
 * answers the client (002_Form) and, relayed through the client, the ManageTool
 * (001_AdminTool), as read off their code (PROTOCOL.md).
 *
 * Nobody can register: the first administrator comes from the command line
 *     java -jar ToToDoServer.jar <user name> <password> [<display name>]
 * It listens on TCP 15110 (the client's fixed port) on all local addresses.
 */
package server;

import java.net.ServerSocket;
import java.net.Socket;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import server.Model.User;

public class ToToDoServer extends AdminRequests
{
	public static void main(String[] args) throws Exception
	{
		if(args.length < 2 || args[0].isEmpty())
		{
			System.err.println("usage: java -jar ToToDoServer.jar <user name> <password> [<display name>]");
			System.exit(1);
		}
		ToToDoServer server = new ToToDoServer();
		User admin = new User();
		admin.id = server.nextUser++;
		admin.login = args[0];
		admin.password = args[1];
		admin.name = args.length > 2 ? args[2] : args[0];
		admin.admin = true;
		server.users.put(admin.id, admin);

		ServerSocket listener = new ServerSocket(15110);
		System.out.println("ToToDo server stand-in on port 15110, administrator " + admin.login);
		while(true)
		{
			Socket socket = listener.accept();
			Session s = new Session(server, socket);
			synchronized(server)
			{
				server.sessions.add(s);
			}
			s.start();
		}
	}

	synchronized void closed(Session s)
	{
		sessions.remove(s);
		log("closed " + s.uid);
	}

	void log(String line)
	{
		if(!Boolean.getBoolean("totodo.quiet"))
			System.out.println(line);
	}

	synchronized void handle(Session s, String text)
	{
		JSONObject m;
		try
		{
			m = (JSONObject) JSONValue.parseWithException(text);
		}
		catch(Exception e)
		{
			log("unreadable: " + text);
			return;
		}
		int id = (int) num(m.get("Id"));
		log(s.uid + " -> Id " + id);
		if(id != 1 && s.uid == 0)
			return;
		try
		{
			switch(id)
			{
				case 1: login(s, m); break;
				case 5: sync(s, m); break;
				case 15: held(s, m); break;
				case 3: create(s, m); break;
				case 7: update(s, m); break;
				case 25: edit(s, m); break;
				case 10: status(s, m); break;
				case 75: repeat(s, m); break;
				case 72: clearOrder(s, m); break;
				case 71: order(s, m); break;
				case 8: delete(s, m); break;
				case 45: report(s, m); break;
				case 46: reports(s, m); break;
				case 54: reportSync(s, m); break;
				case 34: reminder(s, m, true); break;
				case 57: reminder(s, m, false); break;
				case 58: reminderDelete(s, m); break;
				case 60: reminderSync(s, m); break;
				case 68: reminderCheck(s, m); break;

				case 12: userList(s); break;
				case 13: userAdd(s, m); break;
				case 19: userEdit(s, m); break;
				case 14: userDelete(s, m); break;
				case 26: teamAdd(s, m); break;
				case 28: teamList(s, m); break;
				case 30: teamDelete(s, m); break;
				case 52: teamEdit(s, m); break;
				case 36: projectAdd(s, m); break;
				case 38: projectList(s); break;
				case 40: projectDelete(s, m); break;
				case 51: projectEdit(s, m); break;
				case 43: templateList(s); break;
				case 41: templateSave(s, m, false); break;
				case 53: templateSave(s, m, true); break;
				case 42: templateDelete(s, m); break;
				case 16: listUser(s, m); break;
				case 67: listTeam(s, m); break;
				case 49: listProject(s, m); break;
				case 79:
					if(s.lastListing != null)
						handle(s, s.lastListing.toJSONString());
					break;
				case 32: taskUsers(s, m); break;
				case 63: description(s, m); break;
				case 87: statuses(s, m); break;
				case 47: reportPage(s, m); break;
				case 22: taskAdd(s, m); break;
				case 20: taskEdit(s, m); break;
				case 21: taskDelete(s, m); break;
				default: break;	// 86 (cancel a listing) and anything unknown
			}
		}
		catch(Exception e)
		{
			log("Id " + id + " failed: " + e);
			e.printStackTrace();
		}
	}
}
