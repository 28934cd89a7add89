/*
 * Maps the first character of a status code to a display label, such as 'C' to "Completed"; an
 * unknown code gives an empty string.
 */
package Form;

public class TaskStatus
{
	private String s;
	public TaskStatus(String s)
	{
		this.s = s;
	}
	
	public String getStatus()
	{
		String st = "";
		char c = s.charAt(0);
		switch(c)
		{
			case 'R': st = "Current";
				break;
			case 'N': st = "Assigned";
				break;
			case 'P': st = "Progress";
				break;
			case 'A': st = "Accepted";
				break;
			case 'C': st = "Completed";
				break;
			case 'O': st = "On Hold";
				break;
		}
		return st;
	}
}
