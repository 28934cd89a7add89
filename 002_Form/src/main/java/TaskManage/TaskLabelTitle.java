package TaskManage;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * The small caption ("Personal") between the project tasks and the personal tasks.
 */
public class TaskLabelTitle extends JPanel
{
	public JLabel lbltitle;

	public TaskLabelTitle(String title)
	{
		setLayout(new BorderLayout());
		lbltitle = new JLabel(title);
		add(lbltitle, BorderLayout.CENTER);
	}
}
