/*
 * Shows one team row in a user form: a checkbox with the team name and, to its right, a label
 * framed by a rounded border that reads "User" or "Leader". Clicking the label opens a two-item
 * check menu. The chosen role is kept in leaderflag and selected, and is written to the border
 * text. Hovering or ticking finds the owning ManageUserForm in GlobalFields.userfrm by frameKey
 * and adjusts the role area of every sibling GroupPanel in that form's group container. Ticking
 * the box always resets the role to User.
 */
package Group;

import Form.RoundedCornerBorder;

import Datastore.GlobalFields;

import ManageUser.ManageUserForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class GroupPanel extends JPanel {
    private String key;
    private String frameKey;
    /**
     * The role currently shown, "User" or "Leader"; it decides which menu item is checked when the
     * menu opens.
     */
    private String selected = "User";
    public boolean leaderflag = false;
    /**
     * false while the role menu is open, true again once it is hidden or cancelled.
     */
    public boolean popupHide = true ;
    private RoundedCornerBorder reportBorder;

    JPopupMenu popup ;
    private JCheckBoxMenuItem menu [];

    /** Creates new form GroupPanel */
    public GroupPanel() {

        popup = new JPopupMenu () ;
        // Field initialisers run before the constructor body, so popupListener and listener are
        // already set here even though they are declared further down.
        popup.addPopupMenuListener(popupListener) ;
        menu = new JCheckBoxMenuItem [2] ;
        popup.add (menu[0] = new JCheckBoxMenuItem ("User")) ;
        menu[0].addActionListener (listener) ;
        popup.add (menu[1] = new JCheckBoxMenuItem ("Leader")) ;
        menu[1].addActionListener (listener) ;
        initComponents ();

        // initComponents must come first because it creates lblUserType, which gets this border.
        reportBorder = new RoundedCornerBorder(false, true);
        reportBorder.setText("User");
        lblUserType.setBorder(reportBorder);
        lblUserType.setOpaque(false);
        // The role area stays hidden until the checkbox is ticked or hovered.
        pnlUser.setVisible (false) ;
        if(!leaderflag) {
            selected = "User";
            reportBorder.setText("User");

        } else {
            selected = "Leader";
            reportBorder.setText("Leader");
        }
    }

    public void setFrameKey(String frameKey) {
        this.frameKey = frameKey;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Sets the role from outside and updates the border text to match; the label is not repainted
     * here.
     */
    public void SetLeader(boolean leaderflag) {
        this.leaderflag = leaderflag;
        if(leaderflag) {
            selected = "Leader";
            reportBorder.setText("Leader");
        } else {
            selected = "User";
            reportBorder.setText("User");
        }
    }

    private PopupMenuListener popupListener = new PopupMenuListener () {
        public void popupMenuCanceled(PopupMenuEvent pe) {
            popupHide = true ;
        }
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pe) {
            popupHide = true ;
        }
        public void popupMenuWillBecomeVisible(PopupMenuEvent pe) {

        }
    } ;

    /**
     * The action command is the menu item's text, so "User" clears leaderflag and any other item,
     * in practice "Leader", sets it. The label is repainted because only the border's text
     * changed.
     */
    private ActionListener listener = new ActionListener () {
        public void actionPerformed(ActionEvent ae) {
            String cmd = ae.getActionCommand () ;
            if(cmd.equals ("User")) {
                leaderflag = false ;
            } else {
                leaderflag = true ;
            }
            selected = cmd ;
            reportBorder.setText(cmd);
            lblUserType.repaint ();
        }
    } ;


    /**
     * Requires frameKey to name a form in GlobalFields.userfrm; otherwise the lookup gives no form
     * and the call fails. In sibling panels, which include this one, a ticked panel has its role
     * label shown and an unticked one has its role panel hidden. For this panel, the role area is
     * shown with the current role only while its box is ticked.
     */
    private void showPnlUser() {
        ManageUserForm frame = GlobalFields.userfrm.get(frameKey);
        Component [] components = frame.getMu().group.getComponents();
        int count = components.length;
        for(int i = 0; i < count; i++) {
            Object obj = components[i];
            if(obj instanceof GroupPanel) { 
                GroupPanel panel = (GroupPanel)obj;
                if(panel.groupname.isSelected()) {
                    panel.lblUserType.setVisible(true);
                } else {
                    panel.pnlUser.setVisible(false);
                }
            }
        }
        if(groupname.isSelected()) {
            lblUserType.setVisible(true);
            if(!leaderflag) {
                selected = "User";
                reportBorder.setText("User");
            } else {
                selected = "Leader";
                reportBorder.setText("Leader");
            }
            pnlUser.setVisible (true) ;
        }
    }

    /**
     * Shows the role area whatever the checkbox state.
     */
    public void showLblUser() {
        pnlUser.setVisible (true) ;
        lblUserType.setVisible(true);
    }

    /**
     * The checkbox fills the centre with a 10-pixel spacer on its leading side and a separator
     * below. The role panel sits on the east side with a null layout, and lblUser and lblUserType
     * are placed at nearly the same bounds, overlapping.
     */
    private void initComponents() {
        groupname = new JCheckBox();
        jSeparator1 = new JSeparator();
        pnlUser = new JPanel();
        lblUser = new JLabel();
        lblUserType = new JLabel();
        jLabel1 = new JLabel();

        setBackground(new Color(255, 255, 255));
        setPreferredSize(new Dimension(215, 25));
        setLayout(new BorderLayout());

        groupname.setBackground(new Color(255, 255, 255));
        groupname.setText("jCheckBox1");
        groupname.setBorder(null);
        groupname.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        groupname.setHorizontalAlignment(SwingConstants.LEFT);
        groupname.setHorizontalTextPosition(SwingConstants.RIGHT);
        groupname.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                groupnameMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                groupnameMouseExited(evt);
            }
        });
        groupname.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                groupnameActionPerformed(evt);
            }
        });
        add(groupname, BorderLayout.CENTER);
        add(jSeparator1, BorderLayout.SOUTH);

        pnlUser.setBackground(new Color(255, 255, 255));
        pnlUser.setPreferredSize(new Dimension(100, 100));
        pnlUser.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                pnlUserMouseEntered(evt);
            }
        });
        pnlUser.setLayout(null);
        pnlUser.add(lblUser);
        lblUser.setBounds(5, 3, 65, 20);
        lblUserType.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblUserTypeMouseClicked(evt);
            }
        });
        pnlUser.add(lblUserType);
        lblUserType.setBounds(5, 3, 70, 20);
        add(pnlUser, BorderLayout.EAST);
        jLabel1.setPreferredSize(new Dimension(10, 0));
        add(jLabel1, BorderLayout.LINE_START);
    }

    private void groupnameMouseEntered(MouseEvent evt) {
        showPnlUser ();
    }

    private void groupnameMouseExited(MouseEvent evt) {
        if(groupname.isSelected()) {
        }
    }

    private void pnlUserMouseEntered(MouseEvent evt) {
        showPnlUser() ;
    }

    /**
     * Ticking shows the role area and resets the role to User; unticking hides it.
     */
    private void groupnameActionPerformed(ActionEvent evt) {
        if(groupname.isSelected()) {
            showPnlUser();
            this.SetLeader(false);
        } else {
            lblUserType.setVisible(false);
            pnlUser.setVisible (false) ;
        }
    }

    /**
     * Before the menu is shown, its check marks are set to match selected so exactly one item is
     * ticked. The menu opens 20 pixels below the label's top edge.
     */
    private void lblUserTypeMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers ( ) & evt.BUTTON1_MASK) != 0) {
            popupHide = false ;
            if(selected.equals ("User")) {
                menu[0].setState (true) ;
                menu[1].setState (false) ;
            } else {
                menu[1].setState (true) ;
                menu[0].setState (false) ;
            }
            popup.show(evt.getComponent() ,2 ,20) ;
        }
    }

    public JCheckBox groupname;
    private JLabel jLabel1;
    private JSeparator jSeparator1;
    private JLabel lblUser;
    private JLabel lblUserType;
    private JPanel pnlUser;


}
