/*
 * Shows the teams from GlobalFields.teams in a one-column, read-only, sorted table and lets the
 * admin add, rename and delete them through the header icons, mouse clicks and keys. Every cell
 * packs one team as " name^flag^key", and each action splits it back apart with a StringTokenizer.
 * Adding only sends a JSON request (Id 26) and leaves the table alone, so new teams appear only
 * after AddGroups rebuilds the rows from GlobalFields.teams. Renaming and deleting change the
 * table, GlobalFields.teams and every user's group map in AdminMain.userlist. They then send Id 52
 * or Id 30 and reload the tree view.
 */
package Group;

import AdminTool.AdminMain;
import AdminTool.userdetails;

import Datastore.GlobalFields;

import LookandFeel.ScrollLookandFeel;

import ManageUser.GreyHeader;

import Popup.InputBox;
import Popup.UserPopup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.json.simple.JSONObject;

public class GroupList extends JPanel {

    /**
     * Scratch holder for the single cell of the row that AddGroups is inserting; it is replaced
     * for each team.
     */
    Vector vec;
    /**
     * Holds the table's own model once the constructor finishes; every row lookup must convert
     * view indexes to this model first.
     */
    public DefaultTableModel model ;
    private JScrollPane jScrollPane1;
    private JTable jTable1 ;
    /**
     * One header means every row has exactly one cell, the packed " name^flag^key" string.
     */
    String headerStr[] = {"Teams"} ;

    private JLabel jLabel1 , jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    public  GroupList() {
        // This first model is thrown away: the assignment inside the JTable construction below
        // replaces it with the read-only model the table really uses.
        model = new DefaultTableModel();
        initComponents ();
        try {
            // UIManager keys are global defaults, so any scroll bar UI that reads them is
            // affected, not only the ones in this panel.
            UIManager.put("ScrollBar.thumbShadow",new Color(194, 194, 182));
            UIManager.put("ScrollBar.thumbHighlight",new Color(230, 229, 225));
            UIManager.put("ScrollBar.thumb",new Color(204, 204, 204));
        } catch (Exception e){}

        jScrollPane1 = new JScrollPane ();
        jScrollPane1.getVerticalScrollBar( ).setUI(new ScrollLookandFeel());
        jScrollPane1.getHorizontalScrollBar( ).setUI(new ScrollLookandFeel());
        try {
            // If an image resource is missing the icon setup fails, and the empty catch leaves the
            // labels without icons instead of stopping construction.
            jLabel1.setIcon(new ImageIcon (getClass ().getResource ("/Image/Add.png" ))) ;
            jLabel2.setIcon(new ImageIcon (getClass ().getResource ("/Image/del.png" ))) ;
        } catch (Exception e){}

        // Cells are never editable, so a double-click reaches the rename dialog instead of
        // starting an in-place edit.
        jTable1 = new JTable (model = new DefaultTableModel(new Object[][]{}, headerStr) {
            static final long serialVersionUID = 0;
            @Override
            public boolean isCellEditable (int row,int column) {
                return false ;
            }
        } ) ;

        jTable1.getTableHeader().setDefaultRenderer(new GreyHeader());

        try {
            // Row sorting needs a newer Swing runtime; on an older one the NoSuchMethodError is
            // caught and the table stays unsorted. Once sorted, view rows differ from model rows,
            // which is why every handler calls convertRowIndexToModel.
            jTable1.setAutoCreateRowSorter(true);
            jTable1.getRowSorter( ).toggleSortOrder(0);
        } catch (NoSuchMethodError e) {}
        jTable1.setDefaultRenderer(Object.class, new JTableRenderer(true)) ;
        jTable1.setBorder(BorderFactory.createEtchedBorder());
        jTable1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jTable1.setRowHeight(20);
        jTable1.setForeground(Color.white);
        jScrollPane1.setOpaque(false);
        jTable1.setOpaque(false);
        jTable1.setBackground(new Color(151,152,152));
        jTable1.setGridColor(new Color(255,255,255));
        jScrollPane1.getViewport().setOpaque(false);

        try {
            // On runtimes without setFillsViewportHeight, the viewport is painted white instead.
            jTable1.setFillsViewportHeight(true);
        } catch (NoSuchMethodError e) {
            jScrollPane1.getViewport().setBackground(java.awt.Color.white);
        }
        // Replaces the white grid colour set a few lines above.
        jTable1.setGridColor(new Color(200,200,200));
        jScrollPane1.setViewportView(jTable1);
        jTable1.addMouseListener(new MouseAdapter () {
            public void mouseClicked(MouseEvent me) {

                // A left double-click renames the selected team.
                if ((me.getModifiers ( ) & me.BUTTON1_MASK) != 0) {

                    if (me.getClickCount () == 2) {
                        EditGroup() ;
                    }
                } else if ((me.getModifiers ( ) & me.BUTTON3_MASK) != 0) {
                    // Right-click: if the clicked row is already part of the selection, the
                    // multi-selection is kept so the popup acts on all of it. Otherwise only the
                    // clicked row gets selected; rowAtPoint returns -1 below the last row, so
                    // nothing is selected then.
                    JTable theList = (JTable)me.getSource() ;
                    int[] rows = theList.getSelectedRows ();
                    int index = theList.rowAtPoint (me.getPoint());
                    boolean flag = false ;
                     for (int i: rows) {
                        if(i==index) {
                            flag = true ;
                        }
                    }

                    if(!flag && index > -1) {
                        jTable1.setRowSelectionInterval (index , index);
                    }

                    UserPopup _popup = new UserPopup(me, 2) ;
                    // getSelectedRow gives the lowest selected view row.
                    _popup.ShowPopup(jTable1.getSelectedRow());
                }



            }

        });

        /* Enter edits the selected team and keeps it selected,
          Delete removes the selected team(s) */
        jTable1.addKeyListener(new KeyAdapter () {
            public void keyPressed (KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    // The selected view row is saved on the shared screen object before the rename
                    // dialog opens and is selected again after EditGroup returns.
                    AdminMain.screenobj.selectedRow = (short)AdminMain.screenobj.tlist.jTable1.getSelectedRow();
                    EditGroup();
                    AdminMain.screenobj.tlist.jTable1.setRowSelectionInterval(AdminMain.screenobj.selectedRow, AdminMain.screenobj.selectedRow);

                }  else if (ke.getKeyCode ( ) == KeyEvent.VK_DELETE) {
                    // Delete follows the same single- or multi-row path as the delete icon.
                    DeleteGroup() ;
                }
            }

        });
        jPanel2.add (jScrollPane1 , BorderLayout.CENTER) ;
    }

    public void setFocus() {
        jTable1.requestFocus ();
    }

    private void clearGroup(){

        // Rows are removed from the last to the first so the indexes not yet visited stay valid.
        for(int i=model.getRowCount() - 1;i>=0;i--) {
            model.removeRow(i);
        }

    }

    /**
     * Rebuilds every row from GlobalFields.teams and marks each team with a true flag. For
     * example, key "7" mapped to "Sales " becomes " Sales^true^7". The remembered selection is a
     * view index, so afterwards it may point at a different team.
     */
    public void AddGroups() {
        int row = jTable1.getSelectedRow();
        clearGroup();
        jTable1.revalidate();
        Iterator iterate = GlobalFields.teams.entrySet().iterator() ;
        while (iterate.hasNext()) {
            Map.Entry entry = (Map.Entry) iterate.next();
            String key = (String)entry.getKey();
            String groupname = entry.getValue().toString();
            vec = new Vector ( );
            vec.add (" "+groupname.trim()+"^"+true+"^"+key) ;
            model.insertRow (model.getRowCount ( ) , vec) ;
        }
        /*resetting the selected row*/
        if(row!=-1) {
            try {
                // If the table now has fewer rows than the remembered index, this throws
                // IllegalArgumentException and the catch leaves nothing selected.
                jTable1.setRowSelectionInterval(row, row);	
            } catch(IllegalArgumentException ie) { }
        }
    }

    /**
     * Builds a 35-pixel header bar with absolutely placed Add and Delete icons (jPanel1, north)
     * and a centre panel (jPanel2). The constructor adds the scroll pane to jPanel2 after this, so
     * this must run before that step.
     */
    private void initComponents() {

        jPanel1 = new JPanel ();
        jLabel1 = new JLabel ();
        jLabel2 = new JLabel ();
        jPanel2 = new JPanel ();

        setBackground (new java.awt.Color (255, 255, 255)) ;
        setOpaque (false);
        setLayout (new java.awt.BorderLayout ( ));
        jPanel1.setBackground (new java.awt.Color (255, 255, 255)) ;
        jPanel1.setOpaque (false);
        jPanel1.setPreferredSize (new Dimension (0,35));
        jPanel1.setLayout (null);
        jLabel1.setToolTipText ("Add Team");
        jLabel1.addMouseListener (new java.awt.event.MouseAdapter ( ) {
            public void mouseClicked (java.awt.event.MouseEvent evt) {
                jLabel1MouseClicked (evt);
            }

            public void mouseEntered (java.awt.event.MouseEvent evt) {
                jLabel1MouseEntered (evt);
            }

            public void mouseExited (java.awt.event.MouseEvent evt) {
                jLabel1MouseExited (evt);
            }
        });

        jPanel1.add (jLabel1);
        jLabel1.setBounds (10, 2, 32, 32);

        jLabel2.setToolTipText ("Delete Team");
        jLabel2.addMouseListener (new java.awt.event.MouseAdapter ( ) {
            public void mouseClicked (java.awt.event.MouseEvent evt) {
                jLabel2MouseClicked (evt);
            }

            public void mouseEntered (java.awt.event.MouseEvent evt) {
                jLabel2MouseEntered (evt);
            }

            public void mouseExited (java.awt.event.MouseEvent evt) {
                jLabel2MouseExited (evt);
            }
        });


        jPanel1.add (jLabel2);
        jLabel2.setBounds (55, 2, 32, 32);

        add (jPanel1 , BorderLayout.NORTH) ;
        jPanel2.setBackground (new java.awt.Color (249, 249, 249));
        jPanel2.setLayout (new java.awt.BorderLayout ( ));
        add (jPanel2 , BorderLayout.CENTER) ;
    }

    /**
     * Hovering swaps in the highlighted icon and a hand cursor; leaving restores both.
     */
    private void jLabel1MouseEntered (java.awt.event.MouseEvent evt) {
        jLabel1.setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
        jLabel1.setIcon (new ImageIcon (getClass ().getResource("/Image/Add_hover.png" ))) ;
    }

    private void jLabel1MouseExited (java.awt.event.MouseEvent evt) {
        jLabel1.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
        jLabel1.setIcon (new ImageIcon (getClass ().getResource("/Image/Add.png" ))) ;
    }

    private void jLabel1MouseClicked (java.awt.event.MouseEvent evt) {
        // Only a left click adds a team.
        if ((evt.getModifiers ( ) & evt.BUTTON1_MASK) != 0) {
            AddGroup() ;
        }
    }

    private void jLabel2MouseEntered (java.awt.event.MouseEvent evt) {
        jLabel2.setCursor (Cursor.getPredefinedCursor (Cursor.HAND_CURSOR));
        jLabel2.setIcon (new ImageIcon (getClass ().getResource("/Image/del_h.png" ))) ;
    }

    private void jLabel2MouseExited (java.awt.event.MouseEvent evt) {

        jLabel2.setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
        jLabel2.setIcon (new ImageIcon (getClass ().getResource("/Image/del.png" ))) ;

    }

    private void jLabel2MouseClicked (java.awt.event.MouseEvent evt) {

        // Only a left click deletes.
        if ((evt.getModifiers () & evt.BUTTON1_MASK) != 0) {
            DeleteGroup() ;	
        }
    }


    /* this method renames the selected team if the new name
      is not empty and does not already exist */
    public void EditGroup() {

        try {
            // The selected view row is converted to a model row because the table is sorted. Any
            // exception in this method, including one from having no selection, is swallowed by
            // the catch at its end.
            int drow = jTable1.convertRowIndexToModel (jTable1.getSelectedRow ( )) ;
            String s = model.getValueAt(drow,0).toString();
            StringTokenizer token = new StringTokenizer(s, "^");
            // trim drops the leading space that AddGroups and this method put in front of the
            // name; the flag and key are kept to rebuild the cell.
            String gname =  token.nextToken().trim();
            String flag =  token.nextToken();
            String key =  token.nextToken().toString();
            // The dialog starts with the current name. A reply of "-1" is treated as cancel.
            InputBox inputBox = new InputBox (gname,"Edit Team", "Enter Team name");
            String response = inputBox.showInputBox();

            // A blank name shows a message and opens the dialog again by recursion. The return
            // keeps this call from going on after the nested one ends.
            if(response.trim().equals("")) {
                JOptionPane.showMessageDialog (AdminMain.screenobj , "Team name required!" , "Teams" , JOptionPane.PLAIN_MESSAGE) ;	
                this.EditGroup() ;
                return ;
            } else if (response.equals("-1")) {
                return ;
            }

            if(!response.equals("-1") && !response.trim().equals("")) {

                // Team names are compared case-insensitively; a match shows a message and reopens
                // the dialog.
                Iterator iterate = GlobalFields.teams.entrySet().iterator() ;
                String _key ;
                while (iterate.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterate.next();
                    _key = (String)entry.getValue();
                    if(_key.equalsIgnoreCase(response)) {
                        JOptionPane.showMessageDialog (AdminMain.screenobj , response +" already exists!" , "Teams" , JOptionPane.PLAIN_MESSAGE) ;
                        this.EditGroup() ;
                        return ;
                    }
                }	
                // Each user's group map is keyed by team key, and element 0 of its list is the
                // team name, so the rename is written into every user who belongs to this team.
                Iterator it = AdminMain.userlist.keySet().iterator() ;
                while(it.hasNext()) {
                    String ukey = it.next().toString().trim() ;
                    userdetails ud = AdminMain.userlist.get(ukey) ;
                    Iterator it1 = ud.group.keySet().iterator() ;

                    while(it1.hasNext()) {
                        String gKey = it1.next().toString() ;

                        if(gKey.equalsIgnoreCase(key)) {
                            ArrayList alist = ud.group.get(gKey) ;
                            AdminMain.screenobj.selraNia.treeView.reloadusers();
                            alist.set(0, response) ;
                            AdminMain.screenobj.selraNia.treeView.reloadusers();
                        }
                    }
                }

                // The cell is rebuilt with the new name and the original flag and key. The map is
                // then updated, and the server gets Id 52 with the trimmed name and the key parsed
                // as an integer, so the key must be numeric text.
                String groupName =  " "+response.trim()+"^"+flag+"^"+key;
                model.setValueAt (groupName, jTable1.convertRowIndexToModel (jTable1.getSelectedRow ( )) , 0) ;
                GlobalFields.teams.put (key, response) ;
                JSONObject obj = new JSONObject();
                obj.put("Id", 52) ;
                obj.put("G", response.trim()) ;
                obj.put("GId", Integer.parseInt(key)) ;
                AdminMain.con.send (obj.toJSONString ());

            } else if(!response.equals ("-1") && response.trim().equals("")) {
                JOptionPane.showMessageDialog (AdminMain.screenobj , "Team name required" , "Teams" , JOptionPane.INFORMATION_MESSAGE) ;
                this.EditGroup();
            }

        }catch(Exception e) {

        }

    }

    /**
     * The table is not changed here. Only the server request is sent, and the row appears when
     * AddGroups next rebuilds from GlobalFields.teams.
     */
    public void AddGroup() {
        InputBox inputBox = new InputBox ("Add Team","Enter Team name");
        String response = inputBox.showInputBox();


        if (!response.equals("-1") && !response.trim().equals("")) {
            Iterator iterate = GlobalFields.teams.entrySet().iterator() ;
            String _key ;
            boolean exist = false ;
            // The loop does not stop at the first match, so a message appears for each
            // case-insensitive match. After that, the dialog is reopened by recursion.
            while(iterate.hasNext()) {
                Map.Entry entry = (Map.Entry) iterate.next();
                _key = (String)entry.getValue();

                if(_key.equalsIgnoreCase(response)) {
                    exist = true ;
                    JOptionPane.showMessageDialog (AdminMain.screenobj , response +" already exists!" , "Teams" , JOptionPane.PLAIN_MESSAGE) ;
                }
            }
            if(!exist) {

                JSONObject obj = new JSONObject();
                // A new team is requested with Id 26 and the trimmed name only; the key comes from
                // elsewhere.
                obj.put("Id", 26) ;
                obj.put("G", response.trim()) ;
                AdminMain.con.send (obj.toJSONString ());
            } else {
                this.AddGroup() ;
            }
        } else if(!response.equals ("-1") && response.trim().equals("")) {
            // Blank but not cancelled: warn and ask again.
            JOptionPane.showMessageDialog (AdminMain.screenobj , "Team name required!" , "Teams" , JOptionPane.INFORMATION_MESSAGE) ;
            this.AddGroup();
        }
        else if(response.trim().equals("")) {
            JOptionPane.showMessageDialog (AdminMain.screenobj , "Team Name required!" , "Teams" , JOptionPane.PLAIN_MESSAGE) ;
            this.AddGroup();
        }

    }

    /* removes the deleted team from every user's groups;
      users left without a group are put into "Others" */
    private void deleteuserlist(String grname) {

        Iterator it = AdminMain.userlist.keySet().iterator() ;
        while(it.hasNext()) {
            String ukey = it.next().toString().trim() ;
            userdetails ud = AdminMain.userlist.get(ukey) ;
            // Entries are removed through the iterator so the map can shrink during the walk.
            // Matching is by trimmed name, ignoring case, not by team key.
            Iterator it1 = ud.group.entrySet().iterator();
            while(it1.hasNext()) {
                Map.Entry entry = (Map.Entry) it1.next();
                ArrayList alist = (ArrayList)entry.getValue() ;
                String  gname = (String )alist.get(0) ;
                if(grname.trim().equalsIgnoreCase(gname.trim())) {
                    it1.remove();
                }
            }
            // A user left with no groups is given the entry key "0" with list ["Others", false],
            // the same name-then-flag layout used above.
            if(ud.group.isEmpty()) {
                ArrayList alist = new ArrayList() ;
                alist.add("Others") ;
                alist.add(false) ;
                ud.group.put("0", alist);
            }
        }
    }


    /**
     * Deletes either every selected team after one confirmation or the single selected team. Each
     * deletion sends Id 30 with the trimmed name, removes the model row and the map entry, strips
     * the team from all users and reloads the tree view.
     */
    public void DeleteGroup() {
        int index = jTable1.getSelectedRow ( ) ;
        if(jTable1.getSelectedRows().length > 1) {
            int tmp[] = jTable1.getSelectedRows ();
            int selectedIndices[] = jTable1.getSelectedRows();
            int ii = JOptionPane.showConfirmDialog (AdminMain.screenobj, 
                    "Are you sure to delete the selected team(s) ?", 
                    "Delete Team(s)", JOptionPane.YES_NO_OPTION);
            // A return value of 0 is JOptionPane.YES_OPTION.
            if(ii == 0 ){
                // Going from the highest selected index down, the selection is read again after
                // each removal because removing a row shifts it. For selected view rows 2, 5 and
                // 7: i=2 removes 7, leaving 2 and 5; i=1 removes 5; i=0 removes 2.
                for (int i = (tmp.length-1); i >= 0; i--) {
                    selectedIndices = jTable1.getSelectedRows ();
                    int drow = jTable1.convertRowIndexToModel (selectedIndices[i]) ;
                    String s = model.getValueAt(drow,0).toString();
                    StringTokenizer token = new StringTokenizer(s, "^");
                    String gname =  token.nextToken();
                    token.nextToken();
                    String key =  token.nextToken();
                    model.removeRow(drow);
                    GlobalFields.teams.remove(key);
                    JSONObject obj = new JSONObject();
                    obj.put("Id", 30) ;
                    obj.put("G", gname.trim()) ;
                    AdminMain.con.send (obj.toJSONString ());
                    deleteuserlist(gname);
                    AdminMain.screenobj.selraNia.treeView.reloadusers();
                }
            }
        }
        else {
            // With nothing selected, the key does nothing.
            if ( (index) != -1) {

                int drow = jTable1.convertRowIndexToModel (index) ;
                String s = model.getValueAt(drow,0).toString();
                StringTokenizer token = new StringTokenizer(s, "^");
                String gname =  token.nextToken();
                token.nextToken();
                String key =  token.nextToken();
                int i = JOptionPane.showConfirmDialog (AdminMain.screenobj, 
                        "Are you sure to delete the selected team(s) ?", 
                        "Delete Team(s)", JOptionPane.YES_NO_OPTION) ;

                if (i == 0) {
                    JSONObject obj = new JSONObject();
                    obj.put("Id", 30) ;
                    obj.put("G", gname.trim()) ;
                    AdminMain.con.send (obj.toJSONString ());
                    model.removeRow(drow) ;
                    GlobalFields.teams.remove(key) ;
                    deleteuserlist(gname);
                    AdminMain.screenobj.selraNia.treeView.reloadusers ( );

                }
            }
        }
    }
}
