/*
 * Dispatches JSON command strings by their numeric "Id", either by applying them to the local task
 * database and in-memory state or by forwarding them unchanged. Forwarded commands go out through
 * one of two channels: GlobalFields.obj.ConnectionObj.pack or GlobalFields.admincon.send. The
 * handlers that act locally turn a server task id into a local task id with a "select taskid from
 * Tasks where staskid" lookup. They then update the StatusReport or ReminderTask table together
 * with the matching entries in tasklist, ReminderTasklist, rmdtimerfrm and the TaskForm panels.
 * Most database steps catch and discard exceptions, so a failed query lets the rest of a method
 * run with defaults such as a local task id of 0.
 */
package Process;

import ClientMain.GlobalFields;

import Form.AddRecord;
import Form.EditTask;

import Reminder.RmdTimer;
import Reminder.TaskReminder;

import StatusReport.ReportStore;

import TaskManage.TaskForm;
import TaskManage.TaskProperties;

import java.awt.Component;
import java.awt.Frame;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.GregorianCalendar;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Command handlers called here but not defined in this class, such as SetUserid, addTasktodb,
 * setAuthentication, UpdateServerTask and SendReminderToServer, are inherited from
 * ProcessServerCommands.
 */
public abstract class CmdProcess extends ProcessServerCommands {

    /**
     * Entry point for one received command. JSONValue.parse returns null for text that is not
     * valid JSON, and json-simple gives integers as Long, which is why "Id" is cast to Long. A
     * null result or a missing "Id" throws before the switch is reached. An Id that matches no
     * case is ignored.
     */
    public void CommandProcess(String rcmd) {
        JSONObject obj = (JSONObject) JSONValue.parse(rcmd);
        Long l = (Long) obj.get("Id");
        int cmd = l.intValue();
        switch (cmd) {
            case 101:
                // Brings the main window back from a minimized state before showing it, so that
                // toFront and requestFocus act on a visible, normal-sized frame.
                if (GlobalFields.obj.scrObj.getState() != Frame.NORMAL) {
                    GlobalFields.obj.scrObj.setState(Frame.NORMAL);
                }
                GlobalFields.obj.scrObj.setVisible(true);
                GlobalFields.obj.scrObj.toFront();
                GlobalFields.obj.scrObj.requestFocus();
                break;
            case 2:
                // Login succeeded: stops the reconnect timer if it is running, then marks the
                // session as connected and leaves the login panel before the user id is stored
                // from the message.
                if (GlobalFields.obj.ConnectionObj.timer != null && GlobalFields.obj.ConnectionObj.timer.isRunning()) {
                    GlobalFields.obj.ConnectionObj.timer.stop();
                }
                GlobalFields.obj.scrObj.lblmanageusers.setVisible(true);
                GlobalFields.obj.scrObj.lblsep.setVisible(true);
                GlobalFields.obj.scrObj.loginpanel = false;
                GlobalFields.obj.ConnectionObj.connected = true;
                SetUserid(obj);
                break;
            case 3:
                addTasktodb(obj);
                break;
            case 4:
                // Logout or authentication change: stops reconnecting and clears any typed
                // password. It saves the bean before applying the new authentication value from
                // "F" and closing the server connection.
                GlobalFields.obj.ConnectionObj.reconnectStop();
                if (GlobalFields.obj.ConnectionObj.timer.isRunning()) {
                    GlobalFields.obj.ConnectionObj.timer.stop();
                }
                if (GlobalFields.obj.scrObj.login != null) {
                    GlobalFields.obj.scrObj.login.jPasswordField1.setText("");
                }
                GlobalFields.obj.writeBean();
                setAuthentication(obj.get("F").toString());
                GlobalFields.obj.scrObj.TerminateServerConnection(false);
                if (GlobalFields.obj.scrObj.loginpanel) {
                    GlobalFields.obj.scrObj.loginpanel = false;
                }
                break;
            case 5:
                // After server tasks are merged, reports and reminders are requested at most once.
                // requestUserReport and requestReminderTask clear their own flags, so a later Id 5
                // skips them.
                UpdateServerTask(obj);

                if (GlobalFields.sendreport) {
                    requestUserReport();
                }
                if (GlobalFields.sendreminder) {
                    requestReminderTask(true);
                }
                break;
            case 8:
                deleteTasktodb((JSONArray) obj.get("D"));
                break;
            case 9:
                // When a task body "T" arrives with the id mapping, the local record is edited
                // first; either way the server task id is then recorded.
                if (obj.containsKey("T")) {
                    updateTask(obj);
                    updateServerTaskid(obj);
                } else {
                    updateServerTaskid(obj);
                }
                break;
            case 10:
                setTaskStatus(obj);
                break;
            case 11:
                // Full refresh: reloads tasks and re-requests reports and reminders. Passing false
                // means local reminders are not pushed back to the server.
                GlobalFields.obj.ReloadTask(false);
                requestUserReport();
                requestReminderTask(false);
                break;
            case 12:
                // Pass-through case: the message is forwarded unchanged to the admin connection;
                // the other pass-through ids below use either this channel or ConnectionObj.pack
                // toward the server.
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 13:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 14:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 15:
                deleteTasktodb((JSONArray) obj.get("S"));
                break;
            case 16:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 17:
                EditAdminTask(obj);
                break;
            case 18:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 19:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 20:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 21:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 22:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 23:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 24:
                DeleteAdminTask(obj);
                break;
            case 26:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 27:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 28:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 29:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 30:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 32:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 33:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 35:
                addAdminTask(obj);
                break;
            case 36:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 37:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 38:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 39:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 40:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 41:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 42:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 43:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 44:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 45:
                updateStatusReport(obj);
                break;
            case 47:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 48:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            // Adds the current role as "L" and the user id as "R" before forwarding, so the server
            // receives who is asking along with the original fields.
            case 49: {
                int uid = GlobalFields.beanObj.getUserId();
                obj.put("L", GlobalFields.obj.scrObj.role);
                obj.put("R", uid);
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            }
            case 50:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 51:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 52:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 53:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 55:
                SetReport(obj);
                break;
            case 56:
                SetCurrentReport(obj);
                break;
            case 57:
                updatereminder(obj);
                break;
            case 58:
                Deletereminder((JSONArray) obj.get("D"), true);
                break;
            case 59: {
                // "S" is read through toString, so it parses whether the server sent it as a
                // number or as a numeric string.
                int s_id = Integer.parseInt(obj.get("S").toString());
                deleteTask(s_id);
                break;
            }
            case 61:
                SetReminder(obj);
                break;
            case 62:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 63:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 64:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 65:
                try {
                    // A message carrying notes "N" is a new status report to store; without "N" it
                    // only updates a report date. Exceptions from either path are caught and
                    // dropped here.
                    if (obj.containsKey("N")) {
                        storeReport(obj);
                    } else {
                        UpdateReportDate(obj);
                    }
                } catch (Exception e) {

                }
                break;
            case 66:
                // The server sends the reminder fields in "R" and the produce date separately in
                // "D". Appending D puts it at the next index, which storereminder reads as index
                // 8, so "R" must hold exactly eight values (0 to 7) for that to line up.
                if (obj.containsKey("R")) {
                    JSONArray arr = (JSONArray) obj.get("R");
                    Long temp = Long.valueOf(obj.get("D").toString());
                    arr.add(temp);
                    storereminder(arr);
                } else {
                    UpdateReminderDate(obj);
                }
                break;
            case 67:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 68:
                // Unlike case 58, this deletion passes false, so the reminder is removed without
                // asking RmdTimer.checkReminder first.
                if (obj.containsKey("R")) {
                    Deletereminder((JSONArray) obj.get("R"), false);
                }
                break;
            case 70:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 71:
                setSortOrder(obj);
                break;
            case 73:
                editreporttemplate(obj);
                break;
            case 74:
                EditUserName(obj);
                break;
            case 76:
                DeleteTaskUser(obj);
                break;
            case 78:
                clearProjectFromTask(obj);
                break;
            case 79:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 80:
                DeleteTaskServer(obj);
                break;
            case 81:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
            case 82:
                editProject(obj);
                break;
            case 83:
                UpdateLocalPublic(obj);
                break;
            case 84:
                deleteusertask(obj);
                break;
            case 86:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 87:
                GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
                break;
            case 88:
                GlobalFields.admincon.send(obj.toJSONString());
                break;
        }
    }

    /**
     * Clears the project group of the local task matching server id "S". If the task is not in
     * tasklist, including when no row matched and taskid stayed 0, all tasks are reloaded instead.
     */
    private void clearProjectFromTask(JSONObject obj) {

        try {
            long sid = Long.parseLong(obj.get("S").toString());
            long taskid = 0;
            ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = " + sid);
            if (rs.next()) {
                taskid = rs.getLong("taskid");
                rs.close();
            }
            if (GlobalFields.obj.tasklist.containsKey((int) taskid)) {
                TaskProperties propertyObj = GlobalFields.obj.tasklist.get((int) taskid);
                propertyObj.ProjectGroup = "";
            } else {
                GlobalFields.obj.ReloadTask(false);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Stores status reports sent by the server. The message holds "Id" plus arrays keyed "1" to
     * "n", so the loop runs to size()-1: for {"Id":55,"1":[..],"2":[..]} size is 3 and i takes 1
     * and 2. Each array is [name, produce millis, server task id, progress, notes, user id,
     * last-update millis].
     */
    void SetReport(JSONObject obj) {
        int tid = 0;
        for (int i = 1; i <= obj.size() - 1; i++) {
            JSONArray ar = (JSONArray) obj.get("" + i);
            int staskid = Integer.parseInt(ar.get(2).toString());
            // Reset for each report so a failed lookup stores 0 rather than the previous report's
            // task id.
            tid = 0;
            try {
                ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select  taskid from tasks where staskid = " + staskid);
                rs.next();
                tid = rs.getInt("taskid");
                rs.close();
            } catch (Exception ex) {
            }
            String name = ar.get(0).toString();
            String ddate = ar.get(1).toString();
            Long d = Long.parseLong(ddate);
            Date produceDate = new Date(d);
            // Progress must arrive as a JSON number; any other type throws ClassCastException
            // outside the try and stops the loop for the remaining reports.
            long p = (Long) ar.get(3);
            String progress = String.valueOf(p);
            String notes = (String) ar.get(4);
            int userid = Integer.parseInt(ar.get(5).toString());
            String ldate = ar.get(6).toString();
            Long ld = Long.parseLong(ldate);
            Date lastupdate = new Date(ld);
            try {
                PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("Insert into StatusReport (Progress, Notes, STaskId, ProduceDate, UserId, taskid, isSend, name, LastUpdate ) values (?, ?, ?, ?, ?, ? , ?, ?, ?);");
                prep.setInt(1, Integer.parseInt(progress));
                prep.setString(2, notes);
                prep.setInt(3, staskid);
                prep.setDate(4, produceDate);
                prep.setInt(5, userid);
                prep.setInt(6, tid);
                // Rows that came from the server are stored as already sent, so SendUserReport
                // will not send them back.
                prep.setBoolean(7, true);
                prep.setString(8, name);
                prep.setDate(9, lastupdate);
                prep.execute();
                prep.close();
            } catch (Exception ex) {
            }
        }
        // After merging, any local reports still marked unsent are pushed to the server and then
        // marked sent.
        SendUserReport();
    }

    /**
     * Stores each numbered reminder array (same "1".."n" layout as SetReport) through
     * storereminder. It then reports back the distinct server task ids that now have a reminder
     * row for this user.
     */
    void SetReminder(JSONObject obj) {
        for (int i = 1; i <= obj.size() - 1; i++) {
            JSONArray ar = (JSONArray) obj.get("" + i);
            storereminder(ar);
        }
        JSONArray reminders = new JSONArray();
        try {
            ResultSet rst = GlobalFields.obj.Tdb.stat.executeQuery("SELECT STaskId FROM ReminderTask where UserId = " + GlobalFields.obj.UserId);
            while (rst.next()) {
                Integer staskid = new Integer(rst.getInt(1));
                // ReminderTask can hold several rows per task, so duplicates are filtered to send
                // each server task id once.
                if (!reminders.contains(staskid)) {
                    reminders.add(staskid);
                }
            }
        } catch (Exception e) {
        }
        JSONObject json = new JSONObject();
        json.put("Id", 68);
        // "R" is left out when no reminders exist. The Id 68 handler checks containsKey("R"), so
        // an empty reply deletes nothing.
        if (!reminders.isEmpty()) {
            json.put("R", reminders);
        }        
        GlobalFields.obj.ConnectionObj.pack(json.toJSONString());
    }

    /**
     * Stores one status report from "R", whose layout differs from SetReport: [last-update millis,
     * user id, server task id, progress, notes, name, produce millis].
     */
    void SetCurrentReport(JSONObject obj) {
        int taskid = 0;
        JSONArray ar = (JSONArray) obj.get("R");
        String ddate = ar.get(0).toString();
        Date ldate = new Date(Long.parseLong(ddate));
        int userid = Integer.parseInt(ar.get(1).toString());
        int staskid = Integer.parseInt(ar.get(2).toString());
        int progress = Integer.parseInt(ar.get(3).toString());
        String notes = (String) ar.get(4).toString();
        String name = (String) ar.get(5).toString();
        String pdate = ar.get(6).toString();
        Date ppdate = new Date(Long.parseLong(pdate));
        try {
            ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select  taskid from tasks where staskid = " + staskid);
            rs.next();
            taskid = rs.getInt("taskid");
            rs.close();
            PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("Insert into StatusReport (Progress, Notes, STaskId, ProduceDate, UserId, taskid, isSend, name, LastUpdate) values (?, ?, ?, ?, ?, ?, ?, ?, ?);");
            prep.setInt(1, progress);
            prep.setString(2, notes);
            prep.setInt(3, staskid);
            prep.setDate(4, ppdate);
            prep.setInt(5, userid);
            prep.setInt(6, taskid);
            prep.setBoolean(7, true);
            prep.setString(8, name);
            prep.setDate(9, ldate);
            prep.execute();
            prep.close();
        } catch (Exception ex) {
        }
        // If the task's edit window is open, its report list is reloaded; the panel's count is
        // updated only when the reloaded count is non-zero.
        if (GlobalFields.obj.taskMap.containsKey(taskid)) {
            EditTask editObj = GlobalFields.obj.taskMap.get(taskid);
            editObj.taskObj.reportObj.setReport();
            if (editObj.taskObj.reportObj.count != 0) {
                editObj.taskObj.reportPanel.setReportCount(editObj.taskObj.reportObj.count);
            }
        }
    }

    /**
     * Sends every report of the current user whose isSend flag is false as message Id 46. Each
     * report becomes an array [produce date text, server task id, progress, notes] keyed "1", "2"
     * and so on. The message is sent even when nothing is pending, in which case it holds only
     * "Id".
     */
    @Override
    void SendUserReport() {
        ResultSet rs = null;
        try {
            rs = GlobalFields.obj.Tdb.stat.executeQuery("select ProduceDate, STaskId, Progress, Notes, isSend,LastUpdate from StatusReport where UserId = " + GlobalFields.obj.UserId);
            JSONObject obj = new JSONObject();
            obj.put("Id", 46);
            int count = 1;
            while (rs.next()) {
                if (rs.getBoolean("isSend") != true) {
                    JSONArray array = new JSONArray();
                    array.add(rs.getString(1));
                    array.add(rs.getInt(2));
                    array.add(rs.getInt(3));
                    array.add(rs.getString(4));
                    obj.put(String.valueOf(count), array);
                    count += 1;
                }
            }
            GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
            // Runs only when pack returned without throwing, and marks all of this user's reports
            // sent, including ones that were already sent.
            updateStatusReport();
        } catch (Exception e) {

        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Asks the server (Id 54) for reports newer than the latest LastUpdate among sent local rows.
     * On an empty table max() yields null, so "L" is null.
     */
    void requestUserReport() {
      JSONObject obj = new JSONObject();
      obj.put("Id", 54);
      obj.put("U", GlobalFields.obj.UserId);
        try {
            ResultSet rs1 = GlobalFields.obj.Tdb.stat.executeQuery("select max(LastUpdate) from StatusReport Where isSend = 1");
            rs1.next();
            obj.put("L", rs1.getString(1));           
            rs1.close();            
        } catch (Exception ex) {
            System.out.println("Error   " + ex.getMessage());
        }
        // Cleared before sending so the Id 5 handler does not request reports again.
        GlobalFields.sendreport = false;
        GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
    }

    /**
     * Asks the server (Id 60) for reminders newer than the latest local ProduceDate. When init is
     * true, local reminders are also sent to the server afterwards.
     */
    private void requestReminderTask(boolean init) {
      JSONObject obj = new JSONObject();
      obj.put("Id", 60);
      obj.put("U", GlobalFields.obj.UserId);
        try {
            ResultSet rs1 = GlobalFields.obj.Tdb.stat.executeQuery("select max(ProduceDate) from ReminderTask");
            rs1.next();
            obj.put("L", rs1.getString(1));
            rs1.close();
        } catch (Exception ex) {
            System.out.println("Error   " + ex.getMessage());
        }
        GlobalFields.sendreminder = false;
        GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
        if (init) {
            SendReminderToServer();
        }
    }

    /**
     * Sets isSend to true on every StatusReport row of the current user, regardless of which rows
     * were just sent.
     */
    void updateStatusReport() {
        try {
            PreparedStatement statusreport = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE StatusReport SET isSend =? where UserId =" + GlobalFields.obj.UserId);
            statusreport.setBoolean(1, true);
            statusreport.executeUpdate();
            statusreport.close();
        } catch (Exception ex) {
            System.out.println(" update report " + ex.getMessage());
        }
    }

    /**
     * "Sid" must be a JSON number (Long); the task body is applied to the record through
     * AddRecord.editRecord.
     */
    private void updateTask(JSONObject obj) {
        JSONObject task = (JSONObject) obj.get("T");
        Long sid = (Long) obj.get("Sid");
        AddRecord rec = new AddRecord();
        rec.editRecord(task, sid.intValue());
    }

   
    /**
     * Stores a report pushed by the server with fields "O" progress, "S" server task id (must be a
     * Long), "N" notes and "P" produce millis. A ReportStore is created only when the matching
     * task is loaded in tasklist.
     */
    void storeReport(JSONObject obj) {
        int progress = Integer.parseInt(obj.get("O").toString());
        Long id = (Long) obj.get("S");
        int sid = id.intValue();
        String notes = (String) obj.get("N").toString();
        Long d = Long.valueOf(obj.get("P").toString());
        Date producedate = new Date(d);
        ResultSet rs = null;
        try {
            rs = GlobalFields.obj.Tdb.stat.executeQuery("select taskid from Tasks where staskid =" + sid);
            int tid = rs.getInt("taskid");           
            if (GlobalFields.obj.tasklist.containsKey(tid)) {
                TaskProperties tp = GlobalFields.obj.tasklist.get(tid);                       
                new ReportStore(tp, progress, notes, true, producedate);
            }
        } catch (Exception e) {

        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Adds one reminder from an array laid out as [server task id, user id, four timing strings at
     * 2 to 5, progress status, on-time millis or null, produce millis]. Indexes 0, 1 and 8 must be
     * Longs.
     */
    private void storereminder(JSONArray arr) {
        Long temp = (Long) arr.get(0);
        int sid = temp.intValue();
        temp = (Long) arr.get(1);
        int uid = temp.intValue();
        temp = (Long) arr.get(8);
        Date pd = new Date(temp.longValue());
        TaskReminder tr = new TaskReminder();
        tr.BeforeStartTime = arr.get(2).toString();
        tr.AfterStartTime = arr.get(3).toString();
        tr.BeforeDueTime = arr.get(4).toString();
        tr.AfterDueTime = arr.get(5).toString();
        tr.ProgressStatus = arr.get(6).toString();
        if (arr.get(7) != null) {
            Long da = (Long) arr.get(7);
            tr.OnTime = new GregorianCalendar();
            tr.OnTime.setTime(new java.util.Date(da));
        } else {
            tr.OnTime = null;
        }
        tr.Synchronize = "";
        try {
            int tid = 0;
            ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select taskid from Tasks where staskid =" + sid);
            // With no matching task row, tid stays 0 and the reminder is registered and inserted
            // under task id 0.
            if (rs.next()) {
                tid = rs.getInt("taskid");
            }
            rs.close();
            GlobalFields.obj.ReminderTasklist.put(tid, tr);
            TaskForm frm = getTaskForm(tid);
            // Kept in its own try so that a task with no open TaskForm, where getTaskForm returns
            // null, skips only the timer and icon and the database row is still inserted.
            try {
                RmdTimer rmd = new RmdTimer(frm.propertyObj, frm);
                GlobalFields.obj.rmdtimerfrm.put(tid, rmd);
                frm.setremindericon();
            } catch (Exception e) {
            }
            PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("Insert into ReminderTask (TaskId, UserId, BeforeStartTime, AfterStartTime, BeforeDueTime, AfterDueTime, ProgressStatus, OnTime, Synchronize, STaskId, ProduceDate) values (?, ?, ?, ?, ?, ?, ?, ?, ? , ?,?);");
            prep.setInt(1, tid);
            prep.setInt(2, uid);
            prep.setString(3, arr.get(2).toString());
            prep.setString(4, arr.get(3).toString());
            prep.setString(5, arr.get(4).toString());
            prep.setString(6, arr.get(5).toString());
            prep.setString(7, arr.get(6).toString());
            if (arr.get(7) != null) {
                temp = (Long) arr.get(7);
                prep.setDate(8, new Date(temp));
            } else {
                prep.setDate(8, null);
            }
            prep.setString(9, "");
            prep.setInt(10, sid);
            prep.setDate(11, pd);
            prep.execute();
            prep.close();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces an existing reminder for server task id "R"[0] with the same array layout as
     * storereminder (index 8 is not read). The old timer is cancelled and a new RmdTimer is built
     * so the new times take effect.
     */
    void updatereminder(JSONObject obj) {
        JSONArray arr = (JSONArray) obj.get("R");
        Long sid = (Long) arr.get(0);
        Date OnDate = null;
        if (arr.get(7) != null) {
            OnDate = new Date(((Long) arr.get(7)).longValue());
        }
        try {
            ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select taskid from Tasks where staskid =" + sid);
            rs.next();
            int tid = rs.getInt("taskid");
            rs.close();
            TaskReminder trr = GlobalFields.obj.ReminderTasklist.get(tid);
            trr.BeforeStartTime = arr.get(2).toString();
            trr.AfterStartTime = arr.get(3).toString();
            trr.BeforeDueTime = arr.get(4).toString();
            trr.AfterDueTime = arr.get(5).toString();
            trr.ProgressStatus = arr.get(6).toString();
            if (arr.get(7) != null) {
                Long temp = (Long) arr.get(7);
                trr.OnTime = new GregorianCalendar();
                trr.OnTime.setTime(new java.util.Date(temp));
            } else {
                trr.OnTime = null;
            }
            trr.Synchronize = "";
            // The cached TaskReminder object is modified in place; putting it back keeps the map
            // entry explicit.
            GlobalFields.obj.ReminderTasklist.put(tid, trr);
            RmdTimer rm = GlobalFields.obj.rmdtimerfrm.get(tid);
            rm.canceltimer();
            GlobalFields.obj.rmdtimerfrm.remove(tid);
            TaskForm frm = getTaskForm(tid);
            RmdTimer rmd = new RmdTimer(frm.propertyObj, frm);
            GlobalFields.obj.rmdtimerfrm.put(tid, rmd);
        } catch (Exception e) {
        }
        // Runs even if the in-memory update above failed, for example when no reminder was cached
        // for the task, so the table is still updated by STaskId.
        try {
            PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("update ReminderTask set BeforeStartTime = ?, AfterStartTime = ?, BeforedueTime = ?, AfterdueTime = ?, ProgressStatus = ?, OnTime = ?, Synchronize =? WHERE STaskId = '" + sid + "'");
            prep.setString(1, arr.get(2).toString());
            prep.setString(2, arr.get(3).toString());
            prep.setString(3, arr.get(4).toString());
            prep.setString(4, arr.get(5).toString());
            prep.setString(5, arr.get(6).toString());
            prep.setDate(6, OnDate);
            prep.setString(7, "");
            prep.execute();
            prep.close();
        } catch (Exception e) {
        }
    }

    /**
     * Removes the reminder for the server task id at arr[0]; other elements are ignored. With
     * check true, RmdTimer.checkReminder decides whether deletion goes ahead. Nothing is removed
     * unless the task's TaskForm is found on screen.
     */
    void Deletereminder(JSONArray arr, boolean check) {
        Long sid = (Long) arr.get(0);
        try {
            ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select taskid from Tasks where staskid =" + sid);
            rs.next();
            int tid = rs.getInt("taskid");
            rs.close();          
            TaskForm frm = getTaskForm(tid);
            if (frm != null) {
                boolean delete = true;
                if (check) {
                    RmdTimer reminder = new RmdTimer(frm.propertyObj);
                    delete = reminder.checkReminder();
                }
                if (delete) {
                    try {
                        GlobalFields.obj.Tdb.stat.executeUpdate("delete from ReminderTask where STaskId = " + sid + ";");
                    } catch (Exception e) {
                    }
                    frm.deleteremindericon();
                    GlobalFields.obj.ReminderTasklist.remove(tid);
                    GlobalFields.obj.reminderfrm.remove(tid);
                    // The timer is cancelled before its map entry is dropped, so a scheduled
                    // reminder does not fire after deletion.
                    if (GlobalFields.obj.rmdtimerfrm.containsKey(tid)) {
                        RmdTimer rmd = GlobalFields.obj.rmdtimerfrm.get(tid);
                        rmd.canceltimer();
                    }
                    GlobalFields.obj.rmdtimerfrm.remove(tid);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Linear scan of the components in the center panel. It returns the first TaskForm whose task
     * id matches, or null when none is shown.
     */
    TaskForm getTaskForm(int tid) {
        for (Component obj : GlobalFields.obj.scrObj.pnlcenter.getComponents()) {
            if (obj instanceof TaskForm) {
                TaskForm frm = (TaskForm) obj;
                if (frm.propertyObj.TaskId == tid) {
                    return frm;
                }
            }
        }
        return null;
    }

}
