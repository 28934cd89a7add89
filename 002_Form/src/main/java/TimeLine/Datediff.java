package TimeLine;

import java.util.Calendar;
import java.util.Date;

/*
 * Differences between two days: the number of days between them and
 * the list of the days from one to the other.
 */
public class Datediff
{
	//whole days from start to end (negative when end is earlier)
	public long daysBetween(Calendar start, Calendar end)
	{
		return end.getTime().toInstant().atZone(end.getTimeZone().toZoneId()).toLocalDate().toEpochDay()
				- start.getTime().toInstant().atZone(start.getTimeZone().toZoneId()).toLocalDate().toEpochDay();
	}
	//one Date for every day from start to end, both included
	public Date[] getDiff(Calendar start, Calendar end)
	{
		int days = (int) Math.max(0, daysBetween(start, end) + 1);
		Date[] dates = new Date[days];
		Calendar day = (Calendar) start.clone();
		for(int i = 0; i < days; i++)
		{
			dates[i] = day.getTime();
			day.add(Calendar.DATE, 1);
		}
		return dates;
	}
}
