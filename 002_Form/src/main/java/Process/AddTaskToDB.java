/*
 * Applies one task, received as a positional JSON array, to the local database. If the deleted
 * marker is set the task is removed; otherwise it is inserted when no row shares its staskid, or
 * the existing row is updated. The flag given to the constructor chooses which array positions
 * hold the last-update time and the template. After the task row is written, a per-task user map
 * supplied through setUser, if not empty, rebuilds the task's UserTask rows. At the end the task
 * id is added to the shared newtask string. All queries use the statement and connection held in
 * GlobalFields.obj.Tdb.
 */
package Process;

import ClientMain.GlobalFields;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class AddTaskToDB extends ProcessServerCommands {

    /**
     * Identifies the Tasks row in every query this class runs.
     */
    private int staskid;
    /**
     * Positional task fields; the reads in addTask fix the meaning of each index.
     */
    private JSONArray task;
    /**
     * Selects the array layout: true reads last-update at 19 and template at 21, false reads them
     * at 20 and 22.
     */
    private boolean flag;
    /**
     * Maps task id strings to maps from user id strings to detail arrays; while it is empty,
     * addTask leaves UserTask untouched.
     */
    private JSONObject tuser;
    private String template;
    /**
     * Stays null unless index 4 parses as epoch milliseconds, or a completed task that lacks a
     * date receives the current time; readable through getCompletedTime after addTask.
     */
    private Date completedTime = null;
    /**
     * Set during the insert or update path and written to UserTask.lastupdate for the current
     * user.
     */
    Date lastupdate;

    /**
     * Starts with an empty user map, so the UserTask rebuild is skipped unless setUser is called
     * first.
     */
    AddTaskToDB(int staskid, JSONArray task, boolean flag) {
        this.staskid = staskid;
        this.task = task;
        this.flag = flag;
        this.tuser = new JSONObject();
    }

    public Date getCompletedTime() {
        return completedTime;
    }

    /**
     * Takes effect only if called before addTask.
     */
    void setUser(JSONObject tuser) {
        this.tuser = tuser;
    }

    /**
     * Returns true unless the current user appears among this task's users in the user map.
     * Exceptions in the task-row path are printed and swallowed, so the user and newtask steps
     * still run after a failure.
     */
    protected boolean addTask() {
        boolean showAlert = true;
        int c1 = 0;
        try {
            // Index 20 is read as the deleted marker before either layout branch is chosen; only
            // the string "1" deletes.
            String deleted = task.get(20).toString();
            int tid = 0;
            // The local taskid is needed because UserTask rows reference it rather than staskid;
            // when no row matches, tid stays 0.
            ResultSet st = GlobalFields.obj.Tdb.stat.executeQuery("Select taskid from Tasks where staskid = "
                    + staskid);
            if (st.next()) {
                tid = st.getInt(1);
            }
            if (deleted.equals("1")) {
                // UserTask rows are removed before the Tasks row, so none are left pointing at a
                // task that no longer exists.
                GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId = " + tid);
                GlobalFields.obj.Tdb.stat.executeUpdate("delete from Tasks where staskid = " + staskid);
                try {
                    st.close();
                } catch (Exception e) {
                }


            } else {
                ResultSet rset;
                try {
                    // c1 counts the matching Tasks rows: zero selects the insert branch, anything
                    // else the update. If this query fails, c1 stays 0 and an insert is attempted.
                    rset = GlobalFields.obj.Tdb.stat.executeQuery("select count(*) from Tasks where staskid = "
                            + staskid);
                    rset.next();
                    c1 = rset.getInt(1);
                    rset.close();
                } catch (Exception e) {
                }


                Date StartDate = null;
                Date duedate = null;
                // Each date arrives as epoch milliseconds in a string; a missing, non-string or
                // unparsable value leaves it null. For example, "0" gives the epoch start, while
                // "abc" throws and is ignored.
                try {
                    Long val = Long.valueOf((String) task.get(2));
                    StartDate = new Date(val);
                } catch (Exception ne) {
                }
                try {
                    Long val = Long.valueOf((String) task.get(3));
                    duedate = new Date(val);
                } catch (Exception ne) {
                }
                try {
                    Long val = Long.valueOf((String) task.get(4));
                    completedTime = new Date(val);
                } catch (Exception ne) {
                }
                // Unlike the dates, these reads are unguarded: a bad value at either index jumps
                // to the outer catch, and no task row is written.
                if (flag) {

                    Long val = Long.valueOf((String) task.get(19));
                    lastupdate = new Date(val);
                    template = (String) task.get(21);
                } else {
                    Long val = Long.valueOf((String) task.get(20));
                    lastupdate = new Date(val);
                    template = (String) task.get(22);
                }
                PreparedStatement prep;
                String stat = "";
                if (c1 == 0) {//Add task 
                    // Parameters 1 to 19 take, in order, indices 0, 1, the three dates, 5, 6, 7,
                    // 9, 12, 13, an empty string, 10, staskid, 15, 11, the template, 23 and 25.
                    prep = GlobalFields.obj.Tdb.conn.prepareStatement(
                            "Insert into Tasks (title,description,startdate,duedate,"
                            + "completeddate,priority,progress,tasktype,author,editnotes,"
                            + "editdate,synchronize,taskgroupid,staskid,authorid, ProjectGroup, StatusReport,Repeat, LocalPublic)"
                            + " values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
                    prep.setString(1, (String) task.get(0));
                    prep.setString(2, (String) task.get(1));
                    prep.setDate(3, StartDate);
                    prep.setDate(4, duedate);
                    prep.setDate(5, completedTime);
                    stat = (String) task.get(8);

                    // A status of "C" at index 8, in any letter case, combined with no completed
                    // date, stamps today's date so the inserted row records a completion date.
                    if (completedTime == null && stat.equalsIgnoreCase("C")) {
                        completedTime = new Date(new java.util.Date().getTime());
                        prep.setDate(5, completedTime);
                    }
                    prep.setInt(6, ((Long) task.get(5)).intValue());
                    prep.setInt(7, ((Long) task.get(6)).intValue());
                    // Only the task type is trimmed, and toString lets a non-string value through
                    // here.
                    String ttype = task.get(7).toString().trim();
                    prep.setString(8, ttype);
                    prep.setString(9, (String) task.get(9));
                    prep.setBoolean(10, (Boolean) task.get(12));
                    prep.setBoolean(11, (Boolean) task.get(13));
                    prep.setString(12, "");
                    prep.setInt(13, ((Long) task.get(10)).intValue());
                    prep.setInt(14, staskid);
                    prep.setInt(15, ((Long) task.get(15)).intValue());
                    prep.setString(16, (String) task.get(11));
                    prep.setString(17, template);
                    prep.setString(18, (String) task.get(23));
                    // If index 25 is missing or is not a Boolean, the cast throws, the catch
                    // swallows it, and parameter 19 is left unbound.
                    boolean localPublic = false;
                    try {
                        localPublic = (Boolean) task.get(25);
                        prep.setBoolean(19, localPublic);
                    } catch (Exception e) {
                    }
                    prep.executeUpdate();
                    prep.close();
                } else {
                    // Holds the first user linked to the existing task, or 0 when none is found.
                    int _userid = 0;
                    ResultSet rst = GlobalFields.obj.Tdb.stat.executeQuery("select userid from UserTask where TaskId = "
                            + tid);
                    if (rst.next()) {
                        _userid = rst.getInt("userid");
                    }
                    int progress = ((Long) task.get(6)).intValue();
                    boolean localPublic = false;
                    boolean exist = false;
                    String query = "UPDATE tasks SET title = ? , description = ? , startdate = ? , duedate = ? , completeddate = ?  ,"
                            + " priority = ? , progress = ? , tasktype = ? , author = ? , editnotes = ? , editdate = ? , synchronize = ? , taskgroupid = ? ,"
                            + "  authorid = ?  , ProjectGroup = ? , StatusReport = ? , Repeat = ? where staskid = "
                            + staskid;
                    // Whether index 25 holds a Boolean decides the statement text: LocalPublic is
                    // updated only then, so arrays without it leave the stored value unchanged.
                    try {
                        localPublic = (Boolean) task.get(25);
                        exist = true;
                        query = "UPDATE tasks SET title = ? , description = ? , startdate = ? , duedate = ? , completeddate = ?  ,"
                                + " priority = ? , progress = ? , tasktype = ? , author = ? , editnotes = ? , editdate = ? , synchronize = ? , taskgroupid = ? ,"
                                + "  authorid = ?  , ProjectGroup = ? , StatusReport = ? , Repeat = ?, LocalPublic = ? where staskid = "
                                + staskid;
                    } catch (Exception e) {
                    }


                    // From author id onward, parameter numbers are one lower than in the insert,
                    // because staskid moves into the WHERE clause.
                    PreparedStatement updateTask = GlobalFields.obj.Tdb.conn.prepareStatement(query);
                    updateTask.setString(1, (String) task.get(0));
                    updateTask.setString(2, (String) task.get(1));
                    updateTask.setDate(3, StartDate);
                    updateTask.setDate(4, duedate);
                    updateTask.setDate(5, completedTime);

                    String taskStatus = (String) task.get(8);

                    if (completedTime == null && taskStatus.equalsIgnoreCase("C")) {
                        completedTime = new Date(new java.util.Date().getTime());
                        updateTask.setDate(5, completedTime);
                    }
                    updateTask.setInt(6, ((Long) task.get(5)).intValue());
                    updateTask.setInt(7, progress);
                    updateTask.setString(8, (String) task.get(7));
                    updateTask.setString(9, (String) task.get(9));
                    updateTask.setBoolean(10, (Boolean) task.get(12));
                    updateTask.setBoolean(11, (Boolean) task.get(13));
                    updateTask.setString(12, "");
                    updateTask.setInt(13, ((Long) task.get(10)).intValue());
                    int userid = ((Long) task.get(14)).intValue();
                    if (userid == 0) {
                        userid = _userid;
                    }
                    updateTask.setInt(14, ((Long) task.get(15)).intValue());
                    updateTask.setString(15, (String) task.get(11));
                    updateTask.setString(16, template);
                    updateTask.setString(17, (String) task.get(23));
                    // Parameter 18 exists only in the longer query, so it is bound only when exist
                    // is true.
                    if (exist) {
                        updateTask.setBoolean(18, localPublic);
                    }
                    updateTask.executeUpdate();
                    updateTask.close();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!tuser.isEmpty()) { // for multi user

            try {

                // taskid is looked up again because after an insert the earlier tid is still 0.
                int taskid = 0;
                ResultSet rst = GlobalFields.obj.Tdb.stat.executeQuery("select taskid from Tasks where staskid = "
                        + staskid);
                if (rst.next()) {
                    taskid = rst.getInt("taskid");
                }
                // All UserTask rows for the task are cleared, then rebuilt only from the entry
                // whose key equals this staskid; entries for other tasks are skipped.
                GlobalFields.obj.Tdb.stat.executeUpdate("delete from UserTask where TaskId = " + taskid);
                Iterator iterate = tuser.entrySet().iterator();
                while (iterate.hasNext()) {
                    Map.Entry _entry = (Map.Entry) iterate.next();
                    String key = (String) _entry.getKey();
                    int _staskid = Integer.parseInt(key);
                    if (staskid == _staskid) {
                        JSONObject _tuser = (JSONObject) _entry.getValue();
                        Iterator iterator = _tuser.entrySet().iterator();
                        while (iterator.hasNext()) {
                            // Each user has its own try, so one bad entry is skipped without
                            // stopping the others.
                            try {
                                Map.Entry entry = (Map.Entry) iterator.next();
                                String s = ((String) entry.getKey());
                                int uid = Integer.parseInt(s);
                                if (GlobalFields.obj.UserId == uid) {
                                    showAlert = false;
                                }
                                JSONArray ar = (JSONArray) entry.getValue();
                                String dname = "";
                                String role = "";
                                String tstatus = "";
                                // A two-element array holds name and role, and takes its status
                                // from the task's index 8; a three-element array carries its own
                                // status in the middle. Any other size leaves all three strings
                                // empty.
                                if (ar.size() == 2) {
                                    dname = ar.get(0).toString();
                                    role = ar.get(1).toString();
                                    tstatus = (String) task.get(8);
                                } else if (ar.size() == 3) {
                                    dname = ar.get(0).toString();
                                    tstatus = ar.get(1).toString();
                                    role = ar.get(2).toString();
                                }
                                // Index 24 supplies the same sort order for every user row of this
                                // task.
                                Long l = (Long) task.get(24);

                                PreparedStatement ps = GlobalFields.obj.Tdb.conn.prepareStatement("Insert into UserTask (UserId, TaskId, Name, TStatus, Role, SortOrder)"
                                        + "values ( ?, ?, ?, ?, ?, ?);");
                                ps.setInt(1, uid);
                                ps.setInt(2, taskid);
                                ps.setString(3, dname);
                                ps.setString(4, tstatus);
                                ps.setString(5, role);
                                ps.setInt(6, l.intValue());
                                ps.execute();
                                ps.close();

                                // Only the current user's row receives lastupdate. The update runs
                                // once per loop pass, and it matches nothing until that user's row
                                // has been inserted.
                                PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  lastupdate = ? "
                                        + "WHERE TaskId = " + taskid + " and UserId = " + GlobalFields.obj.UserId);
                                prep1.setDate(1, lastupdate);
                                prep1.execute();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                rst.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The id is appended as "id;" only when the task was inserted, the current user is not
            // among its users, and index 25 is false; for example, staskid 42 appends "42;". If
            // index 25 is missing or is not a Boolean, the catch appends the id anyway.
            if (showAlert && c1 == 0 && !(Boolean) (task.get(25))) {
                GlobalFields.obj.newtask += String.valueOf(staskid) + ";";
            }

        } catch (Exception e) {
            GlobalFields.obj.newtask += String.valueOf(staskid) + ";";
        }
        return showAlert;
    }
}
