/*
 * Draws each table cell from a caret-separated string, with a name as the text and an icon chosen
 * from the third token and the team flag. A DefaultTableCellRenderer label is reused as the
 * delegate. getTableCellRendererComponent lets the label take the value, then passes it to
 * configureRenderer and setText for the text and icon. It then sets the selection colours and
 * returns that label rather than this panel.
 */
package Group;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class JTableRenderer extends JPanel implements TableCellRenderer  {
    boolean selected;
    boolean team;
    JLabel label, icon;
    DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();
    
    public JTableRenderer(boolean team) {
        this.team=team;
        label = new JLabel();
        icon = new JLabel();
        setBorder(null);
        setPreferredSize(new Dimension(280, 20));
        setLayout(new BorderLayout());
    }    
    
    private void configureRenderer(DefaultTableCellRenderer renderer, Object value) {
       
        if ((value != null) && (value instanceof Color)) {
           
            setText(renderer, value.toString());
           
            renderer.setBackground((Color) value);
        } else {
            setText(renderer, (String) value);
        }
    }
    
    // Value format: "name^<unused>^<flag>"; flag "false" marks a group
    void setText(JLabel renderer, String val) {
        if (val == null) {
            val = "";
        }
        StringTokenizer token = new StringTokenizer(val, "^");
        int count = token.countTokens();
        // Only values with exactly three tokens set the text and icon. StringTokenizer skips empty
        // tokens, so "A^^false" counts as two and keeps the delegate's plain text. For
        // "Alpha^x^FALSE" the text becomes " Alpha" with the group icon.
        if (count == 3) {
            String s = token.nextToken();
            renderer.setText(" " + s);
            s = token.nextToken();
            if(token.nextToken().toString().equalsIgnoreCase("false")){
            renderer.setIcon(new ImageIcon(getClass().getResource("/Image/group.png")));
            }else{
            // Any third token other than "false" picks the team icon when the constructor flag is
            // true, and the project icon otherwise.
            if(team)
            renderer.setIcon(new ImageIcon(getClass().getResource("/Image/team.png")));
            else
            renderer.setIcon(new ImageIcon(getClass().getResource("/Image/project.png")));
            }
        }
        renderer.setBorder(new EmptyBorder(0, 5, 0, 0));
        renderer.setOpaque(true);
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        
        selected = isSelected;
        tableRenderer = (DefaultTableCellRenderer) tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        configureRenderer(tableRenderer, value);
        // These colours are set after configureRenderer, so they replace any Color background it
        // applied.
        if (isSelected) {
            tableRenderer.setForeground(table.getSelectionForeground());
            tableRenderer.setBackground(new Color(176,197,227));
        } else {
            tableRenderer.setForeground(Color.BLACK);
            tableRenderer.setBackground(Color.WHITE);
        }
        return tableRenderer;
    }
    
    
}
