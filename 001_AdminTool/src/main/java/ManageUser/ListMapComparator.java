package ManageUser;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders team ids by team name; teams with the same name are ordered by id.
 */
public class ListMapComparator implements Comparator<String> {

    private Map<String, String> map;

    public ListMapComparator(Map<String, String> map) {
        this.map = map;
    }

    @Override
    public int compare(String id1, String id2) {
        int result = map.get(id1).compareToIgnoreCase(map.get(id2));
        if (result == 0) {
            result = id1.compareTo(id2);
        }
        return result;
    }
}
