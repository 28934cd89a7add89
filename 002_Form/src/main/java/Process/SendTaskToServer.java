/*
 * Sends local task changes to the server through ConnectionObj.pack, but only while connected;
 * each constructor calls Send at once. With flag set, Send scans the current user's tasks. Tasks
 * marked 'U' each get an edited-fields message, and tasks marked 'A' are grouped into one add
 * message (Id 3). The server ids of the rest go in an Id 15 message. Without flag, only the task
 * keyid is sent, as an add or an update. getTask and the 'U' branch clear the task's synchronize
 * mark both in tasklist and in the Tasks table.
 */
package Process;

import ClientMain.GlobalFields;

import TaskManage.TaskProperties;

import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class SendTaskToServer {

	private int keyid=0;
	private boolean flag,_addTask;
	/**
	 * Only the keyed constructor leaves reload true; the two-argument form skips the ReloadTask
	 * call.
	 */
	private boolean reload = true;
	
	/*
	 * send task to server for save and update
	 * flag :: true for sending all unsynchronized tasks
	 * 		  false for sending only the task keyid
	 * _addTask :: if true then this is for new added task 
	 * 			   if false then this is for task update
	 */
	public SendTaskToServer(int keyid,boolean flag,boolean _addTask) {

		this.keyid = keyid;
		this.flag = flag;
		this._addTask = _addTask;
		Send();
	}
	public SendTaskToServer(boolean flag,boolean _addTask) {

		this.flag = flag;
		this._addTask = _addTask;
		reload = false;
		Send();
	}
	
	void Send()
	{
		if (GlobalFields.obj.ConnectionObj.connected)
		{	
			//if save task
			if(this.flag)
			{
				Iterator ts = GlobalFields.obj.tasklist.keySet().iterator();
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("Id", new Integer(3));
				jsonObj.put("S", true);
				boolean exist = false;
				JSONArray checkTask = new JSONArray();
				while(ts.hasNext())
				{	
					try
					{
						// Keys are read through their string form, so the map's key type does not
						// matter here.
						int key = Integer.parseInt(ts.next().toString().trim());
						TaskProperties tp = GlobalFields.obj.tasklist.get(key);
						String sy = tp.Synchronize;
						int uid = GlobalFields.beanObj.getUserId();
						if(uid == tp.UserId)
						{
							if(sy.equals("A") || sy.equals("U"))
							{
								if(sy.equals("U"))
								{
									JSONObject json = getEditedField(tp);
									// The mark is cleared in memory and in the table before the
									// message is packed.
									tp.Synchronize="";
									GlobalFields.obj.tasklist.put(key, tp);
									GlobalFields.obj.Tdb.stat.executeUpdate("UPDATE Tasks SET synchronize = ' ' WHERE taskid = "+key);
									GlobalFields.obj.ConnectionObj.pack(json.toJSONString());
								}
								else
								{
									exist = true;
									JSONArray arr = getTask(tp,key,true);
									// Added tasks are stored under their local id, for example
									// {"Id":3,"S":true,"7":[...],"9":[...]}.
									jsonObj.put(key, arr);
								}
							}
							else
								checkTask.add(tp.STaskId);
						}
					}
					catch(Exception e)
					{ e.printStackTrace();} 
				}
				JSONObject json = new JSONObject();
				json.put("Id", 15);
				// The Id 15 message is always packed; its "S" list is present only when some of
				// the user's tasks were unmarked.
				if(!checkTask.isEmpty())
					json.put("S", checkTask);
				GlobalFields.obj.ConnectionObj.pack(json.toJSONString());
				// Only when no task was queued as an addition does Send reload the task list (if
				// reload is set) and raise the report and reminder send flags.
				if(exist)
				{	
					GlobalFields.obj.ConnectionObj.pack(jsonObj.toJSONString());
				}
				else
				{
					if(reload)
						GlobalFields.obj.ReloadTask(true);
					GlobalFields.sendreport = true;
	        		GlobalFields.sendreminder = true;
				}
			}
			// for addTask and update task
			else
			{
				TaskProperties tp = GlobalFields.obj.tasklist.get(keyid);
				int uid = GlobalFields.beanObj.getUserId();
				if(tp.UserId == uid)
				{
					JSONArray arr = getTask(tp,keyid,_addTask);
					JSONObject jsonObj = new JSONObject();
					if (_addTask == true)
						jsonObj.put("Id", new Integer(3));	/*for Add New Task*/
					else
						jsonObj.put("Id", new Integer(7));  /* for Update Task */
					jsonObj.put(keyid, arr);
					GlobalFields.obj.ConnectionObj.pack(jsonObj.toJSONString());
				}
			}
		}
	}
	
	/**
	 * Builds the positional array the server reads, so the order must not change. An add has 20
	 * entries and an update has 21. An update puts STaskId before Synchronize and StatusReport
	 * after it. An add puts ProjectGroup after Synchronize.
	 */
	JSONArray getTask(TaskProperties tp,int key,boolean addTask)
	{
		JSONArray task = new JSONArray();
		try{
			task.add(tp.Title);
			task.add(tp.Description);
			if(tp.startdate!=null)
				task.add(tp.startdate.getTimeInMillis());
			else
				task.add(null);
			if(tp.duedate!=null)
				task.add(tp.duedate.getTimeInMillis());
			else
				task.add(null);
			if(tp.Completedate!=null)
				task.add(tp.Completedate.getTimeInMillis());
			else
				task.add(null);
			// Priority and progress must be numeric strings; otherwise parseInt throws, the
			// partial array is returned and the synchronize mark is not cleared.
			task.add(Integer.parseInt(tp.Priority));
			task.add(Integer.parseInt(tp.progress));
			task.add(tp.TaskType);
			task.add(tp.Status);
			task.add(tp.Postedby);
			task.add(tp.groupId);
			task.add(tp.EditableNotes);
			task.add(tp.EditableTime);
			task.add(tp.UserId);
			task.add(tp.AuthorId);
			if(!addTask)
				task.add(tp.STaskId);
			// The old synchronize value goes into the array before it is reset below.
			task.add(tp.Synchronize);
			if(!addTask)
				task.add(tp.StatusReport);
			if(addTask)
				task.add(tp.ProjectGroup);
			task.add(tp.Repeat);
			task.add(tp.sortorder);
			task.add(tp.LocalPublic);
			
			tp.Synchronize="";
			GlobalFields.obj.tasklist.put(key, tp);
			GlobalFields.obj.Tdb.stat.executeUpdate("UPDATE Tasks SET synchronize = ' ' WHERE taskid = "+key);
		}
		catch(Exception e){}
		return task;
	}
	
	/**
	 * Each character of EditedField picks one field to send, and any other character is ignored.
	 * For example, "TA" with server id 40 becomes
	 * {"Id":25,"S":true,"SId":40,"T":{"T":title,"A":status,"G":sortorder}}.
	 */
	private JSONObject  getEditedField(TaskProperties tp)
	{
		String editfield = tp.EditedField;
		JSONObject json = new JSONObject();
		for(int i=0;i < editfield.length();i++)
		{
			switch(editfield.charAt(i))
			{
				case 'T':
					json.put("T", tp.Title);
					break;
				case 'D':
					//Replace ";" in the description before sending
					json.put("D", tp.Description.replaceAll(";", ">x>"));
					break;
				case 'S':
					if(tp.startdate!=null)
						json.put("S", tp.startdate.getTimeInMillis());
					else
						json.put("S", 0);
					break;
				case 'U':
					if(tp.duedate!=null)
						json.put("U", tp.duedate.getTimeInMillis());
					else
						json.put("U", 0);
					break;
				case 'C':
					if(tp.Completedate!=null)
						json.put("C", tp.Completedate.getTimeInMillis());
					
					break;
				case 'P':
					json.put("P", tp.Priority);
					break;
				case 'O':
					json.put("O", tp.progress);
					break;
				case 'A':
					json.put("A", tp.Status);
					break;
				case 'B':
					json.put("B", tp.Postedby);
					break;
				case 'J':
					json.put("J", tp.ProjectGroup);
					break;
				case 'R':
					json.put("R", tp.Repeat);
					break;
			}
			
		}
		// sortorder is always sent under "G", whatever EditedField holds.
		json.put("G", tp.sortorder);
		JSONObject edit = new JSONObject();
		edit.put("Id", 25);
		edit.put("S", true);
		edit.put("SId", tp.STaskId);
		edit.put("T", json);
		return edit;
	}
}
