package StatusReport;

import AdminTool.AdminMain;

import Datastore.GlobalFields;

import LookandFeel.ScrollLookandFeel;

import ManageUser.GreyHeader;

import Popup.UserPopup;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.json.simple.JSONObject;

/**
 * Panel listing the report templates held in GlobalFields.templates, one row per entry, with add
 * and delete icons above the table.
 */
public class Report extends javax.swing.JPanel {
    protected DefaultTableModel dm;

    public Report() {
        
        initComponents();
        try{
            // These are global UIManager defaults, so they reach every scroll bar whose UI is
            // installed after this point, not only this panel's.
            UIManager.put("ScrollBar.thumbShadow",new Color(194,194,182));
            UIManager.put("ScrollBar.thumbHighlight",new Color(230,229,225));
            UIManager.put("ScrollBar.thumb",new Color(204,204,204));
        }catch(Exception ex){}
        
        
          try{
            lbladdreport.setIcon(new ImageIcon(getClass().getResource("/Image/Add.png")));
            lbldeletereport.setIcon(new ImageIcon(getClass().getResource("/Image/del.png")));
           }catch(Exception e){}
           
           
        tblreport.setDefaultRenderer(Object.class, new ReportRenderer());
        // Needs the row sorter created by setAutoCreateRowSorter in initComponents, so it must run
        // after it; this sorts by title ascending.
        tblreport.getRowSorter().toggleSortOrder(0);
        tblreport.setBorder(BorderFactory.createEtchedBorder());
        tblreport.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        tblreport.setRowHeight(20);
        tblreport.getTableHeader().setDefaultRenderer(new GreyHeader());
        
        splreport.getViewport().setBackground(Color.white);
        splreport.getViewport().setOpaque(false);
        splreport.getVerticalScrollBar().setUI(new ScrollLookandFeel());
        splreport.getHorizontalScrollBar().setUI(new ScrollLookandFeel());
        
        
        tblreport.setGridColor(new Color(200,200,200));
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        pnlreport = new javax.swing.JPanel();
        splreport = new javax.swing.JScrollPane();
        tblreport = new javax.swing.JTable();
        pnladd = new javax.swing.JPanel();
        lbladdreport = new javax.swing.JLabel();
        lbldeletereport = new javax.swing.JLabel();

        setBackground(new java.awt.Color(249, 249, 249));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(350, 250));
        setLayout(new java.awt.BorderLayout());

        pnlreport.setBackground(new java.awt.Color(249, 249, 249));
        pnlreport.setOpaque(false);
        pnlreport.setLayout(new java.awt.BorderLayout());

        splreport.setBackground(new java.awt.Color(249, 249, 249));
        splreport.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                splreportMouseClicked(evt);
            }
        });

        tblreport.setAutoCreateRowSorter(true);
        // dm is the model that loadReport, clearReport and deleteReport write to; column 0 is the
        // title, column 1 the schedule text.
        tblreport.setModel(dm=new javax.swing.table.DefaultTableModel(
                new Object[][] {

                },
                new String [] {
                    "Title ", "Status Submission Schedule"
                }
                ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };


            // types must keep one entry per column name, or getColumnClass goes out of bounds.
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }


            // Cells are read-only; changes go through the AddReport dialog.
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        }
        );
        tblreport.setGridColor(new java.awt.Color(102, 102, 102));
        tblreport.setSelectionBackground(new java.awt.Color(176, 197, 227));
        tblreport.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblreportMouseClicked(evt);
            }
        });
        tblreport.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tblreportKeyPressed(evt);
            }
        });

        splreport.setViewportView(tblreport);

        pnlreport.add(splreport, java.awt.BorderLayout.CENTER);

        pnladd.setBackground(new java.awt.Color(255, 255, 255));
        pnladd.setOpaque(false);
        pnladd.setPreferredSize(new java.awt.Dimension(100, 35));
        pnladd.setLayout(null);

        lbladdreport.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbladdreport.setToolTipText("Add Report Status");
        lbladdreport.setPreferredSize(new java.awt.Dimension(40, 20));
        lbladdreport.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lbladdreportMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lbladdreportMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lbladdreportMouseExited(evt);
            }
        });

        pnladd.add(lbladdreport);
        lbladdreport.setBounds(10, 2, 32, 32);

        lbldeletereport.setToolTipText("Delete Report Status");
        lbldeletereport.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lbldeletereportMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lbldeletereportMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lbldeletereportMouseExited(evt);
            }
        });

        pnladd.add(lbldeletereport);
        lbldeletereport.setBounds(55, 2, 32, 32);

        pnlreport.add(pnladd, java.awt.BorderLayout.NORTH);

        add(pnlreport, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    private void lbladdreportMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbladdreportMouseClicked
        // Only left-button clicks add a report.
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
        {
            addReport();
        }
    }//GEN-LAST:event_lbladdreportMouseClicked

    private void lbladdreportMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbladdreportMouseEntered
        lbladdreport.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lbladdreport.setIcon(new ImageIcon(getClass().getResource("/Image/Add_hover.png")));
    }//GEN-LAST:event_lbladdreportMouseEntered

    private void lbladdreportMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbladdreportMouseExited
        lbladdreport.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        lbladdreport.setIcon(new ImageIcon(getClass().getResource("/Image/Add.png")));
    }//GEN-LAST:event_lbladdreportMouseExited

    private void lbldeletereportMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbldeletereportMouseClicked
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
        {
            deleteReport();
        }
    }//GEN-LAST:event_lbldeletereportMouseClicked

    private void lbldeletereportMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbldeletereportMouseEntered
        lbldeletereport.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lbldeletereport.setIcon(new ImageIcon(getClass().getResource("/Image/del_h.png")));
    }//GEN-LAST:event_lbldeletereportMouseEntered

    private void lbldeletereportMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbldeletereportMouseExited
        lbldeletereport.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        lbldeletereport.setIcon(new ImageIcon(getClass().getResource("/Image/del.png")));
    }//GEN-LAST:event_lbldeletereportMouseExited

    private void tblreportMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblreportMouseClicked
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
        {
            // A left double click opens the editor for the selected row.
            if( evt.getClickCount() == 2 )
            {
                editreport();
            }
        }
        else if( (evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0 )
        {
            JTable theList = ( JTable )evt.getSource();
            int row[]= theList.getSelectedRows();
            int index = theList.rowAtPoint(evt.getPoint());
            boolean flag = false;
            for(int i:row)
            {
                if(i==index)
                {
                    flag = true;
                }
            }
            // select the clicked row unless it is already part of the selection
            if(!flag)
            {
                tblreport.setRowSelectionInterval(index,index);
            }
            // The popup gets the lead selected view row, which may differ from the clicked row
            // when several rows are selected.
            UserPopup _popup = new UserPopup(evt,3);
            _popup.ShowPopup(tblreport.getSelectedRow());
        }
    }//GEN-LAST:event_tblreportMouseClicked

    private void splreportMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_splreportMouseClicked
        // A right click on empty space below the rows opens the same popup with the current
        // selection, which is -1 when nothing is selected.
        if( (evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0 )
        {
            UserPopup _popup = new UserPopup(evt,3);
            _popup.ShowPopup(tblreport.getSelectedRow());
        }
    }//GEN-LAST:event_splreportMouseClicked

    private void tblreportKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblreportKeyPressed
        if(evt.getKeyCode()==KeyEvent.VK_ENTER)
        {
            // The main screen table's selection is saved before editreport and restored after it
            // returns.
            AdminMain.screenobj.selectedRow = (short)AdminMain.screenobj.tlist.jTable1.getSelectedRow();
            editreport();
            AdminMain.screenobj.tlist.jTable1.setRowSelectionInterval(AdminMain.screenobj.selectedRow, AdminMain.screenobj.selectedRow);
        }
        else if(evt.getKeyCode()==127)
        {
            deleteReport();
        }
    }//GEN-LAST:event_tblreportKeyPressed
    
    /**
     * Rebuilds the table from GlobalFields.templates. The selection is restored by view index, not
     * by title, so after a reload it can land on a different report. An index that no longer
     * exists leaves nothing selected.
     */
    public void loadReport()
    {
            int row=tblreport.getSelectedRow();
            
            clearReport();

            Iterator it = GlobalFields.templates.entrySet().iterator();
            while(it.hasNext())
            {
                Map.Entry entry = (Map.Entry)it.next();

                // The leading space marks title cells for the renderer's icon. editreport and
                // deleteReport trim it off again to get the map key.
                String title = " "+(String)entry.getKey();

                ReportBean bean = (ReportBean)entry.getValue();

                String v;
                // For example, time "5" shows as "On Time 5" when Ontime is set and "For Every 5"
                // otherwise.
                if(bean.Ontime)
                    v = "On Time "+bean.time;
                else
                    v = "For Every "+bean.time;


                Vector vec = new Vector();
                vec.add(title);
                vec.add(v);

                // Rows are appended in map iteration order; the sorter decides the order on
                // screen.
                dm.insertRow(dm.getRowCount(), vec);
            }
            if(row!=-1)
            {
                try{
                    tblreport.setRowSelectionInterval(row, row);

                } catch(IllegalArgumentException ie){}
            }
    }
    
     public void setFocus()
    {
        tblreport.requestFocus();
    }
    
     
    /**
     * Removes rows from the last one down so the remaining indices stay valid; an empty model is
     * left unchanged.
     */
    private void clearReport()
    {
        for (int i=dm.getRowCount()-1; i >= 0;i--)
        {
            dm.removeRow(i);
        }
    }
    /**
     * With no selection getSelectedRow is -1, getValueAt throws and nothing opens. The model index
     * is passed so the dialog hits the right row even when the view is sorted.
     */
    public void editreport()
    {
        try
        {
            String rtitle = tblreport.getValueAt(tblreport.getSelectedRow(),0).toString();
            String rtime = tblreport.getValueAt(tblreport.getSelectedRow(),1).toString();

            AddReport ar = new AddReport(false);
            ar.seteditreport(rtitle.trim(),rtime.trim(),tblreport.convertRowIndexToModel(tblreport.getSelectedRow()));
        }
        catch(Exception e){}
    }
    
    
    public void addReport()
    {
        // Offsets of 140 and 80 place the dialog near the middle of the main window. A
        // 1000-pixel-wide window at x=0 gives x=360.
        int x = AdminMain.screenobj.getWidth()/2+AdminMain.screenobj.getX() -140;
        int y = AdminMain.screenobj.getHeight()/2+AdminMain.screenobj.getY() -80;

        AddReport ar = new AddReport(true);
        ar.setSize(250,275);
        ar.setLocation(x,y);
        ar.setVisible(true);
    }
    
    
    public void deleteReport()
    {
        try
        {
            // temp fixes how many rows will be deleted; the selection itself shrinks as rows go.
            int []rowIndices = tblreport.getSelectedRows();
            int []temp=tblreport.getSelectedRows();
            int row=tblreport.getSelectedRow();
            // Nothing happens when no row is selected.
            if(row==-1)
            {}
            else
            {
                int n;
                if(tblreport.getSelectedRows().length>1)
                     n = JOptionPane.showConfirmDialog(AdminMain.screenobj, "Are you sure to delete the selected item(s) ?", "Delete item(s)" , JOptionPane.YES_NO_OPTION);
                else{
                    String title = (String)tblreport.getValueAt(tblreport.getSelectedRow(), 0);
                    title = title.trim();
                 n = JOptionPane.showConfirmDialog(AdminMain.screenobj, "Are you sure to delete the selected item(s) ?", "Delete item(s)" , JOptionPane.YES_NO_OPTION);
            }
                 if (n == JOptionPane.YES_OPTION)
                {


                  try{
                      
                   // remove from the last selected row so earlier indices stay valid
                   for(int j=temp.length-1; j>=0;j--)
                        {
                            // Read again on each pass: removing a model row drops it from the
                            // selection and shifts later view rows, so index j is always the last
                            // row still selected.
                            rowIndices = tblreport.getSelectedRows();
                            int drow = tblreport.convertRowIndexToModel(rowIndices[j]);

                            String title = (String)dm.getValueAt(drow, 0);
                            title = title.trim();

                            // The map key is the title without the leading space added in
                            // loadReport.
                            if(GlobalFields.templates.containsKey(title))
                                GlobalFields.templates.remove(title);

                            dm.removeRow(drow);

                            // One message per deleted row, sent after the local removal. If
                            // sending throws, the loop stops: rows already removed stay gone
                            // locally and the rest stay in place.
                            JSONObject obj = new JSONObject();
                            obj.put("Id", new Integer(42));
                            obj.put("T",title);
                            AdminMain.con.send(obj.toJSONString());
                        }

                  }
                  catch(Exception e)
                  {
                      System.out.println("Exception in delete Report"+e.getMessage());
                  }
              }
            }
        }
        catch(Exception e){}
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JLabel lbladdreport;
    public javax.swing.JLabel lbldeletereport;
    public javax.swing.JPanel pnladd;
    public javax.swing.JPanel pnlreport;
    public javax.swing.JScrollPane splreport;
    public javax.swing.JTable tblreport;
    // End of variables declaration//GEN-END:variables
    
}
