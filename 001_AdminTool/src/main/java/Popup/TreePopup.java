/*
 * Builds right-click menus for the user tree and the task list, then turns each menu choice into
 * an action on the main screen or a message to the server. ShowPopup serves a tree node (add task,
 * delete user); deletePopup serves the task list (add, edit, delete, and delete completed tasks).
 * SetId must be called before the task-list delete items are used, because those handlers send the
 * stored taskid and userid.
 */
package Popup;

import AdminTool.AdminMain;
import TaskManage.TaskProperties;

import Task.TaskListing.DeleteCompletedTask;
import Task.TaskListing.DeleteTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class TreePopup {

	JPopupMenu popup;
	JMenuItem it;
	MouseEvent me;
	String username;
	String key;
	int userid;
	/**
	 * Ids of the currently selected tasks; set only through SetId.
	 */
	JSONArray taskid;
	boolean group;

	public TreePopup(MouseEvent me,String username,String key,boolean group){	
		this.me = me;
		this.username = username;
		this.key=key;
		this.group=group;
	}

	@SuppressWarnings("unchecked")
	public void ShowPopup(){
		popup = new JPopupMenu();
		popup.add(it = new JMenuItem("Add Task"));
		it.addActionListener(listener);
		// key must be a numeric string or parseInt throws. Only keys above 1 get "Delete User", so
		// keys 0 and 1 cannot be deleted from this menu.
		if(Integer.parseInt(key)>1)
		popup.add(it = new JMenuItem("Delete User"));
		it.addActionListener(listener);
		popup.show(me.getComponent(),me.getX(), me.getY());
	}

	
	@SuppressWarnings("unchecked")
	public void deletePopup(boolean selected){
	
		popup = new JPopupMenu();
		popup.add(it = new JMenuItem("Add Task"));
		it.addActionListener(actionlistener);
		
		popup.add(it = new JMenuItem("Edit Task"));
		it.addActionListener(actionlistener);if(!selected){it.setEnabled(false);}
		
		popup.add(it = new JMenuItem("Delete Task"));
		it.addActionListener(actionlistener);if(!selected){it.setEnabled(false);}
		popup.addSeparator();
		
		popup.add(it = new JMenuItem("Delete completed task(s)"));
		it.addActionListener(actionlistener);
		
		popup.show(me.getComponent(),me.getX(), me.getY());
	}
	
	public void SetId(JSONArray taskid,int userid){
		this.taskid=taskid;
		this.userid=userid;
	}
	ActionListener actionlistener  = new ActionListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void actionPerformed(ActionEvent ae) {
			String cmd=ae.getActionCommand();
			if(cmd.equalsIgnoreCase("Edit Task"))
			{
				AdminMain.screenobj.tlist.ShowTask();
			}
			else if(cmd.equalsIgnoreCase("Add Task"))
			{
				new ProjectPopup();
			}
			else if(cmd.equalsIgnoreCase("Delete Task"))
			{
				new DeleteTask(taskid);
			}
			else if(cmd.equalsIgnoreCase("Delete completed task(s)"))
			{
				// Collects the STaskId of every task in the list whose Status is "C"
				// (case-insensitive); tasks with a null status are skipped.
				JSONArray taskids=new JSONArray();
				Iterator it = AdminMain.screenobj.tlist.hmap.keySet().iterator();
				while(it.hasNext()){
					TaskProperties tp=(TaskProperties)AdminMain.screenobj.tlist.hmap.get(it.next());

					if(tp.Status!=null)
					if(tp.Status.equalsIgnoreCase("C"))
					{
						taskids.add(tp.STaskId);
					}
				}
				new DeleteCompletedTask(taskids,userid);
			}
		}
	};
	
	ActionListener listener  = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent ae) {		
			String cmd=ae.getActionCommand();
			if(cmd.equals("Delete User"))
			{
				deleteuser(key);
			}
			else{
				new ProjectPopup();
			}
		}
	};

	/**
	 * Runs only after a Yes answer. It removes the user from the local list first, then notifies
	 * the server, then reloads the tree, so the local removal stands even if sending fails.
	 */
	public void deleteuser(String key)
	{
		int n = JOptionPane.showConfirmDialog(
				AdminMain.screenobj, "Are you sure to delete user "+username+"?","Delete User", JOptionPane.YES_NO_OPTION);
		if(n==JOptionPane.YES_OPTION)
		{
			AdminMain.userlist.remove(key);
			DeleteUsertoServer();
			AdminMain.screenobj.selraNia.treeView.reloadusers();
		}
	}

	@SuppressWarnings("unchecked")
	public void DeleteUsertoServer()
	{		
		// Sends {"Id":14,"D":key}. Any exception is only printed, so the caller is not told if the
		// send failed.
		try{
			JSONObject obj=new JSONObject();
			obj.put("Id",14);
			obj.put("D",key);
			AdminMain.con.send(obj.toJSONString());
		}
		catch(Exception e){
			System.out.println(e);
		}
		
	}
}
