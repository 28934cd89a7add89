/*
 * Opens, or brings back, the task-list window for whichever user or group is selected in the tree
 * view, optionally preset to a project. One constructor shows an "Add Task" context menu that
 * leads there; the no-argument constructor goes straight to it with no project set. Windows are
 * cached in GlobalFields.taskfrm, keyed by "New^" plus the user id or group name, so a second
 * request reuses the open window.
 */
package Popup;

import AdminTool.AdminMain;

import Datastore.GlobalFields;

import Task.TaskListForm;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import selraNia.UserPanel;

public class ProjectPopup {

	JPopupMenu popup;
	JMenuItem it;
	MouseEvent me;
	String project;
	/**
	 * Cleared only by the no-argument constructor, so setProject is skipped when there is no
	 * project.
	 */
	boolean isProjectSet=true;

	public ProjectPopup(MouseEvent me,String project){	
		this.me = me;
		this.project = project;
		showPopup();
	}

	public ProjectPopup(){	
		isProjectSet=false;
		showTask();
	}

	private void showPopup(){
		
		popup = new JPopupMenu();
		popup.add(it = new JMenuItem("Add Task"));
		it.addActionListener(listener);

		popup.show(me.getComponent(),me.getX(), me.getY());
	}

	ActionListener listener  = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent ae) {		
			showTask();
		}
	};



	/**
	 * Only the first selected UserPanel counts, because the loop breaks on it.
	 */
	private void showTask() {
		
		
		int ccount=AdminMain.screenobj.selraNia.treeView.sb.getComponentCount();
		
		String ukey="-1";
		String groupname="";
		boolean group=false;
		
		for(int i=0;i<ccount;i++)
		{
			UserPanel uPanel=(UserPanel)AdminMain.screenobj.selraNia.treeView.sb.getComponent(i);
			
			if(uPanel.getSelection())
			{
				if(uPanel.getGroup())
				{
					group=true;
					groupname=uPanel.name;
				}
				else{
					ukey=uPanel.getUserId();
				}

				break;
			}
		}


		String newkey="New^"+ukey;
		// If no individual user was selected, the window is keyed by group name. For example,
		// selecting user id 7 gives "New^7", selecting group "Dev" gives "New^Dev", and selecting
		// nothing gives "New^" with group true.
		if(ukey.equals("-1"))
		{
			group=true;
			newkey="New^"+groupname;
			ukey=groupname;
		}

		if(!GlobalFields.taskfrm.containsKey(newkey))
		{
			TaskListForm frm = new TaskListForm(null, newkey,ukey,group);			
			GlobalFields.taskfrm.put(newkey,frm);
			
			if(isProjectSet){
				frm.Tasks.setProject(project);
			}
		}
		else{
			// A reused window reloads its project list, comes back from minimised and is made
			// visible again.
			TaskListForm frm=GlobalFields.taskfrm.get(newkey);
			frm.Tasks.addprojects();			
			if(frm.getExtendedState()==Frame.ICONIFIED)
			{
				frm.setExtendedState(Frame.NORMAL);
			}

			if(isProjectSet){
				frm.Tasks.setProject(project);
			}

			frm.setVisible(true);
		}
	}
}
