/*
 * Builds a grey-gradient strip with two tab-like labels, Description and Status Report, on the
 * left and a search box on the right made of a text field, a separator icon and a magnifier icon.
 * initComponents creates and places the widgets, and the constructor then swaps in
 * RoundedCornerBorder instances that draw the labels and the search frame, so initComponents has
 * to run first. Later calls to setReportCount widen the report label and pass the count to its
 * border. paintComponent fills the whole panel with a vertical gradient.
 */
package AdminTool;

import Form.RoundedCornerBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class AddTaskMiddle extends JPanel {

    /**
     * Kept as fields so setReportCount can reach the report border after construction; each of the
     * three components gets its own border instance.
     */
    RoundedCornerBorder descriptionBorder;
    RoundedCornerBorder reportBorder;
    RoundedCornerBorder searchBorder;
    protected JLabel btndescription;
    protected JLabel btnreport;
    protected JLabel find;
    private JLabel jLabel1;
    protected JPanel pnlOuter;
    private JPanel pnlsearch;
    protected JTextField search;

    /**
     * Creates new form AddTaskMiddle
     */
    public AddTaskMiddle() {
        // Must run first: the labels and the search panel are null until it has created them, and
        // the borders below are set on them.
        initComponents();

        descriptionBorder = new RoundedCornerBorder();
        reportBorder = new RoundedCornerBorder();
        searchBorder = new RoundedCornerBorder();

        searchBorder.setSearch(true);
        descriptionBorder.setText("Description");
        reportBorder.setText("Status Report");
        // Only the description border gets setSelect(true); the report and search borders start
        // without it.
        descriptionBorder.setSelect(true);

        btndescription.setBorder(descriptionBorder);
        btnreport.setBorder(reportBorder);
        // Replaces the grey line border that initComponents set on the search panel.
        pnlsearch.setBorder(searchBorder);

        // initComponents made these labels opaque. Turning that off stops Swing filling their
        // white background, so only what the rounded border paints appears over the gradient.
        btndescription.setOpaque(false);
        btnreport.setOpaque(false);

        pnlsearch.setPreferredSize(new Dimension(125, 25));
    }

    public void setReportCount(int rcount) {
        // A count of zero or less leaves the width and the border untouched and only repaints.
        // Otherwise the width grows with the number of digits: 7 or 42 give 105, 250 gives 110,
        // and 1000 or more gives 115, against the 85 set in initComponents.
        if (rcount > 0) {
            if (rcount < 10) {
                btnreport.setPreferredSize(new Dimension(105, 20));
            } else if (rcount >= 10 && rcount < 100) {
                btnreport.setPreferredSize(new Dimension(105, 20));
            } else if (rcount >= 100 && rcount < 1000) {
                btnreport.setPreferredSize(new Dimension(110, 20));
            } else {
                btnreport.setPreferredSize(new Dimension(115, 20));
            }
            reportBorder.setReportCount(rcount);
        }
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        Color c = new Color(219, 217, 218);
        Color c1 = new Color(237, 237, 237);
        // The gradient runs from the darker grey at y 0 to the lighter grey at the bottom edge.
        // The height is read on each paint, so the gradient follows resizes.
        GradientPaint gradPaint = new GradientPaint(0, 0, c,
                0, getHeight(), c1);

        g2.setPaint(gradPaint);
        // Drawn after super.paintComponent, so it covers the default background fill across the
        // whole panel.
        g2.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        btndescription = new JLabel();
        btnreport = new JLabel();
        pnlOuter = new JPanel();
        pnlsearch = new JPanel();
        search = new JTextField();
        jLabel1 = new JLabel();
        find = new JLabel();

        // All components go into one GridBag row, left to right: description, report, then the
        // outer panel.
        setLayout(new GridBagLayout());

        btndescription.setBackground(new Color(255, 255, 255));
        btndescription.setOpaque(true);
        btndescription.setPreferredSize(new Dimension(70, 20));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // A left inset of 10 and a right inset of 5 space the description label from the panel
        // edge and from the report label.
        gridBagConstraints.insets = new Insets(0, 10, 0, 5);
        add(btndescription, gridBagConstraints);

        btnreport.setBackground(new Color(255, 255, 255));
        btnreport.setOpaque(true);
        btnreport.setPreferredSize(new Dimension(85, 20));
        add(btnreport, new GridBagConstraints());

        pnlOuter.setBackground(new Color(207, 214, 221));
        pnlOuter.setOpaque(false);
        // A right-aligned flow with a gap of 10 keeps the search box against the right edge of the
        // outer panel's area.
        pnlOuter.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 2));

        pnlsearch.setBackground(new Color(255, 255, 255));
        pnlsearch.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        pnlsearch.setOpaque(false);
        // Zero gaps, so the text field, separator and magnifier icon sit flush inside the search
        // frame.
        pnlsearch.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        search.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        search.setPreferredSize(new Dimension(90, 18));
        pnlsearch.add(search);

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Image/sepSearch.png"))); // NOI18N
        pnlsearch.add(jLabel1);

        find.setBackground(new Color(255, 255, 255));
        find.setHorizontalAlignment(SwingConstants.RIGHT);
        find.setIcon(new ImageIcon(getClass().getResource("/Image/search.png"))); // NOI18N
        find.setPreferredSize(new Dimension(14, 14));
        pnlsearch.add(find);

        pnlOuter.add(pnlsearch);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // weightx 1.0 with fill BOTH gives all spare width to the outer panel, so the two labels
        // keep their preferred sizes on the left.
        gridBagConstraints.weightx = 1.0;
        add(pnlOuter, gridBagConstraints);
    }

}
