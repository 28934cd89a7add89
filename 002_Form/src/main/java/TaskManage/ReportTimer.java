package TaskManage;

import ClientMain.GlobalFields;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.Timer;

/*
 * Asks for a status report on a task, either "For Every n Hours|Minutes" or
 * "On Time t1,t2,..." (times as "hh:mm a"), through the tray alert.
 */
public class ReportTimer
{
	private Timer timer;
	private TaskProperties tp;
	private String[] clockTimes;
	private String lastTime = "";
	private SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

	public ReportTimer(int n, boolean hours, TaskProperties tp)
	{
		this.tp = tp;
		int period = hours ? n * 60 * 60 * 1000 : n * 60 * 1000;
		timer = new Timer(period, new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				alert();
			}
		});
		timer.start();
	}

	public ReportTimer(String[] clockTimes, TaskProperties tp)
	{
		this.tp = tp;
		this.clockTimes = clockTimes;
		// checked twice a minute so that no minute is missed
		timer = new Timer(30000, new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent ae)
			{
				String now = format.format(new Date());
				if(now.equals(lastTime))
					return;
				for(String t : ReportTimer.this.clockTimes)
				{
					if(now.equalsIgnoreCase(t.trim()))
					{
						lastTime = now;
						alert();
						break;
					}
				}
			}
		});
		timer.start();
	}

	public void stopTimer()
	{
		timer.stop();
	}

	private void alert()
	{
		try
		{
			// the row of the task in the list, 0 when it is not shown
			int ccount = 0;
			for(Component c : GlobalFields.obj.scrObj.pnlcenter.getComponents())
			{
				if(c instanceof TaskForm && ((TaskForm) c).propertyObj.TaskId == tp.TaskId)
					ccount = ((TaskForm) c).tlabel.ccount;
			}
			GlobalFields.obj.systray.showalert(tp, true, false, false, false, ccount);
		}
		catch(Exception e){}
	}
}
