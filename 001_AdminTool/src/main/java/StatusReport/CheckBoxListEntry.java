/*
 * A JCheckBox that holds one list row's label and its starting checked state.
 */
package StatusReport;

import javax.swing.JCheckBox;

public class CheckBoxListEntry extends JCheckBox
{
    static final long serialVersionUID = 1L;

    public CheckBoxListEntry(String text, boolean selected)
    {
        super(text, selected);
    }
}
