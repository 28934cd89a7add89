/*
 * Reads every task linked to the logged-in user from the database, builds a TaskProperties for
 * each row, and passes copies to TaskSort; constructing the class runs load at once. Each original
 * is stored in GlobalFields.obj.tasklist by TaskId and also drives report timers and repeat
 * handling. A clone goes into one of three lists if the calendar filter admits it: "P" tasks with
 * no due date under static order go to emptydue, other "P" tasks go to pilist, and everything else
 * goes to pulist.
 */
package TaskManage;

import ClientMain.GlobalFields;

import Repeat.TaskRepeat;

import Sorting.TaskSort;
import Sorting.interfaceSort;

import java.sql.Date;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/*
 * It calls the load() method to load all the task associated with the user
 * from the database into list objects, which are then handed to the sorter.
 *
 */
public class TaskReload {

    public TaskReload() {
        this.load();
    }

    public void load() {

        List pulist = new ArrayList();      //Stores the Public Wide Created Task
        List pilist = new ArrayList();      //Stores the Private Wide Created Task
        List emptydue = new ArrayList();    //Stores the Private Wide(With No Due Date) Task

        // The user id is copied into the shared GlobalFields.obj before the query, which uses it
        // to select the user's rows.
        int userid = GlobalFields.beanObj.getUserId();
        GlobalFields.obj.UserId=userid;
        ResultSet tr = null;
                                            

        try {
            // Rows arrive ordered by SortOrder, so each list holds tasks in stored position order
            // before sorting.
            tr = GlobalFields.obj.Tdb.stat.executeQuery("select t.*, tu.TStatus ,tu.UserId,tu.SortOrder "
                    + "from Tasks t left join UserTask tu on t.[TaskId] = tu.TaskId "
                    + "where t.TaskId in (select tu.TaskId from UserTask where tu.UserId = " + userid + ") "
                    + "order by tu.SortOrder");
            while (tr.next()) {
                // A row that fails anywhere in this block is silently skipped, and the remaining
                // rows are still read.
                try {
                    TaskProperties tp = new TaskProperties();
                    //setting TaskProperties fields
                    tp.Title = tr.getString("title");
                    tp.Description = tr.getString("description");
                    tp.Postedby = tr.getString("author");
                    tp.Status = tr.getString("TStatus");
                    tp.Priority = tr.getString("priority");
                    tp.progress = tr.getString("progress");
                    tp.groupId = tr.getInt("taskgroupid");
                    tp.ProjectGroup = tr.getString("ProjectGroup");
                    tp.EditableNotes = tr.getBoolean("editnotes");
                    tp.EditableTime = tr.getBoolean("editdate");
                    
                    tp.TaskType = tr.getString("tasktype");

                    Date tdate = tr.getDate("startdate");
                    tp.startdate = contstocal(tdate);
                    tdate = tr.getDate("duedate");
                    tp.duedate  = contstocal(tdate);
                    tdate = tr.getDate("completeddate");
                    tp.Completedate=contstocal(tdate);

                    tp.TaskId = tr.getInt("taskid");
                    tp.Synchronize = tr.getString("Synchronize");

                    tp.StatusReport=tr.getString("StatusReport");
                    tp.STaskId=tr.getInt("staskid");
                    tp.UserId=tr.getInt("UserId");
                    tp.sortorder=tr.getInt("SortOrder");
                    tp.Repeat=tr.getString("Repeat");
                    tp.EditedField=tr.getString("EditedField");
                    tp.LocalPublic=tr.getBoolean("LocalPublic");
                    // Called only after every field is set, because it reads TaskId, StatusReport,
                    // Status and startdate.
                    tp.setReportTemplate();

                    if(tp.Repeat!=null && !tp.Repeat.equals("")){
                        // The repeat handler gets the original object that goes into tasklist, not
                        // the clone that goes into the sort lists.
                        new TaskRepeat(tp);
                    }
                    // The lists hold a separate object from the tasklist entry, but both share the
                    // same date calendars.
                    TaskProperties temp = tp.clone();
                    if(tp.TaskType.equalsIgnoreCase("P")){
                        if(GlobalFields.obj.sortorder==1){//static sort order
                            if(tp.duedate==null){
                                if(setCurrentdateTask(temp))
                                    emptydue.add(temp);
                            }else{
                                if(setCurrentdateTask(temp))
                                    pilist.add(temp);
                            }
                        }else{//dynamic sort order
                            if(setCurrentdateTask(temp))
                                pilist.add(temp);
                        }
                    }
                    else{
                        if(setCurrentdateTask(temp))
                            pulist.add(temp);
                    }

                    // Checked after list placement; an "N" status, ignoring spaces and case,
                    // registers the task id as new.
                    if (tp.Status.trim().equalsIgnoreCase("N")) {
                        GlobalFields.beanObj.addNewTask(tp.TaskId);
                    }
                    GlobalFields.obj.tasklist.put(tp.TaskId, tp);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // A failed query is only printed, and sorting still runs on whatever rows were
            // collected.
            System.out.println(e);
        }
        finally{
            if(tr!=null){
                try {
                    tr.close();
                } catch (Exception e) {}
            }
        }
        // The public list, private lists and separate flag are all set before sort runs.
        interfaceSort sortObj = new TaskSort(true);
        sortObj.setPublicTask(pulist);
        sortObj.setPrivateTask(pilist,emptydue);
        sortObj.setSeparate(false);
        sortObj.sort();
    }
    //With the calendar filter on, only tasks starting up to the end of the selected day are shown
    private boolean setCurrentdateTask(TaskProperties prop){
        if(GlobalFields.beanObj.getCalFilter()){
            if(prop.startdate==null)
                return true;
            GregorianCalendar startdate = (GregorianCalendar)prop.startdate.clone();
            Calendar now = (Calendar)GlobalFields.obj.scrObj.tc.getDate().clone();
            String s = new SimpleDateFormat("H").format(now.getTime());
            int hour = Integer.parseInt(s);
            int remain=24-hour;
            now.add(Calendar.HOUR,remain);
            now.set(Calendar.MINUTE,2);
            if(startdate.before(now) || startdate.equals(now))
                return true;
            return false;
        }
        return true;
    }
    /**
     * A null SQL date gives null; otherwise the result is a calendar in the default time zone set
     * to that date's instant.
     */
    public GregorianCalendar contstocal(Date sdate) {
        GregorianCalendar cdate = null;
        if (sdate != null) {
            cdate = new GregorianCalendar();
            cdate.setTime(sdate);
        }
        return cdate;
    }
}
