/*
 * Shows one project as a rounded, clickable entry in the project list and drives which project is
 * selected. A left or right click on the name or the icon calls setSelection, and a right click
 * also opens a ProjectPopup; the up and down arrows move the selection among the AddProject panels
 * held by pnlproject. Selecting clears select on every panel in GlobalFields.projects, marks and
 * registers this one, and sends a JSON request for its id over AdminMain.con. paintComponent reads
 * select to choose the fill and label colour, so each change of select is followed by a repaint.
 */
package ManageProject;

import AdminTool.AdminMain;

import Datastore.GlobalFields;

import Popup.ProjectPopup;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.json.simple.JSONObject;

public class AddProject extends JPanel {
    
    /**
     * Sent as "U" in the request, and used as a string for this panel's key in
     * GlobalFields.projects.
     */
    public int projectid;
    /**
     * Set by this panel and by sibling panels during arrow-key moves. The selected panel is
     * painted with the darker fill and white text.
     */
    public boolean select = false;
    private Color sbg = new Color(204, 204, 204);
    private Color ss = new Color(153, 153, 153);
    public String pname;
    /**
     * Never assigned in this class; whatever the owner stores here is copied to
     * AdminMain.screenobj.key on selection.
     */
    public String key;
    private JLabel lblpimg;
    public JLabel lblproject;
    
    /**
     * pname must be non-null; it is trimmed both for the stored name and for the label text.
     */
    public AddProject(String pname, int pid) {
        initComponents();
        projectid = pid;
        this.pname = pname.trim();
        
        lblproject.setText(pname.trim());
        // Not opaque, so the parent paints behind the corners that fall outside the rounded shape.
        setOpaque(false);
        repaint();
    }
    
    
    @Override
    protected void paintComponent(Graphics g) {
        // For a 100x30 panel, w=94 and h=24. The outline is drawn at (0,0) with size 96x26, and
        // the fill starts at (1,1) with size 95x25, inside the outline.
        int x = 2;
        int y = 2;
        int w = getWidth() - 6;
        int h = getHeight() - 6;
        int arc = 10;
        Graphics2D g2 = (Graphics2D) g.create();
        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(new Color(153, 153, 153));
        
        g2.drawRoundRect(x - 2, y - 2, w + 2, h + 2, arc, arc);
        
        g2.setColor(sbg);
        // The label colour is set here during painting, so it follows select on every repaint.
        if (select) {
            g2.setColor(ss);
            lblproject.setForeground(Color.white);
        } else
            lblproject.setForeground(Color.black);
        
        g2.fillRoundRect(x - 1, y - 1, w + 1, h + 1, arc, arc);
        
        
        g2.setStroke(new BasicStroke(4f));
        
        
    }
    
    private void initComponents() {
        
        lblproject = new JLabel();
        lblpimg = new JLabel();
        
        
        setBackground(new Color(255, 255, 255));
        addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseEntered(MouseEvent evt) {
                        formMouseEntered(evt);
                    }
                    
                    @Override
                    public void mouseExited(MouseEvent evt) {
                        formMouseExited(evt);
                    }
                });
        
        setLayout(new BorderLayout());
        
        lblproject.setBackground(new Color(110, 114, 123));
        lblproject.setForeground(new Color(255, 255, 255));
        lblproject.setHorizontalAlignment(SwingConstants.LEFT);
        // Placeholder text; the constructor replaces it with the project name.
        lblproject.setText("jLabel1");
        lblproject.setHorizontalTextPosition(SwingConstants.CENTER);
        lblproject.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        lblprojectMouseClicked(evt);
                    }
                    
                    @Override
                    public void mouseEntered(MouseEvent evt) {
                        lblprojectMouseEntered(evt);
                    }
                    
                    @Override
                    public void mouseExited(MouseEvent evt) {
                        lblprojectMouseExited(evt);
                    }
                });
        
        lblproject.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent evt) {
                    lblprojectKeyPressed(evt);
                    }
                });
        add(lblproject, BorderLayout.CENTER);
        
        
        lblpimg.setBackground(new Color(110, 114, 123));
        lblpimg.setHorizontalAlignment(SwingConstants.CENTER);
        lblpimg.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/project.png")));
        lblpimg.setHorizontalTextPosition(SwingConstants.CENTER);
        lblpimg.setPreferredSize(new Dimension(25, 14));
        lblpimg.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent evt) {
                        lblpimgMouseClicked(evt);
                    }
                    
                    @Override
                    public void mouseEntered(MouseEvent evt) {
                        lblpimgMouseEntered(evt);
                    }
                    
                    @Override
                    public void mouseExited(MouseEvent evt) {
                        lblpimgMouseExited(evt);
                    }
                });
        add(lblpimg, BorderLayout.WEST);
        
        
    }
    
    private void formMouseEntered(MouseEvent evt) {
        setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        
    }
    
    private void formMouseExited(MouseEvent evt) {
        setCursor(java.awt.Cursor.getDefaultCursor());
        
    }
    
    
    private void lblprojectMouseClicked(MouseEvent evt) {
        // Both buttons select the project. The right button then opens the popup with the trimmed
        // name even if the project was already selected, because setSelection does nothing in that
        // case.
        if ((evt.getModifiers() & evt.BUTTON1_MASK) != 0) {
            setSelection();
        } else if ((evt.getModifiers() & evt.BUTTON3_MASK) != 0) {
            setSelection();
            new ProjectPopup(evt, lblproject.getText().trim());
        }
    }
    
    private void lblpimgMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & evt.BUTTON1_MASK) != 0) {
            setSelection();
        } else if ((evt.getModifiers() & evt.BUTTON3_MASK) != 0) {
            setSelection();
            new ProjectPopup(evt, lblproject.getText().trim());
        }
    }
    
    private void lblprojectMouseEntered(MouseEvent evt) {
        setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        
    }
    
    private void lblprojectMouseExited(MouseEvent evt) {
        
        setCursor(java.awt.Cursor.getDefaultCursor());
    }
    
    private void lblpimgMouseExited(MouseEvent evt) {
        
        setCursor(java.awt.Cursor.getDefaultCursor());
    }
    
    private void lblpimgMouseEntered(MouseEvent evt) {
        setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        
    }
    
    // Arrow down (40) / up (38) moves the selection through the project list
    private void lblprojectKeyPressed(KeyEvent evt) {
        // Any exception, such as a child of pnlproject that is not an AddProject, is caught and
        // dropped, and the key press then has no further effect.
        try {
            // Moving down clears the selected panel unless it is the last one, and flag makes the
            // next panel the new selection. With A, B, C and B selected, B is cleared at i=1, and
            // C is selected and requested at i=2. With C selected, nothing changes.
            if (evt.getKeyCode() == 40) {
                int ccount = AdminMain.screenobj.selraNia.projectView.pnlproject.getComponentCount();
                boolean flag = false;
                for (int i = 0; i < ccount; i++) {
                    AddProject pPanel = (AddProject)AdminMain.screenobj.selraNia.projectView.pnlproject.getComponent(i);
                    if (pPanel.select) {
                        if (i != (ccount - 1)) {
                            flag = true;
                            pPanel.select = false;
                        }
                    } else {
                        if (flag) {
                            pPanel.select = true;
                            //Now open task list
                            AdminMain.screenobj.tlist.refresh = false;
                            AdminMain.beanobj.setSelectedProject(pPanel.pname);
                            AdminMain.screenobj.key = pPanel.key;
                            pPanel.sendProjectRequest();
                            // Resetting flag stops later panels from also being selected.
                            flag = false;
                        } else {
                            pPanel.select = false;
                        }
                        pPanel.repaint();
                    }
                }
                // updateUI refreshes the whole list after the loop has changed several panels.
                AdminMain.screenobj.selraNia.projectView.pnlproject.updateUI();
            } else if (evt.getKeyCode() == 38) {
                int ccount = AdminMain.screenobj.selraNia.projectView.pnlproject.getComponentCount();
                for (int i = 0; i < ccount; i++) {
                    AddProject pPanel = (AddProject)AdminMain.screenobj.selraNia.projectView.pnlproject.getComponent(i);
                    if (pPanel.select) {
                        // Moving up selects and requests the panel before the selected one: with
                        // A, B, C and C selected, B becomes selected at i=2. When the first panel
                        // is selected, the list stays as it is.
                        if (i != 0) {
                            AdminMain.screenobj.tlist.refresh = false;
                            AddProject _pPanel = (AddProject)AdminMain.screenobj.selraNia.projectView.pnlproject.getComponent(i - 1);
                            _pPanel.select = true;
                            AdminMain.beanobj.setSelectedProject(_pPanel.pname);
                            AdminMain.screenobj.key = _pPanel.key;
                            _pPanel.sendProjectRequest();
                            pPanel.select = false;
                        }
                    } else
                        pPanel.select = false;
                    pPanel.repaint();
                    
                }
                AdminMain.screenobj.selraNia.projectView.pnlproject.updateUI();
            }
        } catch (Exception e) {
            
        }
        
    }
    
    /**
     * Acts only when this panel is not already selected, so repeated clicks do not resend the
     * request. It hides the arrow, clears refresh and resets selectedRow to -1 before the request.
     */
    private void setSelection() {
        if (!select) {
            AdminMain.screenobj.Hidearrow();
            AdminMain.screenobj.tlist.refresh = false;
            AdminMain.screenobj.selectedRow = -1;
            AdminMain.beanobj.setSelectedProject(pname);
            AdminMain.screenobj.key = key;
            sendProjectRequest();
        }
    }
    
    public void sendProjectRequest() {
        JSONObject obj;
        // The task list shows its loading state before the request is sent.
        AdminMain.screenobj.tlist.showLoading();
        // Clears select on every registered project and repaints each one, so at most one
        // registered panel stays selected.
        Iterator it = GlobalFields.projects.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            
            AddProject project = (AddProject)entry.getValue();
            project.select = false;
            GlobalFields.projects.put((String)entry.getKey(), project);
            project.repaint();
        }
        select = true;
        lblproject.setForeground(Color.black);
        setBackground(new Color(86, 91, 95));
        repaint();
        // Registers this panel under its id so that the next selection clears it as well.
        GlobalFields.projects.put(String.valueOf(projectid), this);
        obj = new JSONObject();
        // The request carries Id 49 with U holding the project id, and it is sent as a JSON
        // string.
        obj.put("Id", 49);
        obj.put("U", projectid); //project id
        AdminMain.con.send(obj.toJSONString());
        // Focus moves to the name label so that arrow keys reach lblprojectKeyPressed.
        lblproject.requestFocusInWindow();
    }
}
