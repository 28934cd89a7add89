/*
 * Holds the client's shared state: maps keyed by integer id for task properties, reminders, report
 * timers and open forms, plus the connection, tray, task database and main screen. The constructor
 * sets up Swing, the database helper, screen and tray menu, and starts the due-date alert.
 * ReloadTask stops and clears timers, rebuilds reminders, tasks and timeline, and then alerts for
 * ids queued in newtask. Terminate saves window geometry into the settings bean, writes it to
 * disk, closes the server connection and exits.
 */
package ClientMain;

import DataStore.Taskdb;

import Form.EditTask;
import Form.Screen;

import Process.DueDateAlert;

import Reminder.ReminderTask;
import Reminder.RmdTimer;
import Reminder.TaskReminder;

import StatusReport.ReportForm;

import TaskManage.ReportTimer;
import TaskManage.TaskProperties;
import TaskManage.TaskReload;

import TimeLine.TLRefresh;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import systemTray.AlertTask;
import systemTray.Tray;

public class design
{
	/**
	 * Semicolon-separated ids waiting for an alert. ReloadTask removes each id and its semicolon
	 * once handled, so "12;15;" empties after both are processed.
	 */
	public String newtask="";
	static final long serialVersionUID=1L;
	public int UserId=0,cstatus=0,cstatusid,sortorder=1,pprogress,ccount=1;
	public Client ConnectionObj=new Client();
	public Tray systray=new Tray();
	public Taskdb Tdb;
	public HashMap taskpanels;
	public HashMap<Integer,TaskReminder>ReminderTasklist=new HashMap<Integer,TaskReminder>(2);
	public HashMap<Integer,TaskProperties> tasklist=new HashMap<Integer,TaskProperties>(2);
	public HashMap<Integer,ReportTimer>onTimeTemplate=new HashMap<Integer,ReportTimer>(1);
	public Screen scrObj;
	public HashMap<Integer,RmdTimer>rmdtimerfrm=new HashMap<Integer,RmdTimer>(1);
	public HashMap<Integer,ReminderTask>reminderfrm=new HashMap<Integer,ReminderTask>(1);
	public HashMap<Integer,ReportForm>reportfrm=new HashMap<Integer,ReportForm>(1);
	public HashMap<Integer,EditTask>taskMap=new HashMap<Integer,EditTask>(1);
	public boolean adminConnect=false;
	public boolean showloginform=false,ejectdrag=false;
	public int firsttaskid=0,lasttaskid=0;
	design()
	{ 
		try
		{
			// A look-and-feel failure is swallowed, so startup goes on with the default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			UIManager.put("ProgressBar.font",GlobalFields.font);
			UIManager.put("ProgressBar.selectionForeground", Color.BLACK);
			UIManager.put("ProgressBar.selectionBackground", Color.BLACK);
		} 
		catch (Exception e) {}
		ConnectionObj.begin=true;
		Tdb=new Taskdb();
		scrObj=new Screen();
		systray.setMenu();
		taskpanels=new HashMap();
		new DueDateAlert().Start();
		try{
		Tdb.createdb();
		}catch(Exception e){}
	}	
	/**
	 * Returns a calendar set to the same instant as the SQL date, in the default time zone.
	 */
	public GregorianCalendar contstocal(java.sql.Date sdate)
	{
		GregorianCalendar cdate=new GregorianCalendar();
		cdate.setTime(sdate);
		return cdate;
	}
	/**
	 * Maps the first letter of the status: O→5, R→1, P→2, C→3, A→4, N→0, and any other letter to
	 * 1. An empty string makes charAt throw.
	 */
	public int getstatusno(String status)
	{
		int i=1;
		char c=status.charAt(0);
		switch(c)
		{
		case 'O':
			i=5;
			break;
		case 'R':
			i=1;
			break;
		case 'P':
			i=2;
			break;
		case 'C':
			i=3;
			break;
		case 'A':
			i=4;
			break;
		case 'N':
			i=0;
			break;
		}
		return i;
	}
	public void ReloadTask(boolean assign)
	{
        try
        {
			// The scroll position is read before the reload and restored after it, so the task
			// list keeps its place.
			int v=GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
			// Each report timer is stopped before the map is cleared, so no timer keeps running
			// once its entry is gone.
			Iterator it=GlobalFields.obj.onTimeTemplate.keySet().iterator();
			while(it.hasNext())
			{
				try
				{
				   String k1=it.next().toString().trim();
				   int k=Integer.parseInt(k1);
				   ReportTimer rt=GlobalFields.obj.onTimeTemplate.get(k);
				   if(rt != null)
					   rt.stopTimer();
				}
				catch(Exception e)
				{
					System.out.println(e);
				}
			}
			tasklist.clear();
			onTimeTemplate.clear();
			scrObj.LoadReminderTasks();
			new TaskReload();
			GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v);
			new TLRefresh();
			if(assign == true)
			{
				// An alert is only raised when assign is set and the accepted count is positive.
				// An existing alert object is updated rather than replaced.
				int size=GlobalFields.beanObj.getAcceptedTaskSize();
				if(size > 0)
				{
					if(GlobalFields.alertObj == null)
						GlobalFields.alertObj=new AlertTask(true,size);
					else
						GlobalFields.alertObj.setTaskCount(size);
				}
			}
			try
			{
				String[] split_cmd=GlobalFields.obj.newtask.split(";");
				int s_len=split_cmd.length;
				for(int i=0;i<s_len;i++)
				{
					// Each queued id is an staskid, looked up to its taskid and then to the
					// reloaded task. An empty newtask splits to a single empty part, which
					// parseInt rejects, and the silent catch ends the loop.
					ResultSet rs=GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = "+Integer.parseInt(split_cmd[i]));
					TaskProperties tp=rs.next() ? GlobalFields.obj.tasklist.get(rs.getInt(1)) : null;
					rs.close();
					if(tp != null && (! tp.Status.equalsIgnoreCase("C")))
						new AlertTask(tp);
					GlobalFields.obj.newtask=GlobalFields.obj.newtask.replace(split_cmd[i]+";","");
				}
			}
			catch(Exception e){}
        }
        catch(Exception e){e.printStackTrace();}
	}
	public void Terminate()
	{
		// Option type 0 gives Yes/No buttons, and a result of 0 means Yes.
		int n=JOptionPane.showConfirmDialog(GlobalFields.obj.scrObj,"Are you sure to exit from ToToDo?","ToToDo",0);
		if(n==0)
		{
			GlobalFields.beanObj.setFramePosition(scrObj.getX(), scrObj.getY());
			try
			{
			// The bean receives height first, then width.
			GlobalFields.beanObj.setSize(scrObj.getHeight(), scrObj.getWidth());
			GlobalFields.beanObj.setPrevious(0L);
			}catch(Exception e){}
			// The bean is written before the connection is stopped and the process exits, so the
			// saved position survives.
			writeBean();
			try
			{
				GlobalFields.obj.ConnectionObj.reconnectStop();
				GlobalFields.obj.scrObj.TerminateServerConnection(false);
			}catch(Exception e){}
			try
			{
				System.exit(0);
			}
			catch(Exception e){}
		}
	}
	public void writeBean()
	{
		try
		{
			// Serializes the bean into InfoBean.txt under FilePath and replaces any earlier file.
			// Any write error is ignored.
			File f=new File(GlobalFields.FilePath+File.separator+"InfoBean.txt");
			FileOutputStream fos=new FileOutputStream(f);
			ObjectOutputStream outStream=new ObjectOutputStream(fos);
			outStream.writeObject(GlobalFields.beanObj);
			fos.close();
		}
		catch(Exception e){}
	}
}
