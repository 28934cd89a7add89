package TaskManage;

import ClientMain.GlobalFields;

import java.util.Calendar;

/*
 * Decides whether a task belongs in the task list: getStatus() applies the
 * "Hide completed / on hold" boxes, checkFilter() the "Show tasks for" choice
 * counted from the day shown in the title bar (1 that day, 2 that day and the
 * next, 3 that day and all after it). A task is due to be shown from its start
 * day on; a task without a start date is always shown.
 */
public class Filter
{
	public boolean task_present;

	public boolean getStatus(TaskProperties tp)
	{
		if(tp.Status.equalsIgnoreCase("C") && GlobalFields.beanObj.getComplete())
			return false;
		if(tp.Status.equalsIgnoreCase("O") && GlobalFields.beanObj.getOnHold())
			return false;
		return true;
	}

	public boolean checkFilter(TaskProperties tp)
	{
		int filter = GlobalFields.beanObj.getFilter();
		if(filter == 3 || tp.startdate == null)
		{
			task_present = true;
			return task_present;
		}
		// the first moment after the last day shown
		Calendar end = GlobalFields.obj.scrObj.tc.getDate();
		end.set(Calendar.HOUR_OF_DAY, 0);
		end.set(Calendar.MINUTE, 0);
		end.set(Calendar.SECOND, 0);
		end.set(Calendar.MILLISECOND, 0);
		// For example, if the shown day is the 10th, filter 1 ends at the 11th 00:00 and filter 2
		// at the 12th 00:00. Any value other than 2 or 3 acts as 1.
		end.add(Calendar.DATE, filter == 2 ? 2 : 1);
		// A start at exactly that midnight is left out.
		task_present = tp.startdate.before(end);
		return task_present;
	}
}
