/*
 * Moves the task held in GlobalFields.obj.cstatus back to status P. When connected, it sends a
 * status message with Id 10; otherwise it marks the task U for later sync. It then stores
 * Synchronize and TStatus P locally and reloads that task's form at cstatusid.
 */
package TaskManage;

import ClientMain.GlobalFields;

import Process.ReloadTaskform;

import org.json.simple.JSONObject;

public class UpdateStatus {
	public UpdateStatus(){
		try{
			// This must run while cstatus and cstatusid still name the previous current task. Any
			// exception is caught and ends the update early.
			TaskProperties tp = GlobalFields.obj.tasklist.get(GlobalFields.obj.cstatus);
			if(GlobalFields.obj.ConnectionObj.connected){
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("Id",new Integer(10));
				jsonObj.put("S","P");
				jsonObj.put("T",tp.STaskId);
				jsonObj.put("U", GlobalFields.obj.UserId);
	            GlobalFields.obj.ConnectionObj.pack(jsonObj.toJSONString());
	            tp.Status = "P";
		    }else{
		    	if(tp.Synchronize.trim().equals("")){
		    		tp.Synchronize="U";
		    		
		    	}
		    	tp.Status = "P";
			}
			GlobalFields.obj.tasklist.put(tp.TaskId, tp);
			GlobalFields.obj.Tdb.stat.executeUpdate("UPDATE Tasks SET synchronize = '"+tp.Synchronize+"' WHERE taskid = "+GlobalFields.obj.cstatus);
	        GlobalFields.obj.Tdb.stat.executeUpdate("UPDATE UserTask SET TStatus = 'P'WHERE TaskId = "+GlobalFields.obj.cstatus + " and UserId = " +GlobalFields.obj.UserId);
	        new ReloadTaskform(tp,GlobalFields.obj.cstatusid);  
		}catch(Exception e){}
	}
}
