/*
 * Draws a custom title-bar strip with minimize, maximize/restore and close labels placed by
 * absolute bounds; each label brightens on hover through ImageBrightness. Left clicks act on the
 * shared AdminMain.screenobj frame: minimize iconifies it, close calls closeadmin, and maximize
 * and restore resize it while swapping which of two overlapping labels is visible. Both resize
 * paths record the maximized flag on AdminMain.beanobj and start a 500 ms timer. When the timer
 * fires, its listener stops it, resizes the project list panel and repaints the screen.
 */
package AdminTool;

import Form.GraphicsUtilities;
import Form.ImageBrightness;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class ClosePanel extends JPanel {

    /**
     * Loaded once in the constructor. A failed load is swallowed and leaves the field null. The
     * same images are passed to ImageBrightness on hover.
     */
    private BufferedImage imgmin;
    private BufferedImage imgmax;
    private BufferedImage imgrestore;
    private BufferedImage imgclose;
    /**
     * Screen size is read once at construction and maxwindow uses it; restorewin reads the screen
     * size again on each call.
     */
    private Dimension dim;
    private JPanel panel;
    /**
     * Fires only once per start, because the listener stops it on its first tick, so each maximize
     * or restore gives one relayout 500 ms later.
     */
    protected Timer timer;

    public ClosePanel() {
        // actionListener is set by an instance field initializer, and those run before the
        // constructor body, so it is already assigned here.
        timer = new javax.swing.Timer(500, actionListener);
        // The labels must exist before the icons and tooltips below are applied to them.
        initComponents();

        /**
         * intialization of images
         */
        try {
            imgmin = new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/minimize.png"));
        } catch (IOException ie) {
        }

        try {
            imgmax = new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/max.png"));
        } catch (IOException ie) {
        }
        try {
            imgrestore = new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/restore.png"));
        } catch (IOException ie) {
        }
        try {
            imgclose = new GraphicsUtilities().loadCompatibleImage(getClass().getResource("/Image/close.png"));
        } catch (IOException ie) {
        }

        /**
         * set the bounds for close panel
         */
        panel = new JPanel() {
        };

        // Absolute bounds take effect because initComponents gave this panel a null layout.
        panel.setBounds(35, 0, 35, 16);
        panel.setBackground(new Color(76, 76, 76));
        add(panel);

        /**
         * image for minimize button
         */
        lblmin.setIcon(new ImageIcon(imgmin));
        lblmin.setToolTipText("Minimize");
        /**
         * image for maximize button
         */
        lblmax.setIcon(new ImageIcon(imgmax));
        lblmax.setToolTipText("Maximize");
        /**
         * image for restore button
         */
        lblrestore.setIcon(new ImageIcon(imgrestore));
        lblrestore.setToolTipText("Restore Down");
        // Restore shares the maximize label's bounds, so only one of the two is shown at a time;
        // maxwindow and restorewin swap them.
        lblrestore.setVisible(false);
        /**
         * image for close button
         */
        lblclose.setIcon(new ImageIcon(imgclose));
        lblclose.setToolTipText("Close");

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        dim = toolkit.getScreenSize();
    }
    /* timer listener: relayouts the project panel after a resize */
    ActionListener actionListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent ae) {
            timer.stop();

            // With fewer than 12 components the panel stays 112 by 300. From 12 on it gets 30
            // pixels per component, so 15 components give 450.
            if (AdminMain.screenobj.selraNia.projectView.pnlproject.getComponentCount() < 12) {
                AdminMain.screenobj.selraNia.projectView.pnlproject.setPreferredSize(new Dimension(112, 300));
            } else {
                AdminMain.screenobj.selraNia.projectView.pnlproject.setPreferredSize(new Dimension(112, (AdminMain.screenobj.selraNia.projectView.pnlproject.getComponentCount() * 30)));
            }
            // revalidate makes the new preferred size take effect in the layout before the screen
            // repaints.
            AdminMain.screenobj.selraNia.projectView.pnlproject.revalidate();
            AdminMain.screenobj.setDragOver(false, true);
            AdminMain.screenobj.repaint();
        }
    };
    public JLabel lblclose;
    public JLabel lblmax;
    public JLabel lblmin;
    public JLabel lblrestore;
    public JLabel lblsep;
    public JLabel lblsep1;

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblrestore = new JLabel();
        lblmax = new JLabel();
        lblclose = new JLabel();
        lblmin = new JLabel();
        lblsep = new JLabel();
        lblsep1 = new JLabel();

        setBackground(new Color(76, 76, 76));
        setOpaque(false);
        setPreferredSize(new Dimension(93, 17));
        // With the null layout, each child is placed by its own setBounds call: minimize at x 0 to
        // 26, a separator at 26, maximize/restore at 27 to 52, a separator at 51 and close at 52
        // to 92, within the 93-pixel width.
        setLayout(null);

        lblrestore.setHorizontalAlignment(SwingConstants.LEFT);
        lblrestore.setVerticalAlignment(SwingConstants.TOP);
        lblrestore.setVerticalTextPosition(SwingConstants.TOP);
        lblrestore.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblrestoreMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                lblrestoreMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                lblrestoreMouseExited(evt);
            }
        });
        add(lblrestore);
        // Same bounds as lblmax below; visibility decides which of the two receives clicks.
        lblrestore.setBounds(27, 0, 25, 20);

        lblmax.setVerticalAlignment(SwingConstants.TOP);
        lblmax.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblmaxMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                lblmaxMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                lblmaxMouseExited(evt);
            }
        });
        add(lblmax);
        lblmax.setBounds(27, 0, 25, 20);

        lblclose.setBackground(new Color(76, 76, 76));
        lblclose.setHorizontalAlignment(SwingConstants.CENTER);
        lblclose.setVerticalAlignment(SwingConstants.TOP);
        lblclose.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblcloseMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                lblcloseMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                lblcloseMouseExited(evt);
            }
        });
        add(lblclose);
        lblclose.setBounds(52, 0, 40, 20);

        lblmin.setVerticalAlignment(SwingConstants.TOP);
        lblmin.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblminMouseClicked(evt);
            }

            public void mouseEntered(MouseEvent evt) {
                lblminMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                lblminMouseExited(evt);
            }
        });
        add(lblmin);
        lblmin.setBounds(0, 0, 26, 20);

        // 2 is the value of SwingConstants.LEFT, the same alignment lblsep1 uses.
        lblsep.setHorizontalAlignment(2);
        lblsep.setIcon(new ImageIcon(getClass().getResource("/Image/sep.gif")));
        lblsep.setVerticalAlignment(SwingConstants.TOP);
        lblsep.setVerticalTextPosition(SwingConstants.TOP);
        add(lblsep);
        lblsep.setBounds(26, 0, 2, 20);

        lblsep1.setHorizontalAlignment(SwingConstants.LEFT);
        lblsep1.setIcon(new ImageIcon(getClass().getResource("/Image/sep.gif"))); // NOI18N
        lblsep1.setVerticalAlignment(SwingConstants.TOP);
        lblsep1.setVerticalTextPosition(SwingConstants.TOP);
        add(lblsep1);
        lblsep1.setBounds(51, 0, 2, 20);
    }

    private void lblmaxMouseClicked(MouseEvent evt) {
        // Only left-button clicks act; every click handler here makes the same check.
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            maxwindow();
        }
    }

    /**
     * Moves the frame to 0,0 and sizes it to the screen width and a usable height. It also swaps
     * the maximize label for restore and sets the maximized flag on the bean. An exception skips
     * the remaining steps, but the relayout timer still starts.
     */
    private void maxwindow() {
        try {
            int w = (int) dim.getWidth();
            int h = (int) dim.getHeight();
            lblrestore.setVisible(true);
            lblmax.setVisible(false);
            AdminMain.beanobj.setmaxscreen(true);
            AdminMain.screenobj.setLocation(0, 0);
            String osname = System.getProperty("os.name");
            if (osname.startsWith("Windows")) {
                Dimension scrnSize = Toolkit.getDefaultToolkit().getScreenSize();
                Rectangle winSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                // Taskbar height is the gap between the full screen and the maximum window bounds:
                // a 1080-pixel screen with 1040-pixel bounds gives 40, so h becomes 1040.
                int taskBarHeight = scrnSize.height - winSize.height;
                h = scrnSize.height - taskBarHeight;
            } else {
                // Every non-Windows system gets a fixed 55-pixel deduction instead.
                h = h - 55;
            }
            AdminMain.screenobj.setSize(w, h);
            // Applied after the explicit size, and only the horizontal maximized state is
            // requested.
            AdminMain.screenobj.setExtendedState(JFrame.MAXIMIZED_HORIZ);

        } catch (Exception e) {
        }
        // A timer still pending from an earlier click is left to fire rather than restarted.
        if (!timer.isRunning()) {
            timer.start();
        }

    }

    private void lblmaxMouseEntered(MouseEvent evt) {
        new ImageBrightness().increaseImageBrightness(lblmax, imgmax, true, true);
    }

    private void lblmaxMouseExited(MouseEvent evt) {
        new ImageBrightness().decreaseImageBrightness(lblmax, imgmax);
    }

    private void lblrestoreMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            restorewin();
        }
    }

    /**
     * Returns the frame to the bounds saved on AdminMain.beanobj, which are also copied into
     * screenobj's wt, ht, xt and yt, with a minimum size of 600 by 450.
     */
    public void restorewin() {
        lblrestore.setVisible(false);
        lblmax.setVisible(true);
        AdminMain.beanobj.setmaxscreen(false);
        int w1, h1;
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension dim1 = toolkit.getScreenSize();
        w1 = (int) dim1.getWidth();
        h1 = (int) dim1.getHeight();

        String osname = System.getProperty("os.name");
        if (osname.startsWith("Windows")) {
            Dimension scrnSize = Toolkit.getDefaultToolkit().getScreenSize();
            Rectangle winSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            int taskBarHeight = scrnSize.height - winSize.height;
            // Unlike maxwindow, only Linux gets the 55-pixel deduction here; other non-Windows
            // systems use the full screen height.
            h1 -= taskBarHeight;
        } else if (osname.startsWith("Linux")) {
            h1 = h1 - 55;
        }
        int width = AdminMain.beanobj.screen_width;
        int height = AdminMain.beanobj.screen_height;
        AdminMain.screenobj.wt = AdminMain.beanobj.screen_width;
        AdminMain.screenobj.ht = AdminMain.beanobj.screen_height;
        AdminMain.screenobj.xt = AdminMain.beanobj.screen_x;
        AdminMain.screenobj.yt = AdminMain.beanobj.screen_y;

        // The minimum is applied to wt and ht only; the check below still compares the unclamped
        // saved width and height.
        if (width < 600) {
            AdminMain.screenobj.wt = 600;
        }
        if (height < 450) {
            AdminMain.screenobj.ht = 450;
        }
        // If the saved size is at least the usable screen in both directions, the frame falls back
        // to 600 by 450 at 100,100. Otherwise the saved location is used with the clamped size: a
        // saved 500 by 400 at 50,60 becomes 600 by 450 at 50,60.
        if (width >= w1 && height >= h1) {
            AdminMain.screenobj.setLocation(100, 100);
            AdminMain.screenobj.setSize(600, 450);
        } else {
            AdminMain.screenobj.setLocation(AdminMain.screenobj.xt, AdminMain.screenobj.yt);
            AdminMain.screenobj.setSize(AdminMain.screenobj.wt, AdminMain.screenobj.ht);
        }
        if (!timer.isRunning()) {
            timer.start();
        }
    }

    private void lblrestoreMouseEntered(MouseEvent evt) {
        new ImageBrightness().increaseImageBrightness(lblrestore, imgrestore, true, true);
    }

    private void lblrestoreMouseExited(MouseEvent evt) {
        new ImageBrightness().decreaseImageBrightness(lblrestore, imgrestore);
    }

    private void lblcloseMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            // Closing is handed entirely to the screen's closeadmin.
            AdminMain.screenobj.closeadmin();
        }
    }

    private void lblcloseMouseEntered(MouseEvent evt) {
        // Close and minimize pass false as the third argument, where maximize and restore pass
        // true. The exit handlers pass the unmodified image back.
        new ImageBrightness().increaseImageBrightness(lblclose, imgclose, false, true);
    }

    private void lblcloseMouseExited(MouseEvent evt) {
        new ImageBrightness().decreaseImageBrightness(lblclose, imgclose);
    }

    private void lblminMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {

            // Iconifies through setState, leaving the saved bounds and the maximize/restore labels
            // unchanged.
            AdminMain.screenobj.setState(JFrame.ICONIFIED);//minimize the admin screen
        }
    }

    private void lblminMouseEntered(MouseEvent evt) {
        new ImageBrightness().increaseImageBrightness(lblmin, imgmin, false, true);
    }

    private void lblminMouseExited(MouseEvent evt) {
        new ImageBrightness().decreaseImageBrightness(lblmin, imgmin);
    }
}
