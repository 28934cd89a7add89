/*
 * Shows one task's title as a read-only HTML pane that is also its own drag-and-drop payload, so a
 * task can be dragged onto another task form in the same JVM. A left-button drag is allowed only
 * for tasks of type "P" and only when the center panel holds at least two TaskForm children; it
 * creates a shared DragDialog in GlobalFields and starts a MOVE export through the pane's
 * TransferHandler. A later plain mouse move tears that dialog down and restores the widgets of the
 * form recorded in scrObj.ddrop. The mousedrag flag ties the listeners together: a drag sets it,
 * release or exit clears it, and a double-click opens the task editor only while it is clear. A
 * right press opens the owning form's popup.
 */
package TitlePane;

import ClientMain.GlobalFields;

import Form.EditTask;
import Form.TaskStatus;

import TaskManage.DragDialog;
import TaskManage.TaskForm;
import TaskManage.TaskProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.TransferHandler;

/**
 * Acts as its own Transferable, so the object handed to a drop is this pane itself and not a copy
 * of its text.
 */
public class TitleEditorPane extends JEditorPane implements Transferable {

    /**
     * Built lazily by getDragAndDropPanelDataFlavor and reused afterwards, so every call compares
     * against the same flavor instance.
     */
    private DataFlavor dragAndDropPanelDataFlavor = null;
    private EditorPaneDropTargetListener dropTarget;
    public TaskProperties propertyObj;
    protected TaskForm taskfrm;
    /**
     * Copied into the editor's taskObj.ccount each time a double-click opens or reopens the
     * EditTask window.
     */
    public int ccount;
    public int sortorder = 0;
    public boolean blank = false;
    /**
     * True from the first left-button drag event until the next release or exit; while true, a
     * double-click does not open the editor.
     */
    private boolean mousedrag = false;
    protected String title = "";

    /**
     * The tooltip is taken from the task's status, and the font comes from GlobalFields. The
     * content type is set before the caret is reset, because switching to HTML replaces the
     * document.
     */
    public TitleEditorPane(TaskProperties pObj) {

        dropTarget = new EditorPaneDropTargetListener(this);

        propertyObj = pObj;
        setToolTipText(new TaskStatus(pObj.Status).getStatus());
        setFont(GlobalFields.font);
        setContentType("text/html");
        setBorder(null);
        setEditable(false);
        setAutoscrolls(false);

        setCaretPosition(0);

        setTransferHandler(new DragAndDropTransferHandler());
        addMouseListener(new DraggableMouseListener());
        addMouseMotionListener(new DraggableMouseMotionListener());
        setDropTarget(new DropTarget(this, dropTarget));
        // Without a highlighter, text selections are not painted, so pressing or dragging leaves
        // no visible selection on the title.
        setHighlighter(null);

    }

    public void setTaskForm(TaskForm frm) {
        taskfrm = frm;
    }

    /**
     * true paints the pane light blue (RGB 214, 231, 255) to mark it as selected; false paints it
     * white.
     */
    public void setBackgroundColor(boolean select) {
        if (select) {
            this.setBackground(new Color(214, 231, 255));
        } else {
            this.setBackground(Color.white);
        }
    }

    /**
     * Installs the same drag, drop and mouse wiring as the other constructor but leaves
     * propertyObj, the font and the tooltip unset. Handlers that read propertyObj need it to be
     * assigned before they run.
     */
    public TitleEditorPane() {

        dropTarget = new EditorPaneDropTargetListener(this);
        setContentType("text/html");

        setBorder(null);
        setHighlighter(null);

        setEditable(false);
        setAutoscrolls(false);
        setTransferHandler(new DragAndDropTransferHandler());

        addMouseListener(new DraggableMouseListener());
        addMouseMotionListener(new DraggableMouseMotionListener());
        setDropTarget(new DropTarget(this, dropTarget));

    }

    /**
     * Returns the Draggable Panel as the data for the transferable
     * @param flavor the flavor
     * @return the data for the transferable
     */
    @Override
    public Object getTransferData(DataFlavor flavor) {
        // Hands back this pane only when the requested flavor equals the local-object flavor; any
        // other flavor, or a failure while building it, yields null.
        DataFlavor thisFlavor = null;
        try {
            thisFlavor = getDragAndDropPanelDataFlavor();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        }
        if (thisFlavor == null || !flavor.equals(thisFlavor)) {
            return null;
        } else {
            return this;
        }
    }

    DataFlavor getDragAndDropPanelDataFlavor() throws Exception {
        if (dragAndDropPanelDataFlavor == null) {
            // The javaJVMLocalObjectMimeType flavor carries a plain object reference that only a
            // receiver in the same JVM can use. The DataFlavor constructor can throw
            // ClassNotFoundException, which is why the method declares Exception.
            dragAndDropPanelDataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType);
        }
        return dragAndDropPanelDataFlavor;
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Only one flavor exists, so the loop checks a single element.
        DataFlavor[] flavors = new DataFlavor[1];
        try {
            flavors[0] = getDragAndDropPanelDataFlavor();
            for (DataFlavor f : flavors) {
                if (f.equals(flavor)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            // there will be no flavors supported in the case of an exception
            return false;
        }
    }

    /**
     * Returns the supported flavors which is one in our case.
     * @return an array containing the supported flavor
     */
    @Override
    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] flavors = new DataFlavor[1];
        try {
            flavors[0] = getDragAndDropPanelDataFlavor();
            return flavors;
        } catch (Exception ex) {
            ex.printStackTrace();
            // return null when an exception is thrown
            return null;
        }
    }

    class DraggableMouseMotionListener implements MouseMotionListener {

        @Override
        public void mouseMoved(MouseEvent me) {
            // A non-null dragdialog during a plain move (no button held) means a drag has ended.
            // If a drop form was recorded, its widgets are made visible again: the progress area
            // follows pgrvis, pb is hidden when getPBar() is false, the reminder alert is shown
            // when the task id is in ReminderTasklist, and the repeat label is shown when Repeat
            // is non-blank. Afterwards ddrop and the dialog are both cleared.
            if (GlobalFields.dragdialog != null) {

                if (GlobalFields.obj.scrObj.ddrop != null) {

                    if (!GlobalFields.obj.scrObj.ddrop.taskfrm.pgrvis) {
                        GlobalFields.obj.scrObj.ddrop.taskfrm.progress.setVisible(false);
                    } else {
                        GlobalFields.obj.scrObj.ddrop.taskfrm.progress.setVisible(true);
                        GlobalFields.obj.scrObj.ddrop.taskfrm.pb.setVisible(true);
                    }
                    if (!GlobalFields.beanObj.getPBar()) {
                        GlobalFields.obj.scrObj.ddrop.taskfrm.pb.setVisible(false);
                    }
                    if (GlobalFields.obj.ReminderTasklist.containsKey(GlobalFields.obj.scrObj.ddrop.taskfrm.propertyObj.TaskId)) {
                        GlobalFields.obj.scrObj.ddrop.taskfrm.rmdAlert.setVisible(true);
                    }
                    if (!GlobalFields.obj.scrObj.ddrop.taskfrm.propertyObj.Repeat.trim().isEmpty()) {
                        GlobalFields.obj.scrObj.ddrop.taskfrm.lblrepeat.setVisible(true);
                    }
                    GlobalFields.obj.scrObj.ddrop.taskfrm.jPanel1.setVisible(true);
                    GlobalFields.obj.scrObj.ddrop.taskfrm.setLabel();
                    GlobalFields.obj.scrObj.ddrop.taskfrm.pnlreminder.updateUI();
                    GlobalFields.obj.scrObj.ddrop.taskfrm.updateUI();
                    GlobalFields.obj.scrObj.ddrop = null;
                }
                GlobalFields.dragdialog.setVisible(false);
                GlobalFields.dragdialog = null;
            }
        }

        @Override
        public void mouseDragged(MouseEvent me) {
            // Only a drag with the left button held counts; other buttons fall through and do
            // nothing.
            if ((me.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                try {
                    mousedrag = true;

                    int count = 0;
                    // The loop stops once a second TaskForm is found, because the only question is
                    // whether more than one exists.
                    if (propertyObj.TaskType.equalsIgnoreCase("P")) {
                        Component[] component = GlobalFields.obj.scrObj.pnlcenter.getComponents();
                        for (Component object : component) {
                            if (object instanceof TaskForm) {
                                if (++count > 1) {
                                    break;
                                }
                            }
                        }

                        // dragging needs at least one other task form to drop on
                        if (count <= 1) {
                            // The cursor is set only when it differs, which avoids resetting it on
                            // every drag event.
                            if (getCursor().getType() != DragSource.DefaultMoveNoDrop.getType()) {
                                setCursor(DragSource.DefaultMoveNoDrop);
                            }
                            return;
                        }

                        try {
                            // Pointer screen x minus the event's x gives the pane's left edge on
                            // screen, and 32 more is taken off. For example, a pointer at 500 and
                            // me.getX() of 120 give 500 - 120 - 32 = 348.
                            GlobalFields.dragdialog_x = MouseInfo.getPointerInfo().getLocation().x - me.getX();
                            Integer w = 32;
                            GlobalFields.dragdialog_x -= w;

                            // The dialog is created once per drag; later drag events keep the
                            // existing instance and its first position.
                            if (GlobalFields.dragdialog == null) {
                                GlobalFields.dragdialog = new DragDialog(propertyObj, GlobalFields.dragdialog_x, MouseInfo.getPointerInfo().getLocation().y);
                            }
                        } catch (Throwable o) {
                            o.printStackTrace();
                        }

                        JComponent c = (JComponent) me.getSource();
                        TransferHandler handler = c.getTransferHandler();
                        // Starts the Swing drag gesture as a MOVE using the handler installed in
                        // the constructor.
                        handler.exportAsDrag(c, me, TransferHandler.MOVE);

                    } else {
                        // Tasks whose type is not "P" cannot be dragged; they only show the
                        // no-drop cursor.
                        if (getCursor().getType() != DragSource.DefaultMoveNoDrop.getType()) {
                            setCursor(DragSource.DefaultMoveNoDrop);
                        }

                    }
                } catch (Exception e) {
                }
            }
        }
    }

    class DraggableMouseListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            try {
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    // A double-click opens the editor only when no drag is active. An existing
                    // EditTask for this id in taskMap is reused and de-iconified; otherwise a new
                    // one is created and registered, so later double-clicks bring back the same
                    // window.
                    if (e.getClickCount() == 2 && !mousedrag) {

                        if (GlobalFields.obj.taskMap.containsKey(propertyObj.TaskId)) {
                            EditTask dt = GlobalFields.obj.taskMap.get(propertyObj.TaskId);
                            dt.taskObj.ccount = ccount;
                            if (dt.getExtendedState() == Frame.ICONIFIED) {
                                dt.setExtendedState(Frame.NORMAL);
                            }
                            dt.setVisible(true);
                        } else {
                            EditTask dt = new EditTask(propertyObj.TaskId);
                            dt.taskObj.ccount = ccount;
                            GlobalFields.obj.taskMap.put(propertyObj.TaskId, dt);
                            dt.setVisible(true);
                        }

                    }
                    // Runs after every left press, so the view stays scrolled to the start of the
                    // title.
                    setCaretPosition(0);
                } else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                    // A right press sets GlobalFields.id to -1 before the owning form's popup is
                    // shown with false.
                    GlobalFields.id = -1;
                    taskfrm.showPopup(false);
                }
            } catch (Exception ex) {
            }

        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // Releasing any button ends the drag state, so the next double-click can open the
            // editor again.
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));// set to default cursor
            mousedrag = false;
        }

        @Override
        public void mouseExited(MouseEvent me) {
            try {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));// set to default cursor
                // Exiting also ends the drag state and redraws lPanel.
                GlobalFields.obj.scrObj.lPanel.updateUI();
            } catch (Exception e) {
            }
            mousedrag = false;
        }

        @Override
        public void mouseEntered(MouseEvent me) {
            try {
                // The status text is recomputed on each entry, so the tooltip shows the current
                // propertyObj.Status rather than the one read at construction.
                setToolTipText(new TaskStatus(propertyObj.Status).getStatus());
                GlobalFields.obj.scrObj.lPanel.updateUI();
            } catch (Exception e) {
            }
        }
    }
}
