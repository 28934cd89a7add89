/*
 * Creates, edits and redraws tasks in the desktop task list, keeping the local Tasks and UserTask
 * tables, the shared task map in GlobalFields and the center panel of TaskForm rows in step. The
 * title constructor fills in defaults and calls setRecord, which inserts the task, gives it a sort
 * order, calls SendTaskToServer and draws its row and blank entry rows; the constructor then
 * resorts and can open an EditTask window. For a user edit, the three-argument constructor and
 * setOldProperty must come before editRecord(boolean), which writes the changed fields and either
 * packs them as JSON or records them in EditedField. editRecord(JSONObject,int) applies
 * one-letter-keyed changes to the task with a given staskid, and addAdminTask rebuilds every
 * visible row from the sorted task map.
 */
package Form;

import ClientMain.GlobalFields;

import Process.ReloadTaskform;
import Process.SendTaskToServer;

import Reminder.RmdTimer;

import Repeat.TaskRepeat;

import Sorting.TaskSort;
import Sorting.sortTask;

import TaskManage.TaskForm;
import TaskManage.TaskLabelTitle;
import TaskManage.TaskPPanel;
import TaskManage.TaskProperties;
import TaskManage.UpdateStatus;

import TimeLine.TLRefresh;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingConstants;

import org.json.simple.JSONObject;

public class AddRecord {
    
    /**
     * The task being created or edited. setRecord and editRecord(boolean) read and mutate it, and
     * a Repeat edit replaces it with the object TaskRepeat returns, so later steps work on that
     * replacement.
     */
    private TaskProperties tp;
    /**
     * -1 marks a new record: only then does setRecord look up the generated key and insert the
     * UserTask row. editRecord(boolean) uses this value, not tp.TaskId, in its WHERE clause.
     */
    private int taskid = -1;
    /**
     * Row number handed to ReloadTaskform after an edit and copied onto an opened EditTask's
     * object. It is only set through setCCount, so it stays 0 otherwise.
     */
    private int ccount;
    /**
     * Codes of the changed fields. editRecord(boolean) casts each element to Character and tests
     * membership with char literals, so the list must hold Character values, not one-letter
     * Strings.
     */
    private ArrayList editField;
    /**
     * Priority before the edit. When the sort mode is 2 and 'P' is edited, editRecord(boolean)
     * compares it with tp.Priority to decide whether the row needs a new sort order.
     */
    private String oldpriority;
    /**
     * Start date before the edit, compared with tp.startdate in sort mode 1. A null here means the
     * task had no start date, so setting one always recomputes the sort order.
     */
    private GregorianCalendar oldStartdate;
    /**
     * Set only by the title constructor. It makes the first blank row drawn after the insert take
     * the text field, so the user can type the next task at once.
     */
    private  boolean focus = false;
    
    /**
     * Creates a task from a typed title. The defaults are status A, priority 4 and progress 0,
     * with notes and time editable. When open is true, the new task's EditTask window is shown
     * afterwards and no start date is set.
     */
    public AddRecord(String title, boolean open){
        /* add task */
        focus = true;
        tp = new TaskProperties();
        tp.Title = title;
        tp.Description = "";
        tp.Postedby = GlobalFields.beanObj.getDisplayname();
        tp.Status = "A";
        tp.Priority = "4";
        tp.progress = "0";
        tp.EditableNotes = true;
        tp.EditableTime = true;
        // A task is type P only when there is no connection and the user id is 0. Otherwise it is
        // type O.
        if (!GlobalFields.obj.ConnectionObj.connected && GlobalFields.beanObj.getUserId() == 0){
            tp.TaskType = "P";
        } else {
            tp.TaskType = "O";
        }
        tp.Synchronize = "A";
        tp.AuthorId = GlobalFields.obj.UserId;
        tp.UserId = GlobalFields.beanObj.getUserId();
        tp.groupId = 0;
        tp.ProjectGroup = "";
        tp.Repeat = "";
        if (!open){
            // Takes the start date from the screen's tc date and zeroes HOUR and MINUTE while
            // copying the current AM_PM. For example, at 3 PM this gives 12:00 PM (noon), and at 9
            // AM it gives 12:00 AM. Seconds and milliseconds keep whatever the date held.
            tp.startdate = (GregorianCalendar) GlobalFields.obj.scrObj.tc.getDate();
            Calendar c= Calendar.getInstance();
            tp.startdate.set(GregorianCalendar.HOUR, 0);
            tp.startdate.set(GregorianCalendar.MINUTE, 0);
            tp.startdate.set(GregorianCalendar.AM_PM, c.get(GregorianCalendar.AM_PM));
        }
        // Counts the type P tasks before the insert. A query failure is ignored and leaves the
        // count at 0.
        int count = 0;
        try {
            ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("SELECT  count(*) FROM Tasks WHERE tasktype = 'P'");
            rs.next();
            count = rs.getInt(1);
            rs.close();
        } catch (Exception e) {
        }
        // setRecord must run first: it saves the scroll position in scr and assigns tp.TaskId, and
        // both are used by the lines below.
        setRecord();
        new sortTask().sorttasks(true);
        // Scrolls 60 pixels below the position setRecord saved, which brings the newly added rows
        // into view.
        GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(GlobalFields.obj.scrObj.scr + 60);
        // When there were no type P tasks before this insert, firsttaskid takes the highest type P
        // taskid. That is the new task when it is type P. getInt returns 0 when max() finds no
        // rows.
        if (count == 0){
            try {
                ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("SELECT  max(taskid) FROM Tasks WHERE tasktype = 'P'");
                rs.next();
                GlobalFields.obj.firsttaskid = rs.getInt(1);
                rs.close();
            } catch (Exception e) {
            }
        }
        new TLRefresh();
        // One EditTask per task id is kept in taskMap. An existing window is re-shown, and a new
        // one is created and registered only when none is stored under the id that setRecord
        // assigned.
        if (open){
            if (GlobalFields.obj.taskMap.containsKey(tp.TaskId)){
                EditTask taskObj = GlobalFields.obj.taskMap.get(tp.TaskId);
                taskObj.taskObj.ccount = ccount;
                taskObj.setVisible(true);
            } else {
                EditTask taskObj = new EditTask(tp.TaskId);
                taskObj.taskObj.ccount = ccount;
                GlobalFields.obj.taskMap.put(tp.TaskId, taskObj);
            }
        }
    }
    
     /**
      * Leaves tp and editField null, so only addAdminTask and editRecord(JSONObject,int), which do
      * not read them, can be used on this instance.
      */
     public AddRecord() {
        
    }
    
    void setCCount(int ccount){
        this.ccount = ccount;
    }
    
    /**
     * Used for saving an edit. tp holds the edited values, taskid is the Tasks key to update, and
     * editField lists the Character codes of the changed fields.
     */
    public AddRecord(TaskProperties tp, int taskid, ArrayList editField) {
        this.tp = tp;
        this.taskid = taskid;
        this.editField = editField;
    }
    
    /* set old priority and date properties */
    protected void setOldProperty(String oldpriority, GregorianCalendar oldStartdate){
        // These must be set before editRecord(boolean) when 'P' or 'S' is in editField. A null
        // oldpriority makes the priority sort-order step fail, and that failure is swallowed
        // there.
        this.oldpriority = oldpriority;
        this.oldStartdate = oldStartdate;
    }
    
    /* add tasks if user open task */
    public void addAdminTask(int taskid){
        // Rebuilds the list in sorted order. It reuses up to ccount + 1 existing components,
        // updating each in place, and creates new TaskForm rows once those run out. It then pads
        // with blank rows and highlights and scrolls to the row whose TaskId equals taskid.
        TaskSort ts = new TaskSort(true);
        List l = new ArrayList(GlobalFields.obj.tasklist.values());
        ts.setList(l);
        ArrayList sortedList = ts.getSortedTask();
        /* remove all empty panels */
        Iterator ep = GlobalFields.obj.taskpanels.keySet().iterator();
        while(ep.hasNext()) {
            TaskPPanel epanel = (TaskPPanel) GlobalFields.obj.taskpanels.get(ep.next().toString());
            GlobalFields.obj.scrObj.pnlcenter.remove(epanel);
        }
        try{
            // The Personal label is dropped and its flag cleared, so setRecord will add it again
            // next time. Any failure here is ignored.
            GlobalFields.obj.scrObj.personallabel = false;
            GlobalFields.obj.scrObj.pnlcenter.remove(GlobalFields.obj.scrObj.lPanel);
        } catch (Exception e){
        }
        // c limits how many existing components are reused. i walks the component indexes, and
        // cccount numbers the rows from 1 in display order.
        int c = GlobalFields.obj.ccount + 1;
        int i = 0;
        int cccount = 1;
        boolean flag = false;
        
        for(int j=0;j<sortedList.size();j++){
            try{
                TaskProperties prop = (TaskProperties) sortedList.get(j);
                // Completed tasks are shown only if they were completed today. Both dates are
                // formatted as dd/MM/yyyy, so the time of day is ignored. For example, a task
                // completed late yesterday gives a different string and is skipped.
                if (prop.Status.equalsIgnoreCase("C")) {
                    GregorianCalendar currentdate = new GregorianCalendar();
                    String complete = new java.text.SimpleDateFormat("dd/MM/yyyy").format(prop.Completedate.getTime());
                    String current = new java.text.SimpleDateFormat("dd/MM/yyyy").format(currentdate.getTime());
                    if (!current.equals(complete)){
                        continue;
                    }
                }
                if (ts.checkFilter(prop)){
                    if (i != c){
                        try{
                            // The cast fails on a component that is not a TaskForm, such as the
                            // Personal label, and getComponent fails past the end. The catch then
                            // decrements j, so the same task is retried at the next index.
                            TaskForm frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(i);
                            if (prop.TaskId == taskid){
                                frm.setSelect(true);
                                frm.setBackgroundColor();
                                GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(frm.getBounds().y);
                                // A task in status R becomes the current one. If another current
                                // task is recorded (cstatus is not 0), UpdateStatus runs first,
                                // then this task's id and row number are stored.
                                if (prop.Status.equals("R")) {
                                    if (GlobalFields.obj.cstatus != 0)
                                        new UpdateStatus();
                                    GlobalFields.obj.cstatus = prop.TaskId;
                                    GlobalFields.obj.cstatusid = frm.tlabel.ccount;
                                }
                            } else {
                                frm.setSelect(false);
                                frm.setBackgroundColor();
                            }
                            // Renumbers the reused row. GlobalFields.obj.ccount ends up holding
                            // the number of the last row drawn, and the next rebuild uses it as
                            // its reuse limit.
                            frm.putIndex(cccount);
                            frm.tlabel.ccount = cccount;
                            GlobalFields.obj.ccount = cccount;
                            cccount++;
                            frm.propertyObj = prop;
                            frm.tlabel.propertyObj = prop;
                            frm.rNumber = GlobalFields.obj.getstatusno(prop.Status);
                            frm.setStatusIcon();
                            frm.pb.setProgress(Integer.parseInt(prop.progress));
                            frm.pb.ShowProgress();
                            frm.lblusers.setVisible(false);
                            frm.setgroupuser();
                            // A task with a reminder shows the icon, and its RmdTimer is pointed
                            // at this form because the form may now show a different task than
                            // before.
                            if (GlobalFields.obj.ReminderTasklist.containsKey(frm.propertyObj.TaskId)){
                                frm.setremindericon();
                                if (GlobalFields.obj.rmdtimerfrm.containsKey(frm.propertyObj.TaskId)){
                                    RmdTimer rmd = GlobalFields.obj.rmdtimerfrm.get(frm.propertyObj.TaskId);
                                    rmd.taskfrm = frm;
                                }
                            } else {
                                frm.deleteremindericon();
                            }
                            // labelText is cleared before setLabel so the label is rebuilt from
                            // the new properties rather than kept from the task this form showed
                            // before.
                            frm.labelText = "";
                            frm.setLabel();
                            frm.revalidate();
                        } catch (Exception e){
                            j--;
                        }
                        // i advances even when reuse failed, so each failed index is passed over
                        // exactly once.
                        i++;
                    } else {
                        // flag never resets, so once i reaches c, every remaining task that passes
                        // the filter gets a new TaskForm.
                        flag = true;
                    }
                    
                    if(flag){
                        int sno = GlobalFields.obj.getstatusno(prop.Status);
                        TaskForm tPanel = new TaskForm(sno,prop);
                        tPanel.putIndex(cccount);
                        tPanel.tlabel.ccount = cccount;
                        GlobalFields.obj.ccount = cccount;
                        cccount++;
                        // New rows stack at 30 pixels each below the current components. For
                        // example, 4 components place the new row at y = 120.
                        c = GlobalFields.obj.scrObj.pnlcenter.getComponentCount();
                        int y = c * 30;
                        tPanel.setBounds(0,y,GlobalFields.obj.scrObj.getWidth(),30);
                        y = y + 30;
                        GlobalFields.obj.scrObj.pnlcenter.add(tPanel);
                        c = GlobalFields.obj.scrObj.pnlcenter.getComponentCount();
                        if (prop.TaskId == taskid){
                            tPanel.setSelect(true);
                            tPanel.setBackgroundColor();
                            GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(tPanel.getBounds().y);
                        } else {
                            tPanel.setSelect(false);
                            tPanel.setBackgroundColor();
                        }
                        if (prop.Status.equals("R")) {
                            if (GlobalFields.obj.cstatus != 0)
                                new UpdateStatus();
                            GlobalFields.obj.cstatus = prop.TaskId;
                            GlobalFields.obj.cstatusid = tPanel.tlabel.ccount;
                        }
                    }
                }
            } catch(Exception e) {
                // A failure on one task is printed and the loop continues with the next task.
                e.printStackTrace();
            }
        }
        c = GlobalFields.obj.scrObj.pnlcenter.getComponentCount();
        // The height leaves room for one row more than the components. For example, 10 components
        // give 330 pixels.
        GlobalFields.obj.scrObj.pnlcenter.setPreferredSize(new Dimension(300,(c+1)*30));
        GlobalFields.obj.scrObj.pnlcenter.repaint();
        GlobalFields.obj.scrObj.pnlcenter.updateUI();
        int y = c * 30;
        boolean flg = true;
        
        /* Add Empty panels */
        for (int j = c;j<35;j++){
            TaskPPanel panel = new TaskPPanel();
            panel.id = j;
            if (GlobalFields.id == j){
                panel.txttask.setVisible(true);
                GlobalFields.id = -1;
            }
            panel.setBounds(0,y,GlobalFields.obj.scrObj.getWidth(),30);
            GlobalFields.obj.scrObj.pnlcenter.add(panel);
            GlobalFields.obj.taskpanels.put("E"+String.valueOf(y), panel);
            GlobalFields.obj.scrObj.pnlcenter.repaint();
            // The label is 33 pixels wide when the vertical scrollbar is showing and 18 pixels
            // otherwise.
            if (GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().isShowing()) {
                panel.jLabel1.setPreferredSize(new Dimension(33, 14));
            } else {
                panel.jLabel1.setPreferredSize(new Dimension(18, 14));
            }
            
            // Only the first blank row takes the text field, and only for a task created through
            // the title constructor.
            if (focus && flg){
                flg= false;
                panel.setTextField();
            }
            y = y + 30;
        }
        
        // When the list already fills 35 or more components, exactly one blank row is appended
        // below it and the preferred height is recomputed as count × 30.
        if (c >= 35){
            TaskPPanel panel = new TaskPPanel();
            panel.setBounds(0,y,GlobalFields.obj.scrObj.getWidth(),30);
            GlobalFields.obj.taskpanels.put("E"+String.valueOf(y), panel);
            GlobalFields.obj.scrObj.pnlcenter.add(panel);
            if (GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().isShowing()) {
                panel.jLabel1.setPreferredSize(new Dimension(33, 14));
            } else {
                panel.jLabel1.setPreferredSize(new Dimension(18, 14));
            }
            y = y + 30;
            c = GlobalFields.obj.scrObj.pnlcenter.getComponentCount();
            GlobalFields.obj.scrObj.pnlcenter.setPreferredSize(new Dimension(300,c*30));
            if (focus && flg){
                flg = false;
                panel.setTextField();
            }
            
        }
        GlobalFields.obj.scrObj.changeprivatepos();
        GlobalFields.obj.scrObj.splcenter.revalidate();
        GlobalFields.obj.scrObj.pnlcenter.revalidate();
        GlobalFields.obj.scrObj.pnlcenter.updateUI();
        GlobalFields.obj.scrObj.splcenter.updateUI();
    }
    
    
    /***********************************************************
     *   Function for adding private/personal label            *
     ***********************************************************/
    void addpersonallabel(int sy){
        int publictask=0;
        try{
            int userid = GlobalFields.beanObj.getUserId();
            ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("SELECT  count(*) FROM Tasks WHERE tasktype = 'O' and userid = "+userid);
            rs.next();
            publictask = rs.getInt(1);
            rs.close();
        } catch (Exception ex){
        }
        
        GlobalFields.obj.scrObj.personallabel = true;
        GlobalFields.obj.scrObj.lPanel = new TaskLabelTitle("Personal");
        GlobalFields.obj.scrObj.lPanel.lbltitle.setHorizontalAlignment(SwingConstants.LEFT);
        String ffamily = GlobalFields.obj.scrObj.lPanel.lbltitle.getFont().getFamily();
        GlobalFields.obj.scrObj.lPanel.lbltitle.setFont(new java.awt.Font(ffamily,Font.PLAIN, 9));
        GlobalFields.obj.scrObj.lPanel.setBackground(new java.awt.Color(255, 255, 255));
        GlobalFields.obj.scrObj.lPanel.setBounds(0,sy - 5,40,10);
        GlobalFields.obj.scrObj.pnlcenter.add(GlobalFields.obj.scrObj.lPanel,0);
        GlobalFields.obj.scrObj.pnlcenter.repaint();
        GlobalFields.obj.scrObj.pnlcenter.revalidate();
        if (publictask == 0)
            GlobalFields.obj.scrObj.lPanel.setVisible(false);
    }
    
    /********************************
     * Function for editing a record*
     ********************************/
    public void editRecord(JSONObject task, int staskid){
        // Maps the staskid to the local taskid. If the lookup fails, taskid stays 0 and only the
        // SQL update by staskid still applies.
        int taskid = 0;
        try {
            ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select taskid from Tasks where staskid ="+staskid);
            rs.next();
            taskid = rs.getInt("taskid");
        } catch (Exception e){
        }
        TaskProperties taskProperty = null;
        if (GlobalFields.obj.tasklist.containsKey(taskid))
            taskProperty = GlobalFields.obj.tasklist.get(taskid);
        // Builds one placeholder per key and records each value in alist in the same order, so the
        // bind positions match the SET list. The switch looks only at a key's first character,
        // while values are read under the one-letter key. Flag 3 entries are bound with setString
        // and flag 2 entries with setDate.
        String query = "update Tasks set ";
        Iterator it = task.keySet().iterator();
        ArrayList alist = new ArrayList();
        boolean reloadflag = false;
        while(it.hasNext()){
            String string = (String) it.next();
            EditRecord rec = new EditRecord();
            Long l;
            // P, L and U changes set reloadflag because they can move the task in the sorted list,
            // and they trigger a full reload instead of an in-place refresh. B (author) changes
            // only the table, not the in-memory copy.
            switch (string.charAt(0)){
                case 'T' :
                    query = query + " title = ?,";
                    rec.flag = 3;
                    rec.s = task.get("T").toString();
                    if (taskProperty != null)
                        taskProperty.Title = rec.s;
                    alist.add(rec);
                    break;
                case 'D' :
                    query = query + " description = ?,";
                    rec.flag = 3;
                    rec.s = task.get("D").toString();
                    if (taskProperty != null)
                        taskProperty.Description = rec.s;
                    alist.add(rec);
                    break;
                case 'B' :
                    query = query + " author = ?,";
                    rec.flag = 3;
                    rec.s = task.get("B").toString();
                    alist.add(rec);
                    break;
                case 'P' :
                    if (task.containsKey("P")){
                        reloadflag = true;
                        query = query + " priority = ?,";
                        rec.flag = 3;
                        rec.s = task.get("P").toString();
                        if (taskProperty != null)
                            taskProperty.Priority = rec.s;
                        alist.add(rec);
                    }
                    break;
                case 'A' :
                    query = query + " status = ?,";
                    rec.flag = 3;
                    rec.s = task.get("A").toString();
                    if (taskProperty != null)
                        taskProperty.Status = rec.s;
                    alist.add(rec);
                    break;
                case 'O' :
                    query = query + " progress = ?,";
                    rec.flag = 3;
                    rec.s = task.get("O").toString();
                    if (taskProperty != null)
                        taskProperty.progress = rec.s;
                    alist.add(rec);
                    break;
                case 'L' :
                    reloadflag = true;
                    query = query + " tasktype = ?,";
                    rec.flag = 3;
                    rec.s = task.get("L").toString();
                    if (taskProperty != null)
                        taskProperty.TaskType = rec.s;
                    alist.add(rec);
                    break;
                case 'S' :
                    // A missing or 0 timestamp stores SQL NULL for the date, while the in-memory
                    // start date is left unchanged. The same rule holds for U.
                    query = query + " startdate = ?,";
                    rec.flag = 2;
                    l = (Long) task.get("S");
                    if (l != null && l != 0){
                        java.util.Date date = new java.util.Date(l);
                        rec.d = new java.sql.Date(date.getTime());
                    } else {
                        rec.d = null;
                    }
                    if (taskProperty != null && l != null && l != 0){
                        GregorianCalendar gc = new GregorianCalendar();
                        gc.setTimeInMillis(l);
                        taskProperty.startdate = gc;
                    }
                    alist.add(rec);
                    break;
                case 'U' :
                    reloadflag = true;
                    query = query + " duedate = ?,";
                    rec.flag = 2;
                    l = (Long) task.get("U");
                    if (l != null && l != 0){
                        java.util.Date date = new java.util.Date(l);
                        rec.d = new java.sql.Date(date.getTime());
                    } else {
                        rec.d = null;
                    }
                    if (taskProperty != null && l != null && l != 0){
                        GregorianCalendar gc = new GregorianCalendar();
                        gc.setTimeInMillis(l);
                        taskProperty.duedate = gc;
                    }
                    alist.add(rec);
                    break;
                case 'C' :
                    query = query + " completeddate = ?, ";
                    l = (Long) task.get("C");
                    rec.flag = 2;
                    rec.d = new java.sql.Date(l);
                    if (taskProperty != null && l != null && l != 0){
                        GregorianCalendar gc = new GregorianCalendar();
                        gc.setTimeInMillis(l);
                        taskProperty.Completedate = gc;
                    }
                    alist.add(rec);
                    break;
                case 'J' :
                    query = query + " ProjectGroup = ?,";
                    rec.flag = 3;
                    rec.s = task.get("J").toString();
                    if (taskProperty != null)
                        taskProperty.ProjectGroup = rec.s;
                    alist.add(rec);
                    break;
                case 'R' :
                    query = query + "Repeat = ?,";
                    rec.flag = 3;
                    rec.s = task.get("R").toString();
                    if (taskProperty != null)
                        taskProperty.Repeat = rec.s;
                    alist.add(rec);
                    break;
            }
        }
        if (taskProperty != null)
            GlobalFields.obj.tasklist.put(taskProperty.TaskId, taskProperty);
        // synchronize is bound to an empty string as the last parameter. For example, keys T and A
        // give "title = ?, status = ?, synchronize = ? where staskid =7" with three bindings.
        query = query + " synchronize = ? where staskid ="+staskid;
        try {
            PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement(query);
            Iterator iterate = alist.iterator();
            int c = 1;
            while(iterate.hasNext()){
                EditRecord rec = (EditRecord) iterate.next();
                switch (rec.flag){
                    case 2 :
                        prep.setDate(c, rec.d);
                        break;
                    case 3 :
                        prep.setString(c, rec.s);
                        break;
                }
                c++;
            }
            prep.setString(c, "");
            prep.execute();
        } catch (Exception e){
        }
        // Otherwise, only the one row showing this staskid is refreshed in place. The repeat icon
        // is shown when Repeat is not blank, and if the task is not in tasklist the row is left as
        // it is.
        if (reloadflag)
            GlobalFields.obj.ReloadTask(false);
        else {
            try{
                for (int i=0; i < GlobalFields.obj.scrObj.pnlcenter.getComponentCount(); i++){
                    Component c = GlobalFields.obj.scrObj.pnlcenter.getComponent(i);
                    if (c instanceof TaskForm){
                        TaskForm tform = (TaskForm) c;
                        if (tform.propertyObj.STaskId == staskid){
                            if (taskProperty != null){
                                tform.propertyObj = taskProperty;
                                tform.tlabel.propertyObj = taskProperty;
                                tform.rNumber = GlobalFields.obj.getstatusno(taskProperty.Status);
                                tform.pb.setProgress(Integer.parseInt(taskProperty.progress));
                                tform.pb.ShowProgress();
                                tform.setLabel();
                                tform.setStatusIcon();
                                if (!taskProperty.Repeat.trim().isEmpty()){
                                    tform.lblrepeat.setVisible(true);
                                } else {
                                    tform.lblrepeat.setVisible(false);
                                }
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e){}
        }
        // Restores the scroll position saved in scr.
        GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(GlobalFields.obj.scrObj.scr);
    }
    
    
    /*********************************************
     * Save Record                               *
     *********************************************/
    protected void editRecord(boolean taskTypeChanged){
        /* if task type changed, include type and project group */
        String query = "update Tasks set ";
        // json collects the same one-letter keys that editRecord(JSONObject,int) reads, and it is
        // only sent when connected.
        JSONObject json = new JSONObject();
        Iterator it = editField.iterator();
        boolean reloadflag = false;
        // A type change always sends L and J, adds PId for a local public type O task, and forces
        // a full reload. The tasktype column itself is written by the fixed tail of the query.
        if (taskTypeChanged){
            reloadflag = true;
            json.put("L", tp.TaskType);
            json.put("J", tp.ProjectGroup);
            if (tp.TaskType.equalsIgnoreCase("O") && tp.LocalPublic){
                json.put("PId", tp.groupId);
            }
        }
        ArrayList alist = new ArrayList();
        while(it.hasNext()){
            Character c = (Character) it.next();
            EditRecord rec = new EditRecord();
            switch (c){
                case 'T' :
                    query = query + "title = ?,";
                    json.put("T", tp.Title);
                    rec.flag = 3;
                    rec.s = tp.Title;
                    alist.add(rec);
                    break;
                case 'D' :
                    query = query + "description = ?,";
                    // Semicolons are replaced only in the JSON copy. The database stores the
                    // description unchanged.
                    json.put("D", tp.Description.replaceAll(";", ">x>"));
                    rec.flag = 3;
                    rec.s = tp.Description;
                    alist.add(rec);
                    break;
                case 'B' :
                    query = query + "author = ?,";
                    json.put("B", tp.Postedby);
                    rec.flag = 3;
                    rec.s = tp.Postedby;
                    alist.add(rec);
                    break;
                case 'P' :
                    reloadflag = true;
                    query = query + "priority = ?,";
                    json.put("P", tp.Priority);
                    try {
                        // In sort mode 2 with a changed priority, the task moves to the end of
                        // that priority: the sort order becomes the highest SortOrder among type P
                        // tasks of that priority plus 1, or 0 when there are none. For example, a
                        // max of 5 gives 6. A non-numeric priority throws, and the re-sort is
                        // skipped.
                        if (GlobalFields.obj.sortorder == 2 && !oldpriority.equalsIgnoreCase(tp.Priority)){
                            int pri = Integer.parseInt(tp.Priority);
                            ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select max(ut.SortOrder) from UserTask ut left join Tasks t on ut.TaskId = t.taskid where t.priority = "+ pri +" and t.TaskType = 'P'");
                            rs.next();
                            int sortorder= rs.getInt(1);
                            try {
                                rs.close();
                            } catch (Exception e){
                            }
                            if (sortorder != 0)
                                sortorder = sortorder + 1;
                            tp.sortorder = sortorder;
                            json.put("G", tp.sortorder);
                            GlobalFields.obj.Tdb.stat.executeUpdate("update UserTask set SortOrder = "+sortorder+" where TaskId = "+tp.TaskId+" and UserId = "+tp.UserId);
                            GlobalFields.obj.tasklist.put(tp.TaskId, tp);
                        }
                    } catch (Exception e){}
                    rec.flag = 3;
                    rec.s = tp.Priority;
                    alist.add(rec);
                    break;
                case 'A' :
                    // Status is not part of the Tasks update. It is written at once to
                    // UserTask.TStatus for this task and user.
                    json.put("A", tp.Status);
                    // save status to user task table
                    try
                    {
                        PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set TStatus = ? WHERE TaskId = "+tp.TaskId+" and UserId = "+tp.UserId);
                        prep1.setString(1, tp.Status);
                        prep1.execute();
                        prep1.close();
                    }catch(SQLException ex){}
                    break;
                case 'O' :
                    query = query + "progress = ?,";
                    json.put("O", tp.progress);
                    // A progress change also sets Tasks.status to 'P' straight away unless the
                    // task is complete.
                    if (!tp.Status.equalsIgnoreCase("C")){try{GlobalFields.obj.Tdb.stat.executeUpdate("update Tasks set status = 'P' where taskid = "+tp.TaskId);}catch(Exception e){}}
                    rec.flag = 3;
                    rec.s = tp.progress;
                    alist.add(rec);
                    break;
                case 'S' :
                    reloadflag = true;
                    query = query + "startdate = ?,";
                    if (tp.startdate != null){
                        json.put("S", tp.startdate.getTimeInMillis());
                        rec.d = new java.sql.Date(tp.startdate.getTime().getTime());
                    } else {
                        json.put("S",0);
                    }
                    rec.flag = 2;
                    alist.add(rec);
                    /* update sort order */
                    try {
                        // In sort mode 1, the sort order is recomputed when a start date is newly
                        // set, changed or cleared. Each case takes the highest SortOrder among
                        // type P tasks with the same start date (or with none) plus 1, or 0 when
                        // there are none.
                        if (GlobalFields.obj.sortorder == 1){
                            if (tp.startdate != null){
                                if (this.oldStartdate == null){
                                    java.sql.Date _startdate = new java.sql.Date(tp.startdate.getTimeInMillis());
                                    PreparedStatement ps = GlobalFields.obj.Tdb.conn.prepareStatement("select max(ut.SortOrder) from UserTask ut left join Tasks t on ut.TaskId = t.taskid where t.startdate = ? and t.TaskType = 'P'");
                                    ps.setDate(1, _startdate);
                                    ResultSet rs1 = ps.executeQuery();
                                    rs1.next();
                                    int sortorder= rs1.getInt(1);
                                    try {
                                        rs1.close();
                                    } catch (Exception e){
                                    }
                                    if (sortorder != 0)
                                        sortorder = sortorder + 1;
                                    tp.sortorder = sortorder;
                                    json.put("G", tp.sortorder);
                                    GlobalFields.obj.Tdb.stat.executeUpdate("update UserTask set SortOrder = "+sortorder+" where TaskId = "+tp.TaskId+" and UserId = "+tp.UserId);
                                    GlobalFields.obj.tasklist.put(tp.TaskId, tp);
                                } else if (!this.oldStartdate.equals(tp.startdate)){
                                    java.sql.Date _startdate = new java.sql.Date(tp.startdate.getTimeInMillis());
                                    PreparedStatement ps = GlobalFields.obj.Tdb.conn.prepareStatement("select max(ut.SortOrder) from UserTask ut left join Tasks t on ut.TaskId = t.taskid where t.startdate = ? and t.TaskType = 'P'");
                                    ps.setDate(1, _startdate);
                                    ResultSet rs = ps.executeQuery();
                                    rs.next();
                                    int sortorder= rs.getInt(1);
                                    try {
                                        rs.close();
                                    } catch (Exception e){
                                    }                                    
                                    if (sortorder != 0)
                                        sortorder = sortorder + 1;
                                    tp.sortorder = sortorder;
                                    json.put("G", tp.sortorder);
                                    GlobalFields.obj.Tdb.stat.executeUpdate("update UserTask set SortOrder = "+sortorder+" where TaskId = "+tp.TaskId);
                                    GlobalFields.obj.tasklist.put(tp.TaskId, tp);
                                }
                            } else if (this.oldStartdate != null){
                                ResultSet rs1 = GlobalFields.obj.Tdb.stat.executeQuery("select max(ut.SortOrder) from UserTask ut left join Tasks t on ut.TaskId = t.taskid where t.startdate is null and t.TaskType = 'P'");
                                rs1.next();
                                int sortorder= rs1.getInt(1);
                                try {
                                    rs1.close();
                                } catch (Exception e){
                                }                            
                                if (sortorder != 0)
                                    sortorder = sortorder + 1;
                                tp.sortorder = sortorder;
                                json.put("G", tp.sortorder);
                                GlobalFields.obj.Tdb.stat.executeUpdate("update UserTask set SortOrder = "+sortorder+" where TaskId = "+tp.TaskId+" and UserId = "+tp.UserId);
                                GlobalFields.obj.tasklist.put(tp.TaskId, tp);
                            }
                        }
                    } catch (Exception e){}
                    break;
                case 'U' :
                    reloadflag = true;
                    query = query + "duedate = ?,";
                    if (tp.duedate != null){
                        json.put("U", tp.duedate.getTimeInMillis());
                        rec.d = new java.sql.Date(tp.duedate.getTime().getTime());
                    } else {
                        json.put("U", 0);
                    }
                    rec.flag = 2;
                    alist.add(rec);
                    break;
                case 'C' :
                    // With no completed date, nothing is written for C and the column keeps its
                    // old value.
                    if (tp.Completedate != null){
                        query = query + "completeddate = ?,";
                        json.put("C", tp.Completedate.getTimeInMillis());
                        rec.d = new java.sql.Date(tp.Completedate.getTime().getTime());
                        rec.flag = 2;
                        alist.add(rec);
                    }
                    break;
                case 'J' :
                    query = query + "ProjectGroup = ?,";
                    json.put("J", tp.ProjectGroup);
                    if (tp.TaskType.equalsIgnoreCase("O") && tp.LocalPublic){
                        json.put("PId", tp.groupId);
                    }
                    rec.flag= 3;
                    rec.s = tp.ProjectGroup;
                    alist.add(rec);
                    break;
                case 'R' :
                    query = query + "Repeat = ?,";
                    json.put("R", tp.Repeat);
                    rec.flag = 3;
                    rec.s = tp.Repeat;
                    alist.add(rec);
                    // tp is replaced here. Fields already bound keep their values, while later
                    // cases and the final synchronize, tasktype and tasklist steps use the new
                    // object.
                    TaskRepeat repeatObj = new TaskRepeat(tp);
                    tp = repeatObj.tpp;
                    break;
            }
        }
        // synchronize and tasktype always add two bindings after the listed fields. For example,
        // editField [T, A] gives "title = ?," only, with bindings 1 = title, 2 = Synchronize and 3
        // = TaskType.
        query = query + "synchronize = ?, tasktype = ? where taskid = "+ taskid;
        try {
            PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement(query);
            Iterator iterate = alist.iterator();
            int c = 1;
            while(iterate.hasNext()){
                EditRecord rec = (EditRecord) iterate.next();
                switch (rec.flag){
                    case 2 :
                        prep.setDate(c, rec.d);
                        break;
                    case 3 :
                        prep.setString(c, rec.s);
                        break;
                }
                c++;
            }
            prep.setString(c, tp.Synchronize);
            prep.setString(c+1, tp.TaskType);
            prep.execute();
        } catch (Exception e){
            e.printStackTrace();
        }
        GlobalFields.obj.tasklist.put(tp.TaskId, tp);
        // When connected, the edit is packed as a message with Id 25, the task ids and the JSON of
        // changed fields under "T".
        if(GlobalFields.obj.ConnectionObj.connected){
            JSONObject edit = new JSONObject();
            edit.put("Id", 25);
            edit.put("S", true);
            edit.put("TId", tp.TaskId);
            edit.put("SId", tp.STaskId);
            edit.put("T", json);
            GlobalFields.obj.ConnectionObj.pack(edit.toJSONString());
        } else {
            // When offline, each edited field code not already present is appended to EditedField.
            // For example, "T" with edits [T, P] becomes "TP".
            if (tp.EditedField == null) {
                tp.EditedField = "";
            }
            Iterator i_t = editField.iterator();
            while(i_t.hasNext()){
                String value = i_t.next().toString();
                if (! tp.EditedField.contains(value)){
                    tp.EditedField = tp.EditedField + value;
                }
            }
            try{GlobalFields.obj.Tdb.stat.executeUpdate("update Tasks set EditedField = '" + tp.EditedField +"' where taskid = "+tp.TaskId);}catch(Exception ex){}
        }
        try{
            // The calling thread pauses for one second before the list is refreshed.
            Thread.sleep(1000);
        }catch (Exception e){}
        // A full reload is used when the order may change. Otherwise, edits to R, A, O, T or S
        // redraw just this task's row at its ccount.
        if (reloadflag)
            GlobalFields.obj.ReloadTask(false);
        else if (editField.contains('R') || editField.contains('A') || editField.contains('O')||editField.contains('T')||editField.contains('S'))
            new ReloadTaskform(tp, this.ccount);
        GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(GlobalFields.obj.scrObj.scr);
    }
    
    
    /**********************************************
     * Function for inserting data in database.   *
     * Add data and reload changes.               *
     **********************************************/
    protected void setRecord(){
        try {
            // The scroll position is saved first. The title constructor scrolls relative to it,
            // and both editRecord methods restore it.
            GlobalFields.obj.scrObj.scr = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
            String query = "";
            //write to tasks DB
            query = "Insert into Tasks (title,description,author,priority,progress,synchronize,startdate,completeddate,duedate,Repeat,tasktype, taskgroupid, ProjectGroup,editnotes,editdate, authorid, StatusReport, LocalPublic)"
                    + "values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement(query);
            prep.setString(1, tp.Title);
            prep.setString(2, tp.Description);
            prep.setString(3, tp.Postedby);
            prep.setString(4, tp.Priority);
            prep.setString(5, tp.progress);
            prep.setString(6, tp.Synchronize);
            if (tp.startdate == null){
                prep.setDate(7, null);
            } else {
                prep.setDate(7, new java.sql.Date(tp.startdate.getTimeInMillis()));
            }
            if (tp.Completedate == null){
                prep.setDate(8, null);
            } else {
                prep.setDate(8, new java.sql.Date(tp.Completedate.getTimeInMillis()));
            }
            if (tp.duedate == null){
                prep.setDate(9, null);
            } else {
                prep.setDate(9, new java.sql.Date(tp.duedate.getTimeInMillis()));
            }
            prep.setString(10, tp.Repeat);
            prep.setString(11, tp.TaskType);
            prep.setInt(12, tp.groupId);
            prep.setString(13, tp.ProjectGroup);
            prep.setBoolean(14, tp.EditableNotes);
            prep.setBoolean(15, tp.EditableTime);
            //set sort order
            if (GlobalFields.obj.sortorder == 1){
                /* due date sorted task */
                int order= 0;
                ResultSet rs1;
                // In sort mode 1, the new task goes after the type P tasks with the same due date
                // (or with no due date). For example, a max SortOrder of 3 gives 4, while no match
                // gives 0.
                if (tp.duedate == null){
                    rs1 = GlobalFields.obj.Tdb.stat.executeQuery("select max(ut.SortOrder) from UserTask ut left join Tasks t on ut.TaskId = t.taskid where t.duedate is null and t.TaskType = 'P'");
                    rs1.next();
                    order= rs1.getInt(1);
                    try {
                        rs1.close();
                    } catch (Exception e){
                    }                
                } else {
                    java.sql.Date _duedate = new java.sql.Date(tp.duedate.getTimeInMillis());
                    PreparedStatement ps = GlobalFields.obj.Tdb.conn.prepareStatement("select max(ut.SortOrder) from UserTask ut left join Tasks t on ut.TaskId = t.taskid where t.duedate = ? and t.TaskType = 'P'");
                    ps.setDate(1, _duedate);
                    rs1 = ps.executeQuery();
                    rs1.next();
                    order= rs1.getInt(1);
                    try {
                        rs1.close();
                    } catch (Exception e){
                    }                    
                }
                if (order != 0)
                    order = order + 1;
                tp.sortorder = order;
            } else {
                /*priority sorted task*/
                ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select max(ut.SortOrder) from UserTask ut left join Tasks t on ut.TaskId = t.taskid where t.priority = 4 and t.TaskType = 'P'");
                rs.next();
                int sortorder= rs.getInt(1);
                if (sortorder != 0)
                    sortorder = sortorder + 1;
                tp.sortorder = sortorder;
                try {
                    rs.close();
                } catch (Exception e){
                }
                
            }
            prep.setInt(16, tp.AuthorId);
            prep.setString(17, "");
            // Every inserted task is marked LocalPublic, both in memory and in the row.
            tp.LocalPublic = true;
            prep.setBoolean(18, true);
            prep.execute();
            prep.close();
            // Only a new record continues. The highest taskid is taken as the inserted row's key,
            // and if that key is already in tasklist, no UserTask row, send or UI row follows.
            if (this.taskid == -1){
                ResultSet rts = GlobalFields.obj.Tdb.stat.executeQuery("SELECT max(taskid) FROM Tasks ");
                rts.next();
                if (!GlobalFields.obj.tasklist.containsKey(rts.getInt(1))){
                    int key= rts.getInt(1);
                    rts.close();
                    tp.TaskId = key;
                    GlobalFields.obj.tasklist.put(key, tp);
                    GlobalFields.obj.scrObj.ttlist.add(tp);
                    // The UserTask row carries the display name, status, screen role and the sort
                    // order computed above.
                    PreparedStatement ps = GlobalFields.obj.Tdb.conn.prepareStatement("Insert into UserTask (UserId, TaskId, Name, TStatus, Role, SortOrder) values (?, ?, ?, ?, ?, ?)");
                    ps.setInt(1, tp.UserId);
                    ps.setInt(2, tp.TaskId);
                    ps.setString(3, GlobalFields.beanObj.getDisplayname());
                    ps.setString(4, tp.Status);
                    ps.setString(5, GlobalFields.obj.scrObj.role);
                    ps.setInt(6, tp.sortorder);
                    ps.execute();
                    ps.close();
                    new SendTaskToServer(key,false,true);                    
                    // A row is drawn only if the new task passes the current filter. Otherwise it
                    // exists in the tables and the map but is not shown until a later rebuild.
                    boolean taskpresent = new TaskSort().checkFilter(tp);
                    if (taskpresent){
                        
                        /* remove all empty panels */                    
                        Iterator ep = GlobalFields.obj.taskpanels.keySet().iterator();
                        while(ep.hasNext()) {
                            TaskPPanel epanel = (TaskPPanel) GlobalFields.obj.taskpanels.get(ep.next().toString());
                            GlobalFields.obj.scrObj.pnlcenter.remove(epanel);
                        }                    
                        // The Personal label is added first if missing, at the current bottom,
                        // which shifts the count by one. The task row then goes at (count − 1) ×
                        // 30. For example, 5 components put the label at y = 145 and the row at y
                        // = 150.
                        int c = GlobalFields.obj.scrObj.pnlcenter.getComponentCount();
                        int y = 0;
                        int sno = GlobalFields.obj.getstatusno(this.tp.Status);
                        TaskForm tPanel = new TaskForm(sno,this.tp);
                        tPanel.setBackColor(true, true);
                        // The shared row counter is incremented so the new row is numbered after
                        // the existing ones.
                        GlobalFields.obj.ccount++;
                        tPanel.putIndex(GlobalFields.obj.ccount);
                        tPanel.tlabel.ccount = GlobalFields.obj.ccount;
                        if (!GlobalFields.obj.scrObj.personallabel)
                            this.addpersonallabel(c * 30);
                        c = GlobalFields.obj.scrObj.pnlcenter.getComponentCount();
                        y = (c - 1) * 30;
                        tPanel.setBounds(0,y,GlobalFields.obj.scrObj.getWidth(),30);
                        y = y + 30;
                        GlobalFields.obj.scrObj.pnlcenter.add(tPanel);
                        GlobalFields.obj.scrObj.pnlcenter.repaint();
                        c = GlobalFields.obj.scrObj.pnlcenter.getComponentCount();
                        GlobalFields.obj.scrObj.pnlcenter.setPreferredSize(new Dimension(300,c*30));
                        
                        boolean flag = true;
                        for (int i = c;i<35;i++){
                            TaskPPanel panel = new TaskPPanel();
                            // i counts the Personal label too: the row's number is one less, as TaskSort numbers it
                            panel.id = i - 1;
                            if (GlobalFields.id == panel.id){
                                panel.txttask.setVisible(true);
                                GlobalFields.id = -1;
                            }
                            panel.setBounds(0,y,GlobalFields.obj.scrObj.getWidth(),30);
                            GlobalFields.obj.scrObj.pnlcenter.add(panel);
                            GlobalFields.obj.taskpanels.put("E"+String.valueOf(y), panel);
                            GlobalFields.obj.scrObj.changeprivatepos();
                            GlobalFields.obj.scrObj.pnlcenter.repaint();
                            if (GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().isShowing())
                                panel.jLabel1.setPreferredSize(new Dimension(33,14));
                            else
                                panel.jLabel1.setPreferredSize(new Dimension(18,14));
                            if (focus && flag){
                                flag = false;
                                panel.setTextField();
                            }
                            y = y + 30;
                        }
                        
                        // When the panel already holds 35 or more components, one blank row is
                        // appended, as in addAdminTask.
                        if (c >= 35){
                            TaskPPanel panel = new TaskPPanel();
                            panel.setBounds(0,y,GlobalFields.obj.scrObj.getWidth(),30);
                            GlobalFields.obj.taskpanels.put("E"+String.valueOf(y), panel);
                            GlobalFields.obj.scrObj.pnlcenter.add(panel);
                            GlobalFields.obj.scrObj.changeprivatepos();
                            if (GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().isShowing())
                                panel.jLabel1.setPreferredSize(new Dimension(33,14));
                            else
                                panel.jLabel1.setPreferredSize(new Dimension(18,14));
                            y = y + 30;
                            c = GlobalFields.obj.scrObj.pnlcenter.getComponentCount();
                            GlobalFields.obj.scrObj.pnlcenter.setPreferredSize(new Dimension(300,c*30));
                            
                            if (focus && flag){
                                flag = false;
                                panel.setTextField();
                            }
                        }
                        GlobalFields.obj.scrObj.splcenter.revalidate();
                        GlobalFields.obj.scrObj.pnlcenter.revalidate();
                        GlobalFields.obj.scrObj.pnlcenter.updateUI();
                        GlobalFields.obj.scrObj.splcenter.updateUI();
                        // Re-applies the label's 40 × 10 size at its current y after the layout
                        // passes.
                        GlobalFields.obj.scrObj.lPanel.setBounds(0, GlobalFields.obj.scrObj.lPanel.getY(),40,10);
                    }
                }
            }
        } catch(Exception e){
            // Any failure is printed, and the remaining steps are skipped. For example, if the
            // Tasks insert fails, no UserTask row, send or UI row follows.
            e.printStackTrace();
        }
    }
}
