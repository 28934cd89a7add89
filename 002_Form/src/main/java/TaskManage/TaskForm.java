/*
 * Draws one task as a row in the task list: a status icon cell on the left, an HTML title and date
 * label in the center, a small progress bar with reminder, repeat and group icons on the right,
 * and a thin separator below. The constructor builds the child components with initComponents,
 * fills them with design, and then reads the shared GlobalFields maps to show reminder and group
 * state. Mouse handlers route user actions onward: the status cell completes the task or opens the
 * TaskStatus chooser, a double-click opens the task in an EditTask window, and hovering the
 * progress bar opens a ProgressWindow after a timer tick. Row state is shared with the rest of the
 * program through GlobalFields.obj: the tasklist cache, the Tdb database connection and the scrObj
 * panels that hold every row. Selection is made exclusive by setBackColor, which clears every
 * other TaskForm in the center panel before highlighting this one.
 */
package TaskManage;

import ClientMain.GlobalFields;

import Form.EditTask;
import Form.GraphicsUtilities;

import Reminder.RmdTimer;

import TitlePane.TitleEditorPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.MouseInfo;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.Timer;

import org.json.simple.JSONObject;

import progressbar.ProgressWindow;
import progressbar.SmallProgress;

import systemTray.AlertTask;

public class TaskForm extends JPanel {
    
    /**
     * rNumber chooses the icon in setStatusIcon, which handles the values 0 to 5. index is the row
     * position stored by putIndex and handed to TaskStatus and ProgressWindow.
     */
    public int rNumber, index;
    public TaskProperties propertyObj;
    public SmallProgress pb;
    /**
     * Swing timer with a 500 ms delay. It starts when the pointer enters the progress bar and
     * stops when the pointer leaves, so only a hover of at least half a second reaches
     * showProgress. showProgress also stops it, so it does not keep firing while the window is
     * open.
     */
    private Timer timer;
    /**
     * SetStatusBorder resets the cursor and hides the arrow only while this is true. The
     * status-cell press sets it false while the TaskStatus chooser is open, so the arrow stays
     * visible after the pointer leaves the cell; completed sets it back to true.
     */
    public boolean statusFlag = true;
    public TitleEditorPane tlabel;
    /**
     * Formatted with the pattern "MMM dd, yyyy" (times with "hh:mm a") by getTaskLabelTime. The
     * Today and Tomorrow checks compare these strings directly, so they match on calendar day in
     * the default locale and time zone.
     */
    private String _startdate, _duedate, _starttime, _duetime, _todaydate, _tmrdate; 
    /**
     * labelText holds the HTML that setLabel hands to tlabel; getTaskLabelTime rebuilds it from
     * scratch on every call.
     */
    public String labelText = "", text;
    /**
     * Tracks whether the right-hand progress column is shown while the progress bar option is off;
     * showprogressbar keeps it in step with progress.isVisible().
     */
    public boolean pgrvis = true;
    /**
     * Scroll pane that holds the title panel; the constructor hides both of its scroll bars and
     * removes its wheel listeners.
     */
    public ParentScroll ps = new ParentScroll();
    ProgressWindow _progress;
    
    /**
     * Whether this row is highlighted. setBackColor clears it on every TaskForm in the center
     * panel before setting it here.
     */
    private boolean select = false;
    
    /**
     * Created once in the constructor and reused only by showPopup(true); the pointer-based path
     * builds a fresh dialog each time.
     */
    TaskPopupDialog popup;
    /**
     * The order of steps matters here. initComponents must run before any child is touched. The
     * three small icons start hidden and are shown only when the task has a repeat rule, several
     * users or a pending reminder. showprogressbar runs after all of that, because it sizes the
     * reminder strip from their visibility.
     */
    public TaskForm(int rn,TaskProperties tp) { 
            rNumber = rn;
            propertyObj = tp;
            timer = new Timer(500, timerListener);
            popup = new TaskPopupDialog(this, propertyObj);
            initComponents();
            rmdAlert.setVisible(false);
            lblrepeat.setVisible(false);
            lblusers.setVisible(false);
            // The title editor gets the task properties and sits in the center of pnltaskname,
            // which grows to fill the space between the status cell and the progress column.
            tlabel = new TitleEditorPane(tp);
            
            pnltaskname.add(tlabel,BorderLayout.CENTER);
            
            // Making pnltaskname the view of ps takes it out of jScrollPane1's viewport, since a
            // Swing component has only one parent. ps is then added to the center region;
            // BorderLayout lays out the component added last under a given constraint.
            ps.setViewportView(pnltaskname);
            ps.setBorder(null);
            ps.setViewportBorder(null);
            ps.setHorizontalScrollBarPolicy(ps.HORIZONTAL_SCROLLBAR_NEVER);
            ps.setVerticalScrollBarPolicy(ps.VERTICAL_SCROLLBAR_NEVER);
            
            // Wheel events go to the nearest ancestor that has a MouseWheelListener. Removing
            // these listeners lets wheel turns over the title reach the enclosing task list, so
            // the list scrolls instead of the row swallowing them.
            MouseWheelListener[] mWListeners = ps.getMouseWheelListeners();
            for (MouseWheelListener mWListener : mWListeners)
              ps.removeMouseWheelListener(mWListener);

            add(ps, BorderLayout.CENTER);
            // If the image fails to load, downarrow simply has no icon; it is hidden until the
            // pointer enters the status cell either way.
            try {
                BufferedImage down = GraphicsUtilities.loadCompatibleImage(getClass().getResource("/Image/down_arrow.gif"));
                downarrow.setIcon(new ImageIcon(down));
            } catch(IOException ie) {}
            
            downarrow.setVisible(false);
            jPanel1.setBackground(Color.white);
            // The fully qualified Form.TaskStatus is a different class from the same-package
            // TaskStatus used below; here it only turns the status code into tooltip text for both
            // the progress column and the status cell.
            String taskStatus = new Form.TaskStatus(tp.Status).getStatus();
            progress.setToolTipText(taskStatus);
            pnltasklabel.setToolTipText(taskStatus);
            // design must follow the creation of tlabel, because setLabel writes the HTML into it.
            design();
            tlabel.setTaskForm(this);
            // Queries the database; any failure leaves the repeat and group icons as they were set
            // just above.
            try{
		setgroupuser();
            }catch(Exception e){}
            if(tp.Repeat != null && !tp.Repeat.trim().equals("")){
		lblrepeat.setVisible(true);
            }
            //checks in reminder list, if the reminderalert icon exists
            if(GlobalFields.obj.ReminderTasklist.containsKey(tp.TaskId)) {
                rmdAlert.setVisible(true);
                //create reminder timerobject
                if(!GlobalFields.obj.rmdtimerfrm.containsKey(tp.TaskId)) {
                RmdTimer rmd  = new RmdTimer(tp, TaskForm.this);
                GlobalFields.obj.rmdtimerfrm.put(tp.TaskId, rmd);
                } else {
                RmdTimer rmd = (RmdTimer)GlobalFields.obj.rmdtimerfrm.get(tp.TaskId);
                rmd.taskfrm = TaskForm.this;
                rmd.validatereminder();
                }
            }
            // Runs only after the reminder, repeat and group icons have settled, since their
            // visibility decides the progress bar bounds and the strip height.
            showprogressbar();
            // Only tasks of type "P" accept drops on the bottom separator; other rows clear any
            // drop target.
            if(tp.TaskType.equalsIgnoreCase("P")) {
           jSeparator1.setDropTarget(new DropTarget(null, new separatorDropandDrag()));
            } else {
            jSeparator1.setDropTarget(null);
            }
            // AWT EVENT HANDLERS
            tlabel.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent me) {
                    setBackColor(true,false);
                }
            });
            tlabel.addFocusListener(new FocusAdapter(){
                
                @Override
                public void focusGained(FocusEvent fe) {
                    // Asks the main list viewport to scroll the focused component's bounds into
                    // view, so tabbing through titles keeps the focused row on screen.
                    GlobalFields.obj.scrObj.splcenter.getViewport().scrollRectToVisible(((JComponent) fe.getSource()).getBounds());
                }   
                    
            });
    }
    
    
    // show quick progress bar update popup form
    public void showPopup(boolean shortcut) {
        // The shortcut path places the shared popup at the horizontal middle of the row, 10 px
        // below its top edge. For example, a row 360 px wide at screen x 100 puts the popup at x
        // 280.
        if(shortcut) {
             popup.setLocationRelativeTo(this);
             int middle = (this.getBounds().width)/2;
             popup.setPosition(this.getLocationOnScreen().x + middle, this.getLocationOnScreen().y + 10);
             popup.setFormVisible();
        } else {
                // The mouse path builds a new dialog at the pointer. Any Throwable from the
                // pointer lookup is ignored, leaving the dialog where its constructor placed it.
                TaskPopupDialog popup = new TaskPopupDialog(TaskForm.this, propertyObj);
                try {
                    popup.setPosition(MouseInfo.getPointerInfo().getLocation().x, 
                            MouseInfo.getPointerInfo().getLocation().y);
                } catch(Throwable t) {}
                popup.setFormVisible();
        }
        
    }
    
    
    public void setSelect(boolean b) {
        select = b;
    }
    
    /**
     * Does two separate jobs. The first runs only for a task of type "O" that is not LocalPublic
     * and still has status "N": it marks the user's UserTask row "A", switches the icon to the
     * accept image (rNumber 4) and refreshes the tray alert. The second job, done only when setBg
     * is true, makes this the one highlighted row.
     */
    public void setBackColor(boolean setBg, boolean showAlert) {
        // Set the status of of a task as accepted
        if(propertyObj.TaskType.equalsIgnoreCase("O") && (!propertyObj.LocalPublic) && propertyObj.Status.equals("N")) {
            try {
                PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set TStatus = ? WHERE TaskId = "+propertyObj.TaskId+" and UserId = "+GlobalFields.obj.UserId);  
                prep.setString(1,"A");
                prep.execute();
                prep.close();
            } catch(Exception e) {}
            // The in-memory status becomes "A" even when the database update above threw, since
            // that exception is ignored.
            propertyObj.Status = "A";
            GlobalFields.beanObj.removeAcceptedTask(propertyObj.TaskId);
            int tsize = GlobalFields.beanObj.getAcceptedTaskSize();
            // When no tasks remain in the bean's accepted list, the tray icon is switched with
            // setTrayImage(false); failures there are ignored.
            if(tsize <= 0) try { GlobalFields.obj.systray.setTrayImage(false); } catch(Exception e) {}
            rNumber = 4;
            // putting the modified property object into task list
            GlobalFields.obj.tasklist.put(propertyObj.TaskId, propertyObj);
            // setting the status icon
            setStatusIcon();
            // apply the accepted status
            new TaskStatus(TaskForm.this, rNumber, index).changestatus("A");
            // The count is read again after changestatus. With tasks left, an AlertTask is created
            // only if none exists and showAlert is true, otherwise the existing one is updated;
            // with none left, an open alert is closed.
            int size = GlobalFields.beanObj.getAcceptedTaskSize();
            if(size > 0) {
                if(GlobalFields.alertObj == null && showAlert)
             GlobalFields.alertObj	= new AlertTask(true, size);
               else if(GlobalFields.alertObj != null)
           GlobalFields.alertObj.setTaskCount(size);
            } else {
                if(GlobalFields.alertObj != null)
             GlobalFields.alertObj.close();
            }
        }
        // Set the background color
        if(setBg) {
            // Every TaskForm in the shared center panel is deselected and repainted first, so that
            // after the loop only this row carries the highlight colour.
            Component componentList[] = GlobalFields.obj.scrObj.pnlcenter.getComponents();
            int count = componentList.length;
            Object obj = null;
            for(int i = 0; i < count; i++) {
                obj = componentList[i];
                if(obj instanceof TaskForm) {
                    TaskForm frm = (TaskForm)obj;
                    frm.setSelect(false);
                    frm.setBackgroundColor();
                }
            }
            // mark this form as a marked one
            select = true;
            // set the background color of this form
            setBackgroundColor();
        }
    }
    // background color setting
    public void setBackgroundColor() {
        // A selected row paints its five panels light blue (214, 231, 255) and tells the title
        // editor to match; otherwise all five go white.
        if(select) {
            pnltaskname.setBackground(new Color(214, 231, 255));
            pnltasklabel.setBackground(new Color(214, 231, 255));
            pnlprogress.setBackground(new Color(214, 231, 255));
            pnlreminder.setBackground(new Color(214, 231, 255));
            jPanel1.setBackground(new Color(214, 231, 255));
            tlabel.setBackgroundColor(select);
        } else {
            pnltaskname.setBackground(Color.white);
            pnltasklabel.setBackground(Color.white);
            pnlprogress.setBackground(Color.white);
            pnlreminder.setBackground(Color.white);
            jPanel1.setBackground(Color.white);
            tlabel.setBackgroundColor(select);
        }
        // Now repaint it for the changes to reflect
        GlobalFields.obj.scrObj.pnlcenter.repaint();
        GlobalFields.obj.scrObj.pnlcenter.revalidate();
    }
    
    public boolean getSelect() {
        return select;
    }
    
    /**
     * The progress bar option comes from the bean. When it is off, the bar is hidden and the
     * reminder strip is 23 px tall, and the whole right column is hidden when none of the three
     * icons is visible. When it is on, the bar drops to y 9 with height 11 if there are no icons
     * and the strip collapses to 0; otherwise the bar sits at y 3 with height 9 above a 17 px
     * strip.
     */
    public void showprogressbar() {
        if(!GlobalFields.beanObj.getPBar()){
            pb.setVisible(false);
            pnlreminder.setPreferredSize(new Dimension(0,23));
            progress.setVisible(true);
            pgrvis=true;
            if(!rmdAlert.isVisible() && !lblrepeat.isVisible() && !lblusers.isVisible()){
		progress.setVisible(false);
                 pgrvis=false;
            }
        }else{
            if(!rmdAlert.isVisible() && !lblrepeat.isVisible() && !lblusers.isVisible()){
		pb.setBounds(5, 9, 22, 11);
		pnlreminder.setPreferredSize(new Dimension(0,0));
            }
            else{
                pb.setBounds(5,3,22,9);
                pnlreminder.setVisible(true);
                pnlreminder.setPreferredSize(new Dimension(0,17));
            }
            
        }
    }
    
   /**
    * This function shows the progress window for
    * udating the progress bar
    **/
    
    void showProgress() {
        // Opens the progress window 10 px left of the bar's screen position and stops the hover
        // timer so it does not reopen every 500 ms. Exceptions are swallowed; for example,
        // getLocationOnScreen throws when the bar is not showing.
        try {
            _progress = new ProgressWindow(propertyObj, pb, this);
            _progress.setComponentIndex(index);
            _progress.setPosition(pb.getLocationOnScreen().x -10, pb.getLocationOnScreen().y);
            _progress.StartTimer();
            timer.stop();
        } catch(Exception e) {}
    }
    
   /**
    * This funcation is used to format the duration it display in each task
    **/
    public void getTaskLabelTime() {
            
            /**
            *To get Today's date
            **/
            GregorianCalendar currentd = new GregorianCalendar();
            // Today and tomorrow are formatted with the same pattern as the task dates, so the
            // branches below compare calendar days as plain strings.
            _todaydate = new SimpleDateFormat("MMM dd, yyyy").format(currentd.getTime());
            
            /**
             * To get tommorrow date
             **/
            Calendar tmrd = (Calendar)currentd.clone();
            // todaygc is "now" with seconds and milliseconds cleared. Today's start time is
            // compared against it at minute precision, and that branch also clears the seconds of
            // the task's own startdate calendar.
            GregorianCalendar todaygc=new GregorianCalendar();
		  todaygc.set(Calendar.SECOND,0);
		  todaygc.set(Calendar.MILLISECOND,0);
            tmrd.add(Calendar.DATE, 1);//Adds one day
            _tmrdate = new SimpleDateFormat("MMM dd, yyyy").format(tmrd.getTime());
            
            
            // A missing or unformattable start date gives an empty _startdate, which means "no
            // start date" in the checks below; the due date is handled the same way.
            try {
                _startdate = new SimpleDateFormat("MMM dd, yyyy").format(propertyObj.startdate.getTime());
                _starttime = new SimpleDateFormat("hh:mm a").format(propertyObj.startdate.getTime());
            } catch(Exception e) {
                _startdate = "";
            }
            try{
                _duedate = new SimpleDateFormat("MMM dd, yyyy").format(propertyObj.duedate.getTime());
                _duetime = new SimpleDateFormat("hh:mm a").format(propertyObj.duedate.getTime());
            } catch(Exception e) {
                _duedate = "";
            }
            // With neither date, the label is only the bold title with a 5 px top margin.
            if (_startdate.equals("") && _duedate.equals("")) {
                labelText = "<html><style type='text/css'> .fontStyle { margin-top:5px;font-family:Arial;font-size:11;"+
                            "text-decoration: null;color: #000000} </style><body><table border='0' cellspacing='0' "+
                            "cellpadding='1'> <tr> <td class='fontStyle'> <b>"+propertyObj.Title+"</b> </td> </tr></table></body></html>";
            }
             // With a start date, the label ends in an open FONT tag. Each branch below appends
             // the colour, the grey start text and the closing tags, or replaces the whole label.
             if(!_startdate.equals("")) {
                labelText = "<html><style type='text/css'> .fontStyle { margin-top:null;font-family:Arial;font-size:11;text-decoration: null;"+ 
                            "color: #000000} .durationfont { font-family:Arial;font-size:9;}</style><body><table border=0 cellspacing='0' cellpadding='1'> <tr> <td class='fontStyle'>"+
                            "<b>"+propertyObj.Title+"</b></td> </tr> <tr> <td class='durationfont'><FONT ";
		// flag records whether any start-date branch handled the label. hide is set for an exact
		// 12:00 AM or 12:00 PM start, which the label treats as a date with no time of day.
		boolean flag = false;
		boolean hide = false;
		String hour = new SimpleDateFormat("hh").format(propertyObj.startdate.getTime());
		String am = new SimpleDateFormat("a").format(propertyObj.startdate.getTime());
		int minute = propertyObj.startdate.get(Calendar.MINUTE);
		
		if(hour.equals("12") && minute == 0 && am.equals("AM")) {
			hide = true;
			_starttime  = "12:00 AM";
		} else if(hour.equals("12") && minute == 0 && am.equals("PM")) {
			hide = true;
			_starttime  = "12:00 PM";
		}
            // Start today with a real time: if that time is still ahead, the label shows it, e.g.
            // "Today 03:00 PM" at 10:15; if it has passed, the label is cleared so the due-date
            // logic below takes over. A midnight or noon start shows "Today 12:00 PM" until it
            // passes and is then cleared; an empty start time shows just "Today".
            if(_startdate.equals(_todaydate)) {
                flag = true;
		   propertyObj.startdate.set(Calendar.MILLISECOND,0);
		   propertyObj.startdate.set(Calendar.SECOND,0);
                if(!_starttime.equals("") & !_starttime.equals("12:00 AM") & !_starttime.equals("12:00 PM")) {
                    if(todaygc.before(propertyObj.startdate))
			labelText = labelText+"COLOR=#696969 >Today "+_starttime+"</FONT></td></tr></table></body></html>";
		    else if(hide) labelText = "<html><style type='text/css'> .fontStyle { margin-top:5px;font-family:Arial;font-size:11;"+
                                              "text-decoration: null;color: #000000} </style><body><table border='0' cellspacing='0' "+
                            		      "cellpadding='1'> <tr> <td class='fontStyle'> <b>"+propertyObj.Title+"</b> </td> </tr></table></body></html>";
		    else labelText = "";
                } else {
			if(hide) {
				if(propertyObj.startdate.before(todaygc))
					labelText = "";
				else
					labelText = labelText+"COLOR=#696969 >Today "+_starttime+"</FONT></td></tr></table></body></html>";
			}
			else
				labelText = labelText+"COLOR=#696969 >Today</FONT></td></tr></table></body></html>";
                }
            } else if(_startdate.equals(_tmrdate)) {
                // Start tomorrow: "Tomorrow" followed by the time, unless the start is midnight or
                // noon.
                flag = true;
                if(!_starttime.equals("") && !hide)
                    labelText = labelText+"COLOR=#696969 >Tomorrow "+_starttime+"</FONT></td></tr></table></body></html>";
                else
                    labelText = labelText+"COLOR=#696969 >Tomorrow</FONT></td></tr></table></body></html>"; 
            } else if(propertyObj.startdate.after(currentd)){
                // A later start date shows the date, plus the time unless it is midnight or noon.
                flag = true;
                if(hide)
			labelText = labelText+"COLOR=#696969 >"+_startdate+"</FONT></td></tr></table></body></html>";
		    else
			labelText = labelText+"COLOR=#696969 >"+_startdate+" "+_starttime+"</FONT></td></tr></table></body></html>";
            } else if((propertyObj.startdate.before(currentd))
             && (_duedate.equals("")) ) {
                // A start in the past with no due date leaves only the title. A past start with a
                // due date sets no flag, so the label is cleared just below and the due date
                // decides the text.
                flag = true;
                    labelText = "<html><style type='text/css'> .fontStyle { margin-top:5px;font-family:Arial;"+
                                "font-size:11;text-decoration: null;color:#000000} </style><body><table border='0' "+
                                "cellspacing='0' cellpadding='1'> <tr> <td class='fontStyle'> <b>"+propertyObj.Title+
                                "</b> </td> </tr></table></body></html>";
            }
            if(!flag)
                labelText = "";
             }
             // The due date is used only when the start-date logic produced nothing. A midnight or
             // noon due time is blanked, so the task counts as due that day with no time.
             if(!_duedate.equals("") && labelText.equals("")){
                String hour = new SimpleDateFormat("hh").format(propertyObj.duedate.getTime());
                String am = new SimpleDateFormat("a").format(propertyObj.duedate.getTime());
                String min = new SimpleDateFormat("mm").format(propertyObj.duedate.getTime());

                if((hour.equals("12") && min.equals("00")) && (am.equals("PM")) || (hour.equals("12") && min.equals("00")) && (am.equals("AM"))) {
                    _duetime = "";
                }
                labelText = "<html><style type='text/css'> .fontStyle { margin-top:null;font-family:Arial;font-size:11;"+
                            "text-decoration: null;color:#000000} .durationfont { font-family:Arial;font-size:9;}</style><body><table border='0' cellspacing='0' "+
                            "cellpadding='1' > <tr> <td class='fontStyle' ><b>"+propertyObj.Title+"</b></td> </tr> " +
                            "<tr><td class = 'durationfont'>" ;
            	
		// A date-only due today is moved to 12:00 AM of the next day (add one day, then force AM).
		// The task therefore shows "Due: Today" until the day ends instead of being overdue from
		// noon or midnight.
		if(_duedate.equals(_todaydate)) {
			
			GregorianCalendar due  = (GregorianCalendar)propertyObj.duedate.clone(); 
		       
			if((hour.equals("12") && min.equals("00")) && (am.equals("PM")) || (hour.equals("12") && min.equals("00")) && (am.equals("AM"))) {
                        due.add(Calendar.DATE,1);
						due.set(Calendar.AM_PM, 0);
                    }
			
                    // Overdue time uses whole units from integer division. Due 09:00 and now 11:30
                    // gives 9,000,000 ms, which is 2 hours, so the label reads "Over Due: 2
                    // hours". Exactly 1 hour reads "1 hour", 1 to 59 minutes counts minutes, and
                    // under a minute leaves only the title.
                    if(due.before(currentd)) {
                        long milliseconds1 = currentd.getTimeInMillis();
                        long milliseconds2 = due.getTimeInMillis();
                        long diff = milliseconds1 - milliseconds2;
                        long diffHours = diff / (60 * 60 * 1000) ;
                        if(diffHours == 0) {
                          long diffmin = diff / (60 * 1000) ;
                          if(diffmin == 1) {
                              labelText = labelText +"<FONT COLOR=#FF6666 >Over Due: " +String.valueOf(diffmin)+ " minute</FONT></td></tr></table></body></html>";
                          } else if(diffmin == 0){
                              labelText = "<html><style type='text/css'> .fontStyle { margin-top:5px;font-family:Arial;font-size:11;"+
                                          "text-decoration: null;color:#000000} </style><body><table cellspacing='0' "+
                                          "cellpadding='1'> <tr> <td class='fontStyle'><b>"+propertyObj.Title+"</b></td> </tr></table></body></html>";
                          } else {
                              labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " +String.valueOf(diffmin)+ " minutes</FONT></td></tr></table></body></html>";
                          }
                        } else if(diffHours == 1)
                            labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: 1 hour </FONT></td></tr></table></body></html>";
                        else
                            labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " +String.valueOf(diffHours)+ " hours</FONT></td></tr></table></body></html>";
                    } else {
                        if(!_duetime.equals(""))
                            labelText = labelText + "<FONT COLOR=GREEN >Due: Today " +_duetime+"</FONT></td></tr></table></body></html>";
                        else
                        labelText = labelText + "<FONT COLOR=GREEN >Due: Today</FONT></td></tr></table></body></html>";
                    }
                }
                else if(_duedate.equals(_tmrdate)){
                    // Due tomorrow shows the time unless it was blanked above.
                    if(!_duetime.equals(""))
                        labelText = labelText+"<FONT COLOR=GREEN>Due: Tomorrow "+_duetime+"</FONT></td></tr></table></body></html>";
                    else
                        labelText = labelText+"<FONT COLOR=GREEN>Due: Tomorrow</FONT></td></tr></table></body></html>";
                }
                else if(propertyObj.duedate.after(currentd)){
                    // A later due date shows the date, plus the time if there is one.
                    if(!_duetime.equals(""))
                        labelText = labelText+"<FONT COLOR=GREEN >Due: "+_duedate+" "+_duetime+"</FONT></td></tr></table></body></html>";
                        else
                            labelText = labelText+"<FONT COLOR=GREEN >Due: "+_duedate+"</FONT></td></tr></table></body></html>";
                    }
                    else if(propertyObj.duedate.before(currentd)) {
                        // Overdue from an earlier day. Under 12 hours with a due time, it counts
                        // minutes or hours as above. Otherwise it splits the hours into days and
                        // remaining hours: 50 hours reads "2 days 2 hours", exactly 48 reads "2
                        // days", and a date-only task shows days without the hours.
                        long milliseconds1 = currentd.getTimeInMillis();
                        long milliseconds2 = propertyObj.duedate.getTimeInMillis();
                        long diff = milliseconds1 - milliseconds2;
                        long diffHours = diff / (60 * 60 * 1000);
                        if((diffHours < 12) && (!(_duetime.equals("")))){
                            if(diffHours == 0) {
                              long diffmin = diff / (60 * 1000) ;
                              if(diffmin == 1) {
                                  labelText = labelText +"<FONT COLOR=#FF6666 >Over Due: " +String.valueOf(diffmin)+ " minute</FONT></td></tr></table></body></html>";
                              } else if(diffmin == 0) {
                                  labelText = "<html><style type='text/css'> .fontStyle { margin-top:5px;font-family:Arial;font-size:11;"+
                                              "text-decoration: null;color:#000000} </style><body><table cellspacing='0' cellpadding='1'> <tr> <td class='fontStyle'><b>"+propertyObj.Title+"</b></td> </tr> </table></body></html>";
                              } else {
                                  labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " +String.valueOf(diffmin)+ " minutes</FONT></td></tr></table></body></html>";
                              }
                            } else
                                labelText = labelText+"<FONT COLOR=#FF6666 >Over Due: "+String.valueOf(diffHours)+" hours</FONT></td></tr></table></body></html>";
                        }else{
                            long diffDays = diffHours / 24;
                            long remHours = diffHours - (diffDays * 24);
                            String d = " days ";
                            if(diffDays == 1)
                                d = " day ";
                            if(remHours > 0){
                                if(!(diffDays == 0)){
                                    if(!_duetime.equals(""))
                                        labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " +String.valueOf(diffDays)+d+String.valueOf(remHours)+" hours</FONT></td></tr></table></body></html>";
                                    else
                                        labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " +String.valueOf(diffDays)+d+" </FONT></td></tr></table></body></html>";
                                } else
                                    labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: "+String.valueOf(remHours)+" hours</FONT></td></tr></table></body></html>";
                            }else
                                labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: "+String.valueOf(diffDays)+d+"</FONT></td></tr></table></body></html>";
                            } 
                        }
                    }
		// Any path that ends with an empty label falls back to the bold title alone.
		if(labelText.equals("")) {
		labelText = "<html><style type='text/css'> .fontStyle { margin-top:5px;font-family:Arial;font-size:11;"+
                            "text-decoration: null;color:#000000} </style><body><table border='0' cellspacing='0' "+
                            "cellpadding='1'> <tr> <td class='fontStyle'> <b>"+propertyObj.Title+"</b> </td> </tr></table></body></html>";
		}
        }
    
   /**
    * Sets the appropriate status icons to the the task
    **/
    
    public void setStatusIcon() {
        // Each rNumber from 0 to 5 picks one bundled status image; any other value leaves the
        // current icon unchanged.
        if(rNumber == 0) {
            left.setIcon(new ImageIcon(getClass().getResource("/Image/NotRead.png")));
        } else if(rNumber == 1) {
            left.setIcon(new ImageIcon(getClass().getResource("/Image/current.png")));
        } else if(rNumber == 2) {
            left.setIcon(new ImageIcon(getClass().getResource("/Image/Progress.PNG")));
        } else if(rNumber == 3) {
            left.setIcon(new ImageIcon(getClass().getResource("/Image/Completed.png")));
        } else if(rNumber == 4) {
            left.setIcon(new ImageIcon(getClass().getResource("/Image/Accept.png")));
        } else if(rNumber == 5) {
            left.setIcon(new ImageIcon(getClass().getResource("/Image/onHold.png")));
        }
    }
    
   /**
    * Funcation to set the Label to TaskName
    **/
    public void setLabel() {
         
          // Duration text is built only when the bean's duration option is on and the task is not
          // completed. A completed task ("C") always gets a grey strike-through title, and every
          // other case gets the plain bold title.
          if(GlobalFields.beanObj.getduration() && !propertyObj.Status.equals("C")){
               getTaskLabelTime();
          }else if(propertyObj.Status.equals("C")){
                           labelText = "<html><style type='text/css'> .fontStyle { margin-top:5px;font-family:Arial;"+
                          "font-size:11;text-decoration:line-through;color:#969696;} </style><body><table border='0' "+
                           "cellspacing='0' cellpadding='1'> <tr> <td class='fontStyle'> <b> "+propertyObj.Title+
                           "</b> </td> </tr></table></body></html>";      
		}else{
			  labelText = "<html><style type='text/css'> .fontStyle { margin-top:5px;font-family:Arial;font-size:11;"+
                          "text-decoration:null;color:#000000;} </style><body><table border='0' cellspacing='0' "+
                          "cellpadding='1'> <tr> <td class='fontStyle'> <b>"+propertyObj.Title+"</b> </td> </tr></table></body></html>";
		}
            // Setting the caret back to 0 keeps the editor showing the start of the text rather
            // than scrolling to wherever the caret was.
            tlabel.setText(labelText);
            tlabel.setCaretPosition(0);
    }
    
   /**
    * Sets the progress bar Icon
    * Again gets the task name, duration and progress bar update done for the frame
    **/
    
    void design()  {
        // The label and icon are set before the progress bar is built. propertyObj.progress must
        // hold an integer string; parseInt throws otherwise.
        rmdAlert.setBounds(30,10,10,10);              
        setLabel();
        setStatusIcon();
        pb = new SmallProgress(Integer.parseInt(propertyObj.progress));
        pnlprogress.add(pb);
        pb.setBounds(5,3,22,9);
        // Hovering the bar shows a hand cursor and starts the delay timer; leaving stops it before
        // it can fire.
        pb.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent me) {
                pb.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                timer.start();
            }
            @Override
            public void mouseExited(MouseEvent me) {
                timer.stop();
            }
        });
    }
    
    /**
     * A field initializer runs before the constructor body, whatever its place in the class, so
     * this listener already exists when the constructor creates the Timer.
     */
    ActionListener timerListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            showProgress();
        }
    };
    
    /**
     * Shows the bell, reruns the column sizing and refreshes the left panel's UI; failures in the
     * refresh are ignored. deleteremindericon below does the reverse.
     */
    public void setremindericon() {
        rmdAlert.setVisible(true);
        showprogressbar();
         try{
                    GlobalFields.obj.scrObj.lPanel.updateUI();
                }catch (Exception e){                
                }
    }
    
    public void deleteremindericon(){
       rmdAlert.setVisible(false);
       showprogressbar();
         try {
             GlobalFields.obj.scrObj.lPanel.updateUI();
         } catch (Exception e) {
         }
    }
    

    /**
     * Builds the child components and the layout of the form
     */
    
    
    private void initComponents() {
        // Layout of the row: WEST holds a 38 px status cell, with jPanel1 placed absolutely inside
        // it for the icon and arrow. EAST is the progress column, with the bar in pnlprogress and
        // the icons in pnlreminder. CENTER is the title scroll pane, and SOUTH a 1 px separator.
        pnltasklabel = new JPanel();
        jPanel1 = new JPanel();
        left = new JLabel();
        downarrow = new JLabel();
        
        progress = new JPanel();
        pnlprogress = new JPanel();
        pnlreminder = new JPanel();
        lblgap = new JLabel();
        rmdAlert = new JLabel();
        lblrepeat = new JLabel() ;
        lblusers = new JLabel() ;
        jScrollPane1 = new JScrollPane();
        pnltaskname = new JPanel();
        jSeparator1 = new JSeparator();
        setBackground(new Color(255, 255, 255));
        setMinimumSize(new Dimension(250, 16));
        setPreferredSize(new Dimension(360, 31));
        setLayout(new BorderLayout());
        
        pnltasklabel.setBackground(new Color(255, 255, 255));
        pnltasklabel.setPreferredSize(new Dimension(38, 0));
        pnltasklabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                pnltasklabelMousePressed(evt);
            }
        });
        // A null layout means the children of pnltasklabel, pnlprogress and jPanel1 appear only at
        // the bounds set on them explicitly.
        pnltasklabel.setLayout(null);
        
        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                jPanel1MouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                jPanel1MouseExited(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                jPanel1MousePressed(evt);
            }
        });
        jPanel1.setLayout(null);
        
        left.setPreferredSize(new Dimension(20, 15));
        left.setRequestFocusEnabled(false);
        jPanel1.add(left);
        left.setBounds(5, 4, 13, 13);
        
        jPanel1.add(downarrow);
        downarrow.setBounds(21, 9, 8, 4);
        
        pnltasklabel.add(jPanel1);
        jPanel1.setBounds(2, 4, 28, 21);
        
        add(pnltasklabel, BorderLayout.WEST);
        
        progress.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        progress.setMinimumSize(new Dimension(70, 16));
        progress.setOpaque(false);
        progress.setPreferredSize(new Dimension(65, 18));
        progress.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                progressMousePressed(evt);
            }
        });
        progress.setLayout(new BorderLayout());
        
        pnlprogress.setBackground(new Color(255, 255, 255));
        pnlprogress.setLayout(null);
        
        progress.add(pnlprogress, BorderLayout.CENTER);
        
        pnlreminder.setBackground(new Color(255, 255, 255));
        pnlreminder.setPreferredSize(new Dimension(0, 17));
        pnlreminder.setRequestFocusEnabled(false);
        pnlreminder.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        
        // A one-space label that acts as a left indent before the reminder, repeat and group
        // icons.
        lblgap.setText(" ");
        lblgap.setMinimumSize(new Dimension(5, 5));
        pnlreminder.add(lblgap);

        rmdAlert.setIcon(new ImageIcon(getClass().getResource("/Image/bell.png")));
        rmdAlert.setToolTipText("Reminder Alert");
        rmdAlert.setMinimumSize(new Dimension(5, 5));
        pnlreminder.add(rmdAlert);
        
        lblrepeat.setIcon(new ImageIcon(getClass().getResource("/Image/repeat.png")));
        lblrepeat.setToolTipText("Repeat task");
        pnlreminder.add(lblrepeat);
        
        lblusers.setIcon(new ImageIcon(getClass().getResource("/Image/users.png")));
        lblusers.setToolTipText("Group Task");
        pnlreminder.add(lblusers);
        
        progress.add(pnlreminder, BorderLayout.SOUTH);
        
        add(progress, BorderLayout.EAST);
        
        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setRequestFocusEnabled(false);
        
        pnltaskname.setBackground(new Color(255, 255, 255));
        pnltaskname.setRequestFocusEnabled(false);
        pnltaskname.setLayout(new BorderLayout());
        
        jScrollPane1.setViewportView(pnltaskname);
        
        add(jScrollPane1, BorderLayout.CENTER);
        
        jSeparator1.setBackground(new Color(102, 102, 102));
        jSeparator1.setForeground(new Color(102, 102, 102));
        jSeparator1.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
        jSeparator1.setMinimumSize(new Dimension(50, 1));
        jSeparator1.setPreferredSize(new Dimension(50, 1));
        add(jSeparator1, BorderLayout.SOUTH);
        
    }
      
    /**
     * Entering the status cell shows a hand cursor and the drop-down arrow; leaving hands off to
     * SetStatusBorder.
     */
    private void jPanel1MouseEntered(MouseEvent evt) {
        jPanel1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        downarrow.setVisible(true);
        
    }
    
    private void jPanel1MouseExited(MouseEvent evt) {
        SetStatusBorder();
    }
    
    // restore the default cursor and hide the status arrow
    public void SetStatusBorder() {
        if(statusFlag) {
            jPanel1.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            downarrow.setVisible(false);
        }
        
    }
    
    /**
     * Pressing the status cell always selects the row first. The right button completes the task
     * at once; any other button clears statusFlag and opens the TaskStatus chooser just below the
     * cell.
     */
    private void jPanel1MousePressed(MouseEvent evt) {
        setBackColor(true,false);
        if(((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0)) {
            completed();
        } else {
            statusFlag = false;
            TaskStatus statusObj = new TaskStatus(TaskForm.this, rNumber, index);
            statusObj.setPosition(jPanel1.getLocationOnScreen().x, jPanel1.getLocationOnScreen().y + jPanel1.getHeight());
        }
    }
    
    private void progressMousePressed(MouseEvent evt) {
        setBackColor(true,false);
        showTask(evt);
    }
    
    private void pnltasklabelMousePressed(MouseEvent evt) {
        setBackColor(true,false);
        showTask(evt);
    }
    
    private void showTask(MouseEvent evt) {
        
        // Only a left-button double-click opens the editor. One EditTask per task id is kept in
        // taskMap: an existing window is restored if minimized and shown again, otherwise a new
        // one is created and registered. ccount is copied from the title editor in both cases.
        if(((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0)) {
            if (evt.getClickCount() == 2)
            {
                // on double click
            if(GlobalFields.obj.taskMap.containsKey(propertyObj.TaskId)) {
                EditTask taskObj = (EditTask)GlobalFields.obj.taskMap.get(propertyObj.TaskId);
                taskObj.taskObj.ccount = tlabel.ccount;
                if(taskObj.getExtendedState() == javax.swing.JFrame.ICONIFIED)
                    taskObj.setExtendedState(javax.swing.JFrame.NORMAL);
                taskObj.setVisible(true);
            }
            else {
                EditTask taskObj = new EditTask(propertyObj.TaskId);
                taskObj.taskObj.ccount = tlabel.ccount;
                GlobalFields.obj.taskMap.put(propertyObj.TaskId, taskObj);
                taskObj.setVisible(true);
            }
			}
        }
    }
   public  void setgroupuser(){
    // A blank or null Repeat hides the repeat icon. The group icon is shown only when UserTask has
    // more than one row for the task; a count of 0 or 1 leaves it unchanged.
    try{
            if(propertyObj.Repeat != null){
                if(!propertyObj.Repeat.trim().isEmpty()){
                    lblrepeat.setVisible(true);
                }
                else{
                    lblrepeat.setVisible(false);
                }
            }
            else{
                lblrepeat.setVisible(false);
            }
            try {
                ResultSet cc = GlobalFields.obj.Tdb.stat.executeQuery("SELECT count(*) FROM UserTask WHERE TaskId = "+propertyObj.TaskId);
                if (cc.next()) {
                    int userscount=cc.getInt(1);
                    cc.close();
                    if(userscount>1){
                        try{
                            // A task with several users is marked not LocalPublic in both the
                            // database and the tasklist cache. That is one of the conditions
                            // setBackColor checks before it will mark the task accepted.
                            GlobalFields.obj.Tdb.stat.executeUpdate("Update Tasks set LocalPublic = 0 where taskid = "+propertyObj.TaskId+" ");
                            propertyObj.LocalPublic = false;
                            GlobalFields.obj.tasklist.put(propertyObj.TaskId,propertyObj);
                        }catch(Exception ex){
                        }
                        lblusers.setVisible(true);
                    }
		}
            }catch (Exception e) {
            }
        }catch (Exception e) {
	}
   }
   
     /**
      * This funcation is used to change the status to completed
      **/
    
    private void completed() {
        // Marks the task completed with progress 100 and the current time. When connected, it
        // sends a JSON message through ConnectionObj. The message takes the STaskId from the
        // tasklist entry, so a missing entry throws and nothing is written to the database.
        try {
            rNumber = 3;
            propertyObj.Status = "C";//change the status to completed
            propertyObj.progress  = "100";//set progress to full
            int tid = propertyObj.TaskId;//get the taskid
            Calendar cal = Calendar.getInstance();
            propertyObj.Completedate = (GregorianCalendar)cal;
            if(GlobalFields.obj.ConnectionObj.connected) {
                TaskProperties tp = GlobalFields.obj.tasklist.get(tid);
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("Id", new Integer(10));
                jsonObj.put("S", "C");
                jsonObj.put("P", 100);
                jsonObj.put("T", tp.STaskId);
                jsonObj.put("D", propertyObj.Completedate.getTimeInMillis());
                jsonObj.put("U", GlobalFields.obj.UserId);
                GlobalFields.obj.ConnectionObj.pack(jsonObj.toJSONString());
            } else {
                // Offline, a blank Synchronize value becomes "U", which is then stored with the
                // row so the change can be sent later.
                if(propertyObj.Synchronize.trim().equals(""))
                    propertyObj.Synchronize = "U";
            }
            GlobalFields.obj.tasklist.put(tid, propertyObj);
            // Updates the Tasks row and this user's UserTask row, restores the status cell's
            // cursor and arrow, and reloads the task list. Any exception stops the remaining steps
            // and is printed.
            PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE Tasks set  progress = ?, synchronize = ?, completeddate = ? where taskid ="+tid);
            prep.setString(1,"100");
            prep.setString(2,propertyObj.Synchronize);
            Date dat = new Date(cal.getTimeInMillis());
            prep.setDate(3,dat);
            prep.execute();
            prep.close();
            PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  TStatus = ? WHERE TaskId = "+tid+" and UserId = "+propertyObj.UserId);
            prep1.setString(1,"C");
            prep1.execute();
            prep1.close();
            statusFlag = true;
            SetStatusBorder();
            // Finally, repaint the whole center panel
            GlobalFields.obj.scrObj.pnlcenter.repaint();
            GlobalFields.obj.ReloadTask(false);
        } catch(Exception e) {
            e.printStackTrace();
        }
        
    }
    
   /**
    * This funcation is used to set the index position of the task in the form array
    **/
    public void putIndex(int i) {
        // index is the row's position, kept in sync by whoever lays out the rows; TaskStatus and
        // the progress window receive it.
        index=i;
    }
   /**
    * This funcation is used to get the index position of the task in the form array
    **/
    
    public int getIndex() {
        return index;
    }
    
   /**
    * Child components, all created in initComponents; none of them may be used before the
    * constructor has called it.
    */
   private javax.swing.JLabel downarrow;
    public javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    public javax.swing.JSeparator jSeparator1;
    public javax.swing.JLabel lblgap;
    public javax.swing.JLabel lblrepeat;
    public javax.swing.JLabel lblusers;
    public javax.swing.JLabel left;
    private javax.swing.JPanel pnlprogress;
    public javax.swing.JPanel pnlreminder;
    protected javax.swing.JPanel pnltasklabel;
    public javax.swing.JPanel pnltaskname;
    public javax.swing.JPanel progress;
    public javax.swing.JLabel rmdAlert;
    
}
