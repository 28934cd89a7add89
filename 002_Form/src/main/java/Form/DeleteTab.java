/*
 * Settings panel for how many days completed tasks are kept and three display or startup options,
 * laid out with fixed bounds. The constructor reads starting values from GlobalFields.beanObj. The
 * public value and Edit fields track the chosen day count and whether a tracked checkbox was
 * clicked.
 */
package Form;

import ClientMain.GlobalFields;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class DeleteTab extends JPanel {

    /**
     * Holds the chosen day count, which is updated when the combo popup closes rather than on each
     * selection change.
     */
    public int value;
    public boolean Edit = false;

    public DeleteTab() {
        initComponents();
        try {
            // A zero from the bean falls back to 2. If the bean call throws, value keeps its
            // default of 0.
            int days = GlobalFields.beanObj.getDays();
            if (days != 0) {
                value = days;
            } else {
                value = 2;
            }
        } catch (Exception ex) {
        }
        if (value == 1) {
            lbldays.setText("Day");
        }
        // The combo is not editable, so a string outside 2, 7, 15 and 30, such as "0" or "5",
        // leaves the first item selected while value keeps the other number.
        cboday.setSelectedItem(String.valueOf(value));
        cboday.setFocusable(false);
        try {
            // The three getters share one try, so if one throws, the checkboxes after it keep
            // their defaults.
            chkduration.setSelected(GlobalFields.beanObj.getduration());
            chkstartup.setSelected(GlobalFields.beanObj.getStartUp());
            chkPbar.setSelected(GlobalFields.beanObj.getPBar());
        } catch (Exception e) {
        }

        String osname = System.getProperty("os.name");
        // Outside Windows the combo is widened to 60 and the label is moved right so the two do
        // not overlap.
        if (!osname.startsWith("Windows")) {
            cboday.setBounds(185, 10, 60, 20);
            lbldays.setBounds(250, 10, 50, 20);
        }
    }

    private void initComponents() {
        lbldelete = new JLabel();
        cboday = new JComboBox<>();
        lbldays = new JLabel();
        chkduration = new JCheckBox();
        chkstartup = new JCheckBox();
        chkPbar = new JCheckBox();

        setBackground(new Color(237, 237, 237));
        setLayout(null);

        lbldelete.setFont(new Font("Verdana", 0, 11));
        lbldelete.setText("Delete Completed Task after ");
        add(lbldelete);
        lbldelete.setBounds(8, 5, 180, 30);

        cboday.setModel(new DefaultComboBoxModel<>(new String[]{"2", "7", "15", "30"}));
        cboday.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                PopubInvisible(evt);
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }
        });
        add(cboday);
        cboday.setBounds(185, 10, 45, 20);

        lbldays.setFont(new Font("Verdana", 0, 11));
        lbldays.setText("Days");
        add(lbldays);
        lbldays.setBounds(235, 10, 50, 20);

        chkduration.setFont(new Font("Verdana", 0, 11));
        chkduration.setText("Display Task Duration");
        chkduration.setOpaque(false);
        chkduration.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chkdurationActionPerformed(evt);
            }
        });
        add(chkduration);
        chkduration.setBounds(5, 40, 200, 23);

        chkstartup.setFont(new Font("Verdana", 0, 11));
        chkstartup.setText("Load at Windows Startup");
        chkstartup.setOpaque(false);
        add(chkstartup);
        chkstartup.setBounds(5, 70, 240, 23);

        chkPbar.setFont(new Font("Verdana", 0, 11));
        chkPbar.setText("Show Task Progressbar");
        chkPbar.setOpaque(false);
        chkPbar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chkPbarActionPerformed(evt);
            }
        });
        add(chkPbar);
        chkPbar.setBounds(5, 100, 190, 23);
    }

    private void PopubInvisible(PopupMenuEvent evt) {
        // Runs each time the popup closes, even if the selection did not change. The items are
        // only numeric strings, so parsing succeeds, and Edit is left untouched.
        value = Integer.parseInt(cboday.getSelectedItem().toString());
        if (value == 1) {
            lbldays.setText("Day");
        } else {
            lbldays.setText("Days");
        }
    }

    private void chkdurationActionPerformed(ActionEvent evt) {
        // Only the duration and progress bar checkboxes set Edit, because chkstartup has no
        // listener.
        Edit = true;
    }

    private void chkPbarActionPerformed(ActionEvent evt) {
        Edit = true;
    }

    public JCheckBox chkPbar;
    public JCheckBox chkduration;
    public JCheckBox chkstartup;
    public JComboBox cboday;
    public JLabel lbldays;
    public JLabel lbldelete;
}
