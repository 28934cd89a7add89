package TaskManage;

import ClientMain.GlobalFields;

import Process.DeleteTaskToServer;

import Reminder.ReminderTask;

import StatusReport.ReportForm;

import TimeLine.TLRefresh;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/*
 * This panel contains three entries for a task: setting a reminder,
 * posting a report and deleting the task.
 *
 */
@SuppressWarnings("serial")
public class TaskPopupPanel extends javax.swing.JPanel {

    private TaskForm taskfrm;
    private TaskProperties propertyObj;

    /**
     * Builds the three-entry menu. Completed tasks lose the reminder entry. Project tasks ("O")
     * that are not locally public lose the delete entry. Enter, Esc and the arrow keys are bound
     * to the whole focused window.
     */
    public TaskPopupPanel(TaskForm taskfrm,TaskProperties propertyObj) {
        initComponents();
        this.taskfrm = taskfrm;
        this.propertyObj=propertyObj;
        //Completed tasks get no reminder; project tasks can only be deleted when locally public
        if(propertyObj.Status.equalsIgnoreCase("C")){
            pnlreminder.setEnabled(false);
            lblreminder.setEnabled(false);
        }
        if(propertyObj.TaskType.equalsIgnoreCase("O") && !propertyObj.LocalPublic){
            pnldelete.setEnabled(false);
            lbldelete.setEnabled(false);
        }
        //Event Dispatch for Enter Key,i.e. 10.
        KeyStroke enter=KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,true);
        // The final true binds the key release rather than the press, so holding Enter fires only
        // once.
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enter, "enter");
        this.getActionMap().put("enter", new AbstractAction("enter") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // pos 0 means no entry is highlighted, so Enter does nothing until an arrow key or
                // a mouse hover picks one.
                switch(pos){
                    case 1:setReminder();break;
                    case 2:showReport();break;
                    case 3: deleteTask();break;
                }
            }
        });
        //Event Dispatch for Esc Key,i.e. 27.
        KeyStroke esc=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,true);
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(esc, "esc");
        this.getActionMap().put("esc", new AbstractAction("esc") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Esc only hands focus back to the main screen object. The selection in pos is
                // kept.
                GlobalFields.obj.scrObj.requestFocus();
            }
        });
        //Event Dispatch for Arrow Down Key,i.e. 40.
        KeyStroke down=KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0,true);
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(down, "down");
        this.getActionMap().put("down", new AbstractAction("down") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Down cycles reminder, report, delete, then back to reminder, and starts at
                // reminder when nothing is selected. The chosen row turns dark blue (102,153,255)
                // and the others reset to the base colour set in initComponents.
                switch(pos){
                    case 0:
                    case 3:
                                                pos=1;
                                                pnlreminder.setBackground(new Color(102,153,255));
                                                pnlreport.setBackground(new Color(153,204,255));
                                                pnldelete.setBackground(new Color(153,204,255));
					        break;
                        case 1:
                                                pos=2;
                                                pnlreport.setBackground(new Color(102,153,255));
                                                pnlreminder.setBackground(new Color(153,204,255));
                                                pnldelete.setBackground(new Color(153,204,255));
					        break;
                    case 2:
                                                pos=3;
                                                pnldelete.setBackground(new Color(102,153,255));
                                                pnlreminder.setBackground(new Color(153,204,255));
                                                pnlreport.setBackground(new Color(153,204,255));
					        break;
                }
            }
        });
        //Event Dispatch for Up Arrow,i.e. 38.
        KeyStroke up=KeyStroke.getKeyStroke(KeyEvent.VK_UP,0,true);
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(up, "up");
        this.getActionMap().put("up", new AbstractAction("up") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Up cycles the other way (delete, report, reminder) and starts at delete when
                // nothing is selected.
                switch(pos){
                    case 0:
                    case 1:
                                                pos=3;
                   		                pnldelete.setBackground(new Color(102,153,255));
                                                pnlreminder.setBackground(new Color(153,204,255));
                                                pnlreport.setBackground(new Color(153,204,255));
                                            break;
                    case 2:
                                                pos=1;
                                                pnlreminder.setBackground(new Color(102,153,255));
                                                pnlreport.setBackground(new Color(153,204,255));
                                                pnldelete.setBackground(new Color(153,204,255));
                                            break;
                    case 3:
                                                pos=2;
                                                pnlreport.setBackground(new Color(102,153,255));
                                                pnlreminder.setBackground(new Color(153,204,255));
                                                pnldelete.setBackground(new Color(153,204,255));
                                            break;
                }
            }
        });
    }
    private void setReminder(){
        try {
          // Enter calls this method directly, so this enabled check is what keeps completed tasks
          // from opening a reminder. Any exception while opening the window is swallowed.
          if(pnlreminder.isEnabled()){
            // One ReminderTask window is cached per TaskId. Later calls show the same window again
            // instead of building a new one.
            if(!GlobalFields.obj.reminderfrm.containsKey(propertyObj.TaskId)){
                ReminderTask rmdtask=new ReminderTask(propertyObj, taskfrm);
                GlobalFields.obj.reminderfrm.put(propertyObj.TaskId,rmdtask);
                rmdtask.setVisible(true);
            }
            else{
                ReminderTask rmdtask=GlobalFields.obj.reminderfrm.get(propertyObj.TaskId);
                rmdtask.setVisible(true);
            }
          }
        } catch (Exception e) {}
    }
    /**
     * Highlighted entry: 0 none, 1 reminder, 2 report, 3 delete. Arrow keys and mouse hover both
     * set it, so Enter acts on whichever moved last.
     */
    private int pos=0;
    private void deleteTask(){
        // The disabled state of pnldelete is not consulted here. This test repeats the
        // constructor's rule, private tasks or locally public ones, so both places must change
        // together.
        if(propertyObj.TaskType.equalsIgnoreCase("P") || propertyObj.LocalPublic){
            int n = JOptionPane.showConfirmDialog(GlobalFields.obj.scrObj,
                    "Are you sure to delete the selected task ?", "Delete Task", JOptionPane.YES_NO_OPTION);
            if(n == JOptionPane.YES_OPTION){
                // The scroll position is saved before the delete and restored after it, so the
                // list does not jump back to the top.
                int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
                new DeleteTaskToServer(propertyObj.TaskId,taskfrm.getIndex()).deletedb();
                GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v);
                new TLRefresh();
            }
        }
    }
    private void showReport(){
        // Report forms are cached by STaskId, not TaskId as reminders are.
        if(!GlobalFields.obj.reportfrm.containsKey(propertyObj.STaskId)){
            ReportForm frm = new ReportForm(propertyObj);
            GlobalFields.obj.reportfrm.put(propertyObj.STaskId,frm);
            frm.setVisible(true);
        }
        else{
            ReportForm frm = GlobalFields.obj.reportfrm.get(propertyObj.STaskId);
            // Restores an existing report form from minimized before showing it.
            frm.setState(JFrame.NORMAL);
            frm.setVisible(true);
        }
    }
    @SuppressWarnings("static-access")
    private void initComponents() {

        pnlreminder = new JPanel();
        lblreminder = new JLabel();
        pnldelete = new JPanel();
        lbldelete = new JLabel();
        pnlreport = new JPanel();
        lblreport = new JLabel();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();

        setBackground(new Color(153, 204, 255));
        // Null layout: every child is placed by absolute bounds. The rows are 20 px tall at y 0,
        // 23 and 46, with 1 px separators at 21 and 43, giving a total height of 66.
        setLayout(null);

        pnlreminder.setBackground(new Color(153, 204, 255));
        pnlreminder.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                pnlreminderMouseClicked(evt);
            }
            @Override
            public void mouseEntered(MouseEvent evt) {
                pnlreminderMouseEntered(evt);
            }
        });
        pnlreminder.setLayout(null);

        lblreminder.setBackground(new Color(153, 153, 153));
        lblreminder.setFont(new Font("Verdana", 0, 11));
        lblreminder.setText("Reminder");
        pnlreminder.add(lblreminder);
        lblreminder.setBounds(15, 1, 85, 19);
        add(pnlreminder);
        pnlreminder.setBounds(0, 0, 100, 20);

        pnldelete.setBackground(new Color(153, 204, 255));
        pnldelete.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                pnldeleteMouseClicked(evt);
            }
            @Override
            public void mouseEntered(MouseEvent evt) {
                pnldeleteMouseEntered(evt);
            }
        });
        pnldelete.setLayout(null);

        lbldelete.setBackground(new Color(153, 153, 153));
        lbldelete.setFont(new Font("Verdana", 0, 11));
        lbldelete.setText("Delete");
        pnldelete.add(lbldelete);
        lbldelete.setBounds(15, 1, 85, 19);
        add(pnldelete);
        pnldelete.setBounds(0, 46, 100, 20);

        pnlreport.setBackground(new Color(153, 204, 255));
        pnlreport.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                pnlreportMouseClicked(evt);
            }
            @Override
            public void mouseEntered(MouseEvent evt) {
                pnlreportMouseEntered(evt);
            }
        });
        pnlreport.setLayout(null);

        lblreport.setBackground(new Color(153, 153, 153));
        lblreport.setFont(new Font("Verdana", 0, 11));
        lblreport.setText("Post Report");
        pnlreport.add(lblreport);
        lblreport.setBounds(15, 1, 85, 19);
        add(pnlreport);
        pnlreport.setBounds(0, 23, 100, 20);

        jSeparator1.setForeground(new Color(255, 255, 255));
        add(jSeparator1);
        jSeparator1.setBounds(0, 21, 100, 1);

        jSeparator2.setForeground(new Color(255, 255, 255));
        add(jSeparator2);
        jSeparator2.setBounds(0, 43, 100, 1);

    }

    /**
     * Hover sets the same pos values as the arrow keys, keeping mouse and keyboard selection in
     * step.
     */
    private void pnlreminderMouseEntered(MouseEvent evt) {
        pos=1;
        pnlreminder.setBackground(new Color(102,153,255));
        pnlreport.setBackground(new Color(153,204,255));
        pnldelete.setBackground(new Color(153,204,255));
    }

    private void pnldeleteMouseEntered(MouseEvent evt) {
        pos=3;
        pnldelete.setBackground(new Color(102,153,255));
        pnlreminder.setBackground(new Color(153,204,255));
        pnlreport.setBackground(new Color(153,204,255));
    }

    private void pnlreportMouseEntered(MouseEvent evt) {
        pos=2;
        pnlreport.setBackground(new Color(102,153,255));
        pnlreminder.setBackground(new Color(153,204,255));
        pnldelete.setBackground(new Color(153,204,255));
    }
    private void pnlreminderMouseClicked(MouseEvent evt) {
        // Only clicks that include the left button trigger the action.
        if ((evt.getModifiers() & evt.BUTTON1_MASK) != 0)
            setReminder();
    }

    private void pnldeleteMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & evt.BUTTON1_MASK) != 0)
            deleteTask();
    }

    private void pnlreportMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & evt.BUTTON1_MASK) != 0)
            showReport();
    }

    private JLabel lbldelete;
    private JLabel lblreminder;
    private JLabel lblreport;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JPanel pnldelete;
    private JPanel pnlreminder;
    private JPanel pnlreport;

}
