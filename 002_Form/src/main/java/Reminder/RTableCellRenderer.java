/*
 * Shows a table cell as a label whose text is the first half of a value split on "^", or the whole
 * value when the split does not give exactly two parts. The same label serves every cell, and any
 * exception, such as a null value, leaves the previous cell's text in place.
 */
package Reminder;

import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RTableCellRenderer extends JLabel implements TableCellRenderer 
{

       public Component getTableCellRendererComponent(
                            JTable table, Object value,
                            boolean isSelected, boolean hasFocus,
                            int rowIndex, int vColIndex) 
        { 
            try
            {
            
                if (hasFocus) 
                {
                     setOpaque(true);
                             
                }
                // Example: "Report^5" gives two tokens and shows "Report", while "A^B^C" gives
                // three and shows the whole string.
                StringTokenizer token = new StringTokenizer(value.toString(),"^");
                if(token.countTokens() == 2)
                {
                    String tasktitle = token.nextToken();
                    setText(tasktitle);
                }
                else
                {
                    setText(value.toString());
                }
            }
            catch(Exception e){}
       return this;
        }
}
