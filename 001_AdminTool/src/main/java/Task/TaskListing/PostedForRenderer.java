package Task.TaskListing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the posted-for text as a plain label with no icon. The full text is always its tooltip,
 * even when it fits. It uses the same fixed selection colours as CellRenderer.
 */
public class PostedForRenderer extends JLabel implements TableCellRenderer {

    DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();//Create object for DefaultTableCellRenderer class 

    private void configureRenderer(DefaultTableCellRenderer renderer, Object value) {
      // Configures the renderer according to the cell data
        if (value != null && value instanceof Color) {  //check the cell value is not null and value is instance of Color class
            setText(renderer, value.toString());        // Sets the text to the cell
            renderer.setBackground((Color) value);      // Sets background color to the renderer
        } else {
            // The value must be a non-null String, because setText calls toString on it.
            setText(renderer, (String) value);          // Sets the text to the cell
        }
    }

    void setText(JLabel renderer, String val) {         //Sets the text for the cell
        renderer.setOpaque(true);                       //sets opaque true
        renderer.setBorder(null);                       // Sets the row border is null
        renderer.setText(val.toString());               //Sets the posted for as text
        renderer.setIcon(null);                         //Sets the icon is null
        renderer.setBorder(new EmptyBorder(0, 6, 0, 0)); // Set the border
        renderer.setToolTipText(val);
    }

    public Component getTableCellRendererComponent(JTable table, // The table we are rendering
            Object value, // The object value to display
            boolean isSelected, // Is the value currently selected
            boolean hasFocus,// Does the value have the focus
            int rowIndex,// The row of the current value
            int vColIndex) {// The column of the current value
        // Apply the default renderer to the parameters
        tableRenderer = (DefaultTableCellRenderer) tableRenderer.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, rowIndex, vColIndex);
       //Paint the default values are icon, border, etc
        configureRenderer(tableRenderer, value); // Set alignment, etc

         if (isSelected) { // If it's selected change the background	              
            // Set the color to the row selection color
            tableRenderer.setForeground(table.getSelectionForeground());
            // This is applied after configureRenderer, so it overrides the background of a Color
            // cell value.
            tableRenderer.setBackground(new Color(176, 197, 227));
        } else { // Else the default colors	
            // Set the default colors
            tableRenderer.setForeground(Color.BLACK);
            tableRenderer.setBackground(Color.WHITE);
        }
        return tableRenderer; // Return the renderer
    }
}
