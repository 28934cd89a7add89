/*
 * Schedules and retires one task's reminders from the TaskReminder kept in the global reminder
 * list under the task's id, with a separate java.util.Timer per reminder kind. Offset reminders
 * are a count and a unit word applied to the task's start or due date, OnTime is a fixed moment,
 * and ProgressStatus is a repeating interval. Each offset or OnTime calculation either arms its
 * timer for a future moment or, once that moment has passed, clears its field. A firing RemindTask
 * shows an alert and calls validatedatereminder to recompute everything, and deletermd drops the
 * reminder records once no field is left.
 */
package Reminder;

import ClientMain.GlobalFields;

import TaskManage.TaskForm;
import TaskManage.TaskProperties;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

public class RmdTimer
{
    
    /**
     * Task whose start and due dates anchor the offset reminders and whose TaskId and STaskId key
     * the stored reminder.
     */
    private TaskProperties pp;
    /**
     * timer is after due, btimer after start, astimer before due, bstimer before start, ptimer the
     * progress interval and otimer the fixed OnTime; each stays null until its reminder is
     * scheduled.
     */
    public Timer timer,btimer,astimer,bstimer,ptimer,otimer;
    public TaskForm taskfrm;
    /**
     * Object shared through GlobalFields.obj.ReminderTasklist; field changes are put back under
     * pp.TaskId.
     */
    private TaskReminder tr;
    /**
     * Set once otimer is armed, so calculateOnTime does not schedule a second immediate alert
     * while OnTime's minute is still running.
     */
    private boolean ontime=false;
  
    /**
     * Arms every configured reminder for a task shown in tf, then lets deletermd drop the reminder
     * if every field ended up empty. Reminders already past are cleared rather than scheduled. Any
     * exception, including a missing list entry for the task, silently stops the remaining steps.
     */
    public RmdTimer(TaskProperties property,TaskForm tf)
    {
        pp=property;
        taskfrm=tf;
        tr=GlobalFields.obj.ReminderTasklist.get(pp.TaskId);
        
        try
        {
            if(tr.OnTime != null)
            {
                calculateOnTime(true);
            }
            else
            {
                taskfrm.setremindericon();
            }    
            if(!tr.AfterDueTime.trim().equals(""))
            {
                calculateafterduetime(true);
            }
            if(!tr.AfterStartTime.trim().equals(""))
            {
                calculateafterstarttime(true);
            }
            if(!tr.BeforeDueTime.trim().equals(""))
            {
                calculatebeforeduetime(true);
            }
            if(!tr.BeforeStartTime.trim().equals(""))
            {
                calculatebeforestarttime(true);
            }
            if(!tr.ProgressStatus.trim().equals(""))
            {
                // Unlike the offsets, the progress interval is never cleared after firing; it
                // repeats until ptimer is cancelled.
                calculatestatustime();
            }
            deletermd();
            
        }
        catch(Exception e){}
    }
    
    /**
     * Form-less instance suited to checkReminder: with setTimer false the calculate methods
     * neither touch the form nor change the stored reminder.
     */
    public RmdTimer(TaskProperties tp)
    {
        pp=tp;
        tr=GlobalFields.obj.ReminderTasklist.get(pp.TaskId);
    }
    
    /**
     * Returns true only when every configured reminder lies in the past and no progress interval
     * is set, and false at the first one still pending; an empty reminder gives true. Nothing is
     * scheduled or cleared. Needs a list entry for pp.TaskId, since tr is dereferenced directly.
     */
    public boolean checkReminder()
    {
        boolean delete = true;
        
        if(tr.OnTime != null)
        {
            delete=calculateOnTime(false);
            if(delete == false)
            {
                return delete;
            }
        }    
        if(!tr.AfterStartTime.trim().equals(""))
        {
            delete= calculateafterstarttime(false);
            if(delete == false)
            {
                return delete;
            }
        }
        if(!tr.BeforeStartTime.trim().equals(""))
        {
            delete=calculatebeforestarttime(false);
            if(delete == false)
            {
                return delete;
            }
        }
        if(!tr.AfterDueTime.trim().equals(""))
        {
            delete=calculateafterduetime(false);
            if(delete == false)
            {
                return delete;
            }
        }
        if(!tr.BeforeDueTime.trim().equals(""))
        {
            delete=calculatebeforeduetime(false);
            if(delete == false)
            {
                return delete;
            }
        }
        if(!tr.ProgressStatus.trim().equals(""))
        {
            return false;
        }
        return delete;
    }
    
    
    /**
     * Each cancel has its own catch because any timer may still be null, and one failure must not
     * skip the rest.
     */
    public void canceltimer()
    {
        try
        {
            timer.cancel();
        }
        catch(Exception e){}
        try
        {
            btimer.cancel();
        }
        catch(Exception e){}
        try
        {
            astimer.cancel();
        }
        catch(Exception e){}
        try
        {
            bstimer.cancel();
        }
        catch(Exception e){}
        try
        {
            ptimer.cancel();
        }
        catch(Exception e){}
        try
        {
            otimer.cancel();
        }
         catch(Exception ex){}
        
    }
    
    /**
     * Same as canceltimer() but leaves ptimer running, so the repeating progress reminder survives
     * rescheduling; the argument is not read.
     */
    public void canceltimer(boolean progress)
    {
        try
        {
            timer.cancel();
        }
        catch(Exception e){}
        try
        {
            btimer.cancel();
        }
        catch(Exception e){}
        try
        {
            astimer.cancel();
        }
        catch(Exception e){}
        try
        {
            bstimer.cancel();
        }
        catch(Exception e){}
        try
        {
            otimer.cancel();
        }
        catch(Exception ex){}
        
    }
    
    void calculatestatustime()
    {
        // ProgressStatus is a count and a unit word split on whitespace, such as "2 hours".
        StringTokenizer stri = new StringTokenizer(tr.ProgressStatus);
        // num is long, so the products below stay in long arithmetic: "4 weeks" gives 2419200000
        // ms, above the int limit.
        long num = Integer.parseInt(stri.nextToken());
        String inter = stri.nextToken().toLowerCase();  
        // Only the unit's first letter counts, so "m", "min" and "minutes" all mean minutes; any
        // other letter leaves num as a raw millisecond count.
        switch(inter.charAt(0))
        {
            case 'w':
                    num=num*7*24*60*60*1000;
            break;
            case 'd':
                    num=num*24*60*60*1000;
            break;
            case 'h':
                    num=num*60*60*1000;
            break;
            case 'm':
                    num=num*60*1000;
            break;
        }
        ptimer = new Timer();
        // First alert after one interval, then every interval; a zero or negative count makes
        // scheduleAtFixedRate throw IllegalArgumentException.
        ptimer.scheduleAtFixedRate(new RemindTask(), num, num);
    }    
    
    /**
     * Start date to the minute minus the offset, for example start 10:30 and "15 minutes" give
     * 10:15. Returns true when that moment has passed (a moment equal to now counts as passed);
     * with setTimer it either arms bstimer or clears BeforeStartTime in the shared list.
     */
    private boolean calculatebeforestarttime(boolean setTimer)
    {
        StringTokenizer stri = new StringTokenizer(tr.BeforeStartTime);
        int num = Integer.parseInt(stri.nextToken());
        String inter = stri.nextToken().toLowerCase();  
        int year = pp.startdate.get(Calendar.YEAR);
        int mon = pp.startdate.get(Calendar.MONTH);
        int day = pp.startdate.get(Calendar.DAY_OF_MONTH);
        int hour = pp.startdate.get(Calendar.HOUR_OF_DAY);
        int min = pp.startdate.get(Calendar.MINUTE);
        // Building a new calendar from fields drops seconds and milliseconds and keeps add from
        // shifting pp.startdate itself.
        Calendar calendar = new GregorianCalendar(year,mon,day,hour,min);
        // An unknown unit letter leaves the date unchanged, so the reminder falls on the start
        // time itself.
        switch(inter.charAt(0))
        {
            case 'm':
                    calendar.add(Calendar.MINUTE,-num);
            break;
            case 'w':
                    calendar.add(Calendar.WEEK_OF_YEAR,-num);
            break;
            case 'd':
                    calendar.add(Calendar.DAY_OF_YEAR,-num);
            break;
            case 'h':
                    calendar.add(Calendar.HOUR_OF_DAY,-num);
            break;
        }
        int yearr = calendar.get(Calendar.YEAR);
        int monr = calendar.get(Calendar.MONTH);
        int dayr = calendar.get(Calendar.DAY_OF_MONTH);
        int hourr = calendar.get(Calendar.HOUR_OF_DAY);
        int minr = calendar.get(Calendar.MINUTE);
                
        Calendar res = new GregorianCalendar(yearr,monr,dayr,hourr,minr);
        
        Date cd = new Date();
        
        Date ddate = new java.sql.Date(calendar.getTimeInMillis());
        boolean delete = true;
        if(ddate.after(cd))
        {
            delete = false;
            if(setTimer)
            {
                bstimer = new Timer();
                bstimer.schedule(new RemindTask(), res.getTime());
            }
        }
        else if(setTimer)
        {
            tr.BeforeStartTime="";
            GlobalFields.obj.ReminderTasklist.put(pp.TaskId, tr);
        }
        return delete;
    }
    
    
    /**
     * Re-arms only the OnTime reminder: the old otimer is cancelled and ontime reset so
     * calculateOnTime may schedule again, including the immediate alert for the current minute.
     * Does nothing when the task has no reminder.
     */
    public void validatereminder()
    {
        if(tr != null)
        {
            if(tr.OnTime != null)
            {
                try
                {
                    otimer.cancel();
                }
                catch(Exception e){}
                ontime = false;
                calculateOnTime(true);
            }
            else
            {
                taskfrm.setremindericon();              
            }
        }
    }
    
    /**
     * Reschedules every reminder except the progress one from the current dates, after a date
     * change or after any timer fires. Offsets whose moment has passed are cleared, and deletermd
     * then removes the reminder if nothing is left.
     */
    public void validatedatereminder()
    {
        canceltimer(false);
        if(tr.OnTime != null)
        {
            calculateOnTime(true);
        }
        if(!tr.AfterDueTime.trim().equals(""))
        {
            calculateafterduetime(true);
        }
        if(!tr.AfterStartTime.trim().equals(""))
        {
            calculateafterstarttime(true);
        }
        if(!tr.BeforeDueTime.trim().equals(""))
        {
            calculatebeforeduetime(true);
        }
        if(!tr.BeforeStartTime.trim().equals(""))
        {
            calculatebeforestarttime(true);
        }

        deletermd();
    }
    
    /**
     * When every reminder field is null or empty, removes the icon, cancels timers, deletes the
     * stored rows and drops the task from three global maps; otherwise keeps the icon. Errors are
     * ignored, so a failure part-way leaves later removals undone.
     */
    void deletermd()
    {
        try
        {
            if(tr.OnTime == null && tr.AfterDueTime.trim().equals("") && tr.AfterStartTime.trim().equals("") && tr.BeforeDueTime.trim().equals("") && tr.BeforeStartTime.trim().equals("") && tr.ProgressStatus.trim().equals(""))
            {
                taskfrm.deleteremindericon();
                canceltimer();
                GlobalFields.obj.Tdb.DeleteReminderTaskTable(pp.TaskId, pp.STaskId);
                GlobalFields.obj.ReminderTasklist.remove(pp.TaskId);
                GlobalFields.obj.rmdtimerfrm.remove(pp.TaskId);
                GlobalFields.obj.reminderfrm.remove(pp.TaskId);
            }
            else
            {
                taskfrm.setremindericon();
            }
        }
        catch(Exception e){}
        
    }
    
    /**
     * Start date to the minute plus the offset, arming btimer: start Monday 09:00 with "2 days"
     * gives Wednesday 09:00. Return value and clearing follow calculatebeforestarttime.
     */
    private boolean calculateafterstarttime(boolean setTimer)
    {
        StringTokenizer stri = new StringTokenizer(tr.AfterStartTime);
        int num = Integer.parseInt(stri.nextToken());
        String inter = stri.nextToken().toLowerCase();  
        int year = pp.startdate.get(Calendar.YEAR);
        int mon = pp.startdate.get(Calendar.MONTH);
        int day = pp.startdate.get(Calendar.DAY_OF_MONTH);
        int hour = pp.startdate.get(Calendar.HOUR_OF_DAY);
        int min = pp.startdate.get(Calendar.MINUTE);
        Calendar calendar = new GregorianCalendar(year,mon,day,hour,min);
        switch(inter.charAt(0))
        {
            case 'm':
                    calendar.add(Calendar.MINUTE,num);
            break;
            case 'w':
                    calendar.add(Calendar.WEEK_OF_YEAR,num);
            break;
            case 'd':
                    calendar.add(Calendar.DAY_OF_YEAR,num);
            break;
            case 'h':
                    calendar.add(Calendar.HOUR_OF_DAY,num);
            break;
        }
        int yearr = calendar.get(Calendar.YEAR);
        int monr = calendar.get(Calendar.MONTH);
        int dayr = calendar.get(Calendar.DAY_OF_MONTH);
        int hourr = calendar.get(Calendar.HOUR_OF_DAY);
        int minr = calendar.get(Calendar.MINUTE);                
        Calendar res = new GregorianCalendar(yearr,monr,dayr,hourr,minr);
        
        Date cd = new Date();
        
        Date ddate = new java.sql.Date(calendar.getTimeInMillis());
        boolean delete = true;
        if(ddate.after(cd))
        {
            delete = false;
            if(setTimer)
            {
                btimer = new Timer();
                btimer.schedule(new RemindTask(), res.getTime());
            }
        }
        else if(setTimer)
        {
            tr.AfterStartTime="";
            GlobalFields.obj.ReminderTasklist.put(pp.TaskId, tr);
        }
        return delete;
    }    
    
    /**
     * Due date to the minute minus the offset, arming astimer: due 17:00 with "1 hour" gives
     * 16:00.
     */
    private boolean calculatebeforeduetime(boolean setTimer)
    {
        StringTokenizer stri = new StringTokenizer(tr.BeforeDueTime);
        int num = Integer.parseInt(stri.nextToken());
        String inter = stri.nextToken().toLowerCase();  
        int year = pp.duedate.get(Calendar.YEAR);
        int mon = pp.duedate.get(Calendar.MONTH);
        int day = pp.duedate.get(Calendar.DAY_OF_MONTH);
        int hour = pp.duedate.get(Calendar.HOUR_OF_DAY);
        int min = pp.duedate.get(Calendar.MINUTE);
        Calendar calendar = new GregorianCalendar(year,mon,day,hour,min);
        switch(inter.charAt(0))
        {
            case 'm':
                    calendar.add(Calendar.MINUTE,-num);
            break;
            case 'w':
                    calendar.add(Calendar.WEEK_OF_YEAR,-num);
            break;
            case 'd':
                    calendar.add(Calendar.DAY_OF_YEAR,-num);
            break;
            case 'h':
                    calendar.add(Calendar.HOUR_OF_DAY,-num);
            break;
        }
        int yearr = calendar.get(Calendar.YEAR);
        int monr = calendar.get(Calendar.MONTH);
        int dayr = calendar.get(Calendar.DAY_OF_MONTH);
        int hourr = calendar.get(Calendar.HOUR_OF_DAY);
        int minr = calendar.get(Calendar.MINUTE);
                
        Calendar res = new GregorianCalendar(yearr,monr,dayr,hourr,minr);
        
        Date cd = new Date();
        
        Date ddate = new java.sql.Date(res.getTimeInMillis());
        boolean delete = true;
        if(ddate.after(cd))
        {
            delete = false;
            if(setTimer)
            {
                astimer = new Timer();
                astimer.schedule(new RemindTask(), res.getTime());
            }
        }
        else if(setTimer)
        {
            tr.BeforeDueTime="";
            GlobalFields.obj.ReminderTasklist.put(pp.TaskId, tr);
        }
        return delete;
    }    
    
    /**
     * Due date to the minute plus the offset, arming timer: due Friday 12:00 with "1 week" gives
     * the next Friday 12:00.
     */
    private boolean calculateafterduetime(boolean setTimer)
    {
        StringTokenizer stri = new StringTokenizer(tr.AfterDueTime);
        int num = Integer.parseInt(stri.nextToken());
        String inter = stri.nextToken().toLowerCase();  
        int year = pp.duedate.get(Calendar.YEAR);
        int mon = pp.duedate.get(Calendar.MONTH);
        int day = pp.duedate.get(Calendar.DAY_OF_MONTH);
        int hour = pp.duedate.get(Calendar.HOUR_OF_DAY);
        int min = pp.duedate.get(Calendar.MINUTE);
        Calendar calendar = new GregorianCalendar(year,mon,day,hour,min);
        switch(inter.charAt(0))
        {
            case 'm':
                    calendar.add(Calendar.MINUTE,num);
            break;
            case 'w':
                    calendar.add(Calendar.WEEK_OF_YEAR,num);
            break;
            case 'd':
                    calendar.add(Calendar.DAY_OF_YEAR,num);
            break;
            case 'h':
                    calendar.add(Calendar.HOUR_OF_DAY,num);
            break;
        }
        int yearr = calendar.get(Calendar.YEAR);
        int monr = calendar.get(Calendar.MONTH);
        int dayr = calendar.get(Calendar.DAY_OF_MONTH);
        int hourr = calendar.get(Calendar.HOUR_OF_DAY);
        int minr = calendar.get(Calendar.MINUTE);                
        Calendar res = new GregorianCalendar(yearr,monr,dayr,hourr,minr);
        
        Date cd = new Date();
        
        Date ddate = new java.sql.Date(res.getTimeInMillis());
        boolean delete = true;
        if(ddate.after(cd))
        {
            delete = false;
            if(setTimer)
            {
                timer = new Timer();
                timer.schedule(new RemindTask(), res.getTime());
            }
        }
        else if(setTimer)
        {
            tr.AfterDueTime="";
            GlobalFields.obj.ReminderTasklist.put(pp.TaskId, tr);
        }
        return delete;
    } 
    
    /**
     * A future OnTime arms otimer at that exact moment. A passed OnTime still inside its minute
     * fires at once unless ontime shows a timer was already armed. Anything older clears OnTime
     * and, if no other reminder remains, removes the reminder records. Example: OnTime 09:00:00
     * and now 09:00:30 give an immediate alert, while now 09:01:05 clears it.
     */
    private boolean calculateOnTime(boolean setTimer)
    {
        Date cd = new Date();
        Date ddate = new java.sql.Date(tr.OnTime.getTimeInMillis());
        // the reminder still fires if it is due within the current minute
        Calendar enddate = Calendar.getInstance();
        enddate.setTime(tr.OnTime.getTime());
        enddate.set(Calendar.SECOND, 59);
        Date edate = enddate.getTime();
        boolean delete=true;
        if(ddate.after(cd))
        {
            delete = false;
            if(setTimer)
            {
                otimer = new Timer();
                ontime = true;
                otimer.schedule(new RemindTask(), tr.OnTime.getTime());
            }
        }
        else if(edate.after(cd))
        {
            delete = false;
            // After OnTime fires, validatedatereminder reaches this branch with ontime still true,
            // which blocks a repeat alert for the rest of the minute.
            if(setTimer && !ontime)
            {
                otimer = new Timer();
                ontime = true;
                otimer.schedule(new RemindTask(), new Date());
            }
        }
        else if(setTimer)
        {
            tr.OnTime = null;
            GlobalFields.obj.ReminderTasklist.put(pp.TaskId, tr);
            if(tr.AfterDueTime.trim().equals("") && tr.AfterStartTime.trim().equals("") && tr.BeforeDueTime.trim().equals("") && tr.BeforeStartTime.trim().equals("") && tr.ProgressStatus.trim().equals(""))
            {
                taskfrm.deleteremindericon();
                GlobalFields.obj.Tdb.DeleteReminderTaskTable(pp.TaskId, pp.STaskId);
                GlobalFields.obj.ReminderTasklist.remove(pp.TaskId);
                GlobalFields.obj.rmdtimerfrm.remove(pp.TaskId);
            }
            else
            {
                taskfrm.setremindericon();
            }
        }
        return delete;
    }
    
    
    /**
     * One task class serves every timer: it shows the alert with the current ontime flag and the
     * form's counter, then re-validates so the reminder that fired is cleared and the rest are
     * rescheduled. Catching every exception keeps one from ending the Timer's thread.
     */
    class RemindTask extends TimerTask
    {
        public void run() 
        { 
            try
            {
                GlobalFields.obj.systray.showalert(pp,false,true,false,ontime,taskfrm.tlabel.ccount);
                validatedatereminder(); 
            }
            catch(Exception e){}
        }      
    }
}
