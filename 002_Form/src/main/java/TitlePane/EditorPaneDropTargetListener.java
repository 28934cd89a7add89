/*
 * Reorders task rows, shown as TaskForm components in the shared center panel, by drag and drop.
 * dragEnter reads the dragged pane from the transferable and hides its row's indicators and text.
 * It can reject a target that has no task form, has task type O, or has a different priority (sort
 * mode 2) or start date (other modes) from the dragged task. dragOver moves the floating drag
 * dialog, runs edge autoscroll and colours separators to mark the insertion point, and dragExit
 * clears those marks. drop restores the row and, when allowed, passes each row of the matching
 * date or priority group to setSortOrder, which renumbers rows, shifts task properties between
 * them and records the new orders. The callbacks share state through instance fields and
 * GlobalFields, so drop relies on dragEnter and dragOver having run first.
 */
package TitlePane;

import ClientMain.GlobalFields;

import Reminder.RmdTimer;

import TaskManage.TaskForm;
import TaskManage.TaskProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.MouseInfo;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;

import org.json.simple.JSONObject;

public class EditorPaneDropTargetListener implements DropTargetListener
{

    /**
     * Pane this listener was built for. It supplies the DataFlavor used to read the transfer, and
     * it is the row whose priority or start date dragEnter compares with the dragged task.
     */
    private TitleEditorPane tlabel;
    /**
     * Pane being dragged, read from the transferable in dragEnter and again in drop. drop reads
     * its ccount before re-reading it, so at that point it still holds the value left by
     * dragEnter.
     */
    private TitleEditorPane droppedLabel;
    /**
     * Drop target pane. For a blank target, drop replaces it with the row at
     * GlobalFields.obj.ccount, and setSortOrder uses its ccount to find the destination form.
     */
    private TitleEditorPane dest;
    /**
     * Pane last left, as reported by dragExit.
     */
    private TitleEditorPane ppdest;
    /**
     * Pane last entered, as reported by dragEnter; drop uses it to clear the mark on the row above
     * it.
     */
    private TitleEditorPane pdest;
    /**
     * Panel positions of the dragged row and the drop row, copied from the panes' ccount in drop.
     * Comparing the two tells setSortOrder whether the row moved down or up.
     */
    private int sourcecomponent;
    private int limitcomponent;
    /**
     * Position of the row currently handed to setSortOrder. drop advances it and setSortOrder
     * reads it, so it must be set before each call.
     */
    private int index;
    /**
     * Counter for rows whose stored sortorder is 0. drop resets it to 1 and each use
     * post-increments it, so such rows get 1, 2, 3 in walk order.
     */
    private int sorder;
    /**
     * STaskId to sortorder pairs queued by updateSortOrder while connected, which drop sends in
     * one message. Nothing shown clears it, so entries stay across drops handled by this listener.
     */
    private JSONObject taskorder;
    /**
     * Properties of the dragged task; setSortOrder gives them the destination row's old order.
     */
    private TaskProperties dropProp;
    /**
     * In an upward move, the properties pushed out of the previous row, carried to the next row on
     * each call of setSortOrder.
     */
    private TaskProperties tempProp;
    /**
     * Latches for dragOver. Red is set once the upper-band mark is drawn, Black once the
     * lower-band mark is drawn, and blue once the rejected upper-band mark is drawn, so separators
     * are repainted only when the pointer changes band. dragEnter clears all three.
     */
    private Boolean Red = false;
    private Boolean Black = false;
    private Boolean blue = false;
    /**
     * Set by dragOver from where the hovered row sits relative to the dragged row; drop reorders
     * only when it is true.
     */
    private Boolean possible = false;
    /**
     * Form whose separator was last marked green, so that dragExit can reset it.
     */
    private TaskForm gfrm;

    /**
     * Keeps the pane and creates the order map once; the same map is reused across drops.
     */
    EditorPaneDropTargetListener(TitleEditorPane tlabel)
    {
        this.tlabel = tlabel;
        taskorder = new JSONObject();
    }

    /**
     * Ends a drag on this pane. The dragged row always gets its hidden indicators back and every
     * separator is reset to grey. Reordering then runs only if dragEnter did not reject the target
     * and dragOver set possible.
     */
    @Override
    public void drop(DropTargetDropEvent dtde)
    {

        tlabel.setCursor(Cursor.getDefaultCursor());

        // Clears the shared reference to the dragged pane that dragEnter published.
        GlobalFields.obj.scrObj.ddrop = null;
        // droppedLabel still holds the pane set by dragEnter here, so its ccount locates the
        // dragged row in the center panel.
        Component component = GlobalFields.obj.scrObj.pnlcenter.getComponent(droppedLabel.ccount);

        if (component instanceof TaskForm)
        {
            TaskForm tfrm = (TaskForm) component;
            // Undoes what dragEnter hid. The progress label follows the form's pgrvis and the bar
            // follows the user setting. The reminder and repeat marks reappear only when the task
            // has a reminder or a non-blank Repeat.
            if (!tfrm.pgrvis)
            {
                tfrm.progress.setVisible(false);
            }
            else
            {
                tfrm.progress.setVisible(true);
            }
            if (GlobalFields.beanObj.getPBar())
            {
                tfrm.pb.setVisible(true);
            }
            else
            {
                tfrm.pb.setVisible(false);
            }
            if (GlobalFields.obj.ReminderTasklist.containsKey(tfrm.propertyObj.TaskId))
            {
                tfrm.rmdAlert.setVisible(true);
            }
            if (!tfrm.propertyObj.Repeat.trim().isEmpty())
            {
                tfrm.lblrepeat.setVisible(true);
            }

            // Clearing labelText before setLabel makes the title, which dragEnter blanked, be
            // redrawn from the form.
            tfrm.jPanel1.setVisible(true);
            tfrm.labelText = "";
            tfrm.setLabel();
            tfrm.pnlreminder.updateUI();
            tfrm.revalidate();

        }
        // Resets the separator of every TaskForm row. A failure on one row is ignored so the
        // remaining rows are still reset.
        Component arr[] = GlobalFields.obj.scrObj.pnlcenter.getComponents();
        for (Object obj : arr)
        {
            if (obj instanceof TaskForm)
            {
                try
                {
                    TaskForm tform = (TaskForm) obj;
                    tform.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                    tform.jSeparator1.updateUI();
                }
                catch (Exception e)
                {
                }
            }
        }
        System.out.println("possible " + possible);
        // Nothing is reordered when the target was rejected or dragOver judged the move not
        // possible.
        if (!GlobalFields.obj.ejectdrag)
        {
            if (possible)
            {
                DataFlavor dragAndDropPanelFlavor = null;
                Object transferableObj = null;
                Transferable transferable = null;
                try
                {
                    // Reads the transferred pane. Any failure leaves transferableObj null, and the
                    // drop then ends after the cleanup above.
                    dragAndDropPanelFlavor = tlabel.getDragAndDropPanelDataFlavor();
                    transferable = dtde.getTransferable();
                    if (transferable.isDataFlavorSupported(dragAndDropPanelFlavor))
                    {
                        transferableObj = dtde.getTransferable().getTransferData(dragAndDropPanelFlavor);
                    }
                }
                catch (Exception e)
                {
                }
                DropTargetContext c = dtde.getDropTargetContext();
                // A drop on any component other than a TitleEditorPane throws here.
                TitleEditorPane l = (TitleEditorPane) c.getComponent();
                dest = l;
                if (transferableObj != null)
                {
                    try
                    {
                        // Clears the green mark dragOver may have left on the row above the
                        // entered pane. Any error, such as a first row with nothing above it, is
                        // ignored.
                        int in_dex = pdest.taskfrm.getIndex() - 1;
                        TaskForm frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(in_dex);
                        frm.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                        frm.jSeparator1.updateUI();
                        try
                        {
                            GlobalFields.obj.scrObj.lPanel.updateUI();
                        }
                        catch (Exception e)
                        {
                        }
                        GlobalFields.obj.scrObj.pnlcenter.repaint();
                    }
                    catch (Exception e)
                    {
                    }
                    // The transferred pane is the dragged row from here on.
                    droppedLabel = (TitleEditorPane) transferableObj;
                    dropProp = droppedLabel.propertyObj;
                    // A blank target is not a task row. The drop is treated as aimed at the row at
                    // GlobalFields.obj.ccount, which is the last position the forward walk below
                    // reaches.
                    boolean blank = dest.blank;
                    if (!blank)
                    {
                        dest.taskfrm.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                        dest.taskfrm.jSeparator1.updateUI();
                    }
                    else
                    {
                        Component c4 = GlobalFields.obj.scrObj.pnlcenter.getComponent(GlobalFields.obj.ccount);
                        if (c4 instanceof TaskForm)
                        {
                            TaskForm frm = (TaskForm) c4;
                            dest = frm.tlabel;
                        }
                    }
                    GlobalFields.obj.scrObj.lPanel.updateUI();
                    // These two positions decide the direction in setSortOrder. For example,
                    // dragging row 2 onto row 5 gives source 2 and limit 5, a downward move.
                    sourcecomponent = droppedLabel.ccount;
                    limitcomponent = dest.ccount;
                    try
                    {
                        // Stops any edge autoscroll started by dragOver; an exception when no
                        // timer exists is ignored.
                        GlobalFields.timer.cancel();
                        GlobalFields.timer.purge();
                    }
                    catch (Exception e)
                    {
                    }
                    String sourcepriority = droppedLabel.propertyObj.Priority;
                    GregorianCalendar sourcestart = droppedLabel.propertyObj.startdate;
                    // index and ccount start at the destination position, and sorder restarts at 1
                    // for this drop.
                    index = 0;
                    sorder = 1;
                    int ccount = index = dest.ccount;
                    // The drag dialog tracks the pointer at y+5. If it sits more than 30 pixels
                    // below the top of the destination form, for example form at 400 and dialog at
                    // 435, the drop ends without reordering.
                    if ((GlobalFields.dragdialog.getY() - dest.taskfrm.getLocationOnScreen().getY()) > 30)
                    {
                        return;
                    }
                    // Walks upward from the row above the destination while rows share the dragged
                    // task's start date (mode 1) or priority (other modes), leaving index at the
                    // first row of that group. ccount is tested before it is decremented, so
                    // positions dest.ccount-1 down to 0 are visited. With dest 5, rows 4 and 3
                    // matching and row 2 not, index ends at 3. Components that are not TaskForms
                    // are skipped without ending the walk.
                    while (ccount-- != 0)
                    {
                        try
                        {
                            Component comp = GlobalFields.obj.scrObj.pnlcenter.getComponent(ccount);
                            if (comp instanceof TaskForm)
                            {
                                TaskForm frm = (TaskForm) comp;
                                if (GlobalFields.obj.sortorder == 1)
                                {
                                    try
                                    {
                                        GregorianCalendar startdate = frm.propertyObj.startdate;
                                        // Two null start dates count as equal. One null and one
                                        // set date ends the group, and so do two different dates.
                                        if (sourcestart == null && startdate == null)
                                        {
                                            index = ccount;
                                        }
                                        else if (sourcestart != null && startdate != null)
                                        {
                                            if (sourcestart.equals(startdate))
                                            {
                                                index = ccount;
                                            }
                                            else
                                            {
                                                break;
                                            }
                                        }
                                        else
                                        {
                                            break;
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                    }
                                }
                                else
                                {
                                    // Priorities are compared ignoring case, and a different
                                    // priority ends the group.
                                    String taskpriority = frm.propertyObj.Priority;
                                    if (sourcepriority.equalsIgnoreCase(taskpriority))
                                    {
                                        index = ccount;
                                    }
                                    else
                                    {
                                        break;
                                    }
                                }
                            }
                        }
                        catch (ClassCastException ce)
                        {
                            // A failed cast ends the walk with index at the last matching row.
                            ce.printStackTrace();
                            break;
                        }
                    }

                    // Walks forward from the group start through position GlobalFields.obj.ccount.
                    // Each row of the group goes to setSortOrder, which reads index as that row's
                    // position.
                    if (GlobalFields.obj.sortorder == 1)
                    {
                        int rowcount = GlobalFields.obj.ccount + 1;
                        while (index < rowcount)
                        {
                            try
                            {
                                TaskForm frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index);
                                GregorianCalendar gc = frm.propertyObj.startdate;
                                // Only a null/non-null mismatch ends this walk. Rows whose dates
                                // are both set but differ are skipped, and the walk goes on.
                                if (sourcestart == null && gc == null)
                                {
                                    setSortOrder(frm);
                                }
                                else if (sourcestart != null && gc != null)
                                {
                                    if (sourcestart.equals(gc))
                                    {
                                        setSortOrder(frm);
                                    }
                                }
                                else
                                {
                                    break;
                                }
                            }
                            catch (Exception e)
                            {
                                // An error on a row, such as a component that is not a TaskForm,
                                // is printed and the walk moves on to the next position.
                                e.printStackTrace();
                            }
                            index++;
                        }
                    }
                    else
                    {
                        int rowcount = GlobalFields.obj.ccount + 1;
                        while (index < rowcount)
                        {
                            try
                            {
                                // In priority mode the first row with another priority ends the
                                // walk.
                                TaskForm frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index);
                                String taskpriority = frm.propertyObj.Priority;
                                if (sourcepriority.equalsIgnoreCase(taskpriority))
                                {
                                    setSortOrder(frm);
                                }
                                else
                                {
                                    break;
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            index++;
                        }
                    }

                    // Orders queued while connected are sent as one JSON message, with Id 71 and
                    // the map under key O. No message is sent when nothing has been queued.
                    if (!taskorder.isEmpty())
                    {
                        JSONObject json = new JSONObject();
                        json.put("Id", 71);
                        json.put("O", taskorder);
                        GlobalFields.obj.ConnectionObj.pack(json.toJSONString());
                    }

                    // Final reset of the destination separator, which for a blank target is now
                    // the row that replaced it.
                    if (dest.taskfrm != null)
                    {
                        dest.taskfrm.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                        GlobalFields.obj.scrObj.lPanel.updateUI();
                        dest.taskfrm.jSeparator1.updateUI();
                    }
                }
            }
        }
    }

    /**
     * Renumbers one row of the group and moves task properties between rows so the dragged task
     * lands on the destination row. It reads the shared index as this row's position,
     * sourcecomponent and limitcomponent for the move, sorder for rows that had no order, dropProp
     * for the dragged task and tempProp as a carry. Rows shown through setTaskProperty also get
     * their SortOrder written to UserTask. Every call ends by queueing or flagging this row's
     * order and storing its properties in tasklist.
     */
    private void setSortOrder(TaskForm frm)
    {
        // Order stored on this row before the move. 0 means none yet, and such rows get the next
        // value of sorder.
        int _sorder = frm.propertyObj.sortorder;
        // drag from above
        if (sourcecomponent < limitcomponent && sourcecomponent != limitcomponent)
        {
            // above the dragged component, outside the range of the move
            if (index < sourcecomponent && _sorder == 0)
            {
                // Rows above the dragged row that had no order get the next counter value. The
                // null form with flag false means only the database row is updated.
                frm.propertyObj.sortorder = sorder++;
                setTaskProperty(null, frm.propertyObj, false);
            }
            else if (index > sourcecomponent && index <= limitcomponent)
            {
                // In a downward move, each row between source and limit shifts up one place and
                // one order value. At the limit row, visited last, the row's task takes its old
                // order minus one and the dragged task takes that old order. For source 2 and
                // limit 4, with orders 5 and 6 on rows 3 and 4: row 3's task becomes order 4 on
                // row 2, row 4's task becomes 5 on row 3, and the dragged task gets 6 on row 4.
                if (index == limitcomponent)
                {
                    if (_sorder == 0)
                    {
                        frm.propertyObj.sortorder = sorder++;
                    }
                    else
                    {
                        frm.propertyObj.sortorder = _sorder - 1;
                    }
                    // When the limit row had an order, the dragged task inherits it; otherwise it
                    // gets the counter value after the one the row just took.
                    if (dropProp.sortorder == 0)
                    {
                        dropProp.sortorder = sorder++;
                    }
                    else
                    {
                        dropProp.sortorder = _sorder;
                    }
                    // Shows this row's task one row up and the dragged task on the destination
                    // row. Clearing labelText before setLabel redraws each title.
                    TaskForm _frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index - 1);
                    setTaskProperty(_frm, frm.propertyObj, true);
                    _frm.labelText = "";
                    _frm.setLabel();
                    int dccount = dest.ccount;
                    TaskForm destFrm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(dccount);
                    setTaskProperty(destFrm, dropProp, true);
                    destFrm.labelText = "";
                    destFrm.setLabel();
                    destFrm.revalidate();

                    // The dragged task's new order is stored in tasklist and queued or flagged.
                    GlobalFields.obj.tasklist.put(droppedLabel.propertyObj.TaskId, droppedLabel.propertyObj);
                    updateSortOrder(droppedLabel.propertyObj);

                }
                else
                {
                    // Intermediate rows take one less than their old order, or the next counter
                    // value if they had none, and their task is moved up to the row above.
                    if (index != sourcecomponent)
                    {
                        if (_sorder == 0)
                        {
                            frm.propertyObj.sortorder = sorder++;
                        }
                        else
                        {
                            frm.propertyObj.sortorder = --_sorder;
                        }
                    }

                    if (index != limitcomponent)
                    {
                        TaskForm _frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index - 1);
                        setTaskProperty(_frm, frm.propertyObj, true);
                        _frm.labelText = "";
                        _frm.setLabel();
                    }
                }
            }
            else
            {
                // The remaining rows keep a stored order. Only rows other than the source that had
                // none get the next counter value, written without any change to the form.
                if (index != sourcecomponent)
                {
                    if (_sorder == 0)
                    {
                        frm.propertyObj.sortorder = sorder++;
                        setTaskProperty(null, frm.propertyObj, false);
                    }
                }
            }
            // Stores the row's properties; the store at the end of the method repeats this.
            GlobalFields.obj.tasklist.put(frm.propertyObj.TaskId, frm.propertyObj);
        }
        // drag from below
        else
        {
            // Equal source and limit means the row was dropped on itself, so nothing is renumbered
            // and only the final queue and store run.
            if (sourcecomponent != limitcomponent)
            {
                if (index <= limitcomponent)
                {
                    // In an upward move, the limit row is the first of the moved rows to be
                    // visited. The dragged task takes its order, and the row's own task, with the
                    // old order plus one, is carried down one row. The task displaced there
                    // becomes the next carry in tempProp.
                    if (index == limitcomponent)
                    {
                        if (dropProp.sortorder == 0)
                        {
                            dropProp.sortorder = sorder++;
                        }
                        else
                        {
                            dropProp.sortorder = _sorder;
                        }
                        GlobalFields.obj.tasklist.put(dropProp.TaskId, dropProp);
                        updateSortOrder(dropProp);


                        if (_sorder == 0)
                        {
                            frm.propertyObj.sortorder = sorder++;
                        }
                        else
                        {
                            frm.propertyObj.sortorder = ++_sorder;
                        }
                        // Keeps the limit row's task before destFrm, the destination row, is given
                        // the dragged task.
                        tempProp = frm.propertyObj;
                        int dccount = dest.ccount;
                        TaskForm destFrm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(dccount);
                        setTaskProperty(destFrm, dropProp, true);
                        destFrm.labelText = "";
                        destFrm.setLabel();


                        // Row index+1 now shows the carried task, and its previous properties
                        // become the carry for the next call.
                        TaskForm _frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index + 1);
                        TaskProperties tp = _frm.propertyObj;
                        setTaskProperty(_frm, tempProp, true);
                        _frm.labelText = "";
                        _frm.setLabel();
                        tempProp = tp;
                    }
                    else
                    {
                        // Rows of the group above the limit keep their order unless they had none.
                        if (_sorder == 0)
                        {
                            frm.propertyObj.sortorder = sorder++;
                            setTaskProperty(null, frm.propertyObj, false);
                        }
                    }
                }
                else
                {
                    // Each row between limit and source receives the carry, with the order after
                    // the one now on this row, so the chain shifts down one place. With limit row
                    // 1 at order 3, row 2 at order 4 and source row 3: the dragged task gets 3 on
                    // row 1, the old row 1 task gets 4 on row 2, and the old row 2 task gets 5 on
                    // row 3.
                    if (index > limitcomponent && index < sourcecomponent)
                    {
                        if (tempProp.sortorder == 0)
                        {
                            tempProp.sortorder = sorder++;
                        }
                        else
                        {
                            tempProp.sortorder = ++_sorder;
                        }
                        
                        TaskForm _frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index + 1);
                        TaskProperties tp = _frm.propertyObj;
                        setTaskProperty(_frm, tempProp, true);
                        _frm.labelText = "";
                        _frm.setLabel();
                        tempProp = tp;
                    }
                    else if (index != sourcecomponent)
                    {
                        // Rows past the source keep their order unless they had none.
                        if (_sorder == 0)
                        {
                            frm.propertyObj.sortorder = sorder++;
                            setTaskProperty(null, frm.propertyObj, false);
                        }
                    }
                }
            }

        }

        // Runs for every row. frm.propertyObj is read after any swap above, so this queues and
        // stores whatever task the row now shows.
        updateSortOrder(frm.propertyObj);
        GlobalFields.obj.tasklist.put(frm.propertyObj.TaskId, frm.propertyObj);
    }

    /**
     * Writes a task's sortorder to the UserTask row for that task and user. With flag true it
     * first binds the properties to _frm and its title pane and refreshes the status icon,
     * progress bar, repeat label and reminder icon. With flag false _frm is not touched, and
     * callers pass null. SQL errors are swallowed, so a failed write leaves the stored order as it
     * was, with no sign of the failure.
     */
    void setTaskProperty(TaskForm _frm, TaskProperties propertyObj, boolean flag)
    {
        if (flag)
        {

            _frm.propertyObj = propertyObj;
            _frm.tlabel.propertyObj = propertyObj;
            // The status text is mapped to the number setStatusIcon uses.
            _frm.rNumber = GlobalFields.obj.getstatusno(propertyObj.Status);
            _frm.setStatusIcon();
            // progress is stored as text. A non-numeric value throws NumberFormatException out of
            // this method before the SQL update runs.
            _frm.pb.setProgress(Integer.parseInt(propertyObj.progress));
            _frm.pb.ShowProgress();
            if (!propertyObj.Repeat.trim().isEmpty())
            {
                _frm.lblrepeat.setVisible(true);
            }
            else
            {
                _frm.lblrepeat.setVisible(false);
            }

            if (GlobalFields.obj.ReminderTasklist.containsKey(propertyObj.TaskId))
            {
                _frm.setremindericon();
                // An existing reminder timer for the task is repointed at the form that now shows
                // the task.
                if (GlobalFields.obj.rmdtimerfrm.containsKey(propertyObj.TaskId))
                {
                    RmdTimer rmd = GlobalFields.obj.rmdtimerfrm.get(propertyObj.TaskId);
                    rmd.taskfrm = _frm;
                }
            }
            else
            {
                _frm.deleteremindericon();
            }
        }
        try
        {
            java.sql.PreparedStatement statement
                    = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE UserTask SET SortOrder = " + propertyObj.sortorder + " where TaskId = " + propertyObj.TaskId + " and UserId = " + propertyObj.UserId);
            statement.execute();
            statement.close();
        }
        catch (Exception e)
        {
        }

    }

    /**
     * Records a task's new order. While connected, it queues STaskId to sortorder in taskorder for
     * drop to send. Offline, it reads the task's synchronize flag in Tasks and changes it.
     */
    private void updateSortOrder(TaskProperties propertyObj)
    {
        if (GlobalFields.obj.ConnectionObj.connected)
        {
            taskorder.put(propertyObj.STaskId, propertyObj.sortorder);
        }
        else
        {
            java.sql.ResultSet rs = null ;
            try
            {
                // The task id is placed directly into the query text.
                rs = GlobalFields.obj.Tdb.stat.executeQuery("select synchronize from Tasks where taskid = " + propertyObj.TaskId);
                // The result of next() is not checked. With no matching Tasks row, getString
                // throws and the error is printed without touching the flag.
                rs.next();
                String syn = rs.getString(1);
                // A flag of A, in any case, is left as it is. Any other value, including one that
                // already reads U, is rewritten as U.
                if (!syn.equalsIgnoreCase("A"))
                {
                    PreparedStatement ps = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE Tasks SET synchronize = ? where taskid = " + propertyObj.TaskId);
                    ps.setString(1, "U");
                    ps.execute();
                    ps.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Closes the result set whenever the query returned one, even after an error.
                if (rs != null)
                {
                    try
                    {
                        rs.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
    }

    /**
     * Clears the marks when the pointer leaves a pane. For a rejected drag it resets the pane's
     * separator and the one above it, restores the default cursor and reloads
     * GlobalFields.obj.sortorder from the saved setting. Otherwise it resets the pane's separator,
     * the green one remembered in gfrm and the one below. Index errors at the first or last row
     * are ignored.
     */
    @Override
    public void dragExit(DropTargetEvent dte)
    {
        DropTargetContext c = dte.getDropTargetContext();
        ppdest = (TitleEditorPane) c.getComponent();
        if (ppdest.taskfrm != null)
        {
            if (GlobalFields.obj.ejectdrag)
            {
                ppdest.taskfrm.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                ppdest.taskfrm.jSeparator1.updateUI();
                GlobalFields.obj.scrObj.lPanel.updateUI();
                tlabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                int i = ppdest.taskfrm.getIndex();
                try
                {
                    i = ppdest.taskfrm.getIndex();
                    TaskForm frm1 = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(i - 1);
                    frm1.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                    frm1.jSeparator1.updateUI();
                }
                catch (Exception e)
                {
                }
                GlobalFields.obj.scrObj.pnlcenter.repaint();
                GlobalFields.obj.sortorder = GlobalFields.beanObj.getSortOrder();
            }
            else
            {
                ppdest.taskfrm.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                ppdest.taskfrm.jSeparator1.updateUI();
                if (gfrm != null)
                {
                    gfrm.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                    gfrm.jSeparator1.updateUI();
                }
                int i = ppdest.taskfrm.getIndex();
                try
                {
                    TaskForm frm1 = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(i + 1);
                    frm1.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                    frm1.jSeparator1.updateUI();
                }
                catch (Exception e)
                {
                }
                GlobalFields.obj.scrObj.pnlcenter.repaint();
                GlobalFields.obj.scrObj.pnlcenter.updateUI();
                GlobalFields.obj.scrObj.pnlcenter.revalidate();
                
            }
            GlobalFields.obj.scrObj.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        GlobalFields.obj.scrObj.lPanel.updateUI();

    }

    /**
     * A change of drop action is not handled.
     */
    @Override
    public void dropActionChanged(DropTargetDragEvent dtde)
    {
    }

    /**
     * Starts a drag over this pane. It reads the dragged pane, saves its title and hides its
     * indicators and text, then checks the target. A target with no task form or with task type O
     * rejects the drag. In sort mode 2 a different priority also rejects it; in other modes a
     * different or half-missing start date does. A rejection sets GlobalFields.obj.ejectdrag,
     * which dragOver, dragExit and drop all read, and marks the target's separator orange; a type
     * P target gets a green mark.
     */
    @Override
    public void dragEnter(DropTargetDragEvent dtde)
    {
        Object transferableObj = null;
        Transferable transferable = null;
        DataFlavor dragAndDropPanelFlavor = null;
        try
        {
            dragAndDropPanelFlavor = tlabel.getDragAndDropPanelDataFlavor();
            transferable = dtde.getTransferable();
            if (transferable.isDataFlavorSupported(dragAndDropPanelFlavor))
            {
                transferableObj = dtde.getTransferable().getTransferData(dragAndDropPanelFlavor);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // If the transfer could not be read, droppedLabel is null and the next line throws out of
        // this method.
        droppedLabel = (TitleEditorPane) transferableObj;
        // The title is kept in the pane's title field before setText clears the visible text
        // below.
        droppedLabel.taskfrm.tlabel.title = droppedLabel.getText().trim();

        // Published so other code can reach the pane being dragged; drop clears it again.
        GlobalFields.obj.scrObj.ddrop = droppedLabel;

        droppedLabel.taskfrm.progress.setVisible(false);
        droppedLabel.taskfrm.pb.setVisible(false);
        droppedLabel.taskfrm.rmdAlert.setVisible(false);
        droppedLabel.taskfrm.lblrepeat.setVisible(false);
        droppedLabel.taskfrm.lblusers.setVisible(false);
        droppedLabel.taskfrm.jPanel1.setVisible(false);
        droppedLabel.taskfrm.tlabel.setText("");

        try
        {
            DropTargetContext c = dtde.getDropTargetContext();
            // pdest is reused by drop to clear the mark above this pane; ddest publishes the same
            // pane.
            pdest = (TitleEditorPane) c.getComponent();
            GlobalFields.obj.scrObj.ddest = pdest;
            try
            {
                pdest.taskfrm.tlabel.title = pdest.taskfrm.tlabel.getText().trim();
            }
            catch (Exception e)
            {
            }
            // Each entry starts a fresh decision. The band latches are cleared, and the drag
            // counts as accepted until a check below rejects it.
            Red = false;
            Black = false;
            blue = false;
            GlobalFields.obj.ejectdrag = false;

            // A pane with no task form cannot take a drop. rejectDrag refuses it for this pane,
            // and the priority and date checks below are skipped once ejectdrag is set.
            if (pdest.taskfrm == null)
            {
                System.out.println("pdest taskfrm null");
                GlobalFields.obj.scrObj.setCursor(DragSource.DefaultMoveNoDrop);
                dtde.rejectDrag();
                GlobalFields.obj.ejectdrag = true;
                pdest.updateUI();
                GlobalFields.obj.scrObj.lPanel.updateUI();
            }
            else
            {
                System.out.println("pdest taskfrm not null");
            }

            if (!pdest.blank)
            {
                // A type P target gets its separator marked green and is remembered in gfrm so
                // dragExit can reset it.
                if (pdest.propertyObj.TaskType.equalsIgnoreCase("P"))
                {
                    pdest.taskfrm.jSeparator1.setBorder(BorderFactory.createLineBorder(java.awt.Color.GREEN, 2));
                    pdest.taskfrm.jSeparator1.updateUI();
                    try
                    {
                        GlobalFields.obj.scrObj.lPanel.updateUI();
                    }
                    catch (Exception e)
                    {
                    }
                    gfrm = pdest.taskfrm;
                }
            }

            GlobalFields.obj.scrObj.lPanel.updateUI();

            try
            {
                // A type O target refuses the drop, and its row's indicators and title are set
                // back to their shown state using the title saved above. Errors here, such as a
                // pane without properties, are ignored.
                if (pdest.propertyObj.TaskType.equalsIgnoreCase("O"))
                {
                    GlobalFields.obj.scrObj.setCursor(DragSource.DefaultMoveNoDrop);
                    dtde.rejectDrag();
                    GlobalFields.obj.ejectdrag = true;
                    if (!pdest.taskfrm.pgrvis)
                    {
                        pdest.taskfrm.progress.setVisible(false);
                    }
                    else
                    {
                        pdest.taskfrm.progress.setVisible(true);
                    }
                    if (GlobalFields.beanObj.getPBar())
                    {
                        pdest.taskfrm.pb.setVisible(true);
                    }
                    else
                    {
                        pdest.taskfrm.pb.setVisible(false);
                    }
                    if (GlobalFields.obj.ReminderTasklist.containsKey(pdest.taskfrm.propertyObj.TaskId))
                    {
                        pdest.taskfrm.rmdAlert.setVisible(true);
                    }
                    if (!pdest.taskfrm.propertyObj.Repeat.trim().isEmpty())
                    {
                        pdest.taskfrm.lblrepeat.setVisible(true);
                    }
                    pdest.taskfrm.jPanel1.setVisible(true);
                    pdest.taskfrm.tlabel.setText(pdest.taskfrm.tlabel.title);
                    pdest.taskfrm.tlabel.setCaretPosition(0);
                    pdest.taskfrm.tlabel.revalidate();
                    pdest.taskfrm.pnlreminder.updateUI();
                    pdest.taskfrm.updateUI();
                    GlobalFields.obj.scrObj.lPanel.updateUI();
                }
            }
            catch (Exception e)
            {
            }
            if (!GlobalFields.obj.ejectdrag)
            {
                // Sort mode 2 allows drops only within the same priority, compared exactly with
                // the drag dialog's task. A blank pane is compared with the row at
                // GlobalFields.obj.ccount - 1.
                if (GlobalFields.obj.sortorder == 2)
                {
                    if (tlabel.blank)
                    {
                        TaskForm frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(GlobalFields.obj.ccount - 1);
                        TitleEditorPane dropLabel = frm.tlabel;
                        if (!GlobalFields.dragdialog.property.Priority.equals(dropLabel.propertyObj.Priority))
                        {
                            GlobalFields.obj.scrObj.setCursor(DragSource.DefaultMoveNoDrop);
                            dtde.rejectDrag();
                            GlobalFields.obj.ejectdrag = true;
                        }
                    }
                    else
                    {
                        if (!GlobalFields.dragdialog.property.Priority.equals(tlabel.propertyObj.Priority))
                        {
                            GlobalFields.obj.scrObj.setCursor(DragSource.DefaultMoveNoDrop);
                            dtde.rejectDrag();
                            GlobalFields.obj.ejectdrag = true;
                        }
                    }
                }
                else
                {
                    System.out.println("tlabel blank " + tlabel.blank);
                    // Other modes allow drops only within the same start date. Two null dates
                    // match; a single null does not.
                    if (tlabel.blank)
                    {
                        TaskForm frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(GlobalFields.obj.ccount - 1);
                        TitleEditorPane dropLabel = frm.tlabel;
                        // For a blank pane, the date check is skipped when the pane has no
                        // properties, or when its title equals, ignoring case, that of the row at
                        // ccount - 1.
                        if (tlabel.propertyObj != null)
                        {
                            if (!dropLabel.propertyObj.Title.equalsIgnoreCase(tlabel.propertyObj.Title))
                            {
                                if (GlobalFields.dragdialog.property.startdate != null && dropLabel.propertyObj.startdate != null)
                                {
                                    if (!GlobalFields.dragdialog.property.startdate.equals(dropLabel.propertyObj.startdate))
                                    {
                                        GlobalFields.obj.scrObj.setCursor(DragSource.DefaultMoveNoDrop);
                                        dtde.rejectDrag();
                                        GlobalFields.obj.ejectdrag = true;
                                    }
                                }
                                else if (GlobalFields.dragdialog.property.startdate != null && dropLabel.propertyObj.startdate == null)
                                {
                                    GlobalFields.obj.scrObj.setCursor(DragSource.DefaultMoveNoDrop);
                                    dtde.rejectDrag();
                                    GlobalFields.obj.ejectdrag = true;
                                }
                                else if (GlobalFields.dragdialog.property.startdate == null && dropLabel.propertyObj.startdate != null)
                                {
                                    GlobalFields.obj.scrObj.setCursor(DragSource.DefaultMoveNoDrop);
                                    dtde.rejectDrag();
                                    GlobalFields.obj.ejectdrag = true;
                                }
                            }
                        }
                    }
                    else
                    {
                        // For a task pane, the same date rules are applied against the pane's own
                        // start date.
                        if (GlobalFields.dragdialog != null)
                        {
                            if (GlobalFields.dragdialog.property.startdate != null && tlabel.propertyObj.startdate != null)
                            {
                                if (!GlobalFields.dragdialog.property.startdate.equals(tlabel.propertyObj.startdate))
                                {
                                    GlobalFields.obj.scrObj.setCursor(DragSource.DefaultMoveNoDrop);
                                    dtde.rejectDrag();
                                    GlobalFields.obj.ejectdrag = true;
                                }
                            }
                            else if (GlobalFields.dragdialog.property.startdate == null && tlabel.propertyObj.startdate != null)
                            {
                                GlobalFields.obj.scrObj.setCursor(DragSource.DefaultMoveNoDrop);
                                dtde.rejectDrag();
                                GlobalFields.obj.ejectdrag = true;
                            }
                            else if (GlobalFields.dragdialog.property.startdate != null && tlabel.propertyObj.startdate == null)
                            {
                                GlobalFields.obj.scrObj.setCursor(DragSource.DefaultMoveNoDrop);
                                dtde.rejectDrag();
                                GlobalFields.obj.ejectdrag = true;
                            }
                        }
                    }
                }
            }

            // Makes sure the floating drag dialog is showing while the drag is over a pane.
            if (GlobalFields.dragdialog != null)
            {
                if (!GlobalFields.dragdialog.isVisible())
                {
                    GlobalFields.dragdialog.setVisible(true);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A rejected target is marked with an orange separator.
        if (GlobalFields.obj.ejectdrag)
        {
            try
            {
                pdest.taskfrm.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 153, 102), 2));
                pdest.taskfrm.jSeparator1.updateUI();
                GlobalFields.obj.scrObj.pnlcenter.repaint();
            }
            catch (Exception e)
            {
            }
        }

    }

    /**
     * Runs repeatedly while the pointer moves over this pane. It moves the drag dialog with the
     * pointer, starts or stops edge autoscroll and marks the insertion point. In the top 15 pixels
     * of a pane the separator of the row above turns green; lower down, the pane's own separator
     * does. After a rejection, the same bands are marked orange instead.
     */
    @Override
    public void dragOver(DropTargetDragEvent dtde)
    {
        try
        {
            // The dialog follows the pointer at 5 pixels below it, but stops following within 65
            // pixels of scrObj's bottom edge.
            if (MouseInfo.getPointerInfo().getLocation().y <= (GlobalFields.obj.scrObj.getHeight() + GlobalFields.obj.scrObj.getLocation().y) - 65)
            {
                GlobalFields.dragdialog.setLocation(GlobalFields.dragdialog_x, MouseInfo.getPointerInfo().getLocation().y + 5);

            }

            // A pointer 33 to 60 pixels below scrObj's top starts a timer that scrolls up 5 units
            // every 100 ms. 30 to 60 pixels above the bottom scrolls down instead, and anywhere
            // else stops scrolling. The previous timer is cancelled before a new one replaces it
            // in GlobalFields.timer.
            if (MouseInfo.getPointerInfo().getLocation().y >= GlobalFields.obj.scrObj.getY() + 33 && MouseInfo.getPointerInfo().getLocation().y <= GlobalFields.obj.scrObj.getY() + 60)
            {
                try
                {
                    GlobalFields.timer.cancel();
                    GlobalFields.timer.purge();
                }
                catch (Exception e)
                {
                }
                GlobalFields.timer = new Timer();
                GlobalFields.timer.schedule(new decrement(), 0, 100);
            }
            else if (MouseInfo.getPointerInfo().getLocation().y <= (GlobalFields.obj.scrObj.getHeight() + GlobalFields.obj.scrObj.getLocation().y) - 30 && MouseInfo.getPointerInfo().getLocation().y >= (GlobalFields.obj.scrObj.getHeight() + GlobalFields.obj.scrObj.getLocation().y) - 60)
            {
                try
                {
                    GlobalFields.timer.cancel();
                    GlobalFields.timer.purge();
                }
                catch (Exception e)
                {
                }
                GlobalFields.timer = new Timer();
                GlobalFields.timer.schedule(new increment(), 0, 100);
            }
            else
            {
                try
                {
                    GlobalFields.timer.cancel();
                    GlobalFields.timer.purge();
                }
                catch (Exception e)
                {
                }
            }

        }
        catch (Exception e)
        {
            System.out.println(" " + e.getMessage());
        }
        // Marking uses the pane under the pointer. Errors from rows without a form, or at the
        // edges of the index range, are printed and ignored.
        DropTargetContext c = dtde.getDropTargetContext();
        TitleEditorPane l = (TitleEditorPane) c.getComponent();

        if (l != null)
        {
            try
            {
                if (!GlobalFields.obj.ejectdrag)
                {
                    // Upper band, less than 15 pixels from the pane's top: the gap above this row
                    // is the target.
                    if ((dtde.getLocation().getY() < 15))
                    {
                        int inde = l.taskfrm.getIndex();
                        // The first position has no row above it to mark.
                        if (inde != 0)
                        {
                            if (!Red)
                            {
                                // A drop here is possible only when the hovered row is above the
                                // dragged row. For example, while dragging row 5, hovering row 2
                                // sets it true and hovering row 6 sets it false.
                                if (inde < droppedLabel.taskfrm.getIndex())
                                {
                                    possible = true;
                                }
                                else
                                {
                                    possible = false;
                                }
                                Object o = GlobalFields.obj.scrObj.pnlcenter.getComponent(inde - 1);
                                if (o instanceof TaskForm)
                                {
                                    TaskForm frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(inde - 1);
                                    frm.jSeparator1.setBorder(BorderFactory.createLineBorder(java.awt.Color.GREEN, 2));
                                    frm.jSeparator1.updateUI();
                                    gfrm = frm;
                                    frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(inde);
                                    frm.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                                    frm.jSeparator1.updateUI();
                                    try
                                    {
                                        GlobalFields.obj.scrObj.lPanel.updateUI();
                                    }
                                    catch (Exception e)
                                    {
                                    }

                                }
                                // Set even when the row above is not a TaskForm, so this band is
                                // not checked again until the pointer enters the lower band.
                                Red = true;
                            }
                        }
                        // Leaving the lower band lets its mark be drawn again when the pointer
                        // returns to it.
                        Black = false;

                    }
                    else
                    {
                        // Lower band: the gap below this row is the target. A drop is possible
                        // only when the hovered row is below the dragged row.
                        Red = false;
                        int index1 = l.taskfrm.getIndex();
                        if (index1 >= 1)
                        {
                            if (!Black)
                            {
                                if (droppedLabel != null)
                                {
                                    if (index1 > droppedLabel.taskfrm.getIndex())
                                    {
                                        possible = true;
                                    }
                                    else
                                    {
                                        possible = false;
                                    }
                                }

                                Component comp = GlobalFields.obj.scrObj.pnlcenter.getComponent(index1 - 1);
                                if (comp instanceof TaskForm)
                                {
                                    TaskForm frm1 = (TaskForm) comp;
                                    frm1.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                                    frm1.jSeparator1.updateUI();
                                    frm1 = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index1);
                                    frm1.jSeparator1.setBorder(BorderFactory.createLineBorder(java.awt.Color.GREEN, 2));
                                    frm1.jSeparator1.updateUI();
                                    try
                                    {
                                        GlobalFields.obj.scrObj.lPanel.updateUI();
                                    }
                                    catch (Exception e)
                                    {
                                    }

                                    gfrm = frm1;
                                    // Black is set only after a mark was drawn, so when the row
                                    // above is not a TaskForm the check runs again on the next
                                    // event.
                                    Black = true;
                                }

                            }
                        }
                    }
                }
                else
                {
                    // Rejected drag: the same bands are marked orange, positions equal to 1 are
                    // skipped, and possible is left unchanged.
                    if (dtde.getLocation().y < 15)
                    {
                        if (l.taskfrm != null)
                        {
                            int index2 = l.taskfrm.getIndex();
                            if (index2 != 1)
                            {
                                if (!blue)
                                {
                                    TaskForm frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index2 - 1);
                                    frm.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 153, 102), 2));
                                    frm.jSeparator1.updateUI();
                                    frm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index2);
                                    frm.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                                    frm.jSeparator1.updateUI();
                                    blue = true;
                                }
                            }

                            Black = false;
                        }

                    }
                    else
                    {
                        blue = false;
                        if (l.taskfrm != null)
                        {
                            int index1 = l.taskfrm.getIndex();
                            if (index1 != 1)
                            {
                                if (!Black)
                                {
                                    TaskForm frm1 = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index1 - 1);
                                    frm1.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102), 2));
                                    frm1.jSeparator1.updateUI();
                                    frm1 = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index1);
                                    frm1.jSeparator1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 153, 102), 2));
                                    frm1.jSeparator1.updateUI();
                                    Black = true;
                                }
                            }
                        }

                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Timer task for upward autoscroll. Each run lowers the center scroll bar by 5 and cancels the
     * shared timer once the value is 0.
     */
    class decrement extends TimerTask
    {

        @Override
        public void run()
        {
            int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
            // A value of 3 is set to -2, which the scroll bar's model clamps to 0, so the next run
            // stops the timer.
            if (v != 0)
            {
                GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v - 5);
            }
            else
            {
                GlobalFields.timer.cancel();
                GlobalFields.timer.purge();
            }

        }
    }

    /**
     * Downward counterpart: each run raises the value by 5 and cancels the shared timer once the
     * value equals getMaximum().
     */
    class increment extends TimerTask
    {

        @Override
        public void run()
        {
            int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
            if (v != GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getMaximum())
            {
                GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v + 5);
            }
            else
            {
                GlobalFields.timer.cancel();
                GlobalFields.timer.purge();
            }

        }
    }
}
