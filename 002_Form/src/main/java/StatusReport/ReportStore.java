/*
 * Writes one status report row to the local StatusReport table. When the reported progress differs
 * from the task's stored progress, it also updates the task's progress, completion date and status
 * and records the change. All the work runs inside the constructors through setReport. Only the
 * five-argument constructor sets send, so only reports created that way push the changed task to
 * the server when connected, or mark it for later synchronization when offline; the six-argument
 * form also stores a LastUpdate date.
 */
package StatusReport;

import ClientMain.GlobalFields;

import Form.EditTask;
import Form.TaskStatus;

import Process.SendTaskToServer;

import Sorting.sortTask;

import TaskManage.TaskProperties;

import TimeLine.TLRefresh;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ReportStore {

    private TaskProperties tp;
    private int progress;
    private String note;
    /**
     * Whether the report was already sent to the server; stored in the isSend column.
     */
    private Boolean issend;
    /**
     * lu is written to LastUpdate, and only by the six-argument constructor.
     */
    private java.sql.Date producedate, lu;
    /**
     * True only for the five-argument constructor; it gates the server send or the offline
     * marking.
     */
    private boolean send = false;

    public ReportStore(TaskProperties tp, int progress, String note, Boolean issend, java.sql.Date producedate) {
        this.tp = tp;
        this.progress = progress;
        this.note = note;
        this.issend = issend;
        this.producedate = producedate;
        send = true;
        // The eight named columns match by position the parameters bound in setReport.
        String query = "Insert into StatusReport (Progress, Notes, STaskId, UserId, taskid, isSend,name, ProduceDate) values (?, ?, ?, ?, ?, ? ,?, ?);";
        setReport(query, false);
    }

    public ReportStore(TaskProperties tp, int progress, String note, Boolean issend, java.sql.Date producedate, java.sql.Date lu) {
        this.tp = tp;
        this.progress = progress;
        this.note = note;
        this.issend = issend;
        this.producedate = producedate;
        this.lu = lu;
        String query = "Insert into StatusReport (Progress, Notes, STaskId, UserId, taskid, isSend,name, ProduceDate, LastUpdate) values (?, ?, ?, ?, ?, ? ,?, ?,?);";
        // Passing true makes setReport bind the ninth parameter, LastUpdate.
        setReport(query, true);
    }

    /**
     * If the insert fails, the error is printed and the task is left untouched.
     */
    private void setReport(String query, boolean lastupdate) {
        try {
            PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement(query);
            prep.setInt(1, progress);
            prep.setString(2, note);
            prep.setInt(3, tp.STaskId);
            prep.setInt(4, tp.UserId);
            prep.setInt(5, tp.TaskId);
            prep.setBoolean(6, issend);
            // the report author is taken from the display name in the settings
            prep.setString(7, GlobalFields.beanObj.getDisplayname());

            prep.setDate(8, producedate);
            if (lastupdate) {
                prep.setDate(9, lu);
            }
            prep.execute();
            prep.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        Date da = null;

        // Compares against the task's stored progress string; equal values end the method after
        // the insert, so no sort, refresh or sync happens.
        int oldprogress = Integer.parseInt(tp.progress);
        if (oldprogress != progress) {
            boolean statusChange = false;
            String oldStatus = tp.Status;
            GregorianCalendar oldCompletedate = tp.Completedate;
            try {
                PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("update Tasks set Progress = ?,  completeddate = ? WHERE taskid = '" + tp.TaskId + "'");
                PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  TStatus = ? WHERE TaskId = " + tp.TaskId + " and UserId = " + tp.UserId);


                prep.setString(1, String.valueOf(progress));
                // Progress 100 completes the task with today's date and status C; any other value
                // sets status P and binds da, which is still null there, as the completed date.
                if (progress == 100) {
                    Calendar cal = Calendar.getInstance();
                    da = new Date(cal.getTimeInMillis());

                    tp.Completedate = (GregorianCalendar) cal;

                    statusChange = true;
                    tp.Status = "C";
                    prep1.setString(1, "C");
                    prep.setDate(2, da);

                } else {
                    tp.Completedate = null;

                    // statusChange is set in both branches, so every progress change also adds A
                    // and C to the offline edit flags below.
                    statusChange = true;
                    tp.Status = "P";
                    prep1.setString(1, "P");
                    prep.setDate(2, da);
                }

                prep.execute();
                prep.close();
                prep1.execute();
                prep1.close();
                // tp.progress is updated only after both statements have run, so the catch below
                // has no progress value to restore.
                tp.progress = String.valueOf(progress);
                GlobalFields.obj.tasklist.put(tp.TaskId, tp);
                try {
                    // Without an open editor, get returns null and the catch skips the status
                    // combo update.
                    EditTask editObj = GlobalFields.obj.taskMap.get(tp.TaskId);
                    String taskstatus = new TaskStatus(tp.Status).getStatus();
                    editObj.taskObj.cbostatus.setSelectedItem(taskstatus);                  


                } catch (Exception e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Restores the in-memory status and completion date when a database statement
                // fails; no sort or sync follows.
                tp.Status = oldStatus;
                tp.Completedate = oldCompletedate;
                return;
            }

            // Re-sorts the task list and refreshes the timeline so they show the new progress and
            // status.
            new sortTask().sorttasks(true);


            new TLRefresh();

            if (send) {
                if (GlobalFields.obj.ConnectionObj.connected) {
                    // A task whose Synchronize is A is sent with the third argument true; others
                    // are sent with false.
                    if (tp.Synchronize.equals("A")) {
                        new SendTaskToServer(tp.TaskId, false, true);
                    } else {
                        new SendTaskToServer(tp.TaskId, false, false);


                    }
                } else {

                    // offline: mark the edited fields so the change is synchronized later
                    try {

                        // Offline, each flag letter is added to the task's EditedField only once:
                        // starting from A it becomes AO and then AOC.
                        ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select EditedField from Tasks where taskid =" + tp.TaskId);
                        rs.next();
                        String editField = rs.getString("EditedField");
                        if (editField == null) {
                            editField = "";
                        }
                        if (!editField.contains("O")) {
                            editField = editField + "O";
                        }

                        if (statusChange) {
                            if (!editField.contains("A")) {
                                editField = editField + "A";
                            }

                            if (!editField.contains("C")) {
                                editField = editField + "C";
                            }
                        }

                        tp.EditedField = editField;
                        // A blank Synchronize value becomes U; other values such as A are kept.
                        if (tp.Synchronize.equals(" ") || tp.Synchronize.equals("")) {
                            tp.Synchronize = "U";
                        }
                        // The in-memory task and the Tasks row receive the same flags; failures in
                        // this block are ignored.
                        GlobalFields.obj.tasklist.put(tp.TaskId, tp);
                        PreparedStatement upd = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE Tasks SET synchronize = ?, EditedField = ? WHERE taskid = " + tp.TaskId);
                        upd.setString(1, tp.Synchronize);
                        upd.setString(2, editField);
                        upd.executeUpdate();
                        upd.close();

                    } catch (Exception e) {
                    }
                }
            }

        }
    }
}
