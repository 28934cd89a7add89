/*
 * Holds one user's account fields and a group map, and sorts users by name ignoring case. Users
 * with the same name are then ordered by ascending userid, so equal names still have a stable
 * order.
 */
package AdminTool;

import java.util.ArrayList;
import java.util.HashMap;

public class userdetails implements Comparable<userdetails> {

    public int userid;
    public String name, UserName, Email, password, address, mobilephone, role, notes;
    public HashMap<String, ArrayList> group;

    public userdetails() {
        group = new HashMap<String, ArrayList>(1);
    }

    @Override
    public int compareTo(userdetails o) {
        int result = name.compareToIgnoreCase(o.name);
        if (result == 0) {
            result = userid < o.userid ? -1 : (userid == o.userid ? 0 : 1);
        }
        return result;
    }
}
