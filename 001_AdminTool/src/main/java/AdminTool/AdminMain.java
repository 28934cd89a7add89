/*
 * Starts the admin window only when launched with at least one argument; with none, main returns,
 * though the static AdminScreen is still built when the class loads. It applies scroll bar colours
 * and records a numeric Java version in GlobalFields. It then shows the shared screen, creates the
 * GlobalFields maps and opens the server connection, whose reader thread begins dispatching
 * commands.
 */
package AdminTool;

import Datastore.AdminBean;
import Datastore.GlobalFields;

import java.awt.Color;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.UIManager;

public class AdminMain {

    public static HashMap<String, userdetails> userlist = new HashMap<String, userdetails>(2);
    public static int cstatus = 0;
    public static Connect con;
    public static AdminScreen screenobj = new AdminScreen();
    public static AdminBean beanobj;
    public static Boolean resize = false;

    /**
     * @param arg the command line arguments
     */
    public static void main(String[] arg) {
        boolean callFromToToDo = false;
        if (arg.length > 0) {
            callFromToToDo = true;
        }
        if (callFromToToDo) {
            try {
                UIManager.put("ScrollBar.thumbShadow", new Color(194, 194, 182));
                UIManager.put("ScrollBar.thumbHighlight", new Color(230, 229, 225));
                UIManager.put("ScrollBar.thumb", new Color(204, 204, 204));
            } catch (Exception ex) {
            }

            //To get support version
            String version = System.getProperty("java.version");
            // Takes up to five characters and joins the first two dot-separated parts: "1.8.0_292"
            // gives "1.8.0" and then 18, "17.0.2" gives 170, and "21" with no dot gives 21.
            String tmpstr = version.substring(0, Math.min(5, version.length()));
            StringTokenizer token1 = new StringTokenizer(tmpstr, ".");
            String tmp = token1.nextToken() + (token1.hasMoreTokens() ? token1.nextToken() : "");
            GlobalFields.version = Integer.parseInt(tmp);
            System.setProperty("sun.awt.noerasebackground", "true");

            screenobj.setVisible(true);

            // The maps are created before Establish starts the reader thread, so they exist when
            // the first command arrives.
            GlobalFields.taskfrm = new HashMap<>(1);
            GlobalFields.userfrm = new HashMap<>(1);
            GlobalFields.projects = new HashMap<>(1);
            GlobalFields.reportMap = new TreeMap<>();
            GlobalFields.userMap = new TreeMap<>();
            GlobalFields.userlist = new HashMap<>(1);
            GlobalFields.templates = new HashMap<>(1);
            GlobalFields.reportgroup = new HashMap<>();
            GlobalFields.tempTask = new HashMap<>();
            GlobalFields.teams = new HashMap<>(1);

            screenobj.validate();
            con = new Connect();
            con.Establish();
        }
    }
}
