package systemTray;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/*
 * A panel painted with a vertical gradient from the top colour to the bottom one.
 */
public class GradientPanel extends JPanel
{
	private Color top,bottom;
	public GradientPanel()
	{
		this(new Color(160, 189, 245), new Color(230, 245, 252));
	}
	public GradientPanel(Color top, Color bottom)
	{
		this.top = top;
		this.bottom = bottom;
		setOpaque(false);
	}
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), bottom));
		g2.fillRect(0, 0, getWidth(), getHeight());
	}
}
