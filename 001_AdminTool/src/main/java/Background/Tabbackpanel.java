package Background;

import java.awt.Color;

import systemTray.GradientPanel;

/**
 * Background of the 85 px toolbar (Tasks / User / Teams / Report / Project).
 */
public class Tabbackpanel extends GradientPanel {

    public Tabbackpanel() {
        super(new Color(76, 76, 76), new Color(26, 26, 26));
    }
}
