/*
 * Two-section accordion side panel: a users tree and a projects panel, each topped by a
 * ControlPanel header, placed by absolute position so that opening a section slides the projects
 * panel up or down. The constructor opens whichever section the settings bean asks for. The shared
 * mouse listener on both headers switches the selection state, reloads the user selection or the
 * project's tasks, and calls setChildVisible, which computes how far to move and hands the pixel
 * steps to movePanels. visibleIndex, the movingComponents flag and the static AdminMain.cstatus
 * and AdminScreen.accordiontab fields record which section is open.
 */
package selraNia;

import AdminTool.AdminMain;
import AdminTool.AdminScreen;

import Datastore.GlobalFields;

import ManageProject.AddProject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AccordianPanel extends JPanel {

    /**
     * True while a slide is queued or running; mousePressed skips setChildVisible until it clears.
     */
    boolean movingComponents = false;
    /**
     * Open section: 0 for users, 1 for projects. It starts at 1 so that the constructor's
     * setChildVisible(0) slides the projects panel down.
     */
    private int visibleIndex = 1;
    public userTreeset treeView;
    public projectPanel projectView;

    public AccordianPanel() {
        setLayout(null);
        setOpaque(false);
        Dimension d = new Dimension();
        int h = 0;
        // ml is set by its field initializer, which runs before the constructor body, so it is
        // already non-null here.
        treeView = new userTreeset(1, ml);
        add(treeView);
        d = treeView.getPreferredSize();
        treeView.setBounds(0, h, d.width, d.height + 100);
        // The projects panel starts one header height down, just below the users header, covering
        // the tree body.
        h += ControlPanel.HEIGHTT;

        projectView = new projectPanel(2, ml);
        add(projectView);
        d = projectView.getPreferredSize();
        projectView.setBounds(0, h, d.width, d.height + 100);
        h += ControlPanel.HEIGHTT + d.height;

        // Preferred height follows the projects panel: with its preferred height at 200, h is 30 +
        // 30 + 200 = 260 and the panel asks for 340.
        setPreferredSize(new Dimension(d.width, h + 80));
        setZOrder();
        if (AdminMain.beanobj.getprojectview()) {
            treeView.jScrollPane1.setVisible(false);
            AdminMain.cstatus = 1;
            treeView.cp.setSelect(false);
            projectView.cp.setSelect(true);
            treeView.setOpaque(false);
            projectView.setOpaque(true);
            treeView.cp.repaint();
            projectView.cp.repaint();
            AdminScreen.accordiontab = 1;
            visibleIndex = 1;
            // The tree body is hidden and the projects panel is put at y 20 directly, with no
            // slide; visibleIndex already equals 1.
            projectView.setLocation(0, 20);
        } else {
            AdminMain.cstatus = 0;
            treeView.cp.setSelect(true);
            projectView.cp.setSelect(false);
            treeView.setOpaque(true);
            projectView.setOpaque(false);
            setChildVisible(0);
        }
    }

    /**
     * Reverses stacking order for all but the last component; with two children only the tree
     * moves, to index 1, so getComponents returns projects first and that panel paints on top.
     * movePanels depends on this reversal when turning a section number into an array position.
     */
    private void setZOrder() {
        Component[] c = getComponents();
        for (int j = 0; j < c.length - 1; j++) {
            setComponentZOrder(c[j], c.length - 1 - j);
        }
    }

    public void setChildVisible(int indexToOpen) {

        AdminScreen.accordiontab = indexToOpen;
        int[] indices = {};
        int travelLimit = 0;

        // Opening a later section moves the following panels up by the height of component
        // visibleIndex less one header, so travelLimit is negative; opening an earlier one moves
        // them down by the same amount. Example, 0 to 1 with getComponent(0) 330 high: travelLimit
        // is 30 - 330 = -300 and indices is [1]. Equal indices leave indices empty and travel 0,
        // so nothing moves.
        if (visibleIndex < indexToOpen) { // move them up
            travelLimit = ControlPanel.HEIGHTT - getComponent(visibleIndex).getHeight();
            int n = indexToOpen - visibleIndex;
            indices = new int[n];
            for (int j = visibleIndex, k = 0; j < indexToOpen; j++, k++) {
                indices[k] = j + 1;
            }
        } else if (visibleIndex > indexToOpen) { // move them down
            travelLimit = getComponent(visibleIndex).getHeight() - ControlPanel.HEIGHTT;
            int n = visibleIndex - indexToOpen;
            indices = new int[n];
            for (int j = indexToOpen, k = 0; j < visibleIndex; j++, k++) {
                indices[k] = j + 1;
            }
        }

        movePanels(indices, travelLimit);

        // visibleIndex changes at once, before the queued move has run.
        visibleIndex = indexToOpen;
    }

    private void movePanels(final int[] indices, final int travel) {
        movingComponents = true;

        // The Thread is only used as a Runnable: invokeLater runs its run method on the event
        // dispatch thread, so the thread is never started and its priority has no effect.
        Thread thread = new Thread(new Runnable() {

            public void run() {
                Component[] c = getComponents();
                // Moves one pixel per step: a positive travel counts from 0 up to travel moving
                // down, a negative one counts from travel up to 0 moving up, each step shifting
                // every listed panel.
                int limit = travel > 0 ? travel : 0;
                int dy = travel > 0 ? 1 : -1;
                for (int i = travel > 0 ? 0 : travel; i < limit; i++) {
                    for (int j = 0; j < indices.length; j++) {
                        // Section number k sits at array position length - 1 - k because setZOrder
                        // reversed the order; with two children section 1 is c[0], the projects
                        // panel.
                        int index = c.length - 1 - indices[j];
                        Point p = c[index].getLocation();
                        p.y += dy;
                        c[index].setLocation(p.x, p.y);
                    }
                }
                movingComponents = false;
            }
        });
        thread.setPriority(Thread.NORM_PRIORITY);
        SwingUtilities.invokeLater(thread);
    }
    /**
     * Shared by both ControlPanel headers; the header's id minus one gives the section, 0 for
     * users and 1 for projects.
     */
    private MouseListener ml = new MouseAdapter() {

        @Override
        public void mousePressed(MouseEvent e) {
            // Only left-button presses act, and a press on the section that AdminMain.cstatus
            // already marks open does no reloading.
            if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
                int index = ((ControlPanel) e.getSource()).id - 1;
                if (index == 0 && AdminMain.cstatus != index) {
                    if (!treeView.jScrollPane1.isVisible()) {
                        treeView.jScrollPane1.setVisible(true);
                    }
                    treeView.cp.setSelect(true);
                    projectView.cp.setSelect(false);
                    treeView.cp.repaint();
                    projectView.cp.repaint();
                    // getSelectedUser is split on '-': the first part keys GlobalFields.userlist
                    // and userMap, and a second part, if present, is trimmed and matched without
                    // case against the names of the panels under that key. The first case that
                    // holds wins: a panel already flagged click, then a named panel in the list,
                    // then the keyed panel, which is flagged click.
                    String values[] = AdminMain.beanobj.getSelectedUser().split("-");
                    boolean setSelect = false;

                    UserPanel panelg = (UserPanel) GlobalFields.userlist.get(values[0]);
                    if (panelg != null && panelg.click) {
                        setSelect = true;
                    panelg.setSelection(null);
                    }
                    else if (values.length == 2) {
                        List l = GlobalFields.userMap.get(values[0]);
                        if (l != null) {
                            for (Iterator it = l.iterator(); it.hasNext();) {
                                UserPanel panel = (UserPanel) it.next();
                                if (panel != null && panel.name.equalsIgnoreCase(values[1].trim())) {
                                    setSelect = true;
                                    panel.setSelection(null);
                                    break;
                                }
                            }
                        }
                    } // end if
                    else if (panelg != null) {
                        setSelect = true;
                        panelg.click = true;
                        panelg.setSelection(null);
                    }
                  
                    // set user 
                    if (!setSelect) {
                        // With no user matched, the first panel in the tree's list is flagged
                        // click and selected.
                        UserPanel uPanel = (UserPanel) AdminMain.screenobj.selraNia.treeView.sb.getComponent(0);
                 if(uPanel!=null) {
                  uPanel.click=true;
                  uPanel.setSelection(null);
                 }
                    }
                    // end set user
                } else if (AdminMain.cstatus != index) {
                    AdminMain.screenobj.Hidearrow();
                    AdminMain.cstatus = 1;
                    
                    treeView.cp.setSelect(false);
                  projectView.cp.setSelect(true);
                    treeView.cp.repaint();
                  projectView.cp.repaint();  
                  try {
                  // When both the project map and the current key are non-empty, the task list
                  // shows its loading state and that project's request is sent; otherwise the task
                  // table rows and the task description are cleared. Any exception here is caught
                  // and dropped.
                  if ( !GlobalFields.projects.isEmpty()&&!AdminMain.screenobj.key.isEmpty()) {
                    AdminMain.screenobj.tlist.refresh=false;
                    AddProject projectPanel = GlobalFields.projects.get(AdminMain.screenobj.key);
                    if (projectPanel != null) {
                      AdminMain.screenobj.tlist.showLoading();
                      projectPanel.sendProjectRequest();
                    }

                  } else {
                    
                    AdminMain.screenobj.tlist.dm.getDataVector().removeAllElements();
                    AdminMain.screenobj.tlist.dm.fireTableDataChanged();
                    AdminMain.screenobj.tlist.clearTaskdes();
                  }
                }catch(Exception ex){}
                }
                

                // A slide starts only when no earlier one is pending, so rapid clicks don't stack
                // movements.
                if (!movingComponents) {
                    setChildVisible(index);
                }
            }
        }

        // Hover only toggles the header's highlight flag and repaints; index 0 is the users header
        // and any other id the projects header.
        public void mouseEntered(MouseEvent me) {
                int index = ((ControlPanel) me.getSource()).id - 1;
                if (index == 0) {
                    treeView.cp.setMouseEnter(true);
                    treeView.cp.repaint();
                } else {
                  projectView.cp.setMouseEnter(true);
                  projectView.cp.repaint();

                }
            }

            public void mouseExited(MouseEvent me) {
                int index = ((ControlPanel) me.getSource()).id - 1;
                if (index == 0) {
                    treeView.cp.setMouseEnter(false);
                    treeView.cp.repaint();
                } else {
                  projectView.cp.setMouseEnter(false);
                  projectView.cp.repaint();

                }
            }
        };

    /**
     * A GridBagLayout with default constraints keeps this panel at its preferred size, centred in
     * the returned wrapper.
     */
    public JPanel getPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        panel.setBorder(null);
        panel.add(this, gbc);
        return panel;
    }
 
}
