/*
 * Serializable settings of the admin window: whether it is maximised, its bounds, column widths,
 * the selected project and user, and two view flags. Taskserver reads one from AdminBean.txt at
 * start-up and falls back to a new instance with these defaults. The class declares no
 * serialVersionUID, so changing its fields can make an older saved file fail to read, which resets
 * every setting to these defaults.
 */
package Datastore;

import java.io.Serializable;
import java.util.HashMap;

public class AdminBean implements Serializable {

    public boolean max = false;
    /**
     * x and y start at -1, and width and height at 810 by 550, until setScreenDetail stores real
     * bounds.
     */
    public short screen_x = -1, screen_y = -1, screen_width = 810, screen_height = 550;
    /**
     * Each named column width starts at 90 until its setter changes it.
     */
    private int coltitlewidth = 90, colstatuswidth = 90, colprogresswidth = 90, colprioritywidth = 90;
    private int colstartdatewidth = 90, colduedatewidth = 90, colpostedbywidth = 90, colprojectwidth = 90, colpostedforwidth = 90;
    /**
     * A raw map from column index to width. setList stores the caller's map itself, replacing the
     * whole map rather than merging into it.
     */
    private HashMap list = new HashMap();
    /**
     * Both selections are empty strings until a project or user is stored.
     */
    private String selectedProject = "", selectedUser = "";
    private boolean projectview = false, deshide = false;

    public AdminBean() {
        // Fills keys 0 to 8 with 90. Deserialization does not run this constructor or the field
        // initialisers, so a loaded bean keeps its saved map and values instead.
        for (int i = 0; i < 9; i++) {
            list.put(i, 90);
        }
    }

    /**
     * Returns the live map, not a copy, so changes made through it change the bean.
     */
    public HashMap getList() {
        return list;
    }

    public void setList(HashMap list) {
        this.list = list;
    }

    public int getColtitlewidth() {
        return coltitlewidth;
    }

    public void setColtitlewidth(int width) {
        coltitlewidth = width;
    }

    public int getColstatuswidth() {
        return colstatuswidth;
    }

    public void setColstatuswidth(int width) {
        colstatuswidth = width;
    }

    public int getColprogresswidth() {
        return colprogresswidth;
    }

    public void setColprogresswidth(int width) {
        colprogresswidth = width;
    }

    public int getColprioritywidth() {
        return colprioritywidth;
    }

    public void setColprioritywidth(int width) {
        colprioritywidth = width;
    }

    public int getColstartdatewidth() {
        return colstartdatewidth;
    }

    public void setColstartdatewidth(int width) {
        colstartdatewidth = width;
    }

    public int getColduedatewidth() {
        return colduedatewidth;
    }

    public void setColduedatewidth(int width) {
        colduedatewidth = width;
    }

    public int getColpostedbywidth() {
        return colpostedbywidth;
    }

    public void setColpostedbywidth(int width) {
        colpostedbywidth = width;
    }

    public int getColprojectwidth() {
        return colprojectwidth;
    }

    public void setColprojectwidth(int width) {
        colprojectwidth = width;
    }

    public void setColpostedforwidth(int width) {
        colpostedforwidth = width;
    }

    public String getSelectedProject() {
        return selectedProject;
    }

    public void setSelectedProject(String selectedProject) {
        this.selectedProject = selectedProject;
    }

    public String getSelectedUser() {
        return selectedUser;
    }

    public void setSelectedUser(String selectedUser) {
        this.selectedUser = selectedUser;
    }

    public boolean getprojectview() {
        return projectview;
    }

    public void setprojectview(boolean projectview) {
        this.projectview = projectview;
    }

    public void setdeshide(boolean deshide) {
        this.deshide = deshide;
    }

    public void setmaxscreen(boolean max) {
        this.max = max;
    }

    /**
     * The arguments are shorts, so a caller narrowing from int must keep each value within -32768
     * to 32767.
     */
    public void setScreenDetail(short width, short height, short x, short y) {
        screen_width = width;
        screen_height = height;
        screen_x = x;
        screen_y = y;
    }
}
