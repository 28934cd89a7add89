/*
 * Keeps one copy of the client running by holding a local server port. The first copy listens and
 * brings its window forward on each connection; a later copy finds the port taken, connects to it
 * and exits.
 */
package ClientMain;

import Process.CmdProcess;

import java.awt.Frame;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SingleInstance extends CmdProcess implements Runnable
{
	public Socket socket;
	private ServerSocket lsoc;
	private Thread t;
	AdminListern lis;
	private boolean flag=true;
	public SingleInstance()
	{
		try
		{
			lsoc=new ServerSocket(15112);
			t=new Thread(this);
			t.start();
		}
		catch(IOException ie)
		{
			ie.printStackTrace();
			// Only a bind failure with this message counts as another running copy; other errors
			// leave this copy running without the listener.
			if(ie.getMessage().startsWith("Address already in use"))
			{
				 try
				 { 
					 InetAddress addr = InetAddress.getLocalHost();
					 String ip=addr.getHostAddress();
					 socket=new Socket( ip,15112);
					 Thread.sleep(100);
					 System.exit(0);	
				 }
				 catch(Exception e){}
			}
		}
	}
	public void run()
	{
		while(flag)
		{
			try
			{
				socket=lsoc.accept();
				if (GlobalFields.obj.scrObj.getExtendedState() == Frame.ICONIFIED) 
					GlobalFields.obj.scrObj.setExtendedState(Frame.NORMAL);
				GlobalFields.obj.scrObj.setVisible(true);
				socket.close();
			}
			catch (IOException e)
			{
				// Closing lsoc in disconnect makes accept throw, which ends this loop.
				flag=false;
			}
		}
	}
	protected void disconnect()
	{
		flag=false;
		lis.socketClose();
		try
		{
			lsoc.close();
		}
		catch(Exception e){}
	}
}
