package Task.TaskListing;

import java.awt.Color;
import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a caret-separated cell value through a shared DefaultTableCellRenderer, which is
 * returned instead of this label. Three tokens mean title, task id and status flag, shown as text
 * plus a status icon. Four tokens mean text and a user type flag in the third token. Any other
 * count is shown as plain text with no icon.
 */
public class CellRenderer extends JLabel implements TableCellRenderer {

    DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();//Create object for DefaultTableCellRenderer Class

    /**
     * The status icons are loaded once per renderer instance and reused for every cell.
     */
    ImageIcon newTask = new ImageIcon(getClass().getResource("/Image/NotRead.png"));   //Create object for fetching Image from the package

    ImageIcon hold = new ImageIcon(getClass().getResource("/Image/onHold.png"));   //Create object for fetching Image from the package

    ImageIcon progress = new ImageIcon(getClass().getResource("/Image/Progress.PNG"));   //Create object for fetching Image from the package

    ImageIcon accept = new ImageIcon(getClass().getResource("/Image/Accept.png"));   //Create object for fetching Image from the package

    ImageIcon complete = new ImageIcon(getClass().getResource("/Image/Completed.png"));   //Create object for fetching Image from the package

    ImageIcon current = new ImageIcon(getClass().getResource("/Image/current.png"));   //Create object for fetching Image from the package

    ImageIcon nullStatus = new ImageIcon(getClass().getResource("/Image/NullStatus.png"));   //Create object for fetching Image from the package



    private void configureRenderer(DefaultTableCellRenderer renderer, Object value) { // Configures the renderer according to the cell data
        if (value != null && value instanceof Color) {//check the cell value is not null and value is instance of Color class
            setText(renderer, value.toString()); // Sets the text to the cell
            renderer.setBackground((Color) value);// Sets background color to the renderer

        } else {
            // Any value that is neither a Color nor a String fails this cast with a
            // ClassCastException.
            setText(renderer, (String) value);// Sets the text to the cell

        }
    }

    void setText(JLabel renderer, String val) { //Sets the text for the cell

        int c; //Number of tokens in the cell value
        renderer.setBorder(null);// Sets the row border is null
        // A null value yields zero tokens, so it falls through to the plain-text branch and
        // renders as " ".
        val = (val == null) ? "" : val;//Treat a null cell value as empty text
        // StringTokenizer skips empty tokens, so "a^^b" counts as two tokens. For example,
        // "Report^17^P" gives title "Report", id 17 and flag 'P'.
        StringTokenizer token = new StringTokenizer(val, "^");//Create an object for Tokenizing a value in the cell
        c = token.countTokens();//Store the number of tokens in c
        if (c == 3) {//check whether the count is equal to 3
            String s = (String) token.nextToken();//Fetch the title
            renderer.setText(" " + s); //Sets the title as text
            token.nextToken();//Skip the task id
            // Only the first character of the flag is used. A flag with no matching case leaves
            // whatever icon the shared renderer had from the cell it drew before.
            char k = (char) token.nextToken().toString().charAt(0);//Fetch the status flag

            //Based on the flag value set the status icon for the task
            switch (k) {
                case 'N':
                    renderer.setIcon(newTask);
                    break;
                case 'R':
                    renderer.setIcon(current);
                    break;
                case 'O':
                    renderer.setIcon(hold);
                    break;
                case 'P':
                    renderer.setIcon(progress);
                    break;
                case 'C':
                    renderer.setIcon(complete);
                    break;
                case 'A':
                    renderer.setIcon(accept);
                    break;
                // A flag token made of a single space selects the empty-status icon.
                case ' ':
                    renderer.setIcon(nullStatus);
                    break;

            }

        } else if (c == 4) { //check whether the count is equal to 4
            String s = (String) token.nextToken();//Fetch the displayed text
            renderer.setText(" " + s); //Sets the displayed text
            token.nextToken();//Skip the second token
            String k = (String) token.nextToken();//Fetch the user type flag

            //Based on the flag value set the user type icon for the task
            if (k.equals("A")) {
                renderer.setIcon(new ImageIcon(getClass().getResource("/Image/administrator.png")));
            } else if (k.trim().equals("T")) {
                renderer.setIcon(new ImageIcon(getClass().getResource("/Image/admin_man.gif")));
            } else {
                renderer.setIcon(new ImageIcon(getClass().getResource("/Image/Man.png")));

            }
        } else {
            renderer.setIcon(null);//Sets the icon is null
            // This branch clears the icon, so an icon from an earlier cell does not carry over.
            renderer.setSize(100, 40);// Set size
            renderer.setText(" " + val);// Sets the text
        }
        renderer.setOpaque(true);//Sets opaque true
        // Every branch ends with this 6-pixel left padding and an opaque label.
        renderer.setBorder(new EmptyBorder(0, 6, 0, 0));//border for the label
    }

    public Component getTableCellRendererComponent(JTable table, // The table we are rendering
            Object value, // The object value to display
            boolean isSelected, // Is the value currently selected
            boolean hasFocus, // Does the value have the focus
            int rowIndex, // The row of the current value
            int vColIndex) // The column of the current value
    {
        // Apply the default renderer to the parameters
        tableRenderer = (DefaultTableCellRenderer) tableRenderer.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, rowIndex, vColIndex);

        //Paint the default values are icon, border, etc
        configureRenderer(tableRenderer, value); // Set alignment, etc

        // Try to configure the tooltip
        try {
            if (tableRenderer instanceof JLabel && value != null) //check the tableRenderer is instance of JLabel and value is not null
            {
                JComponent jc = (JComponent) tableRenderer; // Cast to JComponent
                // A tooltip appears only when the rendered text is wider than the cell. It shows
                // the first caret token, which is the title. Any failure here, such as a
                // non-String value, is swallowed so the cell still renders.
                if (tableRenderer.getPreferredSize().width > table.getCellRect(rowIndex, vColIndex, false).width) {//check whether the text fits the cell
                    String ss = (String) table.getValueAt(rowIndex, vColIndex);
                    StringTokenizer token = new StringTokenizer(ss, "^");
                    jc.setToolTipText(token.nextToken());// Set tooltip	
                } else {
                    jc.setToolTipText(null); // Else we don't need the tooltip	
                }
            }
        } catch (Exception ex) {
            // Throw this exception away
        }

        if (isSelected) // If it's selected change the background	
        {
            // Set the color to the row selection color
            tableRenderer.setForeground(table.getSelectionForeground());//sets foreground color for the table
            // These colours are set last, so they override the background chosen for a Color cell
            // value.
            tableRenderer.setBackground(new Color(176, 197, 227));// Sets background color for the table
        } else { // Else the default colors	
            // Set the default colors
            tableRenderer.setForeground(Color.BLACK);
            tableRenderer.setBackground(Color.WHITE);
        }
        return tableRenderer; // Return the renderer
    }
}
