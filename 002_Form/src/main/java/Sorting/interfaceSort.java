/*
 * Contract for a task sorter: supply tasks, choose grouping, then sort rebuilds the view.
 */
package Sorting;

import java.util.List;

public interface interfaceSort {

    public void sort();

    public void setList(List list);

    public void setHashMap2List();
    public void setPublicTask(List pulist);
    public void setPrivateTask(List pilist, List emptydue);
    public void setSeparate(boolean flg);
}
