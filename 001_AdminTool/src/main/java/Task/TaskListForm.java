/*
 * Wraps an AddTask built from frmkey, newid and group, and sets its taskmode to "A". The frame is
 * then packed, centred on parent and shown immediately. Closing the window does nothing by
 * default; the request goes to canceltask, so the frame closes only if canceltask hides or
 * disposes it.
 */
package Task;

import AdminTool.AddTask;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The window of a new task (frmkey "New..."): wraps an AddTask in add mode and shows itself.
 */
public class TaskListForm extends JFrame
{
    static final long serialVersionUID = 1L;
    public AddTask Tasks;

    public TaskListForm(Frame parent, String frmkey, String newid, boolean group)
    {
        Tasks = new AddTask(frmkey, newid, group);
        Tasks.taskmode = "A";
        setTitle("Add Task");
        setIconImage(new ImageIcon(getClass().getResource("/Image/ManageTool19x19.png")).getImage());
        getContentPane().setLayout(new BorderLayout());
        add(Tasks, BorderLayout.CENTER);
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                Tasks.canceltask();
            }
        });
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }
}
