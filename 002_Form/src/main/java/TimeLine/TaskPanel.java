/*
 * Draws one task as a bar in a timeline. The left level pixels are filled in a color picked from
 * the status code and overdue flag, and the rest of the width in white, or red when overdue. The
 * constructor places the title label at a fixed spot under a null layout and builds the same HTML
 * tooltip of title, progress, status and optional due date. It also makes a Status object from the
 * first character of the status code. setOverdue only stores the flag, which takes effect on the
 * next paint, and a left double-click calls ShowTask on the Status object.
 */
package TimeLine;

import TaskManage.TaskProperties;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;

public class TaskPanel extends JPanel implements MouseListener{
	private TaskProperties propertyObj;
	private JLabel lab;
	private Status statusObj;   
	/**
	 * Width in pixels of the status-colored part of the bar; width is the whole bar.
	 */
	private int level;
	private int width;

	private boolean overdue = false;

	TaskPanel(TaskProperties propertyObj, int level, int width, Calendar cal, boolean emptydue) {
		this.propertyObj = propertyObj;
		this.level = level;
		this.width = width;
		lab = new JLabel(" "+propertyObj.Title);
		lab.setFont(new Font("Tahoma", Font.PLAIN, 11));
		lab.setForeground(new Color(52, 31, 8));
		lab.setBounds(3, 5, width, 10);
		setBackground(new Color(92, 87, 88));
		String type=propertyObj.Status.trim();   
		char c=type.charAt(0);
		statusObj = new Status(c, propertyObj);
		String status = statusObj.getStatus();


		// With the null layout, the setBounds call on the label is the only thing positioning it.
		this.setLayout(null);
		addMouseListener(this);

		String duedate="";
		// A passed calendar overrides the task's due date, and emptydue leaves the due date row
		// out entirely.
		if(!emptydue){
			if(cal==null){
				if(propertyObj.duedate!=null){
					duedate=new SimpleDateFormat("MMM dd , yyyy hh:mm a").format(propertyObj.duedate.getTime());
				}
			}else
				duedate=new SimpleDateFormat("MMM dd,yyyy hh:mm a").format(cal.getTime());
		}
		String toolTip = "<html> <body> <table cellspacing=3 cellpadding=0 border=0> <tr> <th align='left'> Title :</th> <td>"+propertyObj.Title;
		toolTip+="</td> </tr> <tr> <th align='left'> Progress : </th><td>" +propertyObj.progress + "</td></tr>";
		toolTip+="<tr> <th align='left'>Status : </th><td>" +status + "</td></tr>";
		if(!duedate.equals(""))
			toolTip+="<tr> <th align='left'> DueDate : </th><td>" +duedate + "</td></tr>";
		toolTip+="</table></body></html>";
		ToolTipManager.sharedInstance().setInitialDelay(1000);
		ToolTipManager.sharedInstance().setReshowDelay(1000);

		setToolTipText(toolTip);
		add(lab);
	}

	protected void setOverdue(boolean value) {
		overdue=value;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);


		// Status A is drawn red when overdue and blue otherwise; codes other than A, P, O, R and C
		// set no color, so the bar keeps the Graphics object's current color.
		if(propertyObj.Status.equals("A")){
			if(overdue){
				g.setColor(new Color(255, 102, 102));

			} else
				g.setColor(new Color(90, 121, 175));
		}
		else if (propertyObj.Status.equals("P"))
			g.setColor(new Color(0, 198, 0));
		else if (propertyObj.Status.equals("O"))
			g.setColor(new Color(207, 214, 221));	
		else if (propertyObj.Status.equals("R"))
			g.setColor(new Color(51, 204, 255));
		else if (propertyObj.Status.equals("C"))
			g.setColor(new Color(0, 198, 0));

		//rectangle in the status colour
		g.fillRect(1, 1, level, 18);

		//remaining rectangle in white, or red when overdue
		if(overdue){
			g.setColor(new Color(255, 102, 102));
		}else
			g.setColor(Color.white);
		// Example: with width 100 and level 40, the status part covers x 1 to 40, then w is 59 and
		// the remainder starts at 41 with width 58.
		int w=width-level-1;
		g.fillRect(level+1, 1, w-1, 18);
		g.drawString(propertyObj.Title, 0, 0);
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
		// Both the left button and a click count of exactly 2 are required.
		if((me.getModifiers() & InputEvent.BUTTON1_MASK) !=0){
			if (me.getClickCount() == 2) { 
				statusObj.ShowTask();
			}
		}
	}
}
