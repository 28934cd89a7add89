/*
 * Maps a three-letter English month abbreviation, ignoring case, to the 0-based month index that
 * Calendar uses, e.g. "mar" gives 2; any other text yields 0, the same as January.
 */
package Calendar;

public class MonthCalculation
{

  /**
   * A null argument throws on the first equalsIgnoreCase call.
   */
  public int getMonth(String m)
  {
    int month=0;
    if(m.equalsIgnoreCase("Jan"))
       month=0;
    else if(m.equalsIgnoreCase("Feb"))
       month=1;
    else if(m.equalsIgnoreCase("Mar"))
       month=2;
    else if(m.equalsIgnoreCase("Apr"))
       month=3;
    else if(m.equalsIgnoreCase("May"))
       month=4;
    else if(m.equalsIgnoreCase("Jun"))
       month=5;
    else if(m.equalsIgnoreCase("Jul"))
       month=6;
    else if(m.equalsIgnoreCase("Aug"))
       month=7;
    else if(m.equalsIgnoreCase("Sep"))
       month=8;
    else if(m.equalsIgnoreCase("Oct"))
       month=9;
    else if(m.equalsIgnoreCase("Nov"))
       month=10;
    else if(m.equalsIgnoreCase("Dec"))
       month=11;

     return month;

  }
}
