/*
 * Starts the client on the Swing event thread. It loads settings, records the Java version,
 * registers the shutdown hook and builds the main object. It purges old completed tasks when the
 * stored day changes, loads tasks, connects when credentials are stored and decides whether the
 * window is shown.
 */
package ClientMain;

import TimeLine.Datediff;

import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class ToToDoMain
{
	private static final boolean SET_AWT_NOERASEBACKGROUND_PROPERTY_TO_TRUE = true;
	private static final boolean SET_AWT_ERASEBACKGROUNDONRESIZE_PROPERTY_TO_FALSE = false;
	private static final boolean SET_DYNAMIC_LAYOUT_TO_TRUE = false;
	@SuppressWarnings("deprecation")
	public static void main(final String... arg)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Init must come first: it sets the data path and loads beanObj, which everything
				// below reads.
				new Init();
				System.setProperty("sun.awt.noerasebackground", "true");
				String version=System.getProperty("java.version");
				// Keeps at most five characters and joins the first two dot-separated parts, so
				// "1.8.0" gives 18 and "11.0.2" gives "11.0." and then 110.
				String tmpstr=version.substring(0,Math.min(5,version.length()));
				StringTokenizer token1=new StringTokenizer(tmpstr,".");
				String tmp=token1.nextToken()+(token1.hasMoreTokens()?token1.nextToken():"");
				GlobalFields.version=Integer.parseInt(tmp);
				ToDoShutdownHook shutdownHook = new ToDoShutdownHook();
				Runtime.getRuntime().addShutdownHook(shutdownHook); 
				GlobalFields.obj =new design();
				if(GlobalFields.beanObj.getUserId() != 0)
				{
					GlobalFields.obj.scrObj.lbllogin.setIcon(new ImageIcon(GlobalFields.obj.scrObj.imglogins));
					String dname=GlobalFields.beanObj.getDisplayname();
					if(dname.equals(""))
						dname=new String(GlobalFields.beanObj.getUsername());
					GlobalFields.obj.scrObj.lblusername.setText(dname);
				}
				else
				{
					GlobalFields.obj.scrObj.lbllogin.setIcon(new ImageIcon(GlobalFields.obj.scrObj.imgloginbus));
					GlobalFields.obj.scrObj.lblusername.setText("");
				}
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(new Date());
				try
				{
					int date=GlobalFields.beanObj.getDate();
					int days=GlobalFields.beanObj.getDays();
					// Only the day of month is compared, so the purge runs on the first start
					// whose day number differs from the stored one; a stored days value of 0 is
					// replaced by the default of 15.
					if(date != cal1.get(Calendar.DATE))
					{
						GlobalFields.beanObj.setDate(cal1.get(Calendar.DATE));
						if(days != 0)
							deleteTask(days);
						else
						{
							GlobalFields.beanObj.setDays(15);
							deleteTask(15);
						}
						// Saves the new date and any changed days so the purge does not repeat on
						// the next start that day.
						GlobalFields.obj.writeBean();
					}
				}
				catch(Exception e){}
				GlobalFields.obj.sortorder=GlobalFields.beanObj.getSortOrder();
				GlobalFields.obj.scrObj.loadtasks();
				GlobalFields.obj.showloginform=true;
				String username=new String(GlobalFields.beanObj.getUsername());
				String password=new String(GlobalFields.beanObj.getPassword());
				String server=GlobalFields.beanObj.getServer();
				// Connects only when username, password and server are all non-empty; the retry
				// flag is false, so a failure may show a dialog.
				if(! (username.equals("") || password.equals("") || server.equals("")))
				{
					GlobalFields.obj.ConnectionObj.setAddress(username,password,server);
					try
					{
						GlobalFields.obj.scrObj.login.lblstatus.setText("Connecting...");
					}
					catch(NullPointerException ne){}
					GlobalFields.obj.ConnectionObj.connectToServer(false);
				}
				else
					GlobalFields.obj.scrObj.lblserver.setToolTipText("<html>Server Disconnected<br>Server Details needed.</html>");
				// Without tray support the window is always shown. With it, a first argument of
				// "/m" starts the window hidden, any other argument leaves visibility unchanged,
				// and no argument shows it.
				if(GlobalFields.TraySupport == false)
					GlobalFields.obj.scrObj.setVisible(true);
				else if(arg.length > 0)
				{
					String firstArg = arg[0] ;   
					if(firstArg.equals("/m"))
						GlobalFields.obj.scrObj.setVisible(false);
				}
				else
					GlobalFields.obj.scrObj.setVisible(true);
			}
		});   
	  }
	static void deleteTask(int days)
	{
		try
		{
			// Results are gathered into maps and the ResultSet is closed before deleting, because
			// running another statement on the same Statement object closes its open ResultSet.
			ResultSet rs=GlobalFields.obj.Tdb.stat.executeQuery("SELECT * FROM Tasks WHERE completeddate is not null");
			HashMap<Integer,String> taskMap=new HashMap<Integer,String>();
			HashMap<Integer,String> tableMap=new HashMap<Integer,String>();
			Calendar cal1 = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();
			cal1.setTime(new Date());
			while (rs.next()) 
			{
				cal2.setTime(rs.getDate("completeddate"));
				long diff=new Datediff().daysBetween(cal2, cal1);
				// The count must be strictly greater: with days 15, a task whose Datediff count is
				// 15 stays and one with 16 goes.
				if(diff > days)
				{
					taskMap.put(rs.getInt("taskid"),rs.getString("Repeat"));
					if(rs.getInt("staskid") != 0)	//0: never on the server; its reports are not keyed by it
						tableMap.put(rs.getInt("staskid"),rs.getString("Repeat"));
				}									
			}
			rs.close();
			for(Map.Entry<Integer,String> entry : taskMap.entrySet())
			{
				String value=entry.getValue();
				// Only tasks with a null or blank Repeat are deleted, so repeating tasks survive
				// the purge.
				if(value != null)
				{
					if(value.trim().equals(""))
					{
						GlobalFields.obj.Tdb.stat.executeUpdate("delete from Tasks where taskid ="+entry.getKey());
						GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId = "+entry.getKey());
					}
				}
				else
				{
					GlobalFields.obj.Tdb.stat.executeUpdate("delete from Tasks where taskid ="+entry.getKey());
					GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId = "+entry.getKey());
				}
			}
			for(Map.Entry<Integer,String> entry : tableMap.entrySet())
			{
				String value=entry.getValue();
				if(value != null)
				{
					if(value.trim().equals(""))
					{
						// Under the same null-or-blank Repeat rule, server-side ids clear status
						// reports, reminders and the task's table.
						GlobalFields.obj.Tdb.stat.executeUpdate("delete from StatusReport where STaskId = "+entry.getKey());
						GlobalFields.obj.Tdb.stat.executeUpdate("delete from ReminderTask where STaskId = "+entry.getKey());
						GlobalFields.obj.Tdb.deletedtasktable(entry.getKey());
					}
				}
				else
				{
					GlobalFields.obj.Tdb.stat.executeUpdate("delete from StatusReport where STaskId = "+entry.getKey());
					GlobalFields.obj.Tdb.stat.executeUpdate("delete from ReminderTask where STaskId = "+entry.getKey());
					GlobalFields.obj.Tdb.deletedtasktable(entry.getKey());
				}
			}
		}
		catch(Exception sqlEx){}
	}
}
