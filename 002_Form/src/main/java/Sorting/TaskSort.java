/*
 * Rebuilds the central task panel from the task records: they come from the global task map or a
 * supplied list, are split for the current user into public, private and private-without-due-date
 * groups, then sorted, filtered and laid out as 30-pixel rows, followed by a "Personal" divider
 * label and empty entry rows. The layout state (y, count, sy, totalPublicTask) and the global
 * panel counter ccount are shared by sort, sorttask, setTaskPanel and addPanel, so sort resets
 * them before it lays anything out. Tasks must be supplied through setList or setHashMap2List
 * before sort or getSortedTask, unless separation is switched off and the three groups are set
 * directly.
 */
package Sorting;

import ClientMain.GlobalFields;

import TaskManage.Filter;
import TaskManage.TaskForm;
import TaskManage.TaskLabelTitle;
import TaskManage.TaskPPanel;
import TaskManage.TaskProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import javax.swing.SwingConstants;

public class TaskSort extends Filter implements interfaceSort {

    /**
     * Y offset used by addsortpanel; addpersonallabel sets it to the boundary just below the
     * public rows.
     */
    private int sy;
    /**
     * Next sort order given out by addsortpanel, increased by one for each task it places; starts
     * at 0.
     */
    private int sorder;
    /**
     * Y position of the next row during sort, advanced by 30 for each task or empty row.
     */
    private int y;
    /**
     * Number of task panels placed in the current sort; it also sets the panel's preferred height
     * and how many empty rows are added.
     */
    private int count;
    private int order;
    private List pulist;
    private List pilist;
    private List emptydue;
    private List list;
    /**
     * Set by sorttask when at least one public ("O") task gets a panel; with privatetask it
     * decides whether the divider label is visible.
     */
    private boolean publictask;
    private boolean privatetask;
    private boolean visible;
    /**
     * When true, UpdateOrder writes each task's sort order back to the database; only the boolean
     * constructor sets it.
     */
    private boolean orderUpdate;
    /**
     * When false, taskSeparate keeps the groups given through setPublicTask and setPrivateTask
     * instead of rebuilding them from list.
     */
    private boolean separate = true;
    /**
     * Number of public tasks shown so far; addpersonallabel uses it to place the label and then
     * resets it to 0.
     */
    private short totalPublicTask = 0;

    /**
     * Only tasks owned by the logged-in user are kept. Type "P" goes to the private groups, every
     * other type to pulist. In due-date mode (sortorder 1), private tasks with no due date go to
     * emptydue so they end up after the dated ones; in other modes they all go to pilist. A record
     * that throws, such as one with a null TaskType, is skipped.
     */
    private void taskSeparate() {
        int userid = GlobalFields.beanObj.getUserId();
        if (separate == true) {
            pulist = new ArrayList();
            pilist = new ArrayList();
            emptydue = new ArrayList();
            ListIterator iterator = list.listIterator(0);
            while (iterator.hasNext()) {
                try {
                    TaskProperties prop = (TaskProperties) iterator.next();
                    if (prop.UserId == userid) {
                        if (prop.TaskType.equalsIgnoreCase("P")) {
                            if (GlobalFields.obj.sortorder == 1) {
                                if (prop.duedate == null) {
                                    emptydue.add(prop);
                                } else {
                                    pilist.add(prop);
                                }
                            } else {
                                pilist.add(prop);
                            }
                        } else {
                            pulist.add(prop);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    private void UpdateOrder(TaskProperties prop) {
        if (orderUpdate == true) {
            try {
                // Updates only the row that matches both TaskId and UserId; a failure is printed
                // and does not stop the caller's loop.
                PreparedStatement updateOrder = GlobalFields.obj.Tdb.conn.prepareStatement("Update UserTask set SortOrder = " + prop.sortorder + " where TaskId = " + prop.TaskId + " and UserId = " + prop.UserId);
                updateOrder.execute();
                updateOrder.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds one task row at vertical offset y. sid is the TaskId that was selected before the
     * rebuild; 0 means none, and then the first panel created (ccount still 1) is selected. Any
     * exception leaves the row out.
     */
    private void addPanel(TaskProperties prop, int y, int sid) {
        try {
            int sno = GlobalFields.obj.getstatusno(prop.Status);

            TaskForm tPanel = new TaskForm(sno, prop);
            if (sid == 0) {
                if (GlobalFields.obj.ccount == 1) {
                    tPanel.setSelect(true);
                    tPanel.setBackgroundColor();
                } else {
                    tPanel.setSelect(false);
                    tPanel.setBackgroundColor();
                }
            } else {
                if (sid == prop.TaskId) {
                    tPanel.setSelect(true);
                    tPanel.setBackgroundColor();
                } else {
                    tPanel.setSelect(false);
                    tPanel.setBackgroundColor();
                }
            }
            tPanel.propertyObj.sortorder = 0;

            tPanel.tlabel.propertyObj.sortorder = 0;
            // Post-increment: the panel gets the current counter and the global moves one past it,
            // so after n panels ccount is n + 1.
            tPanel.tlabel.ccount = GlobalFields.obj.ccount++;
            tPanel.setBounds(0, y, GlobalFields.obj.scrObj.getWidth(), 30);
            // The row index shown is 1-based, while count is 0 for the first task.
            tPanel.putIndex(count + 1);
            // A task with status "R" is recorded globally by its TaskId and its panel counter; if
            // several qualify, the last one placed wins.
            if (prop.Status.equals("R")) {
                GlobalFields.obj.cstatus = prop.TaskId;
                GlobalFields.obj.cstatusid = tPanel.tlabel.ccount;
            }

            GlobalFields.obj.scrObj.pnlcenter.add(tPanel);
            GlobalFields.obj.scrObj.pnlcenter.repaint();
            GlobalFields.obj.scrObj.pnlcenter.updateUI();
        } catch (Exception ex) {
        }

    }

    private void addpersonallabel() {
        try {
            GlobalFields.obj.scrObj.personallabel = true;
            GlobalFields.obj.scrObj.lPanel = new TaskLabelTitle("Personal");
            GlobalFields.obj.scrObj.lPanel.lbltitle.setHorizontalAlignment(SwingConstants.LEFT);
            String ffamily = GlobalFields.obj.scrObj.lPanel.lbltitle.getFont().getFamily();

            GlobalFields.obj.scrObj.lPanel.lbltitle.setFont(new Font(ffamily, Font.PLAIN, 9));

            GlobalFields.obj.scrObj.lPanel.setBackground(new Color(255, 255, 255));

            // Places the label across the boundary between public and private rows, e.g. 3 public
            // tasks shown gives sy = 90 and a label top of 85.
            sy = totalPublicTask * 30;
            GlobalFields.obj.scrObj.lPanel.setBounds(0, sy - 5, 40, 10);

            // Inserted at index 0 so Swing paints it above the overlapping task rows.
            GlobalFields.obj.scrObj.pnlcenter.add(GlobalFields.obj.scrObj.lPanel, 0);
            GlobalFields.obj.scrObj.pnlcenter.repaint();
            GlobalFields.obj.scrObj.pnlcenter.revalidate();
            GlobalFields.obj.scrObj.lPanel.setVisible(visible);
            totalPublicTask = 0;
        } catch (Exception ex) {
        }
    }

    public TaskSort(boolean orderUpdate) {
        this.orderUpdate = orderUpdate;
        pulist = new ArrayList();
        pilist = new ArrayList();
        emptydue = new ArrayList();
    }

    public TaskSort() {

    }

    /**
     * The list is sorted in place by the records' natural order and copied to ttlist before
     * filtering, so ttlist holds every task, shown or not. Each task is tested on a clone, so the
     * filter and display steps do not change the stored record.
     */
    public void sorttask(List pplist, final int sid) {
        try {
            Collections.sort(pplist);
            GlobalFields.obj.scrObj.ttlist.clear();
            GlobalFields.obj.scrObj.ttlist.addAll(pplist);
            ListIterator iterator = pplist.listIterator(0);
            while (iterator.hasNext()) {
                // Reset for each task so the previous task's filter result does not carry over.
                task_present = false;
                TaskProperties prop = (TaskProperties) iterator.next();
                TaskProperties temp = prop.clone();
                boolean flg = getStatus(temp);
                if (flg == true) {
                    checkFilter(temp);
                    if (task_present == true) {
                        boolean result = setTaskPanel(temp, sid);
                        if (result == true) {
                            if (prop.TaskType.equalsIgnoreCase("O")) {
                                publictask = true;
                            } else {
                                privatetask = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when a panel was added, and sorttask relies on that to set the
     * public/private flags. If the completion date is missing, the date check throws, the error is
     * ignored and the task is still shown.
     */
    private boolean setTaskPanel(TaskProperties prop, int sid) {
        try {
            if (prop.Status.equalsIgnoreCase("C")) {
                // Completed tasks are only shown on the day they were completed
                GregorianCalendar currentdate = new GregorianCalendar();
                String complete = (new SimpleDateFormat("dd/MM/yyyy")).format(prop.Completedate.getTime());
                String current = (new SimpleDateFormat("dd/MM/yyyy")).format(currentdate.getTime());
                // Dates are compared as day/month/year text, so the time of day does not matter.
                if (!current.equals(complete)) {
                    return false;
                }
            }
        } catch (Exception ex) {
        }
        if (prop.TaskType.equalsIgnoreCase("O")) {
            totalPublicTask++;
        }
        addPanel(prop, y, sid);
        y += 30;
        count++;
        return true;
    }

    /**
     * Lays rows out from sy, which addpersonallabel leaves below the public rows. A user id of 0
     * in the global settings shows every user's tasks. Tasks that are filtered out still go
     * through UpdateOrder, with their sort order unchanged.
     */
    public void addsortpanel(List plist) {
        try {
            try {
                // A sort failure is ignored and the list is used in its current order.
                Collections.sort(plist);
            } catch (Exception ex) {
            }
            ListIterator iterator = plist.listIterator(0);
            while (iterator.hasNext()) {
                TaskProperties prop = (TaskProperties) iterator.next();
                boolean flag = false;
                if ((GlobalFields.obj.UserId == 0) || (GlobalFields.obj.UserId == prop.UserId)) {
                    flag = true;
                }
                if (flag == true) {
                    boolean flg = getStatus(prop);
                    if (flg == true) {
                        prop.sortorder = sorder++;
                        addPanel(prop, sy, 0);
                        sy += 30;
                    }

                }
                UpdateOrder(prop);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void setPublicTask(List pulist) {
        this.pulist = pulist;
    }

    @Override
    public void setPrivateTask(List pilist, List emptydue) {
        this.pilist = pilist;
        this.emptydue = emptydue;
    }

    /**
     * Gives the same combined and sorted list that sort displays, without touching the panels.
     */
    public ArrayList getSortedTask() {
        taskSeparate();
        ArrayList tlist = new ArrayList();
        tlist.addAll(pulist);
        tlist.addAll(pilist);
        tlist.addAll(emptydue);
        Collections.sort(tlist);
        return tlist;
    }

    @Override
    public void setSeparate(boolean separate) {
        this.separate = separate;
    }

    @Override
    public void sort() {
        // The selected TaskId is read before removeAll so the same task can be selected again
        // after the rebuild.
        int sid = 0;
        Component[] components = GlobalFields.obj.scrObj.pnlcenter.getComponents();

        for (Component component : components) {
            if (component instanceof TaskForm) {
                TaskForm frm = (TaskForm) component;
                if (frm.getSelect() == true) {
                    sid = frm.propertyObj.TaskId;
                    break;
                }
            }
        }

        GlobalFields.obj.scrObj.pnlcenter.removeAll();
        GlobalFields.obj.scrObj.pnlcenter.repaint();
        y = 0;
        count = 0;
        // Starts at 1 so addPanel can recognise the first panel when nothing was selected.
        GlobalFields.obj.ccount = 1;
        order = 1;
        taskSeparate();
        ArrayList tlist = new ArrayList();
        tlist.addAll(pulist);
        tlist.addAll(pilist);
        tlist.addAll(emptydue);

        privatetask = false;
        publictask = false;
        sorttask(tlist, sid);

        // The divider label is visible only when both public and private tasks actually got
        // panels.
        if (privatetask == true && publictask == true) {
            visible = true;
        } else {
            visible = false;
        }

        if (pulist.isEmpty() == false) {
            TaskProperties pro;
            // Takes the last element of pulist in the order it was built; only the combined copy
            // was sorted.
            pro = (TaskProperties) pulist.listIterator(pulist.size() - 1).next();
            GlobalFields.obj.lasttaskid = pro.TaskId;
        }

        // The first private task is taken from emptydue when it has any entries, otherwise from
        // pilist.
        if (emptydue.isEmpty() == false) {
            TaskProperties pro;
            pro = (TaskProperties) emptydue.listIterator(0).next();
            GlobalFields.obj.firsttaskid = pro.TaskId;
        } else if (pilist.isEmpty() == false) {
            TaskProperties pro;
            pro = (TaskProperties) pilist.listIterator(0).next();
            GlobalFields.obj.firsttaskid = pro.TaskId;
        }

        // The label's existence depends on the private groups, not on whether their tasks passed
        // the filter, so it may be created yet hidden.
        if ((pilist.isEmpty() == true) && (emptydue.isEmpty() == true)) {
            GlobalFields.obj.scrObj.personallabel = false;
        } else {
            addpersonallabel();
        }

        // Brings the counter back from one past the last panel to the number of task panels, e.g.
        // 4 panels leave it at 5, then 4.
        GlobalFields.obj.ccount--;

        // One extra row of height for the entry row, e.g. 4 tasks give 300 x 150.
        GlobalFields.obj.scrObj.pnlcenter.setPreferredSize(new Dimension(300, (count + 1) * 30));

        // labelorder takes 1 and order drops to 0.
        int labelorder = order--;
        // Fill the remaining rows with empty entry panels
        for (int i = count; i < 35; i++) {
            TaskPPanel panel = new TaskPPanel();
            panel.tlabel.sortorder = labelorder;
            panel.id = i;
            // An empty row whose index matches the pending GlobalFields.id opens its text field;
            // the id is then cleared to -1 so this happens only once.
            if (GlobalFields.id == i) {
                panel.txttask.setVisible(true);
                GlobalFields.id = -1;
            }
            panel.setBounds(0, y, GlobalFields.obj.scrObj.getWidth(), 30);
            GlobalFields.obj.scrObj.pnlcenter.add(panel);
            // Empty rows are registered under "E" plus their y offset, e.g. "E120".
            GlobalFields.obj.taskpanels.put("E" + String.valueOf(y), panel);
            GlobalFields.obj.scrObj.pnlcenter.repaint();
            // The label is made wider when the vertical scroll bar is showing.
            if (GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().isShowing()) {
                panel.jLabel1.setPreferredSize(new Dimension(33, 14));
            } else {
                panel.jLabel1.setPreferredSize(new Dimension(18, 14));
            }
            y += 30;
        }

        // With 35 or more tasks the loop adds nothing, so exactly one empty entry row is placed
        // below the tasks.
        if (count >= 35) {
            TaskPPanel panel = new TaskPPanel();
           panel.tlabel.sortorder=labelorder;
            panel.setBounds(0, y, GlobalFields.obj.scrObj.getWidth(), 30);
            GlobalFields.obj.taskpanels.put("E" + String.valueOf(y), panel);
            GlobalFields.obj.scrObj.pnlcenter.add(panel);
            GlobalFields.obj.scrObj.changeprivatepos();
            GlobalFields.obj.scrObj.pnlcenter.repaint();
            if (GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().isShowing()) {
                panel.jLabel1.setPreferredSize(new Dimension(33, 14));
            } else {
                panel.jLabel1.setPreferredSize(new Dimension(18, 14));
            }
            y += 30;
            GlobalFields.obj.scrObj.pnlcenter.setPreferredSize(new Dimension(300, (count + 1) * 30));
        }

        // Scrolls to the bottom of the task rows, where the entry row is.
        GlobalFields.obj.scrObj.pnlcenter.scrollRectToVisible(new Rectangle(0, (count + 1) * 30, 1, 1));
        try {
            GlobalFields.obj.scrObj.splcenter.updateUI();
        } catch (Exception ex) {
        }
        GlobalFields.obj.scrObj.splcenter.revalidate();
        GlobalFields.obj.scrObj.pnlcenter.revalidate();
        GlobalFields.obj.scrObj.pnlcenter.updateUI();
        GlobalFields.obj.scrObj.splcenter.transferFocusUpCycle();
        try {
            // Wrapped so a missing label does not stop the refresh.
            GlobalFields.obj.scrObj.lPanel.setBounds(0, GlobalFields.obj.scrObj.lPanel.getY(), 40, 10);
        } catch (Exception ex) {

        }

    }

    @Override
    public void setList(List list) {
        this.list = list;
    }

    @Override
    public void setHashMap2List() {
        // The snapshot follows the map's iteration order, which has no defined ordering; sort and
        // getSortedTask sort it afterwards.
        HashMap hmap = GlobalFields.obj.tasklist;
        list = new ArrayList(hmap.values());

    }
}
