/*
 * Builds and runs the main undecorated administration window. A toolbar switches the frame's
 * CENTER region between the task area and the user, group, report and project panels. The task
 * area pairs a left accordion with a strip of task tabs and the task list, and the accordion is
 * widened by dragging a thin divider: mouse handlers set flags that paint reads to draw a guide
 * bar and then apply the new width. Every frame resize runs formresize, which refits the
 * accordion, decides how many tabs fit and spreads the table's column widths. Column widths, view
 * mode and window geometry live in AdminMain.beanobj, which closing serializes to AdminBean.txt
 * under tdb.path, while task data is requested with JSON messages sent through AdminMain.con; much
 * of the code reaches its widgets through AdminMain.screenobj, so it acts on whichever instance
 * that field holds.
 */
package AdminTool;

import Background.TitleTop;
import Background.TopBarPanel;

import Datastore.GlobalFields;
import Datastore.Taskserver;

import Form.ComponentResizer;
import Form.GraphicsUtilities;

import Group.GroupList;

import ManageProject.AddProject;
import ManageProject.ProjectPanel;

import ManageUser.UserPanel;
import ManageUser.statusdialog;

import Popup.ProjectPopup;

import StatusReport.Report;

import Task.TaskListing.TaskList;
import Task.TaskName;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.MouseInfo;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import selraNia.AccordianPanel;

/**
 * The constructor reads AdminMain.beanobj for position, size and the maximized flag, so that
 * object must be loaded before an AdminScreen is created.
 */
public class AdminScreen extends javax.swing.JFrame {

    /**
     * x is the divider position read by paint: a drag stores the pointer's screen x, and paint
     * converts it to frame coordinates on release. hg is the height of the guide bar. FRAMEW and
     * FRAMEH only feed the first-run centring in the constructor.
     */
    private int x, hg, FRAMEW = 810, FRAMEH = 300;
    /**
     * indrag is true between a press and a release on the divider strip. sdragover and resize are
     * one-shot requests that the next paint consumes and clears, applying the left panel width
     * from the released pointer or from the divider's current screen position.
     */
    private boolean indrag, sdragover, resize;
    public JPanel accordionPanel;
    public Taskserver tdb;
    /**
     * Selects how the accordion stacks its two views: 0 places projectView 30 pixels above the
     * bottom of the left panel, any other value places it 30 pixels from the top. paint,
     * formresize and the constructor all follow this rule.
     */
    public static int accordiontab = 0;
    /**
     * These are assigned only in the constructor, from the stored size and the position it
     * applies; closeadmin saves them instead of the live bounds when beanobj.max is set, and a
     * start that skips those branches leaves them at 0.
     */
    public int wt, ht, xt, yt;
    public TaskList tlist;
    public GroupList glist;
    public int userheight = 0;
    public boolean elist = false;
    public String role;
    public String reporttime = "", tnkey = "";
    /**
     * tabcount is how many tabs pnltabs can show, taken as its width divided by 122 pixels and
     * including the fixed Task List tab. The scrolling methods keep tabcount - 1 closable tabs
     * visible. Example: a 400-pixel strip gives 3.
     */
    public int UserId, tabcount, mUserId;
    /**
     * Open tabs by key; "T" is the permanent Task List tab, which the constructor and clearTaskTab
     * add without its close panel.
     */
    public HashMap<String, TaskName> tasktabs;
    public Report rp;
    public int progressd = 0, sx, sy;
    public statusdialog stt;
    public int prid = 0, sdp = 2, ddp = 0;
    public String suser = "", guser = "";
    public ArrayList<String> ruser;
    public UserPanel mPanel;
    public ProjectPanel pp;
    /**
     * Number of tab slots gained by the last widening in formresize; showLeftTaskTabs and
     * ShowRightTaskTabs decrement it once for each tab they reveal.
     */
    public int ntabs = 0;
    public TopPanel toolbar;
    public TitleTop tip = new TitleTop();
    public JPanel pnlttop = new JPanel();
    public JPanel pnlwwest = new JPanel();
    public JPanel pnleeast = new JPanel();
    public JPanel pnlssouth = new JPanel();
    public JPanel pnlclose = new JPanel();
    /**
     * showprevioustasklist sorts this list instead of GlobalFields.plist when it is asked for the
     * project view.
     */
    public List prlist = new ArrayList();
    public TopBarPanel tb;
    public boolean sortasc = false;
    public AccordianPanel selraNia;
    public JSONObject robj = new JSONObject();
    public int user_id;
    public String user_name;
    public RefreshTimer rt;
    public String key = "", shkey = "";
    /**
     * selectedRow of -1 means no task row is selected; Hidearrow and setDefaultIndex restore it,
     * and setDefaultIndex also returns scrollValue to 0.
     */
    public short selectedRow = -1,scrollValue=0;

    public AdminScreen() {
        tdb = new Taskserver();
        selraNia = new AccordianPanel();
        // The system look and feel is installed before the view panels below are built, because
        // Swing components take their UI delegates when they are created. If installing fails, the
        // default look and feel stays and construction goes on.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }
        UIManager.put("ProgressBar.selectionForeground", Color.BLACK);
        UIManager.put("ProgressBar.selectionBackground", Color.BLACK);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension dim = toolkit.getScreenSize();
        Dimension mdim = new Dimension(600, 450);
        // The frame is undecorated (see initComponents), so a ComponentResizer is registered on it
        // with a 10x10 snap, the screen size as its maximum and 600x450 as its minimum.
        ComponentResizer cr = new ComponentResizer();
        cr.setSnapSize(new Dimension(10, 10));
        cr.registerComponent(this);
        cr.setMaximumSize(dim);
        cr.setMinimumSize(mdim);
        tasktabs = new HashMap<String, TaskName>(1);
        toolbar = new TopPanel();
        toolbar.setPreferredSize(new Dimension(100, 94));
        tlist = new TaskList();
        glist = new GroupList();
        glist.setVisible(false);
        rp = new Report();
        rp.setVisible(false);
        mPanel = new UserPanel();
        mPanel.setVisible(false);
        try {
            pp = new ProjectPanel();
            pp.setVisible(false);
        } catch (Exception e) {
        }
        // Each view panel goes into the CENTER region, but BorderLayout lays out only the
        // component added there last. For that reason the toolbar handlers re-add whichever panel
        // they show, and initComponents, which runs next, leaves pnluserlist as the starting view.
        // The other panels stay children of the content pane and are hidden.
        add(glist, BorderLayout.CENTER);
        add(mPanel, BorderLayout.CENTER);
        add(rp, BorderLayout.CENTER);
        add(pp, BorderLayout.CENTER);
        initComponents();
        rt = new RefreshTimer(10);
        // Three 2-pixel grey panels draw the south, west and east edges around the borderless
        // window.
        getContentPane().add(pnlssouth, BorderLayout.SOUTH);
        pnlssouth.setPreferredSize(new Dimension(2, 2));
        pnlssouth.setBackground(new Color(178, 178, 178));
        pnlssouth.setOpaque(true);
        getContentPane().add(pnlwwest, BorderLayout.WEST);
        pnlwwest.setPreferredSize(new Dimension(2, 1));
        pnlwwest.setBackground(new Color(178, 178, 178));
        pnlwwest.setOpaque(true);
        getContentPane().add(pnleeast, BorderLayout.EAST);
        pnleeast.setPreferredSize(new Dimension(2, 1));
        pnleeast.setBackground(new Color(178, 178, 178));
        pnleeast.setOpaque(true);
        // Adding pnltasktab to tb moves it out of pnltasklist, where initComponents had placed it,
        // because a Swing component can have only one parent; tb then takes pnltasklist's NORTH
        // slot.
        tb = new TopBarPanel();
        tb.setPreferredSize(new Dimension(552, 35));
        pnltasklist.add(tb, BorderLayout.NORTH);
        tb.add(pnltasktab, BorderLayout.CENTER);
        // Negative saved coordinates mean no stored position: the frame is centred horizontally
        // and its top is placed FRAMEH pixels above the middle of the screen. Example: on a
        // 1920x1080 screen x = 960 - 405 = 555 and y = 540 - 300 = 240. A stored position is
        // applied only when the saved state is not maximized.
        if (AdminMain.beanobj.screen_x < 0 && AdminMain.beanobj.screen_y < 0) {
            short frameX = (short) (dim.width / 2 - FRAMEW / 2);
            short frameY = (short) (dim.height / 2 - FRAMEH);
            setLocation(frameX, frameY);
            xt = frameX;
            yt = frameY;
        } else if (AdminMain.beanobj.max == false) {
            setLocation(AdminMain.beanobj.screen_x, AdminMain.beanobj.screen_y);
            xt = AdminMain.beanobj.screen_x;
            yt = AdminMain.beanobj.screen_y;
        }
        this.setTitle("Manage Tool - ToToDo");
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        lblleft.setVisible(false);
        lblright.setVisible(false);
        // Provisional capacity, used until formresize recomputes it from the laid-out width of
        // pnltabs.
        tabcount =3;
        // The Task List tab is always the first child of pnltabs. Every tab-scrolling loop starts
        // at index 1, so this tab is never hidden.
        TaskName tn = new TaskName("Task List", "T");
        tasktabs.put("T", tn);
        tn.pnlclose.setVisible(false);
        pnltabs.add(tn);
        pnltaskinf.add(tlist, BorderLayout.CENTER);
        pnlttop.setLayout(new BorderLayout());
        pnlttop.add(tip, BorderLayout.NORTH);
        tip.setPreferredSize(new Dimension(5, 2));
        pnlttop.add(toolbar, BorderLayout.SOUTH);
        add(pnlttop, BorderLayout.NORTH);
        ImageIcon img = new javax.swing.ImageIcon(getClass().getResource("/Image/ManageTool.png"));
        this.setIconImage(img.getImage());
        // Default GridBagConstraints centre the accordion inside accordionPanel, which fills the
        // centre of pnllist.
        accordionPanel = new JPanel(new GridBagLayout());
        accordionPanel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();
        selraNia.setOpaque(false);
        accordionPanel.add(selraNia.getPanel(), gbc);
        pnllist.add(accordionPanel, BorderLayout.CENTER);
        // pnlleft's width here comes from the pack in initComponents. The tree gets 410 pixels at
        // the top and the project view starts at y 400; formresize replaces these bounds on the
        // first resize.
        accordionPanel.setPreferredSize(new Dimension(pnlleft.getWidth(), 455));
        selraNia.setPreferredSize(new Dimension(pnlleft.getWidth() - 4, 445));
        selraNia.treeView.setBounds(0, 0, pnlleft.getWidth() - 4, 410);
        selraNia.projectView.setBounds(0, 400, pnlleft.getWidth() - 4, 400);
        try {

            lbladdicon.setIcon(new ImageIcon(getClass().getResource("/Image/Add.png")));
        } catch (Exception e) {
        }
        try {
            // The task toolbar label starts with the tasks_sel image loaded through
            // GraphicsUtilities; an IOException leaves the label's icon unchanged.
            java.awt.image.BufferedImage imgts = new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/tasks_sel.jpg"));
            toolbar.lbltaskimg.setIcon(new ImageIcon(imgts));
        } catch (java.io.IOException ie) {
        }
        // All toolbar handlers follow one pattern. Each reacts only when the left button is in the
        // modifiers, sets toolbar.select to its view number (1 tasks, 2 users, 3 groups, 4 report,
        // 5 projects), refreshes the toolbar icons, hides the other views and re-adds its own view
        // to CENTER so BorderLayout lays it out. This one loads users before focusing the panel
        // and drops any exception.
        toolbar.manageuser.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                try {
                    if ((me.getModifiers() & me.BUTTON1_MASK) != 0) {
                        toolbar.select = 2;
                        toolbar.setRefreshImage(false);
                        toolbar.setToolbarIcon();
                        AdminScreen.this.tlist.setVisible(false);
                        AdminScreen.this.rp.setVisible(false);
                        pnluserlist.setVisible(false);
                        AdminScreen.this.glist.setVisible(false);//group
                        AdminScreen.this.pp.setVisible(false);//project
                        AdminScreen.this.mPanel.setVisible(true);//user
                        add(AdminScreen.this.mPanel, BorderLayout.CENTER);//user
                        mPanel.loadUser();
                        mPanel.setFocus();
                        toolbar.invalidate();
                        toolbar.revalidate();
                        toolbar.repaint();
                    }
                } catch (Exception e) {
                }
            }
        });
        toolbar.addGroup.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                // Groups open only when the role held by AdminMain.screenobj equals "A", ignoring
                // case; for any other role every view stays as it was.
                if ((me.getModifiers() & me.BUTTON1_MASK) != 0&& AdminMain.screenobj.role.equalsIgnoreCase("A")) {
                    toolbar.select = 3;
                    toolbar.setRefreshImage(false);
                    toolbar.setToolbarIcon();
                     try {
                         AdminScreen.this.mPanel.setVisible(false);//user
                    AdminScreen.this.tlist.setVisible(false);//task
                    AdminScreen.this.rp.setVisible(false);//report
                    AdminScreen.this.pp.setVisible(false);//project
                    pnluserlist.setVisible(false);

                    if (AdminMain.screenobj.role.equalsIgnoreCase("A") == true) {
                        AdminScreen.this.glist.AddGroups();
                    }
                    AdminScreen.this.glist.setVisible(true);//group
                    add(AdminScreen.this.glist, BorderLayout.CENTER);//group
                    glist.setFocus();
                     } catch (Exception e) {
                     }
                   
                }
            }
        });
        toolbar.lblreport.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                if ((me.getModifiers() & me.BUTTON1_MASK) != 0) {
                    toolbar.select = 4;
                    toolbar.setRefreshImage(false);
                    toolbar.setToolbarIcon();
                    AdminScreen.this.mPanel.setVisible(false);//user
                    AdminScreen.this.tlist.setVisible(false);//task
                    pnluserlist.setVisible(false);//task
                    AdminScreen.this.glist.setVisible(false);//group
                    AdminScreen.this.pp.setVisible(false);//project
                    // loadReport runs before rp is made visible and re-added to CENTER.
                    rp.loadReport();
                    rp.tblreport.requestFocus();
                    AdminScreen.this.rp.setVisible(true);//report
                    add(AdminScreen.this.rp, BorderLayout.CENTER);
                    rp.setFocus();
                }
            }
        });
        toolbar.Project.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                if ((me.getModifiers() & me.BUTTON1_MASK) != 0) {
                    toolbar.select = 5;
                    toolbar.setRefreshImage(false);
                    toolbar.setToolbarIcon();
                    AdminScreen.this.mPanel.setVisible(false);//user
                    AdminScreen.this.tlist.setVisible(false);//task
                    AdminScreen.this.glist.setVisible(false);//group
                    AdminScreen.this.rp.setVisible(false);//report
                    pnluserlist.setVisible(false);//task
                    AdminScreen.this.pp.setVisible(true);//project
                    // setProject runs after pp becomes visible and before it is re-added to
                    // CENTER.
                    AdminScreen.this.pp.setProject();
                    add(AdminScreen.this.pp, BorderLayout.CENTER);//project
                    pp.setFocus();
                }
            }
        });
        // The image label also calls formresize and revalidates the screen object after showtask,
        // even though showtask already runs formresize itself.
        toolbar.lbltaskimg.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                if ((me.getModifiers() & me.BUTTON1_MASK) != 0) {
                    toolbar.select = 1;
                    toolbar.setRefreshImage(true);
                    toolbar.setToolbarIcon();
                    showtask();
                    formresize();
                    AdminMain.screenobj.invalidate();
                    AdminMain.screenobj.revalidate();
                    AdminMain.screenobj.repaint();
                }
            }
        });
        // The text label performs the same switch, without the extra formresize and revalidation.
        toolbar.lbltask.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                if ((me.getModifiers() & me.BUTTON1_MASK) != 0) {
                    toolbar.select = 1;
                    toolbar.setRefreshImage(true);
                    toolbar.setToolbarIcon();
                    showtask();

                }
            }
        });
        // If the saved state is not maximized, the stored width and height are applied and the
        // maximize label is shown instead of restore. Otherwise the frame covers the screen from
        // 0,0 and the restore label is shown.
        if (AdminMain.beanobj.max == false) {
            int width = AdminMain.beanobj.screen_width;
            int height = AdminMain.beanobj.screen_height;
            toolbar.closeObj.lblrestore.setVisible(false);
            toolbar.closeObj.lblmax.setVisible(true);
            wt = width;
            ht = height;
            setSize(width, height);
        } else {
            dim = toolkit.getScreenSize();
            setLocation(0, 0);
            int w = (int) dim.getWidth();
            int h = (int) dim.getHeight();
            toolbar.closeObj.lblrestore.setVisible(true);
            toolbar.closeObj.lblmax.setVisible(false);
            final String osname = System.getProperty("os.name");
            if (osname.startsWith("Windows")) {
                Dimension scrnSize = Toolkit.getDefaultToolkit().getScreenSize();
                Rectangle winSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                // On Windows the taskbar height is the screen height minus the height of the
                // maximum window bounds, so h becomes the usable height. Example: a 1080 screen
                // with 1040 usable gives a taskbar of 40 and h of 1040.
                int taskBarHeight = scrnSize.height - winSize.height;
                h = scrnSize.height-taskBarHeight;
            } 
            else {
                 // Other systems subtract a fixed 55 pixels from the screen height.
                 h = h - 55;
            }
            setSize(w, h);
            AdminScreen screenobj = AdminMain.screenobj;
            // The extended state is set after the explicit size has been applied.
            setExtendedState(JFrame.MAXIMIZED_HORIZ);
        }
        try {
            // The window is clipped to a rectangle with 8-pixel rounded corners. When
            // GlobalFields.version is below 17 the com.sun.awt.AWTUtilities call is used,
            // otherwise Window.setShape; an UnsupportedOperationException leaves the window
            // rectangular. formresize redoes this because the shape is fixed to the size at the
            // time of the call.
            Shape shape = new RoundRectangle2D.Float(0, 0, getWidth(), getHeight(), 8, 8);
            if (GlobalFields.version < 17) {
                com.sun.awt.AWTUtilities.setWindowShape(this, shape);
            } else {
                setShape(shape);
            }
        } catch (UnsupportedOperationException ue) {
        }
    }

    /**
     * Lets other code request a width pass from the next paint: sdragover applies the stored x
     * after converting it to frame coordinates, and resize takes x from the divider's current
     * screen location. That paint clears whichever flag it used.
     */
    public void setDragOver(boolean sdragover, boolean resize) {
        this.sdragover = sdragover;
        this.resize = resize;
    }

    /**
     * Builds the layout tree. pnluserlist fills the content pane's centre, with pnlleft (accordion
     * list plus the pnlarrow divider on its east side) to the west and pnltasklist in the centre.
     * pnltasklist holds the tab strip pnltasktab (add icon, tab row and arrow labels) above
     * pnltaskinf, which holds a small gap panel and later the task list.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        pnluserlist = new javax.swing.JPanel();
        pnltasklist = new javax.swing.JPanel();
        pnltasktab = new javax.swing.JPanel();
        pnlbtnarrow = new javax.swing.JPanel();
        lblleft = new javax.swing.JLabel();
        lblright = new javax.swing.JLabel();
        pnladdicon = new javax.swing.JPanel();
        lbladdicon = new javax.swing.JLabel();
        pnltabs1 = new javax.swing.JPanel();
        pnltabs2 = new javax.swing.JPanel();
        pnltabs = new javax.swing.JPanel();
        pnltaskinf = new javax.swing.JPanel();
        pnlgap = new javax.swing.JPanel();
        pnlleft = new javax.swing.JPanel();
        pnllist = new javax.swing.JPanel();
        pnlarrow = new javax.swing.JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // The frame is undecorated and cannot be resized through the window system, so its size
        // comes only from setSize calls and the ComponentResizer set up in the constructor.
        setResizable(false);
        setUndecorated(true);
        // Activation stores even column shares, closing saves state, and every resize runs
        // formresize.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }

            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }

            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        pnluserlist.setForeground(new java.awt.Color(255, 255, 255));
        pnluserlist.setOpaque(false);
        pnluserlist.setLayout(new java.awt.BorderLayout());

        pnltasklist.setBackground(new java.awt.Color(204, 204, 255));
        pnltasklist.setMinimumSize(new java.awt.Dimension(8, 10));
        pnltasklist.setOpaque(false);
        pnltasklist.setPreferredSize(new java.awt.Dimension(8, 10));
        pnltasklist.setLayout(new java.awt.BorderLayout());

        pnltasktab.setBackground(new java.awt.Color(255, 204, 204));
        pnltasktab.setMinimumSize(new java.awt.Dimension(92, 25));
        pnltasktab.setOpaque(false);
        pnltasktab.setPreferredSize(new java.awt.Dimension(10, 35));
        pnltasktab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                pnltasktabMouseEntered(evt);
            }
        });
        pnltasktab.setLayout(new java.awt.BorderLayout());

        pnlbtnarrow.setBackground(new java.awt.Color(255, 255, 255));
        pnlbtnarrow.setOpaque(false);
        pnlbtnarrow.setPreferredSize(new java.awt.Dimension(38, 21));
        // Null layout: the two arrow labels are placed by setBounds at x 0 and x 18, inside this
        // panel's 38-pixel width.
        pnlbtnarrow.setLayout(null);

        lblleft.setBackground(new java.awt.Color(255, 255, 204));
        lblleft.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/larrow.png"))); // NOI18N
        lblleft.setToolTipText("Scroll Tasks Left");
        lblleft.setPreferredSize(new java.awt.Dimension(20, 18));
        lblleft.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblleftMouseClicked(evt);
            }
        });
        pnlbtnarrow.add(lblleft);
        lblleft.setBounds(0, 2, 20, 18);

        lblright.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/rarrow.png"))); // NOI18N
        lblright.setToolTipText("Scroll Tasks Right");
        lblright.setPreferredSize(new java.awt.Dimension(20, 18));
        lblright.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblrightMouseClicked(evt);
            }
        });
        pnlbtnarrow.add(lblright);
        lblright.setBounds(18, 2, 20, 18);

        pnltasktab.add(pnlbtnarrow, java.awt.BorderLayout.LINE_END);

        pnladdicon.setBackground(new java.awt.Color(255, 255, 255));
        pnladdicon.setMinimumSize(new java.awt.Dimension(10, 20));
        pnladdicon.setOpaque(false);
        pnladdicon.setPreferredSize(new java.awt.Dimension(35, 20));
        pnladdicon.setLayout(new java.awt.BorderLayout());

        lbladdicon.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbladdicon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/Add.png"))); // NOI18N
        lbladdicon.setToolTipText("Add Task");
        lbladdicon.setPreferredSize(new java.awt.Dimension(35, 30));
        lbladdicon.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lbladdiconMouseClicked(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lbladdiconMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                lbladdiconMouseExited(evt);
            }
        });
        pnladdicon.add(lbladdicon, java.awt.BorderLayout.CENTER);

        pnltasktab.add(pnladdicon, java.awt.BorderLayout.WEST);

        pnltabs1.setBackground(new java.awt.Color(255, 255, 255));
        pnltabs1.setMinimumSize(new java.awt.Dimension(10, 20));
        pnltabs1.setOpaque(false);
        pnltabs1.setPreferredSize(new java.awt.Dimension(10, 20));
        pnltabs1.setLayout(new java.awt.BorderLayout());

        pnltabs2.setBackground(new java.awt.Color(255, 255, 255));
        pnltabs2.setMinimumSize(new java.awt.Dimension(10, 20));
        pnltabs2.setOpaque(false);
        pnltabs2.setPreferredSize(new java.awt.Dimension(5, 8));
        pnltabs2.setLayout(new java.awt.BorderLayout());
        pnltabs1.add(pnltabs2, java.awt.BorderLayout.NORTH);

        pnltabs.setBackground(new java.awt.Color(255, 255, 255));
        pnltabs.setMinimumSize(new java.awt.Dimension(10, 20));
        pnltabs.setOpaque(false);
        pnltabs.setPreferredSize(new java.awt.Dimension(10, 20));
        // Tabs flow from the leading edge with 2-pixel horizontal and 3-pixel vertical gaps, in
        // the order they were added, which is the order the scrolling methods index.
        pnltabs.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEADING, 2, 3));
        pnltabs1.add(pnltabs, java.awt.BorderLayout.CENTER);

        pnltasktab.add(pnltabs1, java.awt.BorderLayout.CENTER);

        pnltasklist.add(pnltasktab, java.awt.BorderLayout.NORTH);

        pnltaskinf.setBackground(new java.awt.Color(255, 255, 255));
        pnltaskinf.setLayout(new java.awt.BorderLayout());

        pnlgap.setBackground(new java.awt.Color(255, 255, 255));
        pnlgap.setMinimumSize(new java.awt.Dimension(10, 20));
        pnlgap.setPreferredSize(new java.awt.Dimension(10, 3));
        pnlgap.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEADING, 2, -2));
        pnltaskinf.add(pnlgap, java.awt.BorderLayout.NORTH);

        pnltasklist.add(pnltaskinf, java.awt.BorderLayout.CENTER);

        pnluserlist.add(pnltasklist, java.awt.BorderLayout.CENTER);

        pnlleft.setBackground(new java.awt.Color(232, 232, 232));
        pnlleft.setMinimumSize(new java.awt.Dimension(8, 44));
        pnlleft.setOpaque(false);
        pnlleft.setPreferredSize(new java.awt.Dimension(150, 44));
        pnlleft.setLayout(new java.awt.BorderLayout());

        pnllist.setBackground(new java.awt.Color(204, 255, 204));
        pnllist.setOpaque(false);
        pnllist.setPreferredSize(new java.awt.Dimension(150, 100));
        pnllist.setRequestFocusEnabled(false);
        pnllist.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));
        pnlleft.add(pnllist, java.awt.BorderLayout.CENTER);

        pnlarrow.setBackground(new java.awt.Color(204, 204, 204));
        pnlarrow.setMaximumSize(new java.awt.Dimension(8, 10));
        pnlarrow.setMinimumSize(new java.awt.Dimension(2, 9));
        pnlarrow.setPreferredSize(new java.awt.Dimension(2, 9));
        // pnlarrow is the 2-pixel divider. Press, drag and release drive the resizing done in
        // paint, and a click only clears the drag flag.
        pnlarrow.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                pnlarrowMouseClicked(evt);
            }

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                pnlarrowMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                pnlarrowMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                pnlarrowMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                pnlarrowMouseReleased(evt);
            }
        });
        pnlarrow.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                pnlarrowMouseDragged(evt);
            }
        });
        pnlarrow.setLayout(new java.awt.BorderLayout());
        pnlleft.add(pnlarrow, java.awt.BorderLayout.EAST);

        pnluserlist.add(pnlleft, java.awt.BorderLayout.WEST);

        getContentPane().add(pnluserlist, java.awt.BorderLayout.CENTER);

        // pack gives the frame its preferred size; the constructor later overrides it with
        // setSize.
        pack();
    }

    /**
     * Paints the frame, then acts on the divider flags. While a drag is in progress it draws a
     * 4-pixel grey guide bar at the pointer. When sdragover or resize is set, it clamps x to the
     * range 135 to 300, resizes pnlleft, the accordion and both views, and then sets every
     * AddProject row in the project view to the computed width.
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        boolean flag = false;
        // During a drag x is still a screen coordinate, so subtracting the frame's x places the
        // bar, which starts 100 pixels down and is hg tall.
        if (indrag) {
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            g.setColor(new Color(102, 102, 102));
            g.fillRect(x - getX(), 100, 4, hg);
        } else if (sdragover) {
            flag = true;
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // Clearing the flag stops later repaints from applying the same width again.
            sdragover = false;
            // Converts the released pointer position to frame coordinates. Example: a frame at x
            // 100 and a pointer at 320 give x 220.
            x = x - getX();
        } else if (resize) {
            flag = true;
            resize = false;
            try {
                // x becomes the divider's distance from the frame's left edge minus 10. If either
                // component is not showing, getLocationOnScreen throws and x keeps its old value.
                x = pnlarrow.getLocationOnScreen().x - AdminMain.screenobj.getLocationOnScreen().x - 10;
            } catch (Exception e) {
            }
        }
        if (flag) {
            // Row width for the AddProject entries, 150 by default or 130 when the project view's
            // vertical scrollbar is visible; the branches below overwrite it.
            int width = 150;
            if (selraNia.projectView.jsp.getVerticalScrollBar().isVisible()) {
                width = 130;
            }
            // Strictly between 135 and 300 the left panel takes x exactly, and a hidden list is
            // shown again, with the list and divider put back into pnlleft. Rows get x - 27 with a
            // scrollbar and x - 7 without. Example: x 200 with a scrollbar gives rows 173 wide.
            if (x > 135 && x < 300) {
                if (pnllist.isVisible() == false) {
                    pnllist.setVisible(true);
                    pnlleft.add(pnllist, BorderLayout.CENTER);
                    pnlleft.add(pnlarrow, BorderLayout.EAST);
                }
                pnlleft.setPreferredSize(new Dimension(x, pnlleft.getHeight()));
                accordionPanel.setPreferredSize(new Dimension(x, pnlleft.getHeight()));
                selraNia.setPreferredSize(new Dimension(x - 4, pnlleft.getHeight()));
                if (AdminScreen.accordiontab == 0) {
                    selraNia.treeView.setBounds(0, 0, x - 4, pnlleft.getHeight() - 30);
                    selraNia.projectView.setBounds(0, pnlleft.getHeight() - 30, x - 4, pnlleft.getHeight() - 30);
                } else {
                    selraNia.treeView.setBounds(0, 0, x - 4, pnlleft.getHeight() - 30);
                    selraNia.projectView.setBounds(0, 30, x - 4, pnlleft.getHeight() - 30);
                }
                if (selraNia.projectView.jsp.getVerticalScrollBar().isVisible()) {
                    width = x - 27;
                } else {
                    width = x - 7;
                }
                pnlleft.updateUI();
                selraNia.updateUI();
                selraNia.treeView.updateUI();
            }
            // Below 135 the panel is held at 135 and the views at 131, but only while pnllist is
            // visible. An x of exactly 135 or 300 matches no branch, so only the default row width
            // from above is applied.
            if (x < 135 & pnllist.isVisible()) {
                pnlleft.setPreferredSize(new Dimension(135, pnlleft.getHeight()));
                accordionPanel.setPreferredSize(new Dimension(135, pnlleft.getHeight()));
                selraNia.setPreferredSize(new Dimension(131, pnlleft.getHeight()));
                if (AdminScreen.accordiontab == 0) {
                    selraNia.treeView.setBounds(0, 0, 131, pnlleft.getHeight() - 30);
                    selraNia.projectView.setBounds(0, pnlleft.getHeight() - 30, 131, pnlleft.getHeight() - 30);
                } else {
                    selraNia.treeView.setBounds(0, 0, 131, pnlleft.getHeight() - 30);
                    selraNia.projectView.setBounds(0, 30, 131, pnlleft.getHeight() - 30);
                }

                if (selraNia.projectView.jsp.getVerticalScrollBar().isVisible()) {
                    width = 108;
                } else {
                    width = 128;
                }
                pnlleft.updateUI();
                selraNia.updateUI();
                selraNia.treeView.updateUI();
            } else if (x > 300) {
                pnlleft.setPreferredSize(new Dimension(300, pnlleft.getHeight()));
                accordionPanel.setPreferredSize(new Dimension(300, pnlleft.getHeight()));
                selraNia.setPreferredSize(new Dimension(296, pnlleft.getHeight()));
                if (AdminScreen.accordiontab == 0) {
                    selraNia.treeView.setBounds(0, 0, 296, pnlleft.getHeight() - 30);
                    selraNia.projectView.setBounds(0, pnlleft.getHeight() - 30, 296, pnlleft.getHeight() - 30);
                } else {
                    selraNia.treeView.setBounds(0, 0, 296, pnlleft.getHeight() - 30);
                    selraNia.projectView.setBounds(0, 30, 296, pnlleft.getHeight() - 30);
                }
                if (selraNia.projectView.jsp.getVerticalScrollBar().isVisible()) {
                    width = 273;
                } else {
                    width = 293;
                }
                pnlleft.updateUI();
                selraNia.updateUI();
                selraNia.treeView.updateUI();
            }

            // Each AddProject child keeps its position and gets height 25 at the chosen width.
            for (Object obj : selraNia.projectView.pnlproject.getComponents()) {
                if (obj instanceof AddProject) {
                    AddProject frm = (AddProject) obj;
                    int x1 = frm.getBounds().x;
                    int y = frm.getBounds().y;
                    frm.setBounds(x1, y, width, 25);
                }
            }
        }
    }

    /**
     * Closes the server connection once the window has closed.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        AdminMain.con.closesocket();

    }//GEN-LAST:event_formWindowClosed

    /**
     * Records each task table column's width, found by its header identifier ignoring case, both
     * in a map keyed 0 to 8 and in the matching beanobj field. It then serializes beanobj to
     * AdminBean.txt in tdb.path and closes the connection; a failed write prints its stack trace,
     * and the connection is closed either way.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        HashMap map = new HashMap();
        TableColumnModel model = tlist.jTable1.getColumnModel();
        Enumeration en = model.getColumns();
        while (en.hasMoreElements()) {
            TableColumn column = (TableColumn) en.nextElement();
            if (column.getIdentifier().toString().equalsIgnoreCase("title") == true) {
                map.put(0, column.getWidth());
                AdminMain.beanobj.setColtitlewidth(column.getWidth());
            } else if (column.getIdentifier().toString().equalsIgnoreCase("status") == true) {
                map.put(1, column.getWidth());
                AdminMain.beanobj.setColstatuswidth(column.getWidth());
            } else if (column.getIdentifier().toString().equalsIgnoreCase("progress") == true) {
                map.put(2, column.getWidth());
                AdminMain.beanobj.setColprogresswidth(column.getWidth());
            } else if (column.getIdentifier().toString().equalsIgnoreCase("priority") == true) {
                map.put(3, column.getWidth());
                AdminMain.beanobj.setColprioritywidth(column.getWidth());
            } else if (column.getIdentifier().toString().equalsIgnoreCase("start date") == true) {
                map.put(4, column.getWidth());
                AdminMain.beanobj.setColstartdatewidth(column.getWidth());
            } else if (column.getIdentifier().toString().equalsIgnoreCase("Due date") == true) {
                map.put(5, column.getWidth());
                AdminMain.beanobj.setColduedatewidth(column.getWidth());
            } else if (column.getIdentifier().toString().equalsIgnoreCase("Posted by") == true) {
                map.put(6, column.getWidth());
                AdminMain.beanobj.setColpostedbywidth(column.getWidth());
            } else if (column.getIdentifier().toString().equalsIgnoreCase("Project") == true) {
                map.put(7, column.getWidth());
                AdminMain.beanobj.setColprojectwidth(column.getWidth());
            } else if (column.getIdentifier().toString().equalsIgnoreCase("Assigned To") == true) {
                map.put(8, column.getWidth());
                AdminMain.beanobj.setColpostedforwidth(column.getWidth());
            }
        }
        AdminMain.beanobj.setList(map);
        try {
            java.io.File f = new java.io.File(tdb.path + java.io.File.separator + "AdminBean.txt");
            java.io.FileOutputStream fos = new java.io.FileOutputStream(f);
            java.io.ObjectOutputStream outStream = new java.io.ObjectOutputStream(fos);
            outStream.writeObject(AdminMain.beanobj);
            outStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AdminMain.con.closesocket();
    }//GEN-LAST:event_formWindowClosing

    private void lbldeleteuserimgMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbldeleteuserimgMouseEntered
    }//GEN-LAST:event_lbldeleteuserimgMouseEntered

    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        formresize();
    }//GEN-LAST:event_formComponentResized
    /**
     * Refits the window after any size change. It sizes the accordion to pnlleft, recomputes how
     * many tabs fit and hides or reveals tabs, shows the scroll arrows when tabs at either end are
     * hidden, redistributes column widths when AdminMain.resize is set, reapplies the rounded
     * shape and refreshes the panels. An exception in the outer part is printed and skips every
     * step after it.
     */
    public void formresize() {
        try {
            tlist.td.setdesPanel();
            try {
                // The project view's scroll pane is given a preferred size 20 pixels wider and 50
                // pixels taller than pnlleft.
                accordionPanel.setPreferredSize(new Dimension(pnlleft.getWidth(), pnlleft.getHeight()));
                selraNia.setPreferredSize(new Dimension(pnlleft.getWidth(), pnlleft.getHeight()));
                if (AdminScreen.accordiontab == 0) {
                    selraNia.treeView.setBounds(0, -1, pnlleft.getWidth(), pnlleft.getHeight() - 30);

                    selraNia.projectView.setBounds(0, pnlleft.getHeight() - 30, pnlleft.getWidth(), pnlleft.getHeight() - 30);
                    selraNia.projectView.jsp.setPreferredSize(new Dimension(pnlleft.getWidth() + 20, pnlleft.getHeight() + 50));
                } else {
                    selraNia.treeView.setBounds(0, 0, pnlleft.getWidth(), pnlleft.getHeight() - 30);
                    selraNia.projectView.setBounds(0, 30, pnlleft.getWidth(), pnlleft.getHeight() - 30);
                    selraNia.projectView.jsp.setPreferredSize(new Dimension(pnlleft.getWidth() + 20, pnlleft.getHeight() + 50));
                }
            } catch (Exception e) {
            }
            // tc keeps the previous capacity so the change can be measured. Example: a strip
            // growing from 366 to 610 pixels raises tabcount from 3 to 5, which gives ntabs 2.
            int tc = tabcount;
            tabcount = pnltabs.getWidth() / 122;
            int ct = pnltabs.getComponentCount();
            // The new slots are filled from whichever side has hidden tabs, judged by which arrow
            // labels are visible.
            if (tabcount > tc) {
                ntabs = tabcount - tc;
                if (lblleft.isVisible() == true) {
                    showLeftTaskTabs();
                }
                if (lblright.isVisible() == true) {
                    ShowRightTaskTabs();
                }
            } else {
                // Otherwise visible closable tabs are counted from index 1, and any beyond
                // tabcount - 1 are hidden. Example: with tabcount 3 the first two visible closable
                // tabs stay and the rest are hidden.
                int cc = 0;
                for (int c = 1; c <= ct - 1; c++) {
                    if (AdminMain.screenobj.pnltabs.getComponent(c).isVisible() == true) {
                        cc++;
                        if (cc > tabcount - 1) {
                            AdminMain.screenobj.pnltabs.getComponent(c).setVisible(false);
                        }
                    }
                }
            }
            // A hidden first closable tab shows the left arrow, and a hidden last tab shows the
            // right arrow. With only the Task List tab present, getComponent(1) throws and the
            // catch skips both checks.
            try {
                if (AdminMain.screenobj.pnltabs.getComponent(1).isVisible() == false) {
                    AdminMain.screenobj.lblleft.setVisible(true);
                }
                if (AdminMain.screenobj.pnltabs.getComponent(ct - 1).isVisible() == false) {
                    AdminMain.screenobj.lblright.setVisible(true);
                }
            } catch (Exception e) {
            }
            // Columns share the table panel's width minus 7 evenly. A column whose width still
            // equals its saved width, which formWindowActivated sets to that even share, counts as
            // untouched and gets the new share. A column the user has made narrower adds its
            // shortfall to remain. An empty column model makes the division throw, and the outer
            // catch prints it.
            if (AdminMain.resize) {
                int totalwidth = tlist.pnltable.getWidth() - 7;
                TableColumnModel model = tlist.jTable1.getColumnModel();
                int count = model.getColumnCount();
                Enumeration en = model.getColumns();
                int width = totalwidth / count;
                int remain = 0;
                while (en.hasMoreElements()) {
                    TableColumn column = (TableColumn) en.nextElement();
                    if (column.getIdentifier().toString().equalsIgnoreCase("title") == true) {
                        Boolean s = widthCalculation(AdminMain.beanobj.getColtitlewidth(), column.getWidth());
                        if (s) {
                            column.setPreferredWidth(width);
                            AdminMain.beanobj.setColtitlewidth(width);
                        } else {
                            if (column.getWidth() < width) {
                                remain = remain + (width - column.getWidth());
                            }
                        }
                    } else if (column.getIdentifier().toString().equalsIgnoreCase("status") == true) {
                        Boolean s = widthCalculation(AdminMain.beanobj.getColstatuswidth(), column.getWidth());
                        if (s) {
                            column.setPreferredWidth(width);
                            AdminMain.beanobj.setColstatuswidth(width);
                        } else {
                            if (column.getWidth() < width) {
                                remain = remain + (width - column.getWidth());
                            }
                        }
                    } else if (column.getIdentifier().toString().equalsIgnoreCase("progress") == true) {
                        Boolean s = widthCalculation(AdminMain.beanobj.getColprogresswidth(), column.getWidth());
                        if (s) {
                            column.setPreferredWidth(width);
                            AdminMain.beanobj.setColprogresswidth(width);
                        } else {
                            if (column.getWidth() < width) {
                                remain = remain + (width - column.getWidth());
                            }
                        }
                    } else if (column.getIdentifier().toString().equalsIgnoreCase("priority") == true) {
                        Boolean s = widthCalculation(AdminMain.beanobj.getColprioritywidth(), column.getWidth());
                        if (s) {
                            column.setPreferredWidth(width);
                            AdminMain.beanobj.setColprioritywidth(width);
                        } else {
                            if (column.getWidth() < width) {
                                remain = remain + (width - column.getWidth());
                            }
                        }
                    } else if (column.getIdentifier().toString().equalsIgnoreCase("start date") == true) {
                        Boolean s = widthCalculation(AdminMain.beanobj.getColstartdatewidth(), column.getWidth());
                        if (s) {
                            column.setPreferredWidth(width);
                            AdminMain.beanobj.setColstartdatewidth(width);
                        } else {
                            if (column.getWidth() < width) {
                                remain = remain + (width - column.getWidth());
                            }
                        }
                    } else if (column.getIdentifier().toString().equalsIgnoreCase("Due date") == true) {
                        Boolean s = widthCalculation(AdminMain.beanobj.getColduedatewidth(), column.getWidth());
                        if (s) {
                            column.setPreferredWidth(width);
                            AdminMain.beanobj.setColduedatewidth(width);
                        } else {
                            if (column.getWidth() < width) {
                                remain = remain + (width - column.getWidth());
                            }
                        }
                    } else if (column.getIdentifier().toString().equalsIgnoreCase("Posted by") == true) {
                        Boolean s = widthCalculation(AdminMain.beanobj.getColpostedbywidth(), column.getWidth());
                        if (s) {
                            column.setPreferredWidth(width);
                            AdminMain.beanobj.setColpostedbywidth(width);
                        } else {
                            if (column.getWidth() < width) {
                                remain = remain + (width - column.getWidth());
                            }
                        }
                    } else if (column.getIdentifier().toString().equalsIgnoreCase("Project") == true) {
                        Boolean s = widthCalculation(AdminMain.beanobj.getColprojectwidth(), column.getWidth());
                        if (s) {
                            column.setPreferredWidth(width);
                            AdminMain.beanobj.setColprojectwidth(width);
                        } else {
                            if (column.getWidth() < width) {
                                remain = remain + (width - column.getWidth());
                            }
                        }
                    } else if (column.getIdentifier().toString().equalsIgnoreCase("Assigned To") == true) {
                        Boolean s = widthCalculation(AdminMain.beanobj.getColpostedbywidth(), column.getWidth());
                        if (s) {
                            column.setPreferredWidth(width);
                            AdminMain.beanobj.setColpostedforwidth(width);
                        } else {
                            if (column.getWidth() < width) {
                                remain = remain + (width - column.getWidth());
                            }
                        }
                    } else if (column.getIdentifier().toString().equalsIgnoreCase("Project") == true) {
                        Boolean s = widthCalculation(AdminMain.beanobj.getColprojectwidth(), column.getWidth());
                        if (s) {
                            column.setPreferredWidth(width);
                            AdminMain.beanobj.setColprojectwidth(width);
                        } else {
                            if (column.getWidth() < width) {
                                remain = remain + (width - column.getWidth());
                            }
                        }
                    }
                }
                // The last column takes the space the others left. With remain under 10 it gets
                // the share, or 2 pixels less when the viewport is no wider than all the shares
                // together; otherwise it gets share plus remain. Example: a 907-pixel panel with 9
                // columns gives a share of 100, and one column narrowed to 70 makes remain 30 and
                // the last column 130.
                if (remain < 10) {
                    int visibleWidth = tlist.jScrollPane1.getViewport().getViewRect().width;
                    if (visibleWidth != 0) {
                        if (visibleWidth > width * count) {
                            tlist.jTable1.getColumnModel().getColumn(count - 1).setPreferredWidth(width);
                        } else {
                            tlist.jTable1.getColumnModel().getColumn(count - 1).setPreferredWidth(width - 2);
                        }
                    } else {
                        tlist.jTable1.getColumnModel().getColumn(count - 1).setPreferredWidth(width);
                    }
                } else {
                    tlist.jTable1.getColumnModel().getColumn(count - 1).setPreferredWidth(width + remain);
                }
                // The last column is never allowed below 100 pixels.
                tlist.jTable1.getColumnModel().getColumn(count - 1).setMinWidth(100);
            }
            // The shape must be rebuilt because it was fixed to the previous size.
            try {
                Shape shape = new RoundRectangle2D.Float(0, 0, getWidth(), getHeight(), 8, 8);
                if (GlobalFields.version < 17) {
                    com.sun.awt.AWTUtilities.setWindowShape(this, shape);
                } else {
                    setShape(shape);
                }
            } catch (UnsupportedOperationException ue) {
            }
            // Panels are revalidated and their UI delegates reset so the new sizes are drawn.
            try {
                pnlleft.revalidate();
                selraNia.updateUI();
                selraNia.treeView.updateUI();
                selraNia.projectView.updateUI();
                accordionPanel.updateUI();
                pnllist.updateUI();
                tlist.updateUI();
                tlist.jTable1.updateUI();
                pnltabs.updateUI();
                pnlleft.updateUI();
                pnluserlist.updateUI();
                pnltasklist.updateUI();
                AdminMain.screenobj.tlist.td.pnlline.updateUI();
                AdminMain.screenobj.tlist.td.pnldes.updateUI();
                AdminMain.screenobj.tlist.td.pnleast3.updateUI();
                AdminMain.screenobj.tlist.td.updateUI();
                repaint();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Returns true only when the two widths are exactly equal; formresize uses it to tell an
     * untouched column from one the user has dragged.
     */
    private Boolean widthCalculation(int oldwidth, int currentwidth) {
        if (oldwidth == currentwidth) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empties the rows held by tlist.dm and fires fireTableDataChanged, clears the task
     * description, and then passes sortprioritytask prlist when project is true or
     * GlobalFields.plist otherwise.
     */
    private void showprevioustasklist(boolean project) {
        AdminMain.screenobj.tlist.dm.getDataVector().removeAllElements();
        AdminMain.screenobj.tlist.dm.fireTableDataChanged();
        AdminMain.screenobj.tlist.clearTaskdes();
        if (project) {
            AdminMain.screenobj.tlist.sortprioritytask(prlist);
        } else {
            AdminMain.screenobj.tlist.sortprioritytask(GlobalFields.plist);
        }
    }

    /**
     * Collapses the task detail area under the list: hides its name label and its slide, centre
     * and line panels, shrinks its panels to fixed small sizes, sets the bottom-right corner icon
     * and marks no row as selected. Any failure prints a stack trace.
     */
    public void Hidearrow() {
        try {
            AdminMain.screenobj.tlist.td.lblarrow.setIcon(null);
            AdminMain.screenobj.tlist.td.lbltaskname.setVisible(false);
            AdminMain.screenobj.tlist.td.pnlslide.setVisible(false);
            AdminMain.screenobj.tlist.td.pnlcenter.setVisible(false);
            AdminMain.screenobj.tlist.td.setPreferredSize(new Dimension(20, 65));
            AdminMain.screenobj.tlist.pnldes.setPreferredSize(new Dimension(10, 12));
            AdminMain.screenobj.tlist.td.pnltop.setPreferredSize(new Dimension(10, 0));
            AdminMain.screenobj.tlist.td.pnlsouth.setPreferredSize(new Dimension(24, 9));
            AdminMain.screenobj.tlist.td.lblrightarc.setPreferredSize(new Dimension(9, 9));
            AdminMain.screenobj.tlist.td.lblrightarc.setIcon(new ImageIcon(getClass().getResource("/Image/bot_right.png")));
            AdminMain.screenobj.tlist.td.pnlline.setVisible(false);
            AdminMain.screenobj.selectedRow = -1;
            AdminMain.screenobj.tlist.revalidate();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * On every activation, sets a minimum width for each known column (60, 60, 55, 45, 90, 60, 60,
     * 45 and 60 in the order checked). It also stores the even share, the table panel width minus
     * 7 divided by the column count, as every column's saved width, which formresize later
     * compares against. Example: a 907-pixel panel with 9 columns stores 100 for each.
     */
    private void formWindowActivated(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowActivated
        try {
            int totalwidth = tlist.pnltable.getWidth() - 7;
            int count = tlist.jTable1.getColumnCount();
            int calculatedwidth = totalwidth / count;
            TableColumnModel model = tlist.jTable1.getColumnModel();
            Enumeration en = model.getColumns();
            while (en.hasMoreElements()) {
                TableColumn column = (TableColumn) en.nextElement();
                if (column.getIdentifier().toString().equalsIgnoreCase("title") == true) {
                    column.setMinWidth(60);
                    AdminMain.beanobj.setColtitlewidth(calculatedwidth);
                } else if (column.getIdentifier().toString().equalsIgnoreCase("status") == true) {
                    column.setMinWidth(60);
                    AdminMain.beanobj.setColstatuswidth(calculatedwidth);
                } else if (column.getIdentifier().toString().equalsIgnoreCase("progress") == true) {
                    column.setMinWidth(55);
                    AdminMain.beanobj.setColprogresswidth(calculatedwidth);
                } else if (column.getIdentifier().toString().equalsIgnoreCase("priority") == true) {
                    column.setMinWidth(45);
                    AdminMain.beanobj.setColprioritywidth(calculatedwidth);
                } else if (column.getIdentifier().toString().equalsIgnoreCase("start date") == true) {
                    column.setMinWidth(90);
                    AdminMain.beanobj.setColstartdatewidth(calculatedwidth);
                } else if (column.getIdentifier().toString().equalsIgnoreCase("Due date") == true) {
                    column.setMinWidth(60);
                    AdminMain.beanobj.setColduedatewidth(calculatedwidth);
                } else if (column.getIdentifier().toString().equalsIgnoreCase("Posted by") == true) {
                    column.setMinWidth(60);
                    AdminMain.beanobj.setColpostedbywidth(calculatedwidth);
                } else if (column.getIdentifier().toString().equalsIgnoreCase("Project") == true) {
                    column.setMinWidth(45);
                    AdminMain.beanobj.setColprojectwidth(calculatedwidth);
                } else if (column.getIdentifier().toString().equalsIgnoreCase("Assigned To") == true) {
                    column.setMinWidth(60);
                    AdminMain.beanobj.setColpostedforwidth(calculatedwidth);
                }
            }
        } catch (Exception e) {
        }
    }//GEN-LAST:event_formWindowActivated

    /**
     * Acts only while the arrow is shown, that is, while tabs on that side are hidden.
     */
    private void lblleftMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblleftMouseClicked
        if (lblleft.isVisible()) {
            DisplayLeftTaskTabs();
        }
    }//GEN-LAST:event_lblleftMouseClicked

    private void lblrightMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblrightMouseClicked
        if (lblright.isVisible() == true) {
            DisplayRightTaskTabs();
        }
    }//GEN-LAST:event_lblrightMouseClicked

    /**
     * Records the pointer's screen x and the left panel's height, then repaints so paint draws the
     * guide bar.
     */
    private void pnlarrowMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_pnlarrowMouseDragged
        if (indrag) {
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            x = MouseInfo.getPointerInfo().getLocation().x;
            hg = pnlleft.getHeight();
            repaint();
        }
    }//GEN-LAST:event_pnlarrowMouseDragged

    /**
     * Ends the drag and sets sdragover, so the following repaint applies the width once.
     */
    private void pnlarrowMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_pnlarrowMouseReleased
        if (indrag) {
            indrag = false;
            sdragover = true;
            repaint();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_pnlarrowMouseReleased

    /**
     * Starts a drag; nothing moves until the first drag event arrives.
     */
    private void pnlarrowMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_pnlarrowMousePressed
        indrag = true;
        setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));

    }//GEN-LAST:event_pnlarrowMousePressed

    private void pnlarrowMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_pnlarrowMouseExited
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_pnlarrowMouseExited

    private void pnlarrowMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_pnlarrowMouseEntered
        setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
    }//GEN-LAST:event_pnlarrowMouseEntered

    /**
     * A click without a drag only clears the flag, so paint makes no change.
     */
    private void pnlarrowMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_pnlarrowMouseClicked
        indrag = false;
    }//GEN-LAST:event_pnlarrowMouseClicked

    /**
     * A left click creates a ProjectPopup; everything after that is left to its constructor, and
     * the reference is not kept.
     */
    private void lbladdiconMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbladdiconMouseClicked
        if ((evt.getModifiers() & evt.BUTTON1_MASK) != 0) {
            ProjectPopup obj = new ProjectPopup();
        }
    }//GEN-LAST:event_lbladdiconMouseClicked

    private void lbladdiconMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbladdiconMouseEntered
        lbladdicon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lbladdicon.setIcon(new ImageIcon(getClass().getResource("/Image/Add_hover.png")));
    }//GEN-LAST:event_lbladdiconMouseEntered

    private void lbladdiconMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbladdiconMouseExited
        lbladdicon.setCursor(Cursor.getDefaultCursor());
        lbladdicon.setIcon(new ImageIcon(getClass().getResource("/Image/Add.png")));
    }//GEN-LAST:event_lbladdiconMouseExited

    /**
     * Hides the status dialog stt whenever the pointer enters the tab strip; if stt is still null
     * the exception is ignored.
     */
    private void pnltasktabMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_pnltasktabMouseEntered
        try {
            AdminMain.screenobj.stt.setVisible(false);
            AdminMain.screenobj.repaint();
        } catch (Exception ex) {
        }
    }//GEN-LAST:event_pnltasktabMouseEntered

    /**
     * Slides the window of visible closable tabs one place left. It finds the first visible tab c
     * from index 1, hides the last tab in the window, c + tabcount - 2, and shows c - 1. Example:
     * with tabcount 3 and tabs 3 and 4 visible, tab 4 is hidden and tab 2 shown. The right arrow
     * always appears, and the left arrow hides once index 1 is visible.
     */
    public void DisplayLeftTaskTabs() {
        try {
            int i = AdminMain.screenobj.pnltabs.getComponentCount();
            for (int c = 1; c <= i; c++) {
                if (AdminMain.screenobj.pnltabs.getComponent(c).isVisible() == true) {
                    AdminMain.screenobj.pnltabs.getComponent(c + (tabcount - 2)).setVisible(false);
                    AdminMain.screenobj.pnltabs.getComponent(c - 1).setVisible(true);
                    AdminMain.screenobj.lblright.setVisible(true);
                    if (AdminMain.screenobj.pnltabs.getComponent(1).isVisible() == true) {
                        AdminMain.screenobj.lblleft.setVisible(false);
                    }
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the tab before the first visible one without hiding any, so the window grows by one on
     * the left.
     */
    public void DisplayPreviousTaskTabs() {
        try {
            int i = AdminMain.screenobj.pnltabs.getComponentCount();
            for (int c = 1; c <= i; c++) {
                if (AdminMain.screenobj.pnltabs.getComponent(c).isVisible() == true) {
                    AdminMain.screenobj.pnltabs.getComponent(c - 1).setVisible(true);
                    if (AdminMain.screenobj.pnltabs.getComponent(1).isVisible() == true) {
                        AdminMain.screenobj.lblleft.setVisible(false);
                    }
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Slides the window one place right, with tabcount first recomputed from the strip width. It
     * hides the first visible tab c and shows c + tabcount - 1. Example: with tabcount 3 and tabs
     * 1 and 2 visible, tab 1 is hidden and tab 3 shown. The right arrow hides once the last tab is
     * visible.
     */
    public void DisplayRightTaskTabs() {
        try {
            tabcount = pnltabs.getWidth() / 122;
            int i = AdminMain.screenobj.pnltabs.getComponentCount();
            for (int c = 1; c <= i; c++) {
                if (AdminMain.screenobj.pnltabs.getComponent(c).isVisible() == true) {
                    AdminMain.screenobj.pnltabs.getComponent(c).setVisible(false);
                    AdminMain.screenobj.pnltabs.getComponent(c + (tabcount - 1)).setVisible(true);
                    AdminMain.screenobj.lblleft.setVisible(true);
                    if (AdminMain.screenobj.pnltabs.getComponent(i - 1).isVisible() == true) {
                        AdminMain.screenobj.lblright.setVisible(false);
                    }
                    return;
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows the first hidden tab from index 1 without hiding another, and hides the right arrow
     * once the last tab is visible.
     */
    public void DisplayNextTaskTabs() {
        try {
            tabcount = pnltabs.getWidth() / 122;
            int i = AdminMain.screenobj.pnltabs.getComponentCount();
            for (int c = 1; c <= i; c++) {
                if (AdminMain.screenobj.pnltabs.getComponent(c).isVisible() == false) {
                    AdminMain.screenobj.pnltabs.getComponent(c).setVisible(true);
                    if (AdminMain.screenobj.pnltabs.getComponent(i - 1).isVisible() == true) {
                        AdminMain.screenobj.lblright.setVisible(false);
                    }
                    return;
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Sets AdminMain.cstatus to 0, which closeadmin saves as a non-project view, then shows the
     * list built from GlobalFields.plist.
     */
    public void showusers() {
        AdminMain.cstatus = 0;
        showprevioustasklist(false);
    }

    /**
     * Reveals up to ntabs hidden tabs to the right of the visible window, one per round: each
     * round finds a visible tab whose next tab is hidden and shows that tab. If the next tab is
     * visible and the last tab is already visible, the right arrow is hidden and the method stops.
     * The number of rounds is fixed at the start even though ntabs is decremented along the way.
     */
    public void ShowRightTaskTabs() {
        try {
            int jj = ntabs;
            tabcount = pnltabs.getWidth() / 122;
            for (int j = 1; j <= jj; j++) {
                int i = AdminMain.screenobj.pnltabs.getComponentCount();
                for (int c = 1; c <= i - 1; c++) {
                    if (AdminMain.screenobj.pnltabs.getComponent(c).isVisible() == true) {
                        if (AdminMain.screenobj.pnltabs.getComponent(c + 1).isVisible() == false) {
                            AdminMain.screenobj.pnltabs.getComponent(c + 1).setVisible(true);
                            ntabs--;
                            break;
                        } else {
                            if (AdminMain.screenobj.pnltabs.getComponent(i - 1).isVisible() == true) {
                                AdminMain.screenobj.lblright.setVisible(false);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }

    }

    /**
     * Reveals up to ntabs tabs on the left, one per round, by showing the tab just before the
     * first visible closable one. Once index 1 is visible, the left arrow is hidden and the method
     * stops.
     */
    public void showLeftTaskTabs() {
        try {
            int jj = ntabs;
            for (int j = 1; j <= jj; j++) {
                int i = AdminMain.screenobj.pnltabs.getComponentCount();
                for (int c = 1; c <= i - 1; c++) {
                    if (AdminMain.screenobj.pnltabs.getComponent(c).isVisible() == true) {
                        AdminMain.screenobj.pnltabs.getComponent(c - 1).setVisible(true);
                        ntabs--;
                        if (AdminMain.screenobj.pnltabs.getComponent(1).isVisible() == true) {
                            AdminMain.screenobj.lblleft.setVisible(false);
                            return;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Returns the frame to the task view: hides the other views, re-adds pnluserlist to CENTER so
     * BorderLayout lays it out, selects the Task List tab, moves focus into the accordion, places
     * the project view, then runs formresize and revalidates. Any exception ends the method
     * silently.
     */
    private void showtask() {
        try {
            glist.setVisible(false);
            rp.setVisible(false);
            mPanel.setVisible(false);
            pp.setVisible(false);
            pnluserlist.setVisible(true);
            tlist.setVisible(true);
            getContentPane().add(pnluserlist, BorderLayout.CENTER);
            TaskName tt1 = AdminMain.screenobj.tasktabs.get("T");
            tt1.changetab("T");
            if (selraNia.treeView.cp.getSelect()) {
                selraNia.treeView.sb.requestFocus();
            } else {
                selraNia.projectView.pnlproject.requestFocus();
            }
            // The project view's top is the frame height minus the toolbar height minus 33; it is
            // 4 pixels narrower than pnlleft and 330 tall. Example: a 700-pixel frame with a
            // 94-pixel toolbar puts it at y 573.
            selraNia.projectView.setBounds(0, AdminMain.screenobj.getHeight() - AdminMain.screenobj.toolbar.getHeight() - 33, pnlleft.getWidth() - 4, 330);
            selraNia.projectView.jsp.setPreferredSize(new Dimension(pnlleft.getWidth() + 20, pnlleft.getHeight() + 50));
            formresize();
            pnlleft.revalidate();
            pnlleft.repaint();
            selraNia.treeView.revalidate();
            selraNia.treeView.updateUI();
            selraNia.projectView.revalidate();
            selraNia.projectView.updateUI();
            pnlleft.revalidate();
            pnlleft.updateUI();
            pnluserlist.revalidate();
            invalidate();
            validate();
            repaint();
        } catch (Exception e) {
        }
    }

    /**
     * Maps the first character of a status code to its label. Characters not listed give an empty
     * string, and an empty input makes charAt throw StringIndexOutOfBoundsException.
     */
    public String getstatus(String s) {
        String st = "";
        char c = s.charAt(0);
        switch (c) {
            case 'P':
                st = "Progress";
                break;
            case 'N':
                st = "Assigned";
                break;
            case 'C':
                st = "Completed";
                break;
            case 'R':
                st = "Current";
                break;
            case 'A':
                st = "Accepted";
                break;
            case 'O':
                st = "On Hold";
                break;
            case ' ':
                st = "...";
                break;
        }
        return st;
    }

    /**
     * Removes every tab and the task information content, clears the tab map, then rebuilds the
     * permanent Task List tab and puts tlist back, so index 0 of pnltabs is that tab again.
     */
    public void clearTaskTab() {
        AdminMain.screenobj.pnltabs.removeAll();
        AdminMain.screenobj.pnltaskinf.removeAll();
        AdminMain.screenobj.pnltabs.validate();
        AdminMain.screenobj.pnltabs.updateUI();
        AdminMain.screenobj.pnltaskinf.validate();
        AdminMain.screenobj.tasktabs.clear();
        TaskName tn = new TaskName("Task List", "T");
        tasktabs.put("T", tn);
        tn.pnlclose.setVisible(false);
        pnltabs.add(tn);
        pnltaskinf.add(tlist, BorderLayout.CENTER);
    }

    /**
     * Switches back to the Task List tab and empties the task description and the table rows.
     */
    public void CloseTaskTabs() {
        try {
            TaskName tt = AdminMain.screenobj.tasktabs.get("T");
            tt.changetab("T");
            tlist.clearTaskdes();
            tlist.dm.getDataVector().removeAllElements();
            tlist.dm.fireTableDataChanged();

        } catch (Exception e) {
        }
    }

    /**
     * Serializes beanobj as it stands to AdminBean.txt, without first capturing column widths or
     * geometry; failures are ignored.
     */
    public void writebean() {
        try {
            java.io.File f = new java.io.File(AdminMain.screenobj.tdb.path + java.io.File.separator + "AdminBean.txt");
            java.io.FileOutputStream fos = new java.io.FileOutputStream(f);
            java.io.ObjectOutputStream outStream = new java.io.ObjectOutputStream(fos);
            outStream.writeObject(AdminMain.beanobj);
            outStream.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Shows the loading state, then sends one request. A key without commas is parsed as one
     * integer and sent with Id 16, U set to that integer, and H set to 0 when tlist.hide is set or
     * 1 otherwise. A comma list is sent with Id 67 and U as an array. Example: "5,8" sends U
     * [5,8]. A non-numeric part throws NumberFormatException, which is caught, and nothing is
     * sent.
     */
    public void SendTaskRequest(String tkey1) {
        tlist.showLoading();
        try {
            String tkey = tkey1;
            if (tkey.contains(",") == false) {
                tlist.select = true;
                JSONObject obj = new JSONObject();
                obj.put("Id", 16);
                obj.put("U", new Integer(tkey));
                if (tlist.hide) {
                    obj.put("H", new Integer(0));
                } else {
                    obj.put("H", new Integer(1));
                }
                AdminMain.con.send(obj.toJSONString());
            } else {
                // Each comma-separated part goes to Integer.parseInt as it is, so spaces around a
                // number also make it throw.
                JSONArray ids = new JSONArray();
                String temp[] = tkey.split(",");
                for (int i = 0; i < temp.length; i++) {
                    ids.add(Integer.parseInt(temp[i]));
                }
                JSONObject obj = new JSONObject();
                obj.put("Id", 67);
                obj.put("U", ids);
                AdminMain.con.send(obj.toJSONString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds a status report from obj, taking entries from its numeric keys in ascending order.
     * The target pane is tlist.td.reportPane when des is true and taskobj.reportPane otherwise.
     */
    public void setStatusReport(JSONObject obj, boolean des, AddTask taskobj) {
        ArrayList<Integer> list = new ArrayList();
        Iterator it = obj.keySet().iterator();
        while (it.hasNext()) {
            String keyy = (String) it.next();
            // Keys that are not integers, such as Id, Sid or RT, fail to parse and are left out.
            try {
                int k1 = Integer.parseInt(keyy);
                list.add(k1);
            } catch (Exception e) {
            }
        }
        Collections.sort(list);
        AdminMain.screenobj.tlist.td.reportPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 3, 0));
        try {
            Document dd = null;
            // The chosen document is emptied before anything is written.
            if (des == true) {
                dd = AdminMain.screenobj.tlist.td.reportPane.getDocument();
            } else {
                dd = taskobj.reportPane.getDocument();
            }
            dd.remove(0, dd.getLength());
        } catch (Exception e) {
        }
        boolean flag = false;
        Document d = null;
        try {
            // The heading " Status Report" goes into tlist.td.reportPane whichever pane des
            // selects. It is set in bold 10-point Verdana with 95.5 points of space above and a
            // 10-point left indent.
            AdminMain.screenobj.tlist.td.reportPane.setText("");
            d = AdminMain.screenobj.tlist.td.reportPane.getDocument();

            MutableAttributeSet sa1 = new SimpleAttributeSet();
            StyleConstants.setBold(sa1, true);
            StyleConstants.setFontSize(sa1, 10);
            StyleConstants.setSpaceAbove(sa1, 95.5f);
            StyleConstants.setLeftIndent(sa1, 10f);
            StyleConstants.setFontFamily(sa1, "Verdana");
            StyleConstants.setForeground(sa1, new Color(78, 97, 104));

            d.insertString(d.getLength(), " Status Report\n", sa1);
        } catch (Exception e) {
        }
        java.util.ListIterator iterator = list.listIterator(0);
        while (iterator.hasNext()) {
            String key1 = iterator.next().toString();
            if (!key1.equalsIgnoreCase("Id") && !key1.equalsIgnoreCase("Sid") && !key1.equalsIgnoreCase("RT")) {
                JSONArray array = (JSONArray) obj.get(key1);
                // Each entry is a JSON array holding the name at 0, a millisecond time as text at
                // 1, a Long progress at 3 and notes at 4. A progress that is not a Long throws
                // ClassCastException outside any catch.
                String name = " " + (String) array.get(0);
                String date = (String) array.get(1);
                Long l = Long.parseLong(date);
                Date produceDate = new Date(l);
                // The time is formatted with the pattern MMM dd, yyyy hh:mm a in the default time
                // zone.
                String _produceDate = new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(produceDate.getTime());
                long p = (Long) array.get(3);
                String progress = String.valueOf(p);
                String notes = " " + (String) array.get(4);
                // ">X>" in the notes is turned back into ";".
                notes = notes.replaceAll(">X>", ";");
                int _progress = Integer.parseInt(progress);

                javax.swing.JProgressBar pb = new javax.swing.JProgressBar();
                pb.setBackground(new Color(255, 255, 255));
                pb.setForeground(new Color(51, 255, 51));
                pb.setStringPainted(true);
                pb.setBounds(0, 0, 40, 15);
                pb.setValue(_progress);
                // A progress of 0 gets a fully transparent foreground.
                if (_progress == 0) {
                    pb.setForeground(new Color(195, 195, 195, 0));
                }
                JPanel pnlProgress = new JPanel();
                pnlProgress.setOpaque(false);
                pnlProgress.setBackground(java.awt.Color.white);
                pnlProgress.setPreferredSize(new Dimension(80, 22));
                pnlProgress.setLayout(null);
                pnlProgress.add(pb);
                try {
                    if (des == true) {
                        d = AdminMain.screenobj.tlist.td.reportPane.getDocument();
                    } else {
                        d = taskobj.reportPane.getDocument();
                    }
                    // Every entry after the first is preceded by a JSeparator, embedded as a
                    // component, and a newline.
                    if (flag == true) {
                        SimpleAttributeSet separatorAttribute = new javax.swing.text.SimpleAttributeSet();
                        javax.swing.JSeparator separator = new javax.swing.JSeparator();
                        javax.swing.text.StyleConstants.setComponent(separatorAttribute, separator);
                        d.insertString(d.getLength(), " ", separatorAttribute);
                        d.insertString(d.getLength(), "\n", null);
                    }
                    SimpleAttributeSet sa = new SimpleAttributeSet();
                    StyleConstants.setBold(sa, true);
                    StyleConstants.setFontSize(sa, 11);
                    StyleConstants.setFontFamily(sa, "Tahoma");
                    StyleConstants.setForeground(sa, new Color(0, 102, 209));

                    // Each entry reads: the name on its own line in bold blue 11-point Tahoma,
                    // then the date, a grey bar, the embedded progress panel, and then the notes
                    // line in black. sa is changed in place between inserts.
                    d.insertString(d.getLength(), name + "\n", sa);
                    StyleConstants.setBold(sa, false);
                    StyleConstants.setFontSize(sa, 11);
                    d.insertString(d.getLength(), " " + _produceDate, sa);

                    StyleConstants.setForeground(sa, java.awt.Color.gray);
                    d.insertString(d.getLength(), " | ", sa);

                    SimpleAttributeSet progressAttribute = new SimpleAttributeSet();
                    // The 80x22 null-layout panel holding the 40x15 bar is embedded as a component
                    // on a single space.
                    javax.swing.text.StyleConstants.setComponent(progressAttribute, pnlProgress);
                    d.insertString(d.getLength(), " ", progressAttribute);


                    StyleConstants.setForeground(sa, java.awt.Color.black);
                    d.insertString(d.getLength(), "\n" + notes + "\n", sa);
                    flag = true;
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Closes the connection, records column widths the same way the closing listener does, and
     * stores the project view flag when AdminMain.cstatus is 1. It then stores the size and
     * location, serializes beanobj and exits the JVM.
     */
    public void closeadmin() {
        AdminMain.con.closesocket();
        HashMap map = new HashMap();
        try {
            TableColumnModel model = AdminMain.screenobj.tlist.jTable1.getColumnModel();
            Enumeration en = model.getColumns();
            while (en.hasMoreElements()) {
                TableColumn column = (TableColumn) en.nextElement();
                if (column.getIdentifier().toString().equalsIgnoreCase("title") == true) {
                    map.put(0, column.getWidth());
                    AdminMain.beanobj.setColtitlewidth(column.getWidth());
                } else if (column.getIdentifier().toString().equalsIgnoreCase("status") == true) {
                    map.put(1, column.getWidth());
                    AdminMain.beanobj.setColstatuswidth(column.getWidth());
                } else if (column.getIdentifier().toString().equalsIgnoreCase("progress") == true) {
                    map.put(2, column.getWidth());
                    AdminMain.beanobj.setColprogresswidth(column.getWidth());
                } else if (column.getIdentifier().toString().equalsIgnoreCase("priority") == true) {
                    map.put(3, column.getWidth());
                    AdminMain.beanobj.setColprioritywidth(column.getWidth());
                } else if (column.getIdentifier().toString().equalsIgnoreCase("start date") == true) {
                    map.put(4, column.getWidth());
                    AdminMain.beanobj.setColstartdatewidth(column.getWidth());
                } else if (column.getIdentifier().toString().equalsIgnoreCase("Due date") == true) {
                    map.put(5, column.getWidth());
                    AdminMain.beanobj.setColduedatewidth(column.getWidth());
                } else if (column.getIdentifier().toString().equalsIgnoreCase("Posted by") == true) {
                    map.put(6, column.getWidth());
                    AdminMain.beanobj.setColpostedbywidth(column.getWidth());
                } else if (column.getIdentifier().toString().equalsIgnoreCase("Project") == true) {
                    map.put(7, column.getWidth());
                    AdminMain.beanobj.setColprojectwidth(column.getWidth());
                } else if (column.getIdentifier().toString().equalsIgnoreCase("Assigned To") == true) {
                    map.put(8, column.getWidth());
                    AdminMain.beanobj.setColpostedforwidth(column.getWidth());
                }
            }
        } catch (Exception e) {
        }
        AdminMain.beanobj.setList(map);
        if (AdminMain.cstatus == 1) {
            AdminMain.beanobj.setprojectview(true);
        } else {
            AdminMain.beanobj.setprojectview(false);
        }
        // When not maximized, the live bounds are saved; when maximized, wt, ht, xt and yt are
        // saved instead. Each value is cast to short, so values beyond 32767 wrap.
        if (AdminMain.beanobj.max == false) {
            AdminMain.beanobj.setScreenDetail((short) getWidth(), (short) getHeight(), (short) getX(), (short) getY());
        } else {
            AdminMain.beanobj.setScreenDetail((short) AdminMain.screenobj.wt, (short) AdminMain.screenobj.ht, (short) AdminMain.screenobj.xt, (short) AdminMain.screenobj.yt);
        }
        try {
            java.io.File f = new java.io.File(AdminMain.screenobj.tdb.path + java.io.File.separator + "AdminBean.txt");
            java.io.FileOutputStream fos = new java.io.FileOutputStream(f);
            java.io.ObjectOutputStream outStream = new java.io.ObjectOutputStream(fos);
            outStream.writeObject(AdminMain.beanobj);
            outStream.close();
        } catch (Exception ex) {
        }
        System.exit(0);
    }

    /**
     * Resets the selection to none and the scroll position to 0.
     */
    public void setDefaultIndex() {
        selectedRow = -1;
        scrollValue = 0;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JLabel lbladdicon;
    public javax.swing.JLabel lblleft;
    public javax.swing.JLabel lblright;
    public javax.swing.JPanel pnladdicon;
    /**
     * The 2-pixel divider between the accordion and the task area; its mouse handlers drive the
     * width changes applied in paint.
     */
    public javax.swing.JPanel pnlarrow;
    public javax.swing.JPanel pnlbtnarrow;
    public javax.swing.JPanel pnlgap;
    public javax.swing.JPanel pnlleft;
    public javax.swing.JPanel pnllist;
    /**
     * Children in order: index 0 is the Task List tab, and the rest are closable tabs whose
     * visibility the scrolling methods toggle.
     */
    public javax.swing.JPanel pnltabs;
    public javax.swing.JPanel pnltabs1;
    public javax.swing.JPanel pnltabs2;
    public javax.swing.JPanel pnltaskinf;
    public javax.swing.JPanel pnltasklist;
    public javax.swing.JPanel pnltasktab;
    public javax.swing.JPanel pnluserlist;
    // End of variables declaration//GEN-END:variables
}
