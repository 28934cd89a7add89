/*
 * Turns a one-letter task status code into its display word and opens the edit window for a task.
 * ShowTask looks in GlobalFields.obj.taskMap for an EditTask stored under the task's id. If one is
 * there, it finds the TaskForm in the centre panel with the same id, copies that form label's
 * ccount into the editor and shows it. If none is there, a matching TaskForm causes a new EditTask
 * to be built, given that ccount and stored in the map.
 */
package TimeLine;

import ClientMain.GlobalFields;

import Form.EditTask;

import TaskManage.TaskForm;
import TaskManage.TaskProperties;

import java.awt.Component;

public class Status {
    private char c;
    private TaskProperties propertyObj;
    Status(char c,TaskProperties  taskPropObj)
    {
        this.c=c;
        propertyObj=taskPropObj;
    }
    String getStatus(){
        // Codes other than the six listed return an empty string.
        String status="";

        switch(c)
        {
            case 'R':
                status="Current";
                break;
            case 'A':
                status="Accepted";
                break;
            case 'P':
                status="Progress";
                break;
            case 'N':
                status="Assigned";
                break;
            case 'C':
                status="Completed";
                break;
            case 'O':
                status="OnHold";
                break;
        }
        return status;
    }
    void ShowTask(){
        TaskForm frm;
        EditTask editObj;
        // taskMap caches one EditTask per TaskId across calls.
        if(GlobalFields.obj.taskMap.containsKey(propertyObj.TaskId))
        {
            editObj=((EditTask)GlobalFields.obj.taskMap.get(propertyObj.TaskId));

            Component[] components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
            int count = components.length;

            // Only a TaskForm in the centre panel with the same TaskId triggers the copy and show,
            // so a cached editor with no matching form is not shown.
            for (int i = 0; i < count; i++) {
                Object obj = components[i];
                if (obj instanceof TaskForm) {
                    frm = (TaskForm) obj;
                    if (frm.propertyObj.TaskId == propertyObj.TaskId) {
                        editObj.taskObj.ccount=frm.tlabel.ccount;
                        editObj.setVisible(true);
                    }
                }
            }
        }
        else
        {
            Component[] components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
            int count = components.length;

            for (int i = 0; i < count; i++) {
                Object obj = components[i];
                if (obj instanceof TaskForm) {
                    frm = (TaskForm) obj;
                    if (frm.propertyObj.TaskId == propertyObj.TaskId) {
                        // With several matching forms, each creates an editor and the last one
                        // stays in the map.
                        editObj=new EditTask(propertyObj.TaskId);
                        editObj.taskObj.ccount=frm.tlabel.ccount;
                        GlobalFields.obj.taskMap.put(propertyObj.TaskId,editObj);
                    }
                }
            }
        }
    }
    
}
