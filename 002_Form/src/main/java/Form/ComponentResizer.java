/*
 * The same listener is added to each component passed to registerComponent. mouseMoved records, as
 * bit flags, which edges lie within 5 pixels of the pointer and shows the matching cursor.
 * mousePressed saves the screen point and start bounds only if an edge was hit. mouseDragged
 * rebuilds the bounds from those start values on every event, so rounding never accumulates, and
 * mouseReleased ends the drag. This state belongs to the instance, so one resizer tracks one drag
 * at a time.
 */
package Form;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*
 * Lets a window without decorations be resized by dragging its edges and corners.
 * The size changes in steps of the snap size and stays between the minimum and maximum.
 */
public class ComponentResizer extends MouseAdapter
{
	private static final int EDGE = 5;
	/**
	 * The flags combine with |, so the top-left corner is TOP|LEFT, which is 5.
	 */
	private static final int LEFT = 1, RIGHT = 2, TOP = 4, BOTTOM = 8;
	private Dimension snapSize = new Dimension(1, 1);
	/**
	 * The default minimum is 20 by 20, four times the edge band.
	 */
	private Dimension minimumSize = new Dimension(EDGE * 4, EDGE * 4);
	private Dimension maximumSize = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	private int direction;
	private Point pressed;
	private Rectangle startBounds;

	public void setSnapSize(Dimension snapSize)
	{
		this.snapSize = snapSize;
	}
	public void setMinimumSize(Dimension minimumSize)
	{
		this.minimumSize = minimumSize;
	}
	public void setMaximumSize(Dimension maximumSize)
	{
		this.maximumSize = maximumSize;
	}
	public void registerComponent(Component... components)
	{
		for(Component c : components)
		{
			c.addMouseListener(this);
			c.addMouseMotionListener(this);
		}
	}
	public void mouseMoved(MouseEvent e)
	{
		Component c = e.getComponent();
		direction = 0;
		if(e.getX() < EDGE)
			direction |= LEFT;
		// On a component 300 wide, x of 295 or more counts as the right edge.
		if(e.getX() >= c.getWidth() - EDGE)
			direction |= RIGHT;
		if(e.getY() < EDGE)
			direction |= TOP;
		if(e.getY() >= c.getHeight() - EDGE)
			direction |= BOTTOM;
		c.setCursor(Cursor.getPredefinedCursor(cursorType()));
	}
	public void mouseExited(MouseEvent e)
	{
		// While a drag is in progress, the resize cursor stays even if the pointer leaves.
		if(pressed == null)
			e.getComponent().setCursor(Cursor.getDefaultCursor());
	}
	public void mousePressed(MouseEvent e)
	{
		// A press away from the edges leaves pressed null, so the drags that follow are ignored.
		if(direction != 0)
		{
			// Screen coordinates are used because the component moves under the pointer while it
			// resizes.
			pressed = e.getLocationOnScreen();
			startBounds = e.getComponent().getBounds();
		}
	}
	public void mouseReleased(MouseEvent e)
	{
		pressed = null;
	}
	public void mouseDragged(MouseEvent e)
	{
		if(pressed == null)
			return;
		Point now = e.getLocationOnScreen();
		// With a snap of 10, a 14 pixel move rounds to 10 and a 15 pixel move to 20. Dragging the
		// left edge 30 to the right on a window 200 wide gives a width of 170, with x moved by 30.
		int dx = snap(now.x - pressed.x, snapSize.width);
		int dy = snap(now.y - pressed.y, snapSize.height);
		Rectangle r = new Rectangle(startBounds);
		if((direction & LEFT) != 0)
			r.width = limit(startBounds.width - dx, minimumSize.width, maximumSize.width);
		if((direction & RIGHT) != 0)
			r.width = limit(startBounds.width + dx, minimumSize.width, maximumSize.width);
		if((direction & TOP) != 0)
			r.height = limit(startBounds.height - dy, minimumSize.height, maximumSize.height);
		if((direction & BOTTOM) != 0)
			r.height = limit(startBounds.height + dy, minimumSize.height, maximumSize.height);
		//dragging the left or top edge keeps the opposite edge in place
		if((direction & LEFT) != 0)
			r.x = startBounds.x + startBounds.width - r.width;
		if((direction & TOP) != 0)
			r.y = startBounds.y + startBounds.height - r.height;
		Component c = e.getComponent();
		c.setBounds(r);
		// validate lays out the children again at the new size.
		c.validate();
	}
	private int cursorType()
	{
		switch(direction)
		{
		case LEFT: return Cursor.W_RESIZE_CURSOR;
		case RIGHT: return Cursor.E_RESIZE_CURSOR;
		case TOP: return Cursor.N_RESIZE_CURSOR;
		case BOTTOM: return Cursor.S_RESIZE_CURSOR;
		case TOP | LEFT: return Cursor.NW_RESIZE_CURSOR;
		case TOP | RIGHT: return Cursor.NE_RESIZE_CURSOR;
		case BOTTOM | LEFT: return Cursor.SW_RESIZE_CURSOR;
		case BOTTOM | RIGHT: return Cursor.SE_RESIZE_CURSOR;
		default: return Cursor.DEFAULT_CURSOR;
		}
	}
	private static int snap(int value, int step)
	{
		// A step of 1 or less leaves the value unchanged.
		return step > 1 ? Math.round((float) value / step) * step : value;
	}
	private static int limit(int value, int min, int max)
	{
		// If min is greater than max, min wins.
		return Math.max(min, Math.min(max, value));
	}
}
