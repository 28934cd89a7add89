/*
 * Renders list entries of the form "Name^Role". The label shows only the name, and its icon is
 * chosen from the role: "A", "T" or anything else.
 */
package Form;

import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

public class ListCellRenderer extends DefaultListCellRenderer
{

	public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
	{
		Component c=super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
		JLabel label=(JLabel)c;

		
		//Received value is 	UserName^Role
		
		//Displaying only user name
		String username = value.toString(); 
		//Splitting with respect to special character "^"
		StringTokenizer token = new StringTokenizer(username,"^");
		// With no "^", the whole value is used as the name.
		String displayname=token.nextToken();//username for display
		String role="";//Role for creating icon
		
		// A missing role token leaves role empty, which falls through to the default icon.
		try{
			role=token.nextToken();
		}
		catch(Exception e){
			
		}
		
		// Matching ignores case, so "a" and "A" get the same icon.
		if(role.equalsIgnoreCase("A") ){
			label.setIcon(new ImageIcon(getClass().getResource("/Image/administrator.png")));
		}
		else if(role.equalsIgnoreCase("T")){
			label.setIcon(new ImageIcon(getClass().getResource("/Image/admin_man.gif")));			
		}
		else{
			label.setIcon(new ImageIcon(getClass().getResource("/Image/Man.gif")));
		}
		label.setText(displayname);
		return c;
	}
}
