package Background;

import java.awt.BorderLayout;
import java.awt.Color;

import systemTray.GradientPanel;

/**
 * Background of the task-tab bar; the tab panel is added in its centre.
 */
public class TopBarPanel extends GradientPanel {

    public TopBarPanel() {
        super(Color.WHITE, new Color(225, 225, 225));
        setLayout(new BorderLayout());
    }
}
