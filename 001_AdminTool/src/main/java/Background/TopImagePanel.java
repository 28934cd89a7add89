package Background;

import java.awt.Color;

import systemTray.GradientPanel;

/**
 * Background of the 22 px title bar (icon, title, close panel).
 */
public class TopImagePanel extends GradientPanel {

    public TopImagePanel() {
        super(new Color(235, 235, 235), new Color(204, 204, 204));
    }
}
