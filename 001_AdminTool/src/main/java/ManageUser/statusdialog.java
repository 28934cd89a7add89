package ManageUser;

import AdminTool.AdminMain;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JWindow;

/**
 * Undecorated window shown at the mouse, listing the status of each assignee
 * of a task; it hides itself when the mouse moves over it.
 */
public class statusdialog extends JWindow {

    public statusdialog() {
        super(AdminMain.screenobj);
        setFocusableWindowState(false);
        addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent me) {
                setVisible(false);
            }
        });
    }
}
