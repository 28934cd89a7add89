package TaskManage;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/*
 * A scroll pane inside another one: once it cannot scroll further (or has no
 * scroll bar) the mouse wheel scrolls the enclosing scroll pane. Where its own
 * wheel listeners are removed, the wheel goes to the enclosing pane anyway.
 */
public class ParentScroll extends JScrollPane
{
	public ParentScroll()
	{
		addMouseWheelListener(new MouseWheelListener()
		{
			@Override
			public void mouseWheelMoved(MouseWheelEvent e)
			{
				JScrollBar bar = getVerticalScrollBar();
				boolean up = e.getWheelRotation() < 0;
				if(!bar.isVisible() || (up && bar.getValue() == bar.getMinimum())
						|| (!up && bar.getValue() + bar.getVisibleAmount() >= bar.getMaximum()))
				{
					Component parent = SwingUtilities.getAncestorOfClass(JScrollPane.class, getParent());
					if(parent != null)
						parent.dispatchEvent(SwingUtilities.convertMouseEvent(ParentScroll.this, e, parent));
				}
			}
		});
	}
}
