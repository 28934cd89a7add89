/*
 * Draws a rounded-rectangle border with 12-pixel corners and paints a title in its top-left
 * corner, adding a count in parentheses when one is set. The rectangle's width is reduced by 5, 7,
 * 12 or 14 pixels, depending on the description flag and on linux (which search overrides). When
 * selected or in search mode, the inside is filled white and outlined in light gray; otherwise
 * only a light gray outline is drawn. The insets are always 4 pixels top and bottom and 8 pixels
 * left and right.
 */
package Form;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

public class RoundedCornerBorder extends AbstractBorder {
    private String title = "";
    private  boolean select=false,search=false;
    private boolean description;
    private boolean linux;
    private int rcount=0;
    public RoundedCornerBorder(){ this(false, false); }
    public RoundedCornerBorder(boolean description, boolean linux){
      super();
      this.description=description;
      this.linux=linux;
    }
    public void setText(String title){
       this.title = title; 
    }
    public void setSelect(boolean select){ 
        this.select=select;
    }
    public void setSearch(boolean search){
        this.search=search;
    }
    public void setReportCount(int rcount){
        // Zero or negative values are ignored, so once a positive count is set it can only be
        // replaced by another positive one.
        if(rcount>0) this.rcount=rcount;
    }
    public void paintBorder(Component c, Graphics g, int x,
                                int y, int width, int height){
      // Drawing on a copy keeps the antialiasing hint and colour changes off the caller's
      // Graphics.
      Graphics2D g2 = (Graphics2D)g.create();
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      int r = 12;
      RoundRectangle2D round;
      if(description){
       if(linux && !search){
        round = new RoundRectangle2D.Float(x, y, width-12, height-1, r, r);
       }else{
         round = new RoundRectangle2D.Float(x, y, width-5, height-1, r, r);
       }
      }else{
        if(linux && !search){
          round = new RoundRectangle2D.Float(x, y, width-14, height-1, r, r);
        }else{
          round = new RoundRectangle2D.Float(x, y, width-7, height-1, r, r);
        }
      }
        Container parent = c.getParent();
        if(parent!=null) {
            g2.setColor(parent.getBackground());
            Area corner = new Area(new Rectangle2D.Float(x, y, width, height));
            corner.subtract(new Area(round));
        }
        if(!select && !search){
         g2.setColor(Color.lightGray);
        }else{
         g2.setColor(Color.white);
         if(description){
             if(linux && !search){
               g2.fillRoundRect(x+1, y+1, width-12, height-2, r, r);
             }else{
              g2.fillRoundRect(x+1, y+1, width-5, height-2, r, r);
             }
         }else{
             if(linux && !search){
              g2.fillRoundRect(x+1, y+1, width-14, height-2, r, r);
             }else{
              g2.fillRoundRect(x+1, y+1, width-7, height-2, r, r);
             }
         }
         g2.setColor(new Color(217,217,217));
        }
        g2.draw(round);
        Font font = new Font("Tahoma", Font.PLAIN, 11);
        g.setFont(font);
        // With title "Inbox" and count 3 the text reads "Inbox (3)". On Linux it starts 10 pixels
        // in instead of 6.
        if(rcount>0) {
        if(linux){
            g.drawString(title+" ("+rcount+")", x+10, y+14);}else{
            g.drawString(title+" ("+rcount+")", x+6, y+14);}
        }else{
        g.drawString(title, x+6, y+14);}
    }
    public Insets getBorderInsets(Component c)       {
        return new Insets(4,8,4,8);
    }
    public Insets getBorderInsets(Component c, Insets insets)  {
        insets.right = 8;
        insets.left = 8;
        insets.bottom = 4;
        insets.top = 4;
        return insets;
    }
  
}
