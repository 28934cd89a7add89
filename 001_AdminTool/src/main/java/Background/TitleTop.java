package Background;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * The thin grey strip above the toolbar.
 */
public class TitleTop extends JPanel {

    public TitleTop() {
        setBackground(new Color(178, 178, 178));
    }
}
