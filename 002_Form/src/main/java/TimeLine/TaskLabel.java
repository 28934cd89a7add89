/*
 * Shows one task as a text label in a timeline. The constructor puts the title in the label and
 * builds an HTML tooltip with the title, progress, status and an optional due date. It takes the
 * status text from a Status object made from the first character of the task's status code.
 * Hovering changes the shared tooltip delays and the cursor, and a left double-click calls that
 * Status object's ShowTask.
 */
package TimeLine;

import TaskManage.TaskProperties;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.ToolTipManager;

public class TaskLabel extends JLabel implements MouseListener{
	private Status statusObj;   
    
	TaskLabel(TaskProperties propertyObj, Calendar cal, boolean reset, boolean emptydue) {
		super(" "+propertyObj.Title);
		setFont(new Font("Tahoma", Font.PLAIN, 11));
		setForeground(new Color(52, 31, 8));
		addMouseListener(this);
		// The status code must hold at least one non-blank character, or charAt(0) throws.
		String type=propertyObj.Status.trim();   
        char c=type.charAt(0);
        statusObj=new Status(c, propertyObj);
         
         
        String status=statusObj.getStatus();
        String duedate="";
        // With emptydue set, no due date is shown; otherwise a passed calendar takes priority over
        // the task's own due date, and with neither the date stays empty and its row is left out.
        if(!emptydue){
        	if(cal==null){
        		if(propertyObj.duedate!=null){
        			duedate=new SimpleDateFormat("MMM dd , yyyy hh:mm a").format(propertyObj.duedate.getTime());
        		}
        	}else
        		duedate=new SimpleDateFormat("MMM dd , yyyy hh:mm a").format(cal.getTime());
        }

        String toolTip = "<html> <body> <table cellspacing=3 cellpadding=0 border=0> <tr> <th align='left'> Title :</th> <td>"+propertyObj.Title;
        // When reset is true, the tooltip shows progress 0 and status Accepted instead of the
        // task's own values.
        if(reset) {
        	toolTip+="</td> </tr> <tr> <th align='left'> Progress : </th><td>" +0+ "</td></tr>";
        	toolTip+="<tr> <th align='left'>Status : </th><td>Accepted</td></tr>";
        }else {
        	toolTip+="</td> </tr> <tr> <th align='left'> Progress : </th><td>" +propertyObj.progress + "</td></tr>";
        	toolTip+="<tr> <th align='left'>Status : </th><td>" +status + "</td></tr>";
        }
        if(!duedate.equals(""))
        	toolTip+="<tr> <th align='left'> DueDate : </th><td>" +duedate + "</td></tr>";
        toolTip+="</table></body></html>";
        // The ToolTipManager is shared by every component, so these delays apply to all tooltips,
        // not only this label.
        ToolTipManager.sharedInstance().setInitialDelay(1000);
        ToolTipManager.sharedInstance().setReshowDelay(1000);

        setToolTipText(toolTip);
	}
	@Override
	public void mouseEntered(MouseEvent me) {
		ToolTipManager.sharedInstance().setInitialDelay(1000);
		ToolTipManager.sharedInstance().setReshowDelay(1000);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	@Override
	public void mouseExited(MouseEvent me) {
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setReshowDelay(0);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}
	@Override
	public void mouseReleased(MouseEvent me) {

	}
	@Override
	public void mousePressed(MouseEvent me) {

	}
	@Override
	public void mouseClicked(MouseEvent me) {
		// Only a left-button click with a click count of exactly 2 opens the task; a third quick
		// click has count 3 and is ignored.
		if((me.getModifiers() & InputEvent.BUTTON1_MASK) !=0){
			if (me.getClickCount() == 2) { 
				statusObj.ShowTask();
			}
		}
	}
}
