/*
 * Builds a five-row side panel whose rows read Accepted, Progress, Current, Completed and On Hold.
 * Each row has an icon label, a 4-pixel left spacer and, except the last, a white 1-pixel
 * separator. Entering a row or its label stores that row's number (1 to 5) in flag and calls
 * SetBackground. SetBackground resets every row to the base colour and darkens only the flagged
 * one. No exit handler exists, so the highlight stays on the last row entered until another row is
 * entered. The row panels and labels are public, and flag has a getter and setter.
 */
package Form;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class StatusPanel extends JPanel {

    /**
     * 0 means no row is highlighted; 1 to 5 map, top to bottom, to accepted, progress, current,
     * completed and onHold.
     */
    private int flag = 0;
    /**
     * Base colour that SetBackground restores on every row; it matches the colours set in
     * initComponents.
     */
    private Color color = new Color(153, 204, 255);

    public int getFlag() {
        return flag;
    }

    /**
     * Only stores the value; the highlight changes when SetBackground is next called.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public StatusPanel() {
        initComponents();
    }

    private void initComponents() {

        accepted = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        progress = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        current = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jSeparator4 = new javax.swing.JSeparator();
        completed = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jSeparator3 = new javax.swing.JSeparator();
        onHold = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();

        setBackground(new java.awt.Color(153, 204, 255));
        setPreferredSize(new java.awt.Dimension(110, 130));
        // With 0 columns and 5 rows, the grid puts the rows in one column of equal height, about
        // 130/5 = 26 pixels each at the preferred size.
        setLayout(new java.awt.GridLayout(5, 0));

        accepted.setBackground(new java.awt.Color(153, 204, 255));
        accepted.setPreferredSize(new java.awt.Dimension(57, 24));
        // The panel gets events only where no listening child covers it, such as over the spacer
        // and separator; the label, which has its own listener, covers the centre and needs its
        // own handler for the same row.
        accepted.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                acceptedMouseEntered(evt);
            }
        });
        accepted.setLayout(new java.awt.BorderLayout());

        jLabel2.setBackground(new java.awt.Color(153, 153, 153));
        jLabel2.setFont(new java.awt.Font("Verdana", 0, 11));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/Accept.png")));
        jLabel2.setText("Accepted");
        jLabel2.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jLabel2MouseEntered(evt);
            }
        });
        accepted.add(jLabel2, java.awt.BorderLayout.CENTER);

        // An empty label with a 4-pixel preferred width indents the icon and text from the left
        // edge.
        jLabel1.setPreferredSize(new java.awt.Dimension(4, 0));
        accepted.add(jLabel1, java.awt.BorderLayout.WEST);

        // The white 1-pixel line under each row separates it from the next; onHold, the last row,
        // has none.
        jSeparator1.setForeground(new java.awt.Color(255, 255, 255));
        jSeparator1.setMinimumSize(new java.awt.Dimension(0, 1));
        jSeparator1.setPreferredSize(new java.awt.Dimension(0, 1));
        accepted.add(jSeparator1, java.awt.BorderLayout.SOUTH);

        add(accepted);

        progress.setBackground(new java.awt.Color(153, 204, 255));
        progress.setMinimumSize(new java.awt.Dimension(54, 24));
        progress.setPreferredSize(new java.awt.Dimension(54, 24));
        progress.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                progressMouseEntered(evt);
            }
        });
        progress.setLayout(new java.awt.BorderLayout());

        jLabel4.setBackground(new java.awt.Color(153, 153, 153));
        jLabel4.setFont(new java.awt.Font("Verdana", 0, 11));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/Progress.PNG")));
        jLabel4.setText("Progress");
        jLabel4.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jLabel4MouseEntered(evt);
            }
        });
        progress.add(jLabel4, java.awt.BorderLayout.CENTER);

        jLabel3.setPreferredSize(new java.awt.Dimension(4, 0));
        progress.add(jLabel3, java.awt.BorderLayout.WEST);

        jSeparator2.setForeground(new java.awt.Color(255, 255, 255));
        jSeparator2.setPreferredSize(new java.awt.Dimension(0, 1));
        progress.add(jSeparator2, java.awt.BorderLayout.SOUTH);

        add(progress);

        current.setBackground(new java.awt.Color(153, 204, 255));
        current.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                currentMouseEntered(evt);
            }
        });
        current.setLayout(new java.awt.BorderLayout());

        jLabel6.setBackground(new java.awt.Color(153, 153, 153));
        jLabel6.setFont(new java.awt.Font("Verdana", 0, 11));
        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/current.png")));
        jLabel6.setText("Current");
        jLabel6.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jLabel6MouseEntered(evt);
            }
        });
        current.add(jLabel6, java.awt.BorderLayout.CENTER);

        jLabel5.setPreferredSize(new java.awt.Dimension(4, 0));
        current.add(jLabel5, java.awt.BorderLayout.WEST);

        jSeparator4.setForeground(new java.awt.Color(255, 255, 255));
        jSeparator4.setPreferredSize(new java.awt.Dimension(0, 1));
        current.add(jSeparator4, java.awt.BorderLayout.SOUTH);

        add(current);

        completed.setBackground(new java.awt.Color(153, 204, 255));
        completed.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                completedMouseEntered(evt);
            }
        });
        completed.setLayout(new java.awt.BorderLayout());

        jLabel8.setBackground(new java.awt.Color(153, 153, 153));
        jLabel8.setFont(new java.awt.Font("Verdana", 0, 11));
        jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/Completed.png")));
        jLabel8.setText("Completed");
        jLabel8.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jLabel8MouseEntered(evt);
            }
        });
        completed.add(jLabel8, java.awt.BorderLayout.CENTER);

        jLabel7.setPreferredSize(new java.awt.Dimension(4, 0));
        completed.add(jLabel7, java.awt.BorderLayout.WEST);

        jSeparator3.setForeground(new java.awt.Color(255, 255, 255));
        jSeparator3.setPreferredSize(new java.awt.Dimension(0, 1));
        completed.add(jSeparator3, java.awt.BorderLayout.SOUTH);

        add(completed);

        onHold.setBackground(new java.awt.Color(153, 204, 255));
        onHold.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                onHoldMouseEntered(evt);
            }
        });
        onHold.setLayout(new java.awt.BorderLayout());

        jLabel10.setBackground(new java.awt.Color(153, 153, 153));
        jLabel10.setFont(new java.awt.Font("Verdana", 0, 11));
        jLabel10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/onHold.png")));
        jLabel10.setText("On Hold");
        jLabel10.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jLabel10MouseEntered(evt);
            }
        });
        onHold.add(jLabel10, java.awt.BorderLayout.CENTER);

        jLabel9.setPreferredSize(new java.awt.Dimension(4, 0));
        onHold.add(jLabel9, java.awt.BorderLayout.WEST);

        add(onHold);
    }

    /**
     * The panel and label handlers for the same row set the same number, so entering either part
     * has the same effect.
     */
    private void acceptedMouseEntered(MouseEvent evt) {
        flag = 1;
        SetBackground();
    }

    private void progressMouseEntered(MouseEvent evt) {
        flag = 2;
        SetBackground();
    }

    private void currentMouseEntered(MouseEvent evt) {
        flag = 3;
        SetBackground();
    }

    private void completedMouseEntered(MouseEvent evt) {
        flag = 4;
        SetBackground();
    }

    private void onHoldMouseEntered(MouseEvent evt) {
        flag = 5;
        SetBackground();
    }

    private void jLabel2MouseEntered(MouseEvent evt) {
        flag = 1;
        SetBackground();
    }

    private void jLabel4MouseEntered(MouseEvent evt) {
        flag = 2;
        SetBackground();
    }

    private void jLabel6MouseEntered(MouseEvent evt) {
        flag = 3;
        SetBackground();
    }

    private void jLabel8MouseEntered(MouseEvent evt) {
        flag = 4;
        SetBackground();
    }

    private void jLabel10MouseEntered(MouseEvent evt) {
        flag = 5;
        SetBackground();
    }

    /**
     * Package-private; e.g. flag 3 leaves four rows in the base colour and paints current in the
     * darker blue, while 0 or any value outside 1..5 leaves all five rows in the base colour.
     */
    void SetBackground() {
        accepted.setBackground(color);
        progress.setBackground(color);
        current.setBackground(color);
        completed.setBackground(color);
        onHold.setBackground(color);

        // The reset above runs before the switch, so the previously highlighted row loses its
        // colour even when flag has not changed.
        switch (flag) {
            case 0:
                break;
            case 1:
                accepted.setBackground(new Color(102, 153, 255));
                break;
            case 2:
                progress.setBackground(new Color(102, 153, 255));
                break;
            case 3:
                current.setBackground(new Color(102, 153, 255));
                break;
            case 4:
                completed.setBackground(new Color(102, 153, 255));
                break;
            case 5:
                onHold.setBackground(new Color(102, 153, 255));
                break;
            default:
                break;
        }
    }
    
    /**
     * The public panels and labels let other classes reach the rows directly, for example to
     * attach their own listeners.
     */
    public JPanel accepted;
    private JLabel jLabel1;
    public JLabel jLabel10;
    public JLabel jLabel2;
    private JLabel jLabel3;
    public JLabel jLabel4;
    private JLabel jLabel5;
    public JLabel jLabel6;
    private JLabel jLabel7;
    public JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    public JPanel completed;
    public JPanel current;
    public JPanel onHold;
    public JPanel progress;
}
