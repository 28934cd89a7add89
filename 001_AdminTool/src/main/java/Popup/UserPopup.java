/*
 * Shows a three-item Add/Edit/Delete context menu for one of four admin lists and routes each
 * choice to the matching panel on the main screen. The flag given to the constructor picks both
 * the item labels and the panel the choice is routed to: 1 users, 2 teams, 3 report statuses, 4
 * projects.
 */
package Popup;

import AdminTool.AdminMain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class UserPopup {

	JPopupMenu popup;
	JMenuItem it;
	MouseEvent me;
	int flag=0;
	String addlabel,editlabel,deletelabel;

	/**
	 * A flag outside 1 to 4 matches no case and leaves all three labels null.
	 */
	public UserPopup(MouseEvent me,int flag){	
	
		this.me = me;
		this.flag=flag;
		switch(flag){
		case 1:addlabel="Add User";
		editlabel="Edit User";
		deletelabel="Delete User";
		break;
		
		case 2:addlabel="Add Team";
		editlabel="Edit Team";
		deletelabel="Delete Team";
		break;
		
		case 3:addlabel="Add Report Status";
		editlabel="Edit Report Status";
		deletelabel="Delete Report Status";
		break;
		case 4:addlabel="Add Project";
		editlabel="Edit Project";
		deletelabel="Delete Project";
		break;
		}
	}

	@SuppressWarnings("unchecked")
	public void ShowPopup(int selectedRow){
		
		popup = new JPopupMenu();
		popup.add(it = new JMenuItem(addlabel));
		it.addActionListener(listener);
		
		popup.add(it = new JMenuItem(editlabel));
		it.addActionListener(listener);
		
		if(selectedRow==-1)
		{
			it.setEnabled(false);
		}
		
		popup.add(it = new JMenuItem(deletelabel));
		it.addActionListener(listener);
		
		if(selectedRow==-1)
		{
			it.setEnabled(false);
		}
		
		popup.show(me.getComponent(),me.getX(), me.getY());
	}

	
	/**
	 * The choice is found by comparing the action command, which defaults to the item text, with
	 * the stored labels. For example, flag 2 with "Edit Team" calls glist.EditGroup().
	 */
	ActionListener listener  = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent ae) {		
			String cmd=ae.getActionCommand();
			if(cmd.equals(addlabel))
			{
				switch(flag){
				case 1:
					AdminMain.screenobj.mPanel.AddUser();
				break;
				case 2:
					AdminMain.screenobj.glist.AddGroup();
				break;
				case 3:
					AdminMain.screenobj.rp.addReport();
				break;
				case 4:
					AdminMain.screenobj.pp.AddProject();
				break;
				}
			}
			else if(cmd.equals(editlabel))
			{
				switch(flag){
				case 1:
					AdminMain.screenobj.mPanel.EditUser();
				break;
				case 2:
					AdminMain.screenobj.glist.EditGroup();
				break;
				case 3:
					AdminMain.screenobj.rp.editreport();
				break;
				case 4:
					AdminMain.screenobj.pp.EditProject();
				break;
				}
			}
			else if(cmd.equals(deletelabel))
			{
				switch(flag){
				case 1:
					AdminMain.screenobj.mPanel.DeleteUser();
				break;
				case 2:
					AdminMain.screenobj.glist.DeleteGroup();
				break;
				case 3:
					AdminMain.screenobj.rp.deleteReport();
				break;
				case 4:
					AdminMain.screenobj.pp.DeleteProject();
				break;
				}
			}
		}
	};
}
