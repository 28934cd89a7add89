/*
 * Shows one project as a clickable title bar with one bar per task below it, all placed by
 * absolute coordinates. The clicked title is highlighted while every panel in the shared map is
 * first reset to the default colours, so at most one title stays highlighted. AddTask picks a
 * widget by the task's status and progress: a green label for completed tasks, a progress
 * TaskPanel flagged when overdue, or a coloured label. It then places the widget, moves the cursor
 * position down and widens the panel and its title. setColumnSize and setMap must be called before
 * tasks are added or the title is clicked.
 */
package TimeLine;

import TaskManage.TaskProperties;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class ProjectPanel extends JPanel {

    /**
     * x and y mark where the next task goes. While totalwidth keeps its initial 0, every AddTask
     * wraps: x is reset to column_size and y gains 25.
     */
    protected int x = 20, totalwidth = 0, y = 5;
    protected int width = 250;
    protected JLabel title;
    /**
     * Shared map whose values are all ProjectPanels; the click handler casts each value to
     * ProjectPanel.
     */
    private HashMap map;
    private int column_size;

    public ProjectPanel(String project) {
        initComponents();

        title = new JLabel(" " + project);
        title.setForeground(Color.white);
        title.setBorder(BorderFactory.createEtchedBorder());
        title.setOpaque(true);
        title.setBackground(new Color(141, 127, 112));
        title.addMouseListener(listener);
        add(title);
        // Tasks start below the title, at y 35.
        y += 30;
        setBorder(BorderFactory.createEtchedBorder());
        setOpaque(false);
    }

    void setColumnSize(int columnsize) {
        this.column_size = columnsize;
    }

    void setMap(HashMap map) {
        this.map = map;
    }
    MouseAdapter listener = new MouseAdapter() {

        public void mouseEntered(MouseEvent me) {

            title.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }

        public void mouseExited(MouseEvent me) {
            title.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        public void mouseClicked(MouseEvent me) {
            // map must have been set through setMap, or this iteration fails on the first click.
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                ProjectPanel panel = (ProjectPanel) entry.getValue();
                panel.title.setBackground(new Color(141, 127, 112));
                panel.title.setForeground(Color.white);
            }
            title.setBackground(new Color(255, 255, 225));
            title.setForeground(Color.black);

        }
    };

    void AddTask(TaskProperties tp) {

        TaskLabel label;
        TaskPanel panel;
        // Bar width is 8 pixels per character of the task title, so a 10-character title gives 80.
        int len = tp.Title.length();
        len *= 8;
        // Only this status check ignores case; the colour choices further down compare exactly.
        if (tp.Status.equalsIgnoreCase("C")) {
            label = new TaskLabel(tp, null, false, false);
            label.setForeground(new Color(235, 235, 235));
            label.setBorder(new LineBorder(new Color(111, 106, 107), 1, true));
            label.setOpaque(true);
            label.setBackground(new Color(0, 198, 0));
            if (x + len > totalwidth) {
                x = column_size;
                y += 25;
            }
            label.setBounds(x, y, len, 20);
            this.add(label);
        } else {
            // progress must be numeric text, or parseInt throws. A negative value falls through to
            // a plain status label.
            int p = Integer.parseInt(tp.progress);
            if (p >= 0) {
                // Filled portion of the bar: len 80 at 25 percent gives 20.
                int level = (len * p) / 100;
                String hour, am, min;
                boolean overdue = false;
                Calendar todayDate = Calendar.getInstance();
                if (tp.duedate != null) {
                    hour = new SimpleDateFormat("hh").format(tp.duedate.getTime());
                    am = new SimpleDateFormat("a").format(tp.duedate.getTime());
                    min = new SimpleDateFormat("mm").format(tp.duedate.getTime());
                    // The due date is cloned so the adjustment below leaves tp.duedate unchanged.
                    GregorianCalendar due = (GregorianCalendar) tp.duedate.clone();
                    // A due time of exactly 12:00, AM or PM, is moved to the next day and set to
                    // AM. Either way it becomes midnight at the end of that day, so the task
                    // counts as overdue only after the whole day has passed.
                    if ((hour.equals("12") && min.equals("00") && am.equals("PM")) || (hour.equals("12") && min.equals("00") && am.equals("AM"))) {
                        due.add(Calendar.DATE, 1);
                        due.set(Calendar.AM_PM, Calendar.AM);
                    }
                    if (due.before(todayDate)) {
                        overdue = true;
                    }
                }
                panel = new TaskPanel(tp, level, len, null, false);
                panel.setOverdue(overdue);
                if (x + len > totalwidth) {
                    x = column_size;
                    y += 25;
                }
                panel.setBounds(x, y, len, 20);
                this.add(panel);
            } else {
                label = new TaskLabel(tp, null, false, false);
                label.setBorder(new LineBorder(new Color(111, 106, 107), 1, true));
                label.setOpaque(true);
                if (x + len > totalwidth) {
                    x = column_size;
                    y += 25;
                }
                label.setBounds(x, y, len, 20);

                // A, O and P each pick a colour; any other status, including a lowercase letter,
                // gets the same grey as O.
                if (tp.Status.equals("A")) {
                    label.setBackground(new Color(90, 121, 175));
                } else if (tp.Status.equals("O")) {
                    label.setBackground(new Color(207, 214, 221));
                } else if (tp.Status.equals("P")) {
                    label.setBackground(new Color(0, 198, 0));
                } else {
                    label.setBackground(new Color(207, 214, 221));
                }
                this.add(label);

            }
        }
        // Each task moves the next one 25 pixels further down and 20 pixels to the right.
        y += 25;
        x += 20;

        // The panel width tracks the furthest right edge seen, starting from 250, and the title is
        // stretched across it.
        if (width < (x + len)) {
            width = x + len;
        }
        title.setBounds(2, 2, width - 3, 20);
    }

    private void initComponents() {
        this.setLayout(null);
    }
}
