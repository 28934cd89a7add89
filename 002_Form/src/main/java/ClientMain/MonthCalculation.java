/*
 * Turns an abbreviation such as "Mar" into its zero-based index, 2; unknown or differently cased
 * names throw.
 */
package ClientMain;

public class MonthCalculation 
{
	public int getMonth(String m)
	{
		Month month=Month.valueOf(m);
		return month.ordinal();
	}
}
