package Task.TaskListing;

import AdminTool.AdminMain;
import TaskManage.TaskProperties;

import Task.TaskName;

import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Selects the rows of the given completed tasks and asks for confirmation. It then sends a delete
 * request and drops the matching rows and task map entries.
 */
public class DeleteCompletedTask {

    public DeleteCompletedTask(JSONArray taskid, int userid) {
         // An empty id array does nothing, and no dialog is shown.
         if (!taskid.isEmpty()) {
            AdminMain.screenobj.tlist.jTable1.setRowSelectionAllowed(true);//Allow the row selection

            //allow several rows to be selected at once
            AdminMain.screenobj.tlist.jTable1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            //getting the total number of the rows in the table and stored it in c variable
            int c = AdminMain.screenobj.tlist.jTable1.getModel().getRowCount();
            for (int i = 0; i < c; i++) { //for loop will run c times until the i is less than c.
 // getting task id from each row and validating with the taskid array
                //if the taskid is present in the array then it will select that row
                int col = AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Title"));
                String title = (String) AdminMain.screenobj.tlist.jTable1.getModel().getValueAt(i, col);
                StringTokenizer token = new StringTokenizer(title, "^");
                // Only title cells with exactly three tokens (title^id^flag) carry an id. Other
                // rows are never selected.
                if (token.countTokens() == 3) {
                    token.nextToken();
                    String _key = (String) token.nextToken();
                    int staskid = Integer.parseInt(_key);
                    // contains compares with equals on a boxed Integer, so an array element must
                    // be an Integer of the same value to match.
                    if (taskid.contains(staskid)) {
                        AdminMain.screenobj.tlist.jTable1.addRowSelectionInterval(i, i); // adds the row with the task id to the selection model, so that table shows the selection model
                    }
                }
            }
            deltask(taskid, userid); // calls the delete function
        }
    }

    public void deltask(JSONArray taskid, int userid) {
        int n = JOptionPane.showConfirmDialog(AdminMain.screenobj, "Are you sure to delete the completed task(s)?", "Delete Tasks", JOptionPane.YES_NO_OPTION); // will show the confirmation

        // 0 is YES_OPTION. Closing the dialog or choosing No deletes nothing.
        if (n == 0) {
            String k = taskid.get(0).toString(); // getting the first id
            // Each id is wrapped in commas, so ids 5 and 12 give ",5,12,". The later check for
            // ",5," then cannot match 15 or 51.
            String k2 = ",";
            for (int i = 0; i < taskid.size(); i++) { // running the loop to the length of the array
                k = taskid.get(i).toString(); // getting the 1st, 2nd etc.. value in the list
                k2 = k2 + k + ","; // concatenating all the id's to seperate them
                // Open task tabs are keyed by the id string and are closed before the request is
                // sent.
                TaskName tt = (TaskName) AdminMain.screenobj.tasktabs.get(k); // if any taskname is opened and id matches with the one to be deleted, then it will closed
                if (tt != null) {
                    if (tt.isVisible()) {
                        tt.ClosedeleteTasktab(true);
                    } else {
                        tt.ClosedeleteTasktab(false);
                    }
                }
            }
            JSONObject obj = new JSONObject();
            obj.put("Id", 21);

            obj.put("S", taskid);

            // The F value depends on cstatus and on whether a group user is set: 3 with the group
            // user, 1 or 4 with userid.
            if (AdminMain.cstatus == 0) {

                if (!AdminMain.screenobj.guser.isEmpty()) { // checks whether a group user is set
                    obj.put("F", 3);
                    obj.put("U", AdminMain.screenobj.guser);
                } else {
                    obj.put("F", 1);
                    obj.put("U", userid);
                }
            } else {
                obj.put("F", 4);
                obj.put("U", userid);
            }
            AdminMain.con.send(obj.toJSONString());
            Iterator it = AdminMain.screenobj.tlist.hmap.keySet().iterator();
            String stid = "";
            while (it.hasNext()) {
                TaskProperties tp = (TaskProperties) AdminMain.screenobj.tlist.hmap.get(it.next());
                // Only entries with status "C" whose id is in the list are removed. Rows are
                // scanned from last to first so that removing a row does not shift the ones still
                // to be visited.
                if (tp.Status.equalsIgnoreCase("C") && k2.contains("," + tp.STaskId + ",")) {
                    for (int i = AdminMain.screenobj.tlist.dm.getRowCount() - 1; i >= 0; i--) {
                        // This reads model column 0 and expects title^id there. The second token
                        // is the task id.
                        String val = (String) AdminMain.screenobj.tlist.dm.getValueAt(i, 0);
                        StringTokenizer token = new StringTokenizer(val, "^");
                        token.nextToken();
                        int _staskid = Integer.parseInt(token.nextToken());
                        if (tp.STaskId == _staskid) {
                           AdminMain.screenobj.tlist.dm.removeRow(i);
                            // Map removals are collected here and applied after the key iteration,
                            // so the key set is not changed while it is being iterated.
                            stid = stid + _staskid + ";";
                        }
                    }
                }
            }
            //split the ids of the removed rows
            String[] t = stid.split(";");

            // removing the completed tasks from the task map
            for (int i = 0; i < t.length; i++) {
                // The task map is keyed by Integer id, hence the parse.
                AdminMain.screenobj.tlist.hmap.remove(Integer.parseInt(t[i]));
            }
 
            // The description pane is reset, so it no longer shows a deleted task.
            AdminMain.screenobj.tlist.jTable1.clearSelection(); // calls the clear the selection
            AdminMain.screenobj.tlist.dm.fireTableDataChanged(); // updates the change in the taskList table
            AdminMain.screenobj.tlist.td.etxtdescription.setText("");
            AdminMain.screenobj.tlist.td.reportPane.setText(""); // sets the description and report text to be empty, so that when admin clicks the delete btn and selects the task
            AdminMain.screenobj.tlist.td.lbltaskname.setText("Task title"); // then if user goes to taskdescription page it will be blank 
            AdminMain.screenobj.tlist.td.reportclick();

        }

    }
}
