/*
 * Shows an undecorated dialog for setting one task's reminders: a fixed date and time, intervals
 * before or after the start and due dates, and a repeat interval while the task's status is R or
 * P. The constructor builds the widgets, adds the date-time editor, drops rows that cannot apply
 * to the task, sizes the window to the rows left and fills the controls from the stored reminder.
 * Saving checks the date-time, then either adds a new TaskReminder or updates the stored one in
 * GlobalFields.obj.ReminderTasklist, writes it through Tdb, sends it to the server when connected
 * and replaces the task's RmdTimer. Shared state lives in GlobalFields.obj maps keyed by the task
 * id, and every path that hides the dialog also removes the task's reminderfrm entry.
 */
package Reminder;

import Calendar.DateTime;
import Calendar.IconItem;

import ClientMain.GlobalFields;
import ClientMain.MonthCalculation;

import Form.RoundedCornerBorder;

import TaskManage.TaskForm;
import TaskManage.TaskProperties;

import TimeLine.DatePick;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Dialog for one task: tpp supplies the task's ids, title, dates and status, and obj is the task
 * form whose reminder icon is set or cleared as the reminder changes.
 */
public class ReminderTask extends javax.swing.JDialog {

    public TaskForm obj;
    /**
     * Count of rows the reminder grid keeps; validatereminder grows it from 1 and then uses it for
     * both the dialog height and the GridLayout row count.
     */
    public int cc;
    /**
     * Point reused by getLocation on each drag step, so repeated drag events refill the same
     * object.
     */
    private Point location;
    /**
     * Title-bar press event; its offsets anchor every later drag step in SetFramePosition.
     */
    private MouseEvent pressed;
    private MouseEvent currentEvent;
    public TaskProperties tpp;
    /**
     * Calendar popup, created anew on each left click of downArrow1 and bound to p1.
     */
    public DatePick dPicker;
    public JLabel downArrow1;
    /**
     * Date-time editor in the on-time row; its text fields are read back by savereminder and
     * getdatepanel.
     */
    public DateTime p1;
    /**
     * _date, _year, _hour, _min and _month hold the last values parsed from p1 by getdatepanel;
     * _hour is in 12-hour form.
     */
    private int _date;
    private int _year;
    /**
     * 0 for AM and 1 for PM, the same values as Calendar.AM and Calendar.PM, so it can be set
     * straight into the AM_PM field.
     */
    private int am;
    private int _hour;
    private int _min;
    private String _month;
    /**
     * java.sql.Date copy of condate passed to the local table calls; null when the date fields are
     * blank, or when on-time is unchecked during an update.
     */
    private java.sql.Date Ondate;
    /**
     * Moment built by getdatepanel; savereminder checks it is ahead of now and the add or update
     * path stores it as OnTime, so getdatepanel must run before either.
     */
    private GregorianCalendar condate;
    /**
     * Last centred position computed by setDialogLocation.
     */
    private int x;
    private int y;

    /**
     * Order matters: initComponents creates pnlontime before datedesign adds p1 to it,
     * validatereminder removes rows and sets the final size before setDialogLocation centres by
     * that size, and loadreminder runs last because it needs p1 and finds the stored entry only if
     * validatereminder did not just delete an expired one.
     */
    public ReminderTask(TaskProperties trn, TaskForm torm) {
        tpp = trn;
        obj = torm;
        initComponents();
        datedesign();
        setFont();
        // The HTML underlines the letter of the Alt shortcut bound below.
        String savetxt = "<html><body><u>S</u>ave</body></html>";
        String canceltxt = "<html><body><u>C</u>ancel</body></html>";
        btnsave.setText(savetxt);
        btncancel.setText(canceltxt);
        String osname = System.getProperty("os.name");
        // Outside Windows the buttons are widened from 80 to 90 pixels at the same x positions.
        if (!osname.startsWith("Windows")) {
            btnsave.setBounds(115, 5, 90, 23);
            btncancel.setBounds(205, 5, 90, 23);
        }

        //Save Key
        KeyStroke ctrls = KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK);
        btnsave.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ctrls, "save");
        btnsave.getActionMap().put("save", new AbstractAction("save") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                savereminder();
            }
        });

        //Cancel Key
        KeyStroke ctrlc = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK);
        btncancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ctrlc, "cancel");
        btncancel.getActionMap().put("cancel", new AbstractAction("cancel") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                cancelreminder();
            }
        });

        //Escape Key
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        btncancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(esc, "escape");
        btncancel.getActionMap().put("escape", new AbstractAction("escape") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                cancelreminder();
            }
        });
        validatereminder();
        loadreminder();
        setDialogLocation(GlobalFields.obj.scrObj);
    }

    /**
     * Outside Windows replaces the fonts of the check boxes and combo boxes with
     * GlobalFields.fonts; on Windows nothing changes.
     */
    void setFont(){
        String osname = System.getProperty("os.name");
        if (!osname.startsWith("Windows")) {
            cboadue.setFont(GlobalFields.fonts);
            cboastart.setFont(GlobalFields.fonts);
            cbobdue.setFont(GlobalFields.fonts);
            cbobstart.setFont(GlobalFields.fonts);
            cbostatus.setFont(GlobalFields.fonts);
            chkadue.setFont(GlobalFields.fonts);
            chkastart.setFont(GlobalFields.fonts);
            chkbdue.setFont(GlobalFields.fonts);
            chkbstart.setFont(GlobalFields.fonts);
            chkontime.setFont(GlobalFields.fonts);
            chkstatus.setFont(GlobalFields.fonts);
        }
    }
    
    /**
     * Centres the dialog over the frame using the dialog's current size, e.g. a frame at x 100
     * with width 800 and a dialog 310 wide gives x = 100 + (800 - 310) / 2 = 345; a dialog wider
     * than the frame gets a negative offset.
     */
    private void setDialogLocation(Frame f) {
        Rectangle bounds = f.getBounds();
        x = bounds.x + (bounds.width - getSize().width) / 2;
        y = bounds.y + (bounds.height - getSize().height) / 2;
        setLocation(x, y);
    }

    /**
     * Builds a header with the task title and close icon, a six-row grid of reminder rows whose
     * children sit at absolute positions, and a button bar at the bottom.
     */
    private void initComponents() {

        pnlbtn1 = new javax.swing.JPanel();
        pnlicons = new javax.swing.JPanel();
        lblclose = new javax.swing.JLabel();
        lbltask = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        pnlreminder = new javax.swing.JPanel();
        pnlontime = new javax.swing.JPanel();
        chkontime = new javax.swing.JCheckBox();
        lblontime = new javax.swing.JLabel();
        pnlbstart = new javax.swing.JPanel();
        cbobstart = new javax.swing.JComboBox();
        chkbstart = new javax.swing.JCheckBox();
        lblbstart = new javax.swing.JLabel();
        pnlastart = new javax.swing.JPanel();
        chkastart = new javax.swing.JCheckBox();
        cboastart = new javax.swing.JComboBox();
        lblastart = new javax.swing.JLabel();
        pnladue = new javax.swing.JPanel();
        chkadue = new javax.swing.JCheckBox();
        cboadue = new javax.swing.JComboBox();
        lbladue = new javax.swing.JLabel();
        pnlbdue = new javax.swing.JPanel();
        chkbdue = new javax.swing.JCheckBox();
        cbobdue = new javax.swing.JComboBox();
        lblbdue = new javax.swing.JLabel();
        pnlprogress = new javax.swing.JPanel();
        chkstatus = new javax.swing.JCheckBox();
        cbostatus = new javax.swing.JComboBox();
        lblevery = new javax.swing.JLabel();
        lblstatus = new javax.swing.JLabel();
        pnlbtn = new javax.swing.JPanel();
        btnsave = new javax.swing.JButton();
        btncancel = new javax.swing.JButton();

        setResizable(false);
        // With no window decorations, the header panel handles dragging and lblclose handles
        // closing.
        setUndecorated(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        pnlbtn1.setBackground(new java.awt.Color(237, 237, 237));
        pnlbtn1.setPreferredSize(new java.awt.Dimension(30, 30));
        pnlbtn1.setLayout(new java.awt.BorderLayout());

        pnlicons.setBackground(new java.awt.Color(237, 237, 237));
        pnlicons.setPreferredSize(new java.awt.Dimension(30, 30));
        pnlicons.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                pnliconsMousePressed(evt);
            }
        });
        pnlicons.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                pnliconsMouseDragged(evt);
            }
        });
        pnlicons.setLayout(new java.awt.BorderLayout());

        lblclose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/emailchecker_notifierClose.gif")));
        lblclose.setToolTipText("Close");
        lblclose.setPreferredSize(new java.awt.Dimension(20, 14));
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
        pnlicons.add(lblclose, java.awt.BorderLayout.LINE_END);

        lbltask.setFont(new java.awt.Font("Verdana", 0, 11));
        pnlicons.add(lbltask, java.awt.BorderLayout.CENTER);
        pnlicons.add(jSeparator1, java.awt.BorderLayout.SOUTH);

        pnlbtn1.add(pnlicons, java.awt.BorderLayout.NORTH);

        pnlreminder.setBackground(new java.awt.Color(237, 237, 237));
        pnlreminder.setPreferredSize(new java.awt.Dimension(0, 0));
        pnlreminder.setRequestFocusEnabled(false);
        // Six rows match the six row panels added below; validatereminder replaces this layout
        // once rows are removed.
        pnlreminder.setLayout(new java.awt.GridLayout(6, 0));

        pnlontime.setBackground(new java.awt.Color(237, 237, 237));
        pnlontime.setPreferredSize(new java.awt.Dimension(30, 30));
        // A null layout means each setBounds call below fixes its child's position; datedesign
        // places the date editor in this row the same way.
        pnlontime.setLayout(null);

        chkontime.setText("jCheckBox1");
        chkontime.setOpaque(false);
        pnlontime.add(chkontime);
        chkontime.setBounds(5, 4, 20, 23);

        lblontime.setFont(new java.awt.Font("Verdana", 0, 11));
        lblontime.setText("On ");
        pnlontime.add(lblontime);
        lblontime.setBounds(30, 10, 20, 15);

        pnlreminder.add(pnlontime);

        pnlbstart.setBackground(new java.awt.Color(237, 237, 237));
        pnlbstart.setPreferredSize(new java.awt.Dimension(30, 30));
        pnlbstart.setLayout(null);

        cbobstart.setFont(new java.awt.Font("Verdana", 0, 11));
        // Every interval combo offers the same 24 choices, and the selected string itself, not its
        // index, is what gets stored.
        cbobstart.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"5 minutes", "10 minutes", "15 minutes", "30 minutes", "45 minutes", "1 hour", "2 hours", "3 hours", "4 hours", "5 hours", "6 hours", "7 hours", "8 hours", "9 hours", "10 hours", "11 hours", "12 hours", "18 hours", "1 day", "2 days", "3 days", "4 days", "1 week", "2 weeks"}));
        pnlbstart.add(cbobstart);
        cbobstart.setBounds(30, 4, 85, 21);

        chkbstart.setText("jCheckBox1");
        chkbstart.setOpaque(false);
        pnlbstart.add(chkbstart);
        chkbstart.setBounds(5, 4, 20, 23);

        lblbstart.setFont(new java.awt.Font("Verdana", 0, 11));
        lblbstart.setText(" before Start Date");
        pnlbstart.add(lblbstart);
        lblbstart.setBounds(120, 8, 140, 15);

        pnlreminder.add(pnlbstart);

        pnlastart.setBackground(new java.awt.Color(237, 237, 237));
        pnlastart.setPreferredSize(new java.awt.Dimension(30, 30));
        pnlastart.setLayout(null);

        chkastart.setText("jCheckBox1");
        chkastart.setOpaque(false);
        pnlastart.add(chkastart);
        chkastart.setBounds(5, 5, 20, 23);

        cboastart.setFont(new java.awt.Font("Verdana", 0, 11));
        cboastart.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"5 minutes", "10 minutes", "15 minutes", "30 minutes", "45 minutes", "1 hour", "2 hours", "3 hours", "4 hours", "5 hours", "6 hours", "7 hours", "8 hours", "9 hours", "10 hours", "11 hours", "12 hours", "18 hours", "1 day", "2 days", "3 days", "4 days", "1 week", "2 weeks"}));
        cboastart.setPreferredSize(new java.awt.Dimension(89, 22));
        pnlastart.add(cboastart);
        cboastart.setBounds(30, 5, 85, 22);

        lblastart.setFont(new java.awt.Font("Verdana", 0, 11));
        lblastart.setText(" after Start Date");
        pnlastart.add(lblastart);
        lblastart.setBounds(120, 7, 140, 15);

        pnlreminder.add(pnlastart);

        pnladue.setBackground(new java.awt.Color(237, 237, 237));
        pnladue.setPreferredSize(new java.awt.Dimension(30, 30));
        pnladue.setLayout(null);

        chkadue.setText("jCheckBox1");
        chkadue.setOpaque(false);
        pnladue.add(chkadue);
        chkadue.setBounds(5, 5, 20, 23);

        cboadue.setFont(new java.awt.Font("Verdana", 0, 11));
        cboadue.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"5 minutes", "10 minutes", "15 minutes", "30 minutes", "45 minutes", "1 hour", "2 hours", "3 hours", "4 hours", "5 hours", "6 hours", "7 hours", "8 hours", "9 hours", "10 hours", "11 hours", "12 hours", "18 hours", "1 day", "2 days", "3 days", "4 days", "1 week", "2 weeks"}));
        pnladue.add(cboadue);
        cboadue.setBounds(30, 5, 85, 21);

        lbladue.setFont(new java.awt.Font("Verdana", 0, 11));
        lbladue.setText(" after Due Date");
        pnladue.add(lbladue);
        lbladue.setBounds(120, 7, 140, 15);

        pnlreminder.add(pnladue);

        pnlbdue.setBackground(new java.awt.Color(237, 237, 237));
        pnlbdue.setPreferredSize(new java.awt.Dimension(30, 30));
        pnlbdue.setLayout(null);

        chkbdue.setText("jCheckBox1");
        chkbdue.setOpaque(false);
        pnlbdue.add(chkbdue);
        chkbdue.setBounds(5, 5, 20, 23);

        cbobdue.setFont(new java.awt.Font("Verdana", 0, 11));
        cbobdue.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"5 minutes", "10 minutes", "15 minutes", "30 minutes", "45 minutes", "1 hour", "2 hours", "3 hours", "4 hours", "5 hours", "6 hours", "7 hours", "8 hours", "9 hours", "10 hours", "11 hours", "12 hours", "18 hours", "1 day", "2 days", "3 days", "4 days", "1 week", "2 weeks"}));
        pnlbdue.add(cbobdue);
        cbobdue.setBounds(30, 5, 85, 21);

        lblbdue.setFont(new java.awt.Font("Verdana", 0, 11));
        lblbdue.setText(" before Due Date");
        pnlbdue.add(lblbdue);
        lblbdue.setBounds(120, 7, 140, 15);

        pnlreminder.add(pnlbdue);

        pnlprogress.setBackground(new java.awt.Color(237, 237, 237));
        pnlprogress.setPreferredSize(new java.awt.Dimension(30, 30));
        pnlprogress.setLayout(null);

        chkstatus.setText("jCheckBox1");
        chkstatus.setOpaque(false);
        pnlprogress.add(chkstatus);
        chkstatus.setBounds(5, 5, 20, 23);

        cbostatus.setFont(new java.awt.Font("Verdana", 0, 11));
        cbostatus.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"5 minutes", "10 minutes", "15 minutes", "30 minutes", "45 minutes", "1 hour", "2 hours", "3 hours", "4 hours", "5 hours", "6 hours", "7 hours", "8 hours", "9 hours", "10 hours", "11 hours", "12 hours", "18 hours", "1 day", "2 days", "3 days", "4 days", "1 week", "2 weeks"}));
        pnlprogress.add(cbostatus);
        // This row's combo starts further right to leave room for the Every label.
        cbostatus.setBounds(65, 5, 85, 21);

        lblevery.setFont(new java.awt.Font("Verdana", 0, 11));
        lblevery.setText("Every");
        pnlprogress.add(lblevery);
        lblevery.setBounds(30, 9, 33, 15);

        lblstatus.setFont(new java.awt.Font("Verdana", 0, 11));
        lblstatus.setText("while in Progress Status");
        pnlprogress.add(lblstatus);
        lblstatus.setBounds(155, 8, 137, 15);

        pnlreminder.add(pnlprogress);

        pnlbtn1.add(pnlreminder, java.awt.BorderLayout.CENTER);

        pnlbtn.setBackground(new java.awt.Color(237, 237, 237));
        pnlbtn.setPreferredSize(new java.awt.Dimension(30, 30));
        pnlbtn.setLayout(null);

        btnsave.setFont(new java.awt.Font("Verdana", 0, 11));
        btnsave.setText("Save");
        btnsave.setPreferredSize(new java.awt.Dimension(63, 23));
        btnsave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnsaveActionPerformed(evt);
            }
        });
        pnlbtn.add(btnsave);
        btnsave.setBounds(115, 5, 80, 23);

        btncancel.setFont(new java.awt.Font("Verdana", 0, 11));
        btncancel.setText("Cancel");
        btncancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btncancelActionPerformed(evt);
            }
        });
        pnlbtn.add(btncancel);
        btncancel.setBounds(205, 5, 80, 23);

        pnlbtn1.add(pnlbtn, java.awt.BorderLayout.SOUTH);

        getContentPane().add(pnlbtn1, java.awt.BorderLayout.CENTER);

        // pack gives only a provisional size; validatereminder overrides it with setBounds.
        pack();
    }

    /**
     * Only left-button clicks close; the dialog is hidden, not disposed, and the task's
     * reminderfrm entry is dropped without saving.
     */
    private void lblcloseMouseClicked(java.awt.event.MouseEvent evt) {
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            this.setVisible(false);
            GlobalFields.obj.reminderfrm.remove(tpp.TaskId);
        }
    }

    private void pnliconsMouseDragged(MouseEvent evt) {
        currentEvent = evt;
        SetFramePosition();
    }

    private void pnliconsMousePressed(java.awt.event.MouseEvent evt) {
        // Stored so SetFramePosition can keep the same grab offset while dragging.
        pressed = evt;
    }

    private void lblcloseMouseEntered(java.awt.event.MouseEvent evt) {
        lblclose.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void lblcloseMouseExited(java.awt.event.MouseEvent evt) {
        lblclose.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Adds the date-time editor, seeded with the current time, and the calendar icon to the
     * on-time row; hh gives a 12-hour hour and a the AM/PM marker that getdatepanel reads back
     * later. Any exception is ignored and setup stops at that step.
     */
    public void datedesign() {
        try {
            java.util.Date dateObj = new java.util.Date();
            String month = new SimpleDateFormat("MMM").format(dateObj);
            String date = new SimpleDateFormat("dd").format(dateObj);
            String year = new SimpleDateFormat("yyyy").format(dateObj);
            String hour = new SimpleDateFormat("hh").format(dateObj);
            String minute = new SimpleDateFormat("mm").format(dateObj);
            String _am = new SimpleDateFormat("a").format(dateObj);
            IconItem item = new IconItem(month, date, year, hour, minute, _am);
            p1 = new DateTime(item, 1, tpp.TaskId);
            p1.setReminder(true);
            p1.enabledate();
            p1.applyfont();
            pnlontime.add(p1);
            // p1 sits right of the On label at x 49, and its 147-pixel width puts the calendar
            // icon immediately after it at x 196.
            p1.setBounds(49, 5, 147, 20);
            downArrow1 = new JLabel(new ImageIcon(getClass().getResource("/Image/calendar.gif")));
            pnlontime.add(downArrow1);
            downArrow1.setBounds(196, 5, 20, 20);
            downArrow1.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                    if ((me.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                        // A new picker is made on each click and placed under p1: p1 is 20 pixels
                        // tall, so y + 21 leaves a one-pixel gap.
                        dPicker = new DatePick(p1, tpp.TaskId);
                        int x = p1.getLocationOnScreen().x;
                        int y = p1.getLocationOnScreen().y;
                        dPicker.hideTomorrow();
                        dPicker.setBounds(x, y + 21, 200, 210);
                        dPicker.setVisible(true);
                        dPicker.requestFocus();
                    }
                }

                public void mouseEntered(MouseEvent me) {
                    downArrow1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Checks only when on-time is checked: an hour of "--" is refused and a time before now is
     * refused, each returning with the dialog still open; otherwise the dialog hides, the reminder
     * is stored through addreminder and the reminderfrm entry is dropped.
     */
    public void savereminder() {
        java.util.Date now = new java.util.Date();
        if (chkontime.isSelected() == true) {
            if (p1.hour.getText().trim().equals("--")) {
                JOptionPane.showMessageDialog(this, "Invalid hour!", "Reminder", JOptionPane.PLAIN_MESSAGE);
                return;
            } else {
                if (p1.minute.getText().trim().equals("--")) {
                    // Writing "00" into the editor before parsing makes the minute parse succeed
                    // and puts the reminder on the hour.
                    p1.minute.setText("00");
                }
                // Also sets condate, which addreminderlist reads as OnTime, so the check and the
                // stored value use the same moment.
                getdatepanel();
                java.util.Date odate = new java.sql.Date(condate.getTimeInMillis());
                // before is strict, so only moments earlier than the current millisecond are
                // refused.
                if (odate.before(now)){
                    JOptionPane.showMessageDialog(this, "Please select a future date/time", "Reminder", JOptionPane.PLAIN_MESSAGE);
                    return;
                }
            }
        }
        this.setVisible(false);
        addreminder();
        GlobalFields.obj.reminderfrm.remove(tpp.TaskId);
    }

    private void btnsaveActionPerformed(java.awt.event.ActionEvent evt) {
        savereminder();
    }

    /**
     * Discards edits: nothing is written, the dialog is hidden and its reminderfrm entry removed.
     */
    public void cancelreminder() {
        this.setVisible(false);
        GlobalFields.obj.reminderfrm.remove(tpp.TaskId);
    }

    private void btncancelActionPerformed(java.awt.event.ActionEvent evt) {
        cancelreminder();
    }

    /**
     * Closing through the window system drops the reminderfrm entry without saving.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        GlobalFields.obj.reminderfrm.remove(tpp.TaskId);
    }

    /**
     * Keeps the grab point under the cursor: window at (400, 300), press at (10, 5) and drag at
     * (30, 12) gives (400 - 10 + 30, 300 - 5 + 12) = (420, 307).
     */
    void SetFramePosition() {
        location = getLocation(location);
        int x = location.x - pressed.getX() + currentEvent.getX();
        int y = location.y - pressed.getY() + currentEvent.getY();
        setLocation(x, y);
    }

    /**
     * Acts only when the task has a stored reminder: it resets the five interval rows, clears the
     * form's icon, deletes the local row by both ids, removes the entries from ReminderTasklist,
     * reminderfrm and rmdtimerfrm, cancels the timer and hides the dialog. Any exception stops the
     * remaining steps silently.
     */
    public void deletereminder() {
        try {
            if (GlobalFields.obj.ReminderTasklist.containsKey(tpp.TaskId)) {
                chkastart.setSelected(false);
                cboastart.setSelectedIndex(0);
                chkbstart.setSelected(false);
                cbobstart.setSelectedIndex(0);
                chkbdue.setSelected(false);
                cbobdue.setSelectedIndex(0);
                chkadue.setSelected(false);
                cboadue.setSelectedIndex(0);
                chkstatus.setSelected(false);
                cbostatus.setSelectedIndex(0);
                obj.deleteremindericon();
                GlobalFields.obj.Tdb.DeleteReminderTaskTable(tpp.TaskId, tpp.STaskId);
                GlobalFields.obj.ReminderTasklist.remove(tpp.TaskId);
                GlobalFields.obj.reminderfrm.remove(tpp.TaskId);
                // The timer is fetched and cancelled before its map entry is removed, after which
                // this code holds no reference to it.
                RmdTimer rmd = GlobalFields.obj.rmdtimerfrm.get(tpp.TaskId);
                rmd.canceltimer();
                GlobalFields.obj.rmdtimerfrm.remove(tpp.TaskId);
                this.setVisible(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the title, then decides which rows the task can use and counts them in cc; removed rows
     * leave pnlreminder, so the new GridLayout and the height both follow cc.
     */
    public void validatereminder() {
        try {
            lbltask.setText(" " + tpp.Title + " - Reminder");
            java.util.Date now = new java.util.Date();
            // 1 counts the on-time row, which is never removed.
            cc = 1;
            try {
                // Any failure here, such as no stored entry or a null OnTime, lands in the catch
                // and clears the on-time box.
                TaskReminder trr = GlobalFields.obj.ReminderTasklist.get(tpp.TaskId);
                java.util.Date odate = new java.sql.Date(trr.OnTime.getTimeInMillis());
                // A past on-time moment clears the box and cancels the timer's otimer; if every
                // other field is blank too, and unset fields are saved as a single space that
                // trims to "", the reminder is removed from the form, the local table and all
                // three maps.
                if (odate.before(now)) {
                    chkontime.setSelected(false);
                    RmdTimer rm = GlobalFields.obj.rmdtimerfrm.get(tpp.TaskId);
                    rm.otimer.cancel();
                    if (trr.AfterDueTime.trim().equals("") && trr.AfterStartTime.trim().equals("") && trr.BeforeDueTime.trim().equals("") && trr.BeforeStartTime.trim().equals("") && trr.ProgressStatus.trim().equals("")) {
                        obj.deleteremindericon();
                        GlobalFields.obj.Tdb.DeleteReminderTaskTable(tpp.TaskId, tpp.STaskId);
                        GlobalFields.obj.ReminderTasklist.remove(tpp.TaskId);
                        GlobalFields.obj.rmdtimerfrm.remove(tpp.TaskId);
                        GlobalFields.obj.reminderfrm.remove(tpp.TaskId);
                    }
                }
            } catch (Exception e) {
                chkontime.setSelected(false);
            }

            // Without a start date neither start-relative row applies.
            if (tpp.startdate == null) {
                chkastart.setSelected(false);
                cboastart.setSelectedIndex(0);
                chkbstart.setSelected(false);
                cbobstart.setSelectedIndex(0);
                pnlreminder.remove(pnlastart);
                pnlreminder.remove(pnlbstart);
            } else {
                java.util.Date ddate = new java.sql.Date(tpp.startdate.getTimeInMillis());
                // Start already passed: the after-start row stays only under 14 whole days, e.g. 3
                // days 5 hours ago gives diff / 86400000 = 3 and keeps it, while 20 days ago
                // removes it.
                if (now.after(ddate)) {
                    long diff = now.getTime() - tpp.startdate.getTimeInMillis();
                    long datediff = diff / (24 * 60 * 60 * 1000);
                    if (datediff < 14) {
                        cboastart.setSelectedIndex(0);
                        cc++;
                    } else {
                        cboastart.setSelectedIndex(0);
                        pnlreminder.remove(pnlastart);
                    }
                }

                // Start still ahead: the block above was skipped, so both start rows stay and cc
                // gains 2; once the start has passed the before-start row goes.
                if (ddate.after(now)) {
                    cbobstart.setSelectedIndex(0);
                    cc += 2;
                } else {
                    chkbstart.setSelected(false);
                    cbobstart.setSelectedIndex(0);
                    pnlreminder.remove(pnlbstart);
                }
            }

            // Without a due date both due-relative rows are hidden and removed.
            if (tpp.duedate == null) {
                pnladue.setVisible(false);
                pnlbdue.setVisible(false);
                pnlreminder.remove(pnladue);
                pnlreminder.remove(pnlbdue);
            } else {
                java.util.Date ddate = new java.sql.Date(tpp.duedate.getTimeInMillis());
                // Same 14-whole-day rule as the start date, applied to the after-due row.
                if (now.after(ddate)) {
                    long diff = now.getTime() - tpp.duedate.getTimeInMillis();
                    long datediff = diff / (24 * 60 * 60 * 1000);
                    if (datediff < 14) {
                        cboadue.setSelectedIndex(0);
                        pnladue.setVisible(true);
                        cc++;
                    } else {
                        cboadue.setSelectedIndex(0);
                        pnladue.setVisible(false);
                        pnlreminder.remove(pnladue);
                    }
                }

                // A due date still ahead keeps both due rows, counting 2.
                if (ddate.after(now)) {
                    cbobdue.setSelectedIndex(0);
                    pnlbdue.setVisible(true);
                    cc += 2;
                } else {
                    chkbdue.setSelected(false);
                    cbobdue.setSelectedIndex(0);
                    pnlreminder.remove(pnlbdue);
                }
            }

            // The progress row applies only to status R or P, compared without case.
            if (tpp.Status.equalsIgnoreCase("R") || tpp.Status.equalsIgnoreCase("P")) {
                cbostatus.setSelectedIndex(0);
                pnlprogress.setVisible(true);
                cc++;
            } else {
                chkstatus.setSelected(false);
                cbostatus.setSelectedIndex(0);
                pnlprogress.setVisible(false);
                pnlreminder.remove(pnlprogress);
            }

            // Height by row count, e.g. start ahead, due 3 days past and status P give cc = 1 + 2
            // + 1 + 1 = 5 and a height of 215; the width stays 310.
            if (cc == 1) {
                this.setBounds(this.getX(), this.getY(), 310, 105);
            } else if (cc == 2) {
                this.setBounds(this.getX(), this.getY(), 310, 135);
            } else if (cc == 3) {
                this.setBounds(this.getX(), this.getY(), 310, 165);
            } else if (cc == 4) {
                this.setBounds(this.getX(), this.getY(), 310, 190);
            } else if (cc == 5) {
                this.setBounds(this.getX(), this.getY(), 310, 215);
            } else if (cc == 6) {
                this.setBounds(this.getX(), this.getY(), 310, 245);
            }
            // The row count now equals the panels left in pnlreminder, so each remaining row gets
            // an equal share of the height.
            pnlreminder.setLayout(new java.awt.GridLayout(cc, 0));

            try {
                // The rounded outline uses the size just set, so it must follow setBounds; where
                // shaped windows are unsupported the exception is caught and the window stays
                // rectangular.
                Shape shape = new RoundRectangle2D.Float(0, 0, this.getWidth(), this.getHeight(), 15, 15);
                // GlobalFields.version chooses between the AWTUtilities call and Window.setShape.
                if(GlobalFields.version <17)
                    com.sun.awt.AWTUtilities.setWindowShape(this, shape);
                else
                    this.setShape(shape);
            } catch (UnsupportedOperationException ue) {
            }
            RoundedCornerBorder reminderBorder = new RoundedCornerBorder();
            pnlbtn1.setBorder(reminderBorder);
        } catch (Exception e) {
        }
    }

    /**
     * Unchecks the five interval rows, then, if the task has a stored reminder, checks each
     * interval whose stored text is not blank, selects that text in its combo and shows any stored
     * on-time in p1.
     */
    public void loadreminder() {
        try {
            chkadue.setSelected(false);
            cboadue.setSelectedItem("0 minutes");
            chkbdue.setSelected(false);
            cbobdue.setSelectedItem("0 minutes");
            chkbstart.setSelected(false);
            cbobstart.setSelectedItem("0 minutes");
            chkastart.setSelected(false);
            cboastart.setSelectedItem("0 minutes");
            chkstatus.setSelected(false);
            cbostatus.setSelectedItem("0 minutes");
            if (GlobalFields.obj.ReminderTasklist.containsKey(tpp.TaskId)) {
                TaskReminder trr = GlobalFields.obj.ReminderTasklist.get(tpp.TaskId);
                if (!trr.AfterDueTime.trim().equals("")) {
                    chkadue.setSelected(true);
                    cboadue.setSelectedItem(trr.AfterDueTime.trim());
                }
                if (trr.OnTime != null) {
                    // The on-time box is checked only while the stored moment is still ahead; the
                    // editor is filled either way.
                    chkontime.setSelected(!trr.OnTime.getTime().before(new java.util.Date()));
                    java.sql.Date ondate = new java.sql.Date(trr.OnTime.getTimeInMillis());
                    String month = new SimpleDateFormat("MMM").format(ondate);
                    // Date and minute come from Calendar fields without padding, so minute 5
                    // becomes "5", while hh pads the hour to two digits in 12-hour form.
                    String date = Integer.toString(trr.OnTime.get(Calendar.DATE));
                    String year = Integer.toString(trr.OnTime.get(Calendar.YEAR));
                    String hour = new SimpleDateFormat("hh").format(trr.OnTime.getTime());
                    String minute = Integer.toString(trr.OnTime.get(Calendar.MINUTE));
                    String amm = new SimpleDateFormat("a").format(ondate);
                    IconItem item = new IconItem(month, date, year, hour, minute, amm);
                    p1.setIconItem(item);
                    p1.setDate(true, 1);
                }
                if (!trr.BeforeDueTime.trim().equals("")) {
                    chkbdue.setSelected(true);
                    cbobdue.setSelectedItem(trr.BeforeDueTime.trim());
                }
                if (!trr.BeforeStartTime.trim().equals("")) {
                    chkbstart.setSelected(true);
                    cbobstart.setSelectedItem(trr.BeforeStartTime.trim());
                }
                if (!trr.AfterStartTime.trim().equals("")) {
                    chkastart.setSelected(true);
                    cboastart.setSelectedItem(trr.AfterStartTime.trim());
                }

                if (!trr.ProgressStatus.trim().equals("")) {
                    chkstatus.setSelected(true);
                    cbostatus.setSelectedItem(trr.ProgressStatus.trim());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the whole reminder as JSON with Id 34 and an array R in fixed order: server task id,
     * user id, before-start, after-start, before-due, after-due, progress interval, then the
     * on-time in epoch milliseconds or null. Unset intervals go out as the single-space strings
     * set in addreminderlist.
     */
    void sendremindertoserver(TaskReminder trr) {
        JSONObject aobj = new JSONObject();
        aobj.put("Id", 34);
        JSONArray arr = new JSONArray();
        arr.add(tpp.STaskId);
        arr.add(tpp.UserId);
        arr.add(trr.BeforeStartTime);
        arr.add(trr.AfterStartTime);
        arr.add(trr.BeforeDueTime);
        arr.add(trr.AfterDueTime);
        arr.add(trr.ProgressStatus);
        if (trr.OnTime != null) {
            arr.add(trr.OnTime.getTimeInMillis());
        } else {
            arr.add(null);
        }
        aobj.put("R", arr);
        GlobalFields.obj.ConnectionObj.pack(aobj.toJSONString());
    }

    /**
     * Same payload layout as sendremindertoserver, but with Id 57.
     */
    void updateremindertoserver(TaskReminder trr) {
        JSONObject uobj = new JSONObject();
        uobj.put("Id", 57);
        JSONArray arr = new JSONArray();
        arr.add(tpp.STaskId);
        arr.add(tpp.UserId);
        arr.add(trr.BeforeStartTime);
        arr.add(trr.AfterStartTime);
        arr.add(trr.BeforeDueTime);
        arr.add(trr.AfterDueTime);
        arr.add(trr.ProgressStatus);
        if (trr.OnTime != null) {
            arr.add(trr.OnTime.getTimeInMillis());
        } else {
            arr.add(null);
        }
        uobj.put("R", arr);
        GlobalFields.obj.ConnectionObj.pack(uobj.toJSONString());
    }

    /**
     * Builds a new TaskReminder from the checked rows; an unchecked row is stored as a single
     * space, which the loaders treat as blank after trim.
     */
    public void addreminderlist() {
        boolean remset = false;
        try {
            TaskReminder tr = new TaskReminder();
            if (chkbstart.isSelected()) {
                remset = true;
                tr.BeforeStartTime = cbobstart.getSelectedItem().toString();
            } else {
                tr.BeforeStartTime = " ";
            }
            if (chkastart.isSelected()) {
                remset = true;
                tr.AfterStartTime = cboastart.getSelectedItem().toString();
            } else {
                tr.AfterStartTime = " ";
            }
            if (chkbdue.isSelected()) {
                remset = true;
                tr.BeforeDueTime = cbobdue.getSelectedItem().toString();
            } else {
                tr.BeforeDueTime = " ";
            }
            if (chkadue.isSelected()) {
                remset = true;
                tr.AfterDueTime = cboadue.getSelectedItem().toString();
            } else {
                tr.AfterDueTime = " ";
            }
            if (chkstatus.isSelected()) {
                remset = true;
                tr.ProgressStatus = cbostatus.getSelectedItem().toString();
            } else {
                tr.ProgressStatus = " ";
            }
            // condate comes from savereminder's earlier getdatepanel call; this method does not
            // parse p1 itself.
            if (chkontime.isSelected()) {
                remset = true;
                tr.OnTime = condate;
            } else {
                tr.OnTime = null;
            }
            // With at least one row checked, the reminder is cached, sent when connected or else
            // flagged "A", given a new RmdTimer and written to the local table with the same flag;
            // with none checked it falls to deletereminder, which acts only if an entry exists.
            if (remset) {
                if (GlobalFields.obj.ConnectionObj.connected) {
                    tr.Synchronize = "";
                    GlobalFields.obj.ReminderTasklist.put(tpp.TaskId, tr);
                    sendremindertoserver(tr);
                } else {
                    tr.Synchronize = "A";
                    GlobalFields.obj.ReminderTasklist.put(tpp.TaskId, tr);
                }
                RmdTimer rmd = new RmdTimer(tpp, obj);
                GlobalFields.obj.rmdtimerfrm.put(tpp.TaskId, rmd);
                GlobalFields.obj.Tdb.AddReminderTaskTable(tpp.TaskId, tpp.UserId, tr.BeforeStartTime, tr.AfterStartTime, tr.BeforeDueTime, tr.AfterDueTime, tr.ProgressStatus, tr.Synchronize, Ondate, tpp.STaskId);
            } else {
                deletereminder();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parses p1's fields into condate and Ondate. A blank date, year or month sets both to null; a
     * blank hour or minute counts as 0. A non-numeric field throws, the exception is ignored, and
     * both keep their earlier values.
     */
    public void getdatepanel() {
        try {
            String dateText = p1.date.getText().trim();
            String yearText = p1.year.getText().trim();
            _month = p1.month.getText().trim();
            if (!dateText.equals("") && !yearText.equals("") && !_month.equals("")) {
                _date = Integer.parseInt(dateText);
                _year = Integer.parseInt(yearText);
                _hour = 0;
                _min = 0;
                String hourText = p1.hour.getText().trim();
                String minuteText = p1.minute.getText().trim();
                if (!hourText.equals("")) {
                    _hour = Integer.parseInt(hourText);
                }
                if (!minuteText.equals("")) {
                    _min = Integer.parseInt(minuteText);
                }
                am = 0;
                if (p1.am.getText().trim().equals("PM")) {
                    am = 1;
                }
                int monthIndex = new MonthCalculation().getMonth(_month);
                // The constructor takes an hour of day, but setting AM_PM afterwards makes
                // Calendar resolve the hour from HOUR and AM_PM, so "03" with PM yields 15:00.
                condate = new GregorianCalendar(_year, monthIndex, _date, _hour, _min);
                condate.set(Calendar.AM_PM, am); 
                Ondate = new java.sql.Date(condate.getTimeInMillis());
            } else {
                condate = null;
                Ondate = null;
            }
        } catch (Exception e) { 
        }
    }
    
    /**
     * Rewrites the stored TaskReminder in place from the checked rows, parsing p1 again when
     * on-time is checked; with nothing checked it falls to deletereminder.
     */
    public void updatereminderlist() {
        try {
            boolean remset = false;
            TaskReminder tr = GlobalFields.obj.ReminderTasklist.get(tpp.TaskId);
            if (chkbstart.isSelected()) {
                remset = true;
                tr.BeforeStartTime = cbobstart.getSelectedItem().toString();
            } else {
                tr.BeforeStartTime = " ";
            }

            if (chkastart.isSelected()) {
                remset = true;
                tr.AfterStartTime = cboastart.getSelectedItem().toString();
            } else {
                tr.AfterStartTime = " ";
            }

            if (chkbdue.isSelected()) {
                remset = true;
                tr.BeforeDueTime = cbobdue.getSelectedItem().toString();
            } else {
                tr.BeforeDueTime = " ";
            }

            if (chkadue.isSelected()) {
                remset = true;
                tr.AfterDueTime = cboadue.getSelectedItem().toString();
            } else {
                tr.AfterDueTime = " ";
            }

            if (chkstatus.isSelected()) {
                remset = true;
                tr.ProgressStatus = cbostatus.getSelectedItem().toString();
            } else {
                tr.ProgressStatus = " ";
            }

            if (chkontime.isSelected()) {
                remset = true;
                getdatepanel();
                tr.OnTime = condate;
            } else {
                tr.OnTime = null;
                Ondate = null;
            }
            if (remset) {
                if (GlobalFields.obj.ConnectionObj.connected) {
                    tr.Synchronize = "";
                    GlobalFields.obj.ReminderTasklist.put(tpp.TaskId, tr);
                    updateremindertoserver(tr);
                } else {
                    // Offline, a reminder still flagged "A" keeps that flag instead of becoming
                    // "U", so one never sent stays marked as added.
                    if (tr.Synchronize.equalsIgnoreCase("A")) {
                        tr.Synchronize = "A";
                    } else {
                        tr.Synchronize = "U";
                    }
                    GlobalFields.obj.ReminderTasklist.put(tpp.TaskId, tr);
                }
                // Table row, form icon and timer are refreshed together: the old RmdTimer is
                // cancelled and removed, and a new one built from the same tpp and obj takes its
                // place.
                GlobalFields.obj.Tdb.UpdateReminderTaskTable(tpp.TaskId, tr.BeforeStartTime, tr.AfterStartTime, tr.BeforeDueTime, tr.AfterDueTime, tr.ProgressStatus, tr.Synchronize, Ondate);
                obj.setremindericon();
                RmdTimer rm = GlobalFields.obj.rmdtimerfrm.get(tpp.TaskId);
                rm.canceltimer();
                GlobalFields.obj.rmdtimerfrm.remove(tpp.TaskId);
                RmdTimer rmd = new RmdTimer(tpp, obj);
                GlobalFields.obj.rmdtimerfrm.put(tpp.TaskId, rmd);
            } else {
                deletereminder();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses add or update by whether ReminderTasklist already holds an entry for this task id.
     */
    public void addreminder() {
        try {
            if (!GlobalFields.obj.ReminderTasklist.containsKey(tpp.TaskId)) {
                addreminderlist();
            } else {
                updatereminderlist();
            }
        } catch (Exception e) {
        }
    }

    private javax.swing.JButton btncancel;
    private javax.swing.JButton btnsave;
    private javax.swing.JComboBox cboadue;
    private javax.swing.JComboBox cboastart;
    private javax.swing.JComboBox cbobdue;
    private javax.swing.JComboBox cbobstart;
    private javax.swing.JComboBox cbostatus;
    private javax.swing.JCheckBox chkadue;
    private javax.swing.JCheckBox chkastart;
    private javax.swing.JCheckBox chkbdue;
    private javax.swing.JCheckBox chkbstart;
    /**
     * chkontime, chkstatus, pnlprogress and pnlreminder are public, so code outside this dialog
     * can change them.
     */
    public javax.swing.JCheckBox chkontime;
    public javax.swing.JCheckBox chkstatus;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lbladue;
    private javax.swing.JLabel lblastart;
    private javax.swing.JLabel lblbdue;
    private javax.swing.JLabel lblbstart;
    private javax.swing.JLabel lblclose;
    private javax.swing.JLabel lblevery;
    private javax.swing.JLabel lblontime;
    private javax.swing.JLabel lblstatus;
    private javax.swing.JLabel lbltask;
    private javax.swing.JPanel pnladue;
    private javax.swing.JPanel pnlastart;
    private javax.swing.JPanel pnlbdue;
    private javax.swing.JPanel pnlbstart;
    private javax.swing.JPanel pnlbtn;
    private javax.swing.JPanel pnlbtn1;
    private javax.swing.JPanel pnlicons;
    private javax.swing.JPanel pnlontime;
    public javax.swing.JPanel pnlprogress;
    public javax.swing.JPanel pnlreminder;
}
