/*
 * Provides a small undecorated dialog holding a progress bar that lets the user pick a task's
 * completion percentage and then saves it. After construction, setPosition gives the start point
 * and StartTimer shows the dialog and runs a 50 ms Swing timer; each tick of PanelZoom grows it
 * and shifts it left and up until the width passes 100. Moving over the bar previews a percentage,
 * rounded by Position, and a left click selects it. Leaving the bar hides the dialog, passes the
 * value to the SmallProgress, and calls changeprogress. That method writes progress, status and
 * completion date to the Tasks and UserTask tables, updates the task in tasklist, then either
 * sends a JSON message when connected or records edited-field letters for later synchronization
 * when offline, and finally reloads the task form.
 */
package progressbar;

import ClientMain.GlobalFields;

import Process.ReloadTaskform;

import TaskManage.TaskForm;
import TaskManage.TaskProperties;

import TimeLine.TLRefresh;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.Timer;

import org.json.simple.JSONObject;

/**
 * Meant for one picking session: construct it, call setPosition, optionally call
 * setComponentIndex, then StartTimer.
 */
public class ProgressWindow extends javax.swing.JDialog {

    /**
     * Holds the selected value (0 to 100). It starts from the task's stored progress and changes
     * only on a left click on the bar.
     */
    private int progress;
    private int width = 25;
    private int height = 12;
    private int x;
    private int y;
    /**
     * Holds the percentage last previewed or clicked, as returned by Position.getPosition.
     */
    private int position = 1;
    private Timer timer;
    private TaskProperties propertyObj;
    /**
     * Passed to ReloadTaskform after a save and stays -1 unless setComponentIndex is called.
     */
    private int index = -1;
    private SmallProgress pb;
    /**
     * Alternates on every tick so y moves up by 2 only on every other zoom step.
     */
    private boolean flag = true;
    private TaskForm taskfrm;

    /**
     * Creates new form ProgressWindow
     */
    public ProgressWindow(TaskProperties oldPropertyObj, SmallProgress pb, TaskForm temptf) {
        this.pb = pb;
        taskfrm = temptf;
        // Integer.parseInt throws NumberFormatException when the stored progress is not a plain
        // integer string, so that field must hold digits.
        progress = Integer.parseInt(oldPropertyObj.progress);
        propertyObj = oldPropertyObj;
        // The timer is created here but not started; StartTimer starts it.
        timer = new Timer(50, listener);
        this.setUndecorated(true);

        initComponents();

        jProgressBar1.setValue(progress);
        jProgressBar1.setToolTipText(progress + "%");

    }

    public void setComponentIndex(int ix) {
        index = ix;
    }

    ActionListener listener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            PanelZoom();
        }
    };

    public void StartTimer() {
        this.setVisible(true);
        timer.start();
    }

    /**
     * Resets the size to 25x12 along with the origin, so a new call starts the zoom from the small
     * size again.
     */
    public void setPosition(int a, int b) {
        x = a;
        y = b;
        width = 25;
        height = 12;
    }

    /**
     * Starting from 25x12, four ticks give widths 45, 65, 85 and 105, with heights 14, 16, 18 and
     * 20. The fourth tick stops the timer but still applies its bounds, so the dialog ends at
     * 105x20, 40 px left of and 4 px above its start.
     */
    void PanelZoom() {
        x -= 10;
        if (flag) {
            y -= 2;
            flag = false;
        } else {
            flag = true;
        }

        width += 20;
        height += 2;
        if (width > 100) {
            timer.stop();
        }
        setBounds(x, y, width, height);
        // With the null layout, the bar must be resized by hand to keep filling the dialog, one
        // pixel narrower than it.
        jProgressBar1.setBounds(1, 1, width - 1, height);

    }

    /**
     * Does nothing when p equals the stored progress. Before changing anything it keeps the old
     * progress, status and Synchronize values, and restores them and returns if any SQL statement
     * fails, so the in-memory task matches the database.
     */
    public void changeprogress(int p) {
        PreparedStatement prep = null;
        if (Integer.parseInt(propertyObj.progress) != p) {
            String oldProgress = propertyObj.progress;
            String oldStatus = propertyObj.Status;
            String oldSynchronize = propertyObj.Synchronize;
            propertyObj.progress = String.valueOf(p);
            if (GlobalFields.obj.ConnectionObj.connected == false) {
                // Offline, a blank or single-space Synchronize value is set to "U" before it is
                // written with the update.
                if (propertyObj.Synchronize.equals(" ") || propertyObj.Synchronize.equals("")) {
                    propertyObj.Synchronize = "U";
                }
            }
            boolean statusChange = false;
            // Any positive value first sets status "P" and updates the label and icon. A value of
            // 100 then overrides the status in the next branch.
            if (p > 0) {
                statusChange = true;
                propertyObj.Status = "P";
                taskfrm.getTaskLabelTime();
                taskfrm.tlabel.setText(taskfrm.labelText);
                taskfrm.left.setIcon(new ImageIcon(getClass().getResource("/Image/Progress.PNG")));
            }
            // At 100 the in-memory completion date becomes the current time, and the database
            // column gets today's java.sql.Date.
            if (p == 100) {
                GregorianCalendar currentTime = new GregorianCalendar();
                propertyObj.Completedate = currentTime;
                propertyObj.Status = "C";

                statusChange = true;
                taskfrm.getTaskLabelTime();
                taskfrm.tlabel.setText(taskfrm.labelText);
                taskfrm.left.setIcon(new ImageIcon(getClass().getResource("/Image/Completed.png")));
                try {
                    Calendar cal = Calendar.getInstance();
                    Date da = new Date(cal.getTimeInMillis());

                    prep = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE Tasks SET progress = ? , synchronize = ?,completeddate = ? Where taskid = ?");
                    prep.setString(1, propertyObj.progress);
                    prep.setString(2, propertyObj.Synchronize);
                    prep.setDate(3, da);
                    prep.setObject(4, propertyObj.TaskId);
                    prep.execute();
                    prep.close();
                    PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  TStatus = ? WHERE TaskId = ? and UserId = ?");
                    prep1.setString(1, propertyObj.Status);
                    prep1.setObject(2, propertyObj.TaskId);
                    prep1.setObject(3, propertyObj.UserId);
                    prep1.execute();
                    prep1.close();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                    propertyObj.progress = oldProgress;
                    propertyObj.Status = oldStatus;
                    propertyObj.Synchronize = oldSynchronize;
                    return;
                }
            } else if (propertyObj.Status.equals("C")) {
                statusChange = true;
                propertyObj.Status = "P";
                try {
                    Date da = null;
                    prep = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE Tasks SET progress = ? , synchronize = ?,completeddate = ? Where taskid = ?");
                    prep.setString(1, propertyObj.progress);
                    prep.setString(2, propertyObj.Synchronize);
                    prep.setDate(3, da);
                    prep.setObject(4, propertyObj.TaskId);
                    prep.execute();
                    prep.close();
                    PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  TStatus = ? WHERE TaskId = ? and UserId = ?");
                    prep1.setString(1, propertyObj.Status);
                    prep1.setObject(2, propertyObj.TaskId);
                    prep1.setObject(3, propertyObj.UserId);
                    prep1.execute();
                    prep1.close();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                    propertyObj.progress = oldProgress;
                    propertyObj.Status = oldStatus;
                    propertyObj.Synchronize = oldSynchronize;
                    return;
                }
            } else {
                try {
                    statusChange = true;
                    propertyObj.Status = "P";
                    propertyObj.Completedate = null;

                    Date da = null;
                    prep = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE Tasks SET progress = ? ,synchronize = ?,completeddate = ? Where taskid = ?");
                    prep.setString(1, propertyObj.progress);
                    prep.setString(2, propertyObj.Synchronize);
                    prep.setDate(3, da);
                    prep.setObject(4, propertyObj.TaskId);
                    prep.execute();
                    prep.close();
                    PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  TStatus = ? WHERE TaskId = ? and UserId = ?");
                    prep1.setString(1, propertyObj.Status);
                    prep1.setObject(2, propertyObj.TaskId);
                    prep1.setObject(3, propertyObj.UserId);
                    prep1.execute();
                    prep1.close();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                    propertyObj.progress = oldProgress;
                    propertyObj.Status = oldStatus;
                    propertyObj.Synchronize = oldSynchronize;
                    return;
                }
            }
            // The task is put back into tasklist only after both updates have succeeded.
            GlobalFields.obj.tasklist.put(propertyObj.TaskId, propertyObj);
            String editField = "";
            if (GlobalFields.obj.ConnectionObj.connected == true) {
                JSONObject jsonObj = new JSONObject();
                // The message carries status "S", the new progress "P", the server-side task id
                // "T" and the user id "U". "D" is added only for status "C", and any failure while
                // reading the date is swallowed, so the message is still sent without "D".
                jsonObj.put("Id", new Integer(10));
                jsonObj.put("S", propertyObj.Status);
                jsonObj.put("P", p);
                try {
                    if (propertyObj.Status.equalsIgnoreCase("C")) {
                        jsonObj.put("D", propertyObj.Completedate.getTimeInMillis());
                    }
                } catch (Exception e) {
                }
                jsonObj.put("T", propertyObj.STaskId);
                jsonObj.put("U", GlobalFields.obj.UserId);
                
                GlobalFields.obj.ConnectionObj.pack(jsonObj.toJSONString());


            } else {
                // offline: remember which fields were edited for later synchronization
                ResultSet rs;
                try {
                    // Assumes the task row exists, since rs.next() is called without checking its
                    // result. A null EditedField is treated as empty.
                    PreparedStatement sel = GlobalFields.obj.Tdb.conn.prepareStatement("select EditedField from Tasks where taskid = ?");
                    sel.setObject(1, propertyObj.TaskId);
                    rs = sel.executeQuery();
                    rs.next();
                    editField = rs.getString("EditedField");
                    sel.close();
                    if (editField == null) {
                        editField = "";
                    }
                    // Letters are appended only when missing, so repeated offline edits do not
                    // duplicate them. Each branch above sets statusChange, so "A" and "C" are also
                    // added here. For example, null or "O" becomes "OAC".
                    if (!editField.contains("O")) {
                        editField += "O";
                    }
                    if (statusChange) {
                        if (!editField.contains("A")) {
                            editField += "A";
                        }
                        if (!editField.contains("C")) {
                            editField += "C";//completed date
                        }
                    }
                    propertyObj.EditedField = editField;
                    GlobalFields.obj.tasklist.put(propertyObj.TaskId, propertyObj);
                    PreparedStatement upd = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE Tasks SET EditedField = ? WHERE taskid = ?");
                    upd.setString(1, editField);
                    upd.setObject(2, propertyObj.TaskId);
                    upd.executeUpdate();
                    upd.close();
                } catch (Exception e) {
                }
            }

            // Runs in both online and offline mode, after the save, using the index from
            // setComponentIndex.
            new ReloadTaskform(propertyObj, index);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jProgressBar1 = new javax.swing.JProgressBar();

        // The null layout is why the bar's bounds are set explicitly here and in PanelZoom. The
        // initial 20x9 is replaced on the first timer tick.
        getContentPane().setLayout(null);

        jProgressBar1.setBackground(new java.awt.Color(255, 255, 255));
        jProgressBar1.setForeground(new java.awt.Color(51, 255, 51));
        jProgressBar1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jProgressBar1.setStringPainted(true);
        jProgressBar1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jProgressBar1MouseClicked(evt);
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jProgressBar1MouseExited(evt);
            }
        });
        jProgressBar1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            @Override
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                jProgressBar1MouseMoved(evt);
            }
        });
        getContentPane().add(jProgressBar1);
        jProgressBar1.setBounds(0, 0, 20, 9);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jProgressBar1MouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jProgressBar1MouseMoved
        try {

            if (jProgressBar1 != null) {
                // getMousePosition returns null when the pointer is not over the bar. The
                // resulting exception is swallowed, and the tooltip keeps its last value.
                int pos = jProgressBar1.getMousePosition().x;
                Position pobj = new Position();
                // Maps the pixel offset to a percentage in steps of five. For example, x = 37
                // previews 40% and x = 1 previews 0%.
                position = pobj.getPosition(pos);

                jProgressBar1.setToolTipText(position + "%");
            }
        } catch (Exception e) {
        }//GEN-LAST:event_jProgressBar1MouseMoved
    }

    private void jProgressBar1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jProgressBar1MouseClicked
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            try {

                if (jProgressBar1 != null) {
                    int pos = jProgressBar1.getMousePosition().x;
                    Position pobj = new Position();
                    position = pobj.getPosition(pos);
                    // A click only changes the bar and the local value; nothing is saved until the
                    // mouse leaves the bar.
                    progress = position;
                    jProgressBar1.setValue(progress);
                    jProgressBar1.setToolTipText(position + "%");
                }
            } catch (Exception e) {
            }
        }//GEN-LAST:event_jProgressBar1MouseClicked
    }

    private void jProgressBar1MouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jProgressBar1MouseExited
        // Leaving the bar ends the session: the dialog is hidden, the timer is stopped, the chosen
        // value is shown on the small progress bar, and changeprogress saves it before the
        // timeline is refreshed.
        setVisible(false);
        timer.stop();
        pb.setProgress(progress);
        pb.ShowProgress();
        this.changeprogress(progress);
        new TLRefresh();//refresh timeline
    }//GEN-LAST:event_jProgressBar1MouseExited
    private javax.swing.JProgressBar jProgressBar1;
}
