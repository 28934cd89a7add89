/*
 * Copies a server-assigned task id (STaskId) into local state. UpdateSID writes it into the Tasks,
 * StatusReport and ReminderTask rows of a local task and stamps lastupdate in UserTask for the
 * current user. It also updates the cached TaskProperties in GlobalFields.obj.tasklist and the
 * matching TaskForm on screen. UpdateDateTime finds a task by STaskId, clears its EditedField and
 * refreshes its timestamp in the database and the cache. Both methods use the shared connection
 * and statement in GlobalFields.obj.Tdb.
 */
package DataStore;

import ClientMain.GlobalFields;

import TaskManage.TaskForm;
import TaskManage.TaskProperties;

import java.awt.Component;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.GregorianCalendar;

public class ProcessDB {

	public void UpdateSID(int STaskId, int TaskId, Date lud) {
		// Both values come from the same instant in lud. The SQL date goes to the UserTask table
		// and the calendar goes to the cached task.
		java.sql.Date updateTime = new java.sql.Date(lud.getTime());
		int taskid = 0;
		PreparedStatement updateTask;
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(lud.getTime());
		try {
			updateTask = GlobalFields.obj.Tdb.conn
					.prepareStatement("UPDATE tasks SET STaskId = ? ,  EditedField = ? where taskid = "
							+ TaskId);
			updateTask.setInt(1, STaskId);
			updateTask.setString(2, "");
			updateTask.executeUpdate();

			// Only the current user's UserTask row for this task is stamped.
			PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  "
					+ "lastupdate = ? WHERE TaskId = "+ TaskId + " and UserId = "+ GlobalFields.obj.UserId);
			prep1.setDate(1, updateTime);
			prep1.execute();
			prep1.close();
			TaskProperties tp;
			// In both branches the local id is looked up by STaskId. taskid stays 0 when no row
			// matches.
			if(TaskId <= 0){
				ResultSet rss = GlobalFields.obj.Tdb.stat.executeQuery("select taskid from Tasks where STaskId = " + STaskId);
				if(rss.next())
					taskid =  rss.getInt(1);
				rss.close();
				tp = GlobalFields.obj.tasklist.get(taskid);
			}else{
				try{
					ResultSet rs3 = GlobalFields.obj.Tdb.stat.executeQuery("select taskid from Tasks where STaskId = " + STaskId);
					if(rs3.next())
						taskid = rs3.getInt(1);
					rs3.close();
					
				}catch(Exception e){}
				tp = GlobalFields.obj.tasklist.get(taskid);
			}
			// Any exception here, such as tp being null, is swallowed. The StatusReport and
			// ReminderTask updates below still run either way.
			try{
				try{
					tp.LastUpdated = gc;
				}catch(Exception e){}
				tp.STaskId = STaskId;
				tp.EditedField = "";
				GlobalFields.obj.tasklist.put(taskid, tp);
			}catch(Exception e){}
			

			PreparedStatement statusreport = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE StatusReport SET STaskId = ?, UserId = ? where taskid = "
							+ TaskId);

			statusreport.setInt(1, STaskId);
			statusreport.setInt(2, GlobalFields.obj.UserId);
			statusreport.executeUpdate();
			statusreport.close();

			PreparedStatement reminder = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE ReminderTask SET STaskId = ?, UserId = ? where taskid = "
					+ TaskId);

			reminder.setInt(1, STaskId);
			reminder.setInt(2, GlobalFields.obj.UserId);
			reminder.executeUpdate();
			reminder.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Finds the first TaskForm in pnlcenter whose TaskId matches. It sets STaskId on both
			// its propertyObj and its label's propertyObj, then stops.
			for (int i = 0; i < GlobalFields.obj.scrObj.pnlcenter.getComponentCount(); i++) {
				Component c = GlobalFields.obj.scrObj.pnlcenter.getComponent(i);
				if (c instanceof TaskForm) {
					TaskForm tform = (TaskForm) c;
					if (tform.propertyObj.TaskId == TaskId) {
						tform.propertyObj.STaskId = STaskId;
						tform.tlabel.propertyObj.STaskId = STaskId;
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		
	}

	public void UpdateDateTime(int STaskId, Date lud) {
		java.sql.Date updateTime = new java.sql.Date(lud.getTime());
		int tid = 0;
		PreparedStatement updateTask ;
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(lud.getTime());
		try {
			updateTask = GlobalFields.obj.Tdb.conn
					.prepareStatement("UPDATE Tasks SET EditedField = ? where staskid = "+ STaskId);
			updateTask.setString(1, "");
			updateTask.executeUpdate();

			// tid stays 0 if no task has this STaskId. The UserTask update would then match TaskId
			// 0.
			ResultSet st = GlobalFields.obj.Tdb.stat
					.executeQuery("Select taskid from Tasks where staskid = " + STaskId);
			if (st.next())
				tid = st.getInt(1);
			PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set lastupdate = ? WHERE TaskId = "
							+ tid + " and UserId = " + GlobalFields.obj.UserId);
			prep1.setDate(1, updateTime);
			prep1.execute();
			ResultSet up = GlobalFields.obj.Tdb.stat
					.executeQuery("select taskid from Tasks where STaskId = "+ STaskId);
			// The result of next() is not checked. With no row, getInt throws and the empty catch
			// ends the method, leaving the cache unchanged.
			up.next();
			int taskid = up.getInt("taskid");
			TaskProperties tp = GlobalFields.obj.tasklist.get(taskid);
			tp.LastUpdated = gc;
			tp.EditedField = "";
			GlobalFields.obj.tasklist.put(taskid, tp);
			up.close();
		} catch (Exception e) {}
	}

}
