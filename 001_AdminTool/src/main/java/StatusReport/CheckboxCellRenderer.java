/*
 * Each JList value must itself be a JCheckBox, or the cast fails. The renderer restyles that same
 * box with the list's colours, font and enabled state. Selection colours apply only while the list
 * is enabled, so a disabled list shows no highlight.
 */
package StatusReport;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class CheckboxCellRenderer implements ListCellRenderer
{
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        JCheckBox checkbox = (JCheckBox) value;
        checkbox.setBackground(isSelected && list.isEnabled() ? list.getSelectionBackground() : list.getBackground());
        checkbox.setForeground(isSelected && list.isEnabled() ? list.getSelectionForeground() : list.getForeground());
        checkbox.setEnabled(list.isEnabled());
        checkbox.setFont(list.getFont());
        return checkbox;
    }
}
