/*
 * Table cell editor that offers the given strings in a new combo box.
 */
package AdminTool;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

@SuppressWarnings("serial")
class ComboBoxEditor extends DefaultCellEditor {

    public ComboBoxEditor(String[] items) {
        super(new JComboBox(items));
    }
}
