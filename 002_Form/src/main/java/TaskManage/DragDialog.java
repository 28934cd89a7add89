package TaskManage;

import ClientMain.GlobalFields;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;

/*
 * The title of the task being dragged, in a small window that follows the mouse
 * (moved and shown by the drop listeners of the task titles).
 */
public class DragDialog extends JWindow
{
	public TaskProperties property;

	public DragDialog(TaskProperties property, int x, int y)
	{
		this.property = property;
		JLabel lbltitle = new JLabel(" " + property.Title);
		lbltitle.setFont(GlobalFields.font);
		lbltitle.setOpaque(true);
		lbltitle.setBackground(new Color(214, 231, 255));
		lbltitle.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
		getContentPane().add(lbltitle);
		setFocusableWindowState(false);
		setAlwaysOnTop(true);
		// below the pointer, as the drop listeners keep it
		setBounds(x, y + 5, 200, 22);
	}
}
