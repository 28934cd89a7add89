/*
 * Builds the preferences window: an Options tab and an About tab, plus OK and Cancel buttons with
 * mouse and keyboard shortcuts. A link label sits in the bottom-left corner and is hidden when the
 * shared connection flag is set or a user id is already known. OK copies the Options tab's choices
 * into the shared settings bean and writes it out. If that tab was edited, it also reloads tasks,
 * then adds or removes a login-startup entry for the current OS. OK, Cancel and the title-bar
 * close all null out GlobalFields.obj.scrObj.settingInstance, so that shared reference no longer
 * points at this window once it is dismissed.
 */
package Form;

import ClientMain.GlobalFields;

import TaskManage.TaskReload;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public class Settings extends JFrame {

    /**
     * Options tab; applysettings reads its day combo box, three check boxes and its Edit flag.
     */
    private DeleteTab deletePanel;
    private Version1 ver;
    /**
     * Used only for the Windows registry commands; the Mac branches call Runtime.getRuntime()
     * directly.
     */
    private Runtime cmd;

    /**
     * Creates new form Settings
     */
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public Settings() {
        // Must run first, because the lines below restyle lnkServer, ok and cancel, which are
        // created there.
        initComponents();

        String FFamily = lnkServer.getFont().getFamily();

        // Replaces the plain label text with HTML that keeps the label's own font family and adds
        // a light bottom border, so the text reads as a link.
        lnkServer.setText("<html><div style='font-family:" + FFamily + ";font-weight:PLAIN;"
                + "font-size:11;border-bottom:solid 1px #98C6E9;'>Download ToToDo Server</div></html>");

        lnkServer.setForeground(new Color(9, 146, 223));

        // The link stays visible only while the shared connection is not marked connected and the
        // bean's user id is still 0.
        if (GlobalFields.obj.ConnectionObj.connected || GlobalFields.beanObj.getUserId() != 0) {
            lnkServer.setVisible(false);
        }

        // Alt+O triggers OK; the WHEN_IN_FOCUSED_WINDOW map makes it fire whichever component in
        // this window has focus.
        KeyStroke ctrls = KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.ALT_MASK);

        // The underlined O and C show the Alt shortcuts bound below.
        String oktxt = "<html><body><u>O</u>k</body></html>";
        String canceltxt = "<html><body><u>C</u>ancel</body></html>";
        ok.setText(oktxt);
        cancel.setText(canceltxt);

        String osname = System.getProperty("os.name");

        // Outside Windows, the buttons grow from the 80x23 set in initComponents to 90x23.
        if (!(osname.startsWith("Windows"))) {
            ok.setPreferredSize(new Dimension(90, 23));
            cancel.setPreferredSize(new Dimension(90, 23));
        }

        ok.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(ctrls, "ok");

        // Routes the key binding to the same applysettings that a click reaches through
        // okActionPerformed.
        ok.getActionMap().put("ok", new AbstractAction("ok") {

            @Override
            public void actionPerformed(ActionEvent evt) {
                applysettings();
            }
        });

        KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Escape and Alt+C share the "cancel" action key, so both run cancelsettings.
        cancel.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(esc, "cancel");

        KeyStroke ctrlc = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK);
        cancel.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(ctrlc, "cancel");

        cancel.getActionMap().put("cancel", new AbstractAction("cancel") {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelsettings();
            }
        });

        // The tabs are added after initComponents created the empty tab pane, so Options is tab
        // index 0 and About Us is index 1.
        cmd = Runtime.getRuntime();
        deletePanel = new DeleteTab();
        ver = new Version1();
        tab.addTab("Options", deletePanel);
        tab.addTab("About Us", ver);

        Dimension screenSizes = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres using the 444x351 frame size, e.g. a 1920x1080 screen gives x = (1920-444)/2 =
        // 738 and y = (1080-351)/2 = 364.
        int xsw = (screenSizes.width - 444) / 2;
        int ysw = (screenSizes.height - 351) / 2;

        ImageIcon img = new ImageIcon(getClass().getResource("/Image/settings.png"));
        setIconImage(img.getImage());

        setTitle("To To Do - Preferences");
        setLocation(xsw, ysw);
        setSize(420, 350);
        // The constructor shows the window itself, so callers only need to construct it.
        setVisible(true);
    }

    private void initComponents() {

        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        ok = new JButton();
        cancel = new JButton();
        jPanel4 = new JPanel();
        lnkServer = new JLabel();
        jPanel1 = new JPanel();
        tab = new JTabbedPane();

        setBackground(new Color(237, 237, 237));
        // These are the same 444x351 figures the constructor uses for centring.
        setBounds(new Rectangle(0, 0, 444, 351));
        setMinimumSize(new Dimension(444, 351));
        setResizable(false);
        // A title-bar close only clears the shared reference through formWindowClosing; nothing is
        // saved.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel3.setLayout(new BorderLayout());

        jPanel2.setBackground(new Color(237, 237, 237));
        jPanel2.setPreferredSize(new Dimension(420, 35));
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        ok.setFont(new Font("Verdana", 0, 11));
        // This plain label is overwritten with underlined HTML by the constructor.
        ok.setLabel("Ok");
        ok.setPreferredSize(new Dimension(80, 23));
        ok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okActionPerformed(evt);
            }
        });
        jPanel2.add(ok);

        cancel.setFont(new Font("Verdana", 0, 11));
        cancel.setLabel("Cancel");
        cancel.setPreferredSize(new Dimension(80, 23));
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });
        jPanel2.add(cancel);

        jPanel3.add(jPanel2, BorderLayout.CENTER);

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 10));

        lnkServer.setBackground(new Color(237, 237, 237));
        lnkServer.setIcon(new ImageIcon(getClass().getResource("/Image/info.png")));
        lnkServer.setText("Download ToToDo Server ");
        lnkServer.setOpaque(true);
        lnkServer.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lnkServerMouseClicked(evt);
            }

            @Override
            public void mouseEntered(MouseEvent evt) {
                lnkServerMouseEntered(evt);
            }

            @Override
            public void mouseExited(MouseEvent evt) {
                lnkServerMouseExited(evt);
            }
        });
        jPanel4.add(lnkServer);

        jPanel3.add(jPanel4, BorderLayout.WEST);

        // The south strip holds the link on the west and the right-aligned buttons in the centre.
        getContentPane().add(jPanel3, BorderLayout.SOUTH);

        jPanel1.setBackground(new Color(237, 237, 237));
        jPanel1.setLayout(new BorderLayout());

        tab.setBackground(new Color(237, 237, 237));
        tab.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jPanel1.add(tab, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }
    
    /**
     * Shared by the OK button, Alt+O and any caller holding this window; every step is inside one
     * try, so the first exception ends the method silently.
     */
    public void applysettings() {
        try {
            // Hiding the window and clearing the shared reference come first, so the window closes
            // even if a later step throws.
            setVisible(false);
            GlobalFields.obj.scrObj.settingInstance = null;

            // The selected item is parsed as an int; a non-numeric item throws, which skips the
            // remaining bean setters, writeBean and the startup handling.
            GlobalFields.beanObj.setDays(Integer.parseInt(deletePanel.cboday.getSelectedItem().toString()));
            GlobalFields.beanObj.setduration(deletePanel.chkduration.isSelected());
            GlobalFields.beanObj.setStartUp(deletePanel.chkstartup.isSelected());
            GlobalFields.beanObj.setPBar(deletePanel.chkPbar.isSelected());
            // Runs only after all four bean fields are set, so the written file holds the whole
            // new selection.
            GlobalFields.obj.writeBean();

            // Edit is cleared before the reload, so a later OK with no further edits does not
            // reload again.
            if (deletePanel.Edit == true) {
                deletePanel.Edit = false;
                new TaskReload();
            }

            if (deletePanel.chkstartup.isSelected()) {
                String osname = System.getProperty("os.name");

                if (osname.startsWith("Windows")) {
                    String cmdd = "";
                    String currentDir = System.getProperty("user.dir");

                    // The registry value is the working directory, the executable name and a " /m"
                    // argument, wrapped in quotes below, e.g. C:\App becomes "C:\App\<exe> /m".
                    currentDir = currentDir + File.separator + "ToToDo.exe" + " /m";

                    // OS names starting with "Windows 7" write under the HKEY_LOCAL_MACHINE
                    // Wow6432Node Run key, while other Windows names use the current user's Run
                    // key; /f overwrites an existing value without prompting.
                    if (osname.startsWith("Windows 7")) {
                        cmdd = "reg add  HKEY_LOCAL_MACHINE\\SOFTWARE\\Wow6432Node\\Microsoft\\Windows\\" +
                                "CurrentVersion\\Run /v ToToDo /t REG_SZ /d \"" + currentDir + "\" /f";
                    } else {
                        cmdd = "reg add HKEY_CURRENT_USER\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RUN" +
                                " /v ToToDo /t REG_SZ /d \"" + currentDir + "\" /f";
                    }

                    // exec starts reg and returns without waiting, and its exit status is not
                    // read.
                    cmd.exec(cmdd);
                } else if (osname.startsWith("Mac")) {
                    try {
                        // An empty File resolves to the working directory; "open -g" opens the
                        // helper there without bringing it to the foreground, and any failure is
                        // ignored.
                        String path = new File("").getAbsolutePath();
                        Runtime.getRuntime().exec("open -g " + path + "/registerOpenatLogin");
                    } catch (Exception e) {
                    }
                }
            } else {
                // Mirrors the add branch: the same OS-name test picks the same key, and reg delete
                // removes the same value name.
                String osname = System.getProperty("os.name");

                if (osname.startsWith("Windows")) {
                    if (osname.startsWith("Windows 7")) {
                        cmd.exec("reg delete HKEY_LOCAL_MACHINE\\SOFTWARE\\Wow6432Node\\Microsoft\\Windows\\CurrentVersion\\Run "
                                + "/v ToToDo /f");
                    } else {
                        cmd.exec("reg delete HKEY_CURRENT_USER\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RUN /v ToToDo /f");
                    }
                } else if (osname.startsWith("Mac")) {
                    try {
                        String path = new File("").getAbsolutePath();
                        Runtime.getRuntime().exec("open -g " + path + "/unregisterOpenatLogin");
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void okActionPerformed(ActionEvent evt) {
        applysettings();
    }

    public void cancelsettings() {
        setVisible(false);
        GlobalFields.obj.scrObj.settingInstance = null;
    }

    private void cancelActionPerformed(ActionEvent evt) {
        cancelsettings();
    }

    /**
     * Clears only the shared reference; no settings are written, unlike OK.
     */
    private void formWindowClosing(WindowEvent evt) {
        GlobalFields.obj.scrObj.settingInstance = null;
    }

    private void lnkServerMouseEntered(MouseEvent evt) {
        // The hand cursor on hover, together with the HTML underline, makes the label behave like
        // a link.
        lnkServer.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void lnkServerMouseExited(MouseEvent evt) {
        lnkServer.setCursor(Cursor.getDefaultCursor());
    }

    private void lnkServerMouseClicked(MouseEvent evt) {
        // Only a left-button click opens the browser; other buttons are ignored.
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            new OpenBrowser().BrowserWin("http://server.example");
        }
    }
    
    /**
     * All of these are created in initComponents and must exist before the constructor body
     * touches them.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JButton cancel;
    private JLabel lnkServer;
    private JButton ok;
    private JTabbedPane tab;
}
