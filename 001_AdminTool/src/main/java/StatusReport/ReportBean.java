package StatusReport;

/**
 * One template's schedule. Ontime chooses between the "On Time" and "For Every" wording in the
 * report list.
 */
public class ReportBean
{
    boolean Ontime;
    String time;
    String key;
    
    public ReportBean(boolean Ontime,String time,String rkey)
    {
        this.Ontime = Ontime;
        this.time = time;
        this.key = rkey;
    }
    
    public boolean getOntime()
    {
        return Ontime;
    }
    
    public String getTime()
    {
        return time;
    }
    
}
