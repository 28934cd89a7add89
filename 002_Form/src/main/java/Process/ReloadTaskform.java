/*
 * Refreshes a TaskForm after its task was edited; the constructors store their arguments and run
 * reload at once. reload finds the form at component position ccount in pnlcenter, binds the new
 * TaskProperties and updates the form: status number, icons, the repeat label and progress. For a
 * completed task it also clears any pending reminder. It then uses getStatus and checkFilter, both
 * inherited from Filter. If getStatus rejects the task, its form is removed as a completed task.
 * If checkFilter rejects it, each later form's contents are copied back one slot, the last form is
 * dropped and a filler row is added.
 */
package Process;

import ClientMain.GlobalFields;

import Reminder.RmdTimer;

import TaskManage.Filter;
import TaskManage.TaskForm;
import TaskManage.TaskPPanel;
import TaskManage.TaskProperties;

public class ReloadTaskform extends  Filter{
	
	private TaskProperties tp;
	/**
	 * ccount is the form's component position in pnlcenter; rNumber is a status number given by
	 * the caller.
	 */
	private int ccount,rNumber;
	private boolean flag = false;
	
	public ReloadTaskform(TaskProperties tp,int ccount)
	{
		this.tp = tp;
		this.ccount = ccount;
		reload();
	}
	
	/**
	 * This form sets flag, so reload uses the given rNumber and redraws the status border instead
	 * of deriving rNumber from Status.
	 */
	public ReloadTaskform(TaskProperties tp,int ccount,int rNumber)
	{
		this.tp = tp;
		this.ccount = ccount;
		this.rNumber = rNumber;
		flag = true;
		reload();
	}
	
	//reload page after edit task is done
	void reload()
	{	
		try{
			// When personallabel is false, the lPanel label does not take a component slot, so the
			// position moves down by one.
			if(!GlobalFields.obj.scrObj.personallabel)
				ccount--;
			
			TaskForm tform = (TaskForm)GlobalFields.obj.scrObj.pnlcenter.getComponent(ccount);
			tform.propertyObj = tp;
			tform.tlabel.propertyObj = tp;
			if(flag)
			{
				tform.rNumber = rNumber;
				tform.statusFlag = true;
				tform.SetStatusBorder();
			}
			else
				tform.rNumber = GlobalFields.obj.getstatusno(tform.propertyObj.Status);
			tform.setStatusIcon();
			// For a completed task with a reminder timer, the timer is cancelled and the reminder
			// is removed from the form, the table and all three maps.
			if(tform.propertyObj.Status.equalsIgnoreCase("C") && GlobalFields.obj.rmdtimerfrm.containsKey(tform.propertyObj.TaskId))
			{
				RmdTimer rmd = GlobalFields.obj.rmdtimerfrm.get(tform.propertyObj.TaskId);
				rmd.canceltimer();
				tform.deleteremindericon();
				GlobalFields.obj.Tdb.DeleteReminderTaskTable(tform.propertyObj.TaskId,tform.propertyObj.STaskId);
				GlobalFields.obj.ReminderTasklist.remove(tform.propertyObj.TaskId);
				GlobalFields.obj.rmdtimerfrm.remove(tform.propertyObj.TaskId);
				GlobalFields.obj.reminderfrm.remove(tform.propertyObj.TaskId);
			}
			
			if(tform.propertyObj.Repeat == null || tform.propertyObj.Repeat.trim().isEmpty())
				tform.lblrepeat.setVisible(false);
			else
				tform.lblrepeat.setVisible(true);
			// progress is parsed as an integer; a value that is not numeric throws and ends this
			// block, but the lPanel refresh below still runs.
			tform.pb.setProgress(Integer.parseInt(tp.progress));
	        tform.pb.ShowProgress();
	        tform.showprogressbar();
			tform.setLabel();
			tform.updateUI();
			if(!getStatus(tp))
			{
				short i = 0;
				if(!GlobalFields.obj.ConnectionObj.connected)
				{
					// The form is looked up by local TaskId when offline and by server STaskId
					// when connected.
					i = GlobalFields.obj.scrObj.getFormIndex(tp.TaskId);
					GlobalFields.obj.scrObj.removecompletedTaskForm(i,tp.TaskId);
				}
				else
				{
					i = GlobalFields.obj.scrObj.getFormIndex(tp.STaskId);
					GlobalFields.obj.scrObj.removecompletedTaskForm(i,tp.STaskId);
				}
				return;
			}
			if (!checkFilter(tp))
			{
				int indexcount = GlobalFields.obj.ccount;
				TaskForm sourcefrm,destfrm;
				// Example: with ccount 2 and indexcount 4, form 3 is copied into slot 2, form 4
				// into slot 3, component 4 is removed and the filler is placed at y 90.
				for(int i = ccount ; i < indexcount;i++)
				{	
					sourcefrm = (TaskForm)GlobalFields.obj.scrObj.pnlcenter.getComponent(i+1);
					destfrm = (TaskForm)GlobalFields.obj.scrObj.pnlcenter.getComponent(i);

					destfrm.propertyObj = sourcefrm.propertyObj;
					
					destfrm.putIndex(sourcefrm.getIndex()-1);
					destfrm.tlabel.ccount = sourcefrm.tlabel.ccount - 1 ;
					destfrm.tlabel.propertyObj = sourcefrm.tlabel.propertyObj;
					destfrm.tlabel.setText(sourcefrm.tlabel.getText());
					destfrm.tlabel.setCaretPosition(0);
					destfrm.rNumber = sourcefrm.rNumber;
					
					destfrm.setStatusIcon();
					
					destfrm.pb.setProgress(Integer.parseInt(sourcefrm.propertyObj.progress));
			        destfrm.pb.ShowProgress();
			        
				   //REMINDER TASK PANEL CHANGE
			        if(GlobalFields.obj.ReminderTasklist.containsKey(destfrm.propertyObj.TaskId))
			        {
			        	destfrm.setremindericon();
			        	if(GlobalFields.obj.rmdtimerfrm.containsKey(destfrm.propertyObj.TaskId))
			        	{
			        		RmdTimer _rmd = GlobalFields.obj.rmdtimerfrm.get(destfrm.propertyObj.TaskId);
			        		// The running reminder timer is pointed at the form that now shows its
			        		// task, since that task moved up a slot.
			        		_rmd.taskfrm = destfrm;
			        	}
			        }
			        else
			        {			        	  
			        	  destfrm.deleteremindericon();
			        }
				}
				int y = (indexcount - 1) * 30;
				GlobalFields.obj.scrObj.pnlcenter.remove(indexcount);
				GlobalFields.obj.scrObj.pnlcenter.repaint();
				GlobalFields.obj.scrObj.pnlcenter.updateUI();
				GlobalFields.obj.ccount--;
				TaskPPanel panel = new TaskPPanel();
				panel.setBounds(0,y,GlobalFields.obj.scrObj.getWidth(),30);
				GlobalFields.obj.taskpanels.put("E"+String.valueOf(y),panel);
			
				GlobalFields.obj.scrObj.pnlcenter.add(panel);
				GlobalFields.obj.scrObj.changeprivatepos();
				GlobalFields.obj.scrObj.pnlcenter.repaint();
				GlobalFields.obj.scrObj.pnlcenter.updateUI();
			}
		}
		catch(Exception e){}
		// This runs in its own try, so the label panel refreshes even when the refresh above
		// failed.
		try
		{
			GlobalFields.obj.scrObj.lPanel.updateUI();
		}
		catch(Exception e){}
		
	}
}
