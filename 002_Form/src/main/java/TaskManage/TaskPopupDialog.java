package TaskManage;

import java.awt.Shape;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JDialog;

/*
 * The right-click menu of a task (Reminder, Post Report, Delete): an undecorated
 * window holding a TaskPopupPanel that closes when it loses the focus.
 */
public class TaskPopupDialog extends JDialog implements WindowFocusListener
{
	private int x;
	private int y;
	protected TaskPopupPanel panel;

	public TaskPopupDialog(TaskForm taskfrm, TaskProperties propertyObj)
	{
		setUndecorated(true);
		addWindowFocusListener(this);
		panel = new TaskPopupPanel(taskfrm, propertyObj);
		getContentPane().add(panel);
	}

	public void windowLostFocus(WindowEvent we)
	{
		setVisible(false);
	}

	public void windowGainedFocus(WindowEvent we){}

	public void setFormVisible()
	{
		setBounds(x, y, 100, 66);
		try
		{
			Shape shape = new RoundRectangle2D.Float(0, 0, 100, 66, 10, 10);
			setShape(shape);
		}
		catch(UnsupportedOperationException ue){}
		setVisible(true);
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
