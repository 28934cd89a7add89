/*
 * Borderless dialog of check boxes that picks which optional columns the task list table shows.
 * setTableColumns ticks each box whose label is already a column header. When the dialog loses
 * focus, the window listener turns the ticked boxes into field codes and header labels. If that
 * list changed, it rebuilds the table rows from the task map, spreads the panel width over the
 * columns and stores each width in the shared settings bean, then hides itself. The task list
 * object reached through AdminMain.screenobj.tlist holds the field codes, header, model and table
 * this dialog rewrites.
 */
package Task.TaskListing;

import AdminTool.AdminMain;
import TaskManage.TaskProperties;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class headerChooser extends JDialog {

  /** Creates new form headerChooser */
  public headerChooser() {
    initComponents();
    // With setUndecorated(true) in initComponents there is no frame, so the etched border on the
    // root pane is the dialog's only outline.
    getRootPane().setBorder(BorderFactory.createEtchedBorder());
    addWindowListener(new WindowAdapter() {
    // Deactivation, such as a click outside the dialog, is what applies the choice, and the dialog
    // hides itself at the end whether or not anything changed.
    @Override
      public void windowDeactivated(WindowEvent e) {
        Vector head=new Vector();
        Vector field=new Vector();
        // Code 0 and the Title header always come first, so the table never has zero columns and
        // the width division below never divides by zero; the order of the checks fixes column
        // order, with codes 1 to 8 in box order.
        field.add(0);
        head.add("Title");
        if(status.isSelected()) { field.add(1); head.add(status.getText()); }            
        if(progress.isSelected()) { field.add(2); head.add(progress.getText()); }
        if(priority.isSelected()) { field.add(3); head.add(priority.getText()); }
        if(start.isSelected()) {field.add(4); head.add(start.getText()); }        
        if(due.isSelected()) { field.add(5);  head.add(due.getText()); }
        if(post.isSelected()) { field.add(6);  head.add(post.getText()); }
        if(project.isSelected()) { field.add(7);  head.add(project.getText());}    
        if(Postedfor.isSelected()) { field.add(8); head.add(Postedfor.getText()); }         
        // Vector.equals compares element by element, so closing the dialog with the same boxes
        // ticked leaves the table and its rows untouched.
        if(!field.equals(AdminMain.screenobj.tlist.field)) {
          AdminMain.screenobj.tlist.field=field;
          Vector data=new Vector();
          // Each entry in hmap becomes one row, built by getVector from the task and its Integer
          // key passed as text; with no map the table keeps only its headers and no rows.
          if(AdminMain.screenobj.tlist.hmap!=null) {
            Iterator it=AdminMain.screenobj.tlist.hmap.entrySet().iterator();
            while(it.hasNext()) {
              Map.Entry entry=(Map.Entry)it.next();
              TaskProperties tp=(TaskProperties)entry.getValue();
              Integer i= ( Integer) entry.getKey();
              Vector v=AdminMain.screenobj.tlist.getVector(tp, String.valueOf(i));
              data.add(v);
              
            }
          }
           
          AdminMain.screenobj.tlist.headerStr=head;
          // Widths and renderers are applied after this call, against the columns the table holds
          // once the new header is in place.
          AdminMain.screenobj.tlist.dm.setDataVector(data, head);           
          short count= (short) AdminMain.screenobj.tlist.jTable1.getTableHeader().getColumnModel().getColumnCount();
          Enumeration en=AdminMain.screenobj.tlist.jTable1.getColumnModel().getColumns();
          // All width values here are cast to short. Example: a 606-pixel panel with 4 columns
          // gives totalwidth 600, width 150 and calculatedwidth 600.
          short totalwidth= (short)(AdminMain.screenobj.tlist.pnltable.getWidth()-6);
          short width=(short) (totalwidth/count);
          short calculatedwidth=0;
          while(en.hasMoreElements()) {
            TableColumn column=(TableColumn)en.nextElement();
            
            column.setPreferredWidth(width); 
            calculatedwidth+=width;
            // Each width is saved under its header in the settings bean, compared without case; a
            // header with no branch here, such as Assigned To, gets no stored width.
            if(column.getIdentifier().toString().equalsIgnoreCase("title"))
              AdminMain.beanobj.setColtitlewidth(width);
            else if(column.getIdentifier().toString().equalsIgnoreCase("status"))
              AdminMain.beanobj.setColstatuswidth(width);
             else if(column.getIdentifier().toString().equalsIgnoreCase("progress"))
              AdminMain.beanobj.setColprogresswidth(width);
              else if(column.getIdentifier().toString().equalsIgnoreCase("priority"))
               AdminMain.beanobj.setColprioritywidth(width);
              else if(column.getIdentifier().toString().equalsIgnoreCase("start date"))
               AdminMain.beanobj.setColstartdatewidth(width);
              else if(column.getIdentifier().toString().equalsIgnoreCase("Due date"))
               AdminMain.beanobj.setColduedatewidth(width);
              else if(column.getIdentifier().toString().equalsIgnoreCase("Posted by"))
               AdminMain.beanobj.setColpostedbywidth(width);
              else if(column.getIdentifier().toString().equalsIgnoreCase("Project"))
               AdminMain.beanobj.setColprojectwidth(width);                                          
          }
          
          // diff is what integer division dropped: above 4 the last column grows by 3, at 2 or
          // less it shrinks by 3, and 3 or 4 leave it. In the 606-pixel example diff is 0, so the
          // last column becomes 147; 6 columns over totalwidth 605 give width 100, diff 5, and a
          // last column of 103.
          short diff=(short) (totalwidth-calculatedwidth);
          if(diff>4) {
           AdminMain.screenobj.tlist.jTable1.getColumnModel().getColumn(count-1).setPreferredWidth(width+3);
          } 
          else if(diff<=2)
              AdminMain.screenobj.tlist.jTable1.getColumnModel().getColumn(count-1).setPreferredWidth(width-3);  
          // Renderer columns are found by their position in head, and ProgressRenderer and
          // PostedForRenderer are attached only when those columns are shown.
          if(head.contains("Progress")) 
            AdminMain.screenobj.tlist.jTable1.getColumnModel().getColumn(head.indexOf("Progress")).setCellRenderer(new ProgressRenderer());
          if(head.contains("Assigned To")) 
            AdminMain.screenobj.tlist.jTable1.getColumnModel().getColumn(head.indexOf("Assigned To")).setCellRenderer(new PostedForRenderer());
        }
        
          setVisible(false);  
      }
  });
  }
 /**
  * Ticks each box whose label equals a column identifier in tm. getColumnIndex throws
  * IllegalArgumentException for an unknown identifier, which is caught, so that box is left as it
  * was. Boxes are only ticked here, never cleared, so one ticked earlier stays ticked.
  */
 public void setTableColumns(TableColumnModel tm) {
    try { tm.getColumnIndex(status.getText()); status.setSelected(true); } catch(Exception e) {} 
    try { tm.getColumnIndex(progress.getText()); progress.setSelected(true); } catch(Exception e) {}
    try { tm.getColumnIndex(priority.getText()); priority.setSelected(true); } catch(Exception e) {}
    try { tm.getColumnIndex(start.getText()); start.setSelected(true); } catch(Exception e) {}    
    try { tm.getColumnIndex(due.getText()); due.setSelected(true); } catch(Exception e) {}
    try { tm.getColumnIndex(post.getText()); post.setSelected(true); } catch(Exception e) {}
    try { tm.getColumnIndex(project.getText()); project.setSelected(true); } catch(Exception e) {}
    try { tm.getColumnIndex(Postedfor.getText()); Postedfor.setSelected(true); } catch(Exception e) {}
  }
  /** This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    status = new javax.swing.JCheckBox();
    progress = new javax.swing.JCheckBox();
    priority = new javax.swing.JCheckBox();
    start = new javax.swing.JCheckBox();
    due = new javax.swing.JCheckBox();
    post = new javax.swing.JCheckBox();
    project = new javax.swing.JCheckBox();
    Postedfor = new javax.swing.JCheckBox();

    setIconImage(null);
    setIconImages(null);
    setUndecorated(true);
    jPanel1.setBackground(new java.awt.Color(255, 255, 255));
    // Null layout: each box is placed by hand at x 5, 30 pixels below the previous one, 100 by 20.
    jPanel1.setLayout(null);

    status.setBackground(new java.awt.Color(255, 255, 255));
    status.setText("Status");
    jPanel1.add(status);
    status.setBounds(5, 5, 100, 20);

    progress.setBackground(new java.awt.Color(255, 255, 255));
    progress.setText("Progress");
    jPanel1.add(progress);
    progress.setBounds(5, 35, 100, 20);

    priority.setBackground(new java.awt.Color(255, 255, 255));
    priority.setText("Priority");
    jPanel1.add(priority);
    priority.setBounds(5, 65, 100, 20);

    start.setBackground(new java.awt.Color(255, 255, 255));
    start.setText("Start Date");
    jPanel1.add(start);
    start.setBounds(5, 95, 100, 20);

    due.setBackground(new java.awt.Color(255, 255, 255));
    due.setText("Due Date");
    due.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        dueActionPerformed(evt);
      }
    });
    jPanel1.add(due);
    due.setBounds(5, 125, 100, 20);

    post.setBackground(new java.awt.Color(255, 255, 255));
    post.setText("Posted By");
    jPanel1.add(post);
    post.setBounds(5, 155, 100, 20);

    project.setBackground(new java.awt.Color(255, 255, 255));
    project.setText("Project");
    jPanel1.add(project);
    project.setBounds(5, 185, 100, 20);

    Postedfor.setBackground(new java.awt.Color(255, 255, 255));
    // This Assigned To box carries field code 8 in the window listener.
    Postedfor.setText("Assigned To");
    jPanel1.add(Postedfor);
    Postedfor.setBounds(5, 215, 100, 20);

    getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

    pack();
  }// </editor-fold>//GEN-END:initComponents

    private void dueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dueActionPerformed
    }//GEN-LAST:event_dueActionPerformed

  // Variables declaration//GEN-BEGIN:variables
  private javax.swing.JCheckBox Postedfor;
  private javax.swing.JCheckBox due;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JCheckBox post;
  private javax.swing.JCheckBox priority;
  private javax.swing.JCheckBox progress;
  private javax.swing.JCheckBox project;
  private javax.swing.JCheckBox start;
  private javax.swing.JCheckBox status;
  // End of variables declaration//GEN-END:variables

}
