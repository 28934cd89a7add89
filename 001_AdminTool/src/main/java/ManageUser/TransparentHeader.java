package ManageUser;

import AdminTool.AdminMain;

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
public class TransparentHeader extends JLabel implements TableCellRenderer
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
     * Set table header based on order of column
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // One instance renders every header cell, so its layout, children and arrow state are set
        // again on each call. The arrow slot here is 15 px wide.
        setLayout(new BorderLayout());
        icon1Label.setLayout(new BorderLayout());
        icon2Label.setPreferredSize(new Dimension(15, 10));
        icon3Label.setPreferredSize(new Dimension(8, 10));
        try
        {
            SortOrder sortOrder = SortOrder.UNSORTED;
            // The arrow stays hidden unless a branch below finds this column sorted.
            icon2Label.setVisible(false);
            // The column parameter is a view index. The generic branch swaps it for the model
            // index, because sort keys refer to model columns, and those differ once columns are
            // dragged.
            int column1=column;
            //checks wheather table header is Progress,Priority,Start Date and Due Date or not then set sorting order to ascending and descending based on requirement
            if(table.getColumnModel().getColumn(column).getHeaderValue().equals("Progress")){
               if(AdminMain.screenobj.progressd==1){
                icon2Label.setVisible(true);
                // Rendering also writes the sorted column's title into tlist.sortcol. Painting the
                // header therefore changes shared screen state, and the last sorted column
                // rendered wins.
                AdminMain.screenobj.tlist.sortcol="Progress";
                sortOrder = SortOrder.ASCENDING; // sets sort order as ascending
               }else if(AdminMain.screenobj.progressd==2){
                   icon2Label.setVisible(true);
                AdminMain.screenobj.tlist.sortcol="Progress";
                   sortOrder = SortOrder.DESCENDING; // sets sort order as descending
               }else{
                   icon2Label.setVisible(false);
                   sortOrder = SortOrder.UNSORTED;
               } 
            }else if(table.getColumnModel().getColumn(column).getHeaderValue().equals("Priority")){
               if(AdminMain.screenobj.prid==1){
                icon2Label.setVisible(true);
                AdminMain.screenobj.tlist.sortcol="Priority";
                sortOrder = SortOrder.ASCENDING; // sets sort order as ascending
               }else if(AdminMain.screenobj.prid==2){
                   icon2Label.setVisible(true);
                 
                   sortOrder = SortOrder.DESCENDING; // sets sort order as descending
               }else{
                   icon2Label.setVisible(false);
                   sortOrder = SortOrder.UNSORTED;
               } 
            }else if(table.getColumnModel().getColumn(column).getHeaderValue().equals("Start Date")){
            //checks wheather table header is Start Date or not then set sorting order to ascending and descending
               if(AdminMain.screenobj.sdp==1){
                icon2Label.setVisible(true);
                AdminMain.screenobj.tlist.sortcol="Start Date";
                sortOrder = SortOrder.ASCENDING; // sets sort order as ascending
               }else if(AdminMain.screenobj.sdp==2){
                   icon2Label.setVisible(true);
                AdminMain.screenobj.tlist.sortcol="Start Date";
                   sortOrder = SortOrder.DESCENDING; // sets sort order as descending
               }else{
                   icon2Label.setVisible(false);
                   sortOrder = SortOrder.UNSORTED;
               } 
            }else if(table.getColumnModel().getColumn(column).getHeaderValue().equals("Due Date")){
                //checks wheather table header is Due Date or not then set sorting order to ascending and descending
               if(AdminMain.screenobj.ddp==1){
                icon2Label.setVisible(true);
                AdminMain.screenobj.tlist.sortcol="Due Date";
                sortOrder = SortOrder.ASCENDING; // sets sort order as ascending
               }else if(AdminMain.screenobj.ddp==2){
                   icon2Label.setVisible(true);
                AdminMain.screenobj.tlist.sortcol="Due Date";
                   sortOrder = SortOrder.DESCENDING; // sets sort order as descending
               }else{
                   icon2Label.setVisible(false);
                   sortOrder = SortOrder.UNSORTED;
               } 
            }else {
            //other wise 
            List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>(table.getRowSorter().getSortKeys());// gets list of column sort key
            // A table without a row sorter has already thrown above. Only the primary sort key is
            // considered.
            if(!keys.isEmpty())
            {
                RowSorter.SortKey sortKey = keys.get(0);
                column1=table.getColumnModel().getColumn(column).getModelIndex();
                // The sorter order is inverted. A key sorted ASCENDING yields DESCENDING here,
                // which gives the up arrow and sets sortasc to false. A key sorted DESCENDING
                // gives the down arrow and sets sortasc to true.
                if(sortKey.getColumn()==column1 && sortKey.getSortOrder()==SortOrder.ASCENDING)
                {
                    icon2Label.setVisible(true);
                    sortOrder = SortOrder.DESCENDING; // sets sort order as descending if the column is sorted ascending
                    AdminMain.screenobj.tlist.sortcol=table.getColumnModel().getColumn(column).getHeaderValue().toString();
                }
                if(sortKey.getColumn()==column1 && sortKey.getSortOrder()==SortOrder.DESCENDING)
                {
                    icon2Label.setVisible(true);
                    sortOrder = SortOrder.ASCENDING;// sets sort order as ascending if the column is sorted descending
                    AdminMain.screenobj.tlist.sortcol=table.getColumnModel().getColumn(column).getHeaderValue().toString();
                }
            }
          }  
            // sortasc is written only when an order was found. For an unsorted column it keeps the
            // value left by an earlier rendered column.
            if(sortOrder==SortOrder.ASCENDING)
            {
                AdminMain.screenobj.sortasc=true;
                icon2Label.setIcon(down);// sets sort image as descending arrow 
            }
            else if(sortOrder==SortOrder.DESCENDING)
            {
                AdminMain.screenobj.sortasc=false;
                icon2Label.setIcon(up);// sets sort image as ascending arrow
            }
            else
            {
                icon2Label.setIcon(null); // table is unsorted
            }

        }
        catch(Exception e)
        {
            // Any exception clears the arrow icon, but a visibility already set before the failure
            // stays as it was.
            icon2Label.setIcon(null); // table is unsorted
        }
        add(icon1Label, BorderLayout.CENTER);
        add(icon2Label, BorderLayout.EAST);
        add(icon3Label, BorderLayout.WEST);
        icon1Label.setText(value != null ? value.toString() : ""); // sets text to table header
        icon1Label.setHorizontalAlignment(JLabel.CENTER); // sets horizontal alignment of text contained on Table header
        setOpaque(false); // makes Table header non-opaque
        icon1Label.setForeground(Color.WHITE); // sets text color to white
        Font f = new Font("Verdana",Font.BOLD,11); // sets text font and style
        icon1Label.setFont(f);    // sets font and style to the text
        setIcon(imgs); //sets image icon
        icon1Label.setHorizontalAlignment(JLabel.LEFT); // sets text to left
        setVerticalAlignment(JLabel.CENTER); // sets vertical alignment of text contained on Table header
        icon2Label.setVerticalAlignment(JLabel.CENTER); // sets vertical alignment of sort arrow on table header
        setBorder(border); // sets border to Table header
        repaint(); // repaints the content
        return this;
    }
    /**
    * This method is use to set image bakcground
    * @param Graphics g Graphics object
    */
    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // This is drawn after super.paintComponent, so the background image covers the label UI's
        // own painting, including its icon.
        g.drawImage(img, 0,0, getWidth(), getHeight(), null);
        g2.setColor(Color.white);
        g2.setPaintMode();
        Font f = new Font("Verdana",Font.BOLD,12);
        g2.setFont(f);
        g2.drawString(icon2Label.getText(), 10, 16);
        // The separator icon is repainted starting 2 px from the right edge. The rest is clipped,
        // so at most 2 px of it show between columns.
        getIcon().paintIcon(this, g, getWidth()-2,0);
        // Children are painted last so the title and sort arrow appear above the background image.
        paintChildren(g2);
    }
}
