/*
 * Clickable header strip for one accordion section: a title label and an arrow icon over a painted
 * gradient, HEIGHTT pixels tall. Its owner passes the shared mouse listener, flips the selected
 * and hover flags, then repaints; paintComponent picks colours, cursor and arrow from those two
 * flags.
 */
package selraNia;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ControlPanel extends JPanel {
 private JLabel titleLabel;
 private JLabel down;
  private Color c1 = new Color(180, 182, 181);
  private Color c2 = new Color(127, 126, 127);
  private Color c3 = new Color(190, 190, 190);
  private Color c4 = new Color(225, 225, 225);
  ImageIcon downArrow=new ImageIcon(getClass().getResource("/Image/adown_arrow.png"));
  ImageIcon upArrow=new ImageIcon(getClass().getResource("/Image/aup_arrow.png"));
  protected int id;
  /**
   * Fixed header height, also used by AccordianPanel to stack and slide sections.
   */
  public static final int HEIGHTT = 30;
  private boolean select=true;
  private boolean mouseEnter=false;

  public ControlPanel( int id, MouseListener ml) {
      this.id = id;
       setLayout(null);
      // id 1 is titled Users, any other id Projects.
      if(id==1)
      add(titleLabel =new JLabel("Users", SwingConstants.LEFT));
      else
      add(titleLabel =new JLabel("Projects ", SwingConstants.LEFT));
       titleLabel.setBounds(15, 3, 80, 25);
       Font font = new Font("Verdana", Font.BOLD, 13);
        titleLabel.setFont(font);
        add(down=new JLabel(downArrow));
        down.setBounds(100, 5, 40, 20);
        titleLabel.setForeground(Color.white);

        Dimension d = getPreferredSize();
        d.height = HEIGHTT;
        setPreferredSize(d);
        addMouseListener(ml);
  }
 /**
  * These flag setters don't repaint; callers call repaint afterwards.
  */
 protected void setMouseEnter(boolean mouseEnter) {
  this.mouseEnter=mouseEnter;
 }
 protected void setSelect(boolean select) {
    this.select=select;
  }
 public boolean getSelect(){
   return select;
 }
  protected void paintComponent(Graphics g) {
     int w = getWidth();
     Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // Selected shows the dark gradient and down arrow; unselected shows the up arrow, with the
    // light gradient, dark text and hand cursor only while hovered.
    if(select) {
     setCursor(Cursor.getDefaultCursor());
      titleLabel.setForeground(Color.white);
      // The gradient runs from y 0 to 15; this GradientPaint is acyclic, so rows below 15 take the
      // end colour.
      g2.setPaint(new GradientPaint(w / 2, 0, c1, w / 2, 15, c2));
      down.setIcon(downArrow);
    }
    else {
       if(mouseEnter) {
       setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
       titleLabel.setForeground(new Color(62, 62, 62));
       g2.setPaint(new GradientPaint(w / 2, 0, c3, w / 2, 15, c4));
       }
       else {
        setCursor(Cursor.getDefaultCursor());
        titleLabel.setForeground(Color.white);
        g2.setPaint(new GradientPaint(w / 2, 0, c1, w / 2, 15, c2));
       }
    down.setIcon(upArrow);
    }
   
     // Only the top HEIGHTT rows are filled; the labels are child components drawn over this
     // afterwards.
     g2.fillRect(0, 0, w, HEIGHTT);
    }
 }
