/*
 * Renders every stored status report of one task in a read-only styled text pane, newest first.
 * setReport reads the StatusReport rows for the task's TaskId and appends for each row a bold
 * name, a formatted date, an embedded progress bar and the note, with a separator between reports.
 * count holds the number of rows read, and callers such as ReportForm check it after setReport to
 * update a report counter.
 */
package StatusReport;

import ClientMain.GlobalFields;

import TaskManage.TaskProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ReportPane extends javax.swing.JTextPane {

    TaskProperties tp;
    JLabel reportCount;
    /**
     * Set to the row count by each setReport call; it stays 0 if the query fails.
     */
    public int count = 0;

    public ReportPane(TaskProperties tp) {
        this.tp = tp;
    }

    public void setReport() {
        // The pane is rebuilt from scratch on every call.
        setText("");
        setEditable(false);
        ResultSet sr = null;
        
        try {
            // TaskId is concatenated into the SQL; ordering by ProduceDate descending puts the
            // newest report first.
            sr = GlobalFields.obj.Tdb.stat.executeQuery("select * from StatusReport Where taskid = " + tp.TaskId + " order by ProduceDate desc");
            // flag becomes true after the first report is appended, so separators go only between
            // reports.
            boolean flag = false;
            count = 0;
            while (sr.next()) {
                String name = "";
                String producedate = "";
                String notes = "";
                int progress = 0;

                // A failing column read leaves the defaults for that row: an empty name and note,
                // and progress 0.
                try {
                    name = sr.getString("name");
                    notes = sr.getString("notes");
                    // A null note shows as empty; the >X> marker is turned back into semicolons.
                    notes = notes == null ? "" : notes.replaceAll(">X>", ";");
                    progress = sr.getInt("Progress");
                } catch (Exception e) {
                }
               
                Calendar cal = Calendar.getInstance();

                // ProduceDate is formatted as month abbreviation, day, year and 12-hour time with
                // AM/PM. If it is null or unreadable, LocalProduceDate is used instead; if that
                // also fails, the exception reaches the outer catch and ends the loop, keeping the
                // reports already added.
                try {
                    cal.setTime(sr.getDate("ProduceDate"));
                  
                    producedate = (new SimpleDateFormat("MMM dd, yyyy hh:mm a")).format(cal.getTime());
                  
                             
                } catch (Exception e) {
                    
                    cal.setTime(sr.getDate("LocalProduceDate"));
                  
                    producedate = (new SimpleDateFormat("MMM dd, yyyy hh:mm a")).format(cal.getTime());
                
                }
//                Progressbar
                JProgressBar pb = new JProgressBar();
                // A new bar is made for each row, 40x15 at the top left of an 80x22 null-layout
                // panel that sets its inline size.
                pb.setBackground(new Color(255, 255, 255));
                pb.setForeground(new Color(51, 255, 51));
                pb.setStringPainted(true);
                pb.setBounds(0, 0, 40, 15);
                pb.setValue(progress);
                 
                // Zero progress gets a transparent fill, as in ReportForm.
                if (progress == 0) {
                    pb.setForeground(new Color(195, 195, 195, 0));
                }

                JPanel pnlProgress = new JPanel();
                pnlProgress.setBackground(Color.white);
                pnlProgress.setPreferredSize(new Dimension(80, 22));
                pnlProgress.setLayout(null);
                pnlProgress.add(pb);

                try {
                    Document d = getDocument();
                    if (flag) {
                        // separator between two reports
                        SimpleAttributeSet separatorAttribute = new SimpleAttributeSet();
                        JSeparator separator = new JSeparator();
                        StyleConstants.setComponent(separatorAttribute, separator);
                        // A component attribute makes this single space render as the embedded
                        // separator; the same method places the progress panel below.
                        d.insertString(d.getLength(), " ", separatorAttribute);
                        
                        d.insertString(d.getLength(), "\n", null);
                        
                    }
                    SimpleAttributeSet sa = new SimpleAttributeSet();
                    StyleConstants.setBold(sa, true);
                    StyleConstants.setFontSize(sa, 11);
                    StyleConstants.setFontFamily(sa, "Tahoma");
                    StyleConstants.setForeground(sa, new Color(0, 102, 209));
                    // sa is reused in turn: bold blue name, then plain blue date, then grey
                    // divider, then black note text.
                    d.insertString(d.getLength(), name + "\n", sa);
                    StyleConstants.setBold(sa, false);
                    StyleConstants.setFontSize(sa, 11);
                    d.insertString(d.getLength(), producedate, sa);
                    StyleConstants.setForeground(sa, Color.gray);
                    d.insertString(d.getLength(), " | ", sa);
          
                  SimpleAttributeSet progressAttribute = new SimpleAttributeSet();
                  StyleConstants.setComponent(progressAttribute, pnlProgress);
                  d.insertString(d.getLength(), " ", progressAttribute);

                    StyleConstants.setForeground(sa, Color.black);
                    d.insertString(d.getLength(), "\n" + notes + "\n", sa);
                    flag = true;
                } catch (Exception e) {
                }
                // count rises for every row read, even when inserting that row failed and flag was
                // left unchanged.
                count++;
            }
            // Moves the caret to the start so the newest report is in view.
            setCaretPosition(0);
        } catch (Exception e) {
        } finally {
            // The result set is closed in all cases; the shared statement it came from stays open.
            if (sr != null) {
                try {
                    sr.close();
                } catch (Exception ex) {
                }
            }
        }

    }
}
