package Background;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * White background of the user tree, the project list and the task description.
 */
public class ScreenBg extends JPanel {

    public ScreenBg() {
        setBackground(Color.WHITE);
    }
}
