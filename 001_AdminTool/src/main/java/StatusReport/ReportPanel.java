/*
 * Builds one row of a user list in a task form. The row has a checkbox with a user or group name,
 * a status icon, a count, and a label showing the status report template chosen for that row. Each
 * row writes its choice into the reportHash of its owning form. That form comes from
 * GlobalFields.taskfrm by frmkey when frmkey starts with "New", and is
 * AdminMain.screenobj.tlist.Task_2 otherwise. Header and member rows share state through
 * GlobalFields.reportMap (members by group name) and GlobalFields.reportgroup (header by group
 * name), so checking a row or choosing a template updates its group or members. Header rows also
 * collapse and expand their members, shifting the rows below by 24 pixels per row.
 */
package StatusReport;

import AdminTool.AddTask;
import AdminTool.AdminMain;

import Form.RoundedCornerBorder;

import Datastore.GlobalFields;

import Task.TaskListForm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.PopupMenuEvent;

/**
 * Rows order by name through compareTo; each row is either a group header or a member of one
 * group.
 */
public class ReportPanel extends javax.swing.JPanel implements Comparable
{
    /**
     * Display name of the row. For a header it is also the key for its members in
     * GlobalFields.reportMap and for itself in GlobalFields.reportgroup, and it is the sort key in
     * compareTo.
     */
    public String name;
    /**
     * Picks the owning form. A key starting with "New" is looked up in GlobalFields.taskfrm; any
     * other value sends every form access to AdminMain.screenobj.tlist.Task_2.
     */
    public String frmkey;
    /**
     * Last code passed to SetUserStatus; only its first character picks the icon.
     */
    public String status;
    /**
     * Group a member row belongs to, used to reach its siblings in reportMap and its header in
     * reportgroup.
     */
    public String groupname;
    /**
     * Template chosen for the row. The text "Status Report..." means no template is chosen, and
     * reportHash then stores an empty string for the user.
     */
    public String selected = "Status Report...";
    /**
     * True for a group header row, which draws its name in bold on a blue background and shows the
     * expand toggle.
     */
    private boolean group;
    /**
     * Set to false on a header when one of its members is unchecked; the header's own group
     * handling sets it back to true before reading it.
     */
    private boolean check = true;
    /**
     * False while this row's template popup is open, so the hover handlers leave the report label
     * visible under the open menu.
     */
    private boolean popupHide = true;
    int userid;
    /**
     * Names of GlobalFields.templates as they were when the row was built.
     */
    List templateList;
    /**
     * Icon lbladd shows while a group is expanded. lbladdMouseClicked compares the current icon
     * with this ImageIcon object to choose between collapse and expand.
     */
    javax.swing.ImageIcon MinusImg = new javax.swing.ImageIcon(this.getClass().getResource("/Image/MinusIcon.gif"));
    /**
     * Draws the rounded frame of the report label and carries the template name as its text.
     */
    public RoundedCornerBorder reportBorder;
    private javax.swing.JPopupMenu popup;
    /**
     * Items of the most recent popup, rebuilt on each left click; index 0 is always the "Status
     * Report..." entry.
     */
    private javax.swing.JCheckBoxMenuItem[] menu;
    javax.swing.ImageIcon newTask;
    javax.swing.ImageIcon hold;
    javax.swing.ImageIcon progress;
    javax.swing.ImageIcon accept;
    javax.swing.ImageIcon complete;
    javax.swing.ImageIcon current;
    javax.swing.ImageIcon nullStatus;
    
    /** Creates new form ReportPanel */
    public ReportPanel(String name,boolean group,int userid,String frmkey,String groupname)
    {
        this.name = name;
        this.group = group;
        this.userid = userid;
        this.frmkey = frmkey;
        this.groupname = groupname;
        templateList = new ArrayList();
        // The components must exist before the border, icons and visibility below are applied to
        // them.
        initComponents();
        reportBorder = new RoundedCornerBorder(true,false);
        reportBorder.setText("Status Report...");
        report.setBorder(reportBorder);
        report.setOpaque(false);
        // lbladd starts hidden and only header rows show it. Giving it MinusImg marks a new group
        // as expanded, so the first click collapses it.
        lbladd.setVisible(false);
        lbladd.setIcon(MinusImg);
        
        newTask = new javax.swing.ImageIcon(this.getClass().getResource("/Image/NotRead.png"));
        hold = new javax.swing.ImageIcon(this.getClass().getResource("/Image/onHold.png"));
        progress = new javax.swing.ImageIcon(this.getClass().getResource("/Image/Progress.PNG"));
        accept = new javax.swing.ImageIcon(this.getClass().getResource("/Image/Accept.png"));
        complete = new javax.swing.ImageIcon(this.getClass().getResource("/Image/Completed.png"));
        current = new javax.swing.ImageIcon(this.getClass().getResource("/Image/current.png"));
        nullStatus = new javax.swing.ImageIcon(this.getClass().getResource("/Image/NullStatus.png"));
        
        // Member rows position the checkbox directly. Header rows get bold text and a light blue
        // tint on the panels behind the row.
        if (group == false)
        {
            displayname.setBounds(20, 2, 120, 20);
        }
        if(group == true)
        {
            lbladd.setVisible(true);
            String fname = lbldisplayname.getFont().getFamily();
            int fsize = lbldisplayname.getFont().getSize();
            Font f = new Font(fname, Font.BOLD, fsize);
            lbldisplayname.setFont(f);
            displayname.setBackground(new Color(216, 228, 248));
            jPanel1.setBackground(new Color(216, 228, 248));
            jPanel2.setBackground(new Color(216, 228, 248));
            jPanel3.setBackground(new Color(216, 228, 248));
        }
        displayname.setText(name);
        lbldisplayname.setText(name);
        // The status icon stays hidden until SetUserStatus supplies a code.
        lblstatus.setVisible(false);
        
        // Collects template names once. The popup itself is filled again from
        // GlobalFields.templates on each click, so templates added later still appear there.
        java.util.Iterator it = GlobalFields.templates.entrySet().iterator();
        popup = new javax.swing.JPopupMenu();
        popup.addPopupMenuListener(popupListener);
        
        while(it.hasNext())
        {
            java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
            String key = (String) entry.getKey();
            templateList.add(key);
        }
        // The report label stays hidden until the row is checked and hovered over, or a template
        // is applied to it.
        report.setVisible(false);
    }
    /**
     * Closing the popup, whether cancelled or not, lets hover hiding resume. The label is hidden
     * only if selected still holds the default text at that moment.
     */
    javax.swing.event.PopupMenuListener popupListener = new javax.swing.event.PopupMenuListener(){

        @Override
        public void popupMenuCanceled(PopupMenuEvent pe) {
            popupHide = true;
            if(selected.equals("Status Report..."))
                report.setVisible(false);
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pe) {
            popupHide = true;
            if(selected.equals("Status Report..."))
                report.setVisible(false);
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent pe) {
            
        }
    };
    
    
    
    
    /**
     * Maps the first character of stat to an icon: space to nullStatus, N to newTask, O to hold, P
     * to progress, A to accept, C to complete and R to current. Any other character keeps the icon
     * already shown, and the label becomes visible in every case. An empty string throws
     * StringIndexOutOfBoundsException at charAt(0).
     */
    public void SetUserStatus(String stat)
    {
        status = stat;
        char c = status.charAt(0);
        switch(c)
        {
            case ' ': lblstatus.setIcon(nullStatus);
                break;
            case 'N': lblstatus.setIcon(newTask);
                break;
            case 'O': lblstatus.setIcon(hold);
                break;
            case 'P': lblstatus.setIcon(progress);
                break;
            case 'A': lblstatus.setIcon(accept);
                break;
            case 'C': lblstatus.setIcon(complete);
                break;
            case 'R': lblstatus.setIcon(current);
                break;
        }
        lblstatus.setVisible(true);
    }
    
    /**
     * Returns userid as text, so 42 becomes "42".
     */
    public String getUserId()
    {
        return (String.valueOf(userid));
    }
    /**
     * Shows the count in brackets, so 3 becomes "(3)". Zero or a negative value leaves whatever
     * text the label already has.
     */
    public void setCount(int tCount)
    {
        if(tCount > 0)
            count.setText("("+tCount+")");
    }
    /**
     * Case-sensitive comparison of names, so "bob" sorts after "Zed". Passing anything but a
     * ReportPanel throws ClassCastException.
     */
    public int compareTo(Object o) 
    {
        String n = ((ReportPanel)o).name;
        int result = name.compareTo(n);
        return(result);
    }
    
    /**
     * Handles a pick from the template popup. The item's action command is its text, which becomes
     * selected and the label's text. The choice reaches reportHash and the group or members
     * through templateChange only while the checkbox is checked. On an unchecked member row it is
     * only remembered, and displaynameaction stores it once the row is checked.
     */
    java.awt.event.ActionListener listener = new java.awt.event.ActionListener(){

        @Override
        public void actionPerformed(java.awt.event.ActionEvent ae) {
            String cmd = ae.getActionCommand();
            selected = cmd;
            reportBorder.setText(cmd);
            // A real template shows the label. Exceptions from templateChange, such as a missing
            // form or group entry, are swallowed so the label text still changes.
            if(!cmd.equalsIgnoreCase("Status Report...") && displayname.isSelected())
            {
                try
                {
                    templateChange();
                }
                catch(Exception e){}
                report.setVisible(true);
            }
            else if(cmd.equalsIgnoreCase("Status Report...") && displayname.isSelected())
            {
                // Choosing the default leaves the label's visibility as it is; the popup listener
                // and mouse-exit handlers hide it afterwards.
                reportBorder.setText("Status Report...");
                try{
                        templateChange();
                    }catch(Exception e)
                {
                
                }
            }
            report.repaint();
        }
    };
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jSeparator1 = new javax.swing.JSeparator();
        jPanel1 = new javax.swing.JPanel();
        report = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        lbladd = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        displayname = new javax.swing.JCheckBox();
        jPanel5 = new javax.swing.JPanel();
        lblstatus = new javax.swing.JLabel();
        lbldisplayname = new javax.swing.JLabel();
        count = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());
        add(jSeparator1, java.awt.BorderLayout.SOUTH);

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 22));
        // Entering and leaving the report area drive showReport and the box test in
        // jPanel1MouseExited.
        jPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jPanel1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jPanel1MouseExited(evt);
            }
        });
        // With a null layout, report's position and size come only from the setBounds call below.
        jPanel1.setLayout(null);

        report.setPreferredSize(new java.awt.Dimension(100, 18));
        report.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                reportMouseClicked(evt);
            }
        });
        jPanel1.add(report);
        report.setBounds(2, 1, 100, 18);

        add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setPreferredSize(new java.awt.Dimension(150, 22));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setPreferredSize(new java.awt.Dimension(25, 10));
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 3));

        lbladd.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbladd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/PlusIcon.gif")));
        lbladd.setPreferredSize(new java.awt.Dimension(20, 16));
        lbladd.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lbladdMouseClicked(evt);
            }
        });
        jPanel3.add(lbladd);

        jPanel2.add(jPanel3, java.awt.BorderLayout.WEST);

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));
        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new java.awt.Dimension(45, 22));
        jPanel4.setLayout(new java.awt.BorderLayout());

        displayname.setBackground(new java.awt.Color(255, 255, 255));
        displayname.setPreferredSize(new java.awt.Dimension(20, 21));
        // Hover over the checkbox, name, status or count shows this row's label through showReport
        // and hides it on exit, unless a template is chosen or the popup is open.
        displayname.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                displaynameMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                displaynameMouseExited(evt);
            }
        });
        displayname.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                displaynameActionPerformed(evt);
            }
        });
        jPanel4.add(displayname, java.awt.BorderLayout.WEST);

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));
        jPanel5.setMinimumSize(new java.awt.Dimension(13, 22));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new java.awt.Dimension(25, 22));
        jPanel5.setLayout(new java.awt.BorderLayout());

        lblstatus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblstatus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/Accept.png")));
        lblstatus.setToolTipText("");
        lblstatus.setPreferredSize(new java.awt.Dimension(15, 16));
        lblstatus.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblstatusMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblstatusMouseExited(evt);
            }
        });
        jPanel5.add(lblstatus, java.awt.BorderLayout.WEST);

        lbldisplayname.setBackground(new java.awt.Color(255, 255, 255));
        lbldisplayname.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbldisplayname.setToolTipText("");
        lbldisplayname.setPreferredSize(new java.awt.Dimension(20, 20));
        lbldisplayname.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lbldisplaynameMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lbldisplaynameMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lbldisplaynameMouseExited(evt);
            }
        });
        jPanel5.add(lbldisplayname, java.awt.BorderLayout.CENTER);

        count.setForeground(new java.awt.Color(255, 102, 102));
        count.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                countMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                countMouseExited(evt);
            }
        });
        jPanel5.add(count, java.awt.BorderLayout.EAST);

        jPanel4.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        add(jPanel2, java.awt.BorderLayout.WEST);
    }

    /**
     * Recomputes the list panel's preferred height from the visible components at 24 pixels each
     * and 220 wide, so 7 visible rows give 220 by 168. Every visible component counts, not only
     * ReportPanel rows. Any exception, such as no form under frmkey, leaves the size unchanged.
     */
    private void adjustpnlusers()
    {
        try
        {
            if (frmkey.startsWith("New"))
            {
                TaskListForm frm = GlobalFields.taskfrm.get(frmkey);
                int j = frm.Tasks.pnlusers.getComponentCount();
                int c = 0;
                for (int i = 0; i < j; i++)
                {
                    if (frm.Tasks.pnlusers.getComponent(i).isVisible())
                    {
                        c++;
                    }
                }
                if (c >= 11)
                {
                    frm.Tasks.pnlusers.setPreferredSize(new Dimension(220, (int) (c * 24)));
                }
                else
                {
                    frm.Tasks.pnlusers.setPreferredSize(new Dimension(220, (int) (c * 24)));
                }
            }
            else
            {
                AddTask frm = AdminMain.screenobj.tlist.Task_2;
                int j = frm.pnlusers.getComponentCount();
                int c = 0;
                for (int i = 0; i < j; i++) 
                {
                    if (frm.pnlusers.getComponent(i).isVisible())
                        c++;
                }
                if(c >= 11)
                {
                    frm.pnlusers.setPreferredSize(new Dimension(220,(int)(c*24)));
                }
                else
                {
                  frm.pnlusers.setPreferredSize(new Dimension(220,(int)(c*24)));
                } 
            }
        }
        catch(Exception e)
        {
        
        }
    }
    /**
     * Toggles a group. While lbladd shows MinusImg the group counts as expanded, so a click
     * switches to a new plus icon and hides the members. Otherwise it restores MinusImg and shows
     * them, each time on the AddTask of the form frmkey points to.
     */
    private void lbladdMouseClicked(java.awt.event.MouseEvent evt) {
        if (lbladd.getIcon().equals(MinusImg))
        {
            lbladd.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/Image/PlusIcon.gif")));
            if (frmkey.startsWith("New"))
            {
                TaskListForm frm = GlobalFields.taskfrm.get(frmkey);
                assignToMinimize(frm.Tasks);
            }
            else
            {
                assignToMinimize(AdminMain.screenobj.tlist.Task_2);
            }
        }
        else
        {
            lbladd.setIcon(MinusImg);
            if (frmkey.startsWith("New"))
            {
                TaskListForm frm = GlobalFields.taskfrm.get(frmkey);
                assignToMaximize(frm.Tasks);
            }
            else
            {
                assignToMaximize(AdminMain.screenobj.tlist.Task_2);
            }
        }
        
    }

    /**
     * Only a hidden label goes through showReport; showReport makes it visible only for a checked
     * row.
     */
    private void jPanel1MouseEntered(java.awt.event.MouseEvent evt) {
        if(!report.isVisible())
            showReport();
    }

    /**
     * Hides the label when the pointer leaves outside the box x 2 to 82, y 3 to 19, roughly the
     * label's area. A move into the label itself, such as leaving at x 50 and y 10, keeps it. It
     * also stays while the popup is open or a template is chosen.
     */
    private void jPanel1MouseExited(java.awt.event.MouseEvent evt) {
        int y = evt.getY();
        int x = evt.getX();
        if((y < 3 || y > 19 || x < 2 || x >= 83) && popupHide && selected.equals("Status Report..."))
            report.setVisible(false);
    }

    private void reportItemStateChanged(java.awt.event.ItemEvent evt) {
        
    }

    private void reportPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        
    }

    private void reportActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    /**
     * Runs on clicks on the box itself; the name label reaches the same handling after toggling
     * the box in code.
     */
    private void displaynameActionPerformed(java.awt.event.ActionEvent evt) {
        displaynameaction();
        
       
        
    }
    /**
     * Walks the rows in the panel's component order. A header whose name equals this one, ignoring
     * case, starts the run of members to hide, and any other header ends it. Only the members
     * directly after this header are hidden and counted in i. Every row after the run, including
     * the next header, moves up by i*24 pixels, so collapsing 3 members lifts the rest by 72.
     */
    private void assignToMinimize(AddTask frm)
    {
        boolean groupFound = false;
        boolean locationSet = false;
        int i = 0;
        
        for (Component comp : frm.pnlusers.getComponents())
        {
            if (comp instanceof ReportPanel)
            {
                ReportPanel panel = (ReportPanel) comp;
                if (panel.group)
                {
                    if (groupFound)
                        groupFound = false;
                    
                    if (panel.name.equalsIgnoreCase(name))
                        groupFound = true;
                }
                else
                {
                    if (groupFound)
                    {
                        locationSet = true;
                        panel.setVisible(false);
                        i++;//hide component
                    }

                }
                // panels after the collapsed group move up by the hidden rows
                if (locationSet && !groupFound)
                {
                    int c = i * 24;
                    panel.setLocation(panel.getLocation().x, panel.getLocation().y - c);
                }
            }
        }
        adjustpnlusers();
    }

    /**
     * Finds the first row whose name equals this one, ignoring case, records its position, and
     * takes the member count from GlobalFields.reportMap. Every later row moves down by count*24
     * pixels. Members are then stacked under the header in the set's iteration order and shown,
     * which overrides the shift they got in the loop. For example, a header at y 48 with 2 members
     * puts them at 72 and 96, and rows below drop by 48.
     */
    private void assignToMaximize(AddTask frm)
    {
        boolean groupFound = false;
        int y = 0;
        int size = 0;
        int x = 0;
        for (Component comp : frm.pnlusers.getComponents())
        {
            if (comp instanceof ReportPanel)
            {
                ReportPanel panel = (ReportPanel) comp;
                if (!groupFound)
                {
                    if (panel.name.equalsIgnoreCase(name))
                    {
                        groupFound = true;
                        y = panel.getLocation().y;
                        x = panel.getLocation().x;
                        // A name with no entry in reportMap throws NullPointerException here, and
                        // nothing in this method catches it.
                        java.util.TreeSet tset = GlobalFields.reportMap.get(name);
                        size = tset.size();
                    }
                }
                else
                {
                    int c = size * 24;
                    panel.setLocation(panel.getLocation().x, panel.getLocation().y + c);
                }
            }
        }
        if (groupFound)
        {
            java.util.TreeSet tset = GlobalFields.reportMap.get(name);
            java.util.Iterator it = tset.iterator();
            while (it.hasNext())
            {
                ReportPanel panel = (ReportPanel) it.next();
                y = y + 24;
                panel.setLocation(x, y);
                panel.setVisible(true);
            }

        }
        adjustpnlusers();
    }

    /**
     * Applies the checkbox state. First, a form in edit mode "E" for which FindTaskchange("S|")
     * returns a negative value gets "RE|" appended to taskchange on each call. A member row then
     * adds or removes its own userid in reportHash and keeps the header in step. A header row
     * checks or clears all its members at once.
     */
    private void displaynameaction()
    {
        if (frmkey.startsWith("New"))
        {
            TaskListForm frm = GlobalFields.taskfrm.get(frmkey);
            
            if (frm.Tasks.taskmode.equals("E") && frm.Tasks.FindTaskchange("S|") < 0)
            {
                frm.Tasks.taskchange = frm.Tasks.taskchange + "RE|"; // mark report change while editing
            }
        }
        else
        {
            if (AdminMain.screenobj.tlist.Task_2.taskmode.equals("E") && AdminMain.screenobj.tlist.Task_2.FindTaskchange("S|") < 0)
            {
                AdminMain.screenobj.tlist.Task_2.taskchange = AdminMain.screenobj.tlist.Task_2.taskchange + "RE|"; // mark report change while editing
            }
        }
        
        if (group == false)
        {
            // Checked member: store its template, with "" for the default, then check the header
            // if every member of the group is now checked. setSelected fires no ActionEvent, so
            // the header's own group handling does not run and the other members are left
            // untouched.
            if (displayname.isSelected())
            {
                if (frmkey.startsWith("New"))
                {
                    TaskListForm frm = GlobalFields.taskfrm.get(frmkey);
                    String _template = "Status Report...";
                    try
                    {
                        _template = selected;
                        if (_template.equals("Status Report..."))
                        {
                            _template = "";
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    frm.Tasks.reportHash.put(userid, _template);
                }
                else
                {
                    String _template = "Status Report...";
                    try
                    {
                        _template = selected;
                        if (_template.equals("Status Report..."))
                        {
                            _template = "";
                        }
                        AdminMain.screenobj.tlist.Task_2.reportHash.put(userid, _template);
                    }
                    catch (Exception e)
                    {
                        AdminMain.screenobj.tlist.Task_2.reportHash.put(userid, _template);
                    }
                }
                java.util.TreeSet tset = GlobalFields.reportMap.get(groupname);
                java.util.Iterator it = tset.iterator();
                boolean flag1 = true;
                while (it.hasNext())
                {
                    ReportPanel rp = (ReportPanel) it.next();
                    if (rp.displayname.isSelected() == false)
                    {
                        flag1 = false;
                        break;
                    }
                }
                // every member selected: select the group as well
                if (flag1)
                {
                    try
                    {
                        // A group without a header in reportgroup yields null here, and the
                        // resulting exception is swallowed.
                        ReportPanel rp = GlobalFields.reportgroup.get(groupname);
                        rp.displayname.setSelected(true);
                    }
                    catch (Exception e)
                    {
                    }
                }
                
                report.setVisible(true);
            }
            else
            {
                // Unchecked member: drop its userid from reportHash, then uncheck the header and
                // reset both header and this row to the default template. The other members stay
                // checked and keep their entries and templates.
                try
                {
                    if (frmkey.startsWith("New"))
                    {
                        TaskListForm frm = GlobalFields.taskfrm.get(frmkey);
                        frm.Tasks.reportHash.remove(userid);
                    }
                    else
                    {
                        AdminMain.screenobj.tlist.Task_2.reportHash.remove(userid);
                    }
                    ReportPanel rp = GlobalFields.reportgroup.get( groupname);
                    rp.check = false;
                    rp.reportBorder.setText("Status Report...");
                    rp.selected = "Status Report...";
                    rp.displayname.setSelected(false);
                    reportBorder.setText("Status Report...");
                    selected = "Status Report...";
                }
                catch (Exception e)
                {
                }
                report.setVisible(false);
                
                selected = "Status Report...";
            }
            return;
        }
        // From here on the row is a group header, and name is the key of its members in reportMap.
        check = true;
        java.util.TreeSet tset = GlobalFields.reportMap.get(name);
        java.util.Iterator it = tset.iterator();
        
        String _template = "Status Report...";
        // Checking a header checks every member and stores each member's own selected template,
        // not the header's, with "" for the default.
        if (displayname.isSelected())
        {
            while (it.hasNext())
            {
                ReportPanel panel = (ReportPanel) it.next();
                panel.displayname.setSelected(true);
                
                if (frmkey.startsWith("New"))
                {
                    TaskListForm frm = GlobalFields.taskfrm.get(frmkey);
                    
                    try
                    {
                        _template = panel.selected;
                        if (_template.equals("Status Report..."))
                        {
                            _template = "";
                        }
                        frm.Tasks.reportHash.put(panel.userid, _template);
                    }
                    catch (Exception e)
                    {
                    }
                    frm.Tasks.reportHash.put(panel.userid, _template);
                }
                else
                {
                    try
                    {
                        _template = panel.selected;
                        if (_template.equals("Status Report..."))
                        {
                            _template = "";
                        }
                        AdminMain.screenobj.tlist.Task_2.reportHash.put(panel.userid, _template);
                    }
                    catch (Exception e)
                    {
                        AdminMain.screenobj.tlist.Task_2.reportHash.put(panel.userid, _template);
                    }
                }
            }
            report.setVisible(true);
        }
        else
        {
            // Unchecking a header resets it and every member to the default, hides their labels,
            // unchecks the members and removes each member's userid from reportHash.
            if(check)
            {
                ReportPanel rpp = GlobalFields.reportgroup.get(name);
            rpp.reportBorder.setText("Status Report...");
            rpp.selected = "Status Report...";
            rpp.report.setVisible(false);
            while (it.hasNext())
            {
                ReportPanel panel = (ReportPanel) it.next();
                
                panel.displayname.setSelected(false);
                panel.reportBorder.setText("Status Report...");
                panel.selected = "Status Report...";
                panel.report.setVisible(false);
                if (frmkey.startsWith("New"))
                {
                    TaskListForm frm = GlobalFields.taskfrm.get(frmkey);
                    frm.Tasks.reportHash.remove(panel.userid);
                }
                else
                    AdminMain.screenobj.tlist.Task_2.reportHash.remove(panel.userid);
            }
            }
            else
            {
            check = true;
            }
            report.setVisible(false);
            selected = "Status Report...";
        }
    }
    
    private void displaynameMouseEntered(java.awt.event.MouseEvent evt)
    {
        showReport();
    }

    private void displaynameMouseExited(java.awt.event.MouseEvent evt)
    {
        if(popupHide && selected.equals("Status Report..."))
            report.setVisible(false);
    }

    /**
     * The modifier test ignores right and middle clicks, so only the left button opens the popup.
     */
    private void reportMouseClicked(java.awt.event.MouseEvent evt) {
        // left click opens the template chooser
        if((evt.getModifiers() & java.awt.event.InputEvent.BUTTON1_MASK) != 0)
        {
            
        // The popup listener sets popupHide back to true when the menu closes.
        popupHide = false;
        if(popup == null)
        {
            popup = new javax.swing.JPopupMenu();
        }
        else
        {
            // Items are rebuilt on every click so the list follows GlobalFields.templates; the
            // listener is registered again on each click as well.
            popup.removeAll();
        }
        popup.addPopupMenuListener(popupListener);
        // One slot for the default entry plus one per template, so 4 templates give 5 items. The
        // entry matching selected, ignoring case, is shown checked.
        menu = new javax.swing.JCheckBoxMenuItem[GlobalFields.templates.size() + 1];
        popup.add(menu[0] = new javax.swing.JCheckBoxMenuItem("Status Report..."));
        if(selected.equals("Status Report..."))
            menu[0].setState(true);
        menu[0].setName("Status Report...");
        menu[0].addActionListener(listener);
        java.util.Iterator it = GlobalFields.templates.entrySet().iterator();
        int c = 1;
        while(it.hasNext())
        {
            java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
            String key = (String) entry.getKey();
            popup.add(menu[c] = new javax.swing.JCheckBoxMenuItem(key));
            menu[c].setName(key);
            if(selected.equalsIgnoreCase(key))
                menu[c].setState(true);
            else
                menu[c].setState(false);
            menu[c].addActionListener(listener);
            c++;
        }
        
        // Opens just below the top edge of the clicked component, 2 pixels right and 20 down.
        popup.show(evt.getComponent(), 2, 20);
        
        }
        
    }

    /**
     * Clicking the name flips the checkbox in code and then runs the same handling a click on the
     * box would. That call is needed because setSelected alone fires no ActionEvent.
     */
    private void lbldisplaynameMouseClicked(java.awt.event.MouseEvent evt)
    {
        if(displayname.isSelected())
            displayname.setSelected(false);
        else
            displayname.setSelected(true);
        displaynameaction();
    }

    private void lbldisplaynameMouseEntered(java.awt.event.MouseEvent evt) {
        showReport();
    }

    private void lbldisplaynameMouseExited(java.awt.event.MouseEvent evt) {
        if(popupHide && selected.equals("Status Report..."))
            report.setVisible(false);
    }

    private void lblstatusMouseEntered(java.awt.event.MouseEvent evt) {
        showReport();
    }

    private void lblstatusMouseExited(java.awt.event.MouseEvent evt) {
        if(popupHide && selected.equals("Status Report..."))
            report.setVisible(false);
    }

    private void countMouseEntered(java.awt.event.MouseEvent evt) {
        showReport();
    }

    private void countMouseExited(java.awt.event.MouseEvent evt) {
        if(popupHide && selected.equals("Status Report..."))
            report.setVisible(false);
    }
    
    /**
     * Hides the report label on every row of the same list, this one included, whose popup is
     * closed and which has no template. It then shows this row's label if the row is checked. Rows
     * with a chosen template keep their labels, so only one default label shows at a time.
     */
    private void showReport()
    {
        if(frmkey.startsWith("New"))
        {
            TaskListForm frm = GlobalFields.taskfrm.get(frmkey);
            for(Component comp : frm.Tasks.pnlusers.getComponents())
            {
                if(comp instanceof ReportPanel)
                {
                    ReportPanel panel = (ReportPanel)comp;
                    if(panel.popupHide && panel.selected.equals("Status Report..."))
                    {
                        panel.report.setVisible(false);
                    }
                }
            }
        }
        else
        {
            AddTask frm = AdminMain.screenobj.tlist.Task_2;
            for(Component comp : frm.pnlusers.getComponents())
            {
                if(comp instanceof ReportPanel)
                {
                    ReportPanel panel = (ReportPanel)comp;
                    if(panel.popupHide && panel.selected.equals("Status Report..."))
                    {
                        panel.report.setVisible(false);
                    }
                }
            }
        }
        if(displayname.isSelected())
            report.setVisible(true);
    }
    
    /**
     * Stores the chosen template and keeps header and members consistent. Callers wrap it in
     * try/catch because missing form, group or header entries surface as exceptions.
     */
    private void templateChange()
    {
        String _template = "Status Report...";
        // Member row: stores its own template, with "" for the default, then compares it with
        // every sibling's choice.
        if (group == false)
        {
            if (frmkey.startsWith("New"))
            {
                TaskListForm frm = GlobalFields.taskfrm.get(frmkey);
                _template = selected;
                if (_template.equals("Status Report..."))
                {
                    frm.Tasks.reportHash.remove(userid);
                    _template = "";
                }
                frm.Tasks.reportHash.put(userid, _template);
            }
            else
            {
                _template = selected;
                if (_template.equals("Status Report..."))
                {
                    AdminMain.screenobj.tlist.Task_2.reportHash.remove(userid);
                    _template = "";
                }
                AdminMain.screenobj.tlist.Task_2.reportHash.put(userid, _template);
            }
            
            java.util.TreeSet tset = GlobalFields.reportMap.get(groupname);
            java.util.Iterator it = tset.iterator();
            
            // true only if every member uses the same template
            boolean mainflag = false;
            String s;
            while (it.hasNext())
            {
                ReportPanel rp = (ReportPanel) it.next();
                s = "";
                try
                {
                    s = rp.selected;
                    if (s.equals("Status Report..."))
                    {
                        s = "Status Report...";
                    }
                }
                catch (Exception e)
                {
                }
                
                // The comparison ignores case. _template is "" for the default while siblings hold
                // "Status Report...", so a default never matches. Example: members A and B, A
                // picks "Weekly" while B has "Weekly", so mainflag ends true. If B has "Daily",
                // the loop breaks at B with mainflag false.
                if (!_template.equalsIgnoreCase(s))
                {
                    mainflag = false;
                    break;
                }
                else
                {
                    mainflag = true;
                }
            }
            
            
            try
            {
                // With mixed templates the header is shown and reset to the default, unless its
                // own choice already equals this row's template. When all members agree, the
                // header is shown and adopts their template.
                if (!mainflag)
                {
                    ReportPanel rpp = GlobalFields.reportgroup.get(groupname);
                    s = rpp.selected;
                    if (s.equals("Status Report..."))
                    {
                        s = "Status Report...";
                    }
                    if (!_template.equalsIgnoreCase(s))
                    {
                        rpp.report.setVisible(true);
                        rpp.reportBorder.setText("Status Report...");
                        rpp.selected = "Status Report...";
                    }
                }
                else
                {
                    ReportPanel rp = GlobalFields.reportgroup.get(groupname);
                    rp.report.setVisible(true);
                    rp.reportBorder.setText(_template);
                    rp.selected = _template;
                }
                
            }
            catch (Exception e)
            {
            }
            return;
        }
        // Header row: copies its template to every member's label, selected field and reportHash
        // entry, whether or not the member is checked. With the default, member labels are hidden
        // and each member gets "".
        java.util.TreeSet tset = GlobalFields.reportMap.get(name);
        java.util.Iterator it = tset.iterator();
        
        _template = selected;
        if (_template.equals("Status Report..."))
        {
            _template = "Status Report...";
        }
        
        while (it.hasNext())
        {
            ReportPanel panel = (ReportPanel) it.next();
            if(frmkey.startsWith("New"))
            {
                TaskListForm frm = GlobalFields.taskfrm.get(frmkey);
                panel.report.setVisible(true);
                panel.reportBorder.setText(_template);
                panel.selected = _template;
                panel.report.repaint();
                if (_template.equals("Status Report..."))
                {
                    panel.report.setVisible(false);
                }
                if (_template.equals("Status Report..."))
                {
                    frm.Tasks.reportHash.put(panel.userid, "");
                }
                else
                {
                    frm.Tasks.reportHash.put(panel.userid, _template);
                }
            }
            else
            {
                
                panel.report.setVisible(true);
                panel.reportBorder.setText(_template);
                panel.selected = _template;
                panel.report.repaint();
                if (_template.equals("Status Report..."))
                {
                    panel.report.setVisible(false);
                }
                if (_template.equals("Status Report..."))
                {
                    AdminMain.screenobj.tlist.Task_2.reportHash.put(panel.userid, "");
                }
                else
                {
                    AdminMain.screenobj.tlist.Task_2.reportHash.put(panel.userid, _template);
                }
            }
        }
    }
    
    /**
     * Built by initComponents. Public so other rows can reach them, for example a header checking
     * a member's displayname or resetting its report label.
     */
    public javax.swing.JLabel count;
    public javax.swing.JCheckBox displayname;
    public javax.swing.JPanel jPanel1;
    public javax.swing.JPanel jPanel2;
    public javax.swing.JPanel jPanel3;
    public javax.swing.JPanel jPanel4;
    public javax.swing.JPanel jPanel5;
    public javax.swing.JSeparator jSeparator1;
    public javax.swing.JLabel lbladd;
    public javax.swing.JLabel lbldisplayname;
    public javax.swing.JLabel lblstatus;
    public javax.swing.JLabel report;
    
}
