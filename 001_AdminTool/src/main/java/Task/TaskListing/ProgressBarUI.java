package Task.TaskListing;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Fills the completed part of the bar with a gradient and draws the value as text at a fixed
 * position.
 */
public class ProgressBarUI extends BasicProgressBarUI {

    private Color start, end;
    /**
     * Set by the renderer before painting. paint reads this field, not the model value of the bar.
     */
    public int value; //the value of the progress bar shown as text
    /**
     * Never changed within this class, so the text is always drawn.
     */
    private boolean flag = true;//specifies whether the progressbar draws the percentage
    private boolean foregroundChange; //flag specify whether the text color changes with the value

    /**
     * The <b> ProgressBarUI </b>class is to set the UI for each progress bar in
     * task list according to the progress value of that Task
     *
     * @param startCol indicates the starting color of the progressbar UI
     * @param endCol indicates the ending color of the progressbar UI
     * @param foregroundChange value to change the color of the text on
     * progressbar
     *
     */
    public ProgressBarUI(Color startCol, Color endCol, boolean foregroundChange) {

        start = startCol;
        end = endCol;
        this.foregroundChange = foregroundChange; /*value specify change in color based on
         boolean true or false*/
    }

    public void paint(Graphics g, JComponent c) { // paints the Component
        Insets insets = progressBar.getInsets();
        int left = insets.left;
        int top = insets.top;
        // Width and height here are measured inside the bar's insets.
        int width = progressBar.getWidth() - (insets.right + left);
        int height = progressBar.getHeight() - (insets.bottom + top);
        //width of the filled part of the bar
        int amountFull = getAmountFull(insets, width, height);
        if (amountFull >= 0) {
            // The gradient spans the whole inner area, so a part-filled bar shows only its start
            // colour range. ProgressRenderer passes equal colours, which gives a solid fill.
            GradientPaint gradient = new GradientPaint(left, top, start, left + width, top + height, end);
            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(gradient);
            g2.fill(new Rectangle(left, top, amountFull, height));

            // The text starts 10 pixels left of centre, on a fixed baseline of 12.
            int pos = progressBar.getWidth() / 2 - 10;//horizontal position of the percentage text
            if (flag) {
                if (foregroundChange) {
                    // With foregroundChange set, the text colour follows the fill passing under
                    // it: black up to 40, white digits from 50 to 60, white text above 60.
                    if (value <= 40) { //sets figure based on value
                        g2.setColor(Color.black);
                        g2.drawString(value + " %", pos, 12);
                    } else if (value > 40 && value <= 60) {
                        // At 45 the fill edge falls between the digits, so the first digit is
                        // white and the second black, drawn 6 pixels apart.
                        if (value == 45) {
                            g2.setColor(Color.white);
                            g2.drawString("4", pos, 12);
                            g2.setColor(Color.black);
                            g2.drawString("5", pos + 6, 12);
                            g2.setColor(Color.black);
                            g2.drawString(" %", pos + 12, 12);
                        } else if (value >= 50) {
                            g2.setColor(Color.white);
                            g2.drawString(String.valueOf(value), pos, 12);
                            g2.setColor(Color.black);
                            g2.drawString(" %", pos + 12, 12);
                        }
                    } else {
                        g2.setColor(Color.white);
                        g2.drawString(value + " %", pos, 12);
                    }
                } else {
                    g2.setColor(Color.BLACK);
                    if (value == 100) {
                        g2.drawString(value + " %", pos, 12);
                    } else {
                        g2.drawString(value + " %", pos, 12);
                    }
                }
            }
        }
    }
}
