/*
 * Builds a Swing panel that shows one task's description beside a paged status report, with a
 * draggable divider between them and controls that collapse and restore the whole area. The paging
 * labels keep the current page in sc and, on a left click, send a JSON request with the task id
 * from tpp and the page number through AdminMain.con; Last also reads the entry count in stc. The
 * drag handlers only record state (indrag, sdragover, x, hg) and repaint, and paint() draws the
 * guide line or applies the new width. settaskproperty must run before any paging click, because
 * the request reads tpp. Many steps act on the panels reached through AdminMain.screenobj.tlist
 * rather than on this instance's own fields.
 */
package Task.TaskListing;

import AdminTool.AdminMain;
import TaskManage.TaskProperties;

import Background.ScreenBg;

import LookandFeel.ScrollLookandFeel;

import TaskManage.ParentScroll;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.json.simple.JSONObject;

public class Taskdes extends javax.swing.JPanel {

    public ScreenBg pnlback;
    public TaskProperties tpp;
    int tabindex = 0;
    boolean flag = false;
    /**
     * Current report page, starting at 1; First resets it, Previous and Next step it, and Last
     * derives it from stc before each request.
     */
    public int sc = 1;
    /**
     * Total number of report entries, assigned from outside this class; only Last reads it to work
     * out the final page at ten entries per page.
     */
    public int stc = 0;

    /**
     * Besides being an image, imgu marks the collapsed state: resizePanel(false) puts it on
     * lblrightarc, and the lblrightarc handlers act only when getIcon().equals(imgu) holds, which
     * for ImageIcon is a reference comparison against this exact object.
     */
    public ImageIcon imgu = new ImageIcon(getClass().getResource("/Image/arrow_up.gif"));
    /**
     * Icon restored on lblarrow when the area is expanded again; the same image is also loaded
     * separately for lblarrow in initComponents.
     */
    public ImageIcon imgd = new ImageIcon(getClass().getResource("/Image/arrow_down.gif"));
    public ImageIcon imgt = new ImageIcon(getClass().getResource("/Image/bot_tab.gif"));
    /**
     * Icon put back on lblrightarc on expand, so the imgu test in the lblrightarc handlers fails
     * and a click there does nothing.
     */
    public ImageIcon imgr = new ImageIcon(getClass().getResource("/Image/bot_right.png"));
    /**
     * indrag is true from a press on pnldrag until its release; sdragover is set on release and
     * cleared by the next paint, which applies the new width exactly once per drag.
     */
    private boolean indrag, sdragover;
    /**
     * x holds the pointer's screen x recorded while dragging, and paint() overwrites it with an
     * offset relative to the right of pnlleft; hg is the height used for the guide line.
     */
    public int x, hg;
    /**
     * ps becomes the scroller for the description text pane and pr the one for the report pane;
     * both are wired up in the constructor after initComponents.
     */
    public ParentScroll ps = new ParentScroll();
    public ParentScroll pr = new ParentScroll();

    /**
     * Builds the generated layout, then puts both text panes inside the ParentScroll scrollers
     * with a white background, and finally appends the header lines through reportclick.
     */
    public Taskdes() {
        initComponents();
        this.pnlback = new ScreenBg();
        pnlback.setLayout(null);
        pnlback.setOpaque(false);
        reportPane.setEditable(false);
        etxtdescription.setEditable(false);

        lbltaskname.setIcon(null);

        pnldes.setOpaque(false);
        spldescription.setOpaque(false);
        jspreport.setOpaque(false);
        spldescription.getVerticalScrollBar().setUI(new ScrollLookandFeel());
        spldescription.getHorizontalScrollBar().setUI(new ScrollLookandFeel());
        spldescription.getViewport().setOpaque(false);
        etxtdescription.setOpaque(false);
        pnlstatusreport.setOpaque(false);
        jspreport.getViewport().setOpaque(false);
        reportPane.setOpaque(false);
        pnlstatusreport.setVisible(true);
        // Runs before any layout pass, so pnlstatusreport.getHeight() is still 0 here; only the
        // 320 width has a visible effect until the panel is laid out.
        pnldes.setPreferredSize(new Dimension(320, this.pnlstatusreport.getHeight()));
        this.pnlline.setPreferredSize(new Dimension(312, this.pnlline1.getHeight()));
        pnldes.setVisible(true);
        pnlcenter.setVisible(true);

        ps.setBorder(null);
        this.etxtdescription.setOpaque(true);
        this.etxtdescription.setBackground(Color.white);
        
        this.pr.setOpaque(true);
        this.pr.setBorder(null);
        // A Swing component has a single parent, so making etxtdescription the view of ps takes it
        // out of spldescription's viewport; ps then takes the CENTER slot of pnldes in the
        // BorderLayout.
        ps.setViewportView(this.etxtdescription);
        this.pnldes.add(this.ps, BorderLayout.CENTER);

        // Same move for the report pane: reportPane leaves jspreport and is shown through pr,
        // which takes over the CENTER slot of pnlstatusreport.
        this.pr.setViewportView(this.reportPane);
        this.reportPane.setOpaque(true);
        this.reportPane.setBackground(Color.white);
        this.pnlstatusreport.add(this.pr, BorderLayout.CENTER);
        // Writes the "Status Report" and "Description" headers; see reportclick for which panes
        // actually receive them.
        this.reportclick();

    }

    /**
     * Paint doubles as the end of the divider drag: during a drag it draws a guide line, and on
     * the first paint after release it turns the pointer position into a new preferred width for
     * pnldes.
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // While dragging, a 2-pixel grey bar is drawn at the pointer's screen x minus the screen
        // frame's x and a fixed 150, from y 25 down to hg - 30.
        if (indrag) {
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            g.setColor(new Color(102, 102, 102));
            g.fillRect(x - AdminMain.screenobj.getX() - 150, 25, 2, hg - 30);
        } else if (sdragover) {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            sdragover = false;

            // dd is the width left for this area: the screen frame's width minus its left panel; x
            // is turned into a position measured from the left edge of that area.
            int dd = AdminMain.screenobj.getWidth() - AdminMain.screenobj.pnlleft.getWidth();
            x = x - AdminMain.screenobj.getX() - AdminMain.screenobj.pnlleft.getWidth();

            // Width is clamped to at least dd/5 and at most (dd/4)*3 in integer maths; with frame
            // width 1200 and pnlleft 200, dd is 1000, so the limits are 200 and 750, and a pointer
            // offset of 900 becomes 750 while one of 50 becomes 200.
            int hh = (dd / 4) * 3;
            int ww = x;
            if (x < dd / 5) {
                ww = dd / 5;
            }

            if (ww > hh) {
                ww = hh;
            }
            // pnlline stays 8 pixels narrower than pnldes so the bottom border line ends under the
            // divider.
            pnldes.setPreferredSize(new Dimension(ww, pnldes.getHeight()));
            pnlline.setPreferredSize(new Dimension(ww - 8, pnlline1.getHeight()));

            // updateUI on these panels and on AdminMain.screenobj.tlist.td makes Swing lay them
            // out again with the new preferred sizes.
            pnlline.updateUI();
            pnldes.updateUI();
            pnleast3.updateUI();
            AdminMain.screenobj.tlist.td.updateUI();

        }
    }

    /**
     * Stores the task whose STaskId every later page request sends, and shows its Title in the
     * header label; paging before this call hits a null tpp, whose exception SendRequestReport
     * swallows.
     */
    public void settaskproperty(TaskProperties pp) {
        this.tpp = pp;
        this.lbltaskname.setText(tpp.Title);
    }

    /**
     * Generated layout: a title strip on top with the task name and collapse arrow, a centre
     * holding the description (WEST, with the pnldrag divider on its east edge) and the status
     * report (CENTER, with paging links below), and a bottom strip with the rounded corners and
     * the expand control lblrightarc.
     */
    private void initComponents() {

        pnltop = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        pnltab = new javax.swing.JPanel();
        lbltaskname = new javax.swing.JLabel();
        lblarrow2 = new javax.swing.JLabel();
        lblarrow = new javax.swing.JLabel();
        pnlslide = new javax.swing.JPanel();
        lblarrow1 = new javax.swing.JLabel();
        pnllspace = new javax.swing.JPanel();
        pnllspace1 = new javax.swing.JPanel();
        pnlrspace = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        pnlcenter = new javax.swing.JPanel();
        pnldes = new javax.swing.JPanel();
        spldescription = new javax.swing.JScrollPane();
        etxtdescription = new javax.swing.JTextPane();
        pnldrag = new javax.swing.JPanel();
        pnlstatusreport = new javax.swing.JPanel();
        jspreport = new javax.swing.JScrollPane();
        reportPane = new javax.swing.JTextPane();
        pnlnext = new javax.swing.JPanel();
        lblfirst = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        lblprevious = new javax.swing.JLabel();
        jSeparator4 = new javax.swing.JSeparator();
        lblnext = new javax.swing.JLabel();
        jSeparator3 = new javax.swing.JSeparator();
        lbllast = new javax.swing.JLabel();
        pnlsouth = new javax.swing.JPanel();
        lblrightarc = new javax.swing.JLabel();
        pnleast3 = new javax.swing.JPanel();
        pnlline = new javax.swing.JPanel();
        pnlline1 = new javax.swing.JPanel();
        pnleast4 = new javax.swing.JPanel();
        lblleftarc = new javax.swing.JLabel();
        lblleftarc1 = new javax.swing.JLabel();
        pnlwest2 = new javax.swing.JPanel();
        pnleast1 = new javax.swing.JPanel();
        pnleast2 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        pnlarrbtn1 = new javax.swing.JPanel();
        pnleast = new javax.swing.JPanel();
        pnlwest = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 255, 255));
        setOpaque(false);
        setLayout(new java.awt.BorderLayout());

        pnltop.setOpaque(false);
        pnltop.setPreferredSize(new java.awt.Dimension(10, 25));
        pnltop.setLayout(new java.awt.BorderLayout());

        jPanel10.setBackground(new java.awt.Color(255, 255, 255));
        jPanel10.setOpaque(false);
        jPanel10.setLayout(new java.awt.BorderLayout());

        pnltab.setBackground(new java.awt.Color(255, 255, 255));
        pnltab.setOpaque(false);
        pnltab.setLayout(new java.awt.BorderLayout(5, 0));

        lbltaskname.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lbltaskname.setForeground(new java.awt.Color(78, 97, 104));
        lbltaskname.setHorizontalAlignment(SwingConstants.LEFT);
        lbltaskname.setText("Task Title");
        lbltaskname.setHorizontalTextPosition(SwingConstants.CENTER);
        lbltaskname.setMaximumSize(new java.awt.Dimension(125, 14));
        lbltaskname.setMinimumSize(new java.awt.Dimension(125, 14));
        lbltaskname.setPreferredSize(new java.awt.Dimension(125, 20));
        lbltaskname.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lbltasknameMouseClicked(evt);
            }
        });
        pnltab.add(lbltaskname, java.awt.BorderLayout.CENTER);

        lblarrow2.setHorizontalAlignment(SwingConstants.RIGHT);
        lblarrow2.setVerticalAlignment(SwingConstants.TOP);
        lblarrow2.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(131, 132, 132)));
        lblarrow2.setPreferredSize(new java.awt.Dimension(1, 33));
        pnltab.add(lblarrow2, java.awt.BorderLayout.WEST);

        lblarrow.setHorizontalAlignment(SwingConstants.RIGHT);
        lblarrow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/arrow_down.gif"))); // NOI18N
        lblarrow.setVerticalAlignment(SwingConstants.TOP);
        lblarrow.setPreferredSize(new java.awt.Dimension(25, 33));
        // lblarrow is the collapse control; a left click calls resizePanel(false).
        lblarrow.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblarrowMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblarrowMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblarrowMouseExited(evt);
            }
        });
        pnltab.add(lblarrow, java.awt.BorderLayout.EAST);

        jPanel10.add(pnltab, java.awt.BorderLayout.CENTER);

        pnlslide.setMinimumSize(new java.awt.Dimension(50, 52));
        pnlslide.setOpaque(false);
        pnlslide.setPreferredSize(new java.awt.Dimension(10, 2));
        pnlslide.setLayout(new java.awt.BorderLayout());

        lblarrow1.setBackground(new java.awt.Color(153, 153, 153));
        lblarrow1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblarrow1.setVerticalAlignment(SwingConstants.TOP);
        lblarrow1.setOpaque(true);
        lblarrow1.setPreferredSize(new java.awt.Dimension(24, 30));
        pnlslide.add(lblarrow1, java.awt.BorderLayout.CENTER);

        jPanel10.add(pnlslide, java.awt.BorderLayout.NORTH);

        pnltop.add(jPanel10, java.awt.BorderLayout.CENTER);

        pnllspace.setMinimumSize(new java.awt.Dimension(50, 52));
        pnllspace.setOpaque(false);
        pnllspace.setPreferredSize(new java.awt.Dimension(3, 0));
        pnllspace.setLayout(new java.awt.BorderLayout());
        pnltop.add(pnllspace, java.awt.BorderLayout.WEST);

        pnllspace1.setMinimumSize(new java.awt.Dimension(50, 52));
        pnllspace1.setOpaque(false);
        pnllspace1.setPreferredSize(new java.awt.Dimension(3, 5));
        pnllspace1.setLayout(new java.awt.BorderLayout());
        pnltop.add(pnllspace1, java.awt.BorderLayout.EAST);

        add(pnltop, java.awt.BorderLayout.NORTH);

        pnlrspace.setMinimumSize(new java.awt.Dimension(50, 52));
        pnlrspace.setOpaque(false);
        pnlrspace.setPreferredSize(new java.awt.Dimension(3, 5));
        pnlrspace.setLayout(new java.awt.BorderLayout());
        add(pnlrspace, java.awt.BorderLayout.EAST);

        jPanel13.setBackground(new java.awt.Color(255, 255, 255));
        jPanel13.setOpaque(false);
        jPanel13.setLayout(new java.awt.BorderLayout());

        pnlcenter.setBackground(new java.awt.Color(255, 255, 102));
        pnlcenter.setOpaque(false);
        pnlcenter.setPreferredSize(new java.awt.Dimension(3, 100));
        pnlcenter.setLayout(new java.awt.BorderLayout());

        pnldes.setBackground(new java.awt.Color(255, 255, 255));
        pnldes.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(131, 132, 132)));
        pnldes.setPreferredSize(new java.awt.Dimension(201, 101));
        pnldes.setLayout(new java.awt.BorderLayout());

        spldescription.setBackground(new java.awt.Color(255, 255, 255));
        spldescription.setBorder(null);
        spldescription.setOpaque(false);
        // Wheel scrolling is turned off on spldescription, but the constructor later moves the
        // description pane into ps, so this scroller ends up without its view.
        spldescription.setWheelScrollingEnabled(false);

        etxtdescription.setBorder(null);
        etxtdescription.setOpaque(false);
        spldescription.setViewportView(etxtdescription);

        pnldes.add(spldescription, java.awt.BorderLayout.CENTER);

        // pnldrag is the 3-pixel grey divider on the east edge of pnldes; its press, drag and
        // release handlers drive the resize done in paint().
        pnldrag.setBackground(new java.awt.Color(131, 132, 132));
        pnldrag.setPreferredSize(new java.awt.Dimension(3, 100));
        pnldrag.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                pnldragMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                pnldragMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                pnldragMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                pnldragMouseReleased(evt);
            }
        });
        pnldrag.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                pnldragMouseDragged(evt);
            }
        });
        pnldes.add(pnldrag, java.awt.BorderLayout.EAST);

        pnlcenter.add(pnldes, java.awt.BorderLayout.WEST);

        pnlstatusreport.setBackground(new java.awt.Color(255, 255, 255));
        pnlstatusreport.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(131, 132, 132)));
        pnlstatusreport.setForeground(new java.awt.Color(255, 0, 255));
        pnlstatusreport.setOpaque(false);
        pnlstatusreport.setPreferredSize(new java.awt.Dimension(191, 50));
        pnlstatusreport.setLayout(new java.awt.BorderLayout());

        jspreport.setBorder(null);
        jspreport.setOpaque(false);

        reportPane.setBorder(null);
        reportPane.setOpaque(false);
        jspreport.setViewportView(reportPane);

        pnlstatusreport.add(jspreport, java.awt.BorderLayout.CENTER);
        jspreport.getAccessibleContext().setAccessibleParent(this);

        pnlnext.setBackground(new java.awt.Color(153, 153, 255));
        pnlnext.setDoubleBuffered(false);
        pnlnext.setOpaque(false);
        // pnlnext lays the First, Previous, Next and Last labels out right-aligned with 10-pixel
        // gaps, under the report text.
        pnlnext.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT, 10, 2));

        lblfirst.setForeground(new java.awt.Color(51, 102, 255));
        lblfirst.setText("First");
        lblfirst.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblfirstMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblfirstMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblfirstMouseExited(evt);
            }
        });
        pnlnext.add(lblfirst);

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator2.setPreferredSize(new java.awt.Dimension(2, 10));
        pnlnext.add(jSeparator2);

        lblprevious.setForeground(new java.awt.Color(51, 102, 255));
        lblprevious.setText("Previous");
        lblprevious.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblpreviousMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblpreviousMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblpreviousMouseExited(evt);
            }
        });
        pnlnext.add(lblprevious);

        jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator4.setPreferredSize(new java.awt.Dimension(2, 10));
        pnlnext.add(jSeparator4);

        lblnext.setForeground(new java.awt.Color(51, 102, 255));
        lblnext.setText("Next");
        lblnext.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblnextMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblnextMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblnextMouseExited(evt);
            }
        });
        pnlnext.add(lblnext);

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator3.setPreferredSize(new java.awt.Dimension(2, 10));
        pnlnext.add(jSeparator3);

        lbllast.setForeground(new java.awt.Color(51, 102, 255));
        lbllast.setText("Last");
        lbllast.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lbllastMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lbllastMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lbllastMouseExited(evt);
            }
        });
        pnlnext.add(lbllast);

        pnlstatusreport.add(pnlnext, BorderLayout.SOUTH);
        pnlcenter.add(pnlstatusreport, java.awt.BorderLayout.CENTER);
        jPanel13.add(pnlcenter, java.awt.BorderLayout.CENTER);

        pnlsouth.setOpaque(false);
        pnlsouth.setLayout(new java.awt.BorderLayout());

        lblrightarc.setBackground(new java.awt.Color(102, 255, 102));
        lblrightarc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/bot_right.png"))); // NOI18N
        lblrightarc.setVerticalAlignment(3);
        // lblrightarc acts as the expand control only while its icon is imgu; otherwise it is just
        // the bottom-right corner image.
        lblrightarc.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblrightarcMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblrightarcMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblrightarcMouseExited(evt);
            }
        });
        pnlsouth.add(lblrightarc, java.awt.BorderLayout.EAST);

        pnleast3.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(131, 132, 132)));
        pnleast3.setMinimumSize(new java.awt.Dimension(5, 10));
        pnleast3.setOpaque(false);
        pnleast3.setPreferredSize(new java.awt.Dimension(5, 3));
        pnleast3.setLayout(new java.awt.BorderLayout());

        // The 3-pixel right border of pnlline draws the bottom end of the divider; its width
        // follows pnldes in paint() and resizePanel.
        pnlline.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 3, new java.awt.Color(131, 132, 132)));
        pnlline.setMinimumSize(new java.awt.Dimension(5, 10));
        pnlline.setOpaque(false);
        pnlline.setPreferredSize(new java.awt.Dimension(193, 5));
        pnlline.setLayout(new java.awt.BorderLayout());
        pnleast3.add(pnlline, java.awt.BorderLayout.WEST);

        pnlline1.setMinimumSize(new java.awt.Dimension(5, 10));
        pnlline1.setOpaque(false);
        pnlline1.setPreferredSize(new java.awt.Dimension(183, 10));
        pnlline1.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT, 0, 5));
        pnleast3.add(pnlline1);

        pnlsouth.add(pnleast3, java.awt.BorderLayout.CENTER);

        pnleast4.setMinimumSize(new java.awt.Dimension(5, 10));
        pnleast4.setOpaque(false);
        pnleast4.setPreferredSize(new java.awt.Dimension(9, 9));
        pnleast4.setLayout(new java.awt.BorderLayout());

        lblleftarc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/bot_l.png"))); // NOI18N
        lblleftarc.setVerticalAlignment(3);
        pnleast4.add(lblleftarc, java.awt.BorderLayout.SOUTH);

        lblleftarc1.setHorizontalAlignment(2);
        lblleftarc1.setVerticalAlignment(3);
        lblleftarc1.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(131, 132, 132)));
        lblleftarc1.setPreferredSize(new java.awt.Dimension(9, 16));
        lblleftarc1.setVerifyInputWhenFocusTarget(false);
        pnleast4.add(lblleftarc1, java.awt.BorderLayout.CENTER);

        pnlsouth.add(pnleast4, java.awt.BorderLayout.WEST);

        jPanel13.add(pnlsouth, java.awt.BorderLayout.SOUTH);

        pnlwest2.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(131, 132, 132)));
        pnlwest2.setOpaque(false);
        pnlwest2.setPreferredSize(new java.awt.Dimension(1, 10));
        // BEFORE_LINE_BEGINS is the left side in a left-to-right layout, matching WEST.
        jPanel13.add(pnlwest2,  java.awt.BorderLayout.BEFORE_LINE_BEGINS);

        pnleast1.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(131, 132, 132)));
        pnleast1.setMinimumSize(new java.awt.Dimension(5, 10));
        pnleast1.setOpaque(false);
        pnleast1.setPreferredSize(new java.awt.Dimension(1, 10));

        pnleast2.setMinimumSize(new java.awt.Dimension(5, 10));
        pnleast2.setOpaque(false);
        pnleast2.setPreferredSize(new java.awt.Dimension(5, 100));
        pnleast1.add(pnleast2);

        jPanel13.add(pnleast1, java.awt.BorderLayout.EAST);

        add(jPanel13, java.awt.BorderLayout.CENTER);

        jPanel11.setBackground(new java.awt.Color(255, 255, 255));
        jPanel11.setOpaque(false);
        jPanel11.setPreferredSize(new java.awt.Dimension(0, 5));
        jPanel11.setLayout(new java.awt.BorderLayout());

        pnlarrbtn1.setMinimumSize(new java.awt.Dimension(50, 52));
        pnlarrbtn1.setOpaque(false);
        pnlarrbtn1.setLayout(new java.awt.BorderLayout());
        jPanel11.add(pnlarrbtn1, java.awt.BorderLayout.EAST);

        add(jPanel11, java.awt.BorderLayout.SOUTH);

        pnleast.setMinimumSize(new java.awt.Dimension(5, 10));
        pnleast.setOpaque(false);
        pnleast.setPreferredSize(new java.awt.Dimension(3, 10));
        add(pnleast, java.awt.BorderLayout.EAST);

        pnlwest.setOpaque(false);
        pnlwest.setPreferredSize(new java.awt.Dimension(3, 100));
        add(pnlwest, java.awt.BorderLayout.WEST);
    }

    /**
     * Loads page 1 and disables the First label; while it is disabled its hover handlers change
     * nothing and further clicks are ignored, until something sets it enabled again.
     */
    private void lblfirstMouseClicked(java.awt.event.MouseEvent evt) {
        // Only a left-button click counts; right or middle clicks leave the page unchanged.
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            if (lblfirst.isEnabled()) {
                sc = 1;
                lblfirst.setText("First");
                lblfirst.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                SendRequestReport(1);
                lblfirst.setEnabled(false);
            }
        }
    }

    /**
     * Hover feedback: an underlined HTML label and a hand cursor, applied only while the label is
     * enabled; the exit handler restores plain text and the default cursor.
     */
    private void lblfirstMouseEntered(java.awt.event.MouseEvent evt) {
        if (lblfirst.isEnabled()) {
            lblfirst.setText("<html><body><u>First</u></html></body>");
            lblfirst.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    private void lblfirstMouseExited(java.awt.event.MouseEvent evt) {
        if (lblfirst.isEnabled()) {
            lblfirst.setText("First");
            lblfirst.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Steps back one page by decrementing sc before the request, then disables itself the same way
     * First does.
     */
    private void lblpreviousMouseClicked(java.awt.event.MouseEvent evt) {
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            if (lblprevious.isEnabled()) {
                sc--;
                lblprevious.setText("Previous");
                lblprevious.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                SendRequestReport(sc);

                lblprevious.setEnabled(false);
            }
        }
    }

    private void lblpreviousMouseEntered(java.awt.event.MouseEvent evt) {
        if (lblprevious.isEnabled()) {
            lblprevious.setText("<html><body><u>Previous</u></html></body>");
            lblprevious.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    private void lblpreviousMouseExited(java.awt.event.MouseEvent evt) {
        if (lblprevious.isEnabled()) {
            lblprevious.setText("Previous");
            lblprevious.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Steps forward one page by incrementing sc, requests that page and disables the Next label.
     */
    private void lblnextMouseClicked(java.awt.event.MouseEvent evt) {
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            if (lblnext.isEnabled()) {
                sc++;
                lblnext.setText("Next");
                lblnext.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                SendRequestReport(sc);

                lblnext.setEnabled(false);
            }
        }
    }

    private void lblnextMouseEntered(java.awt.event.MouseEvent evt) {
        if (lblnext.isEnabled()) {
            lblnext.setText("<html><body><u>Next</u></html></body>");
            lblnext.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    private void lblnextMouseExited(java.awt.event.MouseEvent evt) {
        if (lblnext.isEnabled()) {
            lblnext.setText("Next");
            lblnext.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Unlike the other three paging labels, Last does not disable itself after a click.
     */
    private void lbllastMouseClicked(java.awt.event.MouseEvent evt) {
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            if (lbllast.isEnabled()) {

                lbllast.setText("Last");
                lbllast.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                // last page number, ten report entries per page
                int q = stc / 10;
                int r = stc % 10;
                // With stc = 25, q is 2 and r is 5, so page 3 is requested; with stc = 20 the
                // result is page 2; with stc = 0 it is page 0.
                if (r == 0) {
                    sc = q;
                    SendRequestReport(q);
                } else {
                    sc = q + 1;
                    SendRequestReport(q + 1);
                }
            }
        }
    }

    private void lbllastMouseEntered(java.awt.event.MouseEvent evt) {
        if (lbllast.isEnabled()) {
            lbllast.setText("<html><body><u>Last</u></html></body>");
            lbllast.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    private void lbllastMouseExited(java.awt.event.MouseEvent evt) {
        if (lbllast.isEnabled()) {
            lbllast.setText("Last");
            lbllast.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    private void lbltasknameMouseClicked(MouseEvent evt) {
    }

    /**
     * The resize cursor over the divider hints that it can be dragged; pnldragMouseExited puts the
     * default cursor back.
     */
    private void pnldragMouseEntered(MouseEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
    }

    /**
     * Records the pointer and repaints on each drag event so paint() can redraw the guide line;
     * nothing happens unless a press on pnldrag set indrag first.
     */
    private void pnldragMouseDragged(MouseEvent evt) {
        if (indrag) {
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            // The position comes from MouseInfo in screen coordinates rather than from the event,
            // which is why paint() subtracts the screen frame's x.
            x = (int) MouseInfo.getPointerInfo().getLocation().x;
            // The guide line's height comes from the panel at AdminMain.screenobj.tlist.td, not
            // from this instance.
            hg = AdminMain.screenobj.tlist.td.getHeight();
            this.repaint();
        }
    }

    /**
     * Ends the drag: clearing indrag stops the guide line, and setting sdragover before repaint
     * makes the next paint apply the new width.
     */
    private void pnldragMouseReleased(MouseEvent evt) {
        if (indrag) {
            indrag = false;
            sdragover = true;
            this.repaint();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Starts a drag; indrag stays true until release, even if the pointer leaves the divider.
     */
    private void pnldragMousePressed(MouseEvent evt) {
        indrag = true;
        setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
    }

    private void pnldragMouseExited(MouseEvent evt) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * The hand cursor appears only in the collapsed state; the try block absorbs the exception
     * thrown if lblrightarc has no icon.
     */
    private void lblrightarcMouseEntered(MouseEvent evt) {
        try {
            if (lblrightarc.getIcon().equals(imgu)) {
                lblrightarc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * In the collapsed state a left click on the corner asks resizePanel to expand; in the
     * expanded state the icon is imgr and the click does nothing.
     */
    private void lblrightarcMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            if (lblrightarc.getIcon().equals(imgu)) {
                resizePanel(true);
            }
        }

    }

    private void lblrightarcMouseExited(MouseEvent evt) {
        try {
            if (lblrightarc.getIcon().equals(imgu)) {
                lblrightarc.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Any left click on the arrow collapses the area, with no check of the current state.
     */
    private void lblarrowMouseClicked(java.awt.event.MouseEvent evt) {
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            resizePanel(false);
        }
    }

    private void lblarrowMouseEntered(java.awt.event.MouseEvent evt) {
        lblarrow.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void lblarrowMouseExited(java.awt.event.MouseEvent evt) {
        lblarrow.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Appends a bold 10-point Verdana header, indented 10 with 95.5 of space above, to the end of
     * two documents, then scrolls jspreport to the top and restyles its scroll bars.
     */
    public void reportclick() {
        tabindex = 1;
        Document d = null;
        try {
            // The headers go to the panes of the panel at AdminMain.screenobj.tlist.td, not
            // necessarily this instance's; any exception, including a null anywhere in that chain,
            // is caught and ignored.
            d = AdminMain.screenobj.tlist.td.reportPane.getDocument();
            MutableAttributeSet sa1 = new SimpleAttributeSet();
            StyleConstants.setBold(sa1, true);
            StyleConstants.setFontSize(sa1, 10);
            StyleConstants.setSpaceAbove(sa1, 95.5f);
            StyleConstants.setLeftIndent(sa1, 10f);
            StyleConstants.setFontFamily(sa1, "Verdana");
            StyleConstants.setForeground(sa1, new Color(78, 97, 104));
            // Inserting at d.getLength() appends, so every call adds one more header line after
            // the existing text.
            d.insertString(d.getLength(), " Status Report\n", sa1);
        } catch (Exception ex) {
        }
        // A separate try block lets the description header still be written when the report one
        // fails.
        try {
            d = AdminMain.screenobj.tlist.td.etxtdescription.getDocument();
            MutableAttributeSet sa1 = new SimpleAttributeSet();
            StyleConstants.setBold(sa1, true);
            StyleConstants.setFontSize(sa1, 10);
            StyleConstants.setSpaceAbove(sa1, 95.5f);
            StyleConstants.setLeftIndent(sa1, 10f);
            StyleConstants.setFontFamily(sa1, "Verdana");
            StyleConstants.setForeground(sa1, new Color(78, 97, 104));
            d.insertString(d.getLength(), " Description\n", sa1);
        } catch (Exception ex) {
        }
        
        
         // jspreport lost its view to pr in the constructor, so this scroll position and these
         // scroll bar styles apply to that scroller, not to pr.
         jspreport.getVerticalScrollBar().setValue(0);
        
        jspreport.getVerticalScrollBar().setUI(new ScrollLookandFeel());
        jspreport.getHorizontalScrollBar().setUI(new ScrollLookandFeel());

        
    }

    /**
     * Sends one report-page request; p is the 1-based page number, or 0 from Last when stc is 0.
     */
    private void SendRequestReport(int p) {
        try {
            int tid = tpp.STaskId;
            JSONObject obj = new JSONObject();
            // The message is a flat JSON object: Id fixed at 47, S the task id from tpp, P the
            // page; for task 12 on page 3 it serialises with Id 47, S 12 and P 3.
            obj.put("Id", 47);
            obj.put("S", tid);
            obj.put("P", p);
            // Any exception, from a null tpp or from the send, is swallowed, so a failed request
            // leaves no trace here.
            AdminMain.con.send(obj.toJSONString());
        } catch (Exception ex) {
        }
    }

    /**
     * false collapses the area and true expands it again; the parameter is reused as the state
     * value passed to AdminMain.beanobj.setdeshide, so collapsing reports true and expanding
     * reports false.
     */
    public void resizePanel(boolean flag) {
        // Collapse hides the title, slide strip and centre, shrinks the tlist panels, and swaps
        // lblrightarc to imgu with a "Show" tooltip so that corner becomes the expand control.
        if (!(flag)) {
            lblarrow.setIcon(null);
            lbltaskname.setVisible(false);
            pnlslide.setVisible(false);
            // Assigning flag only changes the local copy, which setdeshide later receives; the
            // field of the same name is not touched.
            flag = true;
            pnlcenter.setVisible(false);
            AdminMain.screenobj.tlist.pnldes.
                    setPreferredSize(new Dimension(10,27));
            AdminMain.screenobj.tlist.td.
                    pnltop.setPreferredSize(new Dimension(10, 0));
            AdminMain.screenobj.tlist.td.
                    setPreferredSize(new Dimension(20, 65));
            AdminMain.screenobj.tlist.updateUI();
            AdminMain.screenobj.tlist.td.pnlsouth.setPreferredSize(new java.awt.Dimension(24, 22));
            AdminMain.screenobj.tlist.td.lblrightarc.setPreferredSize(new java.awt.Dimension(24, 9));

            
            lblrightarc.setIcon(imgu);
            lblrightarc.setToolTipText("Show");
            // Tells AdminMain.beanobj that the description area is now hidden.
            AdminMain.beanobj.setdeshide(flag);
            AdminMain.screenobj.tlist.td.pnlline.setVisible(false);
            
        } else {
            // Expanding happens only when a row is selected in tlist.jTable1; with no selection
            // the call does nothing and the area stays collapsed.
            if (AdminMain.screenobj.tlist.jTable1.getSelectedRow() != -1) {
            // A fresh report request goes out through tlist before the layout is restored.
            AdminMain.screenobj.tlist.sendReportRequest();
                lblarrow.setIcon(imgd);
                lblarrow.setToolTipText("Hide");

                AdminMain.screenobj.tlist.pnldes.setPreferredSize(new Dimension(10, 200));
                // The description takes half of this panel's current width, and the bottom line
                // stays 8 pixels shorter to end under the divider.
                pnldes.setPreferredSize(new Dimension(getWidth()/2, pnlstatusreport.getHeight()));
                this.pnlline.setPreferredSize(new Dimension(getWidth()/2 - 8, pnlline1.getHeight()));

                AdminMain.screenobj.tlist.td.pnltop.setPreferredSize(new Dimension(10, 0));
                // pnltop's preferred size is set twice in a row; only this second value, height
                // 25, takes effect.
                AdminMain.screenobj.tlist.td.pnltop.setPreferredSize(new Dimension(10, 25));
                AdminMain.screenobj.tlist.td.pnlline.setVisible(true);
                lbltaskname.setVisible(true);
                pnlslide.setVisible(true);
                pnlcenter.setVisible(true);

            lblarrow1.setVisible(true);
            // Adding pnlslide again at NORTH of jPanel10 places it in the same slot it already
            // held in initComponents.
            jPanel10.add(pnlslide, BorderLayout.NORTH);
            lblrightarc.setIcon(imgr);

                AdminMain.screenobj.tlist.td.pnlsouth.setPreferredSize(new java.awt.Dimension(24, 9));
                AdminMain.screenobj.tlist.td.lblrightarc.setPreferredSize(new java.awt.Dimension(9, 9));
                AdminMain.screenobj.tlist.td.setPreferredSize(new Dimension(20, 200));
                AdminMain.screenobj.tlist.updateUI();
                // Reported as false so AdminMain.beanobj records the area as shown.
                flag = false;
                AdminMain.beanobj.setdeshide(flag);


            }
        }
    }

    /**
     * Re-applies the collapsed or expanded layout to this instance without sending requests, using
     * whether lbltaskname is visible as the saved state.
     */
    public void setdesPanel() {
        // A hidden title means collapsed: the panel height goes to 65 and the bottom strip grows
        // to 22 so the corner control stays reachable.
        if (!lbltaskname.isVisible()) {
            lblarrow.setIcon(null);
            lblarrow.setToolTipText("Show");
            lbltaskname.setVisible(false);
            pnlslide.setVisible(false);

            pnlcenter.setVisible(false);
            this.setPreferredSize(new Dimension(20, 65));
            this.pnlsouth.setPreferredSize(new java.awt.Dimension(24, 22));
            this.pnlline.setVisible(false);

        } else {
            // A visible title means expanded: the arrow gets its "Hide" tooltip back and the panel
            // height returns to 200.
            lblarrow.setIcon(imgd);
            lblarrow.setToolTipText("Hide");
            lbltaskname.setVisible(true);
            pnlslide.setVisible(true);

            pnlcenter.setVisible(true);
            this.setPreferredSize(new Dimension(20, 200));
        }
    }

    public javax.swing.JLabel lblleftarc;
    public javax.swing.JLabel lblleftarc1;
    public javax.swing.JLabel lblrightarc;
    public javax.swing.JPanel jPanel11;
    public javax.swing.JPanel jPanel13;
    public javax.swing.JPanel pnleast;
    public javax.swing.JPanel pnleast1;
    public javax.swing.JPanel pnleast2;
    public javax.swing.JPanel pnleast3;
    public javax.swing.JPanel pnleast4;
    public javax.swing.JPanel pnlline1;
    public javax.swing.JSeparator jSeparator2;
    public javax.swing.JSeparator jSeparator3;
    public javax.swing.JSeparator jSeparator4;
    /**
     * jspreport stays in the layout but loses its view to pr in the constructor; reportclick still
     * scrolls and styles it.
     */
    public javax.swing.JScrollPane jspreport;
    public javax.swing.JPanel pnlarrbtn1;
    public javax.swing.JPanel pnlcenter;
    public javax.swing.JPanel pnlnext;
    public javax.swing.JPanel pnlrspace;
    public javax.swing.JPanel pnlslide;
    public javax.swing.JPanel pnlsouth;
    public javax.swing.JPanel pnlstatusreport;
    public javax.swing.JPanel pnltop;
    public javax.swing.JPanel pnlwest;
    public javax.swing.JPanel pnlwest2;
    public javax.swing.JPanel jPanel10;
    public javax.swing.JLabel lblarrow1;
    public javax.swing.JLabel lblarrow2;
    public javax.swing.JLabel lblarrow;
    public javax.swing.JLabel lblfirst;
    public javax.swing.JLabel lblnext;
    public javax.swing.JLabel lblprevious;
    /**
     * Shows the Title from settaskproperty; its visibility is also the collapsed or expanded state
     * that setdesPanel reads.
     */
    public javax.swing.JLabel lbltaskname;
    public javax.swing.JLabel lbllast;
    /**
     * The divider strip whose mouse handlers feed indrag, x and hg to paint().
     */
    public javax.swing.JPanel pnldrag;
    public javax.swing.JPanel pnldes;
    public javax.swing.JScrollPane spldescription;
    public javax.swing.JTextPane etxtdescription;
    public javax.swing.JTextPane reportPane;
    /**
     * Bottom border segment whose width tracks pnldes minus 8 and which is hidden while the area
     * is collapsed.
     */
    public javax.swing.JPanel pnlline;
    public javax.swing.JPanel pnltab;
    public JPanel pnllspace;
    public JPanel pnllspace1;
}
