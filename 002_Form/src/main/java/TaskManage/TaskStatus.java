/*
 * Shows an undecorated popup of status choices next to a TaskForm and applies the choice the user
 * clicks. Each click handler stores a status number in rNumber and hides the popup. It then calls
 * setComponent, which rebuilds the menu without the status just chosen, and changestatus with a
 * one-letter code. changestatus updates reminder data, the shared task record in GlobalFields, the
 * local database tables and, when connected, the server through ConnectionObj.pack; the timeline
 * is then refreshed. setPosition places and shows the popup, and losing focus hides it.
 */
package TaskManage;

import ClientMain.GlobalFields;

import Form.StatusPanel;

import Process.ReloadTaskform;

import Reminder.RmdTimer;
import Reminder.TaskReminder;

import TimeLine.TLRefresh;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.geom.RoundRectangle2D;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class TaskStatus extends JDialog implements WindowFocusListener{
    final static long serialVersionUID = 4L;
	StatusPanel panel;
	Color c;
	final TaskForm obj;
	/**
	 * rNumber picks the choices setComponent shows: 0 shows all five, and the handlers set 4
	 * (accept), 1 (current), 2 (progress), 3 (completed) or 5 (on hold). x and y hold the last
	 * popup position. index is passed to ReloadTaskform and stored as cstatusid.
	 */
	int rNumber,x, y,index;
	Shape shape;
	/**
	 * Set by setComponent when the platform refuses a shaped window; setPosition then picks a
	 * different layout and height.
	 */
	boolean error = false;
	public TaskStatus(TaskForm obj,int rNumber,int index) {
		this.obj=obj;
		this.rNumber=rNumber;
		this.index=index;
		c = new Color(153,204,255);
		setUndecorated(true);
		// If the icon resource cannot be loaded, the error is ignored and the popup opens with the
		// default icon.
		try{
			final ImageIcon img = new ImageIcon(getClass().getResource("/Image/popup.jpg"));
			setIconImage(img.getImage());
		}catch (Throwable ue) {
		}
		panel=new StatusPanel();
		// Five rows match the five choices setComponent shows while rNumber is still 0.
		panel.setLayout(new GridLayout(5,0));
	    addWindowFocusListener(this);
		// x and y are still 0 here, so the bounds set for rNumber 0 are corrected later by
		// setPosition.
		setComponent();
			this.getContentPane().add(panel);
			panel.setBackground(c);
			panel.accepted.addMouseListener(accept);
			panel.progress.addMouseListener(progress);
			panel.completed.addMouseListener(complete);
			panel.onHold.addMouseListener(onHold);
			// The labels get the same handlers as the rows, so clicking a label acts like clicking
			// the matching choice.
			panel.jLabel2.addMouseListener(accept);
			panel.jLabel4.addMouseListener(progress);
			panel.jLabel6.addMouseListener(current);
			panel.jLabel8.addMouseListener(complete);
			panel.jLabel10.addMouseListener(onHold);
	}
	/**
	 * Adds only the choices that differ from the current status. For example, rNumber 2 skips
	 * accepted and progress and leaves current, completed and onHold: three rows. rNumber 0 keeps
	 * all five, and 4 keeps every choice but accepted.
	 */
	private void setComponent(){
		error = false;
		panel.removeAll();
		panel.repaint();
		if(rNumber==0){
			panel.add(panel.accepted);
		}
		if(rNumber!=2){
			panel.add(panel.progress);
		}
		if(rNumber!=1){
			panel.add(panel.current);
		}
		if(rNumber!=3){
			panel.add(panel.completed);
		}
		if(rNumber!=5){
			panel.add(panel.onHold);
		}
		// Height follows the row count: 5 rows give 145, 4 give 115 and 3 give 90, all 90 wide
		// with a corner radius of 15.
		if(rNumber==0){
			panel.setLayout(new GridLayout(5,0));
			setBounds(x,y, 90, 145);
			shape = new RoundRectangle2D.Float(
			(float)0,
			(float)0,
			(float)90,
			(float)145,
			(float)15,
			(float)15);
		}else{
			if(rNumber==4){
				shape = new RoundRectangle2D.Float(
				(float)0,
				(float)0,
				 (float)90,
				 (float)115,
				(float)15,
				(float)15);
				panel.setLayout(new GridLayout(4,0));
			}else{
				shape = new RoundRectangle2D.Float(
				(float)0,
				(float)0,
				 (float)90,
				 (float)90,
				(float)15,
				(float)15);
				panel.setLayout(new GridLayout(3,0));
			}
			// A rounded shape is applied only when rNumber is not 0. If shaping is unsupported,
			// error is set so setPosition can fall back to a rectangle.
			try{
				// Versions below 17 shape the window through com.sun.awt.AWTUtilities; later ones
				// use Window.setShape.
				if(GlobalFields.version <17){
					com.sun.awt.AWTUtilities.setWindowShape(this, shape);
				}else{
					this.setShape(shape);
				}
			}catch(java.lang.UnsupportedOperationException ue){
				error = true;
			}
		}										
	}
	MouseAdapter accept = new MouseAdapter() {
		public void mouseClicked(MouseEvent me){
			// Only a left-button click changes the status; other buttons are ignored in every
			// handler.
			if((me.getModifiers() & InputEvent.BUTTON1_MASK) != 0){
				rNumber = 4;
				// The new number is copied to the TaskForm so its status icon and border match.
				// Unlike the other handlers, this one does not reload the form.
				obj.rNumber = rNumber;
				obj.setStatusIcon();
				setComponent();
				changestatus("A");
				setVisible(false);
				obj.statusFlag = true;
				obj.SetStatusBorder();
				GlobalFields.obj.scrObj.lPanel.updateUI();
			}
		}
	};
	MouseAdapter current = new MouseAdapter() {
		public void mouseClicked(MouseEvent me){
			if((me.getModifiers() & InputEvent.BUTTON1_MASK) != 0){
				setVisible(false);
				// The previously current task is demoted before cstatus is overwritten, because
				// UpdateStatus reads cstatus and cstatusid. This step is skipped when no task is
				// current (0) or when this task is already the current one.
				if(GlobalFields.obj.cstatus!= 0 && obj.propertyObj.TaskId != GlobalFields.obj.cstatus){
					new UpdateStatus();
				}
				rNumber = 1;
				setComponent();
				// Marks this task as the one current task, so a later current click on another
				// task demotes it.
				GlobalFields.obj.cstatus = obj.propertyObj.TaskId;
				GlobalFields.obj.cstatusid = index;
				changestatus("R");
				new ReloadTaskform(obj.propertyObj,index,rNumber);
				try{
					GlobalFields.obj.scrObj.lPanel.updateUI();
				}catch(Exception e){}
			}
		}
	};
	MouseAdapter progress = new MouseAdapter() {
		public void mouseClicked(MouseEvent me){
			try{
				if((me.getModifiers() & InputEvent.BUTTON1_MASK) != 0){
					setVisible(false);
					rNumber = 2;
					setComponent();
					changestatus("P");
					new ReloadTaskform(obj.propertyObj,index,rNumber);
					GlobalFields.obj.scrObj.lPanel.updateUI();
				}
			}catch(Exception e){}
		}
	};
	
	MouseAdapter complete = new MouseAdapter() {
		public void mouseClicked(MouseEvent me){
			try{
				if((me.getModifiers() & InputEvent.BUTTON1_MASK) != 0){
					setVisible(false);
					rNumber = 3;
					setComponent();
					changestatus("C");
					new ReloadTaskform(obj.propertyObj,index,rNumber);
					GlobalFields.obj.scrObj.lPanel.updateUI();
				}
			}catch(Exception e){}
		}
	};
	
	MouseAdapter onHold = new MouseAdapter() {
		public void mouseClicked(MouseEvent me){
			try{
				if((me.getModifiers() & InputEvent.BUTTON1_MASK) != 0){
					setVisible(false);
					rNumber = 5;
					setComponent();
					changestatus("O");
					new ReloadTaskform(obj.propertyObj,index,rNumber);
					GlobalFields.obj.scrObj.lPanel.updateUI();
				}
			}catch(Exception e){}
		}
	};
	
	/**
	 * Sizes the window for the menu that setComponent built. With 3 rows, the height is 95 when
	 * shaped, or 90 with a 3-row grid when shaping failed. The border refresh runs after the popup
	 * is shown.
	 */
	public void setPosition(int x, int y){
		this.x = x;
		this.y = y;
		setLocation(x,y);
		if(rNumber == 0){
			setBounds(x, y,  90, 145);
		}else if(rNumber == 4){
			if(error){
				panel.setLayout(new GridLayout(4,0));
				setBounds(x, y, 90, 115);
			}else{
				setBounds(x, y,  90, 115);
			}
		}else{
			if(error){
				panel.setLayout(new GridLayout(3,0));
				setBounds(x, y, 90, 90);
			}else{
				setBounds(x, y, 90, 95);
			}
		}
		setVisible(true);
		obj.SetStatusBorder();
	}
	@Override
	public void windowGainedFocus(final WindowEvent we) {
	}
	@Override
	public void windowLostFocus(final WindowEvent we) {
		setVisible(false);
		obj.statusFlag = true;
		obj.SetStatusBorder();
	}
	void updateremindertoserver(TaskReminder trr){
		// The message uses Id 57 and lists values in a fixed order: server task id, user id, four
		// reminder times, then ProgressStatus.
		JSONObject uobj = new JSONObject();
		uobj.put("Id", 57);
		JSONArray arr = new JSONArray();
		arr.add(obj.propertyObj.STaskId);
		arr.add(obj.propertyObj.UserId);
		arr.add(trr.BeforeStartTime);
		arr.add(trr.AfterStartTime);
		arr.add(trr.BeforeDueTime);
		arr.add(trr.AfterDueTime);
		arr.add(trr.ProgressStatus);
		uobj.put("R", arr);
		GlobalFields.obj.ConnectionObj.pack(uobj.toJSONString());
	}
	/**
	 * Works in two independent try blocks, so a failure in the reminder part does not stop the
	 * status update. TLRefresh runs at the end in every case.
	 */
	public void changestatus(String s){
		try{
			// Reminder handling runs only for codes other than R and P. It clears ProgressStatus
			// and cancels the progress timer.
			if(!s.equalsIgnoreCase("R") && !s.equalsIgnoreCase("P")){
				TaskReminder tr =GlobalFields.obj.ReminderTasklist.get(obj.propertyObj.TaskId);
					if(!tr.ProgressStatus.equals("")){
						tr.ProgressStatus = "";
					}
					RmdTimer rm = GlobalFields.obj.rmdtimerfrm.get(obj.propertyObj.TaskId);
					rm.ptimer.cancel();
					// When all four reminder times are blank, nothing is left to remind about. The
					// reminder is then removed from the database, the three maps and the form's
					// icon.
					if(tr.AfterDueTime.trim().equals("") && tr.AfterStartTime.trim().equals("") && tr.BeforeDueTime.trim().equals("") && tr.BeforeStartTime.trim().equals("")){
						GlobalFields.obj.Tdb.DeleteReminderTaskTable(obj.propertyObj.TaskId, obj.propertyObj.STaskId);
						GlobalFields.obj.ReminderTasklist.remove(obj.propertyObj.TaskId);
						rm.canceltimer();
						GlobalFields.obj.rmdtimerfrm.remove(obj.propertyObj.TaskId);
						GlobalFields.obj.reminderfrm.remove(obj.propertyObj.TaskId);
						obj.deleteremindericon();
					}else{
						// When connected, the reminder is sent at once and Synchronize is cleared.
						// When offline, it is marked U, unless it is still A, which stays A.
						if(GlobalFields.obj.ConnectionObj.connected){
							tr.Synchronize = "";
							GlobalFields.obj.ReminderTasklist.put(obj.propertyObj.TaskId, tr);
							updateremindertoserver(tr);
						}else{
							if(tr.Synchronize.equalsIgnoreCase("A")){
								tr.Synchronize = "A";
							}else{
								tr.Synchronize = "U";
							}
							GlobalFields.obj.ReminderTasklist.put(obj.propertyObj.TaskId, tr);
						}
						PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("update ReminderTask set  ProgressStatus = ?, Synchronize =? WHERE TaskId = '" + obj.propertyObj.TaskId + "'");
						prep.setString(1, tr.ProgressStatus);
						prep.setString(2, tr.Synchronize);
						prep.executeUpdate();
						prep.close();
					}
				}
		}catch (Exception e) {}
		try{
			int tid = obj.propertyObj.TaskId;
            // Any status other than R clears the current-task marker if this task held it.
            if(GlobalFields.obj.cstatus == tid && !s.equals("R")){
            	GlobalFields.obj.cstatus = 0;
            	GlobalFields.obj.cstatusid = 0;
            }
           Calendar cal = Calendar.getInstance();
           Date dat = new Date(cal.getTimeInMillis());
           obj.propertyObj.Status = s;
           obj.propertyObj.Completedate = (GregorianCalendar)cal;
         	// The connected path sends message Id 10 with the status, progress, server task id and
         	// user id. For C, progress is forced to 100 and the completion time D is included.
         	if(GlobalFields.obj.ConnectionObj.connected){
         		TaskProperties tp = GlobalFields.obj.tasklist.get(tid); 
   				JSONObject jsonObj = new JSONObject();
   				jsonObj.put("Id",new Integer(10));
   				jsonObj.put("S",s);
   				if(s.equals("C")){
   					obj.propertyObj.progress = "100";
   					jsonObj.put("P",100);
   					jsonObj.put("D",cal.getTimeInMillis());
   				}else{
   					jsonObj.put("P",Integer.parseInt(obj.propertyObj.progress));
   				}
   				jsonObj.put("T",tp.STaskId);
   				jsonObj.put("U", GlobalFields.obj.UserId);
	            GlobalFields.obj.ConnectionObj.pack(jsonObj.toJSONString());
         	}else{
        		// The offline path marks the task U for later sync unless a mark is already set.
        		// It then adds O and A to EditedField without duplicates, so "" becomes "OA" and
        		// "A" becomes "AO".
        		if(obj.propertyObj.Synchronize.trim().equals("")){
        			obj.propertyObj.Synchronize="U";
        		}
        		if(s.equals("C")){	
        			obj.propertyObj.progress = "100";
        		}
        		try{
	        		ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select EditedField from Tasks where taskid ="+obj.propertyObj.TaskId);
	            	rs.next();
	            	String editField = rs.getString("EditedField");
	            	if(editField == null){
	            		editField = "";
	            	}
	            	if(!editField.contains("O")){
	            		editField = editField+"O";
	            	}
	            	if(!editField.contains("A")){
	            		editField = editField+"A";
	            	}
	            	obj.propertyObj.EditedField = editField; 
	            	GlobalFields.obj.Tdb.stat.executeUpdate("UPDATE Tasks SET EditedField = '"+editField+"' WHERE taskid = "+obj.propertyObj.TaskId);
	            	GlobalFields.obj.Tdb.stat.executeUpdate("UPDATE  UserTask SET TStatus = '"+obj.propertyObj.Status+"' WHERE TaskId = "+obj.propertyObj.TaskId);
	           	}catch (Exception e) {}   
        	   }
	    	GlobalFields.obj.tasklist.put(obj.propertyObj.TaskId, obj.propertyObj);
	    	// parseInt needs progress to hold digits; a completed task shows 100.
	    	obj.pb.setProgress(Integer.parseInt(obj.propertyObj.progress));
			obj.pb.ShowProgress();
         	// Completion stores progress 100 and today's date. Any other status clears the
         	// in-memory Completedate and writes a null completion date.
         	if(s.equals("C")){
          		PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE Tasks set  progress = ?, synchronize = ?, completeddate = ? where taskid ="+tid); 			
          		prep.setString(1,"100");
          		prep.setString(2,obj.propertyObj.Synchronize);
          		prep.setDate(3,dat);
          		prep.execute();  
				prep.close();
				PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  TStatus = ? WHERE TaskId = " + obj.propertyObj.TaskId +" and UserId = " +obj.propertyObj.UserId);
				prep1.setString(1,s);
	            prep1.execute();
	            
				prep1.close();
        	}else{
        		obj.propertyObj.Completedate = null;
	        	PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE Tasks set progress = ?, synchronize = ?, completeddate = ? where taskid ="+tid);
	        	prep.setString(1, obj.propertyObj.progress);
				prep.setString(2, obj.propertyObj.Synchronize);
				prep.setDate(3,null);
				prep.execute();
				prep.close();
				PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  TStatus = ? WHERE TaskId = " + tid  +" and UserId = " +obj.propertyObj.UserId);
				prep1.setString(1,s);
	            prep1.execute();
	            prep1.close();
	        }
       }catch(Exception e){}
     new TLRefresh();
	}
}
