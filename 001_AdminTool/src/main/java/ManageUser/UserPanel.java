/*
 * Shows the users held in AdminMain.userlist in a read-only, sortable table and lets an admin add,
 * edit or delete them. loadUser rebuilds the table model, and packs each user's display name, map
 * key and role into column 0 joined by "^"; EditUser and DeleteUser split that string to get the
 * key back. Double-click or Enter opens a user form, and the Delete key or the delete icon removes
 * users. A right-click opens UserPopup. Open forms are cached in GlobalFields.userfrm under the
 * user key, or "New" for adding, so a repeated request shows the existing window instead of
 * creating another.
 */
package ManageUser;

import AdminTool.AdminMain;
import AdminTool.userdetails;

import Datastore.GlobalFields;

import LookandFeel.ScrollLookandFeel;

import Popup.UserPopup;

import Task.TaskListing.CellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.json.simple.JSONObject;

public class UserPanel extends JPanel  {

    /**
     * Backing model of jTable1. Rows are added only by loadUser and removed by DeleteUser, and its
     * indices are model indices, which differ from view indices once the sorter reorders rows.
     */
    protected DefaultTableModel dm;
    private JScrollPane jScrollPane1;
    public JTable jTable1;
    /**
     * Column 0 holds the packed "name^key^role^role" string, not just the display name.
     */
    String headerStr[] = {"Display Name","User Name", "E-Mail", "Role"};
    boolean shiftPress=false;

    public UserPanel() {
        initComponents();
        jScrollPane1 = new JScrollPane();
        jScrollPane1.getVerticalScrollBar().setUI(new ScrollLookandFeel());
        jScrollPane1.getHorizontalScrollBar().setUI(new ScrollLookandFeel());
        try {
            // A missing icon resource is swallowed here so that construction still finishes.
            jLabel1.setIcon(new ImageIcon(getClass().getResource("/Image/Add.png")));
        } catch (Exception e) {
        }
        // No cell is ever editable, so a double-click reaches the mouse listener and opens the
        // edit form instead of editing in place.
        jTable1 = new JTable(dm = new DefaultTableModel(new Object[][]{}, headerStr) {
            static final long serialVersionUID = 0;

            @Override
            public boolean isCellEditable(int row, int column){
            return false;
            }
        });
        jTable1.getTableHeader().setDefaultRenderer(new GreyHeader());
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                if ((me.getModifiers()&InputEvent.BUTTON1_MASK) != 0) {
                    if (me.getClickCount() == 2) {
                        EditUser();
                    }
                } else if ((me.getModifiers()&InputEvent.BUTTON3_MASK) != 0) {
                    // On a right-click the selection moves to the clicked row alone only if that
                    // row was not already selected. For example, with rows 2 and 3 selected,
                    // right-clicking row 3 keeps both for the popup, while right-clicking row 5
                    // selects just 5. A click below the last row (index -1) leaves the selection
                    // unchanged.
                    JTable theList=(JTable)me.getSource();
                    int[] rows=theList.getSelectedRows();
                    int index=theList.rowAtPoint(me.getPoint());
                    boolean flag=false;
                    for(int i : rows) if(i == index) flag=true;
                    if(!flag && index > -1)
                   jTable1.setRowSelectionInterval(index,index);
                    loadPopup(me);
                }
            }
        });
        // Change SelectionMode of table
        jTable1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        try {
             jTable1.setAutoCreateRowSorter(true);
        } catch (NoSuchMethodError e) {
        }
         // Sorts ascending on column 0 at start. Because the packed string begins with the display
         // name, rows order by name first.
         jTable1.getRowSorter().toggleSortOrder(0);
        jTable1.setDefaultRenderer(Object.class, new CellRenderer());
        jTable1.setBorder(BorderFactory.createEtchedBorder());
        jTable1.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
        jTable1.setRowHeight(20);
        jTable1.setForeground(Color.BLACK);
        jTable1.setGridColor(new Color(200, 200, 200));
        try {
            jTable1.setFillsViewportHeight(true);
        } catch (NoSuchMethodError e) {
            // Used when setFillsViewportHeight is not available, so the empty area under the rows
            // is still white.
            jScrollPane1.getViewport().setBackground(Color.white);
        }
        jTable1.setOpaque(false);
        jScrollPane1.setOpaque(false);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.setViewportView(jTable1);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        // Lets a right-click on the empty part of the scroll pane, outside any row, open the popup
        // as well.
        jScrollPane1.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent me) {
                if ((me.getModifiers()&InputEvent.BUTTON3_MASK) != 0) {
                    loadPopup(me);
                }
            }
        });
        jTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent ke) {
                // Key code 10 is Enter and 127 is Delete. The selected row of
                // AdminMain.screenobj.tlist.jTable1 is saved before EditUser and reapplied
                // afterwards.
                if (ke.getKeyCode() == 10) {
                    AdminMain.screenobj.selectedRow = (short) AdminMain.screenobj.tlist.jTable1.getSelectedRow();
                     EditUser();
                    AdminMain.screenobj.tlist.jTable1.setRowSelectionInterval(AdminMain.screenobj.selectedRow,AdminMain.screenobj.selectedRow);
                }else if (ke.getKeyCode() == 127) {
                    DeleteUser();
                }
            }
        });
   }
    private void loadPopup(MouseEvent me) {
        // ShowPopup receives the selected view row, which is -1 when nothing is selected.
        UserPopup popup = new UserPopup(me, 1);
        popup.ShowPopup(jTable1.getSelectedRow());
    }

    /**
     * Rebuilds every row from AdminMain.userlist in the natural order of userdetails, then
     * reselects the previously selected view row.
     */
    public void loadUser() {
        try {
            int row = jTable1.getSelectedRow();
            try {
                // Empties the model and notifies the table before any rows are reinserted.
                dm.getDataVector().removeAllElements();
                dm.fireTableDataChanged();
                Map<String,userdetails> tempMap = new HashMap<>();
                for (String key : AdminMain.userlist.keySet()) {
                    tempMap.put(key, AdminMain.userlist.get(key));
                }
                // Both lists come from the same unmodified HashMap, so they iterate in the same
                // order and position i of mapKeys is the key of position i of mapValues. indexOf,
                // which matches by equals, then maps each sorted value back to its key.
                List<String> mapKeys = new ArrayList<>(tempMap.keySet());
                List<userdetails> mapValues = new ArrayList<>(tempMap.values());
                // The TreeSet keeps only one of any values whose compareTo returns 0, so such
                // users produce a single row.
                TreeSet<userdetails> sortedSet = new TreeSet<>(mapValues);
                Object[] sortedArray = sortedSet.toArray();
                int size = sortedArray.length;
                for (int i = 0; i < size; i++) {
                    String key = mapKeys.get(mapValues.indexOf(sortedArray[i]));
                    userdetails ud=(userdetails) sortedArray[i];
                    Vector vec = new Vector();
                    // For example, name "Ann", key "7" and role "U" give "Ann^7^U^U", which has
                    // four tokens. If a name is empty or contains "^", the token count is no
                    // longer 4, and EditUser and DeleteUser ignore that row.
                    vec.add(ud.name+"^"+key+"^"+ ud.role+"^"+ ud.role);
                    vec.add(ud.UserName);
                    vec.add(ud.Email);
                    // Role "A" is shown as Administrator. Any other role lists each group as
                    // "group - Team Leader" or "group - User".
                    if(ud.role.equals("A")){
                        vec.add("Administrator");
                    }else{
                    String l="",role="";
                    for (Iterator it1 = ud.group.entrySet().iterator(); it1.hasNext();) {
                                        Map.Entry entry = (Map.Entry) it1.next();
                                        // Each group value is a list whose element 0 is the group
                                        // name and element 1 a leader flag, compared as the text
                                        // "true".
                                        ArrayList alist=(ArrayList) entry.getValue();
                                        String gname= (String) alist.get(0);
                                        String leader=alist.get(1).toString();
                                        if(leader.equalsIgnoreCase("true"))
                                            l="Team Leader";
                                        else
                                            l="User";
                                        role += gname+" - "+l+",";
                                    }
                                    // Drops the trailing comma, so "Dev - Team Leader,QA - User,"
                                    // becomes "Dev - Team Leader,QA - User". A user with no groups
                                    // gets an empty cell.
                                    vec.add(role.isEmpty() ? role : role.substring(0, role.length()-1));
                                    }
                    dm.insertRow(dm.getRowCount(), vec);
                }
            } catch (Exception e) {
            }
            // The old view index may be past the end of a shorter table; the
            // IllegalArgumentException that then results is ignored.
            if (row != -1) {
                try {
                    jTable1.setRowSelectionInterval(row, row);
                } catch (IllegalArgumentException ie) {
                }
            }
        } catch (Exception e) {
        }
    }
    public void setFocus(){
        jTable1.requestFocus();
    }
    /**
     * Builds a 35-pixel toolbar holding the add and delete icons at the top, and jPanel2 in the
     * centre, which later receives the table's scroll pane.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();

        setBackground(new Color(249, 249, 249));
        setOpaque(false);
        setLayout(new BorderLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(400, 35));
        // With a null layout, the setBounds calls below are the only thing that positions the two
        // icons.
        jPanel1.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Image/Add.png"))); // NOI18N
        jLabel1.setToolTipText("Add User");
        jLabel1.setPreferredSize(new Dimension(40, 20));
        jLabel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                jLabel1MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                jLabel1MouseExited(evt);
            }
        });
        jPanel1.add(jLabel1);
        jLabel1.setBounds(10, 2, 32, 32);

        jLabel2.setIcon(new ImageIcon(getClass().getResource("/Image/del.png"))); // NOI18N
        jLabel2.setToolTipText("Delete User");
        jLabel2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel2MouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                jLabel2MouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                jLabel2MouseExited(evt);
            }
        });
        jPanel1.add(jLabel2);
        jLabel2.setBounds(55, 2, 32, 32);

        add(jPanel1, BorderLayout.NORTH);

        jPanel2.setBackground(new Color(249, 249, 249));
        jPanel2.setToolTipText("");
        jPanel2.setLayout(new BorderLayout());
        add(jPanel2, BorderLayout.CENTER);
    }

    /**
     * Hovering switches the icon to its hover image and shows a hand cursor; exiting restores
     * both.
     */
    private void jLabel1MouseEntered(MouseEvent evt) {
        jLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Image/Add_hover.png")));
    }

    private void jLabel1MouseExited(MouseEvent evt) {
        jLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Image/Add.png")));
    }

    private void jLabel2MouseEntered(MouseEvent evt) {
        jLabel2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/Image/del_h.png")));    }

    private void jLabel2MouseExited(MouseEvent evt) {
        jLabel2.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/Image/del.png")));    }

    private void jLabel1MouseClicked(MouseEvent evt) {
      // Only left-button clicks act; the same rule applies to the delete icon.
      if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
        AddUser();
        }
    }

    private void jLabel2MouseClicked(MouseEvent evt) {
      if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
        DeleteUser();
      }
    }
    /**
     * Sends {"Id":14,"D":key} as a JSON string over AdminMain.con. Send failures are swallowed, so
     * the caller still removes the user locally.
     */
    private void DeleteUsertoServer(String key){
        try {
                    JSONObject obj=new JSONObject();
                    obj.put("Id", 14);
                    obj.put("D",key);
                    AdminMain.con.send(obj.toJSONString());
        } catch (Exception e) {
        }
    }

    /**
     * One add form is cached under "New". If it exists, it is restored from minimized and shown.
     * Otherwise a new form is created, its teams are filled, and setAdminPanel is called when the
     * session role is not "A".
     */
    public void AddUser() {
        try {
            if (GlobalFields.userfrm.containsKey("New")) {
                 JFrame frame= GlobalFields.userfrm.get("New");
                 if(frame.getExtendedState()==JFrame.ICONIFIED)
                     frame.setExtendedState(JFrame.NORMAL);
                    frame.setVisible(true);
            } else {
                ManageUserForm frame = new ManageUserForm("New","Add User");
                frame.mu.setTeams();
                if(!AdminMain.screenobj.role.equalsIgnoreCase("A")){
                    frame.mu.setAdminPanel();
                }
                frame.setVisible(true);
                GlobalFields.userfrm.put("New", frame);
            }
        } catch (Exception e) {
            System.out.println(" exception  " + e.getMessage());
        }
    }

    /**
     * getValueAt on jTable1 takes the view row, so the correct user is found even when the table
     * is sorted. The second token of column 0 is the key used both for the form cache and for
     * setRecord.
     */
    public void EditUser() {
        try {
            int row = jTable1.getSelectedRow();
            if (row != -1) {
                String s = (String) jTable1.getValueAt(row, 0);
                StringTokenizer token = new StringTokenizer(s, "^");
                if (token.countTokens() == 4) {
                    token.nextToken();
                    String key = token.nextToken();
                    if (GlobalFields.userfrm.containsKey(key)) {
                        ManageUserForm frame= GlobalFields.userfrm.get(key);
                        if(frame.getExtendedState()==JFrame.ICONIFIED)
                            frame.setExtendedState(JFrame.NORMAL);
                            frame.setVisible(true);
                    } else {
                        ManageUserForm frame = new ManageUserForm(key,"Edit User");
                        frame.mu.setRecord(key);
                        // Only a newly created form is scrolled to the top and has its notes caret
                        // reset; a cached form keeps its state.
                        frame.mu.jScrollPane2.getVerticalScrollBar().setValue(0);
                        frame.mu.atxtnotes.setCaretPosition(0);
                        frame.setVisible(true);
                        GlobalFields.userfrm.put(key, frame);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void DeleteUser() {
        try {
            int row = jTable1.getSelectedRow();
            int rowIndices[] = jTable1.getSelectedRows();
            int temp[] = jTable1.getSelectedRows();
            if (row != -1) {
                // With a single row selected, the user cannot delete their own id; the check
                // parses the second token as an int. With several rows selected, that check is
                // skipped, and the loop below skips the same user instead.
                if (rowIndices.length == 1) {
                    String s = (String) jTable1.getValueAt(row, 0);
                    StringTokenizer token = new StringTokenizer(s, "^");
                    String name = token.nextToken();
                    int uid = Integer.parseInt(token.nextToken());
                    if (uid == AdminMain.screenobj.UserId) {
                        JOptionPane.showMessageDialog(AdminMain.screenobj, "You can't delete " + name + " user", "Delete User", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                }
                int n = JOptionPane.showConfirmDialog(AdminMain.screenobj, "Are you sure to delete the selected user(s) ?", "Delete User(s)", JOptionPane.YES_NO_OPTION);
                // A return value of 0 is the Yes option of the dialog.
                if (n == 0) {
                    // Walks the selected positions from last to first, re-reading the selection on
                    // each pass and converting the view index to a model index, because
                    // dm.removeRow expects model indices.
                    for (int j=temp.length-1;j>=0;j--) {
                    rowIndices = jTable1.getSelectedRows();
                    row= jTable1.convertRowIndexToModel(rowIndices[j]);
                    String s = (String) dm.getValueAt(row, 0);
                    StringTokenizer token = new StringTokenizer(s, "^");
                    if (token.countTokens() == 4) {
                        token.nextToken();
                        String key = token.nextToken();
                        // Key "1" and the current user's own id are never deleted; their rows stay
                        // in the table.
                        if (key.equalsIgnoreCase("1") || key.equals(String.valueOf(AdminMain.screenobj.UserId))) {
                            continue;
                        }
                        DeleteUsertoServer(key);
                        AdminMain.userlist.remove(key);
                        dm.removeRow(row);
                    }
                    }
                    // Runs once after the loop to refresh the user list in the tree view.
                    AdminMain.screenobj.selraNia.treeView.reloadusers();
                }
            }
        } catch (Exception e) {
        }
    }
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
}
