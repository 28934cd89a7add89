/*
 * Shows the current user's tasks in a Swing window, one week (Monday to Sunday) or one month at a
 * time. ShowForm builds a header (CalTop) over a scrollable body (BgCalendar). It restores the
 * saved frame bounds and the saved week/month choice, and wires mouse listeners that switch mode
 * or step forward and back. Each range method works out a start and end day, filters the shared
 * task map into panel.list through getTask, passes the range to header and body, and repaints. The
 * fields next_startday and prev_endday hold the days just after and just before the shown range,
 * and each range method rewrites both.
 */
package TimeLine;

import ClientMain.GlobalFields;

import TaskManage.TaskProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * The constructor only registers listeners, so ShowForm must run before the frame can be resized,
 * because the resize handler reads jsp1, top and panel.
 */
public class TimeLine_2 extends JFrame implements WindowListener {

    public BgCalendar panel;
    private JScrollPane jsp1;
    public JPanel mainPanel;
    public CalTop top;
    private JScrollBar bar;
    /**
     * Set by getTask to the start of the range most recently filtered, at midnight with the time
     * fields cleared.
     */
    public java.util.Calendar tstart;
    /**
     * Saved frame location read from the settings bean in ShowForm.
     */
    private int xx, yy;
    /**
     * next_startday is the day after the last shown day and prev_endday the day before the first;
     * the next and previous handlers build their range from these.
     */
    private Calendar next_startday, prev_endday;

    public TimeLine_2() {
        addComponentListener(adapter);
        addWindowListener(this);
    }
    /**
     * Field initializers run before the constructor body, so this adapter already exists when the
     * constructor registers it.
     */
    private ComponentAdapter adapter = new ComponentAdapter() {
        public void componentResized(ComponentEvent evt) {
            formComponentResized(evt);
        }
    };

    /**
     * Width left for content is the frame width minus the vertical scroll bar width minus 5 (800
     * and 17 give 778). Both header and body get it, and the body is emptied and flagged for
     * repaint so it redraws at the new width. The preferred height comes from panel.yValue so the
     * scroll pane knows how far it can scroll.
     */
    public void formComponentResized(ComponentEvent evt) {
        int w = (this.getWidth() - jsp1.getVerticalScrollBar().getWidth() - 5);
        CalTop ch = top;
        BgCalendar bh = panel;
        bh.framewidth = w;
        ch.framewidth = bh.framewidth;
        this.panel.removeAll();
        this.panel.repaintflag = true;
        top.repaint();
        this.panel.repaint();
        top.updateUI();
        panel.updateUI();
        this.mainPanel.setPreferredSize(new Dimension(w, panel.yValue));
    }

    /**
     * Same width and height rule as the resize handler, but with no repaint.
     */
    protected void setTLWidth() {
        int w = (this.getWidth() - jsp1.getVerticalScrollBar().getWidth() - 5);
        this.mainPanel.setPreferredSize(new Dimension(w, panel.yValue));
    }

    public void ShowForm() {

        panel = new BgCalendar();
        // Arguments are orientation, value 30, visible amount 40, minimum 0, maximum 300.
        bar = new JScrollBar(JScrollBar.VERTICAL, 30, 40, 0, 300);
        bar.setUnitIncrement(2);
        bar.setBlockIncrement(1);
        bar.setDoubleBuffered(true);
        panel.add(bar, BorderLayout.CENTER);

        panel.setPaint();


        top = new CalTop();

        // Vertical gradient from dark grey at y 0 to light grey at y 200.
        GradientPaint paint1 = new GradientPaint(0, 0, new Color(52, 52, 52), 0, 200, new Color(223, 222, 220));
        top.setPaint(paint1);

        mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(panel, BorderLayout.CENTER);
        // Matches the default 687 by 400 bounds used below when no size has been saved.
        this.setMinimumSize(new Dimension(687, 400));

        jsp1 = new JScrollPane(mainPanel);
        jsp1.getVerticalScrollBar().setUnitIncrement(30);
        // No horizontal scrolling; the width is instead fitted to the frame through framewidth on
        // each resize.
        jsp1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jsp1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jsp1.setViewportView(mainPanel);

        setTitle("Time Line");
        //add image
        ImageIcon img = new ImageIcon(getClass().getResource("/Image/timeline.jpeg"));
        setIconImage(img.getImage());
        //get screen size and set the location of Time Line frame
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Offsets that roughly center a 687 by 400 window: a 1920 by 1080 screen gives sw 610 and
        // sh 340.
        int sh = d.height / 2 - 200;
        int sw = d.width / 2 - 350;
        // If all four saved values are zero, nothing has been stored yet and the centered default
        // is used. An exception while reading them skips both branches, so the frame keeps
        // whatever bounds it already has.
        try {
            xx = GlobalFields.beanObj.getTimelineFrameX();
            yy = GlobalFields.beanObj.getTimelineFrameY();

            int _height = GlobalFields.beanObj.getTimelineHeight();
            int _width = GlobalFields.beanObj.getTimelineWidth();

            if (xx == 0 && yy == 0 && _width == 0 && _height == 0) {
                setBounds(sw, sh, 687, 400);
            } else {
                setLocation(xx, yy);
                setSize(_width, _height);
            }
        } catch (Exception exp) {
        }

        this.setLayout(new BorderLayout());
        this.add(top, BorderLayout.NORTH);
        this.add(jsp1, BorderLayout.CENTER);

//set the framewidth to BgCalendar and CalTop
        top.framewidth = panel.framewidth = this.getWidth();

//add mouse listener
        top.op.addMouseListener(new MouseAdapter() {

            // Hit areas are measured from the frame's right edge but tested against coordinates
            // from top.op. With a frame 800 wide, month is x 696 to 784 and weekly is x 601 to
            // 689, both for y 9 to 28. Either hit updates the radio state, the week and month
            // flags on top, and panel.weekly, then rebuilds the range.
            public void mouseClicked(MouseEvent me) {
                if ((me.getModifiers() & me.BUTTON1_MASK) != 0) {

                    int x = me.getX(), y = me.getY();
                    int mMin = TimeLine_2.this.getWidth() - 105, mMax = mMin + 90;
                    int wMin = TimeLine_2.this.getWidth() - 200, wMax = wMin + 90;
                    if (x > mMin && x < mMax && y >= 9 && y <= 28) {
                        top.op.rb.setWeekly(false);
                        top.op.repaint();
                        top.week = false;
                        top.month = true;
                        panel.weekly = false;
                        monthClicked();
                    } else if (x > wMin && x < wMax && y >= 9 && y <= 28) {
                        top.op.rb.setWeekly(true);
                        top.op.repaint();
                        top.week = true;
                        top.month = false;
                        panel.weekly = true;
                        weekClicked();
                    }
                }
            }
        });


        // Steps forward by a week or a month, depending on which mode flag on top is set; only
        // left clicks count.
        top.op.lblNext.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                if ((evt.getModifiers() & evt.BUTTON1_MASK) != 0) {
                    if (top.week) {
                        next_week();
                    } else if (top.month) {
                        next_month();
                    }
                }
            }

            @Override
            public void mouseEntered(MouseEvent evt) {
                top.op.lblNext.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        });


        // Mirror of the next label: steps back by a week or a month.
        top.op.lblPrevious.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                if ((evt.getModifiers() & evt.BUTTON1_MASK) != 0) {
                    if (top.week) {
                        previous_week();
                    } else if (top.month) {
                        previous_month();
                    }
                }
            }

            @Override
            public void mouseEntered(MouseEvent evt) {
                top.op.lblPrevious.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        });

        // Saved option 1 restores weekly mode; any other value opens in month mode.
        if (GlobalFields.beanObj.getSelectedOption() == 1) {
            top.op.rb.setWeekly(true);
            top.op.repaint();
            top.week = true;
            top.month = false;
            panel.weekly = true;
            weekClicked();
        } else {
            top.op.rb.setWeekly(false);
            top.op.repaint();
            top.week = false;
            top.month = true;
            panel.weekly = false;
            monthClicked();
        }
        setVisible(true);
    }

    /**
     * Stores option 1 and writes the bean, then shows the Monday to Sunday week that contains
     * today.
     */
    void weekClicked() {
        GlobalFields.beanObj.setSelectedOption(1);
        GlobalFields.obj.writeBean();

        Calendar cal = Calendar.getInstance();
        Calendar startDay, endDay;
        // On Sunday the week started six days earlier. On other days DAY_OF_WEEK minus 2 is the
        // distance back to Monday, for example Wednesday (4) goes back 2 days.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            int n = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
            cal.add(Calendar.DAY_OF_MONTH, -6);
            startDay = (Calendar) cal.clone();
        } else {
            int n = cal.get(Calendar.DAY_OF_WEEK);
            n = n - 2;
            cal.add(Calendar.DAY_OF_MONTH, -n);
            startDay = (Calendar) cal.clone();
        }
        // Six days after Monday gives that week's Sunday.
        cal.add(Calendar.DAY_OF_MONTH, 6);
        endDay = (Calendar) cal.clone();

        int startday = startDay.get(Calendar.DAY_OF_MONTH);
        int startmonth = startDay.get(Calendar.MONTH);
        int startyear = startDay.get(Calendar.YEAR);
        int endday = endDay.get(Calendar.DAY_OF_MONTH);
        int endmonth = endDay.get(Calendar.MONTH);
        int endyear = endDay.get(Calendar.YEAR);

        // panel.list is refreshed before the range is handed to header and body.
        getTask(startday, startmonth, startyear, endday, endmonth, endyear);
        this.panel.removeAll();

        // Reset to 1000 here and read again at the end as the body's preferred height.
        this.panel.yValue = 1000;
        top.updateUI();
        panel.updateUI();
        top.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);
        panel.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);

        top.repaint();
        panel.repaint();
        // startDay and endDay are clones, so shifting them is harmless: next Monday becomes
        // next_startday and the previous Sunday becomes prev_endday.
        endDay.add(Calendar.DAY_OF_MONTH, 1);
        next_startday = (Calendar) endDay.clone();
        startDay.add(Calendar.DAY_OF_MONTH, -1);
        prev_endday = (Calendar) startDay.clone();
        panel.repaintflag = true;
        this.mainPanel.setPreferredSize(new Dimension(this.mainPanel.getWidth(), panel.yValue));
    }

    /**
     * Stores option 2 and writes the bean, then shows this month from day 1 to its last day. The
     * end is one month after day 1, minus one day, so a 30-day month ends on day 30.
     */
    void monthClicked() {
        GlobalFields.beanObj.setSelectedOption(2);
        GlobalFields.obj.writeBean();

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Calendar startDay = (Calendar) cal.clone();
        cal.add(Calendar.MONTH, 1);
        Calendar endDay = (Calendar) cal.clone();
        endDay.add(Calendar.DAY_OF_MONTH, -1);

        int startday = startDay.get(Calendar.DAY_OF_MONTH);
        int startmonth = startDay.get(Calendar.MONTH);
        int startyear = startDay.get(Calendar.YEAR);
        int endday = endDay.get(Calendar.DAY_OF_MONTH);
        int endmonth = endDay.get(Calendar.MONTH);
        int endyear = endDay.get(Calendar.YEAR);


        getTask(startday, startmonth, startyear, endday, endmonth, endyear);
        this.panel.yValue = 1000;
        this.panel.removeAll();
        top.updateUI();
        panel.updateUI();
        top.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);
        panel.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);
        top.repaint();
        panel.repaint();

        endDay.add(Calendar.DAY_OF_MONTH, 1);
        next_startday = (Calendar) endDay.clone();
        startDay.add(Calendar.DAY_OF_MONTH, -1);
        prev_endday = (Calendar) startDay.clone();
        panel.repaintflag = true;
        this.mainPanel.setPreferredSize(new Dimension(this.mainPanel.getWidth(), panel.yValue));
    }

    /**
     * startDay is the next_startday object itself, not a copy. Its day, month and year are
     * therefore read before the field is shifted below.
     */
    void next_week() {
        Calendar startDay = next_startday, endDay;
        endDay = (Calendar) startDay.clone();
        endDay.add(Calendar.DAY_OF_MONTH, 6);

        int startday = startDay.get(Calendar.DAY_OF_MONTH);
        int startmonth = startDay.get(Calendar.MONTH);
        int startyear = startDay.get(Calendar.YEAR);
        int endday = endDay.get(Calendar.DAY_OF_MONTH);
        int endmonth = endDay.get(Calendar.MONTH);
        int endyear = endDay.get(Calendar.YEAR);

        getTask(startday, startmonth, startyear, endday, endmonth, endyear);
        this.panel.yValue = 1000;
        this.panel.removeAll();
        top.updateUI();
        panel.updateUI();
        top.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);
        panel.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);
        top.repaint();
        panel.repaint();

        // Moving the shared object back one day gives the day before this week's Monday, which is
        // cloned as prev_endday. next_startday is then replaced by the day after the new Sunday.
        next_startday.add(Calendar.DAY_OF_MONTH, -1);
        prev_endday = (Calendar) next_startday.clone();
        endDay.add(Calendar.DAY_OF_MONTH, 1);
        next_startday = (Calendar) endDay.clone();
        panel.repaintflag = true;
        this.mainPanel.setPreferredSize(new Dimension(this.mainPanel.getWidth(), panel.yValue));
    }

    /**
     * Ends one month after next_startday, minus a day. From day 1 of a 31-day month this gives day
     * 31.
     */
    void next_month() {
        Calendar startDay, endDay;
        startDay = next_startday;
        endDay = (Calendar) startDay.clone();
        endDay.add(Calendar.MONTH, 1);
        endDay.add(Calendar.DAY_OF_MONTH, -1);

        int startday = startDay.get(Calendar.DAY_OF_MONTH);
        int startmonth = startDay.get(Calendar.MONTH);
        int startyear = startDay.get(Calendar.YEAR);
        int endday = endDay.get(Calendar.DAY_OF_MONTH);
        int endmonth = endDay.get(Calendar.MONTH);
        int endyear = endDay.get(Calendar.YEAR);

        getTask(startday, startmonth, startyear, endday, endmonth, endyear);
        this.panel.yValue = 1000;
        this.panel.removeAll();
        top.updateUI();
        panel.updateUI();
        top.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);
        panel.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);
        top.repaint();
        panel.repaint();

        // Same field update as in next_week: one day before the new start becomes prev_endday, and
        // one day after the new end becomes next_startday.
        next_startday.add(Calendar.DAY_OF_MONTH, -1);
        prev_endday = (Calendar) next_startday.clone();
        endDay.add(Calendar.DAY_OF_MONTH, 1);
        next_startday = (Calendar) endDay.clone();
        panel.repaintflag = true;
        this.mainPanel.setPreferredSize(new Dimension(this.mainPanel.getWidth(), panel.yValue));
    }

    /**
     * prev_endday is cloned, so the field stays untouched until it is reassigned below; the week
     * runs from six days before it up to it.
     */
    void previous_week() {
        Calendar startDay, endDay;
        endDay = (Calendar) prev_endday.clone();
        startDay = (Calendar) endDay.clone();
        startDay.add(Calendar.DAY_OF_MONTH, -6);

        int startday = startDay.get(Calendar.DAY_OF_MONTH);
        int startmonth = startDay.get(Calendar.MONTH);
        int startyear = startDay.get(Calendar.YEAR);
        int endday = endDay.get(Calendar.DAY_OF_MONTH);
        int endmonth = endDay.get(Calendar.MONTH);
        int endyear = endDay.get(Calendar.YEAR);

        getTask(startday, startmonth, startyear, endday, endmonth, endyear);
        this.panel.yValue = 1000;
        this.panel.removeAll();
        top.updateUI();
        panel.updateUI();
        top.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);
        panel.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);
        top.repaint();
        panel.repaint();
        endDay.add(Calendar.DAY_OF_MONTH, 1);
        next_startday = (Calendar) endDay.clone();
        startDay.add(Calendar.DAY_OF_MONTH, -1);
        prev_endday = (Calendar) startDay.clone();
        panel.repaintflag = true;
        this.mainPanel.setPreferredSize(new Dimension(this.mainPanel.getWidth(), panel.yValue));
    }

    /**
     * Runs from day 1 of prev_endday's month up to prev_endday itself, which covers a whole month
     * when prev_endday is that month's last day.
     */
    void previous_month() {
        Calendar startDay = (Calendar) prev_endday.clone();
        startDay.set(Calendar.DAY_OF_MONTH, 1);

        int startday = startDay.get(Calendar.DAY_OF_MONTH);
        int startmonth = startDay.get(Calendar.MONTH);
        int startyear = startDay.get(Calendar.YEAR);
        int endday = prev_endday.get(Calendar.DAY_OF_MONTH);
        int endmonth = prev_endday.get(Calendar.MONTH);
        int endyear = prev_endday.get(Calendar.YEAR);



        getTask(startday, startmonth, startyear, endday, endmonth, endyear);
        this.panel.yValue = 1000;
        this.panel.removeAll();
        top.updateUI();
        panel.updateUI();
        top.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);
        panel.SetCalendar(startday, startmonth, startyear, endday, endmonth, endyear);
        top.repaint();
        panel.repaint();
        // prev_endday is shifted in place to the day after the range and cloned as next_startday
        // before the field is replaced.
        prev_endday.add(Calendar.DAY_OF_MONTH, 1);
        next_startday = (Calendar) prev_endday.clone();
        startDay.add(Calendar.DAY_OF_MONTH, -1);
        prev_endday = (Calendar) startDay.clone();
        panel.repaintflag = true;
        this.mainPanel.setPreferredSize(new Dimension(this.mainPanel.getWidth(), panel.yValue));
    }

    /**
     * Builds the task list for a range. Tasks of other users are dropped. A task is kept if its
     * ProjectGroup is set and is not "-", if it has no start date, if it starts inside the range,
     * if it starts on or before the range end and is not due before the range start, or if it has
     * a Repeat value. For a range of days 1 to 7, a task starting on day 28 of the month before
     * and due on day 3 passes the overlap test.
     */
    void getTask(int startday, int startmonth, int startyear, int endday, int endmonth, int endyear) {
        Iterator it = GlobalFields.obj.tasklist.keySet().iterator();


        // Midnight calendars with date parts only, so the before and after tests below compare
        // whole days.
        Calendar start = new GregorianCalendar(startyear, startmonth, startday);
        Calendar end = new GregorianCalendar(endyear, endmonth, endday);
        Calendar endd = null;

        List<TaskProperties> list = new ArrayList<>();
        tstart = start;

        while (it.hasNext()) {
            // Keys are turned into ints through their string form before the lookup.
            int tid = Integer.parseInt(it.next().toString());
            TaskProperties tp = GlobalFields.obj.tasklist.get(tid);

            int uid = GlobalFields.beanObj.getUserId();

            if (uid != tp.UserId) {
                continue;
            }

            if ((tp.ProjectGroup != null && !tp.ProjectGroup.equals("") && !tp.ProjectGroup.equalsIgnoreCase("-"))) {
                list.add(tp);
                continue;
            }

            if (tp.startdate == null) {
                list.add(tp);
                continue;
            }

            GregorianCalendar gc = tp.startdate;
            // Time of day is dropped from the start date so that a task starting late on the
            // range's first day still counts as inside.
            Calendar cal = new GregorianCalendar(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH));

            if (tp.duedate != null) {
                GregorianCalendar gcd = tp.duedate;
                endd = new GregorianCalendar(gcd.get(Calendar.YEAR), gcd.get(Calendar.MONTH), gcd.get(Calendar.DAY_OF_MONTH));
            } else {
                // With no due date, the overlap test reduces to the start not being after the
                // range end, so any earlier-starting task is kept.
                endd = end;
            }

            if (!cal.before(start) && !cal.after(end)) {
                list.add(tp);
            } else if (!endd.before(start) && !cal.after(end)) {
                list.add(tp);
            } else if (tp.Repeat != null) {
                list.add(tp);
            }

        }
        // The filtered list replaces the body's list; the old list is emptied first.
        panel.list.clear();
        panel.list = list;
    }

    /**
     * Jumps to the week or month containing cal, so a range must already be shown to give
     * next_startday and prev_endday values. In week mode next_startday is moved to that week's
     * Monday, with the same Sunday rule as weekClicked, and next_week shows the week from there.
     */
    public void setdtask(Calendar cal) {

        if (top.week) {
            int n = 0;
            next_startday.setTimeInMillis(cal.getTimeInMillis());
            if (next_startday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                n = next_startday.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                next_startday.add(Calendar.DAY_OF_MONTH, -6);
            } else {
                n = next_startday.get(Calendar.DAY_OF_WEEK);
                next_startday.add(Calendar.DAY_OF_MONTH, -(n - 2));
            }
            next_week();
        } else if (top.month) {
            // A date after now is reached through next_month, starting from day 1 of cal's month.
            // Otherwise prev_endday becomes the last day of cal's month and previous_month shows
            // that whole month.
            Calendar currentd = Calendar.getInstance();
            if (cal.after(currentd)) {
                next_startday.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                next_startday.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                next_startday.set(Calendar.DAY_OF_MONTH, 1);
                next_month();
            } else {
                int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                prev_endday.set(Calendar.DAY_OF_MONTH, maxDay);
                prev_endday.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                prev_endday.set(Calendar.YEAR, cal.get(Calendar.YEAR));

                previous_month();
            }
        }
    }

    /**
     * Empty handlers required by WindowListener; only windowClosing does work.
     */
    public void windowOpened(WindowEvent e) {
    }

    /**
     * Saves the frame position and size (height first, as the setter takes them), writes the bean,
     * clears the reference held in scrObj.tl and asks for garbage collection.
     */
    public void windowClosing(WindowEvent e) {
        GlobalFields.beanObj.setTimelineFramePosition(this.getX(), this.getY());
        GlobalFields.beanObj.setTimelineSize(this.getHeight(), this.getWidth());
        GlobalFields.obj.writeBean();
        GlobalFields.obj.scrObj.tl = null;
        System.gc();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }
}
