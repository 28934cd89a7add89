/*
 * Listener for the admin socket; a failure goes to GlobalFields.admincon. socketClose clears flag
 * first, so run skips closed.
 */
package ClientMain;

import java.io.IOException;
import java.net.Socket;

public class AdminListern extends SocketListern
{
	public AdminListern(Socket socket)
	{
		super(socket);
	}
	protected void closed(IOException e)
	{
		GlobalFields.admincon.closed();
	}
	public void socketClose()
	{
		flag=false;
		try
		{
			socket.close();
		}
		catch(IOException e){}
	}
}
