/*
 * Shows a modal OK/Cancel text-input dialog with a grey background, an optional pre-filled value
 * and a title-bar icon chosen from the message text, then returns what was typed. Both
 * constructors only store values; showInputBox builds, shows and reads the dialog in one blocking
 * call.
 */
package Popup;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class InputBox {

	/**
	 * An empty string means no pre-filled value; the two-argument constructor keeps this default.
	 */
	String initialValue = "";
	String title;
	String message;

	public InputBox(String title,String message) {
		this.title = title;
		this.message = message;
	}

	public InputBox(String initialValue,String title,String message)
	{
		this.initialValue = initialValue;
		this.title = title;
		this.message = message;
	}

	public String showInputBox() 
	{
		Image img1=new ImageIcon(this.getClass().getResource("/Image/team.png")).getImage();
		Image img2=new ImageIcon(this.getClass().getResource("/Image/project.png")).getImage();
	
		JOptionPane op = new JOptionPane();
		op.setBackground(new Color(237,237,237));
		op.setMessage(message);
		op.setWantsInput(true);
		op.setOptionType(JOptionPane.OK_CANCEL_OPTION);
		op.setMessageType(JOptionPane.PLAIN_MESSAGE);

		if(!initialValue.equals("")){
			op.setInitialSelectionValue(initialValue);	
		}

	
		// These casts assume the option pane's first child is a JPanel that itself starts with a
		// JPanel, which depends on the look and feel's layout.
		JPanel p=(JPanel)op.getComponent(0);
		JPanel p1=(JPanel)p.getComponent(0);
		p.getComponent(0).setBackground(new Color(237,237,237));
		p1.getComponent(0).setBackground(new Color(237,237,237));
		op.getComponent(0).setBackground(new Color(237,237,237));
		op.getComponent(1).setBackground(new Color(237,237,237));
		
		JDialog dialog= op.createDialog(null, title);
		// The match is case-sensitive: a message containing "Team" gets the team icon, and any
		// other message gets the project icon.
		if(message.contains("Team"))
		{
			dialog.setIconImage(img1);
		}
		else{
			dialog.setIconImage(img2);
		}
		dialog.setVisible(true);
		
		String response = (String) op.getInputValue();
		
		// JOptionPane leaves its input value as the "uninitializedValue" marker when the dialog is
		// cancelled or closed, so that case is turned into "-1".
		if (response.equalsIgnoreCase("uninitializedValue")){
			return "-1";
		} 
		return response;
	}
}
