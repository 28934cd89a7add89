/*
 * Builds and rebuilds the user tree pane: a ControlPanel on top and a scroll pane around sb, a
 * null-layout ScreenBg holding UserPanel rows at fixed coordinates. reloadusers runs on the event
 * thread and regroups every user in AdminMain.userlist into GlobalFields.userMap by group name. It
 * then lays out ungrouped users first, then each group header followed by its users sorted by
 * name, and restores the earlier selection stored in AdminMain.beanobj. The final y coordinate
 * becomes the rows panel's preferred height and AdminMain.screenobj.userheight, which UserPanel
 * later changes when groups collapse or expand.
 */
package selraNia;

import AdminTool.AdminMain;
import AdminTool.userdetails;

import Background.ScreenBg;

import Datastore.GlobalFields;

import LookandFeel.ScrollLookandFeel;

import ManageProject.AddProject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class userTreeset extends JPanel {
    public JScrollPane jScrollPane1;
    public ControlPanel cp;
    public ScreenBg sb;
    /**
     * Name of the user whose userid equals AdminMain.screenobj.UserId; used to pick a row when no
     * stored selection matches.
     */
    private String cuser;
    public userTreeset(int id,MouseListener ml) {
        setBorder(null);
        setLayout(new BorderLayout());
        sb = new ScreenBg();
        sb.setLayout(null);
        try {
              // Changes the application-wide look and feel; failures are ignored.
              UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }

        initComponents();

        cp = new ControlPanel(id,ml);
        this.add(cp,"First");

        jScrollPane1 = new JScrollPane(sb);
        jScrollPane1.setAutoscrolls(true);
        // Each scroll step moves the rows 7 pixels.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(7);
        jScrollPane1.setBorder(null);
        jScrollPane1.getVerticalScrollBar().setUI(new ScrollLookandFeel());
        this.add(jScrollPane1, "Center");

    }

    public Dimension getPreferredSize() {
        return new Dimension(150,150);
    }

    public void reloadusers() {
       // The rebuild removes and adds Swing components, so it is queued to run on the event
       // dispatch thread after pending events.
       EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    // Only userMap is cleared; group header entries in GlobalFields.userlist are
                    // replaced one by one with put further down.
                    GlobalFields.userMap.clear();
                    sb.removeAll();
                    // y is the running top coordinate: user rows take 22 pixels and group headers
                    // 26.
                    int y = 1;
                    String ukey,gname,leader;
                    Iterator it = AdminMain.userlist.keySet().iterator();
                    while (it.hasNext()) {
                        ukey = it.next().toString().trim();
                        userdetails ud = AdminMain.userlist.get(ukey);
                        if(AdminMain.screenobj.UserId == ud.userid) {
                            cuser = ud.name;
                        }
                        // Each entry of a user's group map is a list with the group name at index
                        // 0 and the leader flag at index 1; a user in two groups gets two rows.
                        Iterator it1 = (Iterator) ud.group.entrySet().iterator();
                        while (it1.hasNext()) {
                            Map.Entry entry = (Map.Entry) it1.next();
                            ArrayList alist = (ArrayList) entry.getValue();
                            gname = (String) alist.get(0);
                            leader = alist.get(1).toString();
                            UserPanel rPanel = new UserPanel();
                            rPanel.setAttribute( ud.name.trim(), ud.role, false
                                    , ud.userid, gname,leader);
                            if (GlobalFields.userMap.containsKey(gname)) {
                                List l = (List) GlobalFields.userMap.get(gname);
                                l.add(rPanel);
                                GlobalFields.userMap.put(gname, l);
                            } else {
                                List<UserPanel> l = new ArrayList<UserPanel>();
                                l.add(rPanel);
                                GlobalFields.userMap.put(gname, l);
                            }
                        }
                    }

                    ///////// Setting Default Users in the Panel/////////////////

                    List _tset = GlobalFields.userMap.get(""); 
                    // Users stored under the empty group name have no header; they are placed at
                    // the top in list order, unsorted. For example, two such users sit at y=1 and
                    // y=23, and the first group header starts at y=45.
                    if(_tset != null) {
                        Iterator iterate = _tset.iterator();
                        while (iterate.hasNext()) {
                            UserPanel usPanel = ((UserPanel) iterate.next());
                            usPanel.setBounds(3,y, 1000, 22);
                            y = y + 22;
                            sb.add(usPanel);
                        }
                    }
                    UserPanel gPanel;
                    boolean flag = false; 
                    List l;
                    Iterator it1 = GlobalFields.userMap.entrySet().iterator();
                    while (it1.hasNext()) {
                        Map.Entry entry = (Map.Entry) it1.next();
                        gname = (String) entry.getKey();
                        // Headers use id -1, which keeps them out of gettask's user id list, and a
                        // taller 26-pixel row with the icon and text moved down.
                        if(!gname.equals("")) {
                            gPanel = new UserPanel();
                            gPanel.setAttribute(gname, "", true, -1, gname, "false");
                            gPanel.setBounds(3,y, 1000, 26);
                            gPanel.lblgender.setBounds(3, 10, 17, 17);
                            gPanel.lblname.setBounds(25, 8, 1000, 18);
                            gPanel.setBackground(new Color(216, 228, 248));
                            // Stored so UserPanel can move this header when an earlier group
                            // collapses or expands.
                            GlobalFields.userlist.put(gname, gPanel);
                            try {
                                // Restores a group selection when the stored selected user equals
                                // the group name, ignoring case. cstatus 1 skips this, and
                                // setSelection(null) re-requests that group's tasks.
                                if(gPanel.name.equalsIgnoreCase(AdminMain.beanobj.getSelectedUser())&& AdminMain.cstatus != 1) {
                                    gPanel.click = true;
                                    flag = true;
                                    gPanel.setSelection(null);
                                }
                            } catch (Exception e) {}
                            sb.add(gPanel);
                            y = y + 26;
                            l = (List) entry.getValue();
                            // Sorts in place by UserPanel.compareTo, so the list stored in userMap
                            // keeps this order for later collapse and key handling.
                            Collections.sort(l);
                            Iterator it2 = l.iterator();
                            while (it2.hasNext()) {
                                UserPanel usPanel = ((UserPanel) it2.next());
                                usPanel.setBounds(3,y, 1000, 22);
                                try {
                                    // Splits the stored selection, e.g. "Sales-Ann" into "Sales"
                                    // and "Ann"; only a two-part result can match a user row.
                                    String[] values = AdminMain.beanobj.getSelectedUser().split(usPanel.separator);
                                    if(values.length == 2) {
                                        if(AdminMain.cstatus != 1 && usPanel.groupname.equalsIgnoreCase(values[0]) && usPanel.name.equalsIgnoreCase(values[1])) {
                                            usPanel.click = true;
                                            flag = true;
                                            usPanel.setSelection(null);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                sb.add(usPanel);
                                y = y + 22;
                            }
                        }
                    }
                    // With no restored selection, only the first entry userMap yields is searched,
                    // and the row whose name matches cuser is selected; an empty map throws from
                    // next, which is caught and leaves nothing selected.
                    if(!flag) {
			try {
                        it1 = GlobalFields.userMap.entrySet().iterator();
                        Map.Entry entry = (Map.Entry) it1.next();
                        l = (List) entry.getValue();
                        Iterator it3 = l.iterator();
                        while (it3.hasNext()) {
                                UserPanel usPanel = ((UserPanel) it3.next());
                                try {
                                    if(usPanel.name.equalsIgnoreCase(cuser)) {
                                        usPanel.click = true;
                                        usPanel.setSelection(null);
                                    }
                                } catch (Exception e) {
				}
                            }
			} catch (Exception e) {
			}
        	  }
		    try {
                        // When cstatus is 1 the selection restore above is skipped, and the
                        // project stored under AdminMain.screenobj.key re-sends its request
                        // instead.
                        if(AdminMain.cstatus == 1){
                            AddProject projectPanel = GlobalFields.projects.get(AdminMain.screenobj.key);
                            projectPanel.sendProjectRequest();
                            AdminMain.screenobj.invalidate();
                            AdminMain.screenobj.revalidate();
                            AdminMain.screenobj.repaint();
                        }
		    } catch (Exception e) {
		    }

                    // The final y is the total height of all rows, used for scrolling and later
                    // adjusted by group collapse and expand.
                    AdminMain.screenobj.userheight = y;
                    sb.setPreferredSize(new Dimension(100, y));
                    sb.updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The background colour is set, but the panel is non-opaque, so the container behind it
        // shows through.
        setBackground(new java.awt.Color(232, 232, 232));
        setOpaque(false);
        setLayout(new java.awt.BorderLayout());

    }

}
