/*
 * The constructor starts a thread that reads the socket as characters and passes each command to
 * CommandProcess. If the stream ends or fails while flag is still set, closed runs. Its default
 * version marks the main connection as disconnected and updates the server icon; subclasses
 * override it.
 */
package ClientMain;

import Process.CmdProcess;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.Socket;

public class SocketListern extends CmdProcess implements Runnable
{
	public boolean flag=true;
	protected Socket socket;

	public SocketListern(Socket socket)
	{
		this.socket=socket;
		new Thread(this).start();
	}
	public void run()
	{
		String RemainMsg="";
		IOException err=null;
		try
		{
			Reader in=new InputStreamReader(socket.getInputStream());
			char[] buf=new char[8192];
			int n;
			while(flag && (n=in.read(buf)) != -1)
			{
				// commands are ';'-terminated; an unterminated tail is kept for the next read
				RemainMsg=RemainMsg+new String(buf,0,n);
				int i;
				while((i=RemainMsg.indexOf(';')) != -1)
				{
					String rcmd=RemainMsg.substring(0,i);
					RemainMsg=RemainMsg.substring(i+1);
					try
					{
						// A failing command is printed and skipped, so one bad command does not
						// stop the reader.
						CommandProcess(rcmd);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch(IOException e)
		{
			err=e;
		}
		// A cleared flag means the close was deliberate, so no disconnect is reported.
		if(flag)
			closed(err);
	}
	protected void closed(IOException e)
	{
		try
		{
			socket.close();
		}
		catch(IOException ie){}
		GlobalFields.obj.ConnectionObj.connected=false;
		GlobalFields.obj.ConnectionObj.serverDisconnect(e,true);
		GlobalFields.obj.scrObj.setServerIcon();
	}
}
