/*
 * Opens the server socket off the calling thread, wires the output stream and listener into the
 * shared Client and then sends login details; failures go to Client.serverDisconnect.
 */
package ClientMain;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketConnection extends Thread
{
	private String serverAddress;
	private boolean tmr;
	
	protected SocketConnection(String serverAddress,boolean tmr)
	{
		this.serverAddress=serverAddress;
		this.tmr=tmr;
	}
	public void run()
	{
		try
		{
			GlobalFields.obj.ConnectionObj.socket=new Socket(serverAddress,15110);
			if(GlobalFields.obj.scrObj.login != null)
				GlobalFields.obj.scrObj.login.btnsignEnable(true);
			GlobalFields.beanObj.clearAcceptedList();
			GlobalFields.obj.ConnectionObj.reconnectStop();
			// oStream must be set before sendLoginDetails, since pack writes to it.
			GlobalFields.obj.ConnectionObj.oStream=GlobalFields.obj.ConnectionObj.socket.getOutputStream();
			GlobalFields.obj.ConnectionObj.listernObj=new SocketListern(GlobalFields.obj.ConnectionObj.socket);
			GlobalFields.obj.ConnectionObj.sendLoginDetails();
		}
		catch (UnknownHostException e)
		{
			disconnect(e);
		}
		catch (IOException e)
		{
			disconnect(e);
		}
	}
	private void disconnect(Exception e)
	{
		// A failure is reported only while the client is not marked connected; tmr is passed on to
		// decide whether a dialog may appear.
		if(GlobalFields.obj.ConnectionObj.connected == false)
		{
			GlobalFields.obj.ConnectionObj.serverDisconnect(e,tmr);
		}
	}
}
