/*
 * Holds one task's reminder settings; an empty string marks an unset offset, and a null OnTime
 * marks no fixed time.
 */
package Reminder;

import java.util.GregorianCalendar;

public class TaskReminder
{
    public String BeforeStartTime="";
    public String AfterStartTime="";
    public String BeforeDueTime="";
    public String AfterDueTime="";
    public String ProgressStatus="";
    public String Synchronize="";
    public int TaskId;
    public GregorianCalendar OnTime;
}
