package Calendar;

/*
 * The parts of a date and time as shown in the DateTime fields:
 * month "MMM", date, year, hour ("hh" or "--"), minute and AM/PM.
 */
public class IconItem
{
	private String month,date,year,hour,minute,am;
	public IconItem(String month,String date,String year,String hour,String minute,String am)
	{
		this.month = month;
		this.date = date;
		this.year = year;
		this.hour = hour;
		this.minute = minute;
		this.am = am;
	}
	public String getMonth()
	{
		return month;
	}
	public String getDate()
	{
		return date;
	}
	public String getYear()
	{
		return year;
	}
	public String getHour()
	{
		return hour;
	}
	public void setHour(String hour)
	{
		this.hour = hour;
	}
	public String getMinute()
	{
		return minute;
	}
	public String getAm()
	{
		return am;
	}
}
