/*
 * Shows tasks received as JSON messages in a Swing table, with a collapsible description and
 * report area beneath it. Each message is parsed into TaskProperties, cached in hmap by task key
 * and collected in tlist; getVector turns each task into a row for dm, and the list is also
 * published as GlobalFields.tasklist, which the date sorts reorder and rebuild rows from. The
 * constructor fixes the columns from whichever keys 0 to 8 AdminMain.beanobj.getList holds, and
 * the field vector records them so rows carry matching cells. Progress and Priority are sorted by
 * reordering the model's row vectors, Start Date and Due Date by sorting the task list, and other
 * columns by the table's row sorter, with per-column direction state kept in AdminMain.screenobj.
 * Clicks, keys and hovers send JSON requests with numeric Id fields through AdminMain.con and open
 * AddTask editors in task tabs.
 */
package Task.TaskListing;

import AdminTool.AddTask;
import AdminTool.AdminMain;
import TaskManage.TaskProperties;

import Datastore.GlobalFields;

import LookandFeel.ScrollLookandFeel;

import ManageUser.TransparentHeader;

import Popup.TreePopup;

import Task.TaskListForm;
import Task.TaskName;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultRowSorter;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import selraNia.UserPanel;

/**
 * Laid out with BorderLayout: pnltable, holding the scrolled table and the loading strip, fills
 * the center, and pnldes, holding td, sits to the south. Much state is public and many handlers
 * read it back through AdminMain.screenobj.tlist, so they act on whichever instance is stored
 * there.
 */
public class TaskList extends JPanel {
/**
 * Last message given to setJSON; setTask and setAllTask take their own obj parameter, which
 * shadows this field.
 */
protected JSONObject obj;
/**
 * Gradient end colours for paintComponent; the constructor gives both the same value, so the fill
 * is flat.
 */
private Color c1,c2;
private JPanel pnlarrow;
/**
 * Holds loadingPane. showLoading places it in the center of pnltable in place of the table;
 * setTask and setAllTask move it into pnlsouth as a thin strip under the table while more messages
 * of a load are expected.
 */
private JPanel loading;
/**
 * Tasks of the load in progress. It is handed to GlobalFields.tasklist by reference, so later date
 * sorts of that list reorder this one too.
 */
protected java.util.List tlist;
/**
 * Filled only by setAllTask: task key (STaskId) to the task's UserId.
 */
private HashMap userids;
public JPanel pnldes;
public boolean shiftIsDown;
public JPanel pnltable = new JPanel(new BorderLayout());
/**
 * refresh picks the text showLoading puts on the indicator; hide makes ShowTask ask for a
 * description instead of opening a task tab.
 */
public boolean hide = false,select = true,refresh = false;
public TableColumnModel tcm;
public DefaultTableModel dm;
/**
 * hmap maps the Integer task key from the message to its TaskProperties and is where detail views,
 * notes and reports look tasks up; lmap keeps tasks opened through ShowTaskDetails.
 */
public HashMap hmap,lmap;
public String userid;
public Taskdes td;
/**
 * Header text of the column every load re-sorts by. getColumnIndex throws IllegalArgumentException
 * when no column has this identifier, so it must name a column present in headerStr.
 */
public String sortcol="Start Date";
public boolean sorttog = true;
/**
 * Zero-based cell position of Progress in a row vector, or -1 when that column is absent;
 * getVector recomputes it for every row.
 */
public int progressindex;
/**
 * Table row whose status was last requested on hover, so moving within the same row sends nothing
 * more; -1 lets the next hover send again.
 */
private int row3;
/**
 * headerStr holds column titles in ascending key order and field the matching keys 0 to 8;
 * getVector tests field to decide which cells a row gets, so both must list the same columns in
 * the same order.
 */
public Vector headerStr,field;
    /**
     * The AddTask currently shown in AdminMain.screenobj.pnltaskinf for an opened task tab.
     */
    public AddTask Task_2;
    /**
     * pnlsouth is the strip added under the table during multi-message loads; pnleast and pnlwest
     * are its 3-pixel side spacers.
     */
    public JPanel pnlsouth;
    public JPanel pnleast;
    public JPanel pnlwest;
    private javax.swing.JLabel loadingPane;
    public JScrollPane jScrollPane1;
    public javax.swing.JTable jTable1;
	/**
	 * Builds the loading indicator, derives the column set, creates the table and then collapses
	 * the description area. Any exception is only printed, which can leave later steps undone.
	 */
	public TaskList() {
            try {
            loading = new JPanel(new BorderLayout());
            pnlsouth = new JPanel(new BorderLayout());
            pnleast = new JPanel(new BorderLayout());
            pnlwest = new JPanel(new BorderLayout());
            pnleast.setPreferredSize(new Dimension(3,3));
            pnlwest.setPreferredSize(new Dimension(3,3));
            this.loadingPane= new JLabel();
            ImageIcon loadingimg=new ImageIcon(this.getClass().getResource("/Image/ajax-loader.gif"));
            loadingPane.setIcon(loadingimg);
            loadingPane.setText("Loading...");
            loadingPane.setOpaque(true);
            loadingPane.setBackground(Color.WHITE);
            loadingPane.setHorizontalAlignment(SwingConstants.CENTER);
            loading.add(loadingPane,"Center");
            loading.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, new Color(131,132,132)));
            headerStr = new Vector(1);
            lmap = new HashMap();
            hmap = new HashMap();
            field = new Vector();
            // Stays -1 unless key 2, the Progress column, is among the configured columns.
            progressindex = -1;
            // getList keys are Integer column keys (they are cast below) and its values are the
            // preferred widths read again in initComponents. Copying into a TreeMap visits the
            // keys in ascending order, so column order never depends on HashMap iteration; the
            // String generic on sortedMap is not enforced at runtime. Example: keys {4, 0, 2} give
            // headers Title, Progress, Start Date and field [0, 2, 4].
            HashMap map = AdminMain.beanobj.getList();
            Map<String, String> sortedMap = new TreeMap<String, String>( map);
                    for (Iterator it = sortedMap.keySet().iterator(); it.hasNext();) {
                    Integer key = (Integer) it.next();
                    // Keys outside 0 to 8 add no column.
                    switch(key){
                        case 0:headerStr.add("Title");field.add(0);break;
                        case 1:headerStr.add("Status");field.add(1);break;
                        case 2:progressindex = 2;headerStr.add("Progress");field.add(2);break;
                        case 3:headerStr.add("Priority");field.add(3);break;
                        case 4:headerStr.add("Start Date");field.add(4);break;
                        case 5:headerStr.add("Due Date");field.add(5);break;
                        case 6:headerStr.add("Posted By");field.add(6);break;
                        case 7:headerStr.add("Project");field.add(7);break;
                        case 8:headerStr.add("Assigned To");field.add(8);break;
                    }
                }
            
		// Must run after headerStr is filled, since the table model and column widths are built
		// from it.
		initComponents();
		c1 = new Color(249,249,249);
		c2 = new Color(249,249,249);
		setVisible(true);
		setOpaque(false);
                // Starting state for the description area: pnldes is 10 pixels tall and td's name,
                // slide, center and line parts are hidden. The table's click handler treats a
                // pnldes height of 10 or 12 as this collapsed state.
                td.pnlnext.setPreferredSize(new Dimension(20,0));
                add(pnltable,BorderLayout.CENTER);
                add(pnldes, BorderLayout.SOUTH);
                td.lblarrow.setIcon(null);
                td.lblarrow.setToolTipText("Show");
                td.lbltaskname.setVisible(false);
                td.pnlslide.setVisible(false);
                td.pnlcenter.setVisible(false);
                td.setPreferredSize(new Dimension(20,65));
                pnldes.setPreferredSize(new Dimension(10,10));
                td.pnltop.setPreferredSize(new Dimension(10,0));
                td.pnlsouth.setPreferredSize(new Dimension(24,3));
                td.lblrightarc.setPreferredSize(new Dimension(9,9));
                td.lblrightarc.setIcon(new ImageIcon(this.getClass().getResource("/Image/bot_right.png")));
                td.pnlline.setVisible(false);
            } catch (Exception e){
                System.out.println(e);
            }
		
	}
        /**
         * Replaces the table with the loading indicator before a new request. pnlsouth is inside
         * pnltable only between the first and last message of a load, so finding it there means a
         * load is still running, and a message with Id 86 is sent first. Errors are ignored.
         */
        public void showLoading(){
            try {
                boolean stop = false;
                Component[] component = pnltable.getComponents();
                for(Component components : component){
                    if(components.equals(pnlsouth)){
                        stop = true;
                    }
                }
                if(stop){
                    JSONObject obj = new JSONObject();
                    obj.put("Id", 86);
                    AdminMain.con.send(obj.toJSONString());
                }
                // Both the table and the strip are removed, so loading ends up alone in the center
                // of pnltable until setTask or setAllTask puts the table back.
                jScrollPane1.setVisible(false);
                loading.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, new Color(131,132,132)));
                pnltable.remove(jScrollPane1);
                pnltable.remove(pnlsouth);
                AdminMain.screenobj.toolbar.setRefreshIcon(true);
                if(refresh){
                loadingPane.setText("Auto Refreshing...");
                }else{
                loadingPane.setText("Loading...");
                }
                pnltable.add(loading, BorderLayout.CENTER);
                loading.setVisible(true);
            } catch (Exception e) {
            }
        }
        /**
         * Fills the whole panel with the c1 to c2 gradient, anti-aliased, then paints the children
         * over it; errors are swallowed so a painting failure does not propagate.
         */
        @Override
	protected void paintComponent(Graphics g) {
			try {
			    super.paintComponent(g);
			    int w = getWidth();
			    int h = getHeight();
			    Graphics2D g2 = (Graphics2D)g;
			    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
			    g2.setPaint(new GradientPaint(w / 2, 0,c1, w, h, c2));
			    g2.fillRect(0,0,w,h);
			    paintChildren(g2);
			} catch (Exception e) {
		}
	    }
        /**
         * Renames a project, compared case-insensitively, both in every cached task and in the
         * visible Project cells; row order is kept. JTable.setValueAt writes straight into the
         * model, so the non-editable override does not block it. A task or cell with a null
         * project throws NullPointerException out of this method.
         */
        public void setProject(String oldProject,String newProject){
            for(Object o : hmap.values())
                if(((TaskProperties)o).ProjectGroup.equalsIgnoreCase(oldProject))
                    ((TaskProperties)o).ProjectGroup = newProject;
            // Key 7 is the Project column; without it there are no cells to update.
            if(field.contains(7)){
                int count = dm.getRowCount();
                for(int i=0;i<count;i++){
                 // View index of the column, matching the view coordinates getValueAt and
                 // setValueAt take.
                 int index =jTable1.getColumnModel().getColumnIndex("Project");
                 String existProject = (String)jTable1.getValueAt(i, index);
                 if(existProject.equalsIgnoreCase(oldProject)){
                     jTable1.setValueAt(newProject, i, index);
                 }       
                }
            }
        }
        /**
         * Stores the message and takes the user id from its U entry, which json-simple parses as a
         * Long. Without U, String.valueOf yields the text "null", userid takes that value and
         * parseInt throws NumberFormatException before user_id changes.
         */
        public void setJSON(JSONObject obj) {
            this.obj = obj;
            Long l = (Long) obj.get("U");
            userid = String.valueOf(l);
            AdminMain.screenobj.user_id = Integer.parseInt(userid);
	}
        /**
         * Reapplies a sort after rows were rebuilt; iColumnIndex is a view column index. Progress
         * and Priority reorder dm's data vector in place, Start Date and Due Date sort
         * GlobalFields.tasklist and regenerate every row, other columns use the row sorter. For
         * the first four, screenobj's progressd, prid, sdp and ddp hold what the last header click
         * chose: states 1 and 2 each replay that click's direction, and state 0, set when another
         * column was clicked, is raised to 1 but sorted like state 2.
         */
        public void sortTableonColumnIndex(int iColumnIndex,boolean bIsAsc) {
                try{
                    // The row sorter is switched off during manual sorts so the view shows the
                    // model order directly; switching auto-creation back on installs a fresh
                    // sorter with no sort keys, so the order just produced stays visible.
                    jTable1.setAutoCreateRowSorter(false);
                    if(jTable1.getColumnModel().getColumn(iColumnIndex).getHeaderValue().equals("Progress")){
                        jTable1.setAutoCreateRowSorter(false);
                        java.util.Vector data = dm.getDataVector();
                         if(AdminMain.screenobj.progressd == 1){
                             Collections.sort(data, new ColumnSorter(iColumnIndex, true));
                         }else{
                             if(AdminMain.screenobj.progressd == 0){
                                AdminMain.screenobj.progressd = 1;
                             }
                             Collections.sort(data, new ColumnSorter(iColumnIndex, false));
                         }
                        dm.fireTableDataChanged();
                        jTable1.setAutoCreateRowSorter(true); 
                    }else if(jTable1.getColumnModel().getColumn(iColumnIndex).getHeaderValue().equals("Priority")){
                        jTable1.setAutoCreateRowSorter(false);
                        java.util.Vector data = dm.getDataVector();
                        if(AdminMain.screenobj.prid == 1){
                            Collections.sort(data, new prioritySorter(iColumnIndex, false));
                        }else{
                            if(AdminMain.screenobj.prid == 0){
                               AdminMain.screenobj.prid = 1;
                            }
                            Collections.sort(data, new prioritySorter(iColumnIndex, true));
                        }
                        dm.fireTableDataChanged();
                        jTable1.setAutoCreateRowSorter(true); 
                    }else if(jTable1.getColumnModel().getColumn(iColumnIndex).getHeaderValue().equals("Start Date")){
                        // Both date branches empty the model and rebuild one row per task with
                        // getVector in the newly sorted order, so rows come from
                        // GlobalFields.tasklist and not from the previous table contents.
                        jTable1.setAutoCreateRowSorter(false);
                        if(AdminMain.screenobj.sdp == 1){
                            dm.getDataVector().removeAllElements();
                            dm.fireTableDataChanged();
                          Collections.sort(GlobalFields.tasklist, new TaskSortpriority(true));
                        Iterator iterate = GlobalFields.tasklist.iterator();
                        while(iterate.hasNext()){
                           TaskProperties tp = (TaskProperties)iterate.next();
                           int key = tp.STaskId;
                           Vector v = getVector(tp, String.valueOf(key));
                            dm.insertRow(dm.getRowCount(), v);
                            dm.fireTableDataChanged();
                        }
                        }else{
                            if(AdminMain.screenobj.sdp == 0){
                                AdminMain.screenobj.sdp = 1;
                            }
                            dm.getDataVector().removeAllElements();
                            dm.fireTableDataChanged();
                          Collections.sort(GlobalFields.tasklist, new TaskSortpriority(false));
                        Iterator iterate = GlobalFields.tasklist.iterator();
                        while(iterate.hasNext()){
                           TaskProperties tp = (TaskProperties)iterate.next();
                           int key = tp.STaskId;
                           Vector v = getVector(tp, String.valueOf(key));
                            dm.insertRow(dm.getRowCount(), v);
                            dm.fireTableDataChanged();
                        }
                        }
                        jTable1.setAutoCreateRowSorter(true); 
                    }else if(jTable1.getColumnModel().getColumn(iColumnIndex).getHeaderValue().equals("Due Date")){
                        jTable1.setAutoCreateRowSorter(false);
                        if(AdminMain.screenobj.ddp == 1){
                            dm.getDataVector().removeAllElements();
                            dm.fireTableDataChanged();
                              Collections.sort(GlobalFields.tasklist, new TaskSortduedate(true));
                        Iterator iterate = GlobalFields.tasklist.iterator();
                        while(iterate.hasNext()){
                          TaskProperties tp = (TaskProperties)iterate.next();
                           int key = tp.STaskId;
                           Vector v = getVector(tp, String.valueOf(key));
                            dm.insertRow(dm.getRowCount(), v);
                            dm.fireTableDataChanged();
                        }
                        }else{
                            if(AdminMain.screenobj.ddp == 0){
                                AdminMain.screenobj.ddp = 1;
                            }
                            dm.getDataVector().removeAllElements();
                            dm.fireTableDataChanged();
                              Collections.sort(GlobalFields.tasklist, new TaskSortduedate(false));
                        Iterator iterate = GlobalFields.tasklist.iterator();
                        while(iterate.hasNext()){
                           TaskProperties tp = (TaskProperties)iterate.next();
                           int key = tp.STaskId;
                           Vector v = getVector(tp, String.valueOf(key));
                            dm.insertRow(dm.getRowCount(), v);
                            dm.fireTableDataChanged();
                        }
                        }
                        jTable1.setAutoCreateRowSorter(true); 
                    }else {
                        // Any other column: bIsAsc true adds a DESCENDING key and false an
                        // ASCENDING one on the freshly created sorter.
                        jTable1.setAutoCreateRowSorter(true); 
	            DefaultRowSorter sorter = ((DefaultRowSorter)jTable1.getRowSorter());
                    java.util.List<RowSorter.SortKey> sortKeys
                        = new ArrayList<RowSorter.SortKey>();
                    if (bIsAsc){
	                sortKeys.add(new RowSorter.SortKey(iColumnIndex, SortOrder.DESCENDING));
                    }else{
                      sortKeys.add(new RowSorter.SortKey(iColumnIndex, SortOrder.ASCENDING));
                    }
	            sorter.setSortKeys(sortKeys);
                }
                // Reinstalls the table's UI delegate so the new order is repainted.
                jTable1.updateUI();
                }catch(Exception e){ 
                // Exceptions, for example from a failed header lookup, are printed and the table
                // keeps whatever rows it has at that point.
                e.printStackTrace();
	     System.out.println(e);
                }
        }
        /**
         * Loads one message of a task listing on the event thread. Entries other than Id, U and N
         * are keyed by task key and hold a JSONArray of task fields. N marks the message's place
         * in a load: N or C starts over, E or C ends it, anything else only adds tasks. The table
         * is emptied on every message and refilled from the whole tlist, so rows build up across
         * messages until the next start. project decides whether the tasks also go to
         * screenobj.prlist or to GlobalFields.plist.
         */
        public void setTask(final boolean project, final JSONObject obj) {
             EventQueue.invokeLater(new Runnable() {

                public void run() {
                    String s1 = "";
                jTable1.setAutoCreateRowSorter(false);
                dm.getDataVector().removeAllElements();
                dm.fireTableDataChanged();
            // Read outside the try, but a missing N leaves s1 null and the equalsIgnoreCase below
            // throws inside it, so neither layout block runs and the tasks are still parsed.
            s1 = (String) obj.get("N");
                try {
            if (s1.equalsIgnoreCase("N") || s1.equalsIgnoreCase("C")) {
                // A new load drops cached tasks and the description. tlist is only created here,
                // so a load whose first message lacks N or C fails at tlist.add and the outer
                // catch drops that message.
                hmap.clear();
                clearTaskdes();
                if(tlist == null){
                tlist = new ArrayList();
                }else{
                tlist.clear();
                }
            // Shows the table again with loading as a 24-pixel strip in pnlsouth below it while
            // further messages are expected.
            jScrollPane1.setVisible(true);
            pnltable.remove(loading);
            pnlsouth.add(pnleast,BorderLayout.EAST);
            pnlsouth.add(pnlwest,BorderLayout.WEST);
            pnltable.add(pnlsouth,BorderLayout.SOUTH);
            pnlsouth.add(loading, BorderLayout.CENTER);
            pnlsouth.setPreferredSize(new Dimension(24,24));
            loading.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(131,132,132)));
            pnltable.add(jScrollPane1,BorderLayout.CENTER);
            }
            
            // On the last message the strip is removed and the toolbar refresh icon turned off; C
            // runs both the start and the end steps in one message, leaving no strip.
            if (s1.equalsIgnoreCase("E") || s1.equalsIgnoreCase("C")) {
            loading.setVisible(false);
            AdminMain.screenobj.toolbar.setRefreshIcon(false);
            pnlsouth.setPreferredSize(new Dimension(24,0));
            pnltable.remove(pnlsouth);
            pnltable.add(jScrollPane1,BorderLayout.CENTER);
            pnltable.revalidate();
            }
            } catch (Exception e) {
            }

                try {
                    for (Iterator<String> it = obj.keySet().iterator(); it.hasNext();) {
                    TaskProperties tp = null;
                    String key = it.next();
                    // Control entries carry no task.
                    if (key.equalsIgnoreCase("Id")||key.equalsIgnoreCase("U")||key.equalsIgnoreCase("N")){
                    }else{
                        // A key already in hmap is skipped, so within one load the first copy of a
                        // task wins and later copies are neither parsed nor listed twice. A key
                        // that is not an integer throws NumberFormatException and the outer catch
                        // ends the loop.
                        tp  =  (TaskProperties) hmap.get(Integer.parseInt(key));
                        if (tp == null) {
                        tp  =  new TaskProperties();
                            // Array positions: 0 title, 1 description, 2 start, 3 due and 4
                            // completed times as millisecond strings, 5 priority, 6 progress, 7
                            // type, 8 status, 9 Posted By value, 10 group id, 11 project, 12 and
                            // 13 Booleans, 14 user id, 15 author id, 16 task id, 18 sync value, 19
                            // last update time, 20 status report, 21 repeat, 22 the value shown
                            // under Assigned To, 23 optional sort order; 17 is not read.
                            JSONArray array  =  (JSONArray)obj.get(key);
                            tp.Title  =  (String)array.get(0);
                            tp.Description  =  (String)array.get(1);
                            GregorianCalendar start = new GregorianCalendar();
                            // A null start time stores null; text that is not a number throws
                            // inside this try and leaves startdate unset, so one bad date does not
                            // drop the task.
                            try{
                            String sdate = (String) array.get(2);
                            GregorianCalendar dstart = new GregorianCalendar();
                            if (sdate == null) {
                                 tp.startdate = null;
                            } else {
                                dstart.setTimeInMillis(Long.parseLong(sdate));
                                tp.startdate = dstart;
                            }
                            }catch(Exception e){
                            }
                            try{
                             String ddate = (String) array.get(3);
                            GregorianCalendar due = new GregorianCalendar();
                            if (ddate == null) {
                                tp.duedate = null;
                            } else {
                                due.setTimeInMillis(Long.parseLong(ddate));
                                tp.duedate = due;
                            }
                            }catch(Exception e){}
                           // Unlike start and due, a null completion time leaves Completedate
                           // untouched rather than setting it to null.
                           try{ 
                            String cdate = (String) array.get(4);
                            GregorianCalendar com = new GregorianCalendar();
                            if (cdate != null) {
                                com.setTimeInMillis(Long.parseLong(cdate));
                                tp.Completedate = com;
                            } 
                           }catch(Exception e){
                           e.printStackTrace();
                           }
                            // String.valueOf keeps numbers as text, for example a Long 2 becomes
                            // "2"; a missing entry becomes the text "null", which the comparators'
                            // parseInt later rejects.
                            tp.Priority  =  String.valueOf(array.get(5));
                            tp.progress  =  String.valueOf(array.get(6));
                            tp.TaskType  =  (String)array.get(7);
                            tp.Status  =  (String)array.get(8);
                            tp.Postedby  =  (String)array.get(9);
                            // Numeric entries are cast to Long because json-simple parses integers
                            // that way; a missing one throws NullPointerException, and the outer
                            // catch drops this task and every key not yet read.
                            Long l = (Long)array.get(10);
                            tp.groupId  =  l.intValue();
                            tp.ProjectGroup  =  (String)array.get(11);
                            tp.EditableNotes = (Boolean)array.get(12);
                            tp.EditableTime  =  (Boolean)array.get(13);
                            l  =  (Long)array.get(14);
                            tp.UserId  =  l.intValue();
                            l  =  (Long)array.get(15);
                            tp.AuthorId  =  l.intValue();
                            l  =  (Long)array.get(16);
                            tp.TaskId  =  l.intValue();
                            // STaskId comes from the message key, not from the array, and is the
                            // key used in hmap and in the Title cell.
                            tp.STaskId = Integer.parseInt(key);
                            tp.Synchronize = (String)array.get(18);
                            // Parsed without its own try, unlike the earlier dates, so a missing
                            // or non-numeric last update ends the loop through the outer catch.
                            String _date = (String)array.get(19);
                          start.setTimeInMillis(Long.parseLong(_date));
                          tp.LastUpdated = start;
                          tp.StatusReport = (String)array.get(20);
                          tp.Repeat = (String)array.get(21);
                          tp.postedfor = (String)array.get(22);
                          // Position 23 may be absent; sortorder then keeps the value a new
                          // TaskProperties starts with, and TaskSortorder compares that.
                          try{
                            l = (Long)array.get(23);
                              tp.sortorder = l.intValue();
                          }catch(Exception e){}
                          hmap.put(new Integer(key),tp);
                          tlist.add(tp);
                        }
                    } 
                    }
                    // Project listings copy the tasks into screenobj.prlist and refresh the side
                    // panels; other listings only update GlobalFields.plist.
                    if (project) {
                        AdminMain.screenobj.prlist.clear();
                        AdminMain.screenobj.prlist.addAll(tlist);
                        AdminMain.screenobj.selraNia.updateUI();
                        AdminMain.screenobj.selraNia.treeView.updateUI();
                        AdminMain.screenobj.selraNia.projectView.updateUI();
                        AdminMain.screenobj.accordionPanel.updateUI();
                        AdminMain.screenobj.pnllist.updateUI();
                        AdminMain.screenobj.pnlleft.updateUI();
                     } else {
                        GlobalFields.plist.clear();
                        GlobalFields.plist.addAll(tlist);
                    }
                    // Sorts tlist by sortorder and appends a row per task; the model was emptied
                    // at the top of run, so this rebuilds the full table. GlobalFields.tasklist
                    // then points at the same list, which the date sorts reorder.
                    sortprioritytask(tlist);
                     GlobalFields.tasklist = tlist;
                // Reapplies the user's chosen column and direction over the sortorder order.
                sortTableonColumnIndex(jTable1.getTableHeader().getColumnModel().getColumnIndex(sortcol),AdminMain.screenobj.sortasc);
                    try {
                    // Restores the row selected before the reload; an index out of range throws
                    // IllegalArgumentException, which is ignored.
                    jTable1.setRowSelectionInterval(AdminMain.screenobj.selectedRow, AdminMain.screenobj.selectedRow);
                    } catch (Exception e) {
                }
                    dm.fireTableDataChanged();
                } catch (Exception e) {
                }
                }
            });
        }
        /**
         * Same message flow as setTask, with these differences: a start creates new hmap, tlist
         * and userids objects instead of clearing them, so anything still holding the old ones
         * keeps them; a null status becomes "A"; sort order is not read and a bad last update
         * fails alone; rows are ordered by start date rather than sortorder; prlist and plist are
         * not touched. The parsing loop is outside any try, so an exception there leaves run.
         */
        public void setAllTask(final JSONObject obj) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                String s1 = "";
                jTable1.setAutoCreateRowSorter(false);
                dm.getDataVector().removeAllElements();
                dm.fireTableDataChanged();
            s1 = (String) obj.get("N");
                try {
            if (s1.equalsIgnoreCase("N") || s1.equalsIgnoreCase("C")) {
                hmap = new HashMap();
                clearTaskdes();
                tlist = new ArrayList();
            userids = new HashMap(obj.size()-1);
            jScrollPane1.setVisible(true);
            pnlsouth.add(pnleast,BorderLayout.EAST);
            pnlsouth.add(pnlwest,BorderLayout.WEST);
            pnltable.add(pnlsouth,BorderLayout.SOUTH);
            pnlsouth.add(loading, BorderLayout.CENTER);
            pnlsouth.setPreferredSize(new Dimension(24,24));
            loading.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(131,132,132)));
            pnltable.add(jScrollPane1,BorderLayout.CENTER);
            }
            if (s1.equalsIgnoreCase("E") || s1.equalsIgnoreCase("C")) {
            loading.setVisible(false);
            AdminMain.screenobj.toolbar.setRefreshIcon(false);
            pnlsouth.setPreferredSize(new Dimension(24,0));
            pnltable.remove(pnlsouth);
            pnltable.add(jScrollPane1,BorderLayout.CENTER);
            pnltable.revalidate();
            }
                } catch (Exception e) {
                }
            for (Iterator<String> it = obj.keySet().iterator(); it.hasNext();) {
                    TaskProperties tp = null;
                    String key = it.next();
                    if (key.equalsIgnoreCase("Id")||key.equalsIgnoreCase("U")||key.equalsIgnoreCase("N")){
                    }else{
                    tp  =  (TaskProperties) hmap.get(Integer.parseInt(key));
                    if (tp == null) {
                    tp  =  new TaskProperties();
                    JSONArray array  =  (JSONArray)obj.get(key);
                    tp.Title  =  (String)array.get(0);
                    tp.Description  =  (String)array.get(1);
                    GregorianCalendar start = new GregorianCalendar();
                    try{
                    String sdate = (String) array.get(2);
                    GregorianCalendar dstart = new GregorianCalendar();
                    if (sdate == null) {
                    tp.startdate = null;
                    } else {
                    dstart.setTimeInMillis(Long.parseLong(sdate));
                    tp.startdate = dstart;
                    }
                    }catch(Exception e){
                    }
                    try{
                    String ddate = (String) array.get(3);
                    GregorianCalendar due = new GregorianCalendar();
                    if (ddate == null) {
                    tp.duedate = null;
                    } else {
                    due.setTimeInMillis(Long.parseLong(ddate));
                    tp.duedate = due;
                    }
                    }catch(Exception e){}
                    try{ 
                    String cdate = (String) array.get(4);
                    GregorianCalendar com = new GregorianCalendar();
                    if (cdate != null) {
                    com.setTimeInMillis(Long.parseLong(cdate));
                    tp.Completedate = com;
                    } 
                    }catch(Exception e){
                    e.printStackTrace();
                    }
                    tp.Priority  =  String.valueOf(array.get(5));
                    tp.progress  =  String.valueOf(array.get(6));
                    tp.TaskType  =  (String)array.get(7);
                    tp.Status  =  (String)array.get(8);
                    // Only here is a missing status replaced by "A"; setTask keeps null, which
                    // getVector shows as a blank status.
                    if (tp.Status == null) {
                    tp.Status = "A";
                    }
                    tp.Postedby  =  (String)array.get(9);
                    Long l = (Long)array.get(10);
                    tp.groupId  =  l.intValue();
                    tp.ProjectGroup  =  (String)array.get(11);
                    tp.EditableNotes = (Boolean)array.get(12);
                    tp.EditableTime  =  (Boolean)array.get(13);
                    l  =  (Long)array.get(14);
                    tp.UserId  =  l.intValue();
                    l  =  (Long)array.get(15);
                    tp.AuthorId  =  l.intValue();
                    l  =  (Long)array.get(16);
                    tp.TaskId  =  l.intValue();
                    tp.STaskId = Integer.parseInt(key);
                    tp.Synchronize = (String)array.get(18);
                    
				String _date = (String)array.get(19);
				// A bad last update time only leaves LastUpdated unset instead of ending the loop.
				try{
				start.setTimeInMillis(Long.parseLong(_date));
				tp.LastUpdated = start;
				}catch(Exception e){}
                          tp.StatusReport = (String)array.get(20);
                          tp.Repeat = (String)array.get(21);
                          tp.postedfor = (String)array.get(22);
                        hmap.put(new Integer(key),tp);
                        // tlist and userids are only created by a start message; without one, this
                        // catch swallows the failure and the task stays only in hmap.
                        try{
                        tlist.add(tp);
                          userids.put(tp.STaskId, tp.UserId);
                        }catch(Exception e){}
                        }
                        } 
                    }
               // Orders by start date, earliest first with ties broken on priority and title, and
               // appends rows; GlobalFields.tasklist then shares this list.
               sortpriorityalltask(tlist);
                GlobalFields.tasklist = tlist;
                sortTableonColumnIndex(jTable1.getTableHeader().getColumnModel().getColumnIndex(sortcol),AdminMain.screenobj.sortasc);
                try {
                    jTable1.setRowSelectionInterval(AdminMain.screenobj.selectedRow, AdminMain.screenobj.selectedRow);
                    } catch (Exception e) {
                }
                try{
                AdminMain.screenobj.selraNia.updateUI();
                AdminMain.screenobj.pnlleft.updateUI();
                }catch(Exception e){}
            }

            });
        }
        /**
         * Rebuilds the table from the tasks cached in AdminMain.screenobj.tlist.hmap without a
         * server message. A new list is collected in the map's iteration order, sorted by
         * sortorder into rows, published as GlobalFields.tasklist and then re-sorted by sortcol.
         */
        public void reloadtasktable(){
           java.util.List ttlist = new ArrayList();
          dm.getDataVector().removeAllElements();
          dm.fireTableDataChanged();
          for (Iterator it = AdminMain.screenobj.tlist.hmap.keySet().iterator(); it.hasNext();){
              Integer key = (Integer) it.next();
              TaskProperties tp = (TaskProperties) AdminMain.screenobj.tlist.hmap.get(key);
               ttlist.add(tp);
          }
          sortprioritytask(ttlist);
          GlobalFields.tasklist = ttlist;
          sortTableonColumnIndex(jTable1.getTableHeader().getColumnModel().getColumnIndex(sortcol),AdminMain.screenobj.sortasc);
        }
	/**
	 * Turns one task into a row whose cells follow headerStr, since field is checked for keys 0 to
	 * 8 in the same ascending order the constructor added them. Cells are: Title as
	 * title^key^status, a status label, progress as progress^overdue^status, the priority word,
	 * formatted start and due times, poster, project and the Assigned To value.
	 */
	public Vector getVector(TaskProperties tp,String key){
             java.util.Vector v = new java.util.Vector();
             // Counted up once per cell up to Progress: with Title, Status and Progress present it
             // ends at 2, with only Progress at 0, and it returns to -1 when Progress is absent.
             progressindex = -1;
             if(field.contains(0)){
                progressindex++;
                // A blank or missing status is written as a space so the cell keeps three
                // ^-separated tokens: "Fix^12^ " splits into three while "Fix^12^" gives two.
                // Readers of this cell take the key only when there are exactly three, so a title
                // containing ^ also yields no key.
                if(tp.Status == null){
                     v.add(tp.Title+"^"+key+"^"+" ");
                }else{
                 if(tp.Status.equals("")){
                     v.add(tp.Title+"^"+key+"^"+" ");
                 }else{
                v.add(tp.Title+"^"+key+"^"+tp.Status);
                 }
                }
             }
             if(field.contains(1)){
                 progressindex++;
                    // "..." marks an unknown status; hovering over such a cell sends a request for
                    // it.
                    if(tp.Status == null){
                 v.add("...");
                }else{
                if(tp.Status.equals("")){
                 v.add("...");
                }else{
                v.add(AdminMain.screenobj.getstatus(tp.Status));
                }
                }
             }
             if(field.contains(2)){
                 progressindex++;
                 // Overdue flag is ^1 once the due time has passed, else ^0; now is truncated to
                 // the minute before comparing.
                 String overdue = "^0";
                if(tp.duedate != null){
                    GregorianCalendar gc = new GregorianCalendar();
                    gc.set(Calendar.SECOND, 0);
                    gc.set(Calendar.MILLISECOND, 0);
                    String hour = new SimpleDateFormat("hh").format(tp.duedate.getTime());
                    String am = new SimpleDateFormat("a").format(tp.duedate.getTime());
                    String min = new SimpleDateFormat("mm").format(tp.duedate.getTime());
                    GregorianCalendar due = (GregorianCalendar)tp.duedate.clone();
                    // A due time of exactly 12:00 AM or 12:00 PM is treated as a whole day: one
                    // day is added and the time set to AM, so due noon or midnight of day D
                    // becomes midnight at the start of day D+1 and the task turns overdue only
                    // after day D ends.
                    if ((hour.equals("12")&&min.equals("00")&&am.equals("PM"))||(hour.equals("12")&&min.equals("00")&&am.equals("AM"))) {
                        due.add(GregorianCalendar.DATE, 1);
                        due.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
                    }
                     if(due.before(gc)){
                       overdue = "^1";
                   } 
                }
                // Example: progress "40", overdue, status A gives "40^1^A"; a null status leaves a
                // space as the last token.
                if(tp.Status == null){
                 v.add(tp.progress+overdue+"^"+" ");
                }else{
                v.add(tp.progress+overdue+"^"+tp.Status);
                } 
                        
             }else{
                 progressindex = -1;
             }
             if(field.contains(3)){
             // Calls getPriority through AdminMain.screenobj.tlist; priority text that is not a
             // number throws NumberFormatException out of getVector.
             v.add(AdminMain.screenobj.tlist.getPriority(tp.Priority));
             }
             if(field.contains(4)){
                 String _startdate="";
                 try{
                // A time of 12:00 on the 12-hour clock, noon or midnight, is shown with the
                // date-only pattern MMM dd , yyyy, otherwise with hh:mm a added. A null date makes
                // getTime throw inside the try and the cell stays empty.
                String hour = new java.text.SimpleDateFormat("hh").format(tp.startdate.getTime());
                String minute = Integer.toString(tp.startdate.get(GregorianCalendar.MINUTE)); 
                if(hour.equals("12")&&(minute.equals("0")||minute.equals("00"))){
                    _startdate = new java.text.SimpleDateFormat("MMM dd , yyyy").format(tp.startdate.getTime());
                }else{
                    _startdate = new java.text.SimpleDateFormat("MMM dd , yyyy hh:mm a").format(tp.startdate.getTime());
                } }catch(Exception e){
                 }
            v.add(_startdate);
             }
             // Same formatting rule as the start date.
             if(field.contains(5)){
                 String _duedate="";
                 try{
                String hour = new SimpleDateFormat("hh").format(tp.duedate.getTime());
                String minute = Integer.toString(tp.duedate.get(GregorianCalendar.MINUTE)); 
                if(hour.equals("12")&&(minute.equals("0")||minute.equals("00"))){
                    _duedate = new java.text.SimpleDateFormat("MMM dd , yyyy").format(tp.duedate.getTime());
                }else{
                    _duedate = new java.text.SimpleDateFormat("MMM dd , yyyy hh:mm a").format(tp.duedate.getTime());
                 }
                 }catch(Exception e){
                 }
            v.add(_duedate);
            }
             if(field.contains(6)){
                 v.add(tp.Postedby);
             }
             if(field.contains(7)){
                 v.add(tp.ProjectGroup);
             }
             if(field.contains(8)){
                 // The Assigned To column shows postedfor.
                 v.add(tp.postedfor);
             }
            return v;
       }
/**
 * Maps priority numbers 1 to 4 to Urgent, High, Medium and Low; any other number gives an empty
 * string and non-numeric text throws NumberFormatException.
 */
private String getPriority(String pri){
            int i = Integer.parseInt(pri);
	    String priority  =  "";
	    switch(i) {
		case 1:priority  =  "Urgent";break;
		case 2:priority  =  "High";break;
		case 3:priority  =  "Medium";break;
		case 4:priority  =  "Low";break;
	     }
		return priority;
	}
/**
 * Inverse of getPriority based on the first letter only; unknown letters count as 4, the same as
 * Low, and an empty string, which getPriority returns for unknown numbers, throws
 * StringIndexOutOfBoundsException.
 */
private int getpriorityno(String pri){
            char c = pri.charAt(0);
	    int priority = 4;
	    switch(c) {
		case 'U':priority  = 1;break;
		case 'H':priority = 2;break;
		case 'M':priority = 3;break;
		case 'L':priority = 4;break;
	     }
		return priority;
	}
	/**
	 * Creates td, the table over an empty model with headerStr columns, its listeners, renderers
	 * and widths, and assembles pnltable and pnldes. It reads headerStr and AdminMain.beanobj, so
	 * it must run after the constructor built the column list.
	 */
	private void initComponents() {
            td  =  new Taskdes();
            jScrollPane1 = new JScrollPane();
            setLayout(new BorderLayout());
            pnlarrow = new JPanel(new BorderLayout());
            pnldes = new JPanel(new BorderLayout());
            // Row count 0: rows are only added later through getVector callers.
            dm = new DefaultTableModel(headerStr, 0);
            jTable1 = new javax.swing.JTable(dm){
            // Cells are never edited in place; changes go through the model or setValueAt.
            @Override
                public boolean isCellEditable(int row, int column) {//Override from JTable
                    return false;}
                    };
           // tcm is taken before the call below, so it is set even when DropMode is unavailable
           // and NoClassDefFoundError is caught.
           try{
            tcm = jTable1.getColumnModel();
            jTable1.setDropMode(DropMode.USE_SELECTION);
           } catch (NoClassDefFoundError e) {}
            jTable1.setDragEnabled(false);
            jTable1.setForeground (Color.white);
            
            // Row clicks are handled on release, after the table's own press handling has updated
            // the selection.
            jTable1.addMouseListener(new MouseAdapter() {

                 @Override
                public void mouseReleased(MouseEvent me){
                JTable theList = (JTable) me.getSource();
                int[] scrow = theList.getSelectedRows();
                int row = theList.rowAtPoint(me.getPoint());

                        if((me.getModifiers() & InputEvent.BUTTON1_MASK) != 0){
                         // Double click with button 1 opens the selected tasks. With nothing
                         // selected it shows a New task form, created once and cached in
                         // GlobalFields.taskfrm under "New", then reused with its project list
                         // refreshed.
                         if(me.getClickCount() == 2 && !me.isConsumed()){ 
                             ShowTask();
                             int row1 = jTable1.getSelectedRow();
                             if (row1 == -1){
                            if(!GlobalFields.taskfrm.containsKey("New")){
                                 TaskListForm frm = new TaskListForm(null, "New", "", true);
                                 GlobalFields.taskfrm.put("New", frm);
                             }else{
                                 TaskListForm frm = (TaskListForm)GlobalFields.taskfrm.get("New");
                                 frm.Tasks.addprojects();
                                 frm.setVisible(true);
                             }
                            }
                             }else if(me.getClickCount() == 1 && !me.isConsumed()){
                                 // Single click: when pnldes has its collapsed height of 10 or 12
                                 // and a row is selected, td.resizePanel(false) is called. The
                                 // scroll position and selected row are saved in screenobj so a
                                 // reload can restore the selection, and the description is
                                 // refreshed while td's slide panel is showing.
                                 if((pnldes.getPreferredSize().height == 10 || pnldes.getPreferredSize().height == 12) && jTable1.getSelectedRow()!= -1){
                        td.resizePanel(false);
                    }
                                 AdminMain.screenobj.scrollValue = (short) jScrollPane1.getVerticalScrollBar().getValue();
                                 AdminMain.screenobj.selectedRow = (short) jTable1.getSelectedRow();
                                 if(AdminMain.screenobj.tlist.td.pnlslide.isVisible()){
                                showReportAndDescription();
                                }
                             }
                        }else if ((me.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                         if(me.getClickCount() == 1 && !me.isConsumed()){
                             AdminMain.screenobj.selectedRow = (short) jTable1.getSelectedRow();
                         }
                         // Right click: if the row under the pointer is not already selected it
                         // becomes the only selection, so the popup acts on the clicked row, while
                         // a multi-row selection containing it is kept.
                         boolean _flag = false;   
                         for(int i:scrow){
                             if(i == row){
                                 _flag = true;
                             }
                         }
                         if(!_flag  && row > -1){
                           jTable1.setRowSelectionInterval(row, row);
                         }
                         showPopup(me);
                     if(jTable1.getSelectedRow() != -1){
                       td.resizePanel(false);
                    }
                        }
            }
            @Override
           public void mouseDragged(MouseEvent me){
            }
           });
            
            // Right click on the scroll pane outside the table rows also opens the popup.
            jScrollPane1.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent me){
            if((me.getModifiers() & InputEvent.BUTTON3_MASK) != 0){
             showPopup(me);
                        }
                }
             });
             // Moving over the scroll pane instead of the table hides stt and resets row3, so the
             // next hover over a status cell sends again.
             jScrollPane1.addMouseMotionListener(new MouseMotionAdapter() {
                @Override
                public void mouseMoved(MouseEvent e){
                try{
                row3 = -1;
                AdminMain.screenobj.stt.setVisible(false);
                }catch(Exception es){}
                } 
             });
            // Hover handling for the Status column only: off that column stt is hidden; on a "..."
            // cell of a new row the task key is taken from the Title cell and sent with Id 87.
            // row3 is recorded so the request goes once per row; if the title does not split into
            // three tokens the key sent is 0.
            jTable1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                @Override
                public void mouseMoved(java.awt.event.MouseEvent e) {
                if(headerStr.contains("Status")){
                AdminMain.screenobj.sx = e.getXOnScreen();
                AdminMain.screenobj.sy = e.getYOnScreen();
                int row = jTable1.rowAtPoint(e.getPoint());                
                int col = jTable1.columnAtPoint(e.getPoint());
                int col2 = tcm.getColumnIndex("Status");
               if (col != col2) {
              row3 = -1;
              try{AdminMain.screenobj.stt.setVisible(false);
              AdminMain.screenobj.repaint();
              }catch(Exception ex){ }return;
               }
               if(row3 == row){
                    return;
                }
               int tid = 0;
               if (row > -1 && col == col2) {
                String status = (String) jTable1.getValueAt(row, col).toString();
                if(status.equalsIgnoreCase("...")){
                String title = jTable1.getValueAt(row, AdminMain.screenobj.tlist.jTable1.getTableHeader().getColumnModel().getColumnIndex("Title")).toString();
                StringTokenizer token = new StringTokenizer(title, "^");
                if (token.countTokens() == 3) {
                    token.nextToken();
                    tid = Integer.parseInt(token.nextToken());
                }
                row3 = row;    
                JSONObject obj = new JSONObject();
                obj.put("Id", 87);
                obj.put("S", tid);
                AdminMain.con.send(obj.toJSONString());
               } }}
                    }
            });
            // Enter behaves like a double click; Delete passes the selected task keys to
            // DeleteTask.
            jTable1.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent ke){
                    if(ke.getKeyCode() == KeyEvent.VK_ENTER){
                    AdminMain.screenobj.selectedRow = (short) AdminMain.screenobj.tlist.jTable1.getSelectedRow();
                                ShowTask();
                                int row1 = jTable1.getSelectedRow();
                             if (row1 == -1){
                            if(!GlobalFields.taskfrm.containsKey("New")){
                                 TaskListForm frm = new TaskListForm(null, "New", "", true);
                                 GlobalFields.taskfrm.put("New", frm);
                             }else{
                                 TaskListForm frm = (TaskListForm)GlobalFields.taskfrm.get("New");
                                 frm.Tasks.addprojects();
                                 frm.setVisible(true);
                             }
                            }
                    }else if(ke.getKeyCode() == KeyEvent.VK_DELETE){
                      JSONArray taskid = getTaskId();
                          try{
                          new DeleteTask(taskid);
                           }catch(Exception e){}
                    }
                }
                 // Arrow keys move the selection on press, so the report is refreshed on release
                 // for the newly selected row.
                 @Override
                public void keyReleased(KeyEvent ke){
                    if((ke.getKeyCode() == KeyEvent.VK_UP)||(ke.getKeyCode() == KeyEvent.VK_DOWN)){
                        setReport();
                    }
                }
            });
                // On a runtime without these JTable methods NoSuchMethodError is caught and the
                // table is left without a row sorter.
                try{
                jTable1.setAutoCreateRowSorter(true);
                jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
                }catch(java.lang.NoSuchMethodError e){}
                
                jTable1.getTableHeader().setPreferredSize(new Dimension(100,25));
            jTable1.setDefaultRenderer(Object.class, new CellRenderer());
            jTable1.setRowHeight(23);
            jTable1.setGridColor(new Color(200,200,200));
            jTable1.setSurrendersFocusOnKeystroke(true);
            jTable1.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            jScrollPane1.setViewportView(jTable1);
            jScrollPane1.getVerticalScrollBar().setUI(new ScrollLookandFeel());
            jScrollPane1.getHorizontalScrollBar().setUI(new ScrollLookandFeel());
            jScrollPane1.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.WHITE));
            // If setFillsViewportHeight is missing the viewport itself is painted white.
            try{
            jTable1.setFillsViewportHeight(false);
            }catch(java.lang.NoSuchMethodError e){
            jScrollPane1.getViewport().setBackground(Color.white);
            }
            // Overrides the AUTO_RESIZE_OFF set above.
            jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            TableColumnModel model = jTable1.getColumnModel();
            Enumeration en = model.getColumns();
            // Preferred widths come from the values of the same getList map the columns were
            // derived from, matched by header text ignoring case. Each column exists because its
            // key is in that map, so map.get finds a value as long as the map is unchanged; a
            // value that is not an integer throws NumberFormatException.
            HashMap map = AdminMain.beanobj.getList();
            while(en.hasMoreElements()) {
                    TableColumn column =(TableColumn) en.nextElement();
                    if(column.getIdentifier().toString().equalsIgnoreCase("title")){
                    column.setPreferredWidth(Integer.parseInt(map.get(0).toString()));
                    }else if(column.getIdentifier().toString().equalsIgnoreCase("status")){
                     column.setPreferredWidth(Integer.parseInt(map.get(1).toString()));
                    }else if(column.getIdentifier().toString().equalsIgnoreCase("progress")){
                     column.setPreferredWidth(Integer.parseInt(map.get(2).toString()));
                    }else if(column.getIdentifier().toString().equalsIgnoreCase("priority")){
                     column.setPreferredWidth(Integer.parseInt(map.get(3).toString()));;
                    }else if(column.getIdentifier().toString().equalsIgnoreCase("start date")){
                     column.setPreferredWidth(Integer.parseInt(map.get(4).toString()));
                    }else if(column.getIdentifier().toString().equalsIgnoreCase("due date")){
                     column.setPreferredWidth(Integer.parseInt(map.get(5).toString()));
                    }else if(column.getIdentifier().toString().equalsIgnoreCase("posted by")){
                     column.setPreferredWidth(Integer.parseInt(map.get(6).toString()));
                    }else if(column.getIdentifier().toString().equalsIgnoreCase("project")){
                     column.setPreferredWidth(Integer.parseInt(map.get(7).toString()));
                    }else if(column.getIdentifier().toString().equalsIgnoreCase("Assigned To")){
                     column.setPreferredWidth(Integer.parseInt(map.get(8).toString()));
                    }
            }
            jScrollPane1.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, new Color(131,132,132)));
             jTable1.setBorder(BorderFactory.createEmptyBorder());
          setBorder(null);
          pnldes.setBorder(null);
          jTable1.getTableHeader().setDefaultRenderer(new TransparentHeader());
          jTable1.getTableHeader().setReorderingAllowed(true);
          jTable1.getTableHeader().setResizingAllowed(true);
          jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
          pnltable.add(jScrollPane1,BorderLayout.CENTER);
          pnltable.setOpaque(false);
          pnldes.setOpaque(false);
          jScrollPane1.setOpaque(false);
          jScrollPane1.getViewport().setOpaque(false);
          pnldes.add(td,BorderLayout.CENTER);
          pnldes.add(pnlarrow,BorderLayout.NORTH);
          // Local panels, distinct from the pnleast and pnlwest fields used in pnlsouth, give the
          // table 3-pixel side margins; BorderLayout uses only their width on EAST and WEST.
          JPanel pnleast = new JPanel();
          pnleast.setOpaque(false);
          pnleast.setPreferredSize(new Dimension(3, this.getHeight()));
          pnltable.add(pnleast,BorderLayout.EAST);
          JPanel pnlwest = new JPanel();
          pnlwest.setOpaque(false);
          pnlwest.setPreferredSize(new Dimension(3, this.getHeight()));
          pnltable.add(pnlwest,BorderLayout.WEST);
          //**********progress************
          if(headerStr.contains("Progress")){
          // headerStr.indexOf works as a column index here because no column has been moved yet.
          jTable1.getColumnModel().getColumn(headerStr.indexOf("Progress")).setCellRenderer(new ProgressRenderer());
          }
          if(headerStr.contains("Assigned To")){
          jTable1.getColumnModel().getColumn(headerStr.indexOf("Assigned To")).setCellRenderer(new PostedForRenderer());
          }
          // Header clicks. Button 1 on Progress, Priority, Start Date or Due Date cycles that
          // column's state in screenobj and sorts; every other special column's state is reset to
          // 0 so its next click starts at 1. Button 3 opens a headerChooser for the column model
          // at the pointer.
          jTable1.getTableHeader().addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                    if ((me.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK){
                    JTableHeader h = (JTableHeader) me.getSource();
                    int nColumn1 = h.columnAtPoint(me.getPoint());
                    jTable1.revalidate();
                    // Clicked position converted to a model index; the four special columns are
                    // looked up the same way and stay -1 when absent, because getColumnIndex
                    // throws for them.
                    int nColumn = jTable1.convertColumnIndexToModel(nColumn1);
                    int col2 = -1;
                    int col3 = -1;
                    int col4 = -1;
                    int col5 = -1;
                    try{
                    col2 = jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Progress"));
                    }catch(Exception e){}
                    try{
                    col3 = jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Priority"));
                    }catch(Exception e){}
                    try{
                    col4 = jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Start Date"));
                    }catch(Exception e){}
                    try{
                    col5 = jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Due Date"));
                    }catch(Exception e){}
                    if(nColumn != col2){
                    AdminMain.screenobj.progressd = 0;
                    }
                    if(nColumn != col3){
                      AdminMain.screenobj.prid = 0;
                    }
                    if(nColumn != col4){
                    AdminMain.screenobj.sdp = 0;
                    }
                    if(nColumn != col5){
                    AdminMain.screenobj.ddp = 0;
                    }
                  //*********progress*********//  
                    if(nColumn == col2){
                    // Progress: state 1 goes to 2 and sorts with ColumnSorter(false); anything
                    // else goes to 1 and sorts with true. Sorting dm's data vector directly uses
                    // the model column index, so moved columns do not change which cells are
                    // compared.
                    jTable1.setAutoCreateRowSorter(false);
                    java.util.Vector data = dm.getDataVector();
                    if(AdminMain.screenobj.progressd == 1){
                        AdminMain.screenobj.progressd = 2;
                        Collections.sort(data, new ColumnSorter(col2, false));
                    }else{
                       AdminMain.screenobj.progressd = 1;
                       Collections.sort(data, new ColumnSorter(col2, true));
                    }
                    dm.fireTableDataChanged();
                    jTable1.setAutoCreateRowSorter(true);
                     }
                 //***********priority********//  
                if(nColumn == col3){
                    // Priority cycles the same way. Example: the first click from 0 sets 1 and
                    // sorts with prioritySorter(false), putting Urgent first; the next sets 2 and
                    // puts Low first; a third returns to 1.
                    jTable1.setAutoCreateRowSorter(false);
                    java.util.Vector data = dm.getDataVector();
                    if(AdminMain.screenobj.prid == 1){
                    AdminMain.screenobj.prid = 2;
                    Collections.sort(data, new prioritySorter(col3, true));
                    }else{
                      AdminMain.screenobj.prid = 1;
                      Collections.sort(data, new prioritySorter(col3, false));
                    }
                    dm.fireTableDataChanged();
                    jTable1.setAutoCreateRowSorter(true);
                    }
                  //**********Start Date********//  
                    if(nColumn == col4){
                        // Start and due dates sort GlobalFields.tasklist and regenerate all rows,
                        // since the cells hold only formatted text. State 1 sorts latest first,
                        // state 2 earliest first.
                        jTable1.setAutoCreateRowSorter(false);
                        if(AdminMain.screenobj.sdp == 1){
                            AdminMain.screenobj.sdp = 2;
                            Collections.sort(GlobalFields.tasklist, new TaskSortpriority(false));
                            dm.getDataVector().removeAllElements();
                            dm.fireTableDataChanged();
                            Iterator iterate = GlobalFields.tasklist.iterator();
                            while(iterate.hasNext()){
                           TaskProperties tp = (TaskProperties)iterate.next();
                           int key = tp.STaskId;
                           Vector v = getVector(tp, String.valueOf(key));
                            dm.insertRow(dm.getRowCount(), v);
                            dm.fireTableDataChanged();
                            }
                        }else{
                         AdminMain.screenobj.sdp = 1;
                          dm.getDataVector().removeAllElements();
                            dm.fireTableDataChanged();
                            Collections.sort(GlobalFields.tasklist, new TaskSortpriority(true));
                            Iterator iterate = GlobalFields.tasklist.iterator();
                            while(iterate.hasNext()){
                           TaskProperties tp = (TaskProperties)iterate.next();
                           int key = tp.STaskId;
                           Vector v = getVector(tp, String.valueOf(key));
                            dm.insertRow(dm.getRowCount(), v);
                            dm.fireTableDataChanged();
                            }
                        }
                        dm.fireTableDataChanged();
                        jTable1.setAutoCreateRowSorter(true);
                    }
                    //**********Due Date********//
                      if(nColumn == col5){
                        jTable1.setAutoCreateRowSorter(false);
                        if(AdminMain.screenobj.ddp == 1){
                             AdminMain.screenobj.ddp = 2;
                            Collections.sort(GlobalFields.tasklist, new TaskSortduedate(false));
                            dm.getDataVector().removeAllElements();
                            dm.fireTableDataChanged();
                            Iterator iterate = GlobalFields.tasklist.iterator();
                            while(iterate.hasNext()){
                           TaskProperties tp = (TaskProperties)iterate.next();
                           int key = tp.STaskId;
                           Vector v = getVector(tp, String.valueOf(key));
                            dm.insertRow(dm.getRowCount(), v);
                            dm.fireTableDataChanged();
                            }
                        }else{
                        AdminMain.screenobj.ddp = 1;
                            dm.getDataVector().removeAllElements();
                            dm.fireTableDataChanged();
                            Collections.sort(GlobalFields.tasklist, new TaskSortduedate(true));
                            Iterator iterate = GlobalFields.tasklist.iterator();
                            while(iterate.hasNext()){
                           TaskProperties tp = (TaskProperties)iterate.next();
                           int key = tp.STaskId;
                           Vector v = getVector(tp, String.valueOf(key));
                            dm.insertRow(dm.getRowCount(), v);
                            dm.fireTableDataChanged();
                            }
                        }
                        dm.fireTableDataChanged();
                        jTable1.setAutoCreateRowSorter(true);
                    }
                }
                    // Opens the column chooser just below the pointer with a fixed size.
                    if ((me.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK){
                    JTable table = ((JTableHeader)me.getSource()).getTable();
                    TableColumnModel colModel = table.getColumnModel();
                    headerChooser chooser = new headerChooser();
                    chooser.setTableColumns(colModel);
                    int xt = (int)MouseInfo.getPointerInfo().getLocation().x;
                    int yt = (int)MouseInfo.getPointerInfo().getLocation().y;
                    chooser.setBounds(xt-60,yt+15,115,245);
                    chooser.setVisible(true);
                    }
                }
		});  
	}
    /**
     * Opens the row popup for the selected task keys. The user context comes from the first
     * selected UserPanel in the tree view and stays empty when none is selected. A missing or
     * empty userid becomes "0"; if it still does not parse, SetId is skipped. Delete in the popup
     * is enabled only when a row is selected.
     */
    private void showPopup(MouseEvent me){
        JSONArray taskid = getTaskId();
                int ccount = AdminMain.screenobj.selraNia.treeView.sb.getComponentCount();
                String username = "";
                String uid = "";
                boolean group = false;
                for(int i=0;i<ccount;i++){
                UserPanel uPanel = (UserPanel)AdminMain.screenobj.selraNia.treeView.sb.getComponent(i);
                if(uPanel.getSelection()){
                username = uPanel.name;
                uid = uPanel.getUserId();
                group = uPanel.getGroup();
                break;
                }
                }

                   TreePopup tp = new TreePopup(me,username,uid,group);
                try{
                if(userid.isEmpty()){
                    userid = "0";
                }
                }catch(Exception e){
                userid = "0";
                }
                try{
               tp.SetId(taskid,Integer.parseInt(userid));
                }catch(Exception e){}
                if (jTable1.getSelectedRow() == -1){
                    tp.deletePopup(false);
                }else{
                tp.deletePopup(true);
                }
    }
    /**
     * Collects the task keys from the Title cells of all selected rows as a JSONArray of Integers,
     * skipping any title that does not split into three ^-separated tokens; an empty array means
     * nothing is selected. The first selected row is reselected if it is not in the selected set.
     */
    private JSONArray getTaskId(){
            int row = jTable1.getSelectedRow();
            JSONArray taskid = new JSONArray();
           if(row != -1){
           int[] srow = jTable1.getSelectedRows();
           boolean flag = false;
           if(srow.length == 0){
            jTable1.setRowSelectionInterval(row, row); 
            srow = jTable1.getSelectedRows();
           }
           for(int i:srow){
                if(row == i){
                flag = true;
                }
                String title = jTable1.getValueAt(i, AdminMain.screenobj.tlist.jTable1.getTableHeader().getColumnModel().getColumnIndex("Title")).toString();
                StringTokenizer token = new StringTokenizer(title, "^");
                if (token.countTokens() == 3) {
                    token.nextToken();
                     taskid.add(Integer.parseInt(token.nextToken()));
                }
           }
           if(!flag){
               jTable1.setRowSelectionInterval(row, row); 
           }
 }
            return taskid;
    }
    /**
     * Requests description and report for the selected row while td is visible and pnltable's
     * preferred height is anything other than 368; screenobj.robj is cleared first.
     */
    public void showReportAndDescription(){
        if(td.isVisible()){
        if(pnltable.getPreferredSize().getHeight() != 368){
                AdminMain.screenobj.robj = null;
               sendReportRequest();      
            }
        }
    }
    /**
     * Same as showReportAndDescription but also skipped while td.flag is set.
     */
    private void setReport(){
       if(td.isVisible()){
        if(pnltable.getPreferredSize().getHeight() != 368 && !td.flag){
                AdminMain.screenobj.robj = null;
                sendReportRequest();
            }  
       }
    }
    /**
     * Empties td's description and report, puts back the placeholder title and sets td.pnlnext to
     * zero height before calling td.reportclick.
     */
    public void clearTaskdes(){
      td.etxtdescription.setText("");
      td.reportPane.setText("");
      td.lbltaskname.setText("Task title");
      AdminMain.screenobj.tlist.td.pnlnext.setPreferredSize(new Dimension(20,0));
    td.reportclick();
    }
    /**
     * Sends Id 47 with the task key as S and the flag as P through AdminMain.con; any failure is
     * ignored.
     */
    private void SendRequestReport(int p,int tid){
         try {
            JSONObject obj = new JSONObject();
            obj.put("Id", 47);
            obj.put("S", tid);
            obj.put("P", p);
            AdminMain.con.send(obj.toJSONString());

        } catch (Exception e) {
        }
    }
    /**
     * Writes a task's description into td unless an edit form is registered in
     * GlobalFields.taskfrm under its String key. Replacing newlines with <br> and back turns every
     * <br> into a newline, so "a<br>b" shows as two lines; ">X>" sequences show as ";". The text
     * goes in one bold 10-point block under a Description heading. A key missing from hmap hands
     * settaskproperty null and then fails inside the try.
     */
    public void setNotes(int  staskid){
       String key = String.valueOf(staskid);
       if(!GlobalFields.taskfrm.containsKey(key)){
      TaskProperties tp = (TaskProperties) hmap.get(staskid);
                    td.settaskproperty(tp);
        try {
                        AdminMain.screenobj.tlist.td.etxtdescription.setText("");
                        String description = tp.Description.replaceAll("\n", "<br>");
                        description = description.replaceAll("<br>", "\n");
                        Document d = null;
                        d = AdminMain.screenobj.tlist.td.etxtdescription.getDocument();
                        AdminMain.screenobj.tlist.td.etxtdescription.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 0));
                        MutableAttributeSet sa = new SimpleAttributeSet();
                        StyleConstants.setBold(sa, true);
                        StyleConstants.setFontSize(sa, 10);
                        StyleConstants.setSpaceAbove(sa, 95.5f);
                        StyleConstants.setFontFamily(sa, "Verdana");
                        StyleConstants.setForeground(sa, new Color(78, 97, 104));
                        d.insertString(d.getLength(), "Description" + "\n" + description.replaceAll(">X>", ";"), sa);
        } catch (Exception e) {}
       }
    }
    /**
     * Same styled output as setNotes for text supplied directly, then refreshes the editor and its
     * scroll pane; errors are printed.
     */
    public void setdescription(String des){
        try {
                        AdminMain.screenobj.tlist.td.etxtdescription.setText("");
                        Document d1 = null;
                        d1 = AdminMain.screenobj.tlist.td.etxtdescription.getDocument();
                        AdminMain.screenobj.tlist.td.etxtdescription.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 0));
                        MutableAttributeSet sa1 = new SimpleAttributeSet();
                        StyleConstants.setBold(sa1, true);
                        StyleConstants.setFontSize(sa1, 10);
                        StyleConstants.setSpaceAbove(sa1, 95.5f);
                        StyleConstants.setFontFamily(sa1, "Verdana");
                        StyleConstants.setForeground(sa1, new Color(78, 97, 104));
                        d1.insertString(d1.getLength(), "Description" + "\n" + des.replaceAll(">X>", ";"), sa1);
                        AdminMain.screenobj.tlist.td.etxtdescription.updateUI();
                        AdminMain.screenobj.tlist.td.spldescription.updateUI();
            } catch (Exception e) {
                System.out.println(e);
            }
    }

    /**
     * Clears the detail area, then reads the selected row's Title in model coordinates, the row
     * converted through the sorter and the column taken from headerStr so moved columns do not
     * matter, and sends a description request and a report request, both with flag 1. With no
     * selection the lookup throws and the catch ends the call after the clearing.
     */
    protected void sendReportRequest() {
        try {
           clearTaskdes();
            int row = jTable1.getSelectedRow();
            String title = dm.getValueAt(jTable1.convertRowIndexToModel(row), headerStr.indexOf("Title")).toString();
            StringTokenizer token = new StringTokenizer(title, "^");
            if (token.countTokens() == 3) {
                token.nextToken();
                int staskid = Integer.parseInt(token.nextToken());
                sendDesRequest(1,staskid);
                TaskProperties tp = (TaskProperties) hmap.get(staskid);
                td.lbltaskname.setText(tp.Title);
                SendRequestReport(1, staskid);
            }
                
           } catch (Exception e) {}
    }
        /**
         * Keeps at most tabcount entries of pnltabs showing: when there are more, every component
         * from index 1 on is hidden and the last tabcount - 1 are shown again, with the left arrow
         * visible and the right one hidden. Example: 8 components and tabcount 5 leave component 0
         * and components 4 to 7 visible. Otherwise only the left arrow is hidden.
         */
        public void displayTaskTabs(){
        try{
           int i = AdminMain.screenobj.pnltabs.getComponentCount();
           int cc = i;
           if(i > AdminMain.screenobj.tabcount){
               AdminMain.screenobj.lblleft.setVisible(true);
               AdminMain.screenobj.lblright.setVisible(false);
              for (int j = 1; j <= i - 1; j++) {
                        AdminMain.screenobj.pnltabs.getComponent(j).setVisible(false);
                    }
              for (int jj = 1; jj <= AdminMain.screenobj.tabcount - 1; jj++) {
                        cc--;
                        AdminMain.screenobj.pnltabs.getComponent(cc).setVisible(true);
                    }
           }else{
               AdminMain.screenobj.lblleft.setVisible(false);
           }
        } catch (Exception e) {
        }
    }
         /**
          * Orders tasks by sortorder, smallest first.
          */
         class TaskSortorder implements Comparator<TaskProperties>
 {
   public int compare(TaskProperties emp1, TaskProperties emp2)
   {
       int value  =  0;
       
          if(emp1.sortorder > emp2.sortorder){
              value = 1;
          }else if(emp1.sortorder < emp2.sortorder){
              value = -1;
          }else if(emp1.sortorder == emp2.sortorder){
              value = 0;
          }
        return value  ;  
    }
 }
     /**
      * Compares two row vectors by the priority word in column colIndex, turned into 1 to 4. With
      * desc false lower numbers come first, Urgent before Low; with desc true the order is
      * reversed.
      */
     class prioritySorter implements Comparator {

        int colIndex;
        boolean desc = false;

        prioritySorter(int colIndex,boolean des) {
            this.colIndex = colIndex;
            desc = des;
        }

        public int compare(Object a, Object b) {
            Vector v1 = (Vector) a;
            Vector v2 = (Vector) b;
            Object o1 = v1.get(colIndex);
            Object o2 = v2.get(colIndex);
            int p1 = getpriorityno(o1.toString());
            int p2 = getpriorityno(o2.toString());
            int value  =  0;
      if(!desc){
          if(p1 > p2){
              value = 1;
          }else if(p1 < p2){
              value = -1;
          }else if(p1 == p2){
              value = 0;
          }
          return value;
      }else{
          if(p1 > p2){
              value = -1;
          }else if(p1 < p2){
              value = 1;
          }else if(p1 == p2){
              value = 0;
          }
          return value;
      }
        }
    }
    /**
     * Orders by start time, a missing date counting as 0 and so as the earliest. With ascd false:
     * earlier first, then on equal times the larger priority number first, then title; with ascd
     * true: later first, then the smaller priority number first, with no title tie-break. Priority
     * text that is not a number makes parseInt throw, which aborts Collections.sort.
     */
    class TaskSortpriority implements Comparator<TaskProperties>
 {
     boolean ascd = false;
     TaskSortpriority(boolean asc){
         ascd = asc;
     }
   public int compare(TaskProperties o1, TaskProperties o2)
   {
       int value  =  0;
       long n1 = 0;
       long n2 = 0;
        if(o1.startdate != null){
            n1 = o1.startdate.getTimeInMillis();
        }
        if(o2.startdate != null){
            n2 = o2.startdate.getTimeInMillis();
        }
           int p1 = Integer.parseInt(o1.Priority);
          int p2 = Integer.parseInt(o2.Priority);
          String t1 = o1.Title;
          String t2 = o2.Title;
          if(!ascd){
          if(n1 < n2){
              value = -1;
          }else if(n1 > n2){
              value = 1;
          }else if(p1 > p2){
              value = -1;
          }else if(p1 < p2){
              value = 1;
          }else if(p1 == p2){
              value = t1.compareTo(t2);
          }
        }else{
        if(n1 < n2){
              value = 1;
          }else if(n1 > n2){
              value = -1;
          }else if(p1 > p2){
              value = 1;
          }else if(p1 < p2){
              value = -1;
          }else if(p1 == p2){
              value = 0;
          }
        }
        return value  ;  
    }
 }
    /**
     * Same ordering as TaskSortpriority, applied to due times.
     */
    class TaskSortduedate implements Comparator<TaskProperties>
 {
     boolean ascd = false;
     TaskSortduedate(boolean asc){
         ascd = asc;
     }
   public int compare(TaskProperties o1, TaskProperties o2)
   {
       int value  =  0;
       long n1 = 0;
       long n2 = 0;
        if(o1.duedate != null){
            n1 = o1.duedate.getTimeInMillis();
        }
        if(o2.duedate != null){
            n2 = o2.duedate.getTimeInMillis();
        }
          int p1 = Integer.parseInt(o1.Priority);
          int p2 = Integer.parseInt(o2.Priority);
          String t1 = o1.Title;
          String t2 = o2.Title;
          if(!ascd){
          if(n1 < n2){
              value = -1;
          }else if(n1 > n2){
              value = 1;
          }else if(p1 > p2){
              value = -1;
          }else if(p1 < p2){
              value = 1;
          }else if(p1 == p2){
              value = t1.compareTo(t2);
          }
        }else{
        if(n1 < n2){
              value = 1;
          }else if(n1 > n2){
              value = -1;
          }else if(p1 > p2){
              value = 1;
          }else if(p1 < p2){
              value = -1;
          }else if(p1 == p2){
              value = 0;
          }
        }
        return value  ;  
    }
 }
   /**
    * Sorts the given list in place by sortorder and appends one row per task to dm without
    * clearing it, so callers empty the model first. An exception stops the loop silently, leaving
    * the rows added so far.
    */
   public void sortprioritytask(java.util.List tlist) {
           try{
            Collections.sort(tlist, new TaskSortorder());
            Iterator iterate = tlist.iterator();
            while(iterate.hasNext()){
               TaskProperties tp = (TaskProperties)iterate.next();
               int key = tp.STaskId;
               Vector v = getVector(tp, String.valueOf(key));
                dm.insertRow(dm.getRowCount(), v);
                dm.fireTableDataChanged();
            }
           }catch(Exception e){}
    }
   /**
    * Same as sortprioritytask, but ordered by start date, earliest first.
    */
   public void sortpriorityalltask(java.util.List tlist) {
           try{
            Collections.sort(tlist, new TaskSortpriority(false));
            Iterator iterate = tlist.iterator();
            while(iterate.hasNext()){
               TaskProperties tp = (TaskProperties)iterate.next();
               int key = tp.STaskId;
               Vector v = getVector(tp, String.valueOf(key));
                dm.insertRow(dm.getRowCount(), v);
                dm.fireTableDataChanged();
            }
           }catch(Exception e){}
    }
    /**
     * Opens a task in its own tab. If no tab is registered under the key, the report is requested,
     * a TaskName tab added and the strip rearranged, this list hidden, and an AddTask in mode E
     * built, filled through showrecord with hmap and dm, put into pnltaskinf and followed by a
     * message with Id 32 carrying the key as number S and text K. An existing tab is shown through
     * showtabtask.
     */
    private void ShowTaskDetails(TaskProperties tp,int staskid) {
        try {
         TaskName tt = AdminMain.screenobj.tasktabs.get("T");
         tt.changeunselecttab();
            if (!AdminMain.screenobj.tasktabs.containsKey(String.valueOf(staskid))) {  
                AdminMain.screenobj.tlist.sendReportRequest();
                AdminMain.screenobj.tlist.Task_2 = null;
                TaskName tn  =  new TaskName(tp.Title,String.valueOf(staskid));
                AdminMain.screenobj.pnltabs.add(tn);
                displayTaskTabs(); 
                AdminMain.screenobj.pnltabs.updateUI();
                setVisible(false);
                Task_2 = new AddTask(String.valueOf(staskid), null,false);
                Task_2.jScrollPane3.getVerticalScrollBar().setUI(new ScrollLookandFeel());
                Task_2.jScrollPane3.getHorizontalScrollBar().setUI(new ScrollLookandFeel());
                Task_2.spldescription.getHorizontalScrollBar().setUI(new ScrollLookandFeel());
                Task_2.spldescription.getVerticalScrollBar().setUI(new ScrollLookandFeel());
                Task_2.jspreport.getHorizontalScrollBar().setUI(new ScrollLookandFeel());
                Task_2.jspreport.getVerticalScrollBar().setUI(new ScrollLookandFeel());
                Task_2.jScrollPane3.getVerticalScrollBar().setUnitIncrement(7);
                Task_2.taskmode="E";
                Task_2.setVisible(true);
                    AdminMain.screenobj.tlist.lmap.put(staskid, tp);
                    Task_2.showrecord(tp, AdminMain.screenobj.tlist.hmap, AdminMain.screenobj.tlist.dm);
                    AdminMain.screenobj.tasktabs.put(String.valueOf(staskid), tn);
                AdminMain.screenobj.pnltaskinf.add(Task_2, BorderLayout.CENTER);
                JSONObject json = new JSONObject();
                json.put("Id", 32);
                json.put("S", staskid);
                json.put("K", String.valueOf(staskid));
                AdminMain.con.send(json.toJSONString());
                Task_2.setPreferredSize(new Dimension(500,370));
            } else {
               showtabtask(String.valueOf(staskid));
            }
            
        } catch (Exception e) {
            System.out.println(e.toString());
            
        }
    }
    /**
     * Rebuilds the AddTask for a task whose tab already exists, sends the same Id 32 message,
     * selects the tab and calls DisplayLeftTaskTabs or DisplayRightTaskTabs repeatedly while the
     * tab is hidden and that arrow is still visible, then makes the new AddTask the only content
     * of pnltaskinf.
     */
    private void showtabtask(String tkey){
        AdminMain.screenobj.tlist.Task_2 = null;
        Task_2 = new AddTask(String.valueOf(tkey), null,false);
        Task_2.taskmode="E";
        Task_2.setVisible(true);
        Task_2.jScrollPane3.getVerticalScrollBar().setUI(new ScrollLookandFeel());
        Task_2.jScrollPane3.getHorizontalScrollBar().setUI(new ScrollLookandFeel());
        Task_2.spldescription.getHorizontalScrollBar().setUI(new ScrollLookandFeel());
        Task_2.spldescription.getVerticalScrollBar().setUI(new ScrollLookandFeel());
        Task_2.jspreport.getHorizontalScrollBar().setUI(new ScrollLookandFeel());
        Task_2.jspreport.getVerticalScrollBar().setUI(new ScrollLookandFeel());
        TaskProperties tp = (TaskProperties) AdminMain.screenobj.tlist.hmap.get(Integer.parseInt(tkey));
        Task_2.showrecord(tp, AdminMain.screenobj.tlist.hmap, AdminMain.screenobj.tlist.dm);
        JSONObject json = new JSONObject();
        json.put("Id", 32);
        json.put("S", Integer.parseInt(tkey));
        json.put("K", tkey);
        AdminMain.con.send(json.toJSONString());
        TaskName tt = AdminMain.screenobj.tasktabs.get(tkey);
            tt.changeselecttab();
            while(tt.isVisible() != true && AdminMain.screenobj.lblleft.isVisible() == true){  
              AdminMain.screenobj.DisplayLeftTaskTabs();
            }
          while(tt.isVisible() != true && AdminMain.screenobj.lblright.isVisible() == true){  
              AdminMain.screenobj.DisplayRightTaskTabs();
            }
        AdminMain.screenobj.tlist.Task_2.setVisible(true);
         AdminMain.screenobj.pnltaskinf.removeAll();
         AdminMain.screenobj.pnltaskinf.add(AdminMain.screenobj.tlist.Task_2, BorderLayout.CENTER);
        AdminMain.screenobj.pnltaskinf.revalidate();
        AdminMain.screenobj.pnltaskinf.updateUI();
    }
    /**
     * Opens details unless GlobalFields.taskfrm has an entry under the Integer key; otherwise the
     * stored tab is asked to change to it.
     */
    public void setTaskTab(int staskid){
         if(!GlobalFields.taskfrm.containsKey(staskid)){
          TaskProperties tp = (TaskProperties) hmap.get(staskid);
                    ShowTaskDetails(tp, staskid);
        }else{
             TaskName ttabs = (TaskName)AdminMain.screenobj.tasktabs.get(String.valueOf(staskid));
            ttabs.changetab(String.valueOf(staskid));
 }
}
   /**
    * Sends Id 63 with S built as key^flag; for example key 12 and flag 1 give "12^1".
    */
   private void sendDesRequest(int f,int staskid){
          JSONObject json = new JSONObject();
                json.put("Id", 63);
                json.put("S", staskid+"^"+f);
                 AdminMain.con.send(json.toJSONString());
    }
    /**
     * Acts on every selected row: takes the key from its Title cell and either requests the
     * description with flag 0, when hide is set, or opens the task tab.
     */
    public void ShowTask() {
        int count = jTable1.getSelectedRowCount();
        if (count > 0) {
            int rows[] = jTable1.getSelectedRows();
            for(int i = 0;i < count; i++){
            String title = jTable1.getValueAt(rows[i], AdminMain.screenobj.tlist.jTable1.getTableHeader().getColumnModel().getColumnIndex("Title")).toString();
                StringTokenizer token = new StringTokenizer(title, "^");
                if (token.countTokens() == 3) {
                    token.nextToken();
                    int staskid  =  Integer.parseInt(token.nextToken());
                    if(hide){
                      sendDesRequest(0,staskid);
                    }else
                    { setTaskTab(staskid);
                    }
                }
          }         
        }
    }
}
