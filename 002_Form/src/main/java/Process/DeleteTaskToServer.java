/*
 * Deletes tasks from the local store, the server and the task list on screen.
 * deletetasklisttoserver reads the server ids queued in the dtasks table and sends them in one
 * message. deletedb removes one task by its local id. It first handles the server copy: when
 * connected it sends the id at once, and when offline it queues the id through deletedtasktable.
 * It then clears the task's status report, report timer, reminders and database rows. Last, it
 * takes the task's TaskForm out of pnlcenter, moves later forms up one 30-pixel row and adds a
 * filler row at the end. All state is shared through GlobalFields.obj.
 */
package Process;

import ClientMain.GlobalFields;

import Reminder.RmdTimer;

import TaskManage.ReportTimer;
import TaskManage.TaskForm;
import TaskManage.TaskPPanel;
import TaskManage.TaskProperties;

import java.awt.Component;
import java.awt.Dimension;
import java.sql.ResultSet;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class DeleteTaskToServer {

	/**
	 * taskid is the local id of the task to delete; index is its form position, compared with the
	 * task count in deletedb to decide whether the selection must move.
	 */
	private int taskid,index;
	TaskForm tf;
	/**
	 * Set once the matching form has been removed, so every TaskForm met after it in the loop
	 * moves up a row; it starts false for each new instance.
	 */
	boolean remv = false;

	public DeleteTaskToServer(int taskid,int index) {
		this.taskid = taskid;
		this.index = index;
	}

	DeleteTaskToServer() {

	}
	/*
	 * This method collects the server task ids stored in the dtasks table
	 * and passes them to deletetasktoserver for deletion on the server.
	 */
	public void deletetasklisttoserver()
	{
		ResultSet rs = null;
		try
		{
			JSONArray del = new JSONArray();
			// Each dtasks row holds the server id (staskid) of a task that was deleted while
			// offline.
			rs = GlobalFields.obj.Tdb.stat.executeQuery("Select * from dtasks");
			while(rs.next())
			{
				del.add(rs.getInt("staskid"));
			}
			// When dtasks has no rows the array stays empty and deletetasktoserver sends nothing.
			deletetasktoserver(del);
		}
		catch(Exception e)
		{}
		finally
		{
			if(rs!=null)
			{
				try{
					rs.close();
				}
				catch(Exception e1){}
			}
		}
	}
	
	/*
	 * Method sends task's staskid's to server for permanent deletion from server side, the staskid's are passed as parameter.
	 * 
	 */
	private void deletetasktoserver(JSONArray delete)
	{
		if(!delete.isEmpty())
		{
			JSONObject obj = new JSONObject();
			// Message Id 8 carries the server ids under "D", for example {"Id":8,"D":[12,15]}.
			obj.put("Id", new Integer(8));
			obj.put("D", delete);
			String s = obj.toJSONString();
			GlobalFields.obj.ConnectionObj.pack(s);
		}
	}
	/*
	 * This method deletes the tasks and related info from local tasks table
	 * and it also deletes taskid based info from report, reminder.
	 */
	public void deletedb()
	{
		ResultSet rs1 = null;
		try
		{	
			rs1 =  GlobalFields.obj.Tdb.stat.executeQuery("SELECT * FROM Tasks WHERE taskid = "+this.taskid);
			// If no row matches, getInt throws and the catch below skips the whole deletion.
			rs1.next();
			int sid = rs1.getInt("staskid");
			String sy = rs1.getString("synchronize");
			// If the task being deleted holds the current status, both cstatus and cstatusid reset
			// to 0.
			if(GlobalFields.obj.cstatus == taskid)
			{
				GlobalFields.obj.cstatus = 0;
				GlobalFields.obj.cstatusid = 0;
			}
			// Send posts 'A' tasks as new additions (Id 3), so a task still marked 'A' skips the
			// server deletion step here.
			if(!sy.equalsIgnoreCase("A"))
			{	
				if(GlobalFields.obj.ConnectionObj.connected)
				{
					JSONArray del = new JSONArray();
					del.add(rs1.getInt("staskid"));			
					deletetasktoserver(del);
				}
				else
					GlobalFields.obj.Tdb.deletedtasktable(rs1.getInt("staskid"));
			}
			GlobalFields.obj.Tdb.stat.executeUpdate("delete from StatusReport where taskid ="+this.taskid);
			ReportTimer rt = GlobalFields.obj.onTimeTemplate.get(this.taskid);
			// The timer is stopped before its map entry is dropped; once the entry is gone nothing
			// here can reach it.
			if(rt!=null)
				rt.stopTimer();
			
			GlobalFields.obj.onTimeTemplate.remove(this.taskid);
			
			GlobalFields.obj.Tdb.stat.executeUpdate("delete from Tasks where taskid = "+this.taskid);
			GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId ="+this.taskid);						
			GlobalFields.obj.Tdb.DeleteReminderTaskTable(this.taskid,sid);
			GlobalFields.obj.ReminderTasklist.remove(this.taskid);			
			GlobalFields.obj.reminderfrm.remove(this.taskid);
			RmdTimer rmd = GlobalFields.obj.rmdtimerfrm.get(this.taskid);
			if(rmd!=null)
				rmd.canceltimer();
			GlobalFields.obj.rmdtimerfrm.remove(this.taskid);
			// ccount is read before the decrement further down, so index is compared with the
			// count as it was before the deletion.
			int ccount = GlobalFields.obj.ccount;
			int tc = 0;
						
            // tc ends as the number of TaskForms that remain. For example, with forms at y 0, 30
            // and 60, deleting the middle one moves the third to y 30 and leaves tc at 2.
            for(Component obj : GlobalFields.obj.scrObj.pnlcenter.getComponents())				
			{
				if(obj instanceof TaskForm)
				{
					TaskForm frm = (TaskForm) obj;
					tc++;
					if(remv)
					{
						frm.setBounds(0,frm.getY()-30,GlobalFields.obj.scrObj.getWidth(),30);
						frm.index--;
					}
					if(frm.propertyObj.TaskId == this.taskid)
					{	
						GlobalFields.obj.scrObj.pnlcenter.remove(frm);
						tc--;
						remv = true;
					}
				}
			}
			TaskProperties tp = GlobalFields.obj.tasklist.get(this.taskid);
			try
			{
				GlobalFields.obj.scrObj.ttlist.remove(tp);
			}catch(Exception e){}
			GlobalFields.obj.tasklist.remove(this.taskid);
			GlobalFields.obj.scrObj.pnlcenter.repaint();
			GlobalFields.obj.scrObj.pnlcenter.updateUI();
			GlobalFields.obj.ccount--;
			// When the deleted form was the last one, every remaining form is deselected and the
			// last TaskForm found is selected.
			if(index == ccount)
			{
				TaskForm cfrm = null;
                for(Component obj : GlobalFields.obj.scrObj.pnlcenter.getComponents())				
				{
					if(obj instanceof TaskForm)
					{
						TaskForm frm = (TaskForm) obj;
						cfrm = frm;
						frm.setSelect(false);
						frm.setBackgroundColor();
					}
				}
				if(cfrm!=null)
				{
					cfrm.setSelect(true);
					cfrm.setBackgroundColor();
				}
			}
			TaskPPanel panel = new TaskPPanel();
			int y = 0 ;
			// The filler row sits directly below the remaining forms. With tc 2, y is 60 and the
			// panel is stored under the key "E60".
			y = tc * 30;
				
			panel.setBounds(0,y,GlobalFields.obj.scrObj.getWidth(),30);
			GlobalFields.obj.taskpanels.put("E"+String.valueOf(y),panel);
			
			GlobalFields.obj.scrObj.pnlcenter.add(panel);
			// The lPanel label is removed only when no public task remains and personallabel is
			// still set.
			if(!GlobalFields.obj.scrObj.isPublicTaskThere() && GlobalFields.obj.scrObj.personallabel)
			{
				GlobalFields.obj.scrObj.personallabel = false;
				GlobalFields.obj.scrObj.pnlcenter.remove(GlobalFields.obj.scrObj.lPanel);
			}	
			GlobalFields.obj.scrObj.changeprivatepos();
			GlobalFields.obj.scrObj.removeprivatepos();
			GlobalFields.obj.scrObj.pnlcenter.repaint();
			GlobalFields.obj.scrObj.pnlcenter.updateUI();
			// The preferred height of y + 30 covers the remaining forms plus the filler row, so
			// the scroll area fits.
			GlobalFields.obj.scrObj.pnlcenter.setPreferredSize(new Dimension(300,y + 30));
		}
		catch(Exception e){}
		finally
		{
			if(rs1!=null)
			{
				try{
					rs1.close();
				}
				catch(Exception e1){}
			}
		}
	}
}
