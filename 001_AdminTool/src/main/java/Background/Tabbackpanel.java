package Background;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Background of the 85 px toolbar (Tasks / User / Teams / Report / Project).
 */
public class Tabbackpanel extends JPanel {

    private Color top = new Color(76, 76, 76), bottom = new Color(26, 26, 26);

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), bottom));
        g2.fillRect(0, 0, getWidth(), getHeight());
    }
}
