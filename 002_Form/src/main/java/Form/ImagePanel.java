package Form;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/*
 * The background of the bottom bar of the main window.
 */
public class ImagePanel extends JPanel
{
	public ImagePanel()
	{
		setOpaque(false);
	}
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setPaint(new GradientPaint(0, 0, new Color(96, 96, 96), 0, getHeight(), new Color(76, 76, 76)));
		g2.fillRect(0, 0, getWidth(), getHeight());
	}
}
