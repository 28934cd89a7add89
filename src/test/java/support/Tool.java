package support;

import AdminTool.AdminMain;
import AdminTool.AdminScreen;

import ClientMain.GlobalFields;

/* Starts ManageTool (AdminTool.AdminMain) in this JVM as the client's "Manage Tool" starts its jar, with the argument "ToToDo".
   It connects to the client's relay on 15111: start the server stand-in, the client and log in first (Server.start, Gui.startClient, Gui.login).
   Its window, user tree and lists are then reached with Gui.find/all/click and AdminMain's statics.
   Never close it in-process (AdminScreen.closeadmin, its close button, command 77 and the client's logout end in System.exit). */
public final class Tool
{
	private Tool()
	{
	}

	/* Starts it and waits until its window shows and the client has its connection (the client then sends it 31 and asks the server for 12). */
	public static AdminScreen start()
	{
		AdminMain.main(new String[] { "ToToDo" });
		Gui.waitFor("ManageTool window", () -> AdminMain.screenobj.isShowing());
		// The socket is checked for null first because main may still be connecting. adminConnect
		// is the client's side of the same link.
		Gui.waitFor("ManageTool connected to the client", () -> AdminMain.con.socket != null && AdminMain.con.socket.isConnected() && GlobalFields.obj.adminConnect);
		return AdminMain.screenobj;
	}

	/* Sends a command from the tool as its own code does (AdminMain.con.send): the client relays it to the server and the reply back. */
	public static void send(String json)
	{
		AdminMain.con.send(json);
	}
}
