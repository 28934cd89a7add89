package Form;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class Version1 extends javax.swing.JPanel {

    /**
     * Order matters here: every label field is null until initComponents creates it, and the text
     * and colours set afterwards replace the plain defaults that initComponents assigned.
     */
    public Version1() {
        initComponents();
        jLabel1.setText("ToToDo V1.0");
        // The family is read after initComponents set the title font to Tahoma bold 11, so the
        // HTML divs below render in that same family rather than the HTML renderer's default.
        String FFamily = jLabel1.getFont().getFamily();
        jLabel1.setForeground(new Color(102, 102, 102));
        // Each HTML div draws a coloured bottom border that stands in for an underline, which
        // plain setText text cannot show; this is what makes the labels look like links.
        jLabel2.setText("<html><div style='font-family:" + FFamily + ";font-weight:bold;font-size:11;border-bottom:solid 1px #0992DF;" + "'>Tasks.Northwind.example</div></html>");
        help.setText("<html><div style='font-family:" + FFamily + ";font-weight:bold;font-size:11;border-bottom:solid 1px #0992DF;" + "'>Help & Support</div></html>");
        help.setForeground(new Color(102, 102, 102));
        jLabel2.setForeground(new Color(102, 102, 102));
        lblProduct.setText("<html><div style='font-family:" + FFamily + ";font-weight:PLAIN;font-size:11;border-bottom:solid 1px #98C6E9;" + "'>Try our other products</div></html>");
        lblProduct.setForeground(new Color(9, 146, 223));
        lblOM.setText("<html><div style='font-family:" + FFamily + ";font-weight:PLAIN;font-size:11;border-bottom:solid 1px #98C6E9;" + "'>Outlook Messenger - Private Instant messenger for your office network.</div></html>");
        lblOM.setForeground(new Color(9, 146, 223));
        jLabel3.setText("Copyright \u00a9 Northwind Labs . www.northwind.example");
        jLabel3.setForeground(new Color(102, 102, 102));
    }

    /**
     * Creates every child component and places it by absolute pixel bounds; with the null layout
     * set below, a component added without setBounds would keep zero size and never appear.
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        help = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        lblProduct = new javax.swing.JLabel();
        lblOM = new javax.swing.JLabel();

        setBackground(new java.awt.Color(237, 237, 237));
        setLayout(null);

        // Font style 1 is Font.BOLD.
        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel1.setForeground(new java.awt.Color(128, 128, 128));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel1.setText("ToToDo V1.0");
        jLabel1.setToolTipText("");
        jLabel1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        add(jLabel1);
        jLabel1.setBounds(100, 20, 270, 20);

        jLabel2.setText("tasks.northwind.example");
        // The anonymous adapter forwards only click, enter and exit to the private handlers; all
        // other mouse events fall through to MouseAdapter's empty methods.
        jLabel2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel2MouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jLabel2MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jLabel2MouseExited(evt);
            }
        });
        add(jLabel2);
        jLabel2.setBounds(100, 70, 210, 20);

        jLabel3.setText("Copyright \u00a9 Northwind Labs . www.Northwind.example");
        add(jLabel3);
        jLabel3.setBounds(10, 230, 380, 20);

        // getResource returns null when the image is not on the classpath, and ImageIcon's URL
        // constructor then throws, so the panel cannot be built without this image.
        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/totodo.png"))); // NOI18N
        add(jLabel4);
        jLabel4.setBounds(20, 30, 70, 60);

        help.setText("Help & Support");
        help.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                helpMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                helpMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                helpMouseExited(evt);
            }
        });
        add(help);
        help.setBounds(100, 45, 140, 20);

        // The nested panel repeats the outer background and also uses a null layout, so its
        // labels' bounds are measured from its own corner, which sits at (10, 165) in the outer
        // panel.
        jPanel1.setBackground(new java.awt.Color(237, 237, 237));
        jPanel1.setLayout(null);

        lblProduct.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/om.png")));
        lblProduct.setText("Try our other products");
        lblProduct.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblProductMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblProductMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblProductMouseExited(evt);
            }
        });
        jPanel1.add(lblProduct);
        lblProduct.setBounds(5, 5, 170, 20);

        lblOM.setText("Outlook Messenger - Private Instant messenger for your office network.");
        lblOM.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblOMMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblOMMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblOMMouseExited(evt);
            }
        });
        jPanel1.add(lblOM);
        lblOM.setBounds(5, 25, 380, 20);

        add(jPanel1);
        jPanel1.setBounds(10, 165, 420, 50);
    }

    /**
     * The hand cursor marks the label as clickable while the pointer is over it; the matching exit
     * handler restores the default cursor.
     */
    private void helpMouseEntered(java.awt.event.MouseEvent evt) {
        help.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void helpMouseExited(java.awt.event.MouseEvent evt) {
        help.setCursor(Cursor.getDefaultCursor());
    }

    private void helpMouseClicked(java.awt.event.MouseEvent evt) {
        // ANDing the modifiers with BUTTON1_MASK limits the action to the primary button; a right
        // click sets a different button bit, so the result is zero and nothing opens.
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            new OpenBrowser().BrowserWin("http://tasks.northwind.example/support/");
        }
    }

    private void jLabel2MouseEntered(java.awt.event.MouseEvent evt) {
        jLabel2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void jLabel2MouseExited(java.awt.event.MouseEvent evt) {
        jLabel2.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Same primary-button test as the help label, with a different target address.
     */
    private void jLabel2MouseClicked(java.awt.event.MouseEvent evt) {
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
            new OpenBrowser().BrowserWin("http://tasks.northwind.example");
    }

    private void lblProductMouseEntered(MouseEvent evt) {
        lblProduct.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void lblProductMouseExited(MouseEvent evt) {
        lblProduct.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Both labels in the nested panel open the same address, so a click on either reaches one
     * page.
     */
    private void lblProductMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
            new OpenBrowser().BrowserWin("http://www.chatdesk.example");
    }

    private void lblOMMouseEntered(MouseEvent evt) {
        lblOM.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void lblOMMouseExited(MouseEvent evt) {
        lblOM.setCursor(Cursor.getDefaultCursor());
    }

    private void lblOMMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
            new OpenBrowser().BrowserWin("http://www.chatdesk.example");
    }

    /**
     * Assigned only in initComponents; the constructor depends on that call having filled them.
     */
    private javax.swing.JLabel help;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblOM;
    private javax.swing.JLabel lblProduct;
}
