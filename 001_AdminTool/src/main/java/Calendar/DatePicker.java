/*
 * Opens on the target's calendar. When a day is picked, it is written back to the target with the
 * target's current hour, minute and AM/PM, then setDate and _setDateVisible are called on the
 * target.
 */
package Calendar;

import TimeLine.DatePick;

public class DatePicker extends DatePick
{
    static final long serialVersionUID = 1L;
    private ModifyDateAndTime target;

    public DatePicker(ModifyDateAndTime target)
    {
        super(target.getGregorianCalendar());
        this.target = target;
    }

    protected void picked(java.util.Calendar day, boolean today)
    {
        target.setToday(today);
        target.setIconItem(item(day, target.hour, target.minute, target.am));
        target.setDate(true, 0);
        target._setDateVisible();
    }
}
