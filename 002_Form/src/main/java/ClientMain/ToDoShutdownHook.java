/*
 * Runs at JVM shutdown to notify the admin connection, end the manage-user process and close the
 * single-instance listener, the admin link and the server socket.
 */
package ClientMain;

import Process.KillProcess;

import org.json.simple.JSONObject;

public class ToDoShutdownHook extends Thread
{
	public void run() 
	{	
		// Each step has its own try, so a failure such as a null connection does not skip the
		// rest.
		try
		{
			@SuppressWarnings("unchecked")
			JSONObject obj=new JSONObject();
			obj.put("Id",77);
			GlobalFields.admincon.send(obj.toJSONString());
		}
		catch(Exception e){}//send admin connection exit command to Totodo
		new KillProcess().killManageUser();
		try
		{
			GlobalFields.singleObj.disconnect();
		}
	    catch(Exception e){}
		try
		{
			GlobalFields.admincon.disconnect();
	    }
		catch(Exception e){}
		try
		{
			GlobalFields.obj.ConnectionObj.connected=false;
			GlobalFields.obj.ConnectionObj.listernObj.flag=false;
		}
	    catch(Exception e){}
		try
		{
			GlobalFields.obj.ConnectionObj.reconnectStop();
			GlobalFields.obj.ConnectionObj.socket.close();
			GlobalFields.obj.ConnectionObj.socket=null;
	    }
		catch(Exception e){}
	}
}
