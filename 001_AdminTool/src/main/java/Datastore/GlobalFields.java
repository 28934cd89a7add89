/*
 * Process-wide static collections that the admin tool's screens share: open task and user forms,
 * projects, report templates and panels, users, teams and temporary tasks. reportMap and userMap
 * are TreeMaps, so they iterate in key order; the others are HashMaps with no order. None are
 * synchronized, so any use from more than one thread needs outside coordination.
 */
package Datastore;

import ManageProject.AddProject;

import ManageUser.ManageUserForm;

import StatusReport.ReportBean;
import StatusReport.ReportPanel;

import Task.TaskListForm;

import TaskManage.TaskProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import selraNia.UserPanel;

public class GlobalFields {

    public static int version;
    public static HashMap<String, TaskListForm> taskfrm = new HashMap<>(1);
    public static HashMap<String, ManageUserForm> userfrm = new HashMap<>(1);
    public static HashMap<String, AddProject> projects = new HashMap<>(1);
    public static TreeMap<String, TreeSet> reportMap = new TreeMap<>();
    public static TreeMap<String, List> userMap = new TreeMap<>();
    public static HashMap<String, UserPanel> userlist = new HashMap<>(1);
    public static HashMap<String, ReportBean> templates = new HashMap<>(1);
    public static HashMap<String, ReportPanel> reportgroup = new HashMap<>();
    public static HashMap<Integer, TaskProperties> tempTask = new HashMap<>();
    public static HashMap<String, String> teams = new HashMap<>(1);
    public static List plist = new ArrayList();
    public static List tasklist = new ArrayList();
}
