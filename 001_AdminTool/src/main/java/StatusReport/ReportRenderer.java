package StatusReport;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders every cell by reconfiguring one shared DefaultTableCellRenderer and returning it. The
 * panel itself is never returned.
 */
public class ReportRenderer extends javax.swing.JPanel implements TableCellRenderer
{

    
    boolean selected;

    JLabel label;
    JLabel icon;
    DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();

    public ReportRenderer()
    {

           label=new JLabel();
           icon=new JLabel();
          
           setBorder(null);
           setPreferredSize(new java.awt.Dimension(280, 20));
           setLayout(new java.awt.BorderLayout());
           

    }

    private void configureRenderer( DefaultTableCellRenderer renderer, Object value ) 
    {

        // A Color value is shown by its text and painted in that color. Any other non-null value
        // is cast to String, so other types throw ClassCastException.
        if (value != null && value instanceof Color) 
        {
            setText(renderer, value.toString());
            renderer.setBackground((Color)value);
        } 
        else 
        {
            setText(renderer, (String)value);
        }
    }
    
    /**
     * null is shown as empty. Every cell gets one space of padding. Only values that already begin
     * with a space, as titles from loadReport do, get the icon.
     */
    void setText(JLabel renderer, String val)
    {
        if(val==null)
            val="";
            renderer.setText(" "+val);

        // title cells carry a leading space and get the report icon
        if(val.startsWith(" "))
            renderer.setIcon(new ImageIcon(getClass().getResource("/Image/report.png")));
        else
            renderer.setIcon(null);
        // Opaque so the backgrounds set below are painted.
        renderer.setOpaque(true);
    }
    

    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {

          selected=isSelected;
          tableRenderer =(DefaultTableCellRenderer)tableRenderer.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
          configureRenderer(tableRenderer , value);
          // Selected rows use the same blue as tblreport's selection background. Both branches
          // replace any background set from a Color value.
          if(isSelected) 
          {                    
                tableRenderer.setForeground(table.getSelectionForeground());
                tableRenderer.setBackground(new Color(176,197,227));
           } 
           else 
           {
               tableRenderer.setForeground(Color.BLACK);
               tableRenderer.setBackground(Color.WHITE);
           }

           return tableRenderer;
    }

}
