/*
 * Shows the admin tool's project list as a one-column table and lets the user add, rename and
 * delete projects. Each row holds a single string of the form " name^false^id", which the edit and
 * delete paths split back apart on "^". Add, rename and delete each send a JSON message over
 * AdminMain.con with Id 36, 51 or 40. Rename and delete also update the shared
 * GlobalFields.projects map, the task list's project references and the sorted project side panel.
 * The table is refilled from GlobalFields.projects by setProject, and single rows are appended by
 * addProject.
 */
package ManageProject;

import AdminTool.AdminMain;
import TaskManage.TaskProperties;

import Datastore.GlobalFields;

import Group.JTableRenderer;

import LookandFeel.ScrollLookandFeel;

import ManageUser.GreyHeader;

import Popup.InputBox;
import Popup.UserPopup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.json.simple.JSONObject;

public class ProjectPanel extends JPanel {

    /**
     * Backs jTable1. Column 0 holds the packed " name^false^id" string, and every cell is
     * read-only because isCellEditable returns false.
     */
    private DefaultTableModel model;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;

    /**
     * Builds the two icon labels through initComponents first, because the icon loading and the
     * jPanel2.add at the end rely on those fields.
     */
    public ProjectPanel() {
        initComponents();
        try {
            // These UIManager keys are global, so the scrollbar thumb colours apply to scrollbars
            // created anywhere after this point, not just here.
            UIManager.put("ScrollBar.thumbShadow", new java.awt.Color(194, 194, 182));
            UIManager.put("ScrollBar.thumbHighlight", new java.awt.Color(230, 229, 225));
            UIManager.put("ScrollBar.thumb", new java.awt.Color(204, 204, 204));
        } catch (Exception ex) {
        }
        // getResource returns null for a missing image, and the resulting exception is swallowed,
        // so the labels simply stay without icons.
        try {
            jLabel2.setIcon(new ImageIcon(getClass().getResource("/Image/Add.png")));
            jLabel3.setIcon(new ImageIcon(getClass().getResource("/Image/del.png")));
        } catch (Exception e) {
        }
        jScrollPane1 = new JScrollPane();
        String[] headerStr = {"Project Name"};
        jTable1 = new JTable(model = new DefaultTableModel(new Object[][]{}, headerStr) {

            static final long serialVersionUID = 0;

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        jTable1.getTableHeader().setDefaultRenderer(new GreyHeader());
        jTable1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // The row sorter sorts ascending on the packed string, so the leading space and the name
        // decide the order. Runtimes without these methods raise NoSuchMethodError, and the table
        // then stays unsorted.
        try {
            jTable1.setAutoCreateRowSorter(true);
            jTable1.getRowSorter().toggleSortOrder(0);
        } catch (java.lang.NoSuchMethodError e) {
        }
        jTable1.setDefaultRenderer(Object.class, new JTableRenderer(false));
        jTable1.setBorder(BorderFactory.createEtchedBorder());
        jTable1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jTable1.setRowHeight(20);
        jTable1.setForeground(Color.white);
        jScrollPane1.setOpaque(false);

        jTable1.setOpaque(false);
        jTable1.setBackground(new java.awt.Color(151, 152, 152));
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setUI(new ScrollLookandFeel());
        jScrollPane1.getHorizontalScrollBar().setUI(new ScrollLookandFeel());
        // When setFillsViewportHeight is missing, the viewport is painted white so the empty area
        // below the rows is not left transparent.
        try {
            jTable1.setFillsViewportHeight(true);
        } catch (java.lang.NoSuchMethodError e) {
            jScrollPane1.getViewport().setBackground(Color.white);
        }
        jTable1.setGridColor(new java.awt.Color(200, 200, 200));
        jTable1.setShowGrid(true);
        jScrollPane1.setViewportView(jTable1);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(final MouseEvent me) {
                // A left double-click renames the selected project.
                if ((me.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                    if (me.getClickCount() == 2) //double click
                    {
                        EditProject();
                    }

                } else if ((me.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                    // On a right-click the clicked row is selected alone only if it is not already
                    // part of the selection. This keeps a multi-row selection intact, so a later
                    // delete from the popup acts on all of those rows.
                    JTable theList = (JTable) me.getSource();
                    int[] rows = theList.getSelectedRows();
                    int index = theList.rowAtPoint(me.getPoint());

                    boolean flag = false;
                    for (int i : rows) {
                        if (i == index) {
                            flag = true;
                        }
                    }
                    // index is -1 when the click lands below the last row, and then the selection
                    // is left as it is.
                    if (flag == false && index > -1) {
                        jTable1.setRowSelectionInterval(index, index);
                    }
                    // The popup receives the lead selected row, which may be -1 when nothing is
                    // selected.
                    UserPopup _popup = new UserPopup(me, 4);
                    _popup.ShowPopup(jTable1.getSelectedRow());
                }
            }
        });
        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent ke) {

                if (ke.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                    // Enter saves the selected row of the task list's table (tlist.jTable1), not
                    // of this table, and reselects it after the edit.
                    AdminMain.screenobj.selectedRow = (short) AdminMain.screenobj.tlist.jTable1.getSelectedRow();
                    EditProject();
                    AdminMain.screenobj.tlist.jTable1.setRowSelectionInterval(AdminMain.screenobj.selectedRow, AdminMain.screenobj.selectedRow);
                } else if (ke.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE) {
                    DeleteProject();
                }
            }
        });

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
    }

    /**
     * Appends one row in the packed format, for example pname "Web " with id 7 gives "
     * Web^false^7". The row is added at the model's end, and the sorter orders it for display.
     */
    public void addProject(String pname, int id) {
        Vector vec = new Vector();
        vec.add(" " + pname.trim() + "^" + false + "^" + String.valueOf(id));
        model.insertRow(model.getRowCount(), vec);
    }

    /**
     * Removes rows from the last index down to 0, so each removal leaves the indices still to be
     * visited unchanged.
     */
    private void clearProject() {
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
    }

    /**
     * Keeps the selected view index from before the reload. Each project's row text comes from its
     * label text and its map key, so the id part is the map key as a string.
     */
    public void setProject() {
        int row = jTable1.getSelectedRow();
        clearProject();
        Iterator iterate = GlobalFields.projects.keySet().iterator();
        while (iterate.hasNext()) {
            String key = iterate.next().toString();
            AddProject ap = GlobalFields.projects.get(key);
            String pname = ap.lblproject.getText();
            Vector vec = new Vector();
            vec.add(" " + pname.trim() + "^" + false + "^" + key);
            model.insertRow(model.getRowCount(), vec);
        }
        // If the list shrank and the old index is now out of range, setRowSelectionInterval throws
        // IllegalArgumentException, which is ignored, and the table is left with no selection.
        if (row != -1) {
            try {
                jTable1.setRowSelectionInterval(row, row);
            } catch (IllegalArgumentException ie) {
            }
        }
    }

    public void setFocus() {
        jTable1.requestFocus();
    }

    /**
     * jPanel1 is a 35-pixel-high toolbar in NORTH that uses no layout manager, so the two 32x32
     * icon labels sit at fixed x positions 10 and 55. jPanel2 fills CENTER and later receives the
     * table's scroll pane.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();

        setBackground(new Color(249, 249, 249));
        setOpaque(false);
        setLayout(new BorderLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(400, 35));
        jPanel1.setLayout(null);

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setToolTipText("Add Project");
        jLabel2.setPreferredSize(new java.awt.Dimension(40, 20));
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
        jLabel2.setBounds(10, 2, 32, 32);

        jLabel3.setToolTipText("Delete Project");
        jLabel3.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jLabel3MouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                jLabel3MouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                jLabel3MouseExited(evt);
            }
        });
        jPanel1.add(jLabel3);
        jLabel3.setBounds(55, 2, 32, 32);

        add(jPanel1, BorderLayout.NORTH);

        jPanel2.setBackground(new Color(249, 249, 249));
        jPanel2.setLayout(new BorderLayout());
        add(jPanel2, BorderLayout.CENTER);

    }

    private void jLabel2MouseEntered(MouseEvent evt) {
        jLabel2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/Image/Add_hover.png")));
    }

    /**
     * Only left clicks act on the add icon. Right and middle clicks are ignored.
     */
    private void jLabel2MouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            AddProject();
        }
    }

    private void jLabel3MouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            DeleteProject();
        }
    }

    /**
     * The InputBox reply "-1" is treated as a cancel. The duplicate check compares the untrimmed
     * reply, ignoring case, against each project's pname. A duplicate shows a message and prompts
     * again recursively, and the return stops the outer call from going on. The project is not put
     * into the table or map here. Only message Id 36 with the trimmed name is sent.
     */
    public void AddProject() {
        InputBox box = new InputBox("Add Project", "Enter Project name");
        String response = box.showInputBox();
        if (response != null && !response.trim().equals("") && !response.equals("-1")) {
            Iterator iterate = GlobalFields.projects.entrySet().iterator();
            boolean exist = false;
            while (iterate.hasNext()) {
                Map.Entry entry = (Map.Entry) iterate.next();
                AddProject project = (AddProject) entry.getValue();
                String pname = project.pname;
                if (pname.equalsIgnoreCase(response)) {
                    exist = true;
                    break;
                }
            }
            if (exist == true) {
                JOptionPane.showMessageDialog(AdminMain.screenobj, response + " already exists!", "Add Project", JOptionPane.PLAIN_MESSAGE);
                AddProject(); 
                return;
            }
            JSONObject obj = new JSONObject();
            obj.put("Id", 36);
            obj.put("P", response.trim());
            AdminMain.con.send(obj.toJSONString());
        } else if (!response.equals("-1") && response.trim().equals("")) {
            JOptionPane.showMessageDialog(AdminMain.screenobj, "Project name required!", "Add Project", JOptionPane.INFORMATION_MESSAGE);
            AddProject();
        } else if (response.trim().equals("")) {
            JOptionPane.showMessageDialog(AdminMain.screenobj, "Project Name required!", "Add Project", JOptionPane.PLAIN_MESSAGE);
            AddProject();

        }
    }

    /**
     * Any exception from parsing or sending is swallowed, so a malformed row cancels the rest of
     * the delete without any message.
     */
    public void DeleteProject() {
        try {
            int index = jTable1.getSelectedRow();
            // With several rows selected, one confirmation covers all of them. The project column
            // of the task table is looked up once, before the loop.
            if (jTable1.getSelectedRows().length > 1) {
                int[] tmp = jTable1.getSelectedRows();
                int[] selectedIndices = jTable1.getSelectedRows();
                int ii = JOptionPane.showConfirmDialog(AdminMain.screenobj, "Are you sure to delete the selected project(s) ?", "Delete Project(s)", JOptionPane.YES_NO_OPTION);
                if (ii == JOptionPane.YES_OPTION) {
                    short columnIndex = isProjectColumnThere();
                    // The loop walks the selection from its last entry back to the first, and
                    // selectedIndices is read again on each pass because removeRow updates the
                    // selection. Removing the highest view row first leaves the lower selected
                    // entries at the same positions. For example, with selection {1,4}, row 4 is
                    // removed first and row 1 is still at index 0.
                    for (int i = tmp.length - 1; i >= 0; i--) {
                        selectedIndices = jTable1.getSelectedRows();
                        int drow = jTable1.convertRowIndexToModel(selectedIndices[i]);
                        String bean = model.getValueAt(drow, 0).toString();
                        StringTokenizer token = new StringTokenizer(bean, "^");
                        String s = token.nextToken();
                        token.nextToken();
                        // The third token is the numeric id, which is also the key in
                        // GlobalFields.projects. The second token, "false", is skipped.
                        int pid = Integer.parseInt(token.nextToken().toString());
                        GlobalFields.projects.remove(String.valueOf(pid));
                        JSONObject obj = new JSONObject();
                        obj.put("Id", 40);
                        obj.put("P", pid);
                        AdminMain.con.send(obj.toJSONString());
                        model.removeRow(drow);
                        clearProjects(s, columnIndex);
                    }
                    // The side panel is rebuilt and the table repainted only once, after the last
                    // removal.
                    sortpnlprojects();
                    jTable1.clearSelection();
                    model.fireTableDataChanged();

                }
            } else {
                // The single-row path parses the row before it asks for confirmation. With nothing
                // selected, the method does nothing.
                if (index != -1) {
                    int drow = jTable1.convertRowIndexToModel(jTable1.getSelectedRow());
                    String s = model.getValueAt(drow, 0).toString();
                    StringTokenizer token = new StringTokenizer(s, "^");
                    String gname = token.nextToken();
                    token.nextToken();
                    int pid = Integer.parseInt(token.nextToken().toString());
                    int i = JOptionPane.showConfirmDialog(AdminMain.screenobj, "Are you sure to delete the selected project(s) ?", "Delete Project(s)", JOptionPane.YES_NO_OPTION);
                    if (i == JOptionPane.YES_OPTION) {
                        GlobalFields.projects.remove(String.valueOf(pid));
                        JSONObject obj = new JSONObject();
                        obj.put("Id", 40);
                        obj.put("P", pid);
                        AdminMain.con.send(obj.toJSONString());
                        model.removeRow(drow);
                        sortpnlprojects();
                        clearProjects(gname, isProjectColumnThere());
                        jTable1.clearSelection();
                        model.fireTableDataChanged();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlinks tasks from a deleted project. Its title is trimmed first, because row names carry a
     * leading space. Each task in tlist.hmap whose ProjectGroup matches, ignoring case, gets an
     * empty group. If the task table shows a Project column, matching cells are blanked as well.
     * The hmap keys are parsed as integers to look up each task.
     */
    private void clearProjects(String title, short indexOfProjectColumn) {
        if (AdminMain.screenobj.tlist.hmap != null) {
            title = title.trim();
            Iterator it = AdminMain.screenobj.tlist.hmap.keySet().iterator();
            while (it.hasNext()) {
                TaskProperties tp = (TaskProperties) AdminMain.screenobj.tlist.hmap.get(Integer.parseInt(it.next().toString()));
                if (tp.ProjectGroup.equalsIgnoreCase(title)) {
                    tp.ProjectGroup = "";
                }
            }
        }
        if (indexOfProjectColumn != -1) {
            String value = "";
            for (short s = 0; s < AdminMain.screenobj.tlist.jTable1.getRowCount(); s++) {
                value = AdminMain.screenobj.tlist.jTable1.getValueAt(s, indexOfProjectColumn).toString();
                if (value.equalsIgnoreCase(title)) {
                    AdminMain.screenobj.tlist.jTable1.setValueAt("", s, indexOfProjectColumn);
                }
            }//End For
        }//End if

    }

    /**
     * getColumnIndex throws when no column has the identifier "Project", and that becomes -1, so
     * clearProjects then skips the table update. A found index is narrowed to short.
     */
    private short isProjectColumnThere() {
        try {
            short projectIndex = (short) AdminMain.screenobj.tlist.jTable1.getTableHeader().getColumnModel().getColumnIndex("Project");
            return projectIndex;
        } catch (Exception e) {
            return -1;
        }

    }

    /**
     * Renames the selected project, using its current trimmed name as the prompt's default. A
     * cancel ("-1") or a blank reply ends without change. The duplicate check also matches the
     * project's own current name, so a change that only differs in letter case is rejected as
     * already existing.
     */
    public void EditProject() {
        try {
            int drow = jTable1.convertRowIndexToModel(jTable1.getSelectedRow());
            String s = model.getValueAt(drow, 0).toString();
            StringTokenizer token = new StringTokenizer(s, "^");
            String gname = token.nextToken().trim();
            token.nextToken();
            String key = token.nextToken().toString();
            InputBox box = new InputBox(gname, "Edit Project", "Enter Project name");
            String response = box.showInputBox();
            if (response.equals("-1") || response.trim().equals("")) {
            } else if (response != null && !response.trim().equals("") && !response.equals("-1")) {
                Iterator iterate = GlobalFields.projects.entrySet().iterator();
                boolean exist = false;
                while (iterate.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterate.next();
                    AddProject project = (AddProject) entry.getValue();
                    String pname = project.pname;
                    if (pname.equalsIgnoreCase(response)) {
                        exist = true;
                        break;
                    }
                }
                if (exist == true) {
                    JOptionPane.showMessageDialog(AdminMain.screenobj, response + " already exists!", "Edit Project", JOptionPane.PLAIN_MESSAGE);
                    EditProject();
                    return;
                }
                // Updates the shared AddProject in place: its id, label text and pname. It then
                // renames the project in the task list by old and new name and rewrites this
                // table's cell in the packed format before sending message Id 51 with the new name
                // and the numeric id.
                AddProject ap = GlobalFields.projects.get(key);
                ap.projectid = Integer.parseInt(key);
                ap.lblproject.setText(response);
                ap.pname = response;
                AdminMain.screenobj.tlist.setProject(gname, response);
                model.setValueAt(" " + response.trim() + "^" + false + "^" + String.valueOf(key), jTable1.convertRowIndexToModel(jTable1.getSelectedRow()), 0);
                GlobalFields.projects.put(key, ap);
                JSONObject obj = new JSONObject();
                obj.put("Id", 51);
                obj.put("P", response.trim());
                obj.put("PId", Integer.parseInt(key));
                AdminMain.con.send(obj.toJSONString());
            } else if (!response.equals("-1") && response.trim().equals("")) {
                JOptionPane.showMessageDialog(AdminMain.screenobj, "Project name required!", "Edit Project", JOptionPane.INFORMATION_MESSAGE);
                EditProject();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the project side panel in name order. Label texts are sorted case-sensitively.
     * Then, for each sorted name, every project whose label matches ignoring case is added at the
     * next y, which starts at 5 and steps by 30, with height 25 and width of the panel width minus
     * 5.
     */
    private void sortpnlprojects() {
        AdminMain.screenobj.selraNia.projectView.pnlproject.removeAll();
        int y = 5;
        ArrayList sortpro = new ArrayList();
        Iterator iterate = GlobalFields.projects.keySet().iterator();
        while (iterate.hasNext()) {
            String key = iterate.next().toString();
            AddProject ap = GlobalFields.projects.get(key);
            sortpro.add(ap.lblproject.getText());
        }
        Collections.sort(sortpro);
        for (int i = 0; i <= sortpro.size() - 1; i++) {
            Iterator it = GlobalFields.projects.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next().toString();
                AddProject ap = GlobalFields.projects.get(key);
                if (ap.lblproject.getText().equalsIgnoreCase(sortpro.get(i).toString())) {
                    AdminMain.screenobj.selraNia.projectView.pnlproject.add(ap);

                    int width = AdminMain.screenobj.selraNia.projectView.pnlproject.getBounds().width;
                    ap.setBounds(3, y, width - 5, 25);
                    y += 30;
                }
            }
        }
        // With fewer than 12 components the preferred height is 300. With more it is the count
        // times 30, so 15 projects give 450, which lets the enclosing scroll area grow with the
        // list.
        if (AdminMain.screenobj.selraNia.projectView.pnlproject.getComponentCount() < 12) {
            AdminMain.screenobj.selraNia.projectView.pnlproject.setPreferredSize(new Dimension(112, 300));
        } else {
            AdminMain.screenobj.selraNia.projectView.pnlproject.setPreferredSize(new Dimension(112, (AdminMain.screenobj.selraNia.projectView.pnlproject.getComponentCount() * 30)));
        }
        AdminMain.screenobj.selraNia.projectView.pnlproject.revalidate();

    }

    /**
     * Hovering the delete icon swaps in its hover image and a hand cursor, and leaving it restores
     * both.
     */
    private void jLabel3MouseEntered(MouseEvent evt) {
        jLabel3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/Image/del_h.png")));
    }

    private void jLabel3MouseExited(MouseEvent evt) {
        jLabel3.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/Image/del.png")));
    }

    /**
     * Leaving the add icon restores the default cursor and the normal icon that the hover handler
     * replaced.
     */
    private void jLabel2MouseExited(MouseEvent evt) {
        jLabel2.setCursor(Cursor.getDefaultCursor());
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/Image/Add.png")));
    }
}
