/*
 * Holds one task's data in public fields that loaders fill directly, and defines how tasks are
 * ordered for display. compareTo puts type "O" tasks before type "P" tasks. Within a type, it
 * picks its keys from the shared GlobalFields.obj.sortorder setting: 1 is static, 2 is dynamic,
 * and any other value orders by position only. equals compares most text, date, id and flag
 * fields, and clone makes a shallow copy. setReportTemplate keeps the shared onTimeTemplate map,
 * keyed by TaskId, in step with StatusReport and Status, so TaskId, StatusReport, Status and
 * startdate must be set before it is called.
 */
package TaskManage;

import ClientMain.GlobalFields;

import java.util.GregorianCalendar;
import java.util.Objects;
import java.util.StringTokenizer;

/*
 * This class is used as value object for storing Task information of
 * loggedin user.
 * main Information like taskname,description, priority of task, start day, due
 * day etc is stored.
 *
 */
public class TaskProperties implements Comparable,Cloneable {

    public String Title;
    public String Description;
    /**
     * Compared against "O" and "P" in compareTo, ignoring case; a task of any other type gets no
     * ordering rule and compares as 0 unless the other side is "O" or "P" alone.
     */
    public String TaskType;
    /**
     * setReportTemplate treats "C" as a reason to stop report timers, and TaskReload registers
     * tasks whose trimmed status is "N" as new.
     */
    public String Status;
    public String Postedby;
    public String Priority;
    public String Synchronize;
    public String progress;
    public String Repeat;
    public String EditedField;
    public String ProjectGroup;
    /**
     * Either contains "For Every" followed by an interval as the third space-separated word, or
     * has an 8-character prefix followed by comma-separated times; null, "" and "-" mean no report
     * timer.
     */
    public String StatusReport;
    public String postedfor;

    public GregorianCalendar startdate;
    public GregorianCalendar duedate;
    public GregorianCalendar Completedate;
    public GregorianCalendar LastUpdated;

    public int groupId;
    public int UserId;
    public int AuthorId;
    public int TaskId;


    public int STaskId;
    /**
     * Stored position, used as a tie-breaker and as the only key when the sort setting is neither
     * 1 nor 2.
     */
    public int sortorder;

    public boolean EditableNotes;
    public boolean EditableTime;
    public boolean LocalPublic;

    /**
     * Text fields start empty rather than null so that compareTo and equals can call methods on
     * them; postedfor and all dates stay null, and a null date means it is unset.
     */
    public TaskProperties(){
        Title="";
        Description="";
        TaskType="";
        Status="";
        Postedby="";
        Priority="";
        Synchronize="";
        progress="";
        Repeat="";
        EditedField="";
        ProjectGroup="";
        StatusReport="";
        AuthorId=0;
        EditableNotes=true;
        EditableTime=true;
        LocalPublic=false;
    }
    /***
    *Orders project tasks ("O") before private tasks ("P").
    *Within each type the order depends on the selected sort option:
    *start date, due date, priority, position and task id.
    * ***/
     @SuppressWarnings("unchecked")
    @Override
    public int compareTo(Object o) {
         // Stays 0 when neither type branch below matches.
         int result=0;
         String pri = ((TaskProperties)o).Priority;
         String ti = ((TaskProperties)o).Title;
         GregorianCalendar due = ((TaskProperties)o).duedate;
         GregorianCalendar sdate = ((TaskProperties)o).startdate;
         int index = ((TaskProperties)o).sortorder;
         String ttype = ((TaskProperties)o).TaskType;
         // Stays 0 when the other task has no start date, but it is only read when both start
         // dates exist.
         long n1=0;

         if(((TaskProperties)o).startdate!=null)
            n1=((TaskProperties)o).startdate.getTimeInMillis();

         if(TaskType.equalsIgnoreCase("O") && ttype.equalsIgnoreCase("O")){
             // Static order for "O" tasks: the earlier start date comes first, and a task with a
             // start date precedes one without.
             if(GlobalFields.obj.sortorder==1){//static
                 if(startdate!=null && sdate!=null){
                     if(startdate.getTimeInMillis()==n1){
                         // Arguments are reversed, so the larger priority string sorts first: this
                         // "1" against other "3" gives a positive result, placing this task after.
                         // Titles then break ties in ascending order.
                         result = pri.compareTo(Priority);
                         if(result==0){
                             result = Title.compareTo(ti);
                         }
                     }else{
                         result = startdate.getTimeInMillis()<n1?-1:1;
                     }
                 }else{
                     result = startdate!=null?-1:(sdate!=null?1:0);
                 }
             }else{
                 // Without the static setting, "O" tasks are ordered by ascending priority string.
                 result = Priority.compareTo(pri);
             }
         }
         if(TaskType.equalsIgnoreCase("P") && ttype.equalsIgnoreCase("O"))
             result=1;
         if(TaskType.equalsIgnoreCase("O") && ttype.equalsIgnoreCase("P"))
             result=-1;
         if(TaskType.equalsIgnoreCase("P") && ttype.equalsIgnoreCase("P")){
             if(GlobalFields.obj.sortorder==1){//static
                 // Neither task has a start date, so due dates decide, and a dated task comes
                 // before an undated one. With no due dates either, the order falls back to
                 // position, then ascending priority, then the lower task id.
                 if(startdate==null && sdate==null){
                     if(duedate!=null && due!=null){
                         try {
                             result = duedate.compareTo(due)==0?0:duedate.compareTo(due);
                         } catch (Exception e) {}
                     }else if(duedate!=null && due==null){
                         result = -1;
                     }else if(duedate==null && due!=null){
                         result = 1;
                     }else if(duedate==null && due==null){
                         int sorder = ((TaskProperties)o).sortorder;
                         if(sorder==sortorder){
                             result = 0;
                         }else{
                             result = sortorder<sorder?-1:1;
                         }
                         if(result==0)
                           result = Priority.compareTo(pri);
                         if(result==0){
                             int taskid=((TaskProperties)o).TaskId;
                             result = TaskId<taskid?-1:+1;
                         }
                     }
                 }else if(startdate!=null && sdate!=null){
                     try {
                        result = startdate.compareTo(sdate)==0?0:startdate.compareTo(sdate);
                     } catch (Exception e) {}
                 }else if(startdate!=null && sdate==null){
                     // Only this task has a start date, so it is measured against the other task's
                     // due date. This task wins a tie and also wins when the other task has no due
                     // date.
                     if(due!=null)
                        result = startdate.compareTo(due)==0?-1:startdate.compareTo(due);
                     else
                        result = -1;
                 }else if(startdate==null && sdate!=null){
                     // The mirror case: this task's due date is measured against the other task's
                     // start date, and the other task wins a tie or when this task has no due
                     // date.
                     if(duedate!=null)
                        result = duedate.compareTo(sdate)==0?1:duedate.compareTo(sdate);
                     else
                        result = 1;
                 }
             }else if(GlobalFields.obj.sortorder==2){//dynamic
                 // Dynamic order: ascending priority string, then position, then start date when
                 // both tasks have one, then the lower task id.
                 result = Priority.compareTo(pri);
                 if(result==0){
                     int sorder = ((TaskProperties)o).sortorder;
                     if(sorder==sortorder){
                         result = 0;
                     }else{
                         result = sortorder<sorder?-1:1;
                     }
                 }
                 if(result==0){
                     if(startdate!=null && sdate!=null)
                        result = startdate.compareTo(sdate);
                 }
                 if(result==0){
                     int taskid=((TaskProperties)o).TaskId;
                     result = TaskId<taskid?-1:+1;
                 }
             }else{
                 //sort by position only
                 result = sortorder<index?-1:1;
             }
         }
         return result;
     }
     @Override
     public boolean equals(Object o) {

        if (o == this) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // Requires the exact same class, so a subclass instance never equals a plain
        // TaskProperties.
        if (getClass() != o.getClass()) {
            return false;
        }

        TaskProperties obj = (TaskProperties) o;

        // Repeat, EditedField, ProjectGroup, StatusReport, postedfor, sortorder and LocalPublic
        // are not compared. Dates go through Objects.equals so that null dates match each other.
        return (obj.Title.equals(Title) && obj.Description.equals(Description) &&
                obj.TaskType.equals(TaskType) && obj.Status.equals(Status) &&
                obj.Postedby.equals(Postedby) && obj.Priority.equals(Priority) &&
                obj.Synchronize.equals(Synchronize) && obj.progress.equals(progress) &&
                Objects.equals(obj.startdate, startdate)  && Objects.equals(obj.duedate, duedate) &&
                Objects.equals(obj.Completedate, Completedate) && Objects.equals(obj.LastUpdated, LastUpdated) &&
                obj.groupId == groupId && obj.UserId == UserId  && obj.AuthorId == AuthorId &&
                obj.TaskId == TaskId  && obj.STaskId == STaskId &&
                obj.EditableNotes == EditableNotes && obj.EditableTime == EditableTime);
    }
    @Override
    @SuppressWarnings("CloneDeclaresCloneNotSupported")
     public TaskProperties clone()
     {
        TaskProperties  foo;
        try
        {
            // Object.clone copies field references, so the copy shares its GregorianCalendar
            // objects, and changing a date in place affects both.
            foo = (TaskProperties) super.clone();
        }
        catch (CloneNotSupportedException e)
        {   throw(new Error());
        }
        return foo;
    }
     
     /**
      * When no timer is registered for TaskId, one is started only if a report setting exists, the
      * status is not "C", and the start date is absent or not in the future. When a timer exists,
      * it is kept unless the setting is cleared or the status becomes "C", in which case it is
      * stopped before removal.
      */
     public void setReportTemplate(){
        if(!GlobalFields.obj.onTimeTemplate.containsKey(TaskId)){
            if(StatusReport!=null && !StatusReport.equals("") && !StatusReport.equals("-") && !Status.equalsIgnoreCase("C")){
                GregorianCalendar gc = new GregorianCalendar();
                if(startdate==null){
                    setReportTimer();
                }
                else if(startdate.before(gc) || startdate.equals(gc)){
                    setReportTimer();
                }

            }
        }
        else{
            if(StatusReport==null || StatusReport.equals("") || StatusReport.equals("-") || Status.equalsIgnoreCase("C")){
                ReportTimer reportObj = GlobalFields.obj.onTimeTemplate.get(TaskId);
                reportObj.stopTimer();
                GlobalFields.obj.onTimeTemplate.remove(TaskId);
            }
        }
    }
    private void setReportTimer(){
        // Interval form: "Hours" anywhere in the text makes the interval hours. For example, "For
        // Every 3 Hours" tokenizes to "For", "Every", "3", giving time 3 and hour true. A missing
        // or non-numeric third word is swallowed and no timer is registered.
        int _index = StatusReport.indexOf("For Every");
        if(_index!=-1){
            int index=StatusReport.indexOf("Hours");
            boolean hour=false;
            if(index!=-1)
                hour=true;
            try {
                StringTokenizer token = new StringTokenizer(StatusReport, " ");
                token.nextToken();
                token.nextToken();
                int time = Integer.parseInt(token.nextToken().trim());
                ReportTimer obj = new ReportTimer(time, hour, this);
                GlobalFields.obj.onTimeTemplate.put(TaskId,obj);
            } catch (Exception e) {
            }
        }
        else{
            try {
                //list of report times after the 8 character prefix, comma separated
                String t = StatusReport.substring(8, StatusReport.length());
                StringTokenizer  token = new StringTokenizer(t, ",");
                // The array is sized by countTokens before any tokens are read, so the loop fills
                // it exactly.
                String ontime[] = new String[token.countTokens()];
                int c=0;
                while (token.hasMoreTokens()) {
                    ontime[c++]=token.nextToken();
                }
                ReportTimer obj = new ReportTimer(ontime, this);
                GlobalFields.obj.onTimeTemplate.put(TaskId,obj);
             } catch (Exception e) {
             }
        }
    }
}
