package Background;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Null-layout background of the user tree and the project list, held in a
 * scroll pane (the callers set its preferred size).
 */
public class ScreenBg extends JPanel {

    public ScreenBg() {
        setBackground(Color.WHITE);
    }
}
