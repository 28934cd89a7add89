package systemTray;

import ClientMain.GlobalFields;

import TaskManage.TaskProperties;

import java.awt.AWTException;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/*
 * The ToToDo icon in the system tray (Open, Exit) and the alerts it raises.
 * Built before GlobalFields.obj is set, so obj is only used from the menu and alerts.
 */
public class Tray
{
	public boolean flag;	//set once the window is opened from the tray
	private TrayIcon trayIcon;
	private Image image,newTaskImage;
	public void setMenu()
	{
		// Without tray support there is no icon, so setTrayImage does nothing.
		if(!SystemTray.isSupported())
		{
			GlobalFields.TraySupport = false;
			return;
		}
		// A missing image resource gives a null URL, and ImageIcon throws on it.
		image = new ImageIcon(getClass().getResource("/Image/todo_16.gif")).getImage();
		newTaskImage = new ImageIcon(getClass().getResource("/Image/Task.png")).getImage();
		ActionListener open = new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				flag = true;
				// Only the ICONIFIED bit is cleared, so a maximized window comes back maximized.
				if((GlobalFields.obj.scrObj.getExtendedState() & Frame.ICONIFIED) != 0)
					GlobalFields.obj.scrObj.setExtendedState(GlobalFields.obj.scrObj.getExtendedState() & ~Frame.ICONIFIED);
				GlobalFields.obj.scrObj.setVisible(true);
				GlobalFields.obj.scrObj.toFront();
			}
		};
		MenuItem openItem = new MenuItem("Open");
		openItem.addActionListener(open);
		MenuItem exitItem = new MenuItem("Exit");
		exitItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				GlobalFields.obj.Terminate();
			}
		});
		PopupMenu menu = new PopupMenu();
		menu.add(openItem);
		menu.addSeparator();
		menu.add(exitItem);
		trayIcon = new TrayIcon(image, "ToToDo", menu);
		trayIcon.setImageAutoSize(true);
		// The icon's own action event opens the window as Open does.
		trayIcon.addActionListener(open);
		try
		{
			SystemTray.getSystemTray().add(trayIcon);
		}
		catch(AWTException e)
		{
			// trayIcon is set to null so that later image changes are skipped.
			trayIcon = null;
			GlobalFields.TraySupport = false;
		}
	}
	//the tray icon shows whether newly assigned tasks are waiting
	public void setTrayImage(boolean newTasks)
	{
		if(trayIcon != null)
			trayIcon.setImage(newTasks ? newTaskImage : image);
	}
	public void showalert(TaskProperties tp, boolean report, boolean reminder, boolean due, boolean ontime, int ccount)
	{
		AlertTask alert = new AlertTask(tp, report, reminder, due, ontime, ccount);
		// Only reminders are kept, keyed by task id. A second reminder for the same task replaces
		// the first.
		if(reminder)
			GlobalFields.alertMap.put(tp.TaskId, alert);
	}
}
