/*
 * Table cell editor that edits values with the supplied check box.
 */
package AdminTool;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

@SuppressWarnings("serial")
class CheckBoxEditor extends DefaultCellEditor {

    public CheckBoxEditor(JCheckBox ChBox) {
        super(ChBox);
    }
}
