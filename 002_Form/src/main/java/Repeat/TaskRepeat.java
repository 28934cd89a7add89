/*
 * Moves a task's start date, and its due date if set, to the current recurrence as soon as the
 * task object is built, then records and announces the change. The constructor stores the task and
 * runs setRepeatdate, which picks the rule from tpp.Repeat. Daily and weekday rules move the dates
 * directly to today; weekly and monthly rules use the date computed by the inherited repeatWeek or
 * repeatMonth. The inherited sdchange flag tells whether anything moved. If so, progress and
 * status are reset, the Tasks and UserTask rows are updated and a message goes out through the
 * shared connection, or while offline the task id is queued in GlobalFields.repeatUpdate until a
 * later run sends it.
 */
package Repeat;

import ClientMain.GlobalFields;

import TaskManage.TaskProperties;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.simple.JSONObject;

public class TaskRepeat extends RepeatCalculation {

    /**
     * The task whose dates are moved in place.
     */
    public TaskProperties tpp;

    /**
     * The recurrence update and any database writes happen inside construction.
     */
    public TaskRepeat(TaskProperties tpp) {
        this.tpp = tpp;
        setRepeatdate();
    }

    /**
     * Any exception, including one from the database calls, is caught by the outer handler and
     * ends the method, leaving dates already changed in memory as they are.
     */
    void setRepeatdate() {
        try {
            long monthDiff = 0;
            Calendar currentd = Calendar.getInstance();
            String todaydate = new SimpleDateFormat("MMM dd , yyyy").format(currentd.getTime());
            String _startdate, _duedate;

            // A start date that cannot be formatted, such as a null one, is replaced by the
            // current moment and treated as changed.
            try {
                _startdate = new SimpleDateFormat("MMM dd , yyyy").format(tpp.startdate.getTime());
            } catch (Exception e) {
                tpp.startdate = new GregorianCalendar();
                tpp.startdate.set(currentd.get(Calendar.YEAR), currentd.get(Calendar.MONTH), currentd.get(Calendar.DATE),
                        currentd.get(Calendar.HOUR_OF_DAY), currentd.get(Calendar.MINUTE), currentd.get(Calendar.SECOND));
                _startdate = new SimpleDateFormat("MMM dd , yyyy").format(tpp.startdate.getTime());
                sdchange = true;
            }

            try {
                // An empty string marks "no due date" for the rest of the method.
                _duedate = new SimpleDateFormat("MMM dd , yyyy").format(tpp.duedate.getTime());
            } catch (Exception e) {
                _duedate = "";
            }
            String repeat = tpp.Repeat;

            // Only "daily" is matched without regard to case; the other rules are case-sensitive
            // prefixes.
            if (repeat.equalsIgnoreCase("daily")) {

                // Only a start on an earlier day moves; one dated today or in the future is left
                // alone.
                if (_startdate.equals(todaydate) != true) {
                    if (tpp.startdate.before(currentd)) {
                        if (tpp.duedate != null) {
                            Calendar _due = Calendar.getInstance();
                            Calendar _start = Calendar.getInstance();
                            _due.set(tpp.duedate.get(Calendar.YEAR), tpp.duedate.get(Calendar.MONTH), tpp.duedate.get(Calendar.DATE));
                            _start.set(tpp.startdate.get(Calendar.YEAR), tpp.startdate.get(Calendar.MONTH), tpp.startdate.get(Calendar.DATE));

                            // Both calendars keep the current time of day and receive only date
                            // fields, so the difference is whole days; rounding absorbs a 23- or
                            // 25-hour day across a daylight-saving change.
                            long diff = _due.getTimeInMillis() - _start.getTimeInMillis();
                            long datediff = Math.round(diff / (24.0 * 60 * 60 * 1000));
                            // Example: start 1 March, due 4 March, today 10 March give datediff 3,
                            // start 10 March and due 13 March; setting three fields keeps each
                            // time of day.
                            tpp.startdate.set(currentd.get(Calendar.YEAR), currentd.get(Calendar.MONTH), currentd.get(Calendar.DATE));
                            sdchange = true;
                            tpp.duedate.set(currentd.get(Calendar.YEAR), currentd.get(Calendar.MONTH), currentd.get(Calendar.DATE));
                            tpp.duedate.add(Calendar.DATE, (int) datediff);
                        } else {
                            tpp.startdate.set(currentd.get(Calendar.YEAR), currentd.get(Calendar.MONTH), currentd.get(Calendar.DATE));
                            sdchange = true;
                        }
                    }
                }
            } else if (repeat.startsWith("Weekly")) {

                if (tpp.duedate != null) {
                    Calendar _due = Calendar.getInstance();
                    Calendar _start = Calendar.getInstance();
                    _due.set(tpp.duedate.get(Calendar.YEAR), tpp.duedate.get(Calendar.MONTH), tpp.duedate.get(Calendar.DATE));
                    _start.set(tpp.startdate.get(Calendar.YEAR), tpp.startdate.get(Calendar.MONTH), tpp.startdate.get(Calendar.DATE));

                    long diff = _due.getTimeInMillis() - _start.getTimeInMillis();
                    long datediff = Math.round(diff / (24.0 * 60 * 60 * 1000));
                    // repeatWeek leaves its date in mdate and decides sdchange; when moved, the
                    // due date keeps the same day gap from the new start.
                    repeatWeek(tpp, todaydate, currentd);
                    if (sdchange) {
                        tpp.startdate.set(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), mdate.get(Calendar.DATE)
                                , mdate.get(Calendar.HOUR_OF_DAY), mdate.get(Calendar.MINUTE), mdate.get(Calendar.SECOND));

                        tpp.duedate.set(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), mdate.get(Calendar.DATE));
                        tpp.duedate.add(Calendar.DATE, (int) datediff);
                    }
                } else {
                    // Without a due date the start is copied from mdate even when sdchange is
                    // false, which rewrites it with the same date when no week passed.
                    repeatWeek(tpp, todaydate, currentd);
                    tpp.startdate.set(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), mdate.get(Calendar.DATE)
                            , mdate.get(Calendar.HOUR_OF_DAY), mdate.get(Calendar.MINUTE), mdate.get(Calendar.SECOND));

                }
            } else if (repeat.startsWith("Weekday")) {

                // Locale.ENGLISH keeps the Sat and Sun abbreviations comparable under any default
                // locale.
                String currentday = new SimpleDateFormat("E", Locale.ENGLISH).format(currentd.getTime());

                if (_startdate.equals(todaydate) != true) {
                    if (tpp.startdate.before(currentd)) {
                        // On a Saturday or Sunday nothing moves, so the start stays behind until a
                        // weekday run.
                        if (currentday.equalsIgnoreCase("sat") != true && currentday.equalsIgnoreCase("sun") != true) {
                            if (tpp.duedate != null) {
                                Calendar _due = Calendar.getInstance();
                                Calendar _start = Calendar.getInstance();
                                _due.set(tpp.duedate.get(Calendar.YEAR), tpp.duedate.get(Calendar.MONTH), tpp.duedate.get(Calendar.DATE));
                                _start.set(tpp.startdate.get(Calendar.YEAR), tpp.startdate.get(Calendar.MONTH), tpp.startdate.get(Calendar.DATE));

                                long diff = _due.getTimeInMillis() - _start.getTimeInMillis();
                                long datediff = Math.round(diff / (24.0 * 60 * 60 * 1000));
                                tpp.startdate.set(currentd.get(Calendar.YEAR), currentd.get(Calendar.MONTH), currentd.get(Calendar.DATE));
                                sdchange = true;
                                tpp.duedate.set(currentd.get(Calendar.YEAR), currentd.get(Calendar.MONTH), currentd.get(Calendar.DATE));
                                tpp.duedate.add(Calendar.DATE, (int) datediff);
                            } else {
                                tpp.startdate.set(currentd.get(Calendar.YEAR), currentd.get(Calendar.MONTH), currentd.get(Calendar.DATE));
                                sdchange = true;
                            }
                        }
                    }
                }

            } else if (repeat.startsWith("Monthly")) {
                // Copy of the start before repeatMonth, whose result arrives in mstartdate.
                GregorianCalendar sdate = (GregorianCalendar) tpp.startdate.clone();
                monthDiff = repeatMonth(tpp, todaydate, currentd);

                if (sdchange) {
                    tpp.startdate.set(mstartdate.get(Calendar.YEAR), mstartdate.get(Calendar.MONTH), mstartdate.get(Calendar.DATE)
                            , mstartdate.get(Calendar.HOUR_OF_DAY), mstartdate.get(Calendar.MINUTE), mstartdate.get(Calendar.SECOND));

                    String temp = new SimpleDateFormat("MMM-dd-yyyy").format(sdate.getTime());
                    String temp1 = new SimpleDateFormat("MMM-dd-yyyy").format(tpp.startdate.getTime());

                    if (sdchange == false && temp.equals(temp1)) {
                        sdchange = false;
                    }
                }

            }

            // The due date moves by the same number of calendar months as the start, one month per
            // add, e.g. 31 January + 1 gives 28 February (non-leap) and + 1 more gives 28 March,
            // where a single add of two months would give 31 March.
            if (!_duedate.equals("") && repeat.startsWith("Monthly")) {
                for (int i = 1; i <= monthDiff; i++) {
                    tpp.duedate.add(Calendar.MONTH, +1);
                }
            }

            // When the start moved, the task becomes status A with progress 0 in memory, in the
            // Tasks row and in this user's UserTask row.
            if (sdchange) {
                if (_duedate.equals("")) {
                    tpp.progress = "0";
                    tpp.Status = "A";
                    PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE Tasks SET synchronize = ?,startdate = ?, progress = ? Where taskid = ?");
                    prep.setString(1, tpp.Synchronize);
                    // The start instant is stored as a java.sql.Date built from its milliseconds.
                    prep.setDate(2, new Date(tpp.startdate.getTimeInMillis()));
                    prep.setString(3, "0");
                    prep.setObject(4, tpp.TaskId);
                    prep.execute();
                    prep.close();

                    PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  TStatus = ? WHERE TaskId = ? and UserId = ?");
                    prep1.setString(1, "A");
                    prep1.setObject(2, tpp.TaskId);
                    prep1.setObject(3, tpp.UserId);
                    prep1.execute();
                    prep1.close();

                    // While disconnected, the task id is remembered with false, meaning no due
                    // date in the message.
                    if (GlobalFields.obj.ConnectionObj.connected) {
                        sendRepeatDetails(false);
                    } else {
                        GlobalFields.repeatUpdate.put(tpp.TaskId, false);
                    }

                } else {
                    tpp.progress = "0";
                    tpp.Status = "A";
                    PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("UPDATE Tasks SET synchronize = ?,startdate = ? , duedate = ?, progress = ? Where taskid = ?");
                    prep.setString(1, tpp.Synchronize);
                    prep.setDate(2, new Date(tpp.startdate.getTimeInMillis()));
                    prep.setDate(3, new Date(tpp.duedate.getTimeInMillis()));
                    prep.setString(4, "0");
                    prep.setObject(5, tpp.TaskId);
                    prep.execute();
                    prep.close();

                    PreparedStatement prep1 = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set  TStatus = ? WHERE TaskId = ? and UserId = ?");
                    prep1.setString(1, "A");
                    prep1.setObject(2, tpp.TaskId);
                    prep1.setObject(3, tpp.UserId);
                    prep1.execute();
                    prep1.close();

                    if (GlobalFields.obj.ConnectionObj.connected) {
                        sendRepeatDetails(true);
                    } else {
                        // While disconnected, true records that the message should carry the due
                        // date.
                        GlobalFields.repeatUpdate.put(tpp.TaskId, true);
                    }
                }
            } else {
                // Flushes a queued update on a later run with no change; whether the due date is
                // sent depends on the task's current due date, not the stored value.
                if (GlobalFields.obj.ConnectionObj.connected && GlobalFields.repeatUpdate.containsKey(tpp.TaskId)) {
                    GlobalFields.repeatUpdate.remove(tpp.TaskId);
                    if (_duedate.equals("")) {
                        sendRepeatDetails(false);
                    } else {
                        sendRepeatDetails(true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the message with Id 75, status A, progress 0, the start in A, the optional due date
     * in D, tpp.STaskId in T, GlobalFields.obj.UserId in U and the synchronize value in Y, and
     * passes its JSON text to ConnectionObj.pack.
     */
    private void sendRepeatDetails(boolean duedate) {
        // Callers pass true only when a due date was formatted, which decides whether D is
        // included.
        if (duedate) {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("Id", new Integer(75));
            jsonObj.put("S", "A");
            jsonObj.put("P", 0);
            jsonObj.put("A", tpp.startdate.getTimeInMillis());
            jsonObj.put("D", tpp.duedate.getTimeInMillis());
            jsonObj.put("T", tpp.STaskId);
            jsonObj.put("U", GlobalFields.obj.UserId);
            jsonObj.put("Y", tpp.Synchronize);
            GlobalFields.obj.ConnectionObj.pack(jsonObj.toJSONString());
        } else {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("Id", new Integer(75));
            jsonObj.put("S", "A");
            jsonObj.put("P", 0);
            jsonObj.put("A", tpp.startdate.getTimeInMillis());
            jsonObj.put("T", tpp.STaskId);
            jsonObj.put("U", GlobalFields.obj.UserId);
            jsonObj.put("Y", tpp.Synchronize);
            GlobalFields.obj.ConnectionObj.pack(jsonObj.toJSONString());
        }
    }
}
