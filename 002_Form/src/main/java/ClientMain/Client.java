/*
 * Keeps the client's connection to the task server: it connects on a worker thread, sends
 * semicolon-terminated JSON commands and retries after failures with a growing delay. A failed
 * connect or an unanswered login goes to serverDisconnect. When a password is stored,
 * serverDisconnect updates the login screen and starts the one-second reconnect timer, whose ticks
 * call connectToServer again.
 */
package ClientMain;

import Process.KillProcess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.OutputStream;
import java.net.Socket;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.json.simple.JSONObject;

public class Client
{
	public Socket socket;
	OutputStream oStream;
	public boolean connected=false,begin=false;
	public SocketListern listernObj;
	Timer reconnect;
	public Timer timer;
	/**
	 * Retry countdown; psec holds the last delay step.
	 */
	int min=0,sec=3,psec=3;
	public String serverAddress,username,password;

	Client()
	{
		reconnect=new Timer(1000,actionListener);
		// Fires three seconds after login details are sent, unless stopped first, and treats the
		// silence as a disconnect.
		timer=new Timer(3000,disconnectListener);
	}
	public void setTime()
	{
		min=0;
		sec=3;
		psec=3;
	}
	ActionListener disconnectListener=new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			serverDisconnect(null,true);
		}
	};
	ActionListener actionListener=new ActionListener() 
	{
		public void actionPerformed(ActionEvent actionEvent) 
		{
			// Each one-second tick lowers sec, giving delays of roughly 3, 10 and 30 seconds.
			// After that the delay stays at about three minutes, since psec stays 30 and going
			// from min 2, sec 59 to min 0, sec -1 takes 180 ticks. The timer is stopped before
			// each retry, and only serverDisconnect restarts it.
			sec--;
			if(sec == -1 && min != 0)
			{
				sec = 59;
				min--;
			}
			if(min == 0 && sec == -1)
			{
				reconnect.stop();
				if(psec == 3)
				{
					sec = 10;
					psec=10;
				}
				else if(psec == 10)
				{
					sec = 30;
					psec=30;
				}
				else if(psec == 30)
				{
					min = 2;
					sec = 59;
				}
				try
				{
					GlobalFields.obj.scrObj.login.lblstatus.setText("Connecting...");
				}
				catch(NullPointerException ne){}
				connectToServer(true);
			}
		}
	};
	public void setAddress(String username,String password,String serverAddress)
	{
		this.username=username;
		this.password=password;
		this.serverAddress=serverAddress;
	}
	public void connectToServer(boolean tmr)
	{
		// Connecting runs on its own thread so the Swing timer thread that may call this is not
		// blocked; tmr is true for timer retries, which keeps the error dialog from appearing.
		new SocketConnection(serverAddress,tmr).start();
	}
	public void closeOuputStream()
	{
		try
		{
			oStream.close();
		}
		catch(Exception e){}
		try
		{
			socket.close();
		}
		catch(Exception e){}
	}
	protected void serverDisconnect(Exception e,boolean tmr)
	{
		if(timer.isRunning())
			timer.stop();
		String password=new String(GlobalFields.beanObj.getPassword());
		if(!password.equals(""))
		{
			try
			{
				if(GlobalFields.obj.scrObj.login.isVisible())
				{
					if(GlobalFields.beanObj.getUserId() != 0)
					{
						if(tmr == false)
							JOptionPane.showMessageDialog(GlobalFields.obj.scrObj,"Not able to connect ToToDo Server", "ToToDo",JOptionPane.PLAIN_MESSAGE);
						
					}
					else
						GlobalFields.obj.scrObj.login.lblstatus.setText("Not able to connect");
					GlobalFields.obj.scrObj.login.btnsignEnable(true);
				}
			}
			catch(Exception e1){}
			reconnect.start();
		}
		GlobalFields.obj.scrObj.lblmanageusers.setVisible(false);
		GlobalFields.obj.scrObj.lblsep.setVisible(false);
		String msg="";
		if(serverAddress != null)
			msg="<html>Server Disconnected<br>Not able to connect "+serverAddress+"</html>";
		else
			msg="Server Disconnected";
		GlobalFields.obj.scrObj.lblserver.setToolTipText(msg);
		new KillProcess().killManageUser();
		System.err.println("Couldn't get I/O for the connection to: "+ serverAddress + ".");
	}
	public void reconnectStop()
	{
		if(reconnect.isRunning())
			reconnect.stop();
	}
	@SuppressWarnings("unchecked")
	public void sendLoginDetails()
	{
		try
		{
			JSONObject jsonObj=new JSONObject();
			jsonObj.put("Id", new Integer(1));
			jsonObj.put("U",username);
			jsonObj.put("P",password);
			String command = jsonObj.toJSONString();
			pack(command);
			timer.start();
		}
		catch(Exception e){}
	}
	@SuppressWarnings("unchecked")
	public void getUserDetails()
	{
		JSONObject jsonObj=new JSONObject();
		jsonObj.put("Id",new Integer(12));
		String command = jsonObj.toJSONString();
		pack(command);
	}
	public void pack(String message)
	{
		try
		{
			// The semicolon ends each command on the stream; the bytes use the platform default
			// charset, and write failures are ignored.
			message=message + ";";
			oStream.write(message.getBytes());
			oStream.flush();
		}
		catch(Exception e){}
	}
}
