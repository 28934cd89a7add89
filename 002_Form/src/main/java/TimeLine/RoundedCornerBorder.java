/*
 * Paints a border shaped as a rounded, vertically shaded strip inset by a few pixels, with a
 * Weekly tab and a Monthly tab anchored to the right edge. The weekly flag decides which tab gets
 * a plain white rounded fill and which gets the tab_unsel_bg image. Both tab captions are always
 * drawn on top. The insets are fixed at 4 pixels top and bottom and 8 pixels left and right.
 */
package TimeLine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.ImageIcon;
import javax.swing.border.AbstractBorder;

public class RoundedCornerBorder extends AbstractBorder {  
    /**
     * True by default, so the Weekly tab starts with the white fill.
     */
    private boolean weekly = true;
    
    public void setWeekly(boolean weekly) {
        this.weekly = weekly;
    }
    
    public void paintBorder(Component c, Graphics g, int x, int y,  
    int width, int height) {  
        // Drawing happens on a copy, so the antialiasing hint and gradient set here don't change
        // the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();  
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);  
        int r = 12;  
        // Inset 3 pixels from the top and left, 8 pixels narrower and 4 pixels shorter than the
        // border area, with 12-pixel rounded corners.
        RoundRectangle2D round = new RoundRectangle2D.Float(x+3, y+3, width-8, height - 4, r, r);  
        Container parent = c.getParent();  
        if (parent != null) {  
            g2.setColor(parent.getBackground());  
            Area corner = new Area(new Rectangle2D.Float(x+3, y+3, width-7, height-4));  
            corner.subtract(new Area(round));  
        }  
       
        Color c1 = new Color(226, 226, 226);  
        Color c2 = new Color(204, 204, 204);  
        // Shades from lighter grey at the top to darker grey at height - 4.
        GradientPaint gradPaint = new GradientPaint(0, 0, c1, 0, height - 4, c2);  
        g2.setPaint(gradPaint);  
        g2.fill(round);  
        g2.setColor(new Color(195, 195, 195));  
        g2.draw(round);  
        // The Weekly caption sits over x width - 200 and the Monthly caption over width - 105.
        // When the flag is true, Weekly gets the white fill and Monthly the image; when it is
        // false, the two swap.
        if (weekly) //Show weekly selected icon
        {
            g2.setColor(Color.white);
            RoundRectangle2D round1 = new RoundRectangle2D.Float(width - 200, y + 7, 90, height - 4, 10, 10);  
            g2.fill(round1);  
            ImageIcon img = new ImageIcon(getClass().getResource("/Image/tab_unsel_bg.png"));  
            // The parent is passed as the image observer and may be null when the component has no
            // parent.
            g2.drawImage(img.getImage(), width - 105, y + 7, parent);
        }
        else
        {
            g2.setColor(Color.white);
            RoundRectangle2D round1 = new RoundRectangle2D.Float(width - 105, y + 7, 90, height - 4, 10, 10);  
            g2.fill(round1); 
            ImageIcon img = new ImageIcon(getClass().getResource("/Image/tab_unsel_bg.png"));  
            g2.drawImage(img.getImage(), width - 200, y + 7, parent);
        }
          
        g2.setColor(new Color(50, 50, 50));  
        Font f1 = new Font("Tahoma", Font.PLAIN, 12);  
        g2.setFont(f1);  
        g2.drawString("Monthly", width - 81, y + 22);
        g2.drawString("Weekly", width - 175, y + 22);
    }  
    
    public Insets getBorderInsets(Component c) {  
        return new Insets(4, 8, 4, 8);  
    }  
    
    /**
     * Fills the Insets passed in and returns it, with the same values as the one-argument form.
     */
    public Insets getBorderInsets(Component c, Insets insets) {  
        insets.right = 8;  insets.left =8;
        insets.bottom = 4;  insets.top = 4;  
        return insets;  
    }  
    
}
