/*
 * A Swing panel for adding or editing one user record held in AdminMain.userlist, with one
 * selectable row per team from GlobalFields.teams. setRecord loads an existing record into the
 * fields, remembers its name and user name, and rebuilds the team rows with the user's memberships
 * ticked. Save (button or Alt+S) goes through saveUser. saveUser calls adduserlist when userkey is
 * "New" and edituserlist otherwise. Both validate the fields, rebuild a map of team key to [team
 * name, leader flag] from the ticked rows, store the record in userlist and send it as a JSON
 * message over AdminMain.con. Cancel (button or Alt+C) hides the ManageUserForm registered under
 * userkey and removes it from GlobalFields.userfrm.
 */
package ManageUser;

import AdminTool.AdminMain;
import AdminTool.userdetails;

import Datastore.GlobalFields;

import Group.GroupPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Uses absolute positioning throughout, so every widget's place comes from its setBounds call in
 * initComponents. The public userkey selects the record: the value "New" makes saveUser add a
 * record, and any other value must be a key present in AdminMain.userlist.
 */
public class manageusers extends JPanel {

    public String userkey = "";
    /**
     * Set by txtmobileKeyPressed and read by txtmobileKeyTyped; it carries the digit check from
     * the key-press event over to the key-typed event.
     */
    private boolean isConsume = false;
    private Emailvalidator emailValidator;
    /**
     * Static, so one counter is shared by every panel of this class. Each successful add stores
     * under tempId + "U" and then increments: the first add uses key "1U" with userid 1, and the
     * next uses "2U". A failed add leaves the counter unchanged.
     */
    private static int tempId = 1;
    /**
     * Captured by setRecord before any editing. EditUsertoserver compares against it, ignoring
     * case, to decide whether to send the new user name or "-1".
     */
    private String oldusername = "";
    /**
     * Captured by setRecord before any editing. EditUsertoserver compares against it, ignoring
     * case, to decide whether to send the new display name or "-1".
     */
    private String oldname = "";
    public JTextArea atxtaddress;
    public JTextPane atxtnotes;
    public ButtonGroup buttonGroup2;
    public JPanel group;
    public JButton jButton1;
    public JButton jButton2;
    public JPanel jPanel2;
    public JScrollPane jScrollPane1;
    public JScrollPane jScrollPane2;
    public JScrollPane jScrollPane3;
    public JLabel lblGroup;
    public JLabel lbladdress;
    public JLabel lblmail;
    public JLabel lblmobile;
    public JLabel lblname;
    public JLabel lblname1;
    public JLabel lblnotes;
    public JLabel lblpassword;
    public JRadioButton no;
    public JTextField txtmail;
    public JTextField txtmobile;
    public JTextField txtname;
    private JPasswordField txtpassword;
    public JTextField txtusername;
    public JRadioButton yes;

    /**
     * Constructor for the user management panel
     */
    public manageusers() {
        initComponents();
        // The underlined first letters match the Alt+S and Alt+C key bindings registered below.
        String savetxt = "<html><body><u>S</u>ave</body></html>";
        String canceltxt = "<html><body><u>C</u>ancel</body></html>";
        // Scroll the team list 7 pixels per wheel or arrow step.
        jScrollPane3.getVerticalScrollBar().setUnitIncrement(7);
        jButton1.setText(savetxt);
        jButton2.setText(canceltxt);
        // The title border reuses the password field's border and surrounds the Yes/No
        // administrator choice.
        jPanel2.setBorder(BorderFactory.createTitledBorder(txtpassword.getBorder(), "Administrator", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, new Color(0, 0, 0)));
        KeyStroke alts = KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK);
        // WHEN_IN_FOCUSED_WINDOW makes Alt+S fire while any component in the window has focus, not
        // only while the Save button does.
        jButton1.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(alts, "save");
        jButton1.getActionMap().put("save", new AbstractAction("save") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveUser();
            }
        });
        KeyStroke altc = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK);
        // Same binding scheme for Alt+C, routed to canceluser.
        jButton2.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(altc, "cancel");
        jButton2.getActionMap().put("cancel", new AbstractAction("cancel") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                canceluser();
            }
        });
        emailValidator = new Emailvalidator();
        // Grouping makes Yes and No mutually exclusive, so exactly one is selected once either has
        // been set.
        buttonGroup2.add(yes);
        buttonGroup2.add(no);
    }

    /**
     * Disable the administrator choice
     */
    public void setAdminPanel() {
        // Called from setRecord when the logged-in user's role is not "A", so that only
        // administrators can change the administrator flag.
        jPanel2.setEnabled(false);
        yes.setEnabled(false);
        no.setEnabled(false);
    }

    /**
     * Return old user name
     *
     * @return String - oldusername
     */
    public String getOldusername() {
        return oldusername;
    }

    /**
     * Return old name
     *
     * @return String - oldname
     */
    public String getOldname() {
        return oldname;
    }

    /**
     * To set user detail into panel
     *
     * @param key - user key
     */
    protected void setRecord(String key) {
        // Requires key to exist in userlist; a missing key gives a null ud and the next line
        // throws NullPointerException.
        userdetails ud = AdminMain.userlist.get(key);
        oldusername = ud.UserName;
        oldname = ud.name;
        txtname.setText(ud.name);
        txtusername.setText(ud.UserName);
        txtmail.setText(ud.Email);
        txtmobile.setText(ud.mobilephone);
        txtpassword.setText(ud.password);
        atxtaddress.setText(ud.address);
        // Notes are stored with every ";" replaced by ">X>" (see adduserlist and edituserlist);
        // the replacement is reversed here for display.
        atxtnotes.setText(ud.notes.replaceAll(">X>", ";"));
        userkey = key;
        // Role "A" ticks Yes; any other role, such as "U" or "T", ticks No.
        if (ud.role.equalsIgnoreCase("A")) {
            yes.setSelected(true);
        } else {
            no.setSelected(true);
        }
        // Must run after userkey is set above, because setTeams(true) looks the record up by
        // userkey to mark memberships.
        setTeams(true);
        if (!AdminMain.screenobj.role.equalsIgnoreCase("A")) {
            setAdminPanel();
        }
    }

    /**
     * To read Team details and put into panel
     *
     */
    public void setTeams() {
        // Rebuilds the team rows without marking any membership; any exception leaves the rows
        // added so far and no message.
        try {
            group.removeAll();
            // The TreeMap orders the team keys with a ListMapComparator built over the same teams
            // map, so row order is whatever that comparator defines.
            ListMapComparator comparator = new ListMapComparator(GlobalFields.teams);
            TreeMap<String, String> sorted_map = new TreeMap<>(comparator);
            sorted_map.putAll(GlobalFields.teams);
            Iterator it = sorted_map.keySet().iterator();
            // Rows are 30 pixels high and stacked from y = 2. With three teams the rows sit at 2,
            // 32 and 62, and y ends at 92, which becomes the panel's preferred height.
            short y = 2;
            while (it.hasNext()) {
                String key = it.next().toString();
                String teamName = sorted_map.get(key);
                GroupPanel panel = new GroupPanel();
                // Each row carries the form's userkey and its own team key; the save methods read
                // the team key back through getKey.
                panel.setFrameKey(userkey);
                panel.setKey(key);
                panel.setBounds(2, y, 221, 30);
                y += 30;
                panel.groupname.setText(teamName);
                group.add(panel);
            }
            // group has no layout manager, so its preferred size is set by hand here to let the
            // scroll pane scroll over all rows.
            if (jScrollPane3.isVisible()) {
                group.setPreferredSize(new Dimension(190, y));
            } else {
                group.setPreferredSize(new Dimension(200, y));
            }
            group.repaint();
        } catch (Exception exception) {
        }
    }

    /**
     * To set Group list into panel, marking the teams of the current user
     *
     * @param selectMembers - boolean value
     */
    public void setTeams(boolean selectMembers) {
        try {
            group.removeAll();
            ListMapComparator comparator = new ListMapComparator(GlobalFields.teams);
            TreeMap<String, String> sorted_map = new TreeMap<>(comparator);
            sorted_map.putAll(GlobalFields.teams);
            Iterator it = sorted_map.keySet().iterator();
            short y = 2;
            // Requires userkey to be a key in AdminMain.userlist; if it is not, ud is null and the
            // first membership check throws, which the catch below prints.
            userdetails ud = AdminMain.userlist.get(userkey);
            while (it.hasNext()) {
                String key = it.next().toString();
                String teamName = sorted_map.get(key);
                GroupPanel panel = new GroupPanel();
                panel.setFrameKey(userkey);
                panel.setKey(key);
                panel.setBounds(2, y, 221, 30);
                y += 30;
                panel.groupname.setText(teamName);
                group.add(panel);
                // Memberships are only ticked for non-administrators. Each group value is a list
                // [team name, Boolean leader flag] as built by the save methods, so index 1 is
                // read as the leader flag.
                if (ud.group.containsKey(key) && !ud.role.equalsIgnoreCase("A")) {
                    panel.groupname.setSelected(true);
                    ArrayList alist = ud.group.get(key);
                    Boolean b = (Boolean) alist.get(1);
                    if (b.booleanValue()) {
                        panel.SetLeader(true);
                    } else {
                        panel.SetLeader(false);
                    }
                    // Called only for rows whose team the user belongs to.
                    panel.showLblUser();
                }
            }
            if (jScrollPane3.isVisible()) {
                group.setPreferredSize(new Dimension(190, y));
            } else {
                group.setPreferredSize(new Dimension(200, y));
            }
            group.repaint();
        } catch (Exception ex) {
            System.out.println("ex " + ex.getMessage());
        }
    }

    /**
     * This method is used to Build User panel
     *
     */
    private void initComponents() {

        // Creates every widget and places it with fixed pixel bounds on a null layout; moving a
        // widget means editing its setBounds coordinates.
        buttonGroup2 = new ButtonGroup();
        lblname = new JLabel();
        txtname = new JTextField();
        lblmail = new JLabel();
        txtmail = new JTextField();
        lblpassword = new JLabel();
        lbladdress = new JLabel();
        jScrollPane1 = new JScrollPane();
        atxtaddress = new JTextArea();
        lblmobile = new JLabel();
        txtmobile = new JTextField();
        jScrollPane2 = new JScrollPane();
        atxtnotes = new JTextPane();
        lblnotes = new JLabel();
        jPanel2 = new JPanel();
        yes = new JRadioButton();
        no = new JRadioButton();
        jScrollPane3 = new JScrollPane();
        group = new JPanel();
        txtpassword = new JPasswordField();
        txtusername = new JTextField();
        lblname1 = new JLabel();
        lblGroup = new JLabel();
        jButton1 = new JButton();
        jButton2 = new JButton();

        setBackground(new Color(237, 237, 237));
        setPreferredSize(new Dimension(500, 455));
        setLayout(null);

        lblname.setText("Display Name");
        lblname.setFocusable(false);
        lblname.setInheritsPopupMenu(false);
        add(lblname);
        lblname.setBounds(10, 10, 85, 20);

        // Each text component gets the same pair of focus handlers: pale yellow background while
        // focused, white once focus leaves.
        txtname.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtnameFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtnameFocusLost(evt);
            }
        });
        add(txtname);
        txtname.setBounds(100, 10, 161, 20);

        lblmail.setText("E-Mail");
        add(lblmail);
        lblmail.setBounds(10, 210, 85, 20);

        txtmail.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtmailFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtmailFocusLost(evt);
            }
        });
        add(txtmail);
        txtmail.setBounds(100, 210, 161, 20);

        lblpassword.setText("Password");
        add(lblpassword);
        lblpassword.setBounds(10, 70, 85, 20);

        lbladdress.setText("Address");
        add(lbladdress);
        lbladdress.setBounds(10, 100, 85, 20);

        atxtaddress.setColumns(20);
        atxtaddress.setFont(new Font("Tahoma", Font.PLAIN, 11));
        atxtaddress.setLineWrap(true);
        atxtaddress.setRows(3);
        atxtaddress.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                atxtaddressFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                atxtaddressFocusLost(evt);
            }
        });
        jScrollPane1.setViewportView(atxtaddress);

        add(jScrollPane1);
        jScrollPane1.setBounds(100, 100, 160, 100);

        lblmobile.setText("Phone");
        add(lblmobile);
        lblmobile.setBounds(10, 240, 85, 20);

        txtmobile.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        // Only a focus-gained handler is attached to the phone field.
        txtmobile.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtmobileFocusGained(evt);
            }
        });

        add(txtmobile);
        txtmobile.setBounds(100, 240, 160, 20);

        atxtnotes.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                atxtnotesFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                atxtnotesFocusLost(evt);
            }
        });
        jScrollPane2.setViewportView(atxtnotes);

        add(jScrollPane2);
        // The notes pane spans the full panel width, below both the left column of fields and the
        // right column.
        jScrollPane2.setBounds(10, 290, 485, 110);

        lblnotes.setText("Notes");
        add(lblnotes);
        lblnotes.setBounds(10, 265, 80, 20);

        jPanel2.setBackground(new Color(237, 237, 237));
        jPanel2.setLayout(null);

        yes.setBackground(new Color(237, 237, 237));
        yes.setText("Yes");
        jPanel2.add(yes);
        yes.setBounds(8, 20, 60, 20);

        no.setBackground(new Color(237, 237, 237));
        // No starts selected, so a fresh panel describes a non-administrator.
        no.setSelected(true);
        no.setText("No");
        jPanel2.add(no);
        no.setBounds(75, 20, 50, 20);

        add(jPanel2);
        // The administrator choice sits directly under the team list in the right-hand column.
        jPanel2.setBounds(270, 212, 225, 50);

        jScrollPane3.setBackground(new Color(115, 119, 128));
        jScrollPane3.setAutoscrolls(true);
        jScrollPane3.setDoubleBuffered(true);

        group.setBackground(new Color(255, 255, 255));
        group.setAutoscrolls(true);
        group.setMinimumSize(new Dimension(200, 300));
        // Null layout: setTeams positions each row itself and sets the preferred size that the
        // scroll pane relies on.
        group.setLayout(null);
        jScrollPane3.setViewportView(group);

        add(jScrollPane3);
        jScrollPane3.setBounds(270, 25, 225, 180);

        // Keeps the password text dark grey rather than the default faded colour if the field is
        // disabled.
        txtpassword.setDisabledTextColor(new Color(51, 51, 51));
        txtpassword.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtpasswordFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtpasswordFocusLost(evt);
            }
        });
        add(txtpassword);
        txtpassword.setBounds(100, 70, 160, 20);

        txtusername.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtusernameFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                txtusernameFocusLost(evt);
            }
        });
        add(txtusername);
        txtusername.setBounds(100, 40, 161, 20);

        lblname1.setText("User Name");
        add(lblname1);
        lblname1.setBounds(10, 40, 85, 20);

        lblGroup.setText("Teams");
        add(lblGroup);
        lblGroup.setBounds(270, 5, 210, 18);

        jButton1.setText("Save");
        jButton1.setToolTipText("");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        add(jButton1);
        jButton1.setBounds(330, 405, 77, 25);

        jButton2.setText("Cancel");
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        add(jButton2);
        jButton2.setBounds(415, 405, 77, 25);
    }

    private void txtnameFocusGained(FocusEvent evt) {
        // 255,255,225 is the pale yellow used by every focus-gained handler in this panel.
        txtname.setBackground(new Color(255, 255, 225));
    }

    private void txtnameFocusLost(FocusEvent evt) {
        txtname.setBackground(Color.white);
    }

    private void txtmailFocusGained(FocusEvent evt) {
        txtmail.setBackground(new Color(255, 255, 225));
    }

    private void txtmailFocusLost(FocusEvent evt) {
        txtmail.setBackground(Color.white);
    }

    private void atxtaddressFocusGained(FocusEvent evt) {
        atxtaddress.setBackground(new Color(255, 255, 225));
    }

    private void atxtaddressFocusLost(FocusEvent evt) {
        atxtaddress.setBackground(Color.white);
    }

    private void txtmobileFocusGained(FocusEvent evt) {
        txtmobile.setBackground(new Color(255, 255, 225));
    }

    private void txtmobileFocusLost(FocusEvent evt) {
        txtmobile.setBackground(Color.white);
    }

    private void atxtnotesFocusGained(FocusEvent evt) {
        atxtnotes.setBackground(new Color(255, 255, 225));
    }

    private void atxtnotesFocusLost(FocusEvent evt) {
        atxtnotes.setBackground(Color.white);
    }

    private void txtpasswordFocusGained(FocusEvent evt) {
        txtpassword.setBackground(new Color(255, 255, 225));
    }

    private void txtpasswordFocusLost(FocusEvent evt) {
        txtpassword.setBackground(Color.white);
    }

    private void txtusernameFocusGained(FocusEvent evt) {
        txtusername.setBackground(new Color(255, 255, 225));
    }

    private void txtusernameFocusLost(FocusEvent evt) {
        txtusername.setBackground(Color.white);
    }

    /**
     * Records, on key press, whether the key character is not a digit, so that txtmobileKeyTyped
     * can drop the character that follows.
     */
    private void txtmobileKeyPressed(KeyEvent evt) {
        char c = evt.getKeyChar();
        if (!(Character.isDigit(c))) {
            isConsume = true;
        } else {
            isConsume = false;
        }
    }

    private void txtmobileKeyTyped(KeyEvent evt) {
        // Consuming the key-typed event stops the character from being inserted into the field.
        if (isConsume) {
            evt.consume();
        }
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // The Cancel button and the Alt+C binding both end in canceluser.
        canceluser();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // The Save button and the Alt+S binding both end in saveUser.
        saveUser();
    }

    /*
     * This Method is used to add user
     *
     * @return true if the user was added
     */
    public boolean adduserlist() {
        // Returns false when validation fails, when a non-administrator ticks no team, or when
        // storing or sending throws; returns true only after the record is stored and sent.
        boolean saveuser = false;
        if (!validName()) {
            return saveuser;
        }
        try {
            userdetails ud = new userdetails();
            // Text fields are trimmed before storing, while the password is kept exactly as typed,
            // spaces included.
            ud.name = txtname.getText().trim();
            ud.UserName = txtusername.getText().trim();
            ud.Email = txtmail.getText().trim();
            ud.password = new String(txtpassword.getPassword());
            ud.address = atxtaddress.getText().trim();
            ud.mobilephone = txtmobile.getText().trim();
            ud.UserName = txtusername.getText().trim();
            boolean teamleader = false;
            HashMap grouplist = new HashMap();
            // An administrator gets a single group entry under key "0", ["Administrator", false],
            // and the team rows are ignored.
            if (yes.isSelected()) {
                ud.role = "A";
                ArrayList alist = new ArrayList();
                alist.add("Administrator");
                alist.add(Boolean.valueOf(false));
                grouplist.put("0", alist);
            } else {
                // The role starts as "U". A ticked leader row sets "T" and the teamleader flag,
                // which keeps later member rows from setting "U" again. Rows A (leader) and B
                // (member) give "T" in either order; B alone gives "U".
                ud.role = "U";
                Component[] components = group.getComponents();
                int count = components.length;
                for (int i = 0; i < count; i++) {
                    Object obj = components[i];
                    if ((obj instanceof GroupPanel)) {
                        GroupPanel panel = (GroupPanel) obj;
                        if (panel.groupname.isSelected()) {
                            String gname = panel.groupname.getText().trim();
                            if (panel.leaderflag) {
                                teamleader = true;
                                ud.role = "T";
                                ArrayList alist = new ArrayList();
                                alist.add(gname);
                                alist.add(Boolean.valueOf(true));
                                // The map key is the row's team key and the value is [trimmed team
                                // name, leader flag]; the same shape is read back by
                                // setTeams(true).
                                grouplist.put(panel.getKey(), alist);
                            } else {
                                if (!teamleader) {
                                    ud.role = "U";
                                }
                                ArrayList alist = new ArrayList();
                                alist.add(gname);
                                alist.add(Boolean.valueOf(false));
                                grouplist.put(panel.getKey(), alist);
                            }
                        }
                    }
                }
                // When the logged-in user has role "A", a user with no ticked team is filed under
                // key "0" as ["Others", false]. Any other logged-in role must tick at least one
                // team.
                if (AdminMain.screenobj.role.equalsIgnoreCase("A")) {
                    if (grouplist.isEmpty()) {
                        ArrayList alist = new ArrayList();
                        alist.add("Others");
                        alist.add(Boolean.valueOf(false));
                        grouplist.put("0", alist);
                    }
                } else if (grouplist.isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Please select anyone Team", "Add User", JOptionPane.PLAIN_MESSAGE);
                    return saveuser;
                }
            }
            ud.group = grouplist;
            // Semicolons in the notes are stored as ">X>"; setRecord reverses this for display.
            ud.notes = atxtnotes.getText().replaceAll(";", ">X>");
            ud.userid = tempId;
            // The record goes into userlist first because SendUsertoserver reads it back by this
            // key.
            AdminMain.userlist.put(tempId + "U", ud);
            // A send failure comes back as IllegalStateException and lands in the catch below,
            // which removes the entry just stored. tempId is then not incremented, so the next add
            // reuses the same key.
            SendUsertoserver(tempId + "U");
            saveuser = true;
            tempId++;
        } catch (Exception ex) {
            AdminMain.userlist.remove(tempId + "U");
            JOptionPane.showMessageDialog(this, "Unable to add user", "Add User", JOptionPane.PLAIN_MESSAGE);
        }
        return saveuser;
    }

    /*
     * This Method is used to cancel user
     */
    protected void canceluser() {
        // Assumes a form is registered under userkey; if none is, frm is null and setVisible
        // throws NullPointerException to the caller.
        ManageUserForm frm = GlobalFields.userfrm.get(userkey);
        frm.setVisible(false);
        GlobalFields.userfrm.remove(userkey);
    }

    /*
     * This Method is used to save user
     */
    protected void saveUser() {
        try {
            // "New" is the marker for an unsaved record; any other key is edited in place.
            // Exceptions from either path are swallowed here.
            if (userkey.equals("New")) {
                adduserlist();
            } else {
                edituserlist();
            }
        } catch (Exception exception) {
        }
    }

    /*
     * This method is used to check valid User details
     */
    private boolean validName() {
        // Checks run in a fixed order, and the first failure shows a message, focuses the
        // offending field and returns false: required fields, then a purely numeric display name,
        // then a purely numeric user name, then the e-mail.
        String username = txtusername.getText().trim();
        String name = txtname.getText().trim();
        String password = new String(txtpassword.getPassword());
        // When several required fields are empty, the message names the display name first, then
        // the user name, then the password. The password is not trimmed, so a password of spaces
        // counts as present.
        if ((username.equals("")) || (name.equals("")) || (password.equals(""))) {
            if (name.equals("")) {
                JOptionPane.showMessageDialog(this, "Display name required!", "Add User", JOptionPane.PLAIN_MESSAGE);
                txtname.requestFocus();
            } else if (username.equals("")) {
                JOptionPane.showMessageDialog(this, "User Name required!", "Add User", JOptionPane.PLAIN_MESSAGE);
                txtusername.requestFocus();
            } else if (password.equals("")) {
                JOptionPane.showMessageDialog(this, "Password required!", "Add User", JOptionPane.PLAIN_MESSAGE);
                txtpassword.requestFocus();
            }
            return false;
        }
        try {
            String dname = txtname.getText().trim();
            // A display name that parses as an int, such as "1234", is rejected. "12a" throws
            // NumberFormatException and moves on to the next check, as does a digit string beyond
            // int range such as "9999999999".
            Integer.parseInt(dname);
            JOptionPane.showMessageDialog(this, "Invalid Displayname!", "Add User", JOptionPane.PLAIN_MESSAGE);
            txtname.setSelectionStart(0);
            txtname.setSelectionEnd(dname.length());
            txtname.requestFocus();
            return false;
        } catch (NumberFormatException nfe) {
            try {
                String uname = txtusername.getText().trim();
                // Same integer test for the user name, reached only after the display name passed.
                Integer.parseInt(uname);
                JOptionPane.showMessageDialog(this, "Invalid Username!", "Add User", JOptionPane.PLAIN_MESSAGE);
                txtusername.setSelectionStart(0);
                txtusername.setSelectionEnd(uname.length());
                txtusername.requestFocus();
                return false;
            } catch (NumberFormatException nfe1) {
                // An empty e-mail is allowed. A non-empty one must pass Emailvalidator.validate,
                // which receives the untrimmed text.
                if ((!txtmail.getText().trim().equals(""))
                        && (!emailValidator.validate(txtmail.getText()))) {
                    JOptionPane.showMessageDialog(this, "Invalid Email!", "Add User", JOptionPane.PLAIN_MESSAGE);
                    txtmail.setSelectionStart(0);
                    txtmail.setSelectionEnd(txtmail.getText().trim().length());
                    txtmail.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }

    /*
     * This Method is used to edit user
     */
    private void edituserlist() {
        try {
            if (!validName()) {
                return;
            }
            // The logged-in user's id as text, compared with userkey to detect that the user is
            // editing their own record.
            String localuser = String.valueOf(AdminMain.screenobj.UserId);
            // While editing one's own record with No selected, every ticked team must be a leader
            // row; a ticked member row stops the save with a message.
            if ((userkey.equalsIgnoreCase(localuser)) && (no.isSelected())) {
                Component[] components = group.getComponents();
                int count = components.length;
                for (int i = 0; i < count; i++) {
                    Object obj = components[i];
                    if ((obj instanceof GroupPanel)) {
                        GroupPanel panel = (GroupPanel) obj;
                        if ((panel.groupname.isSelected()) && (!panel.leaderflag)) {
                            JOptionPane.showMessageDialog(this, "You can't change leader permission", "Edit User", JOptionPane.PLAIN_MESSAGE);
                            return;
                        }
                    }
                }
            }
            // ud is the object held in userlist, so the role assignments below change the stored
            // record directly.
            userdetails ud = AdminMain.userlist.get(userkey);
            String name = txtname.getText().trim();
            String email = txtmail.getText().trim();
            String password = String.valueOf(txtpassword.getPassword());
            String address = atxtaddress.getText().trim();
            String mobile = txtmobile.getText().trim();
            String uname = txtusername.getText().trim();
            // change becomes true when a field differs. Name, e-mail and user name are compared
            // ignoring case, while password, address and phone must match exactly. Changing only
            // "bob" to "Bob" therefore does not count as a change.
            boolean change = false;
            if (!ud.name.equalsIgnoreCase(name)) {
                change = true;
            }
            if (!ud.Email.equalsIgnoreCase(email)) {
                change = true;
            }
            if (!ud.password.equals(password)) {
                change = true;
            }
            if (!ud.address.equals(address)) {
                change = true;
            }
            if (!ud.mobilephone.equals(mobile)) {
                change = true;
            }
            if (!ud.UserName.equalsIgnoreCase(uname)) {
                change = true;
            }
            // The membership map is rebuilt from the ticked rows as in adduserlist. temp collects
            // text such as "Sales - Team Leader,Ops - User," for userRole.
            HashMap<String, ArrayList> hmap = new HashMap();
            String userRole = "";
            if (yes.isSelected()) {
                ud.role = "A";
                userRole = "Administrator";
                ArrayList alist = new ArrayList();
                alist.add("Administrator");
                alist.add(Boolean.valueOf(false));
                hmap.put("0", alist);
            } else {
                // The role is worked out from the ticked rows as in adduserlist: "T" if any ticked
                // row is a leader, otherwise "U".
                ud.role = "U";
                String temp = "";
                boolean teamleader = false;
                Component[] components = group.getComponents();
                int count = components.length;
                for (int i = 0; i < count; i++) {
                    Object obj = components[i];
                    if ((obj instanceof GroupPanel)) {
                        GroupPanel panel = (GroupPanel) obj;
                        String key = panel.getKey();
                        if (panel.groupname.isSelected()) {
                            if (hmap.containsKey("0")) {
                                hmap.remove("0");
                            }
                            // The team name is taken untrimmed here, unlike adduserlist, and it
                            // becomes part of the list compared with the stored memberships below.
                            String gname = panel.groupname.getText();
                            if (panel.leaderflag) {
                                teamleader = true;
                                ud.role = "T";
                                temp = temp + gname + " - Team Leader,";
                                ArrayList alist = new ArrayList();
                                alist.add(gname);
                                alist.add(Boolean.valueOf(true));
                                hmap.put(key, alist);
                            } else {
                                if (!teamleader) {
                                    ud.role = "U";
                                }
                                temp = temp + gname + " - User,";
                                ArrayList alist = new ArrayList();
                                alist.add(gname);
                                alist.add(Boolean.valueOf(false));
                                hmap.put(key, alist);
                            }
                        }
                    }
                }
                try {
                    // This strips the trailing comma. With no ticked team, temp is empty and
                    // substring throws, which is caught and leaves userRole as "".
                    userRole = temp.substring(0, temp.length() - 1);
                } catch (Exception ex) {
                }
            }
            // With no ticked team, a logged-in user with role "T" must pick one. Any other
            // logged-in role files the user under key "0" as ["Others", false].
            if (hmap.isEmpty()) {
                if (AdminMain.screenobj.role.equals("T")) {
                    JOptionPane.showMessageDialog(this, "Please select anyone Team", "Edit User", JOptionPane.PLAIN_MESSAGE);
                    return;
                }
                ArrayList alist = new ArrayList();
                alist.add("Others");
                alist.add(Boolean.valueOf(false));
                hmap.put("0", alist);
            }
            // Only the map values are compared, as sets of [name, flag] lists, and keys are
            // ignored. ArrayList equality is element by element, so turning a leader into a member
            // of the same team changes the Boolean and counts as a change.
            Set<ArrayList> values1 = new HashSet(hmap.values());
            Set<ArrayList> values2 = new HashSet(ud.group.values());
            boolean isRoleEqual = values1.equals(values2);
            if (!isRoleEqual) {
                change = true;
            }
            if (change) {
                ud.name = name;
                ud.Email = email;
                ud.password = password;
                ud.address = address;
                ud.mobilephone = mobile;
                ud.UserName = uname;
                ud.group = hmap;
                // When userRole is still empty, it is rebuilt as text from the stored group map.
                if (userRole.trim().isEmpty()) {
                    Iterator it1 = ud.group.entrySet().iterator();
                    while (it1.hasNext()) {
                        Map.Entry entry = (Map.Entry) it1.next();
                        ArrayList alist = (ArrayList) entry.getValue();
                        String gname = (String) alist.get(0);
                        String leader = alist.get(1).toString();
                        String l;
                        if (leader.equalsIgnoreCase("true")) {
                            l = "Team Leader";
                        } else {
                            l = "User";
                        }
                        userRole = userRole + gname + " - " + l + ",";
                        userRole = userRole.substring(0, userRole.length() - 1);
                    }
                }
                ud.notes = atxtnotes.getText().replaceAll(";", ">X>");
                // The record is stored back under the same key, and EditUsertoserver then reads it
                // from userlist.
                AdminMain.userlist.put(userkey, ud);
                EditUsertoserver(userkey);
            } else {
                try {
                    // With nothing changed, the form is closed the same way canceluser does, and a
                    // missing form is ignored.
                    ManageUserForm frm = GlobalFields.userfrm.get(userkey);
                    frm.setVisible(false);
                    GlobalFields.userfrm.remove(userkey);
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
            // Any failure, including the IllegalStateException from EditUsertoserver, ends here
            // with a generic message.
            JOptionPane.showMessageDialog(this, "Unable to edit user", "Edit User", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * This Method is used to send new data to server directly
     *
     * @param ukey - String value
     */
    void SendUsertoserver(String ukey) {
        // Builds one JSON object with "Id" 13 and a second entry whose key is the record's userid.
        // Its array carries name, user name, e-mail, password, address, phone, notes, role, the
        // group map and finally the userlist key.
        try {
            JSONObject obj = new JSONObject();
            obj.put("Id", 13);
            userdetails ud = AdminMain.userlist.get(ukey);
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(ud.name);
            jsonArray.add(ud.UserName);
            jsonArray.add(ud.Email);
            jsonArray.add(ud.password);
            jsonArray.add(ud.address);
            jsonArray.add(ud.mobilephone);
            jsonArray.add(ud.notes);
            jsonArray.add(ud.role);
            // The group map is written as a nested JSON object whose values are [team name, leader
            // flag] arrays.
            jsonArray.add(ud.group);
            jsonArray.add(ukey);
            // The array elements carry no names, so only their order tells them apart; keep this
            // order fixed.
            obj.put(ud.userid, jsonArray);
            AdminMain.con.send(obj.toJSONString());
        } catch (Exception ex) {
            // Wrapping the failure lets adduserlist's catch remove the half-added record and
            // report the error.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * This Method is used to edit user and send it to server
     *
     * @param ukey - String
     */
    void EditUsertoserver(String ukey) {
        // Builds a JSON object with "Id" 19, an array keyed by the record's userid, and the
        // logged-in user's role and id under "R" and "D".
        try {
            JSONObject obj = new JSONObject();
            obj.put("Id", 19);
            userdetails ud = AdminMain.userlist.get(ukey);
            JSONArray jsonArray = new JSONArray();
            // The display name is sent only if it differs, ignoring case, from the name captured
            // by setRecord; otherwise "-1" is sent. Old "Ann" and new "ann" give "-1".
            if (!ud.name.equalsIgnoreCase(oldname)) {
                jsonArray.add(ud.name);
            } else {
                jsonArray.add("-1");
            }
            // The user name follows the same rule against oldusername.
            if (!ud.UserName.equalsIgnoreCase(oldusername)) {
                jsonArray.add(ud.UserName);
            } else {
                jsonArray.add("-1");
            }
            jsonArray.add(ud.Email);
            jsonArray.add(ud.password);
            jsonArray.add(ud.address);
            jsonArray.add(ud.mobilephone);
            // Here role comes before notes, the reverse of the add message, and the userlist key
            // is not included.
            jsonArray.add(ud.role);
            jsonArray.add(ud.notes);
            jsonArray.add(ud.group);
            obj.put(ud.userid, jsonArray);
            obj.put("R", AdminMain.screenobj.role);
            obj.put("D", AdminMain.screenobj.UserId);
            AdminMain.con.send(obj.toJSONString());
        } catch (Exception ex) {
            // Rethrown so that edituserlist's catch shows "Unable to edit user".
            throw new IllegalStateException(ex);
        }
    }
}
