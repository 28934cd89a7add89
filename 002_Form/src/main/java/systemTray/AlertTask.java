/*
 * Shows a small undecorated, always-on-top popup in the lower-right corner of the screen that
 * announces a task event. The event can be a count of newly assigned tasks, a single assigned
 * task, a report request, a due notice or a reminder. Each constructor fills the labels for its
 * case and then calls showAlert. showAlert claims the lowest free stacking slot in the static
 * usedSlots set, places the dialog above earlier alerts, and starts a 100 ms timer that grows it
 * from 10 to 60 pixels before beeping. Except for reminders and count alerts, a 15 second timer
 * hides it again; a click goes through closealert, which releases the slot via close and opens the
 * task editor, report form or main window.
 */
package systemTray;

import ClientMain.GlobalFields;

import Form.EditTask;

import Reminder.TaskReminder;

import StatusReport.ReportForm;

import TaskManage.TaskForm;
import TaskManage.TaskProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

/**
 * Popup dialog whose look and click behaviour depend on which constructor built it; the boolean
 * fields below record that choice.
 */
public class AlertTask extends javax.swing.JDialog {
    /**
     * Animated icon used when the alert is neither a report nor an assignment; it stays null
     * otherwise, which is why every use checks it first.
     */
    private AnimationCanvas ac;
    /**
     * Auto-hide timer built in showAlert; it would repeat every 15 seconds, but actionListener
     * stops it on its first firing.
     */
    private javax.swing.Timer rem;
    /**
     * Grow timer: every 100 ms wactionListener adds 10 pixels of height until the dialog is 60
     * pixels tall.
     */
    private javax.swing.Timer wani;
    /**
     * h is the current dialog height, starting at 10 pixels; hh and ww are the bottom edge and
     * width of the usable screen area read in showAlert; x and y hold the last position computed
     * by adjustlocation.
     */
    private int h = 10, hh, ww, x,y;
    /**
     * Stacking slot taken from usedSlots; slot 1 sits at the bottom of the screen and each higher
     * slot is 60 pixels further up.
     */
    private int alertindex;
    /**
     * Set only by the third constructor; selects the report icon and makes closealert open a
     * ReportForm.
     */
    private boolean report = false;
    /**
     * Reminder alerts get the orange gradient, the ToToDo header and the showInterval line, are
     * never auto-hidden, and are removed from GlobalFields.alertMap by close.
     */
    private boolean reminder;
    private boolean ontime;
    /**
     * True only for the single-assigned-task alert; selects the Task icon in showAlert.
     */
    private boolean assign = false;
    /**
     * Marks the new-task count alert: it is never auto-hidden, closing it clears
     * GlobalFields.alertObj, and closealert restores the main window.
     */
    private boolean acceptedAlert = false;
    private TaskProperties tp;
    /**
     * Header and body gradient backgrounds, created only when GlobalFields.TraySupport is set.
     */
    private GradientPanel at;
    private GradientPanel ab;
    /**
     * Copied into the edited task's ccount when ShowTask opens the editor.
     */
    private int pcount = 0;
    /**
     * Slots held by every alert now on screen, shared by all instances; it is only touched inside
     * blocks synchronized on the set itself, so two alerts starting together cannot take the same
     * slot.
     */
    private static final Set<Integer> usedSlots = new HashSet<Integer>();
    /**
     * Builds the alert that counts newly assigned tasks, with an Accept button and no close icon;
     * size is the number shown, e.g. 3 gives "3 More tasks assigned" and 1 gives "1 More task
     * assigned".
     */
    public AlertTask (boolean acceptedAlert, int size) {
        this.acceptedAlert = acceptedAlert;
        initComponents();
        setComponent();
        lblclose.setVisible(false);
        lblProgress.setVisible(false);
        if(size>1){
            lblduedate.setText(size+" More tasks assigned"); 
        }else{
            lblduedate.setText(size+" More task assigned"); 
        }
        // Narrows the text panel so the Accept button placed at x=150 fits beside it.
        pnlimg1.setBounds(37, 25, 110, 20);
        accept.setBounds(150, 25, 65, 20);
        showAlert();
    }
    /**
     * Builds the alert for one assigned task: bold centred title, a "Posted by" line, the Task
     * icon and no Accept button; pcount is taken from GlobalFields.obj.ccount for the editor
     * opened later.
     */
    public AlertTask(TaskProperties tp) {
        assign = true;
        this.tp = tp;
        pcount = GlobalFields.obj.ccount;
        initComponents();
        setComponent();
        accept.setVisible(false);
        // The dismiss delay is set to Integer.MAX_VALUE on the shared ToolTipManager, so a tooltip
        // set by showtooltip stays while the pointer rests; being the shared instance, the delay
        // applies to every tooltip in the application.
        ToolTipManager.sharedInstance().registerComponent(lblduedate);
        int dismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
        dismissDelay = Integer.MAX_VALUE;
        ToolTipManager.sharedInstance().setDismissDelay(dismissDelay);
        ToolTipManager.sharedInstance().setEnabled(true);
        lblduedate.setToolTipText(lblduedate.getToolTipText());
        // Rebuilds the label font in bold with the same family and size.
        String fname = lblduedate.getFont().getFamily();
        int size = lblduedate.getFont().getSize();
        Font f = new Font(fname, Font.BOLD, size);
        lblduedate.setFont(f);
        lblduedate.setHorizontalAlignment(SwingConstants.CENTER);
        lblProgress.setHorizontalAlignment(SwingConstants.CENTER);
        lblProgress.setText("Posted by "+tp.Postedby);
        if(tp.Postedby.trim().equals("")){
            lblduedate.setText(tp.Title);
        }else{
            lblduedate.setText(tp.Title);
        }
        // Widens the title label and its panel to 170 pixels so a long title has room; showtooltip
        // covers any text that still overflows.
        lblduedate.setBounds(5, 0, 170, 30);
        pnlimg1.setBounds(37, 15, 170, 50);
        showAlert();
    }
    /** Creates new form AlertTask */
    public AlertTask(TaskProperties tp, boolean inreport, boolean inreminder, boolean due, boolean inontime, int pcount) {
        try{
            boolean isone = false;
            report = inreport;
            // reminder must be assigned before setComponent runs, because setComponent picks the
            // gradient colours from it.
            reminder = inreminder;
            ontime = inontime;
            this.pcount = pcount;
            initComponents();
            accept.setVisible(false);
            // The field takes the task's current entry from GlobalFields.obj.tasklist; the code
            // below reads the parameter tp, while showInterval reads this field.
            this.tp = GlobalFields.obj.tasklist.get(tp.TaskId);
            pnlimg1.setBounds(37, 25, 185, 20);
            setComponent();
            // For an on-time alert the OnTime value on the task's reminder record is cleared and
            // the record is put back under the same TaskId.
            if(ontime){
                TaskReminder trr = GlobalFields.obj.ReminderTasklist.get(tp.TaskId);
                trr.OnTime = null;
                GlobalFields.obj.ReminderTasklist.put(tp.TaskId,trr);
            }
            if(tp.duedate==null){
                if(inreport){
                    isone = true;
                    lblduedate.setText("Please produce report");
                    if (tp.startdate != null) {
                        // The start date is shown as day/month abbreviation/year with a 12-hour
                        // time and AM/PM marker, on a second line moved to y=37.
                        String s  = new SimpleDateFormat("dd/MMM/yyyy hh:mm a").format(tp.startdate.getTime());
                        lblProgress.setText("Start date: "+s);
                        lblProgress.setBounds(42, 37, 185, 23);
                    }
                    pnlimg1.setBounds(37, 20, 185, 20);
                }else{
                    if(due){
                        lblduedate.setText("Task reach the duedate");
                        lblProgress.setText(" Progress: "+tp.progress+"%");
                        pnlimg1.setBounds(37, 22, 185, 20);
                    }else{
                        String fname = lblduedate.getFont().getFamily();
                        int size = lblduedate.getFont().getSize();
                        Font f = new Font(fname, Font.BOLD, size);
                        lblduedate.setFont(f);
                        // Plain alert: the title is set in bold and centred inside a 170-pixel
                        // label.
                        lblduedate.setText(tp.Title);
                        lblduedate.setBounds(5, 0, 170, 30);
                        lblduedate.setHorizontalAlignment(SwingConstants.CENTER);
                        pnlimg1.setBounds(37, 16, 185, 20);
                    }
                }
            }else{
                if(inreport){
                    isone = true;
                    lblduedate.setText("Please produce report");
                    if (tp.startdate != null) {
                        String s  = new SimpleDateFormat("dd/MMM/yyyy hh:mm a").format(tp.startdate.getTime());
                        lblProgress.setText("Start date: "+s);
                        lblProgress.setBounds(42, 37, 185, 23);
                    }
                    pnlimg1.setBounds(37, 20, 185, 20);
                }else{
                    if(due){
                        lblduedate.setText("Task reach the duedate");
                        lblProgress.setText(" Progress: "+tp.progress+"%");
                        pnlimg1.setBounds(37, 22, 185, 20);
                    }else{
                        String fname = lblduedate.getFont().getFamily();
                        int size = lblduedate.getFont().getSize();
                        Font f = new Font(fname, Font.BOLD, size);
                        lblduedate.setFont(f);
                        lblduedate.setText(tp.Title);
                        lblduedate.setHorizontalAlignment(SwingConstants.CENTER);
                        lblduedate.setBounds(5, 0, 170, 30);
                        pnlimg1.setBounds(37, 16, 185, 20);
                    }
                }
            }
            // A report request for a task whose Status is C or O returns here, before showAlert,
            // so no slot is claimed and the dialog never appears.
            if(isone && (tp.Status.equalsIgnoreCase("C")||tp.Status.equalsIgnoreCase("O"))){
                return;
            }
            // Reminders replace the task title in the header with ToToDo, add a grey border and
            // get the schedule line from showInterval.
            if(reminder){
                lbltitle.setText("ToToDo");
                pnltotodo.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
                showInterval();
            }else{
                lbltitle.setText(tp.Title);
            }
            showAlert(); 
        }catch(Exception e){}
    } 
   
    /**
     * Builds the HTML second line of a reminder. A start date wins when it is today and still
     * ahead, tomorrow, or later; otherwise the due date gives Due: Today/Tomorrow/date or an Over
     * Due span. With no text the title panel moves down instead.
     */
    private void showInterval(){
        // Today and tomorrow as MMM dd, yyyy strings; start and due dates are matched against them
        // as strings, so the comparison is by calendar day.
        GregorianCalendar currentd = new GregorianCalendar();
        String _todaydate = new SimpleDateFormat("MMM dd, yyyy").format(currentd.getTime());
        Calendar tmrd = (Calendar) currentd.clone();
        tmrd.add(Calendar.DATE, 1);
        String _tmrdate = new SimpleDateFormat("MMM dd, yyyy").format(tmrd.getTime());
        // Now truncated to the minute, to match the start date truncated the same way before it is
        // compared.
        GregorianCalendar todaygc = new GregorianCalendar();
        todaygc.set(Calendar.SECOND, 0);
        todaygc.set(Calendar.MILLISECOND, 0);
        String _startdate = "";
        String _duedate = "";
        String _starttime  = "";
        String _duetime  = "";
        // A null start or due date throws inside the format call; the catch leaves the string
        // empty, which below means the date is absent.
        try{
            _startdate = new SimpleDateFormat("MMM dd, yyyy").format(tp.startdate.getTime());
            _starttime  = new SimpleDateFormat("hh:mm a").format(tp.startdate.getTime());
        }catch(Exception e){_startdate = "";}    
        try{
            _duedate = new SimpleDateFormat("MMM dd, yyyy").format(tp.duedate.getTime());
            _duetime  = new SimpleDateFormat("hh:mm a").format(tp.duedate.getTime());
        }catch(Exception e){_duedate = "";}                   
        String labelText = ""; String hour = ""; String min = ""; String am ="";
        if (!_startdate.equals("")) {
            labelText = "<html><style type='text/css'> .durationfont { font-family:Arial;font-size:9;}</style><body><table border=0 cellspacing='0' cellpadding='1'> <tr> <td> Reminder Alert </td> <td class='durationfont'><FONT ";
            boolean flag = false; boolean hide = false;
            hour = new SimpleDateFormat("hh").format(this.tp.startdate.getTime());
            am   = new SimpleDateFormat("a").format(this.tp.startdate.getTime());
            int minute = this.tp.startdate.get(Calendar.MINUTE);
            // A start at exactly 12:00 midnight or noon sets hide, which drops the time from the
            // Tomorrow and later-date texts.
            if(hour.equals("12") && minute==0 && am.equals("AM")){
                hide = true; _starttime = "12:00 AM";
            }else if(hour.equals("12") && minute==0 && am.equals("PM")){
                hide = true; _starttime = "12:00 PM";
            }    
            if (_startdate.equals(_todaydate)) {
                flag = true;
                // Zeroes seconds and milliseconds on the task's own start date so the before test
                // below works at minute resolution; this changes the shared task object in
                // tasklist.
                this.tp.startdate.set(Calendar.MILLISECOND, 0);
                this.tp.startdate.set(Calendar.SECOND, 0);
                // A start today with a real time shows "Today hh:mm a" only while it is still
                // ahead; once it has passed, the text is cleared so the due date is used.
                if(((!_starttime.equals("")) & (!_starttime.equals("12:00 AM")) & (!_starttime.equals("12:00 PM")))){
                    if(todaygc.before(this.tp.startdate)){
                       if(_starttime.equalsIgnoreCase("12:00 AM") || _starttime.equalsIgnoreCase("12:00 PM")){
                          if(todaygc.get(Calendar.HOUR_OF_DAY)<24){
                              labelText += "COLOR=#696969 >Today " + _starttime + "</FONT></td></tr></table></body></html>";  
                          }
                       }else{
                           labelText += "COLOR=#696969 >Today " + _starttime + "</FONT></td></tr></table></body></html>";  
                       }
                                                        
                    }else{
                        labelText = "";
                    }
                }else if(hide){
                     if(this.tp.startdate.before(todaygc)){
                         labelText = "";
                     }else{
                         labelText += "COLOR=#696969 >Today " + _starttime + "</FONT></td></tr></table></body></html>";
                     }
                }else{
                    labelText += "COLOR=#696969 >Today</FONT></td></tr></table></body></html>";
                }
            }else if(_startdate.equals(_tmrdate)){
                flag = true;
                if(_starttime.equals("") || hide)
                    labelText += "COLOR=#696969 >Tomorrow</FONT></td></tr></table></body></html>";
                else
                    labelText += "COLOR=#696969 >Tomorrow " + _starttime + "</FONT></td></tr></table></body></html>";
            }else if (this.tp.startdate.after(currentd)) {
               flag = true;
                if(hide)
                    labelText += "COLOR=#696969 >" + _startdate + "</FONT></td></tr></table></body></html>";
                else 
                    labelText += "COLOR=#696969 >" + _startdate + " " + _starttime + "</FONT></td></tr></table></body></html>";
            }
            // A start date in the past leaves flag false and the text is dropped, so the due-date
            // branch below runs.
            if (!flag) {
                labelText = "";
            }
        }
        // The due date is used only when the start date gave no text; a due time of exactly 12:00
        // AM or PM counts as date-only and its time string is blanked.
        if(!_duedate.equals("") && labelText.equals("")){
            hour = new SimpleDateFormat("hh").format(tp.duedate.getTime());
            am   = new SimpleDateFormat("a").format(tp.duedate.getTime());
            min  = new SimpleDateFormat("mm").format(tp.duedate.getTime());
            if ((hour.equals("12") && min.equals("00") && am.equals("PM")) || 
                (hour.equals("12") && min.equals("00") && am.equals("AM"))) {
                             _duetime = "";
            }
            labelText = "<html><style type='text/css'> .durationfont { font-family:Arial;font-size:9;}</style><body><table border='0' cellspacing='0' cellpadding='1' > <tr><td> Reminder Alert </td> <td class = 'durationfont'>";
            if (_duedate.equals(_todaydate)) {
                // A date-only due today is moved to the end of today: e.g. 12:00 PM plus one day
                // is next-day 12:00 PM, and AM_PM 0 makes it next-day 12:00 AM, so it is not
                // overdue until midnight.
                GregorianCalendar due = (GregorianCalendar) this.tp.duedate.clone();
                        if ((hour.equals("12") && min.equals("00") && am.equals("PM")) || 
                            (hour.equals("12") && min.equals("00") && am.equals("AM"))) {
                            due.add(Calendar.DAY_OF_MONTH ,1);
                            due.set(Calendar.AM_PM ,0); 
                        }
                        // Spans use integer division: now 15:40 against due 14:05 is 95 minutes,
                        // diffHours 1, giving "Over Due: 1 hour"; under one minute the text is
                        // cleared.
                        if (due.before(currentd)) {
                            long milliseconds1 = currentd.getTimeInMillis();
                            long milliseconds2 = due.getTimeInMillis();
                            long diff = milliseconds1 - milliseconds2;
                            long diffHours = diff / (60 * 60 * 1000);
                            if (diffHours == 0L) {
                                long diffmin = diff / (60 * 1000);
                                if (diffmin == 1L) {
                                    labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " + String.valueOf(diffmin) + " minute</FONT></td></tr></table></body></html>";                                   
                                }else if (diffmin == 0L) {
                                     labelText = "";                                   
                                }else {
                                     labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " + String.valueOf(diffmin) + " minutes</FONT></td></tr></table></body></html>";                                   
                                }                               
                            }else if (diffHours == 1L) {
                                labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: 1 hour </FONT></td></tr></table></body></html>";
                            }else {
                                 labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " + String.valueOf(diffHours) + " hours</FONT></td></tr></table></body></html>";
                            }
                        }else{
                            // Not yet reached today: green "Due: Today", with the time when it is
                            // a real time.
                            if(!_duetime.equals("")){
                                 labelText = labelText + "<FONT COLOR=GREEN >Due: Today " + _duetime + "</FONT></td></tr></table></body></html>";
                            }else{
                                 labelText = labelText + "<FONT COLOR=GREEN >Due: Today</FONT></td></tr></table></body></html>";
                            }
                            
                        }
            } else if (_duedate.equals(_tmrdate)) {
                        if(!_duetime.equals("")){
                             labelText = labelText + "<FONT COLOR=GREEN>Due: Tomorrow " + _duetime + "</FONT></td></tr></table></body></html>";
                        }else{
                            labelText = labelText + "<FONT COLOR=GREEN>Due: Tomorrow</FONT></td></tr></table></body></html>";
                        }                   
            } else if (this.tp.duedate.after(currentd)) {
                        if(!_duetime.equals("")){
                            labelText = labelText + "<FONT COLOR=GREEN >Due: " + _duedate + " " + _duetime + "</FONT></td></tr></table></body></html>";
                        }else{
                             labelText = labelText + "<FONT COLOR=GREEN >Due: " + _duedate + "</FONT></td></tr></table></body></html>";
                        } 
            }else if (this.tp.duedate.before(currentd)) {
                long milliseconds1 = currentd.getTimeInMillis();
                long milliseconds2 = tp.duedate.getTimeInMillis();
                long diff = milliseconds1 - milliseconds2;
                long diffHours = diff / (60 * 60 * 1000);
                if ((diffHours < 12L) && (!_duetime.equals(""))) {
                    if (diffHours == 0L) {
                        long diffmin = diff / (60 * 1000);
                        if (diffmin == 1L) {
                            labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " + String.valueOf(diffmin) + " minute</FONT></td></tr></table></body></html>";
                        } else if (diffmin == 0L) {
                            labelText = "";
                        } else {
                            labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " + String.valueOf(diffmin) + " minutes</FONT></td></tr></table></body></html>";
                        }
                    } else {
                        labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " + String.valueOf(diffHours) + " hours</FONT></td></tr></table></body></html>";
                    }
                }else {
                    // E.g. 50 hours gives diffDays 2 and remHours 2, "Over Due: 2 days 2 hours"; a
                    // date-only due drops the hours, and 0 days shows only the hours.
                    long diffDays = diffHours / 24L;
                    long remHours = diffHours - diffDays * 24L;
                    String d = " days ";
                    if (diffDays == 1L) {
                        d = " day ";
                    }
                    if (remHours > 0L) {
                        if (diffDays != 0L) {
                            if(!_duetime.equals("")){
                                labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " + String.valueOf(diffDays) + d + String.valueOf(remHours) + " hours</FONT></td></tr></table></body></html>";
                            }else{
                                labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " + String.valueOf(diffDays) + d + " </FONT></td></tr></table></body></html>";
                            }                            
                        }else {
                            labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " + String.valueOf(remHours) + " hours</FONT></td></tr></table></body></html>";
                        }
                    }else {
                        labelText = labelText + "<FONT COLOR=#FF6666 >Over Due: " + String.valueOf(diffDays) + d + "</FONT></td></tr></table></body></html>";
                    }
                }
            }    
        }
        // With text, the progress label becomes the second line; without it, pnlimg1 moves down to
        // y=27 so the single line sits lower in the body.
        if(!labelText.equals("")){
            lblProgress.setText(labelText);
            lblProgress.setBounds(40, 37, 185, 23);
        }else{
            pnlimg1.setBounds(37, 27, 185, 20);
        }
    }
    
    /**
     * Updates the count on an existing count alert, with the same singular and plural wording as
     * the first constructor, and shows it again.
     */
    public void setTaskCount(int size){
       if(size>1){
           lblduedate.setText(size+" More tasks assigned"); 
       }else{
           lblduedate.setText(size+" More task assigned"); 
       }
       setVisible(true);
    }
    
    /**
     * With tray support, gradient panels are laid over the header strip and the body: orange to
     * cream for reminders, light blue to white with the default header otherwise. Without tray
     * support the panels and labels are made opaque so their own background colours paint instead.
     */
    private void setComponent(){
       if(GlobalFields.TraySupport){
          if (reminder) {
                ab = new GradientPanel(new Color(255,199,61),new Color(255,235,180));
                at = new GradientPanel(new Color(255,199,61),new Color(255,235,180));
            } else {
                ab = new GradientPanel(new Color(230, 245, 252), Color.WHITE);
                at = new GradientPanel();
            }
            // Added after the labels, the gradient panels get higher child indexes, and Swing
            // paints higher indexes beneath lower ones, so they serve as backgrounds.
            this.pnlalert.add(at);
            at.setBounds(2, 2, 216, 17);
            this.pnlalert.add(ab);
            ab.setBounds(2, 17, 216, 43);
       }else{
           pnlalert.setOpaque(true);
           pnltotodo.setOpaque(true);
           pnlimg.setOpaque(true);
           pnlimg1.setOpaque(true);
           lblduedate.setOpaque(true);
           lblProgress.setOpaque(true); 
       }
    }
    
    
    /**
     * Starts the popup: picks the icon, claims a slot, sizes the dialog to its starting height,
     * places it and starts the timers. It shows the dialog at once, so the labels must be set
     * before it runs.
     */
    private void showAlert() {  
           try {
                // Both timers exist only after this line; close calls rem.stop, so it may only be
                // called after showAlert has run.
                rem = new javax.swing.Timer(15000,actionListener);
                wani = new javax.swing.Timer(100,wactionListener);
                // Report alerts get the report image, assigned-task alerts the task image, and all
                // others the animated canvas.
                if(report){ 
                    JLabel imgLabel = new JLabel(new ImageIcon(getClass().getResource("/Image/report_notify.png")));
                    pnlimg.add(imgLabel);
                }else if(assign){
                    JLabel imgLabel = new JLabel(new ImageIcon(getClass().getResource("/Image/Task.png")));
                    pnlimg.add(imgLabel);
                }else{
                    ac = new AnimationCanvas();
                    pnlimg.add(ac);   
                }
                // Counts open alerts on the main screen object; close and the auto-hide listener
                // decrement it again.
                GlobalFields.obj.scrObj.alertcount += 1; 
                // Takes the lowest slot number not in use, starting at 1; e.g. with slots 1 and 3
                // taken, this alert gets 2 and fills the gap.
                synchronized (usedSlots) {
                    alertindex = 1;
                    while (usedSlots.contains(alertindex)) {
                        alertindex++;
                    }
                    usedSlots.add(alertindex);
                }
               
                // The maximum window bounds leave out areas such as task bars; hh is the bottom
                // edge of that area and ww its width.
                Rectangle maxBounds = ((GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds())); 
                hh = (int)maxBounds.getMaxY();
                ww = (int)maxBounds.getWidth();
                
                this.setSize(220, h);
                adjustlocation();
                this.setVisible(true);
                // Reminders and count alerts wait for a click; all others hide after 15 seconds.
                if(!reminder && !acceptedAlert){
                    rem.start();
                }   
                wani.start();
                // The canvas thread, if there is one, is started here; the canvas itself is
                // started by wactionListener once the dialog reaches full height.
                if(ac!=null && ac.bthread!=null)
                    ac.bthread.start();
            } catch(Exception e){
                System.out.println(e);
            }
           
    }
   /**
    * Auto-hide after 15 seconds: stops the animation, releases the count and the slot, stops the
    * timer so it acts once, and hides the dialog. Unlike close it leaves alertMap and alertObj
    * alone; those belong to the alert kinds for which this timer is never started.
    */
   ActionListener  actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
            if(ac!=null)
                ac.stop();
            GlobalFields.obj.scrObj.alertcount -= 1;
            synchronized (usedSlots) {
                usedSlots.remove(alertindex);
            }
            rem.stop();
            setVisible(false);
        }
    };
    
    /**
     * Grow step every 100 ms: below 60 pixels it adds 10 to h, repositions and resizes; at 60 or
     * more it fixes the height at 60, starts the animation, beeps once and stops the timer. From
     * 10 pixels this takes five growth ticks and a final one.
     */
    ActionListener  wactionListener = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
            if(getHeight()>=60){
                setSize(220, 60) ;
                setVisible(true);
                if(ac!=null)
                    ac.start();
                Toolkit.getDefaultToolkit().beep();
                wani.stop();
            }else{
                // h is updated before adjustlocation so the top is computed for the new height,
                // e.g. hh 1040, slot 1 and h 40 give y 1000, keeping the bottom edge in place.
                h= getHeight()+10;
                adjustlocation();
                setSize(220, h) ;
            }
        }
    }; 
    
       
    // Variables declaration - do not modify                     
    private javax.swing.JButton accept;
    private javax.swing.JLabel lblProgress;
    private javax.swing.JLabel lblclose;
    private javax.swing.JLabel lblduedate;
    private javax.swing.JLabel lbltitle;
    private javax.swing.JPanel pnlalert;
    private javax.swing.JPanel pnlimg;
    private javax.swing.JPanel pnlimg1;
    private javax.swing.JPanel pnltotodo;
    // End of variables declaration                   
    
    private void initComponents() {

        pnlalert = new javax.swing.JPanel();
        pnlimg = new javax.swing.JPanel();
        pnltotodo = new javax.swing.JPanel();
        lbltitle = new javax.swing.JLabel();
        lblclose = new javax.swing.JLabel();
        lblProgress = new javax.swing.JLabel();
        pnlimg1 = new javax.swing.JPanel();
        lblduedate = new javax.swing.JLabel();
        accept = new javax.swing.JButton();

        // The popup is undecorated, stays on top and never takes focus, so it appears without
        // pulling keyboard focus from the window in use.
        setAlwaysOnTop(true);
        setFocusable(false);
        setFocusableWindowState(false);
        setResizable(false);
        setUndecorated(true);
        pnlalert.setBackground(new java.awt.Color(204, 204, 204));
        pnlalert.setMinimumSize(new java.awt.Dimension(220, 100));
        // Clicking anywhere on the body opens the related item through closealert; entering it
        // checks whether the title needs a tooltip.
        pnlalert.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                pnlalertMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                pnlalertMouseEntered(evt);
            }
        });

        // Null layout: every child is placed by setBounds, and the constructors move pnlimg1,
        // lblduedate and lblProgress to suit each alert type.
        pnlalert.setLayout(null);

        pnlimg.setBackground(new java.awt.Color(230, 245, 252));
        pnlimg.setOpaque(false);
        pnlimg.setLayout(new java.awt.BorderLayout());

        pnlalert.add(pnlimg);
        pnlimg.setBounds(2, 20, 35, 35);

        pnltotodo.setBackground(new java.awt.Color(160, 189, 245));
        pnltotodo.setOpaque(false);
        pnltotodo.setPreferredSize(new java.awt.Dimension(100, 50));
        pnltotodo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                pnltotodoMouseClicked(evt);
            }
        });

        pnltotodo.setLayout(null);

        lbltitle.setBackground(new java.awt.Color(204, 255, 204));
        lbltitle.setFont(new java.awt.Font("Tahoma", 1, 10));
        lbltitle.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbltitle.setText("ToToDo");
        pnltotodo.add(lbltitle);
        lbltitle.setBounds(2, 0, 180, 17);

        // The close icon is the only click target that dismisses without opening anything; it
        // shows a hand cursor while hovered.
        lblclose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/close.gif")));
        lblclose.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblcloseMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblcloseMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblcloseMouseExited(evt);
            }
        });

        pnltotodo.add(lblclose);
        lblclose.setBounds(200, 0, 18, 18);

        pnlalert.add(pnltotodo);
        pnltotodo.setBounds(1, 2, 220, 17);

        lblProgress.setBackground(new java.awt.Color(230, 245, 252));
        lblProgress.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        lblProgress.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblProgressMouseClicked(evt);
            }
        });
        pnlalert.add(lblProgress);
        lblProgress.setBounds(36, 37, 185, 23);

        pnlimg1.setBackground(new java.awt.Color(230, 245, 252));
        pnlimg1.setOpaque(false);
        pnlimg1.setLayout(null);

        lblduedate.setBackground(new java.awt.Color(230, 245, 252));
        lblduedate.setInheritsPopupMenu(false);
        lblduedate.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        lblduedate.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblduedateMouseClicked(evt);
            }
        });

        pnlimg1.add(lblduedate);
        lblduedate.setBounds(5, 0, 150, 25);

        pnlalert.add(pnlimg1);
        pnlimg1.setBounds(10, 20, 150, 25);

        accept.setText("Accept");
        accept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                acceptActionPerformed(evt);
            }
        });

        pnlalert.add(accept);
        accept.setBounds(150, 20, 70, 23);

        getContentPane().add(pnlalert, java.awt.BorderLayout.CENTER);

        // pack gives a starting size that showAlert replaces with 220 by h.
        pack();
    }
    
    public void paintComponent(Graphics g) {
        int w = getWidth();
        int h1 = getHeight();
        super.paintComponents(g);
        GradientPaint gradientPaint = new GradientPaint(0, 0,Color.GRAY, w, h1, Color.white);
        if (g instanceof Graphics2D) {
            Graphics2D graphics2D = (Graphics2D) g;
            graphics2D.setPaint(gradientPaint);
            graphics2D.fillRect(0, 0, w, h);
        }
    }

    private void pnlalertMouseClicked(java.awt.event.MouseEvent evt) {                                      
        closealert();  
    }

     /**
      * Calls close directly, skipping the follow-up that closealert performs.
      */
     private void lblcloseMouseClicked(java.awt.event.MouseEvent evt) {                                      
        close();
    }  
    
    private void lblcloseMouseEntered(java.awt.event.MouseEvent evt) {                                      
        lblclose.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
    }
     
     private void lblcloseMouseExited(java.awt.event.MouseEvent evt) {                                      
        lblclose.setCursor(Cursor.getDefaultCursor());
    }

    private void pnltotodoMouseClicked(java.awt.event.MouseEvent evt) {                                      
        closealert();
    } 

    private void lblduedateMouseClicked(java.awt.event.MouseEvent evt) {
        closealert();
    }
    
    private void lblProgressMouseClicked(java.awt.event.MouseEvent evt) {                                      
        closealert();
    } 

    private void pnlalertMouseEntered(java.awt.event.MouseEvent evt) {                                      
        showtooltip();    
    }

    /**
     * Accept first closes the alert, which also restores the main window. It then walks a clone of
     * tasklist so the live map can change meanwhile; each task with type O, not LocalPublic and
     * status N has setBackColor(false, false) called on the TaskForm with the same TaskId in the
     * main window's centre panel. A failure on one entry is swallowed and the loop goes on.
     */
    private void acceptActionPerformed(java.awt.event.ActionEvent evt) {                                          
        closealert();
        Iterator it;
        HashMap hmap = (HashMap) GlobalFields.obj.tasklist.clone();
        it = hmap.keySet().iterator();
        while(it.hasNext()) {
            try {
                TaskProperties property = (TaskProperties) hmap.get(it.next());
                if(property.TaskType.equalsIgnoreCase("O") && !property.LocalPublic && property.Status.equals("N")) {
                        Component[] components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
                        int count = components.length;
                        for (int i = 0 ; i < count ; i ++) {
                            Object obj = components[i];
                            if (obj instanceof TaskForm) {
                                TaskForm frm = (TaskForm) obj;
                                if (frm.propertyObj.TaskId == property.TaskId) {
                                frm.setBackColor(false, false);
                            }
                        }
                    }
                }
            }catch(Exception e){}
        }
        
    }   
    
    /**
     * Dismisses the alert and releases what showAlert took: stops the animation, decrements the
     * alert count, returns the slot so a later alert can reuse that position, and stops the
     * auto-hide timer. Reminders also leave GlobalFields.alertMap, and the count alert clears
     * GlobalFields.alertObj.
     */
    public void close(){
        if(ac != null)
            ac.stop();
        GlobalFields.obj.scrObj.alertcount -= 1; 
        synchronized (usedSlots) {
            usedSlots.remove(alertindex);
        }
        rem.stop();
        setVisible(false);
        if(reminder)
            GlobalFields.alertMap.remove(tp.TaskId);
        if(acceptedAlert)
            GlobalFields.alertObj = null;
    }
    
    /**
     * Sets the title as its own tooltip only when its pixel width exceeds the label's width, that
     * is, when the text is clipped; shorter titles keep whatever tooltip they already had.
     */
    void showtooltip() {
        FontMetrics fm =     lblduedate.getFontMetrics(lblduedate.getFont());
        int adv = fm.stringWidth(lblduedate.getText());
        if (adv > lblduedate.getWidth()) {
            lblduedate.setToolTipText(lblduedate.getText());
            repaint();
        }
    }
    
    /**
     * Opens the task editor: an EditTask already in taskMap is reused and shown; otherwise a new
     * one is created and stored under the TaskId, with no setVisible call made here. In both cases
     * its task's ccount is set to pcount, and exceptions are swallowed.
     */
    void ShowTask() {
        try {
            if (GlobalFields.obj.taskMap.containsKey(tp.TaskId)) {
                EditTask editObj = (EditTask) GlobalFields.obj.taskMap.get(tp.TaskId);
                editObj.taskObj.ccount = pcount;
                editObj.setVisible(true);
            } else {
                EditTask editObj = new EditTask(tp.TaskId);
                editObj.taskObj.ccount = pcount;
                GlobalFields.obj.taskMap.put(tp.TaskId, editObj);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Closes the alert, then opens what it points to. The count alert restores the main window
     * from minimised. A report opens the task's ReportForm, created once per STaskId and
     * afterwards reused from reportfrm. Any other alert opens the task editor via ShowTask.
     */
    public void closealert(){
        try{
            close();       
            if (acceptedAlert){
                try{
                    GlobalFields.obj.scrObj.setExtendedState(Frame.NORMAL);
                    GlobalFields.obj.scrObj.setVisible(true);
                }catch(Exception e){}
            }else{
                if(report && !assign){ 
                   if (!assign) {
                    if (!GlobalFields.obj.reportfrm.containsKey(tp.STaskId)) {
                        ReportForm frm = new ReportForm(tp);
                        GlobalFields.obj.reportfrm.put(tp.STaskId, frm);
                        frm.setVisible(true);
                    }else {
                        ReportForm frm =GlobalFields.obj.reportfrm.get(tp.STaskId);
                     frm.setVisible(true);
                    }
                   }
                }else {
                  ShowTask();
                }
            }  
        }catch(Exception  e){}
     }
     /**
      * Puts the right edge at ww and the bottom at hh, raised 60 pixels for each slot below this
      * one; e.g. hh 1040, ww 1920, width 220, slot 3, h 60 give ha 120, x 1700 and y 860. The
      * dialog first moves to the previous x and y, then to the new position, and is made visible.
      */
     public void adjustlocation(){ 
         try{
             int ha=0;
             if(alertindex > 1){
                 ha = 60 * (alertindex -1);
             }
             setLocation(x, y);
             x = ww- getWidth();
             y = hh - h -ha ;  
             setLocation(x, y);
             setVisible(true);
         }catch(Exception e){}
     }
}
