/*
 * Shows a small undecorated, rounded popup where the user picks which tasks the main list shows
 * and which statuses it hides, using the mouse or the arrow, Enter and Escape keys. Arrow keys
 * move a highlight number kept in the embedded TaskListPanel, and Enter or a left click runs that
 * row's action. Each action hides the popup, writes the choice into GlobalFields.beanObj, saves it
 * with writeBean, re-sorts the tasks and restores the list's scroll position. Call setPosition
 * before SetFormVisible so the popup opens at the wanted point.
 */
package Form;

import ClientMain.GlobalFields;

import Sorting.TaskSort;
import Sorting.interfaceSort;
import Sorting.sortTask;

import TaskManage.TaskProperties;

import com.sun.awt.AWTUtilities;

import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class TaskDisplayForm extends JDialog implements WindowFocusListener
{
	static final long serialVersionUID = 1L;
	/**
	 * Screen position that setPosition sets and SetFormVisible applies; both are still 0 while the
	 * constructor runs.
	 */
	private int x;
	private int y;
	private ImageIcon img;
	protected TaskListPanel panel;
	public TaskDisplayForm()
	{
		setUndecorated(true);
		addWindowFocusListener(this);
		try
		{
			// A missing or unusable icon is tolerated: an Error from setIconImage and an
			// UnsupportedOperationException are both swallowed, so the dialog still builds.
			ImageIcon popupImg = new ImageIcon(getClass().getResource("/Image/popup.jpg"));
			try
			{
				setIconImage(popupImg.getImage());
			}
			catch(Error e) {}
		}
		catch(UnsupportedOperationException ue){}
		
		panel = new TaskListPanel();
		img = new ImageIcon(getClass().getResource("/Image/check.gif"));
		this.getContentPane().add(panel);
		this.setSize(161, 162);
		try
		{
			// Rounds the corners with a 15-pixel arc over the full 161 by 162 size; shape
			// coordinates are relative to the window, so the zero x and y here fit it.
			Shape shape = new RoundRectangle2D.Float(x, y, 161.0f, 162, 15, 15);
			// Uses AWTUtilities.setWindowShape when GlobalFields.version is below 17 and
			// Window.setShape otherwise; if shaping is unsupported, the window stays a plain
			// rectangle.
			if(GlobalFields.version < 17)
				AWTUtilities.setWindowShape(this, shape);
			else
				this.setShape(shape);
		}
		catch(UnsupportedOperationException ue){}
		
		// Bindings fire on key release (third argument true), and WHEN_IN_FOCUSED_WINDOW makes
		// them work whichever child has focus.
		KeyStroke down = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, true);
		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(down,"down");
		panel.getActionMap().put("down", new AbstractAction("down")
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Moves the highlight down with wrap-around: 1 goes to 2, 5 returns to 1, and 0
				// (nothing highlighted yet) starts at 1.
				switch(panel.getFlag())
				{
					case 0:
					case 5: panel.setFlag(1);
						break;
					case 1: panel.setFlag(2);
						break;
					case 2: panel.setFlag(3);
						break;
					case 3: panel.setFlag(4);
						break;
					case 4: panel.setFlag(5);
						break;
				}
				panel.SetBackground();
			}
		});
		
		KeyStroke up = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, true);
		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(up,"up");
		panel.getActionMap().put("up", new AbstractAction("up")
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Moves the highlight up with wrap-around: 3 goes to 2, and both 1 and 0 go to the
				// last row, 5.
				switch(panel.getFlag())
				{
					case 0: 
					case 1: panel.setFlag(5);
						break;
					case 2: panel.setFlag(1);
						break;
					case 3: panel.setFlag(2);
						break;
					case 4: panel.setFlag(3);
						break;
					case 5: panel.setFlag(4);
						break;
				}
				panel.SetBackground();
			}
		});
		
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escape,"escape");
		panel.getActionMap().put("escape", new AbstractAction("escape")
		{
			public void actionPerformed(ActionEvent evt)
			{
				setVisible(false);
			}
		});
		
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);
		panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enter,"enter");
		panel.getActionMap().put("enter", new AbstractAction("enter")
		{
			public void actionPerformed(ActionEvent evt)
			{
				// With flag 0 nothing is highlighted, so Enter does nothing.
				switch(panel.getFlag())
				{
					case 1: setToday();
						break;
					case 2: setTomorrow();
						break;
					case 3: setUpcome();
						break;
					case 4: hideCompleted();
						break;
					case 5: onHoldHide();
						break;
				}
			}
		});
		
		panel.today.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent ae)
			{
				// Only a click that includes the left mouse button triggers the action.
				if((ae.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
					setToday();
			}
		});
		
		panel.tomorrow.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent ae)
			{
				if((ae.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
					setTomorrow();
			}
		});
		
		panel.upcome.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent ae)
			{
				if((ae.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
					setUpcome();
			}
		});
		
		panel.complete.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent ae)
			{
				if((ae.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
					hideCompleted();
			}
		});
		
		panel.onHold.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent ae)
			{
				if((ae.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
					onHoldHide();
			}
		});
	}
	
	/**
	 * The popup is hidden first, then the On Hold checkbox state is stored and saved before
	 * re-sorting. The scroll value is read before the sort and written back after it, so the list
	 * keeps its place.
	 */
	private void onHoldHide()
	{
		setVisible(false);
		int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
		GlobalFields.beanObj.setOnHold(panel.onHold.isSelected());
		GlobalFields.obj.writeBean();
		new sortTask().sorttasks(true);
		GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v);
	}
	
	/**
	 * Follows the same flow as onHoldHide, but for the Completed checkbox and the bean's complete
	 * setting.
	 */
	private void hideCompleted()
	{
		setVisible(false);
		int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
		GlobalFields.beanObj.setComplete(panel.complete.isSelected());
		GlobalFields.obj.writeBean();
		new sortTask().sorttasks(true);
		GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v);
	}
	
	/**
	 * Sets filter 3 and turns the calendar filter off. It then gathers every value of the shared
	 * task map into a list and sorts it with order updating on. Any value that fails the
	 * TaskProperties cast is skipped by the empty catch.
	 */
	private void setUpcome()
	{
		GlobalFields.beanObj.setFilter(3);
		GlobalFields.beanObj.setCalFilter(false);
		GlobalFields.obj.writeBean();
		setVisible(false);
		int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
		HashMap hmap = GlobalFields.obj.tasklist;
		Iterator it = hmap.keySet().iterator();
		List list = new ArrayList();
		while(it.hasNext())
		{
			try
			{
				TaskProperties prop = (TaskProperties)hmap.get(it.next());
				list.add(prop);
			}
			catch(Exception e) {}
		}
		Sort(list, true);
		GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v);
	}
	
	/**
	 * Sets filter 2 and clears the calendar filter, then TaskSort loads its own list through
	 * setHashMap2List and sorts without order updating; setToday differs only in using filter 1.
	 */
	private void setTomorrow()
	{
		GlobalFields.beanObj.setFilter(2);
		GlobalFields.beanObj.setCalFilter(false);
		GlobalFields.obj.writeBean();
		setVisible(false);
		int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
		interfaceSort obj = new TaskSort(false);
		obj.setHashMap2List();
		obj.sort();
		GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v);
	}
	
	private void setToday()
	{
		GlobalFields.beanObj.setFilter(1);
		GlobalFields.beanObj.setCalFilter(false);
		GlobalFields.obj.writeBean();
		setVisible(false);
		int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().getValue();
		interfaceSort obj = new TaskSort(false);
		obj.setHashMap2List();
		obj.sort();
		GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().setValue(v);
	}
	
	/**
	 * Sorts a list the caller built; orderUpdate is passed straight to the TaskSort constructor.
	 */
	void Sort(List list, boolean orderUpdate)
	{
		interfaceSort obj = new TaskSort(orderUpdate);
		obj.setList(list);
		obj.sort();
	}
	
	/**
	 * Clicking outside the popup takes its focus away and so closes it, just as Escape does.
	 */
	public void windowLostFocus(WindowEvent we)
	{
		setVisible(false);
	}
	
	public void windowGainedFocus(WindowEvent we){}
	
	public void SetFormVisible()
	{
		// Clears all three check marks first so that only the active filter's row shows one; a
		// filter other than 1, 2 or 3 leaves none marked.
		panel.jLabel1.setIcon(null);
		panel.jLabel3.setIcon(null);
		panel.jLabel5.setIcon(null);
		int flag = GlobalFields.beanObj.getFilter();
		switch(flag)
		{
			case 1: panel.jLabel1.setIcon(img);
				break;
			case 2: panel.jLabel3.setIcon(img);
				break;
			case 3: panel.jLabel5.setIcon(img);
				break;
		}
		setBounds(x,y,161,162);
		setVisible(true);
	}
	
	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
