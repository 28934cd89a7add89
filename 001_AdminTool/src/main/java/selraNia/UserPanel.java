/*
 * Represents one row of the user tree: either a group header or a user inside a group, drawn as an
 * icon label and a read-only text field on a null layout. Rows get their identity from
 * setAttribute and are placed by userTreeset, which keeps them in GlobalFields.userMap under their
 * group name and keeps group header rows in GlobalFields.userlist. Mouse clicks and the up and
 * down arrow keys move selection by setting the click flag on rows in the tree's ScreenBg panel.
 * They also store the chosen name in AdminMain.beanobj and call gettask, which fills
 * AdminMain.screenobj's id lists and requests that user's or group's tasks. Clicking a group's
 * icon collapses or expands the group by hiding or showing its user rows and shifting later rows
 * by 22 pixels per user.
 */
package selraNia;

import AdminTool.AdminMain;

import Datastore.GlobalFields;

import Popup.TreePopup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UserPanel extends JPanel implements Comparable<UserPanel> {

    /**
     * Display text of the row; for a group header it is the group name and doubles as the key into
     * GlobalFields.userMap.
     */
    public String name;
    /**
     * Group a user row belongs to, joined with separator and name to form the selected-user
     * string, e.g. "Sales" and "Ann" give "Sales-Ann".
     */
    public String groupname;
    /**
     * Compared case-insensitively with "A" in setAttribute to pick the administrator icon.
     */
    public String role;
    public boolean group = false;
    /**
     * Selection flag: paintComponent draws the highlight from it, and the arrow-key handler scans
     * rows for it to find the current row.
     */
    public boolean click = false;
    /**
     * userTreeset gives group headers -1, so gettask's ">= 1" check keeps header ids out of the
     * user id list.
     */
    public int userid;
    public UserPanel upp;
    /**
     * closeImg and openImg mark a collapsed or expanded group; lblgenderMouseClicked compares the
     * current icon with openImg to choose the direction, so group rows start with openImg.
     */
    private ImageIcon closeImg = new ImageIcon(getClass().getResource("/Image/treeclose.gif"));
    private ImageIcon openImg = new ImageIcon(getClass().getResource("/Image/treeopen.gif"));
    private ImageIcon manImg = new ImageIcon(getClass().getResource("/Image/Man.png"));
    private ImageIcon adminImg = new ImageIcon(getClass().getResource("/Image/administrator.png"));
    private ImageIcon leaderImg = new ImageIcon(getClass().getResource("/Image/admin_man.gif"));
    /**
     * userTreeset splits the stored selection on this string and needs exactly two parts to
     * restore a user row, so names containing "-" are not reselected.
     */
    protected String separator = "-";

    /**
     * Only builds the child components; setAttribute must follow to give the row its text, icon
     * and font, otherwise the text field keeps its placeholder text.
     */
    public UserPanel() {
        initComponents();
    }

    /**
     * Used to set the users list as tree
     */
    void setAttribute(String name, String role, boolean group, int userid, String groupname, String leader) {
        // role and leader are only read for user rows, where equalsIgnoreCase is called on them,
        // so both must be non-null there; group rows may pass any values.
        this.name = name;
        this.group = group;
        this.userid = userid;
        this.role = role;
        this.groupname = groupname;
        //Sets icon
        if (group) {
            lblgender.setIcon(openImg);

            String fontFamily = lblname.getFont().getFamily();
            Font f = new Font(fontFamily, Font.BOLD, 11);
            lblname.setFont(f);

        } else {
            String fontFamily = lblname.getFont().getFamily();
            Font f = new Font(fontFamily, Font.PLAIN, 11);
            lblname.setFont(f);

            // User rows move the icon to x=10 and the text to x=30, further right than the 3 and
            // 25 set in initComponents, so users sit indented under their group header.
            lblgender.setBounds(10, 3, 17, 17);
            lblname.setBounds(30, 3, 1000, 18);

            // Icon priority: role "A" wins, then leader "true", else the plain icon. For example,
            // role "A" with leader "true" still shows the administrator icon.
            lblgender.setIcon(manImg);
            if (role.equalsIgnoreCase("A")) {
                lblgender.setIcon(adminImg);
            } else if (leader.equalsIgnoreCase("true")) {
                lblgender.setIcon(leaderImg);
            }
        }
        lblname.setText(name);

    }

    /**
     * Returned as text because AdminMain.screenobj.ruser holds strings; a group header returns
     * "-1".
     */
    public String getUserId() {
        return String.valueOf(userid);
    }

    public boolean getSelection() {
        return click;
    }

    public boolean getGroup() {
        return group;
    }

    /**
     * Orders rows by name alone, using case-sensitive String ordering; userTreeset sorts each
     * group's users with it, and two rows with equal names compare as 0.
     */
    public int compareTo(UserPanel o) {
        return name.compareTo(o.name);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The highlight is drawn after the superclass paint and before the children, so the icon
        // and text stay on top; heights 26 and 22 match the header and user row heights that
        // userTreeset assigns.
        if (click) {
            g.setColor(new Color(176, 197, 227));
            if (group) {
                g.fillRect(0, 0, 1000, 26);
            } else {
                g.fillRect(0, 0, 1000, 22);
            }
        }
        paintChildren(g);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // lblgender shows the row icon and acts as the group toggle; lblname shows the name.
        lblgender = new JLabel();
        lblname = new JTextField();

        setBackground(new Color(255, 153, 255));
        // Non-opaque, so outside the selection highlight the parent's background shows through.
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        // Null layout: children are placed only by setBounds, and setAttribute and userTreeset
        // later move them again for user and group rows.
        setLayout(null);

        lblgender.setPreferredSize(new Dimension(20, 14));
        lblgender.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblgenderMouseClicked(evt);
            }
        });
        add(lblgender);
        lblgender.setBounds(3, 0, 17, 17);

        // The field is read-only but still selectable; the mouse-move and drag handlers clear its
        // selection so the name is never left highlighted.
        lblname.setEditable(false);
        lblname.setText("jTextField1");
        lblname.setBorder(null);
        lblname.setDisabledTextColor(new Color(0, 0, 0));
        lblname.setOpaque(false);
        lblname.setSelectedTextColor(new Color(102, 102, 102));
        lblname.setSelectionColor(new Color(184, 215, 247));
        lblname.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblnameMouseClicked(evt);
            }
        });
        lblname.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                lblnameMouseDragged(evt);
            }

            public void mouseMoved(MouseEvent evt) {
                lblnameMouseMoved(evt);
            }
        });
        // Clicking the name field gives it keyboard focus, so the arrow keys are caught here to
        // move the tree selection.
        lblname.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                lblnameKeyPressed(evt);
            }
        });
        add(lblname);
        lblname.setBounds(25, 0, 1000, 18);
    }

    /**
     * Publishes the current selection to AdminMain.screenobj: ruser gets the user's id or every
     * member id of a group, guser and suser get the comma-joined ids for a group, and a task
     * request is sent with that string.
     */
    public void gettask() {

        try {
            String uids = "";

            // The shared list is created once and cleared on every call, so it only ever holds the
            // ids of the current selection.
            if (AdminMain.screenobj.ruser == null) {
                AdminMain.screenobj.ruser = new ArrayList<String>();

            } else {
                AdminMain.screenobj.ruser.clear();
            }
            uids = String.valueOf(userid);
            if (userid >= 1) {
                AdminMain.screenobj.ruser.add(uids);
            }
            // Reset first, so selecting a single user clears a group list left from an earlier
            // selection.
            AdminMain.screenobj.guser = "";
            if (group) {
                // For a group header, groupname equals name, so this looks up the header's own
                // members. Each id is added to ruser once and appended to uids; members 4 and 7
                // give "4,7," and the substring drops the trailing comma to leave "4,7".
                List l = GlobalFields.userMap.get(groupname);
                Iterator it = l.iterator();
                uids = "";
                UserPanel panel;
                while (it.hasNext()) {
                    panel = (UserPanel) it.next();
                    if (!AdminMain.screenobj.ruser.contains(panel.getUserId())) {
                        AdminMain.screenobj.ruser.add(panel.getUserId());
                    }
                    uids = uids + String.valueOf(panel.getUserId()) + ",";
                }
                uids = uids.substring(0, uids.length() - 1);

                AdminMain.screenobj.guser = uids;
            }
            // setSelection sets cstatus to 0 before calling here, so showusers only runs when the
            // call comes from another path such as the arrow keys.
            if (AdminMain.cstatus != 0) {
                AdminMain.screenobj.showusers();
            }
            // Task tabs are closed before the new request, and suser keeps the same id string that
            // was sent.
            AdminMain.screenobj.CloseTaskTabs();

            AdminMain.screenobj.SendTaskRequest(uids);

            AdminMain.screenobj.suser = uids;
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Dragging across the name would select text; the selection is collapsed to position 0
     * instead.
     */
    private void lblnameMouseDragged(MouseEvent evt) {
        lblname.setSelectionStart(0);
        lblname.setSelectionEnd(0);
    }

    /**
     * On a group header this toggles collapse and expand; on a user row an icon click acts like a
     * click on the name.
     */
    private void lblgenderMouseClicked(MouseEvent evt) {
    	repaint();
        if (group) {
        	boolean find = false;
            int i = 0;
            // Starts from the current preferred height of the rows panel and changes it by 22
            // pixels per member row hidden or shown.
            int height = AdminMain.screenobj.selraNia.treeView.sb.getPreferredSize().height;
            if (lblgender.getIcon().equals(openImg)) {
                // Collapse: hide this group's users and move the following groups up
                lblgender.setIcon(closeImg);
                // Rows after this group are shifted in the order userMap iterates, so the result
                // is only right when that order matches the order userTreeset laid the groups out.
                Iterator it1 = (Iterator) GlobalFields.userMap.entrySet().iterator();
                while (it1.hasNext()) {
                    Map.Entry entry = (Map.Entry) it1.next();
                    String gname = (String) entry.getKey();
		    if(gname.trim().length() == 0) {
			gname = "  ";
		    }
                    if (this.name.equals(gname)) {
                        List l = GlobalFields.userMap.get(gname);
                        Iterator it = l.iterator();
                        find = true;
                        while (it.hasNext()) {
                            UserPanel panel = (UserPanel) it.next();
                            panel.setVisible(false);
                            i++;
                        }
                        // Example: collapsing a group of 3 users reduces the height by 3 * 22 = 66
                        // pixels.
                        height = height - i * 22;
                    }
                    // Each later group's header and user rows move up by c = i * 22. Blank keys
                    // are skipped because ungrouped users have no header in userlist and are laid
                    // out above all groups.
                    if (find && !this.name.equals(gname) && gname.trim().length() != 0) {
                        List l = GlobalFields.userMap.get(gname);
                        Iterator it = l.iterator();
                        int c = i * 22;
                        UserPanel panelg = (UserPanel) GlobalFields.userlist.get(gname);
                        panelg.setLocation(panelg.getX(), panelg.getY() - c);
                        while (it.hasNext()) {
                            UserPanel panel = (UserPanel) it.next();
                            panel.setLocation(panel.getX(), panel.getY() - c);
                        }
                    }
                }

                // Only the height matters to the scroll pane here; the width of 100 stays the same
                // in both branches.
                AdminMain.screenobj.selraNia.treeView.sb.setPreferredSize(new Dimension(100, height));
            } else {
                // Expand: show this group's users and move the following groups down
                lblgender.setIcon(openImg);
                Iterator it1 = (Iterator) GlobalFields.userMap.entrySet().iterator();
                while (it1.hasNext()) {
                    Map.Entry entry = (Map.Entry) it1.next();
                    String gname = (String) entry.getKey();
                    if (this.name.equals(gname)) {
                        List l = GlobalFields.userMap.get(gname);
                        Iterator it = l.iterator();
                        find = true;
                        while (it.hasNext()) {
                            UserPanel panel = (UserPanel) it.next();
                            panel.setVisible(true);
                            i++;
                        }
                        height = height + i * 22;
                    }
                    // Mirror of the collapse step: each later group's header and user rows move
                    // down by the same i * 22 pixels.
                    if (find && !this.name.equals(gname) && gname.trim().length() != 0) {
                        List l = GlobalFields.userMap.get(gname);
                        Iterator it = l.iterator();
                        int c = i * 22;
                        UserPanel panelg = (UserPanel) GlobalFields.userlist.get(gname);
                        panelg.setLocation(panelg.getX(), panelg.getY() + c);
                        while (it.hasNext()) {
                            UserPanel panel = (UserPanel) it.next();
                            panel.setLocation(panel.getX(), panel.getY() + c);
                        }
                    }
                }

                AdminMain.screenobj.selraNia.treeView.sb.setPreferredSize(new Dimension(100, height));
            }
            // Refreshes the tree so the moved rows and new height take effect, then asks the
            // screen to restore its default index.
            AdminMain.screenobj.selraNia.treeView.updateUI();
            AdminMain.screenobj.setDefaultIndex();
        } else {
            // User rows have no children to toggle, so an icon click selects the row.
            setSelection(evt);
        }
    }

    /**
     * Walks the rows panel's children in index order, which is the order userTreeset added them;
     * every child is cast to UserPanel. Rows hidden by a collapsed group are still children and
     * take part in this walk.
     */
    private void lblnameKeyPressed(KeyEvent evt) {
        try {
            AdminMain.screenobj.tlist.refresh = false;
            if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
                int ccount = AdminMain.screenobj.selraNia.treeView.sb.getComponentCount();
                boolean flag = false;
                for (int i = 0; i < ccount; i++) {
                    UserPanel uPanel = (UserPanel) AdminMain.screenobj.selraNia.treeView.sb.getComponent(i);
                    // Down: the selected row is cleared and flag is set so the next unselected row
                    // becomes selected; the last row keeps its selection because flag is never set
                    // for it.
                    if (uPanel.click) {
                        if (i != ccount - 1) {
                            flag = true;
                            uPanel.click = false;
                        }
                    } else {
                        if (flag) {
                            uPanel.click = true;
                            // The selected-user string is the group name for a header and
                            // "group-name" for a user, the same format setSelection stores and
                            // userTreeset parses.
                            if (uPanel.group) {
                                AdminMain.beanobj.setSelectedUser(uPanel.name);
                            } else {
                                AdminMain.beanobj.setSelectedUser(uPanel.groupname + separator + uPanel.name);
                            }
                            uPanel.gettask();
                            flag = false;
                        } else {
                            uPanel.click = false;
                        }
                        uPanel.repaint();
                    }
                }
                AdminMain.screenobj.selraNia.treeView.sb.updateUI();
            } else if (evt.getKeyCode() == KeyEvent.VK_UP) {
                int ccount = AdminMain.screenobj.selraNia.treeView.sb.getComponentCount();
                for (int i = 0; i < ccount; i++) {
                    UserPanel uPanel = (UserPanel) AdminMain.screenobj.selraNia.treeView.sb.getComponent(i);
                    // Up: the row just before the selected one is selected and requests its tasks;
                    // at index 0 the top row stays selected.
                    if (uPanel.click) {
                        if (i != 0) {
                            UserPanel _uPanel = (UserPanel) AdminMain.screenobj.selraNia.treeView.sb.getComponent(i - 1);
                            _uPanel.click = true;
                            if (_uPanel.group) {
                                AdminMain.beanobj.setSelectedUser(_uPanel.name);
                            } else {
                                AdminMain.beanobj.setSelectedUser(_uPanel.groupname + separator + _uPanel.name);
                            }
                            _uPanel.gettask();

                            uPanel.click = false;
                        }
                    } else {
                        uPanel.click = false;
                    }
                    uPanel.repaint();
                }
                AdminMain.screenobj.selraNia.treeView.sb.updateUI();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void lblnameMouseClicked(MouseEvent evt) {
        setSelection(evt);
    }

    /**
     * Moving the mouse over the name also collapses any text selection.
     */
    private void lblnameMouseMoved(MouseEvent evt) {
        lblname.setSelectionStart(0);
        lblname.setSelectionEnd(0);
    }

    private void formMouseClicked(MouseEvent evt) {
        setSelection(evt);
    }

    /**
     * Central selection routine for clicks and for restoring a selection. evt is null when
     * userTreeset restores a row, which forces gettask even though click was already set, and
     * skips the popup check.
     */
    protected void setSelection(MouseEvent evt) {
        try {
            // Resets the task view state so nothing from the previous user or group stays shown.
            AdminMain.screenobj.tlist.refresh = false;
            AdminMain.cstatus = 0;
            AdminMain.screenobj.tlist.td.lbltaskname.setText("Task title");
            AdminMain.screenobj.selectedRow = -1;
            AdminMain.screenobj.user_name = name;
            AdminMain.screenobj.Hidearrow();
            // For a group, user_name becomes every member's display text followed by a comma, e.g.
            // "Ann,Bob,"; for a user it stays the single name set just above.
            if (group) {
                List l = GlobalFields.userMap.get(name);
                Iterator it = l.iterator();
                AdminMain.screenobj.user_name = "";
                UserPanel panel = null;
                while (it.hasNext()) {
                    panel = (UserPanel) it.next();
                    AdminMain.screenobj.user_name = AdminMain.screenobj.user_name + panel.lblname.getText() + ",";
                }
                AdminMain.beanobj.setSelectedUser(name);
            } else {
                AdminMain.beanobj.setSelectedUser(this.groupname + separator + name);
            }
            AdminMain.screenobj.setDefaultIndex();

            // A newly selected row clears click on every row in the panel, marks itself and
            // requests tasks; clicking an already-selected row with the mouse sends no new
            // request.
            if (!click) {
                int ccount = AdminMain.screenobj.selraNia.treeView.sb.getComponentCount();
                for (int i = 0; i < ccount; i++) {
                    UserPanel uPanel = (UserPanel) AdminMain.screenobj.selraNia.treeView.sb.getComponent(i);
                    uPanel.click = false;
                    uPanel.repaint();
                }
                click = true;
                gettask();
            } else {
                if (evt == null) {
                    gettask();
                }

            }
            if (evt != null) {
                // A right-click opens the tree popup with this row's name, id and group flag,
                // after the selection has already moved to this row.
                if ((evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                    TreePopup popup = new TreePopup(evt, name, String.valueOf(userid), group);
                    popup.ShowPopup();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Repaints even when the steps above throw, so the highlight follows the click flag.
        repaint();
    }

    /**
     * lblgender is protected so userTreeset can reposition it in group headers; lblname is public
     * because setSelection reads other rows' names from it.
     */
    protected JLabel lblgender;
    public JTextField lblname;
}
