/*
 * Builds the project list pane: a ControlPanel at the top and a scroll pane around a null-layout
 * ScreenBg that holds the project rows. A right-click on that area opens a ProjectPopup for each
 * AddProject row whose select flag is set. The pane reports a fixed preferred size.
 */
package selraNia;

import AdminTool.AdminMain;

import Background.ScreenBg;

import LookandFeel.ScrollLookandFeel;

import ManageProject.AddProject;

import Popup.ProjectPopup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class projectPanel extends JPanel {
    public ScreenBg pnlproject;
    public JScrollPane jsp;
    public ControlPanel cp;
    /**
     * initComponents sets a background and a BorderLayout; the constructor then installs a fresh
     * BorderLayout with the control panel at the top and the scroll pane in the center.
     */
    public projectPanel(int id,MouseListener ml) {
        initComponents();
        setBorder(null);
        setLayout(new BorderLayout());
        cp = new ControlPanel(id,ml);
        this.add(cp,"First");
        pnlproject = new ScreenBg();
        pnlproject.setLayout(null);
        try {
              // UIManager.setLookAndFeel changes the look and feel for the whole application; a
              // failure is ignored and the current one stays.
              UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {}
        pnlproject.setBorder(null);
        jsp = new JScrollPane(pnlproject);
        // Each scroll-wheel or arrow step moves the list 10 pixels.
        jsp.getVerticalScrollBar().setUnitIncrement(10);
        jsp.setBorder(null);
        jsp.setPreferredSize(new java.awt.Dimension(100, 100));
        jsp.setOpaque(false);
        jsp.setViewportView(pnlproject);
        jsp.setVisible(true);
        jsp.getVerticalScrollBar().setUI(new ScrollLookandFeel());
        this.add(jsp,"Center");
        pnlproject.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent me) {
                // The loop reads the rows through AdminMain.screenobj.selraNia.projectView, so it
                // acts on whichever panel is registered there, and every child is cast to
                // AddProject.
                if ((me.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
                    int ccount = AdminMain.screenobj.selraNia.projectView.pnlproject.getComponentCount();
                    for(int i = 0;i < ccount;i++) {
                        AddProject pPanel = (AddProject)AdminMain.screenobj.selraNia.projectView.pnlproject.getComponent(i);
                        if(pPanel.select == true) {
                            String project = pPanel.lblproject.getText().trim();
                            // One popup is created per selected row, given the mouse event and the
                            // row's trimmed project name.
                            new ProjectPopup(me,project);
                        }
                    }
                }
            }
        });
    }

    /**
     * Always 150 by 150, whatever preferred size was set in initComponents.
     */
    public Dimension getPreferredSize() {
        return new Dimension(150,150);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        setBackground(new java.awt.Color(232, 232, 232));
        setPreferredSize(new java.awt.Dimension(0, 0));
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());
    }

    private void formMouseClicked(java.awt.event.MouseEvent evt) {

    }

}
