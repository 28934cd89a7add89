/*
 * Builds the two-row header of the admin window and handles its mouse input. The top row is a
 * title strip whose drag and double-click handlers move, maximize, restore or iconify the window
 * held in AdminMain.screenobj. The bottom row is a toolbar of five image labels that swap between
 * selected and unselected images on hover. The field select decides which of them keeps its
 * selected image. A refresh label sends a JSON request through AdminMain.con and can switch to an
 * animated icon through setRefreshIcon. The constructor must run initComponents first, then moves
 * the two rows into IP and tb.
 */
package AdminTool;

import Background.Tabbackpanel;
import Background.TopImagePanel;

import Form.GraphicsUtilities;
import Form.ImageBrightness;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.json.simple.JSONObject;

@SuppressWarnings("serial")
public class TopPanel extends JPanel 
{
    /**
     * Optional fill for the whole panel; null means paintComponent paints nothing extra.
     */
    private Paint painter;
    /**
     * Created in the constructor and placed in pnlclose; setMaximize reads its lblrestore and
     * lblmax labels, calls restorewin and starts its timer.
     */
    public ClosePanel closeObj;
        /**
         * After construction this holds pnltitle in its CENTER and sits in this panel's NORTH
         * region, with a preferred height of 22.
         */
        public TopImagePanel IP;
        /**
         * After construction this holds pnlheader in its CENTER and fills this panel's CENTER
         * region, with a preferred height of 85.
         */
        public Tabbackpanel tb;
    /**
     * Last press on the title strip or title label; SetFramePosition uses its coordinates as the
     * grab point, so a drag needs a press recorded before it.
     */
    private MouseEvent pressed;
    /**
     * Latest drag event; its coordinates are compared with pressed to get the distance moved.
     */
    private MouseEvent currentEvent;
    /**
     * Set only by drags on pnltitle and cleared on release there; drags on jLabel7 leave it
     * unchanged.
     */
    boolean dragFlag=false;
    /**
     * Filled with the window's current position on each drag step before the offset is added.
     */
    public Point location;
    /**
     * select numbers the toolbar buttons 1 tasks, 2 manage user, 3 teams, 4 report status, 5
     * project, starting at 1; imgRefresh is the still refresh image; animate records whether the
     * loader GIF is showing.
     */
    int select=1;private BufferedImage imgRefresh;private boolean animate=false;
    protected JLabel Project;public JLabel addGroup;
    private JLabel jLabel1;
    protected JLabel jLabel2;
    protected JLabel jLabel3;
    protected JLabel jLabel4;
    protected JLabel jLabel7;
    private JPanel jPanel1;
    protected JLabel lblicon;
    protected JLabel lblleftimg;
    protected JLabel lblreport;
    protected JLabel lblrightimg;
    protected JLabel lbltask;
    protected JLabel lbltaskimg;
    protected JLabel lbltopsep;
    protected JLabel lbltopsep1;
    protected JLabel lbltopsep2;
    protected JLabel lbltopsep3;
    protected JLabel manageuser;
    private JPanel pnlclose;
    private JPanel pnlgroup;
    private JPanel pnlheader;
    private JPanel pnlproject;
    private JPanel pnlreport;
    private JPanel pnltask;
    private JPanel pnltasks;
    private JPanel pnltitle;
    private JPanel pnltopicon;
    private JPanel pnltoptitle;
    private JPanel pnluser;
    private JLabel refresh;
    
    
    /**
     * Order matters: initComponents creates refresh and every panel that the later lines use, and
     * imgRefresh must be loaded before it is wrapped in an ImageIcon.
     */
    public TopPanel()     
    {
        initComponents();
        try{          
           // Loaded once and cached, because setRefreshIcon(false) and both refresh hover handlers
           // reuse this same image.
           imgRefresh=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/arrow_refresh.png"));
        }catch(IOException ie){}
        animate=false;
        refresh.setIcon(new ImageIcon(imgRefresh));
        
        this.IP=new TopImagePanel();
        this.tb=new Tabbackpanel();
        // pnlheader is already in CENTER from initComponents; this and the next three lines only
        // repeat placements that the lines below replace.
        add(pnlheader,"Center");
        closeObj =new ClosePanel();
        pnlclose.add(closeObj,"Center");
        pnltitle.add(pnltopicon,"West");
        
        // IP and tb get BorderLayout so the row placed in their CENTER fills them.
        IP.setLayout(new BorderLayout());
        IP.setPreferredSize(new Dimension(100, 22));
        tb.setLayout(new BorderLayout());
        tb.setPreferredSize(new Dimension(100, 85));  
        
       // Adding IP to NORTH replaces pnltitle, which initComponents put in that region of this
       // panel.
       add(IP, BorderLayout.NORTH);       
        // A Swing component has one parent, so adding pnltitle here removes it from this panel and
        // nests it inside IP.
        IP.add(pnltitle, BorderLayout.CENTER);       
        add(tb, BorderLayout.CENTER);
        // Likewise moves pnlheader out of this panel's CENTER into tb, which now takes that
        // region.
        tb.add(pnlheader, BorderLayout.CENTER);        
    }
    
    /**
     * Shows the animated loader GIF when animate is true and the cached still image otherwise. The
     * flag is also stored so the refresh hover handlers skip their brightness change while the GIF
     * is shown. Any exception, such as a missing resource, is dropped and the icon is left as it
     * was.
     */
    public void setRefreshIcon(boolean animate){
        try{
            this.animate=animate;
            if(animate)
                refresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/ajax-loader_green.gif")));
            else 
                refresh.setIcon(new ImageIcon(imgRefresh));
        }catch(Exception e){}
    }  
    
    /**
     * Shows or hides only the refresh label; the animate state and icon are left unchanged.
     */
    protected void setRefreshImage(boolean flag){
       if(flag)
	       refresh.setVisible(true);
       else 
	       refresh.setVisible(false);
    }
    
    /**
     * Stores the paint and repaints at once, so passing null removes the fill on the next paint.
     */
    public void setPaint(Paint painter) {
        this.painter = painter;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Painted after super.paintComponent and before Swing paints the children, so the fill
        // covers the whole panel bounds yet stays under all child labels.
        if (painter != null) {
            Dimension d = getSize();
            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(painter);
            g2.fill(new Rectangle(0, 0, d.width, d.height));
        }
    }
    
    /**
     * Builds both rows. The toolbar cells use null layouts with fixed bounds, so every label and
     * cell position below is an absolute pixel value. The toolbar cells start at x 0, 90, 200, 315
     * and 425.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() 
    {
        pnlheader = new JPanel();
        pnltasks = new JPanel();
        pnltask = new JPanel();
        lbltask = new JLabel();
        lbltaskimg = new JLabel();
        lbltopsep = new JLabel();
        pnluser = new JPanel();
        jLabel4 = new JLabel();
        manageuser = new JLabel();
        lbltopsep1 = new JLabel();
        pnlgroup = new JPanel();
        jLabel1 = new JLabel();
        addGroup = new JLabel();
        lbltopsep2 = new JLabel();
        pnlreport = new JPanel();
        jLabel2 = new JLabel();
        lblreport = new JLabel();
        lbltopsep3 = new JLabel();
        pnlproject = new JPanel();
        jLabel3 = new JLabel();
        Project = new JLabel();
        jPanel1 = new JPanel();
        refresh = new JLabel();
        pnltitle = new JPanel();
        pnltopicon = new JPanel();
        lblicon = new JLabel();
        lblleftimg = new JLabel();
        pnltoptitle = new JPanel();
        jLabel7 = new JLabel();
        pnlclose = new JPanel();
        lblrightimg = new JLabel();

        // With opaque false the white background is not filled, so only the optional painter fill
        // and the children's images show.
        setBackground(new Color(255, 255, 255));
	    setOpaque(false);
        setPreferredSize(new Dimension(10, 40));
        setLayout(new BorderLayout());

        pnlheader.setBackground(new Color(26, 26, 26));
        pnlheader.setOpaque(false);
        pnlheader.setPreferredSize(new Dimension(500, 85));
        pnlheader.setLayout(new BorderLayout());

        pnltasks.setOpaque(false);
        pnltasks.setPreferredSize(new Dimension(320, 10));
        // Null layout: cells stay at the bounds set below and are not resized when the window
        // width changes.
        pnltasks.setLayout(null);

        pnltask.setOpaque(false);
        pnltask.setPreferredSize(new Dimension(97, 10));
        pnltask.setLayout(null);

        // Style 1 is Font.BOLD; each text label is white bold text laid over its button image.
        lbltask.setFont(new Font("Verdana", 1, 12));
        lbltask.setForeground(new Color(255, 255, 255));
        lbltask.setHorizontalAlignment(SwingConstants.CENTER);
        lbltask.setText("Tasks");
        // The text label sits on top of the image and has its own listener, so the pointer over
        // the text reaches this label, not lbltaskimg. Its handler therefore highlights the image
        // as well.
        lbltask.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lbltaskMouseEntered(evt);
            }
        });
        // Children added first are painted last in a Swing container, so the text added before the
        // image appears on top of it. The same order is used in every cell.
        pnltask.add(lbltask);
        lbltask.setBounds(11, 45, 70, 20);

        lbltaskimg.setHorizontalAlignment(SwingConstants.CENTER);
        lbltaskimg.setIcon(new ImageIcon(getClass().getResource("/Image/tasks_unsel.jpg")));
        lbltaskimg.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lbltaskimgMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                lbltaskimgMouseExited(evt);
            }
        });
        pnltask.add(lbltaskimg);
        lbltaskimg.setBounds(0, 0, 90, 70);

        lbltopsep.setFont(new Font("Verdana", 1, 11));
        lbltopsep.setForeground(new Color(255, 255, 255));
        lbltopsep.setIcon(new ImageIcon(getClass().getResource("/Image/top_sep.gif")));
        pnltask.add(lbltopsep);
        lbltopsep.setBounds(91, 0, 3, 70);

        pnltasks.add(pnltask);
        // Each cell ends with a 3-pixel separator image at its right edge, such as x 91 here in a
        // 97-pixel cell.
        pnltask.setBounds(0, 0, 97, 85);

        pnluser.setOpaque(false);
        pnluser.setPreferredSize(new Dimension(100, 10));
        pnluser.setLayout(null);

        jLabel4.setFont(new Font("Verdana", 1, 12));
        jLabel4.setForeground(new Color(255, 255, 255));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("Manage User");
        pnluser.add(jLabel4);
        jLabel4.setBounds(6, 45, 100, 20);

        manageuser.setHorizontalAlignment(SwingConstants.CENTER);
        manageuser.setIcon(new ImageIcon(getClass().getResource("/Image/manageuser_unsel.jpg")));
        manageuser.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                manageuserMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                manageuserMouseExited(evt);
            }
        });
        pnluser.add(manageuser);
        manageuser.setBounds(0, 0, 110, 71);

        lbltopsep1.setFont(new Font("Verdana", 1, 11));
        lbltopsep1.setForeground(new Color(255, 255, 255));
        lbltopsep1.setHorizontalAlignment(SwingConstants.CENTER);
        lbltopsep1.setIcon(new ImageIcon(getClass().getResource("/Image/top_sep.gif")));
        pnluser.add(lbltopsep1);
        lbltopsep1.setBounds(111, 0, 3, 70);

        pnltasks.add(pnluser);
        pnluser.setBounds(90, 0, 115, 70);

        pnlgroup.setOpaque(false);
        pnlgroup.setPreferredSize(new Dimension(90, 10));
        pnlgroup.setLayout(null);

        jLabel1.setFont(new Font("Verdana", 1, 12));
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Teams");
        pnlgroup.add(jLabel1);
        jLabel1.setBounds(8, 45, 100, 20);

        addGroup.setHorizontalAlignment(SwingConstants.CENTER);
        addGroup.setIcon(new ImageIcon(getClass().getResource("/Image/manage_group_unsel.jpg")));
        addGroup.setIconTextGap(0);
        addGroup.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                addGroupMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                addGroupMouseExited(evt);
            }
        });
        pnlgroup.add(addGroup);
        addGroup.setBounds(0, 0, 115, 70);

        lbltopsep2.setFont(new Font("Verdana", 1, 11));
        lbltopsep2.setForeground(new Color(255, 255, 255));
        lbltopsep2.setHorizontalAlignment(SwingConstants.CENTER);
        lbltopsep2.setIcon(new ImageIcon(getClass().getResource("/Image/top_sep.gif")));
        pnlgroup.add(lbltopsep2);
        lbltopsep2.setBounds(116, 0, 3, 70);

        pnltasks.add(pnlgroup);
        pnlgroup.setBounds(200, 0, 120, 85);

        pnlreport.setOpaque(false);
        pnlreport.setLayout(null);

        jLabel2.setFont(new Font("Verdana", 1, 12));
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Report Status");
        pnlreport.add(jLabel2);
        jLabel2.setBounds(7, 45, 100, 20);

        lblreport.setHorizontalAlignment(SwingConstants.CENTER);
        lblreport.setIcon(new ImageIcon(getClass().getResource("/Image/report_status_unsel.jpg")));
        lblreport.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                lblreportMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                lblreportMouseExited(evt);
            }
        });
        pnlreport.add(lblreport);
        lblreport.setBounds(0, 0, 110, 70);

        lbltopsep3.setFont(new Font("Verdana", 1, 11));
        lbltopsep3.setForeground(new Color(255, 255, 255));
        lbltopsep3.setHorizontalAlignment(SwingConstants.CENTER);
        lbltopsep3.setIcon(new ImageIcon(getClass().getResource("/Image/top_sep.gif")));
        pnlreport.add(lbltopsep3);
        lbltopsep3.setBounds(111, 0, 3, 70);

        pnltasks.add(pnlreport);
        pnlreport.setBounds(315, 0, 115, 70);

        pnlproject.setOpaque(false);
        pnlproject.setPreferredSize(new Dimension(100, 10));
        pnlproject.setLayout(null);

        jLabel3.setFont(new Font("Tahoma", 1, 12));
        jLabel3.setForeground(new Color(255, 255, 255));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Manage Project");
        jLabel3.setPreferredSize(new Dimension(110, 14));
        pnlproject.add(jLabel3);
        jLabel3.setBounds(5, 45, 105, 20);

        Project.setHorizontalAlignment(SwingConstants.CENTER);
        Project.setIcon(new ImageIcon(getClass().getResource("/Image/manage_project_unsel.jpg")));
        // 0 is SwingConstants.CENTER for the text position relative to the icon.
        Project.setHorizontalTextPosition(0);
        Project.setPreferredSize(new Dimension(105, 75));
        Project.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                ProjectMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                ProjectMouseExited(evt);
            }
        });
        pnlproject.add(Project);
        Project.setBounds(0, 0, 110, 70);

        pnltasks.add(pnlproject);
        pnlproject.setBounds(425, 0, 110, 70);

        // The five cells fill the header's CENTER, and jPanel1 with the refresh label takes a
        // fixed 40-pixel strip on the EAST.
        pnlheader.add(pnltasks, BorderLayout.CENTER);

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(40, 100));
        jPanel1.setLayout(null);

        refresh.setPreferredSize(new Dimension(16, 16));
        refresh.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                refreshMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                refreshMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                refreshMouseExited(evt);
            }
        });
        jPanel1.add(refresh);
        // 18 by 18 pixels at (5, 25) inside jPanel1, placing the 16-pixel icon near the vertical
        // middle of the 85-pixel header.
        refresh.setBounds(5, 25, 18, 18);

        pnlheader.add(jPanel1, BorderLayout.EAST);

        add(pnlheader, BorderLayout.CENTER);

        pnltitle.setBackground(new Color(204, 204, 204));
	    pnltitle.setOpaque(false);
        pnltitle.setPreferredSize(new Dimension(100, 22));
        // The title strip and jLabel7 both take presses and drags, so the window can be dragged
        // from the empty strip or from the title text.
        pnltitle.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                pnltitleMouseClicked(evt);
            }
            public void mousePressed(MouseEvent evt) {
                pnltitleMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                pnltitleMouseReleased(evt);
            }
        });
        pnltitle.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                pnltitleMouseDragged(evt);
            }
        });
        pnltitle.setLayout(new BorderLayout());

        pnltopicon.setOpaque(false);
        pnltopicon.setPreferredSize(new Dimension(25, 100));
        pnltopicon.setLayout(new BorderLayout());

        lblicon.setForeground(new Color(255, 255, 255));
        lblicon.setHorizontalAlignment(SwingConstants.LEFT);
        lblicon.setIcon(new ImageIcon(getClass().getResource("/Image/ManageTool19x19.png")));
        lblicon.setText("Manage User");
        lblicon.setPreferredSize(new Dimension(19, 19));
        pnltopicon.add(lblicon, BorderLayout.CENTER);

        lblleftimg.setForeground(new Color(255, 255, 255));
        lblleftimg.setHorizontalAlignment(SwingConstants.LEFT);
        lblleftimg.setIcon(new ImageIcon(getClass().getResource("/Image/tit_left.gif")));
        lblleftimg.setVerticalAlignment(SwingConstants.TOP);
        pnltopicon.add(lblleftimg, BorderLayout.WEST);

        pnltitle.add(pnltopicon, BorderLayout.WEST);

        pnltoptitle.setOpaque(false);
        pnltoptitle.setLayout(new BorderLayout());

        jLabel7.setFont(new Font("Tahoma", 1, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel7.setText("  Manage Tool - ToToDo");
        // jLabel7 covers the centre of the strip and has its own listeners, so its events do not
        // reach pnltitle and are handled by the matching jLabel7 methods.
        jLabel7.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel7MouseClicked(evt);
            }
            public void mousePressed(MouseEvent evt) {
                jLabel7MousePressed(evt);
            }
        });
        jLabel7.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                jLabel7MouseDragged(evt);
            }
        });
        pnltoptitle.add(jLabel7, BorderLayout.CENTER);

        pnlclose.setOpaque(false);
        pnlclose.setLayout(new BorderLayout());

        lblrightimg.setForeground(new Color(255, 255, 255));
        lblrightimg.setHorizontalAlignment(SwingConstants.RIGHT);
        lblrightimg.setIcon(new ImageIcon(getClass().getResource("/Image/tit_right.gif")));
        lblrightimg.setVerticalAlignment(SwingConstants.TOP);
        lblrightimg.setPreferredSize(new Dimension(5, 27));
        pnlclose.add(lblrightimg, BorderLayout.EAST);

        pnltoptitle.add(pnlclose, BorderLayout.EAST);

        pnltitle.add(pnltoptitle, BorderLayout.CENTER);

        // This NORTH placement is later replaced when the constructor moves pnltitle into IP.
        add(pnltitle, BorderLayout.NORTH);
    }
    
    /**
     * Shows the hand cursor and loads a fresh selected image from the classpath on every entry; an
     * IOException leaves the old icon.
     */
    private void lbltaskimgMouseEntered(MouseEvent evt)                                        
    {
        try{                 
            this.lbltaskimg.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));  
            BufferedImage imgts=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/tasks_sel.jpg"));
            this.lbltaskimg.setIcon(new ImageIcon(imgts));
        }catch(IOException ie){}
    }                                       

    /**
     * Hovering the text label changes the icon of lbltaskimg, not of lbltask, so the whole cell
     * reads as one button.
     */
    private void lbltaskMouseEntered(MouseEvent evt)                                     
    {
        try{     
            this.lbltask.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));  
            BufferedImage imgts=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/tasks_sel.jpg"));
            this.lbltaskimg.setIcon(new ImageIcon(imgts));
        }catch(IOException ie){}       
    }                                    

    /**
     * Same hover pattern for the manage user button, but any exception is caught here, not only
     * IOException.
     */
    private void manageuserMouseEntered(MouseEvent evt)                                        
    {
       try{
            this.manageuser.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));   
            BufferedImage imgus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manageuser_sel.jpg"));
            this.manageuser.setIcon(new ImageIcon(imgus));
       }catch(Exception e){}
    }                                       

    /**
     * The cursor is reset every time, but the image goes back to unselected only when this button
     * is not the selected one.
     */
    private void manageuserMouseExited(MouseEvent evt)                                       
    {
        this.manageuser.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));   
        // 2 is the manage user number in select; for example, with select 2 the selected image
        // stays after the pointer leaves.
        if(select!=2){
            try{
                BufferedImage imguus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manageuser_unsel.jpg"));
                this.manageuser.setIcon(new ImageIcon(imguus));}
            catch(Exception e){}
        }        
    }                                      

    private void addGroupMouseEntered(MouseEvent evt)                                      
    {
        try{ 
            this.addGroup.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));   
            BufferedImage imggs=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manage_group_sel.jpg"));
            this.addGroup.setIcon(new ImageIcon(imggs));
        }catch(Exception e){}
    }                                     

    /**
     * Same exit rule for the teams button, kept selected when select is 3.
     */
    private void addGroupMouseExited(MouseEvent evt)                                     
    {
        this.addGroup.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));   
        if(select!=3){
            try{
                BufferedImage imggus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manage_group_unsel.jpg"));
                this.addGroup.setIcon(new ImageIcon(imggus));
            }catch(Exception e){}
        }        
    }                                    

    private void lblreportMouseEntered(MouseEvent evt)                                      
    {
        try{
            this.lblreport.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));  
            BufferedImage imgrs=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/report_status_sel.jpg"));
            this.lblreport.setIcon(new ImageIcon(imgrs));
        }catch(IOException ie){}       
    }                                     

    /**
     * Same exit rule for the report status button, kept selected when select is 4.
     */
    private void lblreportMouseExited(MouseEvent evt)                                     
    {
        this.lblreport.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));   
        if(select!=4){
            try{
                BufferedImage imgrus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/report_status_unsel.jpg"));
                this.lblreport.setIcon(new ImageIcon(imgrus));
            }catch(IOException ie){}
        }    
    }                                    

    private void ProjectMouseEntered(MouseEvent evt)                                    
    {
        try{
            this.Project.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));   
            BufferedImage imgps=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manage_project_sel.jpg"));
            this.Project.setIcon(new ImageIcon(imgps));
        }catch(IOException ie){}       
    }                                   

    /**
     * Same exit rule for the project button, kept selected when select is 5.
     */
    private void ProjectMouseExited(MouseEvent evt)                                   
    {
        this.Project.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));   
        if(select!=5){
            try{
                BufferedImage imgpus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manage_project_unsel.jpg"));
                this.Project.setIcon(new ImageIcon(imgpus));
            }catch(IOException ie){}
        }   
    }                                  
    
    /**
     * Resets all five buttons to their unselected images, then applies the selected image only to
     * the button numbered by select. For example, select 4 leaves four plain images and a
     * highlighted report status button. An IOException on any load stops the rest of the updates.
     */
    protected void setToolbarIcon() 
    {
        try{
           BufferedImage imgtus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/tasks_unsel.jpg"));
           this.lbltaskimg.setIcon(new ImageIcon(imgtus)); 
           
           BufferedImage imguus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manageuser_unsel.jpg"));
           this.manageuser.setIcon(new ImageIcon(imguus));
           
           BufferedImage imggus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manage_group_unsel.jpg"));
           this.addGroup.setIcon(new ImageIcon(imggus));           
           
           BufferedImage imgrus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/report_status_unsel.jpg"));
           this.lblreport.setIcon(new ImageIcon(imgrus));
           
           BufferedImage imgpus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manage_project_unsel.jpg"));
           this.Project.setIcon(new ImageIcon(imgpus));
           
           // A select value outside 1 to 5 matches no case, so every button stays unselected.
           switch(select){
              case 1 : BufferedImage imgts=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/tasks_sel.jpg"));
                        this.lbltaskimg.setIcon(new ImageIcon(imgts)); break;
              case 2 : BufferedImage imgus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manageuser_sel.jpg"));
                       this.manageuser.setIcon(new ImageIcon(imgus)); break;
              case 3 : BufferedImage imggs=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manage_group_sel.jpg"));
                       this.addGroup.setIcon(new ImageIcon(imggs)); break;
              case 4 : BufferedImage imgrs=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/report_status_sel.jpg"));
                       this.lblreport.setIcon(new ImageIcon(imgrs)); break;
              case 5 : BufferedImage imgps=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/manage_project_sel.jpg"));
                       this.Project.setIcon(new ImageIcon(imgps)); break; 
           }
        }catch(IOException e){}
    }
     
    /**
     * A left-button double click on the empty title strip toggles between maximized and restored
     * through setMaximize.
     */
    private void pnltitleMouseClicked(MouseEvent evt)                                     
    {
        // getModifiers is masked with BUTTON1_MASK so double clicks with other buttons are
        // ignored.
        if(evt.getClickCount()==2 && (evt.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
           setMaximize();                
    }                                    

    /**
     * Records the grab point; a later drag on the strip measures its movement from this event.
     */
    private void pnltitleMousePressed(MouseEvent evt)                                     
    {
        pressed = evt;
    }                                    

    /**
     * After a drag on the strip the window's current position is passed to setLocation again, then
     * the flag is cleared so the next plain click does not repeat it.
     */
    private void pnltitleMouseReleased(MouseEvent evt)                                      
    {
       if(dragFlag)
       	   AdminMain.screenobj.setLocation(AdminMain.screenobj.getX(),AdminMain.screenobj.getY());
       dragFlag = false;        
    }                                     

    // Moves the frame by the distance dragged since the mouse was pressed
    private void SetFramePosition()
    {
       // Any exception, including a drag that arrives with no recorded press, is caught and the
       // window stays put.
       try{
            location = AdminMain.screenobj.getLocation(location);
            // Event coordinates are relative to the dragged component, which moves with the
            // window, so the grab point stays under the pointer. Example: window at (100, 50),
            // press at (30, 10), drag at (45, 12) gives a new position of (115, 52).
            int x1 = location.x - pressed.getX() + currentEvent.getX();
            int y1 = location.y - pressed.getY() + currentEvent.getY();
            AdminMain.screenobj.setLocation(x1,y1);
            // Also copies the new position into the window object's xt and yt fields.
            AdminMain.screenobj.xt = x1;
            AdminMain.screenobj.yt = y1;
            // Pauses the calling thread for 40 ms after each move, which is the Swing event thread
            // when a drag handler calls this.
            Thread.sleep(40);
       }catch(Exception e){}
    }
    
    /**
     * On Windows and Linux this toggles the window: if closeObj shows its restore label, the
     * window is restored through closeObj; otherwise it is moved to (0, 0) and sized to the
     * screen, and the restore and maximize labels are swapped. On any other system the window is
     * iconified instead. In every case the close panel's timer is started afterwards if it is not
     * already running.
     */
    private void setMaximize() 
    {
        try{ 
          String osname=System.getProperty("os.name");                      	  
          // The os.name prefix picks the branch; names starting with neither prefix reach the
          // iconify branch below.
          if(osname.startsWith("Windows") || osname.startsWith("Linux")){
              Toolkit toolkit = Toolkit.getDefaultToolkit();
              Dimension dim = toolkit.getScreenSize();
	          // A visible restore label stands for the maximized state, so it is the flag this
	          // toggle reads.
	          if(closeObj.lblrestore.isVisible()){
        	         closeObj.restorewin();
              }
	          else {
	              try{
	                   int w=(int)dim.getWidth();
	                   int h=(int)dim.getHeight();
	                   
	                   closeObj.lblrestore.setVisible(true);
	                   closeObj.lblmax.setVisible(false);
                       AdminMain.screenobj.setLocation(0,0);
	                   
	                   // On Windows the height to remove is the screen height minus the height of
	                   // the maximum window bounds.
	                   if(osname.startsWith("Windows")){
	                            Dimension scrnSize = Toolkit.getDefaultToolkit().getScreenSize();
                                Rectangle winSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                                // Example: a 1920 by 1080 screen with maximum window bounds 1040
                                // high gives 40, so the window becomes 1919 by 1040.
                                int taskBarHeight = scrnSize.height - winSize.height;
                                h = h-taskBarHeight;
                       }
                       else if(osname.startsWith("Linux")){
                               // On Linux a fixed 55 pixels is taken from the screen height.
                               h = h-55;
                       }
                       // Width is always the full screen width minus one pixel; only the height
                       // depends on the system.
                       AdminMain.screenobj.setSize(w-1,h);
	                }catch(Exception e){}
	          }
		  }
	      else
		       AdminMain.screenobj.setState(Frame.ICONIFIED);	  
	}catch(Exception e){}	
        // Runs after either branch, including after an exception, so the close panel's timer is
        // running after every toggle.
        if(!closeObj.timer.isRunning())
              closeObj.timer.start();
  }
    /**
     * Only left-button drags move the window, and only this handler sets dragFlag for the release
     * handler.
     */
    private void pnltitleMouseDragged(MouseEvent evt)                                      
    {
       if((evt.getModifiers() & InputEvent.BUTTON1_MASK) !=0){ 
          currentEvent = evt;
          dragFlag = true;
          SetFramePosition();
       }
    }                                     

    /**
     * Moves the window like a drag on the strip, but leaves dragFlag unset.
     */
    private void jLabel7MouseDragged(MouseEvent evt)                                     
    {
      if((evt.getModifiers() & InputEvent.BUTTON1_MASK) !=0){
          currentEvent = evt;
          SetFramePosition();
      }    
    }                                    

    /**
     * Shares the pressed field with the strip, so a press on either one sets the grab point for
     * later drags.
     */
    private void jLabel7MousePressed(MouseEvent evt)                                     
    {
       pressed = evt;	
    }                                    

    /**
     * Double-click toggle like the strip's handler, with any exception from setMaximize dropped.
     */
    private void jLabel7MouseClicked(MouseEvent evt)                                     
    {
       try{
           if(evt.getClickCount()==2 && (evt.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
                setMaximize();
       }catch(Exception e){}  
    }                                    

    /**
     * While the loader GIF is shown the brightness change is skipped, because that call is given
     * the still imgRefresh image. The tooltip and hand cursor are set in both states.
     */
    private void refreshMouseEntered(MouseEvent evt)                                     
    {
       if(!animate){  
           try{
                new ImageBrightness().increaseImageBrightness(refresh,imgRefresh,false,false);
           }catch(Exception e){}
       }
       refresh.setToolTipText("Refresh");
       refresh.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }                                    

    /**
     * Mirrors the entry handler: darkens from imgRefresh only when not animating, then always
     * restores the default cursor.
     */
    private void refreshMouseExited(MouseEvent evt)                                    
    {
       if(!animate){
           try{
                new ImageBrightness().decreaseImageBrightness(refresh,imgRefresh);
           }catch(Exception e){}
       }
       refresh.setCursor(Cursor.getDefaultCursor()); 
    }                                   

    /**
     * A left click builds a JSON object with key "Id" set to 79, serializes it with toJSONString
     * and passes the text to AdminMain.con.send. Any exception during the send is dropped.
     */
    private void refreshMouseClicked(MouseEvent evt)                                     
    {
       if((evt.getModifiers() & InputEvent.BUTTON1_MASK) !=0){
           try{
                JSONObject jobj=new JSONObject();
                jobj.put("Id", 79);
                AdminMain.con.send(jobj.toJSONString());  
           }catch(Exception e){} 
       }  
    }                                    

    /**
     * Goes back to the unselected task image unless tasks is the selected button (select 1).
     */
    private void lbltaskimgMouseExited(MouseEvent evt)                                       
    {
        if(select!=1){
            try{
                BufferedImage imgtus=new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/tasks_unsel.jpg"));
                this.lbltaskimg.setIcon(new ImageIcon(imgtus));
            }catch(Exception e){}
        }    
    }                                      
}
