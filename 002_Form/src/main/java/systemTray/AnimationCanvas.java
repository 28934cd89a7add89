package systemTray;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/*
 * The bell of an alert. bthread repaints it; after start() the bell swings
 * until stop(), which also ends bthread.
 */
public class AnimationCanvas extends JComponent implements Runnable
{
	public Thread bthread;
	private volatile boolean running = true,swing = false;
	private int frame = 0;
	private final ImageIcon bell;
	public AnimationCanvas()
	{
		bell = new ImageIcon(getClass().getResource("/Image/bell.png"));
		bthread = new Thread(this, "AlertAnimation");
		bthread.setDaemon(true);
	}
	public void start()
	{
		swing = true;
	}
	public void stop()
	{
		swing = false;
		running = false;
	}
	public void run()
	{
		while(running)
		{
			if(swing)
				frame++;
			repaint();
			try
			{
				Thread.sleep(100);
			}
			catch(InterruptedException e)
			{
				return;
			}
		}
	}
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		int x = (getWidth() - bell.getIconWidth()) / 2;
		int y = (getHeight() - bell.getIconHeight()) / 2;
		//swing about the top of the bell: -20, 0, 20, 0, ... degrees
		double angle = Math.toRadians(20 * Math.sin(frame * Math.PI / 2));
		g2.rotate(angle, getWidth() / 2.0, y);
		g2.drawImage(bell.getImage(), x, y, this);
		g2.dispose();
	}
}
