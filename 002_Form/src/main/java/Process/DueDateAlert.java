/*
 * A Swing timer that fires every minute after Start is called. On each tick it rebuilds the title
 * label of every TaskForm in pnlcenter: it runs the reminder and report refresh, then styles the
 * title as live, completed (struck through and grey) or timed. It then compares each task's due
 * time, formatted to the minute, with the current time and shows a tray alert for each TaskForm
 * whose task is due now. Because it is a javax.swing.Timer, every tick runs on the event dispatch
 * thread.
 */
package Process;

import ClientMain.GlobalFields;

import TaskManage.TaskForm;
import TaskManage.TaskProperties;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Timer;

public class DueDateAlert {
		
	    private Timer t;

		public DueDateAlert() 
		{
	        
		   t = new Timer(60000,alertListener);
		
		}
		
		ActionListener alertListener = new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent ae) 
			{
				try{
					for(Component obj : GlobalFields.obj.scrObj.pnlcenter.getComponents())		
					{
						if(obj instanceof TaskForm)
						{
							TaskForm form = (TaskForm) obj;
							// labelText is cleared and then rebuilt by one of three branches:
							// getTaskLabelTime, the completed style or the plain bold title.
							form.labelText="";
							GlobalFields.obj.scrObj.reloadreminder(form);
							form.propertyObj.setReportTemplate();
												
							// The time label is used only when the duration setting is on and the
							// task is not complete ("C").
							if(GlobalFields.beanObj.getduration() && !form.propertyObj.Status.equals("C"))
								form.getTaskLabelTime();
							//showing task title as in complete status with horizontal line over title.
							else if (form.propertyObj.Status.equals("C")){
									form.labelText = "<html><style type='text/css'> .fontStyle { margin-top:5px;font-family:Arial;font-size:11;text-decoration:line-through;color:#969696;} </style><body><table cellspacing='0' cellpadding='1'> <tr> <td class='fontStyle'> <b>"+form.propertyObj.Title+"</b> </td> </tr></table></body></html>";
							}else{
									form.labelText = "<html><style type='text/css'> .fontStyle { margin-top:5px;font-family:Arial;font-size:11;} </style><body><table cellspacing='0' cellpadding='1'> <tr> <td class='fontStyle'> <b>"+form.propertyObj.Title+"</b> </td> </tr></table></body></html>";
							}
							form.tlabel.setText(form.labelText);
							form.tlabel.setCaretPosition(0);
						}
					}
					GlobalFields.obj.scrObj.pnlcenter.repaint();
					GlobalFields.obj.scrObj.pnlcenter.revalidate();
				}
				catch(Exception e){}
		        HashMap hmap = GlobalFields.obj.tasklist;
		        Iterator it=hmap.keySet().iterator();		                                
		                
		         GregorianCalendar gc = new GregorianCalendar();
		         // The format has minute precision, so a task due at 02:30 PM matches only the
		         // one-minute tick whose formatted time is also 02:30 PM.
		         String current = new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(gc.getTime());
		         gc.set(Calendar.SECOND,0);
		         
		         while(it.hasNext())
		         {
		        	 // Each task has its own try, so a task whose duedate is null throws and is
		        	 // skipped without stopping the others.
		        	 try
		        	 {
			        	 TaskProperties property = (TaskProperties)hmap.get(it.next());
			        	 String due = new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(property.duedate.getTime());
			        	 
			        	 if(due.equalsIgnoreCase(current))
			        	 {
			        		 for(Component obj : GlobalFields.obj.scrObj.pnlcenter.getComponents())				
			     			{
			     				if(obj instanceof TaskForm)
			     				{
			     					TaskForm frm = (TaskForm) obj;
			     					if(frm.propertyObj.TaskId == property.TaskId)
			     					{
			     						// The alert is raised once for each TaskForm showing this
			     						// task, and it passes that form's label ccount along.
			     						GlobalFields.obj.systray.showalert(property,false,false,true,false,frm.tlabel.ccount);
			     					}
			     				}
			     			}
			        	 }
		        	 }catch(Exception e){}
		         }
			}
		};
		
		/**
		 * Calling Start begins the ticking; the first tick comes one full delay (60 seconds)
		 * later.
		 */
		public void Start()
		{
			t.start();
		}
}
