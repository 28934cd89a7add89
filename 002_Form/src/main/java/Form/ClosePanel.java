/*
 * Provides title-bar controls (minimize, maximize/restore and close) that act on the frame held in
 * GlobalFields.obj.scrObj. The layout is null, so every label sits at fixed pixel bounds. lblmax
 * and lblrestore share one slot, and exactly one of them is visible, swapped on each click.
 * Maximize stores the frame's size and position in scrObj's wt, ht, xt and yt before resizing, and
 * restore reads them back. Hover handlers pass each label and its cached BufferedImage to
 * ImageBrightness, brightening on enter and darkening on exit.
 */
package Form;

import ClientMain.GlobalFields;

import Reminder.ReminderTask;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ClosePanel extends JPanel {


    /**
     * The four images are loaded as BufferedImage copies for the hover effect, separately from the
     * icons set in initComponents. A failed load leaves that field null, and only a minimize
     * failure prints a stack trace.
     */
    public ClosePanel() {
        try {
            imgmin = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource("/Image/minimize.png"));
        } catch (IOException ie) {
            ie.printStackTrace();
        }
        try {
            imgmax = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource("/Image/max.png"));
        } catch (IOException ie) {
        }
        try {
            imgrestore = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource("/Image/restore.png"));
        } catch (IOException ie) {
        }
        try {
            imgclose = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource("/Image/Close.png"));
        } catch (IOException ie) {
        }
        initComponents();
        panel = new JPanel() {
        };
        // The filler panel is added after all the labels, so it has the highest index and Swing
        // paints it beneath them. Its fill matches the strip's own dark gray.
        panel.setBounds(35, 0, 35, 16);
        panel.setBackground(new Color(76, 76, 76));
        add(panel);
        // Starts in the unmaximized state, with the maximize label showing in the shared slot.
        lblrestore.setVisible(false);

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // Screen size is read once here. Maximize takes its width from this stored value rather
        // than a fresh reading.
        dim = toolkit.getScreenSize();
    }

    private void initComponents() {
        lblrestore = new JLabel();
        lblmax = new JLabel();
        lblclose = new JLabel();
        lblmin = new JLabel();
        lblsep = new JLabel();
        lblsep1 = new JLabel();
        setBackground(new Color(76, 76, 76));
        setPreferredSize(new Dimension(88, 17));
        setLayout(null);

        lblrestore.setHorizontalAlignment(SwingConstants.LEFT);
        lblrestore.setIcon(new ImageIcon(getClass().getResource("/Image/restore.png")));
        lblrestore.setToolTipText("Restore Down");
        lblrestore.setVerticalAlignment(SwingConstants.TOP);
        lblrestore.setVerticalTextPosition(SwingConstants.TOP);
        lblrestore.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblrestoreMouseClicked(evt);
            }

            @Override
            public void mouseEntered(MouseEvent evt) {
                lblrestoreMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                lblrestoreMouseExited(evt);
            }
        });
        add(lblrestore);
        // Uses the same bounds as lblmax, so the two labels overlap and visibility decides which
        // one gets clicks.
        lblrestore.setBounds(27, 0, 25, 20);

        lblmax.setIcon(new ImageIcon(getClass().getResource("/Image/max.png"))); // NOI18N
        lblmax.setToolTipText("Maximize");
        lblmax.setVerticalAlignment(SwingConstants.TOP);
        lblmax.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblmaxMouseClicked(evt);
            }

            @Override
            public void mouseEntered(MouseEvent evt) {
                lblmaxMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                lblmaxMouseExited(evt);
            }
        });
        add(lblmax);
        lblmax.setBounds(27, 0, 25, 20);

        lblclose.setBackground(new Color(76, 76, 76));
        lblclose.setHorizontalAlignment(SwingConstants.CENTER);
        lblclose.setIcon(new ImageIcon(getClass().getResource("/Image/Close.png")));
        lblclose.setToolTipText("Close");
        lblclose.setVerticalAlignment(SwingConstants.TOP);
        lblclose.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblcloseMouseClicked(evt);
            }

            @Override
            public void mouseEntered(MouseEvent evt) {
                lblcloseMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                lblcloseMouseExited(evt);
            }
        });
        add(lblclose);
        lblclose.setBounds(52, 0, 40, 20);

        lblmin.setIcon(new ImageIcon(getClass().getResource("/Image/minimize.png")));
        lblmin.setToolTipText("Minimize");
        lblmin.setVerticalAlignment(SwingConstants.TOP);
        lblmin.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblminMouseClicked(evt);
            }

            @Override
            public void mouseEntered(MouseEvent evt) {
                lblminMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                lblminMouseExited(evt);
            }
        });
        add(lblmin);
        lblmin.setBounds(0, 0, 26, 20);

        lblsep.setHorizontalAlignment(SwingConstants.LEFT);
        lblsep.setIcon(new ImageIcon(getClass().getResource("/Image/sep.gif")));
        lblsep.setVerticalAlignment(SwingConstants.TOP);
        lblsep.setVerticalTextPosition(SwingConstants.TOP);
        add(lblsep);
        // The 2-pixel separators sit at x 26 and x 51, between the minimize, maximize and close
        // slots.
        lblsep.setBounds(26, 0, 2, 20);

        lblsep1.setHorizontalAlignment(SwingConstants.LEFT);
        lblsep1.setIcon(new ImageIcon(getClass().getResource("/Image/sep.gif")));
        lblsep1.setVerticalAlignment(SwingConstants.TOP);
        lblsep1.setVerticalTextPosition(SwingConstants.TOP);
        add(lblsep1);
        lblsep1.setBounds(51, 0, 2, 20);
    }

    private void lblmaxMouseClicked(MouseEvent evt) {
        // Acts only when the click includes the left button.
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            try {
                int w = (int) dim.getWidth();
                int h = (int) dim.getHeight();
                lblrestore.setVisible(true);
                lblmax.setVisible(false);
                // The current bounds must be saved before setLocation and setSize run, or restore
                // would bring back the maximized size.
                GlobalFields.obj.scrObj.wt = GlobalFields.obj.scrObj.getWidth();
                GlobalFields.obj.scrObj.ht = GlobalFields.obj.scrObj.getHeight();
                GlobalFields.obj.scrObj.xt = GlobalFields.obj.scrObj.getX();
                GlobalFields.obj.scrObj.yt = GlobalFields.obj.scrObj.getY();
                GlobalFields.obj.scrObj.setLocation(0, 0);
                String osname = System.getProperty("os.name");
                // On Windows the height becomes the usable height: a 1080 screen with 1040 usable
                // gives taskBarHeight 40 and h 1040. Elsewhere a fixed 55 pixels is subtracted, so
                // 1080 becomes 1025.
                if (osname.startsWith("Windows")) {
                    Dimension scrnSize = Toolkit.getDefaultToolkit().getScreenSize();
                    Rectangle winSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                    int taskBarHeight = scrnSize.height - winSize.height;
                    h = scrnSize.height - taskBarHeight;
                } else {
                    h = h - 55;
                }
                // The width is one pixel less than the stored screen width; for example, 1920
                // gives 1919.
                GlobalFields.obj.scrObj.setSize(w - 1, h);
                GlobalFields.obj.scrObj.frameresize();
            } catch (Exception e) {
            }
            // This call sits outside the try, so focus is requested even if a step above throws.
            GlobalFields.obj.scrObj.requestFocus();
        }
    }

    private void lblmaxMouseEntered(MouseEvent evt) {
        new ImageBrightness().increaseImageBrightness(lblmax, imgmax, true, true);
    }

    private void lblmaxMouseExited(MouseEvent evt) {
        new ImageBrightness().decreaseImageBrightness(lblmax, imgmax);
    }

    private void lblrestoreMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            lblrestore.setVisible(false);
            lblmax.setVisible(true);
            // Puts back the location and size saved by the last maximize.
            GlobalFields.obj.scrObj.setLocation(GlobalFields.obj.scrObj.xt, GlobalFields.obj.scrObj.yt);
            GlobalFields.obj.scrObj.setSize(GlobalFields.obj.scrObj.wt, GlobalFields.obj.scrObj.ht);
            GlobalFields.obj.scrObj.frameresize();
            GlobalFields.obj.scrObj.requestFocus();
        }
    }

    private void lblrestoreMouseEntered(MouseEvent evt) {
        new ImageBrightness().increaseImageBrightness(lblrestore, imgrestore, true, true);
    }

    private void lblrestoreMouseExited(MouseEvent evt) {
        new ImageBrightness().decreaseImageBrightness(lblrestore, imgrestore);
    }

    private void lblcloseMouseClicked(MouseEvent evt) {

        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            // With tray support on, closing only hides the main frame and every ReminderTask in
            // reminderfrm, so the program keeps running. Otherwise Terminate is called.
            if (GlobalFields.TraySupport) {
                // A null or empty reminder map skips the loop, so only the frame is hidden.
                if (GlobalFields.obj.reminderfrm != null && !GlobalFields.obj.reminderfrm.isEmpty()) {
                    Iterator it = GlobalFields.obj.reminderfrm.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        ReminderTask reminderfrm = (ReminderTask) entry.getValue();
                        reminderfrm.setVisible(false);
                    }
                }
                GlobalFields.obj.scrObj.setVisible(false);
            } else {
                GlobalFields.obj.Terminate();
            }
        }
    }

    private void lblcloseMouseEntered(MouseEvent evt) {
        new ImageBrightness().increaseImageBrightness(lblclose, imgclose, false, true);
    }

    private void lblcloseMouseExited(MouseEvent evt) {
        new ImageBrightness().decreaseImageBrightness(lblclose, imgclose);
    }

    private void lblminMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            // Minimizing iconifies the frame through its state rather than hiding it.
            GlobalFields.obj.scrObj.setState(Frame.ICONIFIED);
        }
    }

    private void lblminMouseEntered(MouseEvent evt) {
        new ImageBrightness().increaseImageBrightness(lblmin, imgmin, false, true);
    }

    private void lblminMouseExited(MouseEvent evt) {
        new ImageBrightness().decreaseImageBrightness(lblmin, imgmin);
    }
    public JLabel lblclose;
    public JLabel lblmax;
    public JLabel lblmin;
    public JLabel lblrestore;
    public JLabel lblsep;
    public JLabel lblsep1;
    /**
     * These images are used by the hover effect, and each stays null if its resource failed to
     * load.
     */
    private BufferedImage imgmin;
    private BufferedImage imgmax;
    private BufferedImage imgrestore;
    private BufferedImage imgclose;
    private Dimension dim;
    private JPanel panel;
}
