/*
 * Scroll bar look that paints a light grey thumb on a white track and builds both arrow buttons in
 * the same grey with dark grey arrows.
 */
package LookandFeel;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class ScrollLookandFeel extends BasicScrollBarUI {
    
    @Override
    protected void configureScrollBarColors() {
        
        // The thumb fill matches the arrow button background set in the two create methods.
        this.thumbColor = new Color(235, 235, 235);
        this.thumbDarkShadowColor = Color.darkGray;
        this.thumbHighlightColor = Color.white;
        this.thumbLightShadowColor = Color.lightGray;
        this.trackColor = Color.white;
        this.trackHighlightColor = Color.gray;
    }
    
    @Override
    protected JButton createDecreaseButton(int orientation) {
        // Each call builds a new button, so the two ends never share one instance.
        JButton btn = new BasicArrowButton(orientation);
        btn.setBackground(new Color(235, 235, 235));
        btn.setForeground(Color.darkGray);
        return (btn);
    }
    
    @Override
    protected JButton createIncreaseButton(int orientation) {
        JButton btn = new BasicArrowButton(orientation);
        btn.setBackground(new Color(235, 235, 235));
        btn.setForeground(Color.darkGray);
        return btn;
    }
}
