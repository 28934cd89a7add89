/*
 * Shows a status-report window for one task, where the user sets a progress value by clicking a
 * bar and types a report message. On save the form checks the text and hides itself. It then
 * updates the accepted-task tray state, sends the report to the server when connected, and passes
 * it to ReportStore, which writes it to the local database and updates the task. An open task
 * editor is refreshed afterwards. Every close path removes the sub-task id from the global
 * reportfrm collection, but window position and size are saved only by the windowClosing listener
 * and read back in the constructor.
 */
package StatusReport;

import ClientMain.GlobalFields;

import Form.EditTask;

import TaskManage.TaskProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.GregorianCalendar;
import java.util.Random;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import progressbar.Position;

/**
 * Registers itself as a WindowListener in the constructor, in addition to the closing adapter from
 * initComponents, so a close request from the window runs both formWindowClosing and
 * windowClosing.
 */
public class ReportForm extends javax.swing.JFrame implements WindowListener{

    /**
     * Progress value that will be saved; it starts from the task's stored progress and is replaced
     * by each left click on the bar.
     */
    private int progress;
    /**
     * Replaced in the constructor by the task-list entry with the same TaskId, so later reads and
     * ReportStore's updates act on that shared object.
     */
    private TaskProperties tp;
    /**
     * Drag anchor and latest drag event used by SetFramePosition; both must be set before it is
     * called.
     */
    private MouseEvent pressed, currentEvent;
    private Point location;
    public int wt, ht,xt,yt;
    /**
     * Stored frame location read from the settings bean in the constructor.
     */
    private int xx, yy;

    public ReportForm(TaskProperties tp) {
        // The window title uses the Title of the object passed in, read before tp is replaced by
        // the task-list entry.
        super(tp.Title + " - Status Report");
        // Components must exist before the button texts, key bindings and fonts below are applied
        // to them.
        initComponents();
        addWindowListener(this);
        this.tp = tp;
        // The HTML underline marks the letter of the Alt shortcut bound below; setting this text
        // replaces the plain label set in initComponents.
        String savetxt = "<html><body><u>S</u>ave</body></html>";
        String canceltxt = "<html><body><u>C</u>ancel</body></html>";
        save.setText(savetxt);
        cancel.setText(canceltxt);

        String osname = System.getProperty("os.name");
        // Outside Windows the buttons are widened from the 80x23 set in initComponents to 90x23.
        if(!osname.startsWith("Windows"))
        {
            save.setPreferredSize(new java.awt.Dimension(90, 23));
            cancel.setPreferredSize(new java.awt.Dimension(90, 23));
        }
        
        // Alt+S is bound with WHEN_IN_FOCUSED_WINDOW, so it works whichever component has focus.
        // It calls savereport directly and so skips the scroll-position handling in
        // saveActionPerformed.
        KeyStroke ctrls = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK);
        save.getInputMap(save.WHEN_IN_FOCUSED_WINDOW).put(ctrls, "save");
        save.getActionMap().put("save", new AbstractAction("save") {

            @Override
            public void actionPerformed(ActionEvent evt) {
                savereport();

            }
        });

        // Alt+C, and Escape below, both close the form without saving through cancelreport.
        KeyStroke ctrlc = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK);
        cancel.getInputMap(cancel.WHEN_IN_FOCUSED_WINDOW).put(ctrlc, "cancel");
        cancel.getActionMap().put("cancel", new AbstractAction("cancel") {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelreport();
            }
        });
        
        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        cancel.getInputMap(cancel.WHEN_IN_FOCUSED_WINDOW).put(esc, "escape");
        cancel.getActionMap().put("escape", new AbstractAction("escape") {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelreport();
            }
        });
        

        // From here tp is the shared task-list entry; a TaskId missing from tasklist leaves tp
        // null, and the next line then throws.
        this.tp = GlobalFields.obj.tasklist.get(tp.TaskId);

        // The stored progress is a string; a non-integer value throws NumberFormatException and
        // the form is never shown.
        progress = Integer.parseInt(this.tp.progress);
        title.setText(tp.Title);
        jProgressBar1.setValue(progress);
        // At zero the fill colour is made fully transparent grey so the bar looks empty; the click
        // handler switches it back to green for non-zero values.
        if (progress == 0) {
            jProgressBar1.setForeground(new Color(195, 195, 195, 0));
        }
        jLabel1.setFont(GlobalFields.font);
        jLabel2.setFont(GlobalFields.font);
        jLabel3.setFont(GlobalFields.font);
        title.setFont(GlobalFields.font);
        Notes.setFont(GlobalFields.font);
        save.setFont(GlobalFields.font);
        cancel.setFont(GlobalFields.font);

        ImageIcon img = new javax.swing.ImageIcon(getClass().getResource("/Image/report.png"));
        setIconImage(img.getImage());
        
        // The fallback position centres a 500x350 frame: on a 1920x1080 screen, sw is 960-250 =
        // 710 and sh is 540-175 = 365.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int sh = d.height / 2 - 175;
        int sw = d.width / 2 - 250;
        // If reading the stored bounds throws, the empty catch below leaves the frame at the size
        // pack() gave it and at its default location.
        try{
        xx = GlobalFields.beanObj.getReportFrameX();
        yy = GlobalFields.beanObj.getReportFrameY();
        int _height = GlobalFields.beanObj.getReportHeight();
        int _width = GlobalFields.beanObj.getReportWidth();
        
        // no stored bounds yet: place the frame near the screen centre with a random offset
        if(xx == 0 && yy == 0 && _width == 0 && _height == 0)
        {
            // The random offset in [0,100) shifts each new form left and down so several forms do
            // not sit exactly on top of each other; with dval 37.4 the bounds become (673, 402,
            // 500, 350).
            Random r = new Random();
            double dval = (r.nextDouble() * 100.00);
            setBounds(sw - (int)dval, sh + (int)dval, 500, 350);
        }else{
             setLocation(xx, yy);
             setSize(_width, _height);
        }
      
        
        }catch(Exception e){}
        
        // The constructor makes the frame visible itself, so creating a ReportForm opens it.
        setVisible(true);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Layout: a right-aligned button bar in the south; in the centre, a fixed-height header
        // panel with absolute positions above the report text pane, which is edged by 2-pixel
        // labels.
        jPanel3 = new javax.swing.JPanel();
        save = new javax.swing.JButton();
        cancel = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        title = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        Notes = new javax.swing.JTextPane();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        setBackground(new java.awt.Color(237, 237, 237));
        setMinimumSize(new java.awt.Dimension(490, 350));
        // This adapter and the WindowListener added in the constructor both receive windowClosing.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel3.setBackground(new java.awt.Color(237, 237, 237));
        jPanel3.setPreferredSize(new java.awt.Dimension(400, 32));
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        save.setFont(new java.awt.Font("Verdana", 0, 11));
        save.setText("Save");
        save.setPreferredSize(new java.awt.Dimension(80, 23));
        save.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveActionPerformed(evt);
            }
        });
        jPanel3.add(save);

        cancel.setFont(new java.awt.Font("Verdana", 0, 11));
        cancel.setText("Cancel");
        cancel.setPreferredSize(new java.awt.Dimension(80, 23));
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });
        jPanel3.add(cancel);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel8.setBackground(new java.awt.Color(237, 237, 237));
        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel2.setBackground(new java.awt.Color(237, 237, 237));
        jPanel2.setPreferredSize(new java.awt.Dimension(400, 60));
        // Null layout: the labels and progress bar below are placed with setBounds, so their
        // coordinates must stay within the 400x60 panel size.
        jPanel2.setLayout(null);

        jLabel2.setFont(new java.awt.Font("Verdana", 0, 11));
        jLabel2.setText("Progress:");
        jPanel2.add(jLabel2);
        jLabel2.setBounds(10, 32, 60, 20);

        jLabel3.setFont(new java.awt.Font("Verdana", 0, 11));
        jLabel3.setText("Task:");
        jPanel2.add(jLabel3);
        jLabel3.setBounds(10, 5, 60, 20);

        title.setFont(new java.awt.Font("Verdana", 0, 11));
        title.setText("jLabel4");
        jPanel2.add(title);
        title.setBounds(68, 5, 400, 20);

        jProgressBar1.setBackground(new java.awt.Color(207, 214, 221));
        jProgressBar1.setForeground(new java.awt.Color(51, 255, 51));
        jProgressBar1.setToolTipText("");
        jProgressBar1.setRequestFocusEnabled(false);
        jProgressBar1.setStringPainted(true);
        // Clicks set the progress, while mouse movement only updates the tooltip; both map the x
        // coordinate through Position.
        jProgressBar1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jProgressBar1MouseClicked(evt);
            }
        });
        jProgressBar1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                jProgressBar1MouseMoved(evt);
            }
        });
        jPanel2.add(jProgressBar1);
        jProgressBar1.setBounds(70, 35, 100, 20);

        jPanel8.add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel1.setBackground(new java.awt.Color(237, 237, 237));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel1.setBackground(new java.awt.Color(207, 214, 221));
        jLabel1.setFont(new java.awt.Font("Verdana", 0, 11));
        jLabel1.setText("   Report:");
        jPanel1.add(jLabel1, java.awt.BorderLayout.NORTH);

        Notes.setFont(new java.awt.Font("Verdana", 0, 11));
        jScrollPane1.setViewportView(Notes);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // jLabel4 and jLabel5 are 2-pixel-wide strips on either side of the text pane.
        jLabel4.setBackground(new java.awt.Color(207, 214, 221));
        jLabel4.setPreferredSize(new java.awt.Dimension(2, 0));
        jPanel1.add(jLabel4, java.awt.BorderLayout.WEST);

        jLabel5.setBackground(new java.awt.Color(207, 214, 221));
        jLabel5.setPreferredSize(new java.awt.Dimension(2, 0));
        jPanel1.add(jLabel5, java.awt.BorderLayout.EAST);

        jPanel8.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel8, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel4, java.awt.BorderLayout.CENTER);

        // pack() sizes the frame from the preferred sizes, at least the 490x350 minimum; the
        // constructor may then override this with stored or default bounds.
        pack();
    }


    /**
     * On an empty or whitespace-only message it shows a dialog and returns with the form still
     * open and nothing changed.
     */
    public void savereport()
    {
        if (Notes.getText().trim().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Report message required!", "Status Report", JOptionPane.PLAIN_MESSAGE);
                Notes.requestFocus();
                return;
            }
        // The form is removed from reportfrm and hidden before any sending or storing starts.
        GlobalFields.obj.reportfrm.remove(Integer.valueOf(tp.STaskId));
        setVisible(false);
        
        /*
         * remove the accepted task from the beans
         */
       if(tp.Status.equalsIgnoreCase("N"))
       {
          // For a task with status N, saving a report also removes it from the accepted tasks in
          // the settings bean.
          GlobalFields. beanObj.removeAcceptedTask(tp.TaskId);
          /*
           * when no accepted task is left, reset the tray icon
           */
          int tsize = GlobalFields. beanObj.getAcceptedTaskSize();
          // The tray image is reset only when the accepted-task count drops to zero or below.
          if(tsize <= 0)
          {
              GlobalFields. obj.systray.setTrayImage(false);
          }
       }
        
        Boolean issend = false;
        String note = Notes.getText();
        // The report timestamp is the current time; its millisecond value is sent as a string and
        // the same java.sql.Date is stored locally.
        GregorianCalendar gc = new GregorianCalendar();
        java.util.Date dateobj = gc.getTime();
        java.sql.Date producedate = new java.sql.Date(dateobj.getTime());


        // When offline nothing is queued here; the report is stored with isSend false.
        if (GlobalFields.obj.ConnectionObj.connected) {
            // send the status report to the server
            JSONObject obj = new JSONObject();
            // Message layout: Id 45 plus an array R of sub-task id, progress, note text and
            // timestamp millis. Semicolons in the note are replaced by the >X> marker, which
            // ReportPane turns back into semicolons when it displays notes.
            obj.put("Id", 45);
            JSONArray arr = new JSONArray();
            arr.add(tp.STaskId);
            arr.add(progress);
            arr.add(note.replaceAll(";", ">X>"));
            arr.add(String.valueOf(producedate.getTime()));
            obj.put("R", arr);
            GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
            issend = true;
        }



        // The report is stored locally in every case. ReportStore receives the unreplaced note
        // and, when progress changed, also updates the task and its sync state.
        new ReportStore(tp, progress, note, issend, producedate);
        // Only a task whose editor is open in taskMap is refreshed: its report pane is rebuilt,
        // the report count is shown when non-zero, and the progress combo is set to tp.progress,
        // which ReportStore has updated if the task update succeeded.
        if (GlobalFields.obj.taskMap.containsKey(tp.TaskId)) {
            EditTask editObj = GlobalFields.obj.taskMap.get(tp.TaskId);
            editObj.taskObj.setStatusReportPane();

            // refresh the report tab of the open task
            editObj.taskObj.reportObj.setReport();
            if (editObj.taskObj.reportObj.count != 0) {
                editObj.taskObj.reportPanel.setReportCount(editObj.taskObj.reportObj.count);
                editObj.taskObj.reportPanel.updateUI();
            }
            editObj.taskObj.cboProgress.setSelectedItem(tp.progress);
        }

    }
    
    /**
     * Saves the task list's vertical scroll value before savereport and restores it afterwards,
     * because storing a changed progress re-sorts the tasks and refreshes the timeline.
     */
    private void saveActionPerformed(java.awt.event.ActionEvent evt) {
        GlobalFields.obj.scrObj.scr = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
        savereport();
        GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(GlobalFields.obj.scrObj.scr);
    }

    /**
     * A close from the window only drops the form from reportfrm; saving the bounds is done in
     * windowClosing.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        GlobalFields.obj.reportfrm.remove(Integer.valueOf(tp.STaskId));
       
        
    }

    /**
     * Masking getModifiers with BUTTON1_MASK accepts left clicks only.
     */
    private void jProgressBar1MouseClicked(java.awt.event.MouseEvent evt) {
        int buttonPressed = evt.getModifiers();
        /*
         * only a left click (BUTTON1) sets the progress from the mouse position
         */
        if ((buttonPressed & InputEvent.BUTTON1_MASK) != 0) {
            try {
                // getMousePosition returns null when the pointer is outside the bar; the resulting
                // exception is caught and the click is ignored.
                int pos = jProgressBar1.getMousePosition().x;
                int position = new Position().getPosition(pos);

                // Only the field changes here; nothing is stored until savereport.
                progress = position;

                jProgressBar1.setValue(position);
                jProgressBar1.setToolTipText(position + "%");
                // Checking the red channel (195 for the empty look, 51 for green) avoids creating
                // a new colour when the current one is already right.
                Color c = jProgressBar1.getForeground();
                if (position == 0) {
                    if (c.getRed() != 195) {
                        jProgressBar1.setForeground(new Color(195, 195, 195, 0));
                    }
                } else {
                    if (c.getRed() != 51) {
                        jProgressBar1.setForeground(new Color(51, 255, 51));
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Closes without saving and without recording the window bounds, since setVisible(false) does
     * not fire windowClosing.
     */
    public void cancelreport() {
        GlobalFields.obj.reportfrm.remove(Integer.valueOf(tp.STaskId));
        setVisible(false);
    }

    private void cancelActionPerformed(java.awt.event.ActionEvent evt) {
        cancelreport();
    }

    /**
     * Shows in the tooltip the value a click at the pointer would set; a null position is ignored
     * through the catch.
     */
    private void jProgressBar1MouseMoved(java.awt.event.MouseEvent evt) {
        try {
            int pos = jProgressBar1.getMousePosition().x;
            int position = new Position().getPosition(pos);
            jProgressBar1.setToolTipText(position + "%");
        } catch (Exception e) {
        }




    }
    /**
     * Moves the frame by the distance between the press and the current event: location (100,100),
     * press (10,5) and current (30,15) give (120,110). It then sleeps 40 ms on the calling thread.
     */
    void SetFramePosition() {

        location = this.getLocation(location);

        int x1 = location.x - pressed.getX() + currentEvent.getX();
        int y1 = location.y - pressed.getY() + currentEvent.getY();

        this.setLocation(x1, y1);
        try {
            Thread.sleep(40);
        } catch (Exception e) {
        }
    }

    private javax.swing.JTextPane Notes;
    private javax.swing.JButton cancel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton save;
    private javax.swing.JLabel title;

    @Override
    public void windowOpened(WindowEvent e) {
        
    }

    /**
     * Stores the current position and size in the settings bean and writes it, so the constructor
     * reopens the form with these bounds. It runs on window close requests, not on save or cancel,
     * which only hide the frame.
     */
    @Override
    public void windowClosing(WindowEvent e) {
        
        GlobalFields.beanObj.setReportFramePosition(getX(), getY());
        GlobalFields.beanObj.setReportSize(getHeight(), getWidth());
        GlobalFields.obj.writeBean();
    }

    @Override
    public void windowClosed(WindowEvent e) {
       
    }

    @Override
    public void windowIconified(WindowEvent e) {
        
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
         
    }

    @Override
    public void windowActivated(WindowEvent e) {
        
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
         
    }
}
