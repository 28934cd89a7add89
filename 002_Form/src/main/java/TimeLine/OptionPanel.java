/*
 * Builds the white strip drawn at the top of the calendar header, with a RoundedCornerBorder that
 * paints the Weekly and Monthly tabs and, at its left edge, two 20-pixel arrow labels for previous
 * and next. The arrow images are loaded after initComponents, because the labels must already
 * exist to receive their icons. Entering a label brightens its icon through ImageBrightness and
 * shows a hand cursor. Leaving it restores the icon from the stored image and returns the default
 * cursor.
 */
package TimeLine;

import Form.GraphicsUtilities;
import Form.ImageBrightness;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OptionPanel extends JPanel {

    /**
     * The unmodified arrow images, kept so the hover handlers can brighten and restore icons from
     * the same source.
     */
    private BufferedImage next, previous;
    /**
     * Held so the border's weekly flag can be changed after construction.
     */
    protected RoundedCornerBorder rb;
    private JPanel jPanel1;
    protected JLabel lblNext;
    protected JLabel lblPrevious;

    public OptionPanel() {
        initComponents();
        rb = new RoundedCornerBorder();
        this.setBorder(rb);

        // Any failure while loading either image is swallowed, and the affected labels are left
        // without icons.
        try {
            next = GraphicsUtilities.loadCompatibleImage(getClass().getResource("/Image/r_arrow.png"));
            lblNext.setIcon(new ImageIcon(next));
            previous = GraphicsUtilities.loadCompatibleImage(getClass().getResource("/Image/l_arrow.png"));
            lblPrevious.setIcon(new ImageIcon(previous));
        } catch (Exception e) {
        }
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        lblPrevious = new JLabel();
        lblNext = new JLabel();

        setBackground(new Color(255, 255, 255));
        setPreferredSize(new Dimension(400, 30));
        setLayout(new BorderLayout());

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(60, 36));
        // A null layout makes the setBounds calls below absolute: previous sits at x 0 and next at
        // x 30, each 20 by 20.
        jPanel1.setLayout(null);

        lblPrevious.setToolTipText("Previous");
        lblPrevious.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                lblPreviousMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                lblPreviousMouseExited(evt);
            }
        });
        jPanel1.add(lblPrevious);
        lblPrevious.setBounds(0, 3, 20, 20);

        lblNext.setToolTipText("Next");
        lblNext.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                lblNextMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                lblNextMouseExited(evt);
            }
        });
        jPanel1.add(lblNext);
        lblNext.setBounds(30, 3, 20, 20);

        add(jPanel1, BorderLayout.WEST);
    }

    private void lblNextMouseEntered(MouseEvent evt) {
        new ImageBrightness().increaseImageBrightness(lblNext, next, false, false);
        lblNext.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void lblNextMouseExited(MouseEvent evt) {
        // Restores the icon from the stored image.
        new ImageBrightness().decreaseImageBrightness(lblNext, next);
        lblNext.setCursor((Cursor.getDefaultCursor()));
    }

    private void lblPreviousMouseEntered(MouseEvent evt) {
        new ImageBrightness().increaseImageBrightness(lblPrevious, previous, false, false);
        lblPrevious.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void lblPreviousMouseExited(MouseEvent evt) {
        lblPrevious.setCursor((Cursor.getDefaultCursor()));
        new ImageBrightness().decreaseImageBrightness(lblPrevious, previous);
    }
}
