/*
 * Draws a two-row date header for a timeline: every date in the configured range gets one column
 * with a weekday name and day number, today's column gets a light grey highlight, and each month's
 * name and year is drawn over its run of columns. Column width comes from framewidth divided by
 * the number of dates, with a 20-pixel floor. The first decimal digit of that division decides
 * whether early columns are nudged right by a few pixels. Each paint also resets the preferred
 * size and records in xp where the final month label sits, so a left click on that label opens a
 * DatePick. An OptionPanel sits at the top of the border layout.
 */
package TimeLine;

import ClientMain.GlobalFields;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Paint;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JPanel;

public class CalTop extends JPanel {

    public DatePick dPicker;
    private Paint painter;
    final int SQUARE_SIZE = 166;
    //start month with Calendar.JANUARY
    private int startday = 29, startmonth = Calendar.AUGUST, startyear = 2008;
    private int endday = 20, endmonth = Calendar.NOVEMBER, endyear = 2008;
    /**
     * Width shared out among the date columns on every paint; it is set from outside, and zero or
     * a small value falls back to column_minsize per column.
     */
    protected int framewidth;
    private int column_size, column_minsize = 20;
    /**
     * When week is true, the full uppercased weekday name and the day number are centred in each
     * column; otherwise a two-letter abbreviation is drawn near the column's left edge.
     */
    public boolean week = false, month = true;
    /**
     * Locale.US forces '.' as the decimal separator, so Float.parseFloat in _drawString can read
     * the formatted text; a comma-separator locale would make that parse throw.
     */
    private DecimalFormat singleDigit = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    /**
     * After _drawString computes it, columns with index 1 through extraSpace are shifted right
     * cumulatively by position_increment; -1 turns the shift off.
     */
    protected int extraSpace;
    /**
     * xp holds the x of the last month label and bounds the click target; xxp holds the x of the
     * most recent completed-month label; xpos and ypos hold the last left click.
     */
    int xpos, ypos, xp, xxp;
    OptionPanel op;

    public CalTop() {
        initComponents();
        op = new OptionPanel();
        add(op, BorderLayout.NORTH);
    }

    public void setPaint(Paint painter) {
        this.painter = painter;
        repaint();
    }

    /**
     * Only stores the range and does not repaint; the next paint uses the new dates.
     */
    void SetCalendar(int startday, int startmonth, int startyear, int endday, int endmonth, int endyear) {
        this.startday = startday;
        this.startmonth = startmonth;
        this.startyear = startyear;
        this.endday = endday;
        this.endmonth = endmonth;
        this.endyear = endyear;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The painter value is only checked for null; when one is set, the whole panel is first
        // filled white.
        if (painter != null) {
            Dimension d = getSize();
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(Color.white);
            g2.fill(new Rectangle(0, 0, d.width, d.height));
        }
        Graphics2D g2 = (Graphics2D) g;
        _drawString(g2);

    }

    void _drawString(Graphics2D g) {
        Calendar start = new GregorianCalendar(startyear, startmonth, startday);
        // The start is moved one day earlier before the range goes to Datediff. The array must
        // hold at least one date: the division by dates.length and the do-while body both rely on
        // that.
        start.add(Calendar.DATE, -1);
        Calendar end = new GregorianCalendar(endyear, endmonth, endday);
        Datediff diffday = new Datediff();
        Date dates[] = diffday.getDiff(start, end);


        int x = 5;
        int size = 0, pos = 0, topsize = 0;

        Font f = new Font("Verdana", Font.PLAIN, 8);
        Font f1 = new Font("Tahoma", Font.PLAIN, 12);
        g.setFont(f);
        GregorianCalendar gc = new GregorianCalendar();
        SimpleDateFormat day, date, m;
        String currentdate;
        String value;
        // Today and each column date use the same dd/MM/yyyy pattern, so the string comparison
        // ignores the time of day.
        currentdate = new SimpleDateFormat("dd/MM/yyyy").format(gc.getTime());

        // Example: framewidth 700 over 30 dates gives 23, and rect 22 leaves a 1-pixel gap.
        // Framewidth 300 over 30 dates gives 10, which is raised to 20, so the columns then run
        // past framewidth.
        column_size = framewidth / dates.length;
        int rect;
        if (column_size < column_minsize) {
            column_size = column_minsize;
            rect = column_minsize - 1;
        } else {
            rect = column_size - 1;
        }
        value = singleDigit.format((float) framewidth / dates.length);

        // Keeps the first decimal digit of the exact width. 700/30 formats as "23.33", times 10 is
        // 233, and 233 % 10 is 3.
        extraSpace = (int) (Float.parseFloat(value) * (10));
        extraSpace %= 10;
        short position_increment = 1;
        short limit_extraSpace = 3;
        // Option 1 makes every column one pixel narrower and sets digits below 2 to -1. The check
        // at the limit of 3 then also disables digits 2 and 3, so only digits 4 to 9 shift
        // columns.
        if (GlobalFields.beanObj.getSelectedOption() == 1) {
            if (extraSpace < 2) {
                extraSpace = -1;
            }
            column_size -= 1;
            rect = column_size - 1;
            position_increment = 1;
            limit_extraSpace = 3;
        } else if (extraSpace == 1 || extraSpace == 0) {
            extraSpace = 8;
            column_size -= 1;
            rect = column_size - 1;
            position_increment = 3;

        } else if (extraSpace == 8 || extraSpace == 9) {
            position_increment = 2;
        }

        // limit_extraSpace is 3 in every branch, so any digit up to 3 leaves the columns
        // unshifted. In the 700/30 example the digit 3 ends up as -1.
        if (extraSpace <= limit_extraSpace) {
            extraSpace = -1;
        }
        // c and i always advance together; c bounds the loop and i indexes dates.
        int c = 0, dates_length = dates.length, i = 0;
        do {
            date = new SimpleDateFormat("dd/MM/yyyy");
            String format = date.format(dates[i]);

            day = new SimpleDateFormat("E");
            char mon = day.format(dates[i]).charAt(0);
            String s = day.format(dates[i]);
            // Index 0 and indexes above extraSpace take no extra step; indexes in between add
            // position_increment before drawing, and later columns keep the offset already gained.
            if (i > extraSpace || i == 0) {
            } else {
                x += position_increment;
            }
            // For a shifted column, the highlight and its left separator move left by
            // position_increment so they cover the gap the shift opened.
            if (format.equals(currentdate)) {
                g.setColor(new Color(220, 220, 220));
                if (i > extraSpace || i == 0) {
                    g.fillRect(x - 3, 70, rect, 15);
                    g.setColor(Color.white);
                    g.drawLine(x - 4, 63, x - 4, 78);
                    g.drawLine(x + rect - 3, 63, x + rect - 3, 78);
                    g.drawLine(x - 4, 45, (x - 3 + rect), 45);
                } else {
                    g.fillRect(x - (3 + position_increment), 70, rect + position_increment, 15);
                    g.setColor(Color.white);
                    g.drawLine(x - (4 + position_increment), 63, x - (4 + position_increment), 78);
                    g.drawLine(x + rect - 3, 63, x + rect - 3, 78);
                    g.drawLine(x - (4 + position_increment), 45, (x + (rect + 3) - 6), 45);
                }

            }
            g.setColor(new Color(102, 102, 102));
            g.setFont(f);
            if (!week) {
                // substring(0, 2) needs a weekday name of at least two characters in the default
                // locale.
                g.drawString(" " + s.substring(0, 2).toUpperCase(), ((x - 2)), 80);
            } else {
                g.drawString(" " + s.toUpperCase(), ((x + rect / 2) - 10), 80);
            }


            // This highlight covers the day-number band (y 53 to 73); the earlier one covers the
            // weekday band (y 70 to 85).
            if (format.equals(currentdate)) {
                g.setColor(new Color(220, 220, 220));
                if (i > extraSpace || i == 0) {
                    g.fillRect((x - 3), 53, rect, 20);
                    g.setColor(Color.white);
                    g.drawLine((x - 4), 46, x - 4, 63);
                    g.drawLine(x + rect - 3, 46, x + rect - 3, 63);
                } else {
                    g.fillRect(x - (3 + position_increment), 53, rect + position_increment, 20);
                    g.setColor(Color.white);
                    g.drawLine(x - (4 + position_increment), 46, x - (4 + position_increment), 63);
                    g.drawLine(x + rect - 3, 46, x + rect - 3, 63);
                }

            }
            g.setColor(new Color(102, 102, 102));
            date = new SimpleDateFormat("d");
            String d = date.format(dates[i]);
            if (!week) {
                // Two-digit day numbers start 3 pixels further left than single digits so both
                // look centred in the column.
                if (d.length() == 2) {
                    g.drawString(" " + d, x - 3, 65);
                } else {
                    g.drawString(" " + d, x, 65);
                }
            } else {
                if (d.length() == 2) {
                    g.drawString(" " + d, ((x + rect / 2) - 8), 65);
                } else {
                    g.drawString(" " + d, ((x + rect / 2) - 5), 65);
                }
            }
            x += column_size;
            // size is the width drawn since the last month boundary, topsize is the total width,
            // and pos is the x where the current month began.
            size += column_size;
            topsize += column_size;

            // Looks ahead to the next date. On the last date, the index past the end throws, and
            // the catch just skips the month label here.
            try {
                date = new SimpleDateFormat("d");
                String nextt = date.format(dates[i + 1]);

                // A next date of "1" means the current date ends its month, so that month's name
                // and year are drawn. Example: 31 columns of 23 give size 713 and pos 0, so the
                // label starts at 356 + 0 - 83 = 273.
                if (nextt.equals("1")) {
                    m = new SimpleDateFormat("MMMM");
                    String ms = m.format(dates[i]);

                    m = new SimpleDateFormat("yyyy");
                    String ms1 = m.format(dates[i]);
                    ms += " " + ms1;
                    g.setColor(Color.black);
                    g.setFont(f1);
                    int dif1 = (size / 2) + pos - 83;
                    g.drawString(ms, dif1, 46);
                    xxp = dif1;
                    // The next month's label is centred from here, starting with an empty width.
                    pos = topsize;
                    size = 0;


                }
            } catch (ArrayIndexOutOfBoundsException ae) {
            }
            i++;
            c++;
        } while (c < dates_length);
        // Resetting the preferred size on every paint makes the header's width follow the columns
        // actually drawn.
        this.setPreferredSize(new java.awt.Dimension((topsize - 25), 85));
        m = new SimpleDateFormat("MMMM");
        // The last date's month never meets a following day 1 inside the loop, so its label is
        // drawn after the loop.
        String ms = m.format(dates[c - 1]);
        m = new SimpleDateFormat("yyyy");
        String ms1 = m.format(dates[c - 1]);
        ms += " " + ms1;
        int dif;
        date = new SimpleDateFormat("d");
        String d = date.format(dates[c - 1]);
        int date1 = Integer.parseInt(d);
        // A final run ending on day 9 or later uses the same 83-pixel left offset; a shorter run
        // starts its label at the centre of its columns.
        if (date1 >= 9) {
            dif = (size / 2) + pos - 83;
        } else {
            dif = (size / 2) + pos;
        }
        g.setColor(Color.black);
        g.setFont(f1);

        g.drawString(ms, dif, 46);
        // Saved so formMouseClicked can tell whether a click hit this label.
        xp = dif;
    }

    private void initComponents() {
        setBackground(new Color(102, 102, 102));
        setMinimumSize(new Dimension(165, 80));
        setPreferredSize(new Dimension(180, 80));
        addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        setLayout(new BorderLayout());
    }

    /**
     * Only a left click at component y 21 to 39 and x between xp and xp + 115 opens a picker. Each
     * such click creates a new DatePick, placed at xp + 115 horizontally and 20 pixels below the
     * pointer's screen y.
     */
    private void formMouseClicked(MouseEvent evt) {
        if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
            xpos = evt.getX();
            ypos = evt.getY();
            PointerInfo pointerInfo = MouseInfo.getPointerInfo();
            Point location = pointerInfo.getLocation();
            int yy = (int) location.getY();
            if (ypos > 20 && ypos < 40 && xpos > xp && xpos < xp + 115) {
                Calendar currentd = Calendar.getInstance();
                dPicker = new DatePick(currentd);
                dPicker.hideTomorrow();
                dPicker.setBounds(xp + 115, yy + 20, 200, 210);
                dPicker.setVisible(true);
            }

        }
    }
}
