package ClientMain;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.simple.JSONObject;

public class Adminconnection implements Runnable
{
	private ServerSocket server;
	private Socket socket;
	private OutputStream oStream;

	public Adminconnection()
	{
		try
		{
			// Listens on the loopback address only, port 15111, with a backlog of 50. If the port
			// is taken, the error is printed and no thread starts.
			server=new ServerSocket(15111,50,InetAddress.getLoopbackAddress());
			new Thread(this).start();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	@SuppressWarnings("unchecked")
	public void run()
	{
		while(!server.isClosed())
		{
			try
			{
				Socket s=server.accept();
				// Each accepted connection replaces the socket and stream before it, so send()
				// reaches only the latest tool.
				socket=s;
				oStream=s.getOutputStream();
				GlobalFields.obj.adminConnect=true;
				JSONObject obj=new JSONObject();
				obj.put("Id",31);
				obj.put("R",GlobalFields.obj.scrObj.role);
				obj.put("U",GlobalFields.beanObj.getUserId());
				// Id 31 gives the tool this user's role and id before the user details follow.
				send(obj.toJSONString());
				GlobalFields.obj.ConnectionObj.getUserDetails();
				GlobalFields.singleObj.lis=new AdminListern(s);
			}
			catch(Exception e){}
		}
	}
	public synchronized void send(String s)
	{
		// Nothing goes out before a tool connects, or after closed().
		if(oStream == null)
			return;
		try
		{
			// Each message ends with ';' and is encoded as Cp1252.
			oStream.write((s+";").getBytes("Cp1252"));
			oStream.flush();
		}
		catch(IOException e){}
	}
	public void disconnect()
	{
		try
		{
			server.close();
		}
		catch(Exception e){}
		closed();
	}
	synchronized void closed()
	{
		oStream=null;
		try
		{
			socket.close();
		}
		catch(Exception e){}
		GlobalFields.obj.adminConnect=false;
		GlobalFields.obj.scrObj.oneClick=false;
	}
}
