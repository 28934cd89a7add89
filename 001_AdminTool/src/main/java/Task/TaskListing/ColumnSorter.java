/*
 * Orders table rows, each a Vector, by the integer that leads the cell at colIndex, so cells like
 * "40^0^P" sort numerically; desc reverses the order.
 */
package Task.TaskListing;

import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

public class ColumnSorter implements Comparator { //For sort the column

    int colIndex;
    boolean desc = false;

    ColumnSorter(int colIndex, boolean desc) {
        this.colIndex = colIndex;
        this.desc = desc;
    }

    @Override
    public int compare(Object a, Object b) { //Compare the object
        Vector v1 = (Vector) a;
        Vector v2 = (Vector) b;
        Object o1 = v1.get(colIndex);
        Object o2 = v2.get(colIndex);
        StringTokenizer token = new StringTokenizer(o1.toString(), "^");
        // Only the text before the first "^" is compared, and it must parse as an int or compare
        // throws NumberFormatException. For example, "40^0^P" against "75^1^C" compares 40 with
        // 75.
        int pv = Integer.parseInt(token.nextToken());
        token = new StringTokenizer(o2.toString(), "^"); //Tokenize the value on the ^ sign
        int pv1 = Integer.parseInt(token.nextToken());
        int value = 0;
        if (desc == false) {
            if (pv > pv1) {
                value = 1;
            } else if (pv < pv1) {
                value = -1;
            } else if (pv == pv1) {
                value = 0;
            }
        } else {
            // Descending mode swaps the signs, so 40 against 75 gives 1 instead of -1.
            if (pv > pv1) {
                value = -1;
            } else if (pv < pv1) {
                value = 1;
            } else if (pv == pv1) {
                value = 0;
            }
        }
        return value; //return the Value
    }
}
