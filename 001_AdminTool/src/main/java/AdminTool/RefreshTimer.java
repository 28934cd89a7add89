/*
 * Each tick of a repeating Swing timer runs actionPerformed on the event thread. When cstatus is
 * 1, it asks the project stored under screen.key to resend its request. Otherwise it resends the
 * task request for the user in suser, if one is set. In both cases the task list's refresh flag is
 * set before the request goes out.
 */
package AdminTool;

import Datastore.GlobalFields;

import ManageProject.AddProject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Re-requests the shown task list (user/team or project) every few minutes.
 */
public class RefreshTimer implements ActionListener {

    private Timer timer;

    public RefreshTimer(int minutes) {
        // The delay is in milliseconds, so 5 minutes gives 300000; a Swing timer repeats by
        // default.
        timer = new Timer(minutes * 60 * 1000, this);
        timer.start();
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            AdminScreen screen = AdminMain.screenobj;
            if (AdminMain.cstatus == 1) {
                AddProject project = GlobalFields.projects.get(screen.key);
                if (project != null) {
                    screen.tlist.refresh = true;
                    project.sendProjectRequest();
                }
            } else if (!screen.suser.equals("")) {
                screen.tlist.refresh = true;
                screen.SendTaskRequest(screen.suser);
            }
        } catch (Exception e) {
        }
    }
}
