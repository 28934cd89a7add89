package ManageUser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * This class is use to modify the table header
 * @Description This class is use to modify the table header i.e set
 * header background image
 * @extends JLabel
 * @implements TableCellRenderer
 */
public class GreyHeader extends JLabel implements TableCellRenderer
{
    private final Border border = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK );// create border for the table header
    ImageIcon imgs = new ImageIcon(getClass().getResource("/Image/title_sep.png"));// gets image for table header from resource folder
    private Image img = new ImageIcon(getClass().getResource("/Image/bgt.gif")).getImage();// gets background image for table header from resource folder and set it
    ImageIcon up = new ImageIcon(getClass().getResource("/Image/aup_arrow1.png"));// gets image for arrow icon when sorting order is ascending
    ImageIcon down = new ImageIcon(getClass().getResource("/Image/down_arrow1.png"));// gets image for arrow icon when sorting order is descending
    JLabel icon1Label = new JLabel();
    JLabel icon2Label = new JLabel();
    JLabel icon3Label = new JLabel();
    /**
     * This method is use to return the renderer for the table header 
     * @param JTable table Table object
     * @param Object value value for Table cell
     * @param Boolean isSelected Returns true is cell is selected
     * @param Boolean hasFocus Returns true if cell has focus
     * @param int row Row number of the table cell
     * @param int column Column number of the table cell
     * @return this Returned object used as the header renderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // One instance renders every header cell, so the layout, child labels and sort state are
        // set again on each call rather than once in a constructor.
        setLayout(new BorderLayout());
        icon1Label.setLayout(new BorderLayout());
        // BorderLayout uses only the preferred width on the east and west sides. The 20 px
        // reserves room for the sort arrow, and the 8 px pads the title from the left edge.
        icon2Label.setPreferredSize(new Dimension(20, 10));
        icon3Label.setPreferredSize(new Dimension(8, 10));
        try
        {
            SortOrder sortOrder = SortOrder.UNSORTED;
            icon2Label.setVisible(true);
            // A table without a row sorter throws here, and the catch below then leaves the header
            // with no arrow.
            List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>(table.getRowSorter().getSortKeys());// gets list of column sort key
            if(!keys.isEmpty())
            {
                // Only the primary sort key decides the arrow. Any secondary keys are ignored.
                RowSorter.SortKey sortKey = keys.get(0);
                // The order is inverted before the icon is chosen. A key sorted ASCENDING becomes
                // DESCENDING here and gets the up arrow, and a key sorted DESCENDING gets the down
                // arrow.
                if(sortKey.getColumn()==column && sortKey.getSortOrder()==SortOrder.ASCENDING)
                {
                    sortOrder = SortOrder.DESCENDING; // sets sort order as descending if the column is sorted ascending
                }
                if(sortKey.getColumn()==column && sortKey.getSortOrder()==SortOrder.DESCENDING)
                {
                    sortOrder = SortOrder.ASCENDING; // sets sort order as ascending if the column is sorted descending
                }
            }
            if(sortOrder==SortOrder.ASCENDING)
            {
                icon2Label.setIcon(down); // sets sort image as descending arrow
            }
            else if(sortOrder==SortOrder.DESCENDING)
            {
                icon2Label.setIcon(up);  // sets sort image as ascending arrow
            }
            else
            {
                icon2Label.setIcon(null); // table is unsorted 
            }
            
        }
        catch(Exception e)
        {
            icon2Label.setIcon(null); // table is unsorted 
        }
        // Adding a child that already belongs to this label first removes it, so repeated calls do
        // not stack duplicate children.
        add(icon1Label, BorderLayout.CENTER); // sets place of table header icon as central
        add(icon2Label, BorderLayout.EAST);   // sets place of table header icon as eastern
        add(icon3Label, BorderLayout.WEST);  // sets place of table header icon as western
        icon1Label.setText(value != null ? value.toString() : ""); // sets text of table header
        icon1Label.setHorizontalAlignment(JLabel.CENTER); // sets horizontal alignment of text contained on Table header
        setOpaque(false); // makes Table header non-opaque
        icon1Label.setForeground(Color.WHITE); // sets text color on table header
        Font f = new Font("Verdana",Font.BOLD,11); // sets text font and style
        icon1Label.setFont(f); // sets font and style to the text 
        setIcon(imgs); // sets image icon for Table header
        icon1Label.setHorizontalAlignment(JLabel.TRAILING); // sets text to trailing
        // This last call overrides the CENTER and TRAILING settings above, so the title ends up
        // left-aligned.
        icon1Label.setHorizontalAlignment(JLabel.LEFT); // sets text to left
        setVerticalAlignment(JLabel.CENTER);    // sets vertical alignment of text contained on Table header
        setBorder(border); // sets bottom border to Table header
        repaint(); // repaints the content
        return this; // returns the object
    }
    /**
    * This method is use to set image bakcground
    * @param Graphics g Graphics object
    */
    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;// initializes Graphics2D object with given graphics object
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);// sets hint to enable antialiasing
        // This is drawn after super.paintComponent, so the background image covers whatever the
        // label UI painted, including its icon.
        g.drawImage(img, 0,0, getWidth(), getHeight(), null);// draws an image on table header
        g2.setColor(Color.white);// sets drawing color to white
        g2.setPaintMode();// Sets mode to paintmode 
        Font f = new Font("Verdana",Font.BOLD,12); // sets Font style and size
        g2.setFont(f); //sets Font style and size to Image
        g2.drawString(icon2Label.getText(), 10, 16); // prints string inside image
        // The separator icon is painted again on top, starting 2 px from the right edge. Anything
        // past the width is clipped, so at most its left 2 px show.
        getIcon().paintIcon(this, g, getWidth()-2,0); // sets image icon and place for image icon
        // Children are painted after the background, so the title and arrow sit above the image.
        paintChildren(g2); // paints the child labels
    }
}
