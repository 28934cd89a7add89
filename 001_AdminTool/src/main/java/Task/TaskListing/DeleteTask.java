package Task.TaskListing;

import AdminTool.AdminMain;
import TaskManage.TaskProperties;

import Task.TaskName;

import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * <h1>Delete Task</h1>
 * <b>DeleteTask</b> class allows the admin to delete the selected task(s).
 * The delete request is sent to the server and the selected task(s) are
 * removed from the List pane.
 *
 * @see AdminMain
 * @see TaskName
 */
public class DeleteTask {

    /**
     * this constructor allows the admin to delete the selected task(s)
     * @param taskid the array of task Id's to be deleted
     */
    public DeleteTask(JSONArray taskid) {
      

        // An empty id array does nothing, and no dialog is shown.
        if (!taskid.isEmpty()) {
            boolean groupTask = false;
            for (Object o : taskid) {
                String key = o.toString();
                TaskProperties tp = (TaskProperties) AdminMain.screenobj.tlist.hmap.get(new Integer(key));
                // postedfor is a comma-separated list of recipients. More than one recipient marks
                // a group task and triggers the stronger warning.
                StringTokenizer token = new StringTokenizer(tp.postedfor, ",");
                if (token.countTokens() > 1) {
                    groupTask = true;
                }

            }
            int n;
            if (groupTask) {
                n = JOptionPane.showConfirmDialog(AdminMain.screenobj, "Are you sure to delete the selected task(s) ?\nThe task(s) will be "
                        + "deleted for all the assigned users. Continue ?", "Delete Task", JOptionPane.YES_NO_OPTION);   //fire a yes/no joptionpane to get the collect permission to delete the task
            } else {
                n = JOptionPane.showConfirmDialog(AdminMain.screenobj, "Are you sure to delete the selected task(s) ?", "Delete Task(s)", JOptionPane.YES_NO_OPTION);   //fire a yes/no joptionpane to get the collect permission to delete the task
            }

            // 0 is YES_OPTION. Any other answer leaves everything unchanged.
            if (n == 0) {
                String k = taskid.get(0).toString();
                for (int i = 0; i < taskid.size(); i++) {
                    k = taskid.get(i).toString();
                    TaskName tt = (TaskName) AdminMain.screenobj.tasktabs.get(k);
                    if (tt != null) {
                        if (tt.isVisible()) {
                            tt.ClosedeleteTasktab(true);
                        } else {
                            tt.ClosedeleteTasktab(false);
                        }
                    }
                }
                JSONObject obj = new JSONObject();							//storing the tasks to be deleted in the json object
                obj.put("Id", 21);
                obj.put("S", taskid);
                // This is the same request Id 21 used for completed tasks, here with F fixed at 0.
                obj.put("F", 0);
                AdminMain.con.send(obj.toJSONString());										//sending the id's of the task to server
                int row = 0;																													//row will contain row value
                int[] rowIndices;																											//get the selected task Id
                rowIndices = AdminMain.screenobj.tlist.jTable1.getSelectedRows();																	//getting it row by row
                int[] rows = AdminMain.screenobj.tlist.jTable1.getSelectedRows();
                // Selected rows are removed from last to first so earlier view indices stay valid.
                // Each view index is converted to a model index because sorting can reorder rows.
                for (int j = rows.length - 1; j >= 0; j--) {																									//running the loop to delete every task given by the admin user
                    rowIndices = AdminMain.screenobj.tlist.jTable1.getSelectedRows();																				//getting the rows one by one and deleting it
                    row = AdminMain.screenobj.tlist.jTable1.convertRowIndexToModel(rowIndices[j]);
                    //remove the selected row from the table and also removing it from task hash map
                    AdminMain.screenobj.tlist.dm.removeRow(row);
                    // taskid is expected in the same order as the selected rows, since entry j is
                    // dropped from the map along with selected row j.
                    AdminMain.screenobj.tlist.hmap.remove(taskid.get(j));
                }
             
                // Clearing the selection and the description pane leaves no deleted task on show.
                AdminMain.screenobj.tlist.jTable1.clearSelection(); //Clear the selection
                AdminMain.screenobj.tlist.dm.fireTableDataChanged(); // notify the table that the data changed
                AdminMain.screenobj.tlist.td.etxtdescription.setText("");
                AdminMain.screenobj.tlist.td.reportPane.setText("");    // set the editor panes to be empty
                AdminMain.screenobj.tlist.td.lbltaskname.setText("Task title");
                AdminMain.screenobj.tlist.td.reportclick();

            }
        }

    }
}
