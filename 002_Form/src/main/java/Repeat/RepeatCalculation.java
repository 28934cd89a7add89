/*
 * Finds the latest recurrence of a task's start date for weekly and monthly repeats and leaves the
 * result in protected fields for a subclass to read. repeatWeek steps a copy of the start forward
 * seven days at a time and writes the chosen date to mdate. repeatMonth steps a month at a time,
 * writes the chosen date to mstartdate and returns how many calendar months it lies from the
 * original start. Both methods read and update the sdchange flag and the count field, which
 * persist across calls on one instance, so their values before a call affect the outcome.
 */
package Repeat;

import TaskManage.TaskProperties;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class RepeatCalculation {

    /**
     * Running number of recurrence steps; repeatWeek never resets it and only repeatMonth's first
     * branch sets it to 1, so each method compares its value before and after stepping.
     */
    private int count = 0;
    /**
     * Set true when a method decides the start date should move; the caller reads it after the
     * call to decide whether to copy the computed date back.
     */
    protected boolean sdchange = false;
    /**
     * Result of repeatWeek and the working date of repeatMonth.
     */
    protected GregorianCalendar mdate = new GregorianCalendar();
    /**
     * Result of repeatMonth: the occurrence the start should move to, and the end point of the
     * returned month difference.
     */
    protected GregorianCalendar mstartdate = new GregorianCalendar();

    /**
     * Leaves in mdate the latest weekly occurrence of tpp.startdate not past today, and leaves
     * sdchange true only if a whole week was advanced. Example with count 0, start Monday the 1st,
     * now Wednesday the 10th: rdate goes to the 8th (count 2), then the 15th (count 3), which is
     * after now, so it returns to the 8th (count 2); temp 0 and count 2 keep sdchange true and
     * mdate becomes the 8th.
     */
    public void repeatWeek(TaskProperties tpp, String todaydate, Calendar currentd) {

        // This copy reads the 12-hour HOUR field, but mdate is overwritten from rdate at the end
        // of the method.
        mdate.set(tpp.startdate.get(Calendar.YEAR), tpp.startdate.get(Calendar.MONTH), tpp.startdate.get(Calendar.DATE),
                tpp.startdate.get(Calendar.HOUR), tpp.startdate.get(Calendar.MINUTE), tpp.startdate.get(Calendar.SECOND));

        // Working copy that keeps the 24-hour time and is the one actually stepped.
        GregorianCalendar rdate = new GregorianCalendar();
        rdate.set(tpp.startdate.get(Calendar.YEAR), tpp.startdate.get(Calendar.MONTH), tpp.startdate.get(Calendar.DATE),
                tpp.startdate.get(Calendar.HOUR_OF_DAY), tpp.startdate.get(Calendar.MINUTE), tpp.startdate.get(Calendar.SECOND));

        String _rdate = new SimpleDateFormat("MMM dd , yyyy").format(rdate.getTime());
        // A start dated today sets the flag, which skips the stepping loop; count then stays equal
        // to temp, so the check below clears the flag again and the start is not moved.
        if (_rdate.equals(todaydate)) {
            mdate.set(rdate.get(Calendar.YEAR), rdate.get(Calendar.MONTH), rdate.get(Calendar.DATE),
                    rdate.get(Calendar.HOUR), rdate.get(Calendar.MINUTE), rdate.get(Calendar.SECOND));
            sdchange = true;
        }
        int temp = count;
        if (sdchange == false) {
            // Step forward week by week until passing today, then step back to the last occurrence not after today
            do {
                // A start that is not before now needs no stepping.
                if (rdate.before(currentd) != true) {
                    break;
                }
                sdchange = true;
                // On a fresh count the extra increment makes the first step count as two, so a
                // step that is immediately undone ends at temp + 1 rather than temp.
                if (count == 0) {
                    count++;
                }
                rdate.add(Calendar.DATE, 7);
                count++;
                // Landing on the same day of month as now is kept; the next pass stops because
                // rdate is no longer before now, so today's occurrence is chosen even at a later
                // time.
                if (rdate.after(currentd) && rdate.get(Calendar.DATE) != currentd.get(Calendar.DATE)) {
                    rdate.add(Calendar.DATE, -7);
                    count--;
                    break;
                }
            } while (true);
        }

        // No net week advanced, e.g. start the 7th, now the 10th: rdate goes to the 14th with
        // count 0 to 2, then back to the 7th with count 1, which equals temp + 1, so the flag is
        // cleared.
        if (temp + 1 == count || temp == count) {
            sdchange = false;
        }
        mdate.set(rdate.get(Calendar.YEAR), rdate.get(Calendar.MONTH), rdate.get(Calendar.DATE),
                rdate.get(Calendar.HOUR_OF_DAY), rdate.get(Calendar.MINUTE), rdate.get(Calendar.SECOND));

    }

    /**
     * Returns the calendar-month distance between tpp.startdate and the occurrence left in
     * mstartdate, counting month and year fields only, so the day of month does not affect it.
     */
    public long repeatMonth(TaskProperties tpp, String todaydate, Calendar currentd) {

        long monthDiff = 0;

        // Only the month and year of this copy are used, in the final difference.
        GregorianCalendar temp = new GregorianCalendar(tpp.startdate.get(Calendar.YEAR), tpp.startdate.get(Calendar.MONTH),
                tpp.startdate.get(Calendar.DATE), tpp.startdate.get(Calendar.HOUR), tpp.startdate.get(Calendar.MINUTE));

        mstartdate.set(tpp.startdate.get(Calendar.YEAR), tpp.startdate.get(Calendar.MONTH), tpp.startdate.get(Calendar.DATE), tpp.startdate.get(Calendar.HOUR_OF_DAY),
                tpp.startdate.get(Calendar.MINUTE), tpp.startdate.get(Calendar.SECOND));
        mdate.set(tpp.startdate.get(Calendar.YEAR), tpp.startdate.get(Calendar.MONTH), tpp.startdate.get(Calendar.DATE), tpp.startdate.get(Calendar.HOUR_OF_DAY),
                tpp.startdate.get(Calendar.MINUTE), tpp.startdate.get(Calendar.SECOND));
        // Whether the start falls on its month's last day decides whether later occurrences stick
        // to month ends.
        int maxDay = mdate.getActualMaximum(Calendar.DAY_OF_MONTH);
        int mday = mdate.get(Calendar.DAY_OF_MONTH);
        String mmdate = new SimpleDateFormat("MMM").format(mdate.getTime());
        // If today's text lacks the start's month abbreviation (year not compared) and the start
        // is not in the future, one month step is taken up front; otherwise the start itself is
        // the candidate and the flag is set.
        if ((!todaydate.contains(mmdate)) && (mstartdate.after(currentd) != true)) {
            count = 1;
            mdate.add(Calendar.MONTH, 1);
        } else {
            mstartdate.set(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), mdate.get(Calendar.DATE), mdate.get(Calendar.HOUR_OF_DAY),
                    mdate.get(Calendar.MINUTE), mdate.get(Calendar.SECOND));
            sdchange = true;
        }
        // Example: 30 April is that month's last day, so after the step to 30 May the date is
        // pushed to 31 May.
        if (mday == maxDay) {
            int maxDayOfMonth = mdate.getActualMaximum(Calendar.DAY_OF_MONTH);
            mdate.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
        }

        String _mdate = new SimpleDateFormat("MMM dd , yyyy").format(mdate.getTime());
        if (_mdate.equals(todaydate)) {
            mstartdate.set(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), mdate.get(Calendar.DATE), mdate.get(Calendar.HOUR_OF_DAY),
                    mdate.get(Calendar.MINUTE), mdate.get(Calendar.SECOND));
            sdchange = true;
        }
        // Steps month by month from a candidate that is still in the past.
        if (mdate.before(currentd)) {
            do {
                maxDay = tpp.startdate.getActualMaximum(Calendar.DAY_OF_MONTH);
                mday = tpp.startdate.get(Calendar.DAY_OF_MONTH);
                mdate.add(Calendar.MONTH, 1);
                count++;
                if (mday == maxDay) {
                    int maxDayOfMonth = mdate.getActualMaximum(Calendar.DAY_OF_MONTH);
                    mdate.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
                } else {
                    // Re-applying the start's day restores it after a short month, e.g. start 30
                    // January: 28 February, then 28 March, reset to min(30, 31) = 30 March.
                    mdate.set(Calendar.DAY_OF_MONTH, Math.min(mday, mdate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                // An occurrence past now is kept if it is in the current month (month field only);
                // otherwise one month is undone.
                if (mdate.after(currentd)) {
                    if (mdate.get(Calendar.MONTH) != currentd.get(Calendar.MONTH)) {
                        maxDay = tpp.startdate.getActualMaximum(Calendar.DAY_OF_MONTH);
                        mday = tpp.startdate.get(Calendar.DAY_OF_MONTH);
                        mdate.add(Calendar.MONTH, -1);
                        count--;
                        if (mday == maxDay) {
                            int maxDayOfMonth = mdate.getActualMaximum(Calendar.DAY_OF_MONTH);
                            mdate.set(Calendar.DAY_OF_MONTH, maxDayOfMonth);
                        } else {
                            mdate.set(Calendar.DAY_OF_MONTH, Math.min(mday, mdate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        }

                    }

                    break;
                }
            } while (mdate.before(currentd));
            mstartdate.set(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), mdate.get(Calendar.DATE), mdate.get(Calendar.HOUR_OF_DAY),
                    mdate.get(Calendar.MINUTE), mdate.get(Calendar.SECOND));
            sdchange = true;
        }
        // A future candidate found without any change is still copied to mstartdate so the month
        // difference is measured to it.
        if (mdate.after(currentd) && sdchange == false) {
            mstartdate.set(mdate.get(Calendar.YEAR), mdate.get(Calendar.MONTH), mdate.get(Calendar.DATE), mdate.get(Calendar.HOUR_OF_DAY),
                    mdate.get(Calendar.MINUTE), mdate.get(Calendar.SECOND));
        }

        // With no step counted, nothing is treated as moved.
        if (count == 0) {
            sdchange = false;
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(temp.getTime());
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(mstartdate.getTime());
        // Example: start 15 November 2020 and mstartdate 15 February 2021 give (1 − 10) + (2021 −
        // 2020) × 12 = 3.
        monthDiff = Math.abs((calendar2.get(Calendar.MONTH) - calendar1.get(Calendar.MONTH))
                + ((calendar2.get(Calendar.YEAR) - calendar1.get(Calendar.YEAR)) * 12));
        return monthDiff;
    }

}
