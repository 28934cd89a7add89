/*
 * Switches the global sort mode to due date (1) or priority (2), saves it, rebuilds the task view
 * and writes the new orders. It then clears private tasks' stored orders and sends their ids to
 * the server.
 */
package Sorting;

import ClientMain.GlobalFields;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class sortTask {

    public void sortDueDate() {
        GlobalFields.obj.sortorder = 1;
        GlobalFields.beanObj.setSortOrder(1);
        GlobalFields.obj.writeBean();
        sorttasks(true);
        setSortorder();
    }

    public void sortPriority() {
        GlobalFields.obj.sortorder = 2;
        GlobalFields.beanObj.setSortOrder(2);
        GlobalFields.obj.writeBean();
        sorttasks(true);
        setSortorder();
    }

    public void sorttasks(boolean orderUpdate) {

        // The sorter is built fresh on each call, so no layout state is kept between rebuilds.
        interfaceSort obj = new TaskSort(orderUpdate);
        obj.setHashMap2List();
        obj.sort();
    }

    /**
     * Runs after the rebuild, so the orders it zeroes are written after the ones the sorter
     * stored. The message sends the user id and the STaskId of every private task.
     */
    private void setSortorder() {
        try {
            PreparedStatement prep = GlobalFields.obj.Tdb.conn.prepareStatement("update UserTask set SortOrder = 0 WHERE UserId = " + GlobalFields.obj.UserId + " and TaskId in (select taskid from Tasks where tasktype='P')");
            prep.execute();
            prep.close();
            ResultSet rs = GlobalFields.obj.Tdb.stat.executeQuery("select STaskId from Tasks where tasktype ='P'");
            JSONArray array = new JSONArray();
            while (rs.next()) {
                array.add(rs.getInt("STaskId"));
            }
            rs.close();
            JSONObject obj = new JSONObject();
            obj.put("Id", 72);
            obj.put("U", GlobalFields.obj.UserId);
            obj.put("Sid", array);
            GlobalFields.obj.ConnectionObj.pack(obj.toJSONString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
