/*
 * Applies commands received from the server to the local task database, the cached task maps in
 * GlobalFields and the Swing task list, and sends local changes back as JSON strings through
 * ConnectionObj.pack. Incoming handlers read short keys from a json-simple JSONObject, such as "S"
 * for an STaskId, "U" for a user id and "L" or "D" for epoch milliseconds carried as decimal
 * strings. Most of them turn the STaskId into the local taskid with a query on Tasks, then write
 * Tasks, UserTask, StatusReport or ReminderTask. Afterwards they either patch the cached
 * TaskProperties and the matching TaskForm rows, or call ReloadTask to rebuild the list. All
 * shared state lives in GlobalFields, including the current UserId that SetUserid stores and that
 * the outgoing senders use to filter their queries.
 */
package Process;

import ClientMain.GlobalFields;

import DataStore.ProcessDB;

import Form.AddRecord;
import Form.EditTask;

import Reminder.RmdTimer;
import Reminder.TaskReminder;

import Repeat.TaskRepeat;

import Sorting.sortTask;

import TaskManage.Filter;
import TaskManage.ReportTimer;
import TaskManage.TaskForm;
import TaskManage.TaskPPanel;
import TaskManage.TaskProperties;
import TaskManage.UpdateStatus;

import TimeLine.TLRefresh;

import java.awt.Component;
import java.awt.Dimension;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import systemTray.AlertTask;

/**
 * Holds no fields of its own. Each handler builds its own statements and result sets and reaches
 * everything else through GlobalFields.obj and GlobalFields.beanObj.
 */
public class ProcessServerCommands
{
	/**
	 * Handles the login reply. It reads role "R", display name "D" and user id "uid" and stores
	 * them in the screen, the bean and GlobalFields. It then hides the login form and pushes
	 * pending local deletions and the newest UserTask lastupdate. An exception at any step, such
	 * as a missing key, ends the method quietly at that step.
	 */
	protected void SetUserid(JSONObject obj)
    {
    	try
    	{
    		GlobalFields.obj.scrObj.role = (String)obj.get("R");
    		// A role of "U", in any case, hides the manage-users label and its separator. Other
    		// roles leave their visibility as it already is.
    		if(GlobalFields.obj.scrObj.role.equalsIgnoreCase("U"))
    		{    			
    			GlobalFields.obj.scrObj.lblmanageusers.setVisible(false);
    			GlobalFields.obj.scrObj.lblsep.setVisible(false);
    		}

    		GlobalFields.beanObj.setDisplayname((String)obj.get("D"));
    		GlobalFields.obj.ConnectionObj.setTime();
    		GlobalFields.obj.scrObj.setServerIcon();
    		
			// json-simple parses whole numbers as Long, so the value is cast to Long before it is
			// narrowed to int.
			Long userid = (Long)obj.get("uid");
			GlobalFields.obj.UserId = userid.intValue();
			GlobalFields.beanObj.setUserId(userid.intValue());
			// The bean is written after setUserId, so the stored bean carries the new id.
			GlobalFields.obj.writeBean();
			
			// login is null when no login form exists. Only an existing form is flagged hidden and
			// closed.
			if(GlobalFields.obj.scrObj.login != null)
			{ 
				GlobalFields.obj.scrObj.login.hide=true;
				GlobalFields.obj.scrObj.setLFormShow(false);				
				GlobalFields.obj.scrObj.login.setVisible(false);
			}				
    		
			// The two sends come last because SendMaximumLUD filters UserTask by
			// GlobalFields.obj.UserId, which is set a few lines above.
			new DeleteTaskToServer().deletetasklisttoserver(); // Deleted task are sent to server
			SendMaximumLUD(); // Find the most recent task lastupdate date and send to server
    	}
    	catch(Exception e)
    	{

    	}
    }
	
	/**
	 * Sets StatusReport.LastUpdate on the row for one task and user. "S" is the STaskId, "U" is
	 * the user id, and "D" is epoch milliseconds as a string, for example "1700000000000". Any
	 * failure skips the update without notice.
	 */
	protected void UpdateReportDate(JSONObject obj)
    {
    	try
    	{    		
    		Long l = (Long)obj.get("S");
    		int taskid = l.intValue();
    		
    		// "D" arrives as a String rather than a Long, so it is parsed instead of cast. A
    		// missing or non-numeric value throws, and the update is skipped.
    		Long date = Long.valueOf((String) obj.get("D"));
    		Date lu = new Date(date);
    	
    		l = (Long)obj.get("U");
    		int userid = l.intValue();
    		
    		PreparedStatement updateTask = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE StatusReport SET  LastUpdate = ? where STaskId = " + taskid + " AND UserId = " + userid);
    		updateTask.setDate(1, lu);
    		updateTask.executeUpdate();
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
	
	/**
	 * Applies a batch of sort positions. "O" maps each STaskId, as a string key, to a new
	 * SortOrder: for example {"42":3} sets SortOrder 3 on the UserTask rows of the task whose
	 * STaskId is 42.
	 */
	protected	void setSortOrder(JSONObject obj)
	{
		JSONObject json = (JSONObject)obj.get("O");
				
		Iterator it = json.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry entry = (Map.Entry)it.next();
			
			String s = (String)entry.getKey();
			// A non-numeric key throws NumberFormatException here, outside the try. That ends the
			// loop and skips the reload below.
			int staskid = Integer.parseInt(s);
			
			Long l = (Long)entry.getValue();
			int order = l.intValue();
			
			// Each entry is written in its own try, so one failing update does not stop the
			// remaining entries.
			try
			{
				// The subquery turns the STaskId into the local taskid. Every UserTask row of that
				// task is updated, whichever user it belongs to.
				PreparedStatement updateTask = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE UserTask SET SortOrder = ? where TaskId = (select taskid from Tasks where staskid=?)");
				
				updateTask.setInt(1, order);
				updateTask.setInt(2, staskid);
				updateTask.executeUpdate();
			}
			catch(Exception e)
			{
				
			}
		}	
		// The reload runs once, after all entries are written, so the list is rebuilt in the new
		// order.
		GlobalFields.obj.ReloadTask(false);
	}
	
	/**
	 * Inserts a status report row. "R" is an array of [STaskId, progress, notes, produce date as a
	 * millisecond string]. The outer object adds the name "N", the user "U" and the lastupdate
	 * "D".
	 */
	protected	void updateStatusReport(JSONObject obj)
	{			
		JSONArray arr = (JSONArray)obj.get("R");
		
        // Everything before the try is unguarded: a missing key or wrong type throws to the caller
        // before any database work.
        Long l =  (Long)arr.get(0);
        int staskid = l.intValue();
        
        l =  (Long)arr.get(1);
        int progress = l.intValue();
        
        String notes = (String)arr.get(2);
        Long date = Long.valueOf((String)arr.get(3));
        Date producedate = new Date(date);
        
        String name = (String)obj.get("N");
        l =  (Long)obj.get("U");
        int userid = l.intValue();
        
		date = Long.valueOf((String)obj.get("D"));
        Date lastupdate = new Date(date);						
		
        try
        {
            // If no Tasks row has this STaskId, rs.next() returns false and getInt throws. The
            // catch prints the trace and no report is inserted.
            ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = " + staskid);
            rs.next();
            int tid = rs.getInt(1);
            
        	PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement
        	("Insert into StatusReport (Progress, Notes, STaskId, ProduceDate, UserId, " +
        	"taskid, isSend, name, LastUpdate ) values (?, ?, ?, ?, ?, ? , ?, ?, ?);");				
			
			prep.setInt(1, progress);
	        prep.setString(2, notes);
	        prep.setInt(3, staskid);
	        prep.setDate(4, producedate);
	        prep.setInt(5, userid);
	        prep.setInt(6, tid);
	        // Rows inserted here are stored with isSend set to true.
	        prep.setBoolean(7, true);
	        prep.setString(8, name);	
	        prep.setDate(9, lastupdate);
           
            prep.execute();
            prep.close();
        }
        catch(Exception ex)
        {
           ex.printStackTrace();
        }
	}
	
	/**
	 * Same steps as UpdateReportDate, but the "D" milliseconds go into ReminderTask.ProduceDate
	 * for the STaskId "S" and user "U".
	 */
	protected void UpdateReminderDate(JSONObject obj)
    {
    	try
    	{    		
    		Long l = (Long)obj.get("S");
    		int taskid = l.intValue();
    		
    		Long date = Long.valueOf((String) obj.get("D"));
    		Date pd = new Date(date);
    	
    		l = (Long)obj.get("U");
    		int userid = l.intValue();
    		
    		PreparedStatement updateTask = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE ReminderTask SET  ProduceDate = ? where STaskId = " + taskid + " AND UserId = " + userid);
    		updateTask.setDate(1, pd);        	
    		updateTask.executeUpdate();
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
	
	/**
	 * Sets Tasks.ProjectGroup from "K" for STaskId "S". It then copies the change into the cached
	 * TaskProperties, whose LastUpdated comes from the "L" milliseconds string.
	 */
	protected	void editProject(JSONObject obj)
	{				 
		Long l = (Long)obj.get("U");
		int userid = l.intValue();
		
		l = (Long)obj.get("S");
		int staskid = l.intValue();
		
		String project = (String)obj.get("K");
		
		// "L" is parsed before the try. A missing or non-numeric value throws here, before the
		// database is touched.
		Long val = Long.valueOf((String)obj.get("L"));		
		
		ResultSet rs = null;
		
		try
		{												
			PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("update Tasks set ProjectGroup = ? WHERE STaskId = " + staskid);
			
	    	prep.setString(1, project);
	    	prep.execute();
	    	prep.close();    	
	    	
	    	// The update above is keyed by STaskId, but tasklist is keyed by the local taskid, so
	    	// that id is looked up next.
	    	rs = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = " + staskid);
	    	rs.next();
	    	int taskid = rs.getInt("taskid");
	    	rs.close(); 
	    	
	    	TaskProperties tp = GlobalFields.obj.tasklist.get(taskid);
			tp.ProjectGroup = project;
			tp.LastUpdated = new GregorianCalendar();	
			tp.LastUpdated.clear();
			tp.LastUpdated.setTimeInMillis(val);
			// tp is the same object already held in tasklist, so the put stores the reference
			// under its existing key.
			GlobalFields.obj.tasklist.put(taskid, tp);
	    	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(rs != null)
			{
				try	{ rs.close(); } catch(Exception e){}
			}
		}
	}
	
	/**
	 * "Tid" is read as taskid, "Sid" as sid and "LUD" as a milliseconds string. When flag "F" is
	 * true, ProcessDB.UpdateSID receives both ids and the date; when it is false, only
	 * UpdateDateTime(sid, lud) runs. Nothing is caught here, so a missing key throws to the
	 * caller.
	 */
	void updateServerTaskid(JSONObject obj)
	{
		Long l = (Long)obj.get("Tid");
		int taskid = l.intValue();		
		
		Long date = Long.valueOf((String)obj.get("LUD"));
		java.util.Date lud = new java.util.Date(date);
		
		l = (Long)obj.get("Sid");
		int sid = l.intValue();
		
		// Unboxing a missing "F" throws NullPointerException.
		boolean flag = (Boolean)obj.get("F");
		
		if(flag)
		{
			new ProcessDB().UpdateSID(sid, taskid, lud);
		}
		else
		{
			new ProcessDB().UpdateDateTime(sid, lud);
		}
	}
	
	/**
	 * Deletes every local row of each task whose STaskId appears in the array, then reloads the
	 * list once.
	 */
	protected void deleteTasktodb(JSONArray array)
	{		
		int c = array.size();
		for (int i=0;i<c;i++) 
		{						
			ResultSet rs = null;
			try
			{
				int taskid = 0;
				Long l = (Long)array.get(i);
				int staskid = l.intValue();
				
				// The local taskid must be read before the Tasks row is deleted. UserTask and
				// ReminderTask are keyed by that taskid, and the lookup finds nothing once the
				// Tasks row is gone.
				rs = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = " + staskid);
		    	rs.next();
		    	taskid = rs.getInt("taskid");
		    	
				// If one delete throws, the remaining deletes for that task are skipped and the
				// loop moves to the next STaskId.
				GlobalFields.obj.Tdb.stat.executeUpdate("delete from StatusReport where STaskId ="+staskid);
				GlobalFields.obj.Tdb.stat.executeUpdate("delete from Tasks where STaskId ="+staskid);
				GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId ="+taskid);				
				GlobalFields.obj.Tdb.stat.executeUpdate("delete from ReminderTask where TaskId = "+taskid);																			
			}
			catch(Exception e)
			{
				
			}
			finally
			{
				if(rs != null)
				{
					try	{ rs.close(); } catch(Exception e){}
				}
			}							
		}
		GlobalFields.obj.ReloadTask(false);
	}
	
	/**
	 * Inserts a task for the current user from the positional array "T", with "L" as the
	 * lastupdate milliseconds string and "S" as the STaskId. It then adds a UserTask row with a
	 * computed SortOrder and reloads the list.
	 */
	protected void addTasktodb(JSONObject obj)
	{
		JSONArray array = (JSONArray)obj.get("T");
		
		// Positions read: 0 title, 1 description, 2–4 start, due and completed milliseconds or
		// null, 5 priority, 6 progress, 7 task type, 8 status, 9 the value stored in the author
		// column, 10 group id, 11 and 12 edit flags, 14 author id, 16 project group, 17 repeat, 19
		// local/public flag. Positions 13, 15 and 18 are not read.
		String Title = (String)array.get(0);
        String Description = (String)array.get(1);        
        
        Long l;								 			 		 			
		l =  (Long)array.get(2);
		
		Date StartDate = null;
		Date DueDate = null;
		Date completedTime = null;								
		
		// A JSON null date leaves the variable null, and that null is what setDate receives below.
		if(l != null)
			StartDate = new Date(l);
		
		l =  (Long)array.get(3);
		if(l != null)
			DueDate = new Date(l);
		
		l =  (Long)array.get(4);
		if(l != null)
			completedTime = new Date(l);
		
		l =  (Long)array.get(5);
		// Priority, progress and the later Long and Boolean positions have no null check. A null
		// there throws outside any try, before the insert.
		int Priority = l.intValue();
		
		l =  (Long)array.get(6);		
		int progress = l.intValue();
		
		String TaskType = (String)array.get(7);
		String status = "A";
		// Status starts as "A". If position 8 cannot be read, for example because the array is
		// shorter, the catch keeps "A".
		try
		{
			status = (String)array.get(8);
		}
		catch(Exception e)
		{
			
		}
		
		String post = (String)array.get(9);						
		
		l =  (Long)array.get(10);
		int groupid = l.intValue();
					
		Boolean b = (Boolean)array.get(11);
		boolean ENotes = b;
		
		b = (Boolean)array.get(12);		
		boolean EStart = b;
		
		l =  (Long)array.get(14);
		int authorid = l.intValue();
						
		String projectGroup = (String)array.get(16);
		String repeat = (String)array.get(17);
				
		b = (Boolean)array.get(19);
		boolean Local = b;
		
		l = Long.parseLong((String)obj.get("L"));
		Date d = new Date(l);
		
		l = (Long)obj.get("S");
		int staskid = l.intValue();
		
		try 
		{					
			PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement
			("Insert into Tasks (Title, Description, startdate, duedate, completeddate, " +
						"Priority, Progress, TaskType, author, taskgroupid, editnotes, " +
						"editdate, AuthorId, Synchronize,  ProjectGroup, Repeat, staskid,   LocalPublic)" +
						"values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
						"?, ?, ?, ?, ?, ?, ?, ?);");
	
			prep.setString(1,Title);
            prep.setString(2,Description);
			prep.setDate(3, StartDate);
			prep.setDate(4, DueDate);
			prep.setDate(5, completedTime);
			prep.setInt(6, Priority);
			prep.setInt(7, progress);
			prep.setString(8,TaskType);
			prep.setString(9, post);
			prep.setInt(10, groupid);
			prep.setBoolean(11, ENotes);
			prep.setBoolean(12, EStart);
			prep.setInt(13, authorid);
			// Synchronize is written as an empty string.
			prep.setString(14, "");			
			prep.setString(15, projectGroup);
			prep.setString(16, repeat);
			prep.setInt(17, staskid);
			prep.setBoolean(18, Local);
			
			prep.execute();
			prep.close();
			
			/* Get Sort Order - Start */			
			int	 SOrder;
			
			// When GlobalFields sortorder is 1, the task is placed after the type-"P" tasks that
			// share its due date, or that have no due date. Otherwise it is placed after the
			// type-"P" tasks whose priority is 4.
			if(GlobalFields.obj.sortorder == 1)
			{
				int order=0;
				
				// A null due date cannot match "duedate = ?", so that case uses "is null" instead.
				if(DueDate == null)
				{											
					ResultSet rs1 = GlobalFields.obj.Tdb.stat.executeQuery("select max(ut.SortOrder) from UserTask ut left join Tasks t on ut.TaskId = t.taskid where t.duedate is null and t.TaskType = 'P'");
					rs1.next();
					order = rs1.getInt(1);				
					try
					{
						rs1.close();
					}
					catch(Exception e)
					{
						
					}
				}
				else
				{
					Date _duedate = new Date(DueDate.getTime());
					
					PreparedStatement ps = GlobalFields.obj.Tdb.conn.prepareStatement("select max(ut.SortOrder) from UserTask ut left join Tasks t on ut.TaskId = t.taskid where t.duedate = ? and t.TaskType = 'P'");
					ps.setDate(1, _duedate);
					ResultSet rs1 = ps.executeQuery();
					rs1.next();
					order = rs1.getInt(1);				
					try
					{
						rs1.close();
					}
					catch(Exception e)
					{
						
					}
				}
				
				// max() over no rows gives SQL NULL, which getInt reads as 0. So 0 stays 0, and
				// any other maximum gains one: a maximum of 5 gives 6, while no rows or a maximum
				// of 0 gives 0.
				if(order != 0)
					order = order + 1;
				
				SOrder = order;
				
			}
			else
			{
				ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select max(ut.SortOrder) from UserTask ut left join Tasks t on ut.TaskId = t.taskid where t.priority = 4 and t.TaskType = 'P'");				
				rs.next();
				int sortorder = rs.getInt(1);				
				// Same rule as the due-date branch: a maximum of 0 or no rows gives 0, and a
				// maximum of n gives n+1.
				if(sortorder != 0)
					sortorder = sortorder + 1;				
				
				SOrder = sortorder;
				try
				{
					rs.close();
				}
				catch(Exception e)
				{
					
				}
			}
			/* Get Sort Order - End */
			
			ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = " + staskid);
			// Finds the taskid the database assigned to the row just inserted, by its STaskId.
			rs.next();
			int taskid = rs.getInt("taskid");
			
			// The UserTask row uses the display name from the bean and the role from the screen,
			// both filled by SetUserid.
			PreparedStatement ps = GlobalFields.obj.Tdb.conn.prepareStatement("Insert into UserTask (UserId, TaskId, Name, TStatus, Role, SortOrder, lastupdate)values (?, ?, ?, ?, ?, ?, ?);");				
		
			ps.setInt(1,GlobalFields.obj.UserId);
			ps.setInt(2, taskid);
			ps.setString(3, GlobalFields.beanObj.getDisplayname());
			ps.setString(4, status);
			ps.setString(5, GlobalFields.obj.scrObj.role);
			ps.setInt(6, SOrder);
			ps.setDate(7, d);
			ps.execute();
			ps.close();															
		}
		catch(SQLException se){ }
	
		// The reload runs even when an SQLException stopped the inserts.
		GlobalFields.obj.ReloadTask(false);
	}
	
	/**
	 * Applies a status or progress change from the server to a task that is already cached. "T" is
	 * the STaskId, "S" the optional status, "P" the optional progress and "L" the lastupdate
	 * milliseconds string.
	 */
	void setTaskStatus(JSONObject obj)
	{						
		Long l = (Long)obj.get("T");
		int staskid = l.intValue();				
				
		String status = (String)obj.get("S");
		
		l = (Long)obj.get("P");
		// Progress defaults to 0 when "P" is absent. It is only used when "P" is present.
		int progress = 0;
		if(l != null)
			progress = l.intValue();
		
		Long val = Long.valueOf((String)obj.get("L"));
		
		Date lastupdate = new Date(val);		
		
		TaskProperties tp = null;
		int taskid = 0;
		try
		{
			ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = " + staskid);
			rs.next();
			taskid = rs.getInt("taskid");
			tp = GlobalFields.obj.tasklist.get(taskid);																						
			rs.close();
		}
		catch(Exception e)
		{
			
		}
		
		// A task missing from tasklist, or a failed lookup, leaves tp null, and the message is
		// then ignored.
		if(tp != null)
		{
			// Each part is applied only if its key is present. A message carrying only "P" leaves
			// the status alone, and a null status is never written.
			if(obj.containsKey("S"))
			{
				try
				{
					tp.Status = status;				
					PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set TStatus = ?, lastupdate = ? WHERE TaskId = " + tp.TaskId + " and UserId = " + tp.UserId);
					
					prep.setString(1, status);
					prep.setDate(2, lastupdate);
					prep.execute();
					prep.close();
				}
				catch(Exception e)
				{
					
				}
			}
			
			if(obj.containsKey("P"))
			{
				try
				{
					tp.progress = String.valueOf(progress);
					// Progress is stored as a string in Tasks, matching the string field in
					// TaskProperties.
					PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("update Tasks set progress = ? WHERE STaskId = " + staskid);
					prep.setString(1, String.valueOf(progress));
					prep.execute();
					prep.close();
					
					// UserTask.lastupdate moves forward even when only the progress changed.
					PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  lastupdate = ? WHERE TaskId = " + tp.TaskId + " and UserId = " + tp.UserId);
					prep1.setDate(1, lastupdate);
					prep1.execute();
					prep1.close();
				}
				catch(Exception e)
				{
					
				}
			}
			
			GlobalFields.obj.tasklist.put(taskid, tp);		

			// Any visible TaskForm for this task is refreshed. The form and its label each receive
			// their own tp.clone() result, not tp itself.
			Component []components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
			for(Object tform:components)
			{					
				if(tform instanceof TaskForm)
				{
					TaskForm frm = (TaskForm)tform;
					if(frm.propertyObj.TaskId == taskid)
					{
						try
						{
							frm.propertyObj = (TaskProperties) tp.clone();
							frm.tlabel.propertyObj = (TaskProperties) tp.clone();
							frm.rNumber = GlobalFields.obj.getstatusno(tp.Status);
							frm.setStatusIcon();
							
							frm.pb.setProgress(Integer.parseInt(tp.progress));
							frm.pb.ShowProgress();
							frm.setLabel();
							GlobalFields.obj.scrObj.lPanel.updateUI();
						}
						catch(Exception e)
						{
							
						}
					}
				}
			}			
		}
	}

	/**
	 * For each drtasks row, sends its first column with the current UserId under a fixed Id. The
	 * table is cleared only after every row has been sent. If a send throws, the delete is skipped
	 * and the rows remain for a later call.
	 */
	void DeleteReminderToServer()
	{
		ResultSet rs = null;
		try
		{
			rs = GlobalFields.obj.Tdb.stat.executeQuery("Select * from drtasks");											
			while(rs.next())
			{
				JSONObject aobj = new JSONObject();
				aobj.put("Id", 58);
		        
				JSONArray arr = new JSONArray();				
				arr.add(rs.getInt(1));
				arr.add(GlobalFields.obj.UserId);				
				aobj.put("D", arr);
				
				GlobalFields.obj.ConnectionObj.pack(aobj.toJSONString());
			}
			GlobalFields.obj.Tdb.stat.executeUpdate("delete from drTasks;");
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if(rs != null)
			{
				try { rs.close(); } catch(Exception e){}
			}
		}
	}	
	
	/**
	 * Sends reminders whose Synchronize flag is "A" under Id 34, and those flagged "U" under Id
	 * 57. It then sends pending reminder deletions.
	 */
	void SendReminderToServer()
	{
		try
		{
			Iterator it = GlobalFields.obj.ReminderTasklist.keySet().iterator();
			while(it.hasNext())
			{
				// The map key is parsed from its text form before it is used to look up both the
				// reminder and the task.
				int rkey = Integer.parseInt(it.next().toString());
				TaskReminder tr = GlobalFields.obj.ReminderTasklist.get(rkey);
				
				if(tr.Synchronize.equalsIgnoreCase("A"))
				{
					TaskProperties tp = GlobalFields.obj.tasklist.get(rkey);
					// The flag is cleared in the map and in ReminderTask before pack is called. A
					// later call therefore does not pick this reminder up again, even if the send
					// throws.
					tr.Synchronize = "";
					GlobalFields.obj.ReminderTasklist.put(rkey,tr);
					
					PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("update ReminderTask set Synchronize =? WHERE TaskId = '" + tr.TaskId + "'");
					prep.setString(1,"");
					prep.executeUpdate(); 
					prep.close();
					
					JSONObject obj = new JSONObject();
			        obj.put("Id", 34);
			        
			        JSONArray arr = new JSONArray();														
			        // Array order: STaskId, user id, the four before/after start and due values,
			        // ProgressStatus, then OnTime in milliseconds or null.
			        arr.add(tp.STaskId);
			        arr.add(GlobalFields.obj.UserId);
			      
			        arr.add(tr.BeforeStartTime);
					arr.add(tr.AfterStartTime);
					arr.add(tr.BeforeDueTime);
					arr.add(tr.AfterDueTime);
					arr.add(tr.ProgressStatus);
					
					if(tr.OnTime != null)
						arr.add(tr.OnTime.getTimeInMillis());
					else
						arr.add(null);			
					
					obj.put("R", arr);					
					GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
				}
				
				else if(tr.Synchronize.equalsIgnoreCase("U"))
				{
					TaskProperties tp = GlobalFields.obj.tasklist.get(rkey);
					// Same steps as the "A" branch; only the message Id differs.
					tr.Synchronize = "";
					GlobalFields.obj.ReminderTasklist.put(rkey,tr);
					
					PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("update ReminderTask set Synchronize =? WHERE TaskId = '" + tr.TaskId + "'");
					prep.setString(1,"");
					prep.executeUpdate(); 
					prep.close();
					
					JSONObject obj = new JSONObject();
			        obj.put("Id", 57);
			        
			        JSONArray arr = new JSONArray();														
			        arr.add(tp.STaskId);
			        arr.add(GlobalFields.obj.UserId);
			      
			        arr.add(tr.BeforeStartTime);
					arr.add(tr.AfterStartTime);
					arr.add(tr.BeforeDueTime);
					arr.add(tr.AfterDueTime);
					arr.add(tr.ProgressStatus);
					
					if(tr.OnTime != null)
						arr.add(tr.OnTime.getTimeInMillis());
					else
						arr.add(null);			
					
					obj.put("R", arr);					
					GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
				}
			}
			// Runs after the loop, so reminder additions and updates are packed before the
			// deletions.
			DeleteReminderToServer();		 			
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Sends every StatusReport row of the current user in one message, keyed "1", "2" and so on.
	 * For example, two rows give "1":[date, STaskId, progress, notes] and "2":[...]; no rows give
	 * only "Id".
	 */
	void SendUserReport()
	{
		ResultSet rs = null;
		try
		{
			JSONObject obj = new JSONObject();
			obj.put("Id", 46);
			
			int count = 1;
			rs = GlobalFields.obj.Tdb.stat.executeQuery("select ProduceDate, STaskId, Progress, Notes from StatusReport where UserId = " + GlobalFields.obj.UserId);
			while(rs.next())
			{
				JSONArray array = new JSONArray();
				array.add(rs.getString(1));
				array.add(rs.getInt(2));
				array.add(rs.getInt(3));
				array.add(rs.getString(4));
				obj.put(String.valueOf(count), array);
				count++;
			}
			// The message is sent even when no rows were found.
			GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(rs != null)
			{
				try	{ rs.close(); } catch(Exception e){}
			}
		}
	}
			
	/**
	 * Only "A" has an effect. It sets the global failure flag and, if the login form is showing,
	 * reports the failure.
	 */
	void setAuthentication(String s)
	{
		if(s.equals("A"))
		{
			GlobalFields.authenticationFail = true;

			if(GlobalFields.obj.scrObj.login != null && GlobalFields.obj.scrObj.login.isVisible())			
			{
				// A nonzero saved user id gets a dialog; a user id of 0 gets the text on the login
				// form's status label.
				if(GlobalFields.beanObj.getUserId() != 0)
					JOptionPane.showMessageDialog(GlobalFields.obj.scrObj,"Authentication failed","ToToDo",JOptionPane.PLAIN_MESSAGE);
				else
					GlobalFields.obj.scrObj.login.lblstatus.setText("Authentication Failed");
			}
		}
	}
	
	/**
	 * Sends the newest UserTask.lastupdate of the current user as text. With no rows, max() is
	 * NULL and "LUD" goes out as null.
	 */
	void SendMaximumLUD()
	{
		ResultSet rs = null;
		try
		{
			rs = GlobalFields.obj.Tdb.stat.executeQuery("select max(ut.lastupdate) from UserTask ut where ut.UserId = " + GlobalFields.obj.UserId);
			rs.next();
			JSONObject obj = new JSONObject();
			obj.put("Id",5);
			
			obj.put("LUD", rs.getString(1));
			GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
		}
		catch(SQLException se)
		{
			se.printStackTrace();
		}
		finally
		{
			if(rs != null)
			{
				try	{ rs.close(); } catch(Exception e){}
			}
		}
	}
	
	/**
	 * Shows a message with the task's title first, then removes the task locally. Tasks of type
	 * "P" go through DeleteTaskToServer.deletedb; other types are deleted from the four tables
	 * here, and their timer, reminder entries and row are dropped.
	 */
	protected	void deleteTask(int staskid)
	{		
		try
		{
			ResultSet ds = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = " + staskid);
			int taskid = 0;
			// If no row matches, taskid stays 0 and the tasklist lookup below uses key 0.
			if(ds.next())
			{
				taskid = ds.getInt("taskid");
			}
			ds.close();
						
			TaskProperties properties = GlobalFields.obj.tasklist.get(taskid);
			JOptionPane.showMessageDialog(GlobalFields.obj.scrObj,"Task already deleted",properties.Title,JOptionPane.INFORMATION_MESSAGE);
			
			if(properties.TaskType.equalsIgnoreCase("P"))
			{
				// getFormIndex is evaluated before deletedb runs, while the task's row is still on
				// screen.
				new DeleteTaskToServer(taskid, GlobalFields.obj.scrObj.getFormIndex(staskid)).deletedb();
			}
			else
			{
				GlobalFields.obj.Tdb.stat.executeUpdate("delete from Tasks where staskid = " + staskid);
				GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId = " + taskid);
				GlobalFields.obj.Tdb.stat.executeUpdate("delete from StatusReport where STaskId = "+ staskid);
				GlobalFields.obj.Tdb.stat.executeUpdate("delete from ReminderTask where STaskId = " + staskid);
				
				// stopTimer is called before the entry is dropped from onTimeTemplate; after
				// removal this class holds no reference to the timer.
				ReportTimer rt = GlobalFields.obj.onTimeTemplate.get(taskid);
				if(rt != null)
					rt.stopTimer();
				GlobalFields.obj.onTimeTemplate.remove(taskid);					
				
				GlobalFields.obj.ReminderTasklist.remove(taskid);
				GlobalFields.obj.reminderfrm.remove(taskid);
				
				short i = GlobalFields.obj.scrObj.getFormIndex(staskid);
				GlobalFields.obj.scrObj.removeTaskForm(i, taskid);
			}			
		}
		catch(Exception e)
		{
						
		}
	}
	
	/**
	 * Removes a task identified by "S". It updates the accepted-task count on the tray, removes
	 * the cache entry, deletes the four tables' rows, clears timers and reminders and removes the
	 * task's row. TLRefresh in finally runs even when a step failed.
	 */
	void DeleteAdminTask(JSONObject obj)
	{		
		ResultSet ds = null;
		try
		{
			int taskid = 0;
			Long l = (Long)obj.get("S");
			int staskid = l.intValue();
			
			ds = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = " + staskid);
			ds.next();
			taskid = ds.getInt("taskid");			
			
			/* Update Task Icon tray - Start */
			GlobalFields.beanObj.removeAcceptedTask(taskid);
			int tsize = GlobalFields.beanObj.getAcceptedTaskSize();							
			
			// With no accepted tasks left, the tray image is reset and any alert is closed.
			// Otherwise an alert is created with the new count, or the existing one is updated.
			if(tsize <= 0)
			{
				GlobalFields.obj.systray.setTrayImage(false);
				
				if(GlobalFields.alertObj != null)
					GlobalFields.alertObj.close();
			}
			else
			{
				if(GlobalFields.alertObj == null)
					GlobalFields.alertObj = new AlertTask(true, tsize);
				else
					GlobalFields.alertObj.setTaskCount(tsize);
			}
			/* Update Task Icon tray - End */
			
			if(GlobalFields.obj.tasklist.containsKey(taskid))
				GlobalFields.obj.tasklist.remove(taskid);
			
			GlobalFields.obj.Tdb.stat.executeUpdate("delete from Tasks where staskid = " + staskid);
			GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId = " + taskid);
			GlobalFields.obj.Tdb.stat.executeUpdate("delete from StatusReport where STaskId = "+ staskid);
			GlobalFields.obj.Tdb.stat.executeUpdate("delete from ReminderTask where STaskId = " + staskid);
			
			ReportTimer rt = GlobalFields.obj.onTimeTemplate.get(taskid);
			if(rt != null)
				rt.stopTimer();
			GlobalFields.obj.onTimeTemplate.remove(taskid);					
			
			GlobalFields.obj.ReminderTasklist.remove(taskid);
			GlobalFields.obj.reminderfrm.remove(taskid);
			
			short i = GlobalFields.obj.scrObj.getFormIndex(staskid);
			// getFormIndex returns -1 when no row shows the task, and removal is skipped in that
			// case.
			if(i != -1)
				GlobalFields.obj.scrObj.removeTaskForm(i, taskid);								
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if(ds != null)
			{
				try	{ ds.close(); } catch(Exception e){}
			}
			new TLRefresh();
		}						
	}
	
	/**
	 * Stores a new report template "T" for STaskId "S" in Tasks.StatusReport. If a timer already
	 * exists for the task, it is stopped and rebuilt from the text. Otherwise the text is put on
	 * the cached properties and setReportTemplate is called.
	 */
	void editreporttemplate(JSONObject obj)
	{					
		Long staskid = (Long)obj.get("S");		
		String sr = (String)obj.get("T");
		
		ResultSet rset = null;
		
		try
		{
			PreparedStatement updateTask = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE tasks SET StatusReport = ? where staskid = "+staskid);
			updateTask.setString(1, sr);
			updateTask.executeUpdate();
			updateTask.close();
			
			int taskid = 0;
			rset = GlobalFields.obj.Tdb.stat.executeQuery("select * from Tasks where staskid = "+staskid);
			rset.next();
			
			taskid = rset.getInt("taskid");
			
			if(GlobalFields.obj.onTimeTemplate.containsKey(taskid))
			{
				ReportTimer rt = GlobalFields.obj.onTimeTemplate.get(taskid);
				if(rt != null)
					rt.stopTimer();
				
				GlobalFields.obj.onTimeTemplate.remove(taskid);
				
				try
				{															
					TaskProperties tp = GlobalFields.obj.tasklist.get(taskid);										
					String reportTime = sr;															
					
					// Null, "" or "-" create no timer. The old timer has already been removed, so
					// the task is left without one.
					if(reportTime != null && !reportTime.equals("") && !reportTime.equals("-"))
					{
						// Interval form: the text contains "For Every", the third space-separated
						// token is the count, and "Hours" anywhere sets hour. For example, "For
						// Every 3 Hours" gives time 3 and hour true; without "Hours", hour stays
						// false.
						int _index = reportTime.indexOf("For Every");
						if(_index != -1)
						{							
							int index = reportTime.indexOf("Hours");
							boolean hour = false;
							if(index != -1)
							{								
								hour = true;
							}
							try
							{															
								StringTokenizer token = new StringTokenizer(reportTime," ");
								token.nextToken();
								token.nextToken();
								
								// A third token that is not an integer throws, and the catch
								// leaves the task without a timer.
								int time = Integer.parseInt(token.nextToken().trim());
								ReportTimer obj1 = new ReportTimer(time, hour, tp);
								GlobalFields.obj.onTimeTemplate.put(tp.TaskId, obj1);
							}
							catch(Exception e)
							{
								
							}
						}
						else
						{
							try
							{
								// Otherwise the first eight characters are skipped and the rest is
								// split on commas: a remainder "a,b" gives {"a","b"}. Text shorter
								// than eight characters throws, and no timer is created.
								String t = reportTime.substring(8, reportTime.length());
								StringTokenizer token = new StringTokenizer(t,",");
								String []ontime = new String[token.countTokens()];
								int c = 0;
								while(token.hasMoreTokens())
								{	
									String s = token.nextToken();										
									ontime[c++] = s;
								}

								ReportTimer obj2 = new ReportTimer(ontime, tp);
								GlobalFields.obj.onTimeTemplate.put(tp.TaskId, obj2);									
							}
							catch(Exception e)
							{
								
							}
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}			
			else
			{
				// No timer existed, so only the cached template text changes and TaskProperties
				// rebuilds its own state through setReportTemplate.
				TaskProperties tp = GlobalFields.obj.tasklist.get(taskid);
				tp.StatusReport = sr;
				tp.setReportTemplate();
			}
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if(rset != null)
			{
				try { rset.close(); }catch(Exception e){}
			}
		}		
	}
	
	/**
	 * Applies an edit of an existing task. AddTaskToDB writes it to the database and returns
	 * whether an alert is wanted. A cached task is then patched in memory and on screen; an
	 * uncached one is queued for an alert and triggers a full reload.
	 */
	protected void EditAdminTask(JSONObject obj)
	{
		Long l = (Long)obj.get("Sid");
		int staskid = l.intValue();
		
		JSONArray task = (JSONArray)obj.get("T");
		
		AddTaskToDB taskobj = new AddTaskToDB(staskid,task,false);
		taskobj.setUser((JSONObject)obj.get("U"));
		boolean showAlert = taskobj.addTask();
				
		int tid = 0;		
		
		try
		{
			ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = " + staskid);
			// No matching row leaves tid 0, which normally fails the tasklist check and takes the
			// reload path.
			if(rs.next())
			{
				tid = rs.getInt(1);
				rs.close();
			}				
		}
		catch(Exception e)
		{
			
		}
		
		if(GlobalFields.obj.tasklist.containsKey(tid))
		{						
			try
			{
				TaskProperties propertyObj = GlobalFields.obj.tasklist.get(tid);
				
				// This array layout differs from addTasktodb: 0 title, 1 description, 2 and 3
				// start and due milliseconds, 5 priority, 6 progress, 7 type, 8 status, 9
				// posted-by, 10 group, 11 project, 12 and 13 edit flags, 14 user, 15 author, 18
				// synchronize, 19 lastupdate, 22 template, 23 repeat, 24 sort order.
				propertyObj.Title = (String)task.get(0).toString();
				propertyObj.Description = (String)task.get(1).toString();				
				
				long milliseconds;
				try
				{					
					// A null or non-numeric start value throws, and the catch sets startdate to
					// null. The due date follows the same rule.
					milliseconds = Long.parseLong((String)task.get(2).toString());
					propertyObj.startdate = new GregorianCalendar();					
					propertyObj.startdate.setTimeInMillis(milliseconds);
				}
				catch(Exception e)
				{
					propertyObj.startdate = null;
				}
				
				try
				{					
					milliseconds = Long.parseLong((String)task.get(3).toString());
					propertyObj.duedate = new GregorianCalendar();
					propertyObj.duedate.clear();
					propertyObj.duedate.setTimeInMillis(milliseconds);
				}
				catch(Exception e)
				{
					propertyObj.duedate = null;
				}
				
				try
				{
					// The completed time comes from AddTaskToDB, not the array. A null result
					// leaves Completedate as it was.
					if(taskobj.getCompletedTime() != null)
					{
						propertyObj.Completedate = new GregorianCalendar();
						propertyObj.Completedate.clear();
						propertyObj.Completedate.setTimeInMillis(taskobj.getCompletedTime().getTime());
					}
				}
				catch(Exception e) 
				{
					propertyObj.Completedate = null;
				}
				
				String currentPriority = (String)task.get(5).toString().trim(); 				
				
				// The trimmed new priority is compared before Priority is overwritten. The result
				// decides between a full re-sort and an in-place update.
				boolean change = false;
				if(!propertyObj.Priority.equalsIgnoreCase(currentPriority))
					change = true;

				propertyObj.Priority = (String)task.get(5).toString();
				propertyObj.progress = (String)task.get(6).toString();
				propertyObj.TaskType = (String)task.get(7).toString();				
				
				// The second if nests under the first without braces. The tray update runs only
				// when the status changes and the old status was "N": for example, N to A removes
				// the task from the accepted set.
				if(!propertyObj.Status.equals((String)task.get(8).toString()))
				if(propertyObj.Status.equals("N"))
				{
					GlobalFields.beanObj.removeAcceptedTask(propertyObj.TaskId);
					int tsize = GlobalFields.beanObj.getAcceptedTaskSize();
				
					if(tsize <= 0)
					{
						try
						{
							GlobalFields.obj.systray.setTrayImage(false);
						}
						catch(Exception e)
						{
							
						}
					}
				}
				propertyObj.Status = (String)task.get(8).toString();
				
				propertyObj.Postedby = (String)task.get(9).toString();				
				propertyObj.groupId = Integer.parseInt((String)task.get(10).toString());
				propertyObj.ProjectGroup = (String)task.get(11).toString();
				propertyObj.EditableNotes = Boolean.parseBoolean((String)task.get(12).toString());
				propertyObj.EditableTime = Boolean.parseBoolean((String)task.get(13).toString());
				int userid = Integer.parseInt((String)task.get(14).toString());				
				// A user id of 0 in the array keeps the cached UserId.
				if(userid != 0)
					propertyObj.UserId = userid;
				
				propertyObj.AuthorId = Integer.parseInt((String)task.get(15).toString());
				
				propertyObj.Synchronize = (String)task.get(18).toString();
				
				try
				{					
					milliseconds = Long.parseLong((String)task.get(19).toString());
					propertyObj.LastUpdated =  new GregorianCalendar();
					propertyObj.LastUpdated.clear();
					propertyObj.LastUpdated.setTimeInMillis(milliseconds);
				}
				catch(Exception e)
				{
					
				}
				
				propertyObj.StatusReport = (String)task.get(22);
				try
				{
					propertyObj.Repeat = (String)task.get(23).toString();
				}
				catch(Exception e)
				{
					
				}
				propertyObj.sortorder = Integer.parseInt((String)task.get(24).toString());											
				
				// When the task is now "R" and a different task is already tracked in cstatus, an
				// UpdateStatus is constructed.
				if(propertyObj.Status.equals("R"))
				{
					if(GlobalFields.obj.cstatus != 0)
					{
						if(propertyObj.TaskId != GlobalFields.obj.cstatus)
						{
							new UpdateStatus();							
						}
					}
				}
				
				// Any old timer is stopped and removed before the template is parsed. Unlike
				// editreporttemplate, a timer is rebuilt here whenever the template text is
				// non-empty.
				if(GlobalFields.obj.onTimeTemplate.containsKey(propertyObj.TaskId))
				{
					ReportTimer rt = GlobalFields.obj.onTimeTemplate.get(propertyObj.TaskId);
					if(rt != null)
						rt.stopTimer();
					
					GlobalFields.obj.onTimeTemplate.remove(propertyObj.TaskId);					
				}
								
				String reportTime = propertyObj.StatusReport;
				
				// The parsing below follows the same rules as editreporttemplate: "For Every n
				// [Hours]" creates an interval timer, and any other text has its first eight
				// characters skipped and its remainder split on commas.
				if(reportTime != null && !reportTime.equals("") && !reportTime.equals("-"))
				{
					int _index = reportTime.indexOf("For Every");
					if(_index != -1)
					{							
						int index = reportTime.indexOf("Hours");
						boolean hour = false;
						if(index != -1)
						{								
							hour = true;
						}
						try
						{															
							StringTokenizer token = new StringTokenizer(reportTime," ");
							token.nextToken();
							token.nextToken();
							
							int time = Integer.parseInt(token.nextToken().trim());
							ReportTimer obj1 = new ReportTimer(time, hour, propertyObj);
							GlobalFields.obj.onTimeTemplate.put(propertyObj.TaskId, obj1);
						}
						catch(Exception e)
						{
							
						}
					}
					else
					{
						try
						{
							String t = reportTime.substring(8, reportTime.length());
							StringTokenizer token = new StringTokenizer(t,",");
							String []ontime = new String[token.countTokens()];
							int c = 0;
							while(token.hasMoreTokens())
							{	
								String s = token.nextToken();										
								ontime[c++] = s;
							}

							ReportTimer obj2 = new ReportTimer(ontime, propertyObj);
							GlobalFields.obj.onTimeTemplate.put(propertyObj.TaskId, obj2);									
						}
						catch(Exception e)
						{
							
						}
					}
				}
								
				if(change == true)
				{					
					// On a priority change the list is re-sorted and the vertical scroll position
					// is restored, so the view stays at the same offset.
					int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
					new sortTask().sorttasks(true);
					GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v);										
				}
				else
				{
					Filter filterObj = new Filter();
					// A task that no longer passes the status or filter check has its row removed
					// by shifting the rows below it up by one.
					if(!filterObj.getStatus(propertyObj) || !filterObj.checkFilter(propertyObj))					
					{
						int index = 0;						
						Component []componentscnt = GlobalFields.obj.scrObj.pnlcenter.getComponents();
						
				    	for(Object objj:componentscnt)
				    	{
				    		if(objj instanceof TaskForm)
				  		  	{
				    			TaskForm form = (TaskForm)objj;
				  		  		if(form.propertyObj.TaskId == propertyObj.TaskId)
				  		  		{
				  		  			// index is the row's ccount from its label. A value of 0 is
				  		  			// treated as not found, and nothing is shifted or removed.
				  		  			index = form.tlabel.ccount;
				  		  			break;
				  		  		}
				    		}
				    	}
						
						if(index != 0)
						{							
							int ccount = GlobalFields.obj.ccount;
					    	
					    	// Each form from index up to ccount-1 takes over the contents of the
					    	// form after it. For example, with ccount 5 and index 2, positions 2,
					    	// 3 and 4 take the data of 3, 4 and 5.
					    	for(int i=index;i < ccount;i++)
					    	{				    		
					    		TaskForm sourcefrm = ((TaskForm)GlobalFields.obj.scrObj.pnlcenter.getComponent(i+1));
					    		TaskForm destfrm = ((TaskForm)GlobalFields.obj.scrObj.pnlcenter.getComponent(i));
							
					    		destfrm.propertyObj = sourcefrm.propertyObj;
					    		destfrm.putIndex(sourcefrm.getIndex()-1);
					    		
					    		destfrm.tlabel.ccount = sourcefrm.tlabel.ccount - 1;
					    		destfrm.tlabel.propertyObj = sourcefrm.tlabel.propertyObj;
								destfrm.tlabel.setText(sourcefrm.tlabel.getText());
								destfrm.tlabel.setCaretPosition(0);
								
								destfrm.rNumber = sourcefrm.rNumber;			
								destfrm.setStatusIcon();
								
								destfrm.setgroupuser();
								
								destfrm.pb.setProgress(Integer.parseInt(sourcefrm.propertyObj.progress));
								destfrm.pb.ShowProgress();
								
								/* Set Reminder Icon - Start */
								if(GlobalFields.obj.ReminderTasklist.containsKey(destfrm.propertyObj.TaskId))
								{
									destfrm.setremindericon();
									// The reminder timer is pointed at destfrm because the task's
									// data now lives in that form.
									if(GlobalFields.obj.rmdtimerfrm.containsKey(destfrm.propertyObj.TaskId))
									{
										RmdTimer _rmd = GlobalFields.obj.rmdtimerfrm.get(destfrm.propertyObj.TaskId);
										_rmd.taskfrm = destfrm;
									}
								}
								else
									destfrm.deleteremindericon();
								/* Set Reminder Icon - End*/
					    	}								
							
							int y = 0;
							
							// Rows are 30 pixels tall. With the personal label shown, y is
							// (ccount-1)*30. Otherwise index and ccount are each lowered by one
							// and y is ccount*30: ccount 5 becomes 4, giving y 120.
							if(GlobalFields.obj.scrObj.personallabel)
							{
								y = (short) ((ccount-1)*30);
							}
							else
							{
								index = index - 1;
								ccount = ccount - 1;
								y = (short) (ccount*30);
							}		
							
							// The component at position ccount, now a duplicate after the shift,
							// is removed, and the shared count drops by one.
							GlobalFields.obj.scrObj.pnlcenter.remove(ccount);
							GlobalFields.obj.scrObj.pnlcenter.repaint();
							GlobalFields.obj.scrObj.pnlcenter.updateUI();
							
							GlobalFields.obj.ccount--;
							
							// When the removed row was the last one, every form is deselected and
							// the last remaining form is selected.
							if(index == ccount)	
							{
								TaskForm lastFrm = null;
					    		Component[] components1 = GlobalFields.obj.scrObj.pnlcenter.getComponents();
					    		
					    		for(Object obj1: components1)
								{
									if(obj1 instanceof TaskForm)
									{
										TaskForm frm = (TaskForm)obj1;										
										lastFrm = frm;
										
										frm.setSelect(false);
										frm.setBackgroundColor();										
									}
								}		
																					
								if(lastFrm != null)
								{
									lastFrm.setSelect(true);
									lastFrm.setBackgroundColor();	
								}	
							}
																					
							// A filler panel fills the freed 30-pixel slot and is stored under "E"
							// plus y, for example "E120".
							TaskPPanel panel = new TaskPPanel();
							panel.setBounds(0, y, GlobalFields.obj.scrObj.getWidth(), 30);				
							GlobalFields.obj.taskpanels.put("E"+String.valueOf(y),panel);
							
							GlobalFields.obj.scrObj.pnlcenter.add(panel);
							
							// The lPanel label is removed once no public task remains and it is
							// still shown.
							if(!GlobalFields.obj.scrObj.isPublicTaskThere() && GlobalFields.obj.scrObj.personallabel)
							{
								GlobalFields.obj.scrObj.personallabel = false;
								GlobalFields.obj.scrObj.pnlcenter.remove(GlobalFields.obj.scrObj.lPanel);
							}
							
							GlobalFields.obj.scrObj.changeprivatepos();
							GlobalFields.obj.scrObj.pnlcenter.repaint();
							GlobalFields.obj.scrObj.pnlcenter.updateUI();
							// The preferred height is set to y+30, one row more than the filler's
							// top edge.
							GlobalFields.obj.scrObj.pnlcenter.setPreferredSize(new Dimension(300, y+30));
						}
						
						// Returns here so updateTaskForm does not refresh a row that was just
						// removed.
						return;
					}
					updateTaskForm(propertyObj, l);
				}																						
			}
			catch(Exception e)
			{								
				// Any exception during the in-memory patch falls back to rebuilding the whole
				// list.
				GlobalFields.obj.ReloadTask(false);
			}
		}
		else
		{
			// newtask is a ";"-separated list of STaskIds waiting for an alert. An id is appended
			// only when it is absent and showAlert is true: "12;" becomes "12;15;".
			if(!GlobalFields.obj.newtask.contains(String.valueOf(staskid)+";"))
			{				
				if(showAlert == true)
				{
					GlobalFields.obj.newtask = GlobalFields.obj.newtask + String.valueOf(staskid) + ";";
				}
			}
			GlobalFields.obj.ReloadTask(true);
		}
	}
	
	/**
	 * Binds the TaskProperties object itself, not a clone, to the form and its label, then
	 * refreshes the status icon, progress bar, repeat label and reminder icon.
	 */
	void setTaskProperty(TaskForm _frm, TaskProperties propertyObj)
	{
		_frm.propertyObj = propertyObj;
		_frm.tlabel.propertyObj = propertyObj;
		_frm.rNumber = GlobalFields.obj.getstatusno(propertyObj.Status);
		_frm.setStatusIcon();
		_frm.pb.setProgress(Integer.parseInt(propertyObj.progress));
		_frm.pb.ShowProgress();
		
		// The repeat label shows only when Repeat has non-blank text.
		if(!propertyObj.Repeat.trim().isEmpty())
		{
			_frm.lblrepeat.setVisible(true);
		}
		else
		{
			_frm.lblrepeat.setVisible(false);
		}
		
		/* Set Reminder Icon - Start */
		if(GlobalFields.obj.ReminderTasklist.containsKey(propertyObj.TaskId))
		{
			_frm.setremindericon();
			if(GlobalFields.obj.rmdtimerfrm.containsKey(propertyObj.TaskId))
			{
				RmdTimer rmd = GlobalFields.obj.rmdtimerfrm.get(propertyObj.TaskId);
				rmd.taskfrm = _frm;
			}
		}
		else
			_frm.deleteremindericon();
		/* Set Reminder Icon - End*/
	}
	
	/**
	 * Rebinds every form whose STaskId matches to the given properties and redraws it. If no form
	 * matched, the list is re-sorted so the task gets a row.
	 */
	private void updateTaskForm(TaskProperties propertyObj, long staskid)
	{
		short count = 0;
		Component []components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
		for(Object obj: components)
		{
			if(obj instanceof TaskForm)
			{
				TaskForm form = (TaskForm)obj;
				
				if(form.propertyObj.STaskId == staskid)
				{
					count++;
					
					form.propertyObj = propertyObj;
					form.tlabel.propertyObj = propertyObj;

					// labelText is cleared before setLabel so the label text is rebuilt from the
					// new properties.
					form.labelText="";
					form.setLabel();
					
					form.setgroupuser();
					
					form.rNumber=GlobalFields.obj.getstatusno(form.propertyObj.Status);
					form.setStatusIcon();
					
					form.pb.setProgress(Integer.parseInt(form.propertyObj.progress));
					form.pb.ShowProgress();
					
					form.showprogressbar();
					
					if(form.propertyObj.Status.equals("R"))
					{
						if(GlobalFields.obj.cstatus != 0)
						{
							if(form.propertyObj.TaskId != GlobalFields.obj.cstatus)
							{
								new UpdateStatus();							
							}
						}
						// After any UpdateStatus for the previously tracked task, this task
						// becomes the tracked "R" task, and its row count is stored in cstatusid.
						GlobalFields.obj.cstatus = propertyObj.TaskId;
						GlobalFields.obj.cstatusid = form.tlabel.ccount;
					}
				}
			}
		}
		GlobalFields.obj.scrObj.pnlcenter.repaint();
		GlobalFields.obj.scrObj.pnlcenter.updateUI();
		if(count == 0)
			new sortTask().sorttasks(true);		
	}
		
	/**
	 * Applies a rename or role change. "N" is the new name, or "-1" to leave names alone; "U" is
	 * the user; "R" is the new role, or "" to leave it unchanged.
	 */
	void EditUserName(JSONObject obj)
	{
		try
		{
			String name = (String)obj.get("N");
			Long uid = (Long)obj.get("U");
		
			if(!name.equals("-1"))
			{
				// The Long uid is unboxed and compared numerically with the int UserId, so only
				// the current user's label changes.
				if(uid == GlobalFields.obj.UserId)
				{		
					GlobalFields.obj.scrObj.lblusername.setText(name);					
				}
			}			
			
			String role = (String)obj.get("R");
			
			// Any non-empty role other than "U" shows the manage-users label and its separator
			// again.
			if(!role.equals(""))
			{				
				GlobalFields.obj.scrObj.role = (String)obj.get("R");
				if(GlobalFields.obj.scrObj.role.equalsIgnoreCase("U"))
				{    			
					GlobalFields.obj.scrObj.lblmanageusers.setVisible(false);
	    			GlobalFields.obj.scrObj.lblsep.setVisible(false);
				}
				else
				{
					GlobalFields.obj.scrObj.lblmanageusers.setVisible(true);
					GlobalFields.obj.scrObj.lblsep.setVisible(true);
				}

			}												
						
			if(!name.equals("-1"))
			{
				// Renames every UserTask row of that user, whichever task it belongs to.
				PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE UserTask SET Name = ? WHERE UserId = " + uid);
				prep.setString(1, name);
				prep.executeUpdate();
				prep.close();
			}
			
			// Each open EditTask window refreshes its user list so it shows the new name or role.
			Iterator it = GlobalFields.obj.taskMap.keySet().iterator();
			while(it.hasNext())
			{
				int key = Integer.parseInt(it.next().toString());
				
	        	EditTask editObj = GlobalFields.obj.taskMap.get(key);
	        	editObj.showusers();
			}						
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Unlike most handlers, "T" is used directly as the local taskid, not looked up by STaskId.
	 * "P" becomes the new taskgroupid in the database and in the cached properties.
	 */
	protected	void UpdateLocalPublic(JSONObject obj)
    {
		int taskid = ((Long)obj.get("T")).intValue();
    	int pid = ((Long)obj.get("P")).intValue();
    	String query = "update Tasks set taskgroupid = ? where taskid = " + taskid;
    	try
    	{
			PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement(query);
			prep.setInt(1, pid);
		  	
		  	prep.execute();
		  	prep.close();
		  	
			TaskProperties tp = GlobalFields.obj.tasklist.get(taskid);
			tp.groupId = pid;
			GlobalFields.obj.tasklist.put(taskid, tp);
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
	
	/**
	 * Removes the UserTask row of user "U" for the task whose STaskId is "S". Any failure is
	 * ignored.
	 */
	protected void deleteusertask(JSONObject obj)
	{
		try
		{
			Long l = (Long)obj.get("S");
			int staskid = l.intValue();
			
			Long l1 = (Long)obj.get("U");
			int uid = l1.intValue();
			
			
			ResultSet ds = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = " + staskid);
			ds.next();
			int taskid = ds.getInt("taskid");
			
			GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId = " + taskid + " and UserId = " + uid);
		}
		catch(Exception e)
		{
			
		}
	}
	
    /**
     * Merges the server's task list into the local database, then sends local updates, refreshes
     * the timeline and raises alerts for queued new tasks.
     */
    protected void UpdateServerTask(JSONObject obj)
    {
		try
		{
			// A message with a single key carries no tasks, so the only change is clearing dTasks.
			if(obj.size() == 1)
			{
				try
				{
					GlobalFields.obj.Tdb.stat.executeUpdate("delete from dTasks;");
				}
				catch(SQLException se)
				{
					
				}
			}
			else
			{
				Iterator it = obj.keySet().iterator();
				while(it.hasNext())
				{
					String key = it.next().toString().trim();
					
					// Every key except "id" and "U", in any case, holds one task array, whose
					// position 17 is the STaskId.
					if(!key.equalsIgnoreCase("id") && !key.equalsIgnoreCase("U"))
					{
						JSONArray task = (JSONArray)obj.get(key);						
						try
						{
			        		int staskid = ((Long)task.get(17)).intValue();
			        		int c = 0;
			        		try
			        		{
			        			// If the count query fails, c stays 0 and the task is added.
			        			ResultSet rset = GlobalFields.obj.Tdb.stat.executeQuery("select count(*) from dTasks where staskid = " + staskid);
			        			rset.next();
			        			c = rset.getInt(1);
			        			rset.close();
			        		}
			        		catch(Exception e){}
			        		
			        		// Tasks deleted locally (listed in dTasks) are not added back
			        		if(c == 0)
			        		{
			        			JSONObject tuser = (JSONObject)obj.get("U");
				        		AddTaskToDB taskobj = new AddTaskToDB(staskid,task,true);
				        		taskobj.setUser(tuser);
				        		taskobj.addTask();					
			        		}
			        	}
			        	catch(Exception se)
			        	{
			        		se.printStackTrace();
			        	}
					}
				}
			}
			
			try
			{
				// dTasks is cleared once the merge is done, whichever branch ran.
				GlobalFields.obj.Tdb.stat.executeUpdate("delete from dTasks;");				
			}
			catch(SQLException se)
			{
				
			}		
			
			// Runs after the local tables reflect the server list.
			new SendTaskToServer(true, true); // For updation
				
			try
			{				
				new TLRefresh();
	        }
	        catch (Exception e) 
	        {
	       	 	e.printStackTrace();
	        }
			
			try
			{
				// Alerts for queued STaskIds, for example "12;15;" split into "12" and "15". Each
				// cached task not in status "C" gets an AlertTask, and each cached id is removed
				// from the string. An exception, such as an id with no Tasks row, stops the
				// remaining ids.
				if(!GlobalFields.obj.newtask.trim().equals(""))
				{
					String []split_cmd = GlobalFields.obj.newtask.split(";");
					int s_len = split_cmd.length;
					for(int i=0;i<s_len;i++)
					{
						ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = " + Integer.parseInt(split_cmd[i]));											
						rs.next();
						TaskProperties tp = GlobalFields.obj.tasklist.get(rs.getInt(1));
						rs.close();
						
						if(tp != null)
						{
							if(!tp.Status.equalsIgnoreCase("C"))
							{
								AlertTask alert = new AlertTask(tp);
							}
							
							GlobalFields.obj.newtask = GlobalFields.obj.newtask.replace(split_cmd[i]+";", "");
						}					
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
    }
	
    /**
     * Deletes the UserTask and Tasks rows for the STaskIds in "S", which is either a single id or
     * a comma-separated list.
     */
    protected	void DeleteTaskServer(JSONObject obj)
	{
		String su = (String)obj.get("S"); 
		int tid = 0;
		if(su.contains(","))
		{
			// List entries are trimmed, so "4, 9" yields 4 and 9. A non-numeric entry is caught,
			// and the loop continues.
			String temp[] = su.split(",");
			
			for(int i=0;i<temp.length;i++)
			{
				ResultSet ss = null;
				try
				{
					ss = GlobalFields.obj.Tdb.stat.executeQuery("SELECT taskid FROM Tasks WHERE staskid = " + Integer.parseInt(temp[i].trim()));
	                if(ss.next())
	                {
	                	tid = ss.getInt(1);
	                }
	                
		            GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId = " + tid);
					GlobalFields.obj.Tdb.stat.executeUpdate("delete from Tasks where TaskId = " + tid);
				}
				catch(SQLException se)
				{
				  	
				}
				catch(NumberFormatException ne)
				{
					
				}
				finally
				{
					if(ss != null)
					{
						try { ss.close(); } catch(Exception e){}
					}
				}
			}
		}
    	else
    	{
    		ResultSet ss = null;
            try
            {
                ss = GlobalFields.obj.Tdb.stat.executeQuery("SELECT taskid FROM Tasks WHERE staskid = " + Integer.parseInt(su));
                if(ss.next())
                {
                	tid = ss.getInt(1);
                }
                GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId = " + tid);
                GlobalFields.obj.Tdb.stat.executeUpdate("delete from Tasks where TaskId = " + tid);
            }
            catch(SQLException se)
            {
                			
            }
    		finally
			{
				if(ss != null)
				{
					try { ss.close(); } catch(Exception e){}
				}
			}
    	}
    }

	/**
	 * Removes the users listed in "U", as a single id or a comma-separated list, from the task
	 * whose STaskId is "S". It then updates the row's user indicator.
	 */
	void DeleteTaskUser(JSONObject obj)
	{
		Long l = (Long)obj.get("S");
		int tid = 0;
		
		ResultSet ss = null;
		try
		{
			ss = GlobalFields.obj.Tdb.stat.executeQuery("SELECT taskid FROM Tasks WHERE staskid = " + l.intValue());
            if(ss.next())
            {
            	tid =  ss.getInt(1);
            }
		}
		catch(SQLException se)
		{
			
		}
		finally
		{
			if(ss != null)
			{
				try { ss.close(); } catch(Exception e){}
			}
		}
    	
        String gu = (String)obj.get("U");
        if(gu.contains(","))
        {
            String temp[] = gu.split(",");
            for(int i=0;i<temp.length;i++)
            {
                try
                {
                    GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId = " + tid + " and UserId = " + Integer.parseInt(temp[i]));
                }
                catch(SQLException se)
                {

                }
            }
        }
        else
        {
            try
            {
	            // An empty "U" deletes nothing.
	            if(!gu.isEmpty())
	                GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId = " + tid + " and UserId = " + Integer.parseInt(gu));
            }
            catch(SQLException se)
            {
                
            }
        }
        try
        {
        	int userscount = 0;
	        ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("SELECT count(*) FROM UserTask WHERE TaskId = " + tid); 
            rs.next();
            userscount = rs.getInt(1);
            rs.close();
            
            // When exactly one assignment remains, the users label is hidden and the progress bar
            // is shown on each matching row.
            if(userscount == 1)
            {
            	Component []components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
        		for(Object objj:components)
        		{					
        			if(objj instanceof TaskForm)
        			{
        				TaskForm form = (TaskForm)objj;
        				if(form.propertyObj.STaskId == l.intValue())
        				{
        					form.lblusers.setVisible(false);
        					form.showprogressbar();
        				}
        			}
        		}
            }
        }
        catch(Exception e)
        {
        	
        }
	}
		
    /**
     * Inserts a task from "T" and assigns it to every user in "U". It then caches the task, starts
     * repeat handling and the continuous report, refreshes the timeline and raises tray and popup
     * alerts.
     */
    protected	void addAdminTask(JSONObject obj)
    {
		ResultSet rs = null;
		try
		{
			JSONArray task = (JSONArray)obj.get("T");
									
			String title = (String)task.get(0);
	        String description = (String)task.get(1);
	        
	        Long startdate = (Long)task.get(2);
	        Long duedate = (Long)task.get(3);
	        // Positions: 0 title, 1 description, 2 and 3 start and due milliseconds or null, 4
	        // priority, 5 progress, 6 status, 7 author, 8 group, 9 and 10 edit flags, 12 author
	        // id, 14 project, 15 repeat, 16 STaskId, 17 sort order, 18 lastupdate string, 19
	        // template.
	        Long priority = (Long)task.get(4);
	        Long progress = (Long)task.get(5);
	        
	        // The task type is fixed to "O", whatever the array holds.
	        String tasktype = "O";
			String status = (String)task.get(6);
			String author = (String)task.get(7);
			Long groupid = (Long)task.get(8);
			Boolean editnotes = (Boolean)task.get(9);
			Boolean editdate = (Boolean)task.get(10);
			
			int userid = GlobalFields.beanObj.getUserId(); 
			Long authorid =  (Long)task.get(12);
			String syn = "";			
			String projectgroup = (String)task.get(14);			
			String repeat = (String)task.get(15);
			
			Long staskid = (Long)task.get(16);
			int sortorder = Integer.parseInt(task.get(17).toString());
			
			String lastupdate = (String)task.get(18);
			
			String statr = (String)task.get(19);
	        		
			PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("Insert into Tasks (title, description, startdate, duedate,   priority, progress, tasktype, author, editnotes, editdate, synchronize, taskgroupid, ProjectGroup,  staskid, authorid, StatusReport, Repeat)values (  ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");

			prep.setString(1,title);
            prep.setString(2,description);

            try
            {
            	// A null millisecond value throws on unboxing and is caught, so setDate is not
            	// called for that column.
            	prep.setDate(3, new Date(startdate));
            }
            catch(Exception e){}
            
            try
            {
            	prep.setDate(4, new Date(duedate));
            }
            catch(Exception e){}

			prep.setString(5, String.valueOf(priority));
            prep.setString(6, String.valueOf(progress));
			
            prep.setString(7, tasktype);
			prep.setString(8, author);
			prep.setBoolean(9, editnotes);
			prep.setBoolean(10, editdate);
			prep.setString(11, syn);
			
			prep.setInt(12, groupid.intValue());
			prep.setString(13, projectgroup);
			
			prep.setInt(14, staskid.intValue());
			prep.setInt(15, authorid.intValue());
			
			prep.setString(16, statr);
			prep.setString(17, repeat);
						
			prep.execute();
			prep.close();			
			
			// The new local key is taken as the largest taskid once the insert is done.
			rs = GlobalFields.obj.Tdb.stat.executeQuery("SELECT max(taskid) FROM Tasks ");                
			rs.next();

			TaskProperties tp = new TaskProperties();						
			tp.Title = title;
			tp.Description = description;
													
			try
			{
				GregorianCalendar _startdate = new GregorianCalendar();
				_startdate.setTimeInMillis(startdate);
				tp.startdate = _startdate;
			}
			catch(Exception e){}
			
			try
			{
				GregorianCalendar _duedate = new GregorianCalendar();
				_duedate.setTimeInMillis(duedate);
				tp.duedate = _duedate;				
			}
			catch(Exception e){}
			
			GregorianCalendar _lastupdate = new GregorianCalendar();
			Long lp = Long.parseLong((String)lastupdate);
			_lastupdate.setTimeInMillis(lp);
			tp.LastUpdated = _lastupdate;
		
			tp.Status = status;
			tp.Priority = String.valueOf(priority);
			tp.progress = String.valueOf(progress);
			
			tp.TaskType = tasktype;
			tp.Postedby = author; 
			tp.EditableNotes = editnotes;
			tp.EditableTime = editdate;
			tp.Synchronize = syn;
			tp.StatusReport = statr;
			tp.groupId = groupid.intValue();
			tp.ProjectGroup = projectgroup;
			tp.UserId = userid;	
			
			tp.STaskId = staskid.intValue();
			tp.AuthorId = authorid.intValue();		

			// The bean's user id set above is replaced by GlobalFields.obj.UserId, which is the
			// value the cache keeps.
			tp.UserId = GlobalFields.obj.UserId;
			tp.Repeat = repeat;
												
			int key = 0;
			try
			{
				// If the key cannot be read, key stays 0 and TaskId is not set.
				key = Integer.parseInt(rs.getString(1));
				tp.TaskId = key;
			}
			catch(Exception e){} 
			
			tp.sortorder = sortorder;
			
			GlobalFields.obj.tasklist.put(key, tp);
			// A task whose status is "N" is added to the bean's new-task set.
			if(tp.Status.trim().equalsIgnoreCase("N"))
   	    		GlobalFields.beanObj.addNewTask(tp.TaskId);
			
			// Only a non-null, non-empty Repeat starts a TaskRepeat.
			if(tp.Repeat != null)			
			if(!tp.Repeat.equals(""))
				new TaskRepeat(tp);
			
			boolean showAlert = true;						
			
            JSONObject tuser = (JSONObject)obj.get("U");
                
			Iterator iterate = tuser.entrySet().iterator();
	    	
	    	while(iterate.hasNext())
	    	{
	    		try
	    		{
	    			Map.Entry entry = (Map.Entry)iterate.next();	                
	                String s = (String)entry.getKey();
	                int uid = Integer.parseInt(s);
	                
	                // When the current user is among the assignees, the popup at the end is
	                // suppressed.
	                if(uid == GlobalFields.obj.UserId)
						showAlert = false;
	                
	                JSONArray ar = (JSONArray)entry.getValue();
					
					String name = ar.get(0).toString();
					String role = ar.get(1).toString();
					
					String tstatus = status;
					// For type "O" tasks that are not LocalPublic, an "A" status becomes "N" in
					// the cache and in each UserTask row inserted.
					if(tp.TaskType.equals("O") && !tp.LocalPublic)
					{
						if(tstatus.equals("A"))
						{
							tp.Status = "N";
							GlobalFields.obj.tasklist.put(key, tp);
							tstatus = "N";
						}
					}
					
					PreparedStatement ps = GlobalFields.obj.Tdb.conn.prepareStatement("Insert into UserTask (UserId, TaskId, Name, TStatus, Role, SortOrder)" +
	                                "values ( ?, ?, ?, ?, ?, ?);");
	                                
		            ps.setInt(1,uid);
		            ps.setInt(2,key);
		            ps.setString(3,name);
		            ps.setString(4,tstatus);
		            ps.setString(5,role);
		            ps.setInt(6,sortorder);
		                  
		            ps.execute();
		            ps.close();
		            
		            // After each insert, the current user's UserTask row gets its lastupdate.
		            // Until that row exists, the update changes nothing.
		            PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  lastupdate = ? WHERE TaskId = " + key + " and UserId = " + GlobalFields.obj.UserId);
					prep1.setDate(1, new Date(Long.parseLong(lastupdate)));
					prep1.execute();
	    		}
	    		catch(Exception e){}
	    	}

		    new AddRecord().addAdminTask(key); //Add Continuous Report
				
			new TLRefresh();
	     			
			// A positive accepted-task count creates the tray alert or updates its count. A count
			// of 0 leaves any alert as it is.
			int size = GlobalFields.beanObj.getAcceptedTaskSize();
	    	if(size > 0)
	    	{
				if(GlobalFields.alertObj == null)
					GlobalFields.alertObj = new AlertTask(true, size);
				else
					GlobalFields.alertObj.setTaskCount(size);
	    	}
			// The popup is shown unless the status is "C" or the current user is an assignee.
			if(!tp.Status.equalsIgnoreCase("C") && showAlert == true)
			{
				AlertTask alert = new AlertTask(tp);
			}                	
		}
        catch(Exception se)
        {
            System.out.println(se);
        }
		finally
		{
			if(rs != null)
			{
				try	{ rs.close(); } catch(Exception e){}
			}
		}
    }
}
