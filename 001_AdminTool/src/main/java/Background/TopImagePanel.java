package Background;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Background of the 22 px title bar (icon, title, close panel).
 */
public class TopImagePanel extends JPanel {

    private Color top = new Color(235, 235, 235), bottom = new Color(204, 204, 204);

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), bottom));
        g2.fillRect(0, 0, getWidth(), getHeight());
    }
}
