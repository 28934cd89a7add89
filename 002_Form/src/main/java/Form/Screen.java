/*
 * Builds and runs the main task window: an undecorated, round-cornered frame with a toolbar strip,
 * a scroll pane of 30-pixel task rows at absolute positions, and a bottom bar of settings,
 * manage-tool, login and server labels. Shared state lives in GlobalFields.obj (task, editor,
 * reminder and timer maps, the row count ccount, the connection) and in GlobalFields.beanObj
 * (saved geometry and user). Many methods reach this window through GlobalFields.obj.scrObj, which
 * must be this instance. Moving the frame needs a left press to store pressed before any drag
 * calls SetFramePosition. Window-wide key bindings on lbllogin act on the selected TaskForm.
 */
package Form;

import Calendar.TaskCalendar;

import ClientMain.Adminconnection;
import ClientMain.GlobalFields;
import ClientMain.SingleInstance;

import LookandFeel.ScrollLookandFeel;

import Process.DeleteTaskToServer;
import Process.KillProcess;

import Reminder.ReminderTask;
import Reminder.RmdTimer;
import Reminder.TaskReminder;

import Sorting.SortForm;
import Sorting.sortTask;

import TaskManage.ReportTimer;
import TaskManage.TaskForm;
import TaskManage.TaskLabelTitle;
import TaskManage.TaskPPanel;
import TaskManage.TaskProperties;
import TaskManage.TaskReload;

import TimeLine.TLRefresh;
import TimeLine.TimeLine_2;

import TitlePane.TitleEditorPane;

import com.sun.awt.AWTUtilities;

import java.awt.Component;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.RoundRectangle2D;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.json.simple.JSONObject;

public class Screen extends JFrame implements WindowListener {

	public ArrayList tlocation = new ArrayList();
	public ReminderTask rmdtask;

	/**
	 * ClosePanel placed at the east end of close1; fullResize swaps the visibility of its restore
	 * and maximize labels to match the window state.
	 */
	private ClosePanel closeObj;
	/**
	 * Left-button press that starts a frame drag; SetFramePosition subtracts its coordinates, so
	 * it must be set before any drag handler calls that method.
	 */
	public MouseEvent pressed;
	/**
	 * Latest left-button drag event; SetFramePosition adds its coordinates to the frame location.
	 */
	public MouseEvent currentEvent;
	/**
	 * Reused by SetFramePosition: once non-null, getLocation fills this point instead of
	 * allocating a new one.
	 */
	private java.awt.Point location;
	/**
	 * Settings window, created on the first Settings click and only reshown afterwards.
	 */
	public Settings settingInstance;

	/**
	 * Login icon variants; setServerIcon, showLogin and the lbllogin hover handlers choose among
	 * them by connection state, saved user id and hover.
	 */
	public java.awt.image.BufferedImage imglogins;
	public java.awt.image.BufferedImage imgloginus;
	public java.awt.image.BufferedImage imgloginbs;
	public java.awt.image.BufferedImage imgloginbus;

	/**
	 * Unaltered toolbar images; the hover handlers brighten the label icon on entry and restore it
	 * from these originals on exit.
	 */
	private java.awt.image.BufferedImage imgadd;
	private java.awt.image.BufferedImage imgfilter;
	private java.awt.image.BufferedImage imgcal;
	private java.awt.image.BufferedImage imgsort;
	/**
	 * Server status icons for the disconnected and connected states.
	 */
	private java.awt.image.BufferedImage imgserverdus;
	private java.awt.image.BufferedImage imgserverus;

	/**
	 * Size saved by fullResize just before maximizing and restored by the next double click.
	 */
	public int wt;
	public int ht;

	/**
	 * Frame x saved by fullResize before maximizing.
	 */
	public int xt;

	/**
	 * Frame y saved by fullResize before maximizing.
	 */
	public int yt;
	public int alertcount = 0;

	public int scr;

	public String role = "";
	/**
	 * Read and cleared by pnltopMouseReleased, which writes the frame position to the bean only
	 * while it is true.
	 */
	private boolean dragFlag = false;
	/**
	 * Tracks whether showLogin last opened the login panel, so the next non-shortcut call closes
	 * it instead.
	 */
	private boolean lformShow = false;

	/**
	 * Guard for the Enter binding: when false, the next Enter release only sets it back to true
	 * instead of opening an editor.
	 */
	private boolean open = true;
	/**
	 * True while the "Personal" divider lPanel sits at position 0 of pnlcenter; removeTaskForm
	 * uses it to line up form indexes with component positions.
	 */
	public boolean personallabel = false;
	/**
	 * Set by the first showLogin call that opens the panel; later openings return before
	 * repainting lbllogin.
	 */
	public boolean loginform = false;
	/**
	 * Set when the manage tool is launched; while true, clicks that do not take the adminConnect
	 * path start nothing.
	 */
	public boolean oneClick = false;
	public boolean loginpanel = false;

	/**
	 * Timeline window, built on the first timeline click and reshown afterwards.
	 */
	public TimeLine_2 tl;
	/**
	 * "Personal" divider label that changeprivatepos places after the public rows.
	 */
	public TaskLabelTitle lPanel;
	/**
	 * Image-backed panel that carries the bottom bar; the constructor moves pnlbottom into it.
	 */
	public ImagePanel lp;

	public TitleEditorPane ddrop = null;
	public TitleEditorPane ddest = null;
	/**
	 * List of TaskProperties from which removeTaskForm and removecompletedTaskForm drop the
	 * removed task.
	 */
	public ArrayList ttlist = new ArrayList();

	/**
	 * Date control at the left of the toolbar; left presses on its date are recorded as a drag
	 * start.
	 */
	public TaskCalendar tc;

	/**
	 * Login panel docked at the south of centerpanel, hidden until showLogin opens it.
	 */
	public LoginPanel login;
	/**
	 * Row counts by type, recomputed by changeprivatepos and removeprivatepos: TaskType "O" counts
	 * as public, any other type as private.
	 */
	public int totpublictask = 0;
	public int totprivatetask = 0;

	/**
	 * Overwrites the flag showLogin tests to decide between opening and closing the login panel.
	 */
	public void setLFormShow(boolean lFormShow) {
		this.lformShow = lFormShow;
	}

	/**
	 * Clearing it makes the next Enter release re-arm the flag rather than open an editor; the
	 * Delete binding does this before deleting.
	 */
	public void setOpen(boolean open) {
		this.open = open;
	}

	/**
	 * Creates new form Screen
	 */
	public Screen() {
		super("ToToDo");
		java.awt.Toolkit toolkit1 = java.awt.Toolkit.getDefaultToolkit();
		java.awt.Dimension maxdim = toolkit1.getScreenSize();
		java.awt.Dimension mdim = new java.awt.Dimension(300, 120);
		// initComponents makes the frame undecorated and not natively resizable, so user resizing
		// is left to this ComponentResizer, held between 300x120 and the screen size in 10-pixel
		// snaps.
		ComponentResizer cr = new ComponentResizer();
		cr.setSnapSize(new java.awt.Dimension(10, 10));
		cr.registerComponent(this);
		cr.setMaximumSize(maxdim);
		cr.setMinimumSize(mdim);
		lp = new ImagePanel();
		closeObj = new ClosePanel();
		
		// These globals are created before initComponents; TerminateServerConnection and the
		// Manage Tool click send messages through admincon later.
		GlobalFields.singleObj = new SingleInstance();
		
		GlobalFields.admincon = new Adminconnection();

		// Must run before the lines below: centerpanel, jPanel1, pnlbbottom and every other
		// component used here are created inside initComponents.
		initComponents();

		// The login panel starts hidden at the south of the list; showLogin later makes it 50 or
		// 150 pixels tall depending on whether a user is known.
		login = new LoginPanel();
		login.setPreferredSize(new java.awt.Dimension(50, 150));
		centerpanel.add(login, java.awt.BorderLayout.SOUTH);
		login.setVisible(false);

		// jPanel1 has a null layout, so the calendar needs explicit bounds: 72x35 at y 7.
		tc = new TaskCalendar();
		tc.setBounds(0, 7, 72, 35);
		jPanel1.add(tc);
		lp.setLayout(new java.awt.BorderLayout());
		pnlbbottom.add(lp, java.awt.BorderLayout.CENTER);

		// A component has only one parent, so adding pnlbottom to lp takes it out of pnlbbottom,
		// where initComponents placed it; lp now fills pnlbbottom's centre with the bottom bar on
		// top of it.
		lp.add(pnlbottom, java.awt.BorderLayout.CENTER);

		// Manage Tool and its separator stay hidden here; TerminateServerConnection hides them
		// again on disconnect.
		lblmanageusers.setVisible(false);
		lblsep.setVisible(false);
		lblserver.setVisible(true);

		// One arrow step and one page step both move 15 pixels, half a task row.
		splcenter.getVerticalScrollBar().setUnitIncrement(15);
		splcenter.getVerticalScrollBar().setBlockIncrement(15);
		splcenter.setWheelScrollingEnabled(true);
		splcenter.getVerticalScrollBar().setUI(new ScrollLookandFeel());
		splcenter.getHorizontalScrollBar().setUI(new ScrollLookandFeel());

		// Left presses on the calendar date are recorded in pressed, the same start point the
		// other drag handlers measure from.
		tc.date.addMouseListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent me) {
				if ((me.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
					currentEvent = me;
					SetFramePosition();
				}
			}

			public void mousePressed(MouseEvent me) {
				if ((me.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
					pressed = me;
				}
			}
		});
		// Reloads the toolbar, server and login images as compatible images kept in fields for the
		// hover effects, and gives the toolbar labels icons from them. An IOException stops the
		// loading, leaving the later fields null and those labels with the icons initComponents
		// set.
		try {
			imgadd = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource("/Image/AddTask.png"));
			lbladd.setIcon(new ImageIcon(imgadd));

			imgfilter = GraphicsUtilities
					.loadCompatibleImage(this.getClass().getResource("/Image/TaskList.gif"));
			lblfilter.setIcon(new ImageIcon(imgfilter));

			imgcal = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource(
					"/Image/calendar-month.png"));
			lblcal.setIcon(new ImageIcon(imgcal));

			imgsort = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource(
					"/Image/sort_descending.png"));
			lblsort.setIcon(new ImageIcon(imgsort));

			imgserverdus = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource(
					"/Image/serverdus.png"));

			imgserverus = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource(
					"/Image/serverus.png"));

			imglogins = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource(
					"/Image/logins.png"));
			imgloginus = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource(
					"/Image/loginus.png"));
			imgloginbs = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource(
					"/Image/loginbs.png"));
			imgloginbus = GraphicsUtilities.loadCompatibleImage(this.getClass().getResource(
					"/Image/loginbus.png"));
		} catch (IOException ie) {
		}

		// application Icon
		ImageIcon frmImage = new ImageIcon(this.getClass().getResource("/Image/todo_16.gif"));
		setIconImage(frmImage.getImage());

		// Close panel
		closeObj.setPreferredSize(new java.awt.Dimension(97, 60));
		close1.add(closeObj, java.awt.BorderLayout.EAST);

		// Remove Border
		getRootPane().setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// frame Position
		try {
			// Saved geometry comes from the bean; any exception in this block leaves the frame at
			// the size pack gave it.
			int x = GlobalFields.beanObj.getFrameX();
			int y = GlobalFields.beanObj.getFrameY();
			int _height = GlobalFields.beanObj.getHeight();
			int _width = GlobalFields.beanObj.getWidth();

			// All four values zero is read as no saved geometry: the frame goes near the
			// bottom-right corner, e.g. at (1570, 570) on a 1920x1080 screen, with size 300x270.
			if ((x == 0) && (y == 0) && (_width == 0) && (_height == 0)) {
				// first time application run
				java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
				java.awt.Dimension dim = toolkit.getScreenSize();
				int _x = (int) dim.width - 350;
				int _y = (int) dim.height - 510;

				this.setLocation(_x, _y);
				this.setSize(300, 270);
			} else {
				this.setLocation(x, y);

				// Widths below 300 are raised to 300 and written back, so the next start reads the
				// corrected size; e.g. a saved 250x400 becomes 300x400.
				if (_width < 300) {
					this.setSize(300, _height);
					GlobalFields.beanObj.setFramePosition(300, _height);
					GlobalFields.obj.writeBean();
				} else {
					this.setSize(_width, _height);
				}
			}

		} catch (Exception e) {
		}

		try {
			// Rounds the corners with an 8-pixel arc sized to the current frame, so it has to
			// follow the sizing above; frameresize rebuilds it on every resize.
			// GlobalFields.version below 17 uses the com.sun.awt helper, later ones
			// Window.setShape; where shaping is unsupported the frame stays rectangular.
			Shape shape = new RoundRectangle2D.Float(0, 0, this.getWidth(), this.getHeight(), 8, 8);
			if (GlobalFields.version < 17) {
				AWTUtilities.setWindowShape(this, shape);
			} else {
				this.setShape(shape);
			}
		} catch (UnsupportedOperationException ue) {
		}

		// Raises the floor from the 60x60 set in initComponents to 175x100.
		this.setMinimumSize(new java.awt.Dimension(175, 100));
		// The frame listens to itself so windowClosing and windowActivated below take effect.
		this.addWindowListener(this);
		// Ctrl+L is bound on lbllogin with WHEN_IN_FOCUSED_WINDOW so it fires from anywhere in the
		// window; showLogin(true) only ever opens the panel.
		KeyStroke ctrl = KeyStroke.getKeyStroke("control L");
		lbllogin.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ctrl, "ctrl");
		
		lbllogin.getActionMap().put("ctrl", new AbstractAction("ctrl") {
			public void actionPerformed(ActionEvent ae) {
				showLogin(true);
			}

		});
				
		// The context-menu key, on release, opens the popup of the first selected TaskForm in
		// component order.
		KeyStroke context = KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU, 0, true);
        lbllogin.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(context, "context");
        lbllogin.getActionMap().put("context", new AbstractAction("context") {
			public void actionPerformed(ActionEvent evt) {
				java.awt.Component[] components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
				for (Object obj : components) {
					if (obj instanceof TaskForm) {
						TaskForm frm = (TaskForm) obj;
						if (frm.getSelect()) {
							frm.showPopup(true);
							break;
						}

					}
				}
			}
        });
        
        // Delete, on release, is ignored while the login panel is visible and acts on the first
        // selected row only.
        KeyStroke delete = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true);
        lbllogin.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(delete, "del");
        lbllogin.getActionMap().put("del", new AbstractAction("del") {
			public void actionPerformed(ActionEvent evt) {
				if (!login.isVisible()) {
					java.awt.Component[] components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
					for (Object obj : components) {
						if (obj instanceof TaskForm) {
							TaskForm frm = (TaskForm) obj;
							if (frm.getSelect()) {
								// only personal or locally public tasks can be deleted
								if (frm.propertyObj.TaskType.equalsIgnoreCase("P") || frm.propertyObj.LocalPublic) {
									int n = JOptionPane.showConfirmDialog(GlobalFields.obj.scrObj,
											"Are you sure to delete the selected task ?", "Delete Task",
											JOptionPane.YES_NO_OPTION);
									if (n == JOptionPane.YES_OPTION) {
										// Clears open so the next Enter release is swallowed
										// instead of opening an editor for whatever row is then
										// selected.
										GlobalFields.obj.scrObj.setOpen(false);
										// The scroll offset is taken before deletedb and put back
										// after it, so the list view stays where it was.
										int v = GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar()
												.getValue();
										new DeleteTaskToServer(frm.propertyObj.TaskId, frm.getIndex())
												.deletedb();
										GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar()
												.setValue(v);
										new TLRefresh();

									}
								}
								// Stops after the first selected row even when that row's type
								// does not allow deletion.
								break;
							}
						}
					}
				}
			}
		});
        
        // Down arrow, on release, moves the selection to the next TaskForm in component order and
        // scrolls it into view.
        KeyStroke down = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, true);
        lbllogin.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(down, "down");
        lbllogin.getActionMap().put("down", new AbstractAction("down") {

			public void actionPerformed(ActionEvent evt) {

				boolean flag = false;
				TaskForm frm = null;
				TaskForm frm1 = null;
				java.awt.Component[] components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
				for (Object obj : components) {
					if (obj instanceof TaskForm) {

						// frm1 always ends as the last TaskForm visited: the newly selected row
						// after a break, or the final row when the loop runs out.
						frm = (TaskForm) obj;
						frm1 = frm;

						if (frm.getSelect()) {
							flag = true;
							frm.setSelect(false);
							frm.setBackgroundColor();
						} else {

							if (flag) {
								flag = false;
								frm.setSelect(true);
								frm.setBackgroundColor();
								splcenter.getViewport().scrollRectToVisible(
										frm.getBounds());
								break;
							}
						}

					}

				}
				// the last task was selected, keep it selected
				if (flag) {
					// Example: rows A, B, C with C selected; C is cleared, the loop ends with flag
					// still true, and frm1 (C) is selected again. With no row selected flag stays
					// false and nothing changes.
					if (frm1 != null) {

						frm1.setSelect(true);
						frm1.setBackgroundColor();
					}
				}

			}

		});
        // Up arrow, on release, selects the TaskForm before the selected one and clears the
        // current one; with the first row selected pfrm is null and nothing changes.
        KeyStroke up = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, true);
        lbllogin.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(up, "up");
        lbllogin.getActionMap().put("up", new AbstractAction("up") {
			public void actionPerformed(ActionEvent evt) {

				TaskForm frm = null;
				TaskForm pfrm = null;
				java.awt.Component[] components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
				for (Object obj : components) {
					if (obj instanceof TaskForm) {
						frm = (TaskForm) obj;
						if (frm.getSelect()) {
							if (pfrm != null) {
								pfrm.setSelect(true);
								pfrm.setBackgroundColor();
								int y = pfrm.getBounds().y;
								// Setting the scroll bar to the row's y brings that row's top edge
								// to the top of the viewport.
								splcenter.getVerticalScrollBar().setValue(y);
								frm.setSelect(false);
								frm.setBackgroundColor();
							}
							break;
						}
						pfrm = frm;
					}
				}

			}

		});
        // Enter, on release, opens an editor for each selected row; the loop has no break, so
        // every selected row gets one.
        KeyStroke enter = KeyStroke.getKeyStroke("released ENTER");
        lbllogin.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enter, "enter");
        lbllogin.getActionMap().put("enter", new AbstractAction("enter") {
			public void actionPerformed(ActionEvent evt) {
				if (open) {
					java.awt.Component[] components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
					for (Object obj : components) {
						if (obj instanceof TaskForm) {
							TaskForm frm = (TaskForm) obj;

							if (frm.getSelect()) {
								// taskMap keeps one EditTask per TaskId: an existing one is
								// restored if minimised and shown, otherwise a new one is created
								// and registered. ccount is copied from the row's label in both
								// cases.
								if (GlobalFields.obj.taskMap.containsKey(frm.propertyObj.TaskId)) {
									EditTask vt = GlobalFields.obj.taskMap.get(frm.propertyObj.TaskId);
									vt.taskObj.ccount = frm.tlabel.ccount;
									if (vt.getExtendedState() == EditTask.ICONIFIED) {
										vt.setExtendedState(EditTask.NORMAL);
									}
									vt.setVisible(true);
								} else {
									EditTask vt = new EditTask(frm.propertyObj.TaskId);
									vt.taskObj.ccount = frm.tlabel.ccount;
									GlobalFields.obj.taskMap.put(frm.propertyObj.TaskId, vt);
									vt.setVisible(true);
								}
							}

						}

					}
				} else {
					open = true;
				}

			}

		});

	}

	/**
	 * Rebuilds the in-memory reminder list for the current user from the ReminderTask table.
	 * Existing timers are cancelled and both maps cleared first; then a row is kept if its
	 * one-time OnTime is still ahead or, with no OnTime, if any relative field is non-blank. Rows
	 * whose OnTime has passed get OnTime cleared when other fields are set, or are deleted when
	 * nothing else is set. Any exception ends the load silently.
	 */
	public void LoadReminderTasks() {
		ResultSet rst = null;
		try {
			if (!GlobalFields.obj.ReminderTasklist.isEmpty()) {
				RmdTimer rm;
				Iterator it = GlobalFields.obj.ReminderTasklist.keySet().iterator();
				while (it.hasNext()) {
					try {
						// Keys are task ids; a failure for one key is absorbed so the remaining
						// timers are still cancelled.
						int rkey = Integer.parseInt(it.next().toString());
						rm = GlobalFields.obj.rmdtimerfrm.get(rkey);
						rm.canceltimer();
					} catch (Exception e) {

					}
				}
			}
			// Both maps are cleared even if cancelling failed, so nothing from the previous load
			// survives.
			GlobalFields.obj.ReminderTasklist.clear();
			GlobalFields.obj.rmdtimerfrm.clear();

			int uid = GlobalFields.beanObj.getUserId();
			ArrayList deletereminder = new ArrayList();
			TaskReminder tr;
			// Only rows for the user id stored in the bean are read.
			rst = GlobalFields.obj.Tdb.stat
					.executeQuery("SELECT * FROM ReminderTask where UserId = " + uid);
			while (rst.next()) {
				tr = new TaskReminder();

				tr.TaskId = rst.getInt("TaskId");
				tr.AfterDueTime = rst.getString("AfterDueTime");
				tr.BeforeDueTime = rst.getString("BeforeDueTime");
				tr.BeforeStartTime = rst.getString("BeforeStartTime");
				tr.AfterStartTime = rst.getString("AfterStartTime");
				tr.ProgressStatus = rst.getString("ProgressStatus");
				tr.Synchronize = rst.getString("Synchronize");
				java.sql.Date odate = rst.getDate("OnTime");

				// contstocal turns a null OnTime into null, which selects the no-one-time-reminder
				// branch below.
				tr.OnTime = contstocal(odate);
				if (tr.OnTime == null) {
					// Without a one-time reminder the row is kept only if a relative reminder or
					// progress status is set; a row with all five blank is skipped.
					if (!tr.AfterDueTime.trim().equals("") || !tr.BeforeDueTime.trim().equals("")
							|| !tr.BeforeStartTime.trim().equals("")
							|| !tr.AfterStartTime.trim().equals("")
							|| !tr.ProgressStatus.trim().equals("")) {
						GlobalFields.obj.ReminderTasklist.put(tr.TaskId, tr);
						continue;
					}
				} else {
					GregorianCalendar currenttime = new GregorianCalendar();
					// A one-time reminder still in the future is kept as is.
					if (tr.OnTime.after(currenttime)) {
						GlobalFields.obj.ReminderTasklist.put(tr.TaskId, tr);
						continue;
					} else {
						// the one-time reminder has passed: clear it, or drop the
						// reminder entirely when no other reminder is set
						if (!tr.AfterDueTime.trim().equals("") || !tr.BeforeDueTime.trim().equals("")
								|| !tr.BeforeStartTime.trim().equals("")
								|| !tr.AfterStartTime.trim().equals("")
								|| !tr.ProgressStatus.trim().equals("")) {
							// Uses a separate prepared statement, so the result set open on
							// Tdb.stat is not disturbed while iterating.
							try {
								PreparedStatement statement = GlobalFields.obj.Tdb.conn
										.prepareStatement("UPDATE ReminderTask SET OnTime = ? where TaskId = "
												+ tr.TaskId);
								statement.setDate(1, null);
								statement.execute();
								statement.close();
							} catch (Exception e) {
							}
						} else {
							// Deletion is deferred: running it on Tdb.stat now would close the
							// result set being iterated, since a JDBC Statement keeps one open
							// ResultSet at a time.
							deletereminder.add(tr.TaskId);
						}
					}
				}

			}
			try {
				rst.close();
			} catch (Exception e) {
			}
			// Each deferred deletion runs on its own, so one failure does not stop the others.
			if (!deletereminder.isEmpty()) {
				Iterator it1 = deletereminder.iterator();
				while (it1.hasNext()) {
					try {
						int taskid = ((Integer) it1.next()).intValue();
						GlobalFields.obj.Tdb.stat.executeUpdate("delete from ReminderTask where TaskId = '" + taskid + "';");
					} catch (Exception e) {
					}
				}
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Returns the form index of the row showing the given task, or -1 when no row matches. Offline
	 * the id is compared with TaskId, while connected with STaskId, so callers must pass the id
	 * kind that matches the connection state.
	 */
	public short getFormIndex(int staskid) {
		short index = -1;
		java.awt.Component[] components = GlobalFields.obj.scrObj.pnlcenter.getComponents();
		for (Object obj : components) {
			if (obj instanceof TaskForm) {
				TaskForm form = (TaskForm) obj;
				if (!GlobalFields.obj.ConnectionObj.connected) {
					if (form.propertyObj.TaskId == staskid) {
						index = (short) form.getIndex();
						return index;
					}
				} else {
					if (form.propertyObj.STaskId == staskid) {
						index = (short) form.getIndex();
						return index;
					}
				}
			}
		}
		return index;
	}

	/**
	 * Removes the task with local id taskid shown at form index i: later rows take over the data
	 * of the row after them, the now-duplicate last row is dropped, every map entry, window and
	 * timer tied to the task is discarded, and a filler panel fills the freed slot.
	 */
	public void removeTaskForm(short i, int taskid) throws Exception {
		short y;
		short count = (short) GlobalFields.obj.ccount;
		try {

			// With the divider present it sits at component 0, so form index i maps to component
			// i; without it both the start and the bound drop by one. Either way y ends as (ccount
			// - 1) * 30, the top of the last row. Example: ccount 5, no divider, i 2: the loop
			// copies positions 2 to 1, 3 to 2 and 4 to 3, removes position 4 and puts the filler
			// at y 120.
			if (GlobalFields.obj.scrObj.personallabel) {
				y = (short) ((count - 1) * 30);
			} else {
				i = (short) (i - 1);
				count = (short) (count - 1);
				y = (short) (count * 30);
			}

			short index;
			for (index = i; index < count; index++) {
				try {
					TaskForm sourcefrm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter
							.getComponent(index + 1);
					TaskForm destfrm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index);

					// Each row takes over the next row's property object, index and label counter
					// (both reduced by one), text, rNumber, icons, progress and group users.
					destfrm.propertyObj = sourcefrm.propertyObj;
					destfrm.putIndex((int) sourcefrm.getIndex() - 1);

					destfrm.tlabel.ccount = sourcefrm.tlabel.ccount - 1;
					destfrm.tlabel.propertyObj = sourcefrm.tlabel.propertyObj;
					destfrm.tlabel.setText(sourcefrm.tlabel.getText());
					destfrm.tlabel.setCaretPosition(0);
					destfrm.rNumber = sourcefrm.rNumber;
					destfrm.setStatusIcon();
					// progress is parsed as an integer; a non-numeric value throws and skips the
					// rest of this row's copy.
					destfrm.pb.setProgress(Integer.parseInt(sourcefrm.propertyObj.progress));
					destfrm.pb.ShowProgress();
					destfrm.lblusers.setVisible(false);
					destfrm.setgroupuser();
					if(!destfrm.propertyObj.Repeat.isEmpty()) {
						destfrm.lblrepeat.setVisible(true);
					}else {
						destfrm.lblrepeat.setVisible(false);
					}
					// A row now showing a task with a reminder gets the reminder icon, and that
					// task's RmdTimer is pointed at this row so its later updates reach the right
					// component.
					if (GlobalFields.obj.ReminderTasklist.containsKey(destfrm.propertyObj.TaskId)) {
						destfrm.setremindericon();
						if (GlobalFields.obj.rmdtimerfrm.containsKey(destfrm.propertyObj.TaskId)) {
							RmdTimer _rmd = GlobalFields.obj.rmdtimerfrm.get(destfrm.propertyObj.TaskId);
							_rmd.taskfrm = destfrm;
						}
					} else {
						destfrm.deleteremindericon();
					}
				} catch (Exception sqle) {
				}

			}

			// From here the task itself is discarded: its TaskProperties leaves ttlist and
			// tasklist, its editor is hidden and unregistered, its report timer stopped, and its
			// reminder entry, reminder window and reminder timer removed.
			TaskProperties tp = GlobalFields.obj.tasklist.get(taskid);
			try {
				GlobalFields.obj.scrObj.ttlist.remove(tp);
			} catch (Exception e) {
			}
			GlobalFields.obj.tasklist.remove(new Integer(taskid));

			if (GlobalFields.obj.taskMap.containsKey(taskid)) {
				EditTask taskobj1 = GlobalFields.obj.taskMap.get(taskid);
				taskobj1.setVisible(false);
				GlobalFields.obj.taskMap.remove(new Integer(taskid));
			}
			if (GlobalFields.obj.onTimeTemplate.containsKey(taskid)) {
				ReportTimer rt = GlobalFields.obj.onTimeTemplate.get(taskid);
				if (rt != null) {
					rt.stopTimer();
				}
				GlobalFields.obj.onTimeTemplate.remove(new Integer(taskid));
			}
			if (GlobalFields.obj.ReminderTasklist.containsKey(taskid)) {
				GlobalFields.obj.ReminderTasklist.remove(new Integer(taskid));
			}

			if (GlobalFields.obj.reminderfrm.containsKey(taskid)) {
				ReminderTask rtask = GlobalFields.obj.reminderfrm.get(taskid);
				rtask.setVisible(false);
				GlobalFields.obj.reminderfrm.remove(new Integer(taskid));
			}
			if (GlobalFields.obj.rmdtimerfrm.containsKey(taskid)) {
				RmdTimer rmd = GlobalFields.obj.rmdtimerfrm.get(taskid);
				if (rmd != null) {
					rmd.canceltimer();
				}
				GlobalFields.obj.rmdtimerfrm.remove(new Integer(taskid));
			}
			// Position count now holds the last row, whose data has already moved up one slot.
			GlobalFields.obj.scrObj.pnlcenter.remove(count);

			GlobalFields.obj.scrObj.pnlcenter.repaint();
			GlobalFields.obj.scrObj.pnlcenter.updateUI();
			// ccount drops by one to match the removed row.
			GlobalFields.obj.ccount--;

			// The freed slot gets a blank TaskPPanel, registered under "E" plus its y (e.g.
			// "E120") so frameresize can find it from the component's y.
			TaskPPanel panel = new TaskPPanel();
			panel.setBounds(0, y, GlobalFields.obj.scrObj.getWidth(), 30);
			GlobalFields.obj.taskpanels.put("E" + String.valueOf(y), panel);
			GlobalFields.obj.scrObj.pnlcenter.add(panel);
			// isPublicTaskThere scans tasklist, from which the task was already removed; when no
			// "O" task remains, the divider goes too.
			if (!GlobalFields.obj.scrObj.isPublicTaskThere()) {
				if (GlobalFields.obj.scrObj.personallabel) {
					GlobalFields.obj.scrObj.personallabel = false;
					GlobalFields.obj.scrObj.pnlcenter.remove(GlobalFields.obj.scrObj.lPanel);
				}
			}

			// Recounts rows and moves or removes the divider to fit the new split.
			GlobalFields.obj.scrObj.changeprivatepos();

			GlobalFields.obj.scrObj.pnlcenter.repaint();
			GlobalFields.obj.scrObj.pnlcenter.updateUI();

			// pnlcenter has no layout manager, so its preferred height is set to the bottom of the
			// filler row for the scroll pane to use, e.g. y 120 gives 150.
			GlobalFields.obj.scrObj.pnlcenter.setPreferredSize(new java.awt.Dimension(300, y + 30));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same row shifting and cleanup as removeTaskForm, including its index arithmetic, but the
	 * task's tasklist entry and its editor in taskMap are kept; only the row, the ttlist entry,
	 * the report timer and the reminder state go.
	 */
	public void removecompletedTaskForm(short i, int taskid) throws Exception {
		short y;
		short count = (short) GlobalFields.obj.ccount;
		try {

			if (GlobalFields.obj.scrObj.personallabel) {
				y = (short) ((count - 1) * 30);
			} else {
				i = (short) (i - 1);
				count = (short) (count - 1);
				y = (short) (count * 30);
			}

			short index;
			for (index = i; index < count; index++) {
				try {
					TaskForm sourcefrm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter
							.getComponent(index + 1);
					TaskForm destfrm = (TaskForm) GlobalFields.obj.scrObj.pnlcenter.getComponent(index);

					destfrm.propertyObj = sourcefrm.propertyObj;
					destfrm.putIndex((int) sourcefrm.getIndex() - 1);

					destfrm.tlabel.ccount = sourcefrm.tlabel.ccount - 1;
					destfrm.tlabel.propertyObj = sourcefrm.tlabel.propertyObj;
					destfrm.tlabel.setText(sourcefrm.tlabel.getText());
					destfrm.tlabel.setCaretPosition(0);
					destfrm.rNumber = sourcefrm.rNumber;
					destfrm.setStatusIcon();
					destfrm.pb.setProgress(Integer.parseInt(sourcefrm.propertyObj.progress));
					destfrm.pb.ShowProgress();
					destfrm.lblusers.setVisible(false);
					destfrm.setgroupuser();
					if(!destfrm.propertyObj.Repeat.isEmpty()) {
						destfrm.lblrepeat.setVisible(true);
					}else {
						destfrm.lblrepeat.setVisible(false);
					}
					if (GlobalFields.obj.ReminderTasklist.containsKey(destfrm.propertyObj.TaskId)) {
						destfrm.setremindericon();
						if (GlobalFields.obj.rmdtimerfrm.containsKey(destfrm.propertyObj.TaskId)) {
							RmdTimer _rmd = GlobalFields.obj.rmdtimerfrm.get(destfrm.propertyObj.TaskId);
							_rmd.taskfrm = destfrm;
						}
					} else {
						destfrm.deleteremindericon();
					}
				} catch (Exception sqle) {
				}

			}

			TaskProperties tp = GlobalFields.obj.tasklist.get(taskid);
			try {
				GlobalFields.obj.scrObj.ttlist.remove(tp);
			} catch (Exception e) {
			}
			if (GlobalFields.obj.onTimeTemplate.containsKey(taskid)) {
				ReportTimer rt = GlobalFields.obj.onTimeTemplate.get(taskid);
				if (rt != null) {
					rt.stopTimer();
				}
				GlobalFields.obj.onTimeTemplate.remove(new Integer(taskid));
			}
			if (GlobalFields.obj.ReminderTasklist.containsKey(taskid)) {
				GlobalFields.obj.ReminderTasklist.remove(new Integer(taskid));
			}
			if (GlobalFields.obj.reminderfrm.containsKey(taskid)) {
				ReminderTask rtask = GlobalFields.obj.reminderfrm.get(taskid);
				rtask.setVisible(false);
				GlobalFields.obj.reminderfrm.remove(new Integer(taskid));
			}
			if (GlobalFields.obj.rmdtimerfrm.containsKey(taskid)) {
				RmdTimer rmd = GlobalFields.obj.rmdtimerfrm.get(taskid);
				if (rmd != null) {
					rmd.canceltimer();
				}
				GlobalFields.obj.rmdtimerfrm.remove(new Integer(taskid));
			}
			GlobalFields.obj.scrObj.pnlcenter.remove(count);

			GlobalFields.obj.scrObj.pnlcenter.repaint();
			GlobalFields.obj.scrObj.pnlcenter.updateUI();
			GlobalFields.obj.ccount--;

			TaskPPanel panel = new TaskPPanel();
			panel.setBounds(0, y, GlobalFields.obj.scrObj.getWidth(), 30);
			GlobalFields.obj.taskpanels.put("E" + String.valueOf(y), panel);
			GlobalFields.obj.scrObj.pnlcenter.add(panel);
			// tasklist still holds this task here, so an "O" task removed by this method still
			// counts for isPublicTaskThere.
			if (!GlobalFields.obj.scrObj.isPublicTaskThere()) {
				if (GlobalFields.obj.scrObj.personallabel) {
					GlobalFields.obj.scrObj.personallabel = false;
					GlobalFields.obj.scrObj.pnlcenter.remove(GlobalFields.obj.scrObj.lPanel);
				}
			}

			GlobalFields.obj.scrObj.changeprivatepos();

			GlobalFields.obj.scrObj.pnlcenter.repaint();
			GlobalFields.obj.scrObj.pnlcenter.updateUI();

			GlobalFields.obj.scrObj.pnlcenter.setPreferredSize(new java.awt.Dimension(300, y + 30));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * LoadReminderTasks runs first, so ReminderTasklist is filled before TaskReload starts; the
	 * sort order is read from the bean even if loading threw.
	 */
	public void loadtasks() {

		try {
			LoadReminderTasks();
			new TaskReload();
		} catch (Exception e) {
			e.printStackTrace();
		}
		GlobalFields.obj.sortorder = GlobalFields.beanObj.getSortOrder();

	}

	/**
	 * Sets the login and server labels, their tooltips and the user name to match the connection
	 * state and the saved user.
	 */
	public void setServerIcon() {
		if (GlobalFields.obj.ConnectionObj.connected) {
			lbllogin.setIcon(new ImageIcon(imgloginus));
			// lblserverMouseExited compares the tooltip with this exact text to pick its icon, so
			// the two must change together.
			lblserver.setToolTipText("Server Connected");
			lblserver.setIcon(new ImageIcon(imgserverus));
			// When showloginform is set it is cleared here, and the frame is made visible only
			// when there is no tray support.
			if (GlobalFields.obj.showloginform) {
				GlobalFields.obj.showloginform = false;
				if (!GlobalFields.TraySupport) {
					GlobalFields.obj.scrObj.setVisible(true);
				}
			}
			try {
				// The display name falls back to the username when blank; a failure leaves the
				// name label as it was.
				String dname = GlobalFields.beanObj.getDisplayname();
				if (dname.equals("")) {
					dname = new String(GlobalFields.beanObj.getUsername());
				}
				lblusername.setVisible(true);
				lblusername.setText(dname);
			} catch (Exception e) {
			}

		} else {
			lblserver.setIcon(new ImageIcon(imgserverdus));

			// With a non-zero saved user id the name stays shown and the logged-in login icon is
			// used even while offline.
			if (GlobalFields.beanObj.getUserId() != 0) {
				String dname = GlobalFields.beanObj.getDisplayname();
				if (dname.equals("")) {
					dname = new String(GlobalFields.beanObj.getUsername());
				}

				lblusername.setVisible(true);
				lblusername.setText(dname);
				lbllogin.setIcon(new ImageIcon(imglogins));
				String msg;
				// The tooltip names the server address only when one is known.
				if (GlobalFields.obj.ConnectionObj.serverAddress == null) {
					msg = "Server Disconnected";
				} else {
					msg = "<html>Server Disconnected<br>Not able to connect "
							+ GlobalFields.obj.ConnectionObj.serverAddress + "</html>";
				}
				lblserver.setToolTipText(msg);
			} else {
				lblusername.setText("");
				lbllogin.setIcon(new ImageIcon(imgloginbus));

				// With no saved user, an authentication failure message takes precedence over the
				// address message.
				if (GlobalFields.authenticationFail) {
					lblserver.setToolTipText("<html>Server Disconnected<br>Authentication Failed!</html>");
				} else {
					String msg;
					if (GlobalFields.obj.ConnectionObj.serverAddress == null) {
						msg = "Server Disconnected";
					} else {
						msg = "<html>Server Disconnected<br>Not able to connect "
								+ GlobalFields.obj.ConnectionObj.serverAddress + "</html>";
					}

					lblserver.setToolTipText(msg);
				}

			}

		}
	}

	/**
	 * Converts a SQL date to a calendar holding the same instant; null gives null, which
	 * LoadReminderTasks reads as no one-time reminder.
	 */
	public GregorianCalendar contstocal(java.sql.Date sdate) {
		GregorianCalendar cdate = null;
		if (sdate != null) {
			cdate = new GregorianCalendar();
			cdate.setTime(sdate);
		}
		return cdate;
	}

	/**
	 * Drops the server connection and returns the window to its offline state. Each step has its
	 * own catch, so one failing does not stop the rest.
	 */
	public void TerminateServerConnection(boolean refresh) {
		GlobalFields.obj.scrObj.lblmanageusers.setVisible(false);
		GlobalFields.obj.scrObj.lblsep.setVisible(false);

		try {

			// The connected and listener flags are cleared first, before the reconnect is stopped
			// and the socket closed.
			GlobalFields.obj.ConnectionObj.connected = false;
			GlobalFields.obj.ConnectionObj.listernObj.flag = false;
		} catch (Exception e) {
		}

		GlobalFields.obj.ConnectionObj.reconnectStop();
		try {
			// Sends a JSON message with Id 77 over the admin connection before the local streams
			// close.
			JSONObject obj = new JSONObject();
			obj.put("Id", 77);
			GlobalFields.admincon.send(obj.toJSONString());

		} catch (Exception e) {
		}

		GlobalFields.obj.ConnectionObj.closeOuputStream();

		try {
			GlobalFields.obj.ConnectionObj.socket.close();
			GlobalFields.obj.ConnectionObj.socket = null;
		} catch (Exception e) {
		}
		try {
			new KillProcess().killManageUser();
		} catch (Exception e) {
		}
		// setServerIcon runs after connected is false, so it shows the offline icons and tooltips.
		setServerIcon();

		// When refresh is true the task list is re-sorted after disconnecting.
		if (refresh) {
			new sortTask().sorttasks(true);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		pnlleft = new javax.swing.JPanel();
		pnlright = new javax.swing.JPanel();
		centerpanel = new javax.swing.JPanel();
		splcenter = new javax.swing.JScrollPane();
		pnlcenter = new javax.swing.JPanel();
		pnlbbottom = new javax.swing.JPanel();
		pnlbbottom1 = new javax.swing.JPanel();
		pnlbbottom6 = new javax.swing.JPanel();
		pnlbottom = new javax.swing.JPanel();
		jPanel2 = new javax.swing.JPanel();
		lblmanageusers = new javax.swing.JLabel();
		lblleftarc = new javax.swing.JLabel();
		pnlbbottom4 = new javax.swing.JPanel();
		lblsettings = new javax.swing.JLabel();
		lblsep = new javax.swing.JLabel();
		jPanel3 = new javax.swing.JPanel();
		jPanel4 = new javax.swing.JPanel();
		lbllogin = new javax.swing.JLabel();
		jPanel5 = new javax.swing.JPanel();
		lblserver = new javax.swing.JLabel();
		lblrightarc = new javax.swing.JLabel();
		pnlbbottom2 = new javax.swing.JPanel();
		pnlbbottom3 = new javax.swing.JPanel();
		pnltttop = new javax.swing.JPanel();
		pnltop4 = new javax.swing.JPanel();
		pnlclose = new javax.swing.JPanel();
		close = new javax.swing.JPanel();
		lblusername = new javax.swing.JLabel();
		lblspace = new javax.swing.JLabel();
		close1 = new javax.swing.JPanel();
		close2 = new javax.swing.JPanel();
		pnlttop = new javax.swing.JPanel();
		pnltop = new javax.swing.JPanel();
		pnltop1 = new javax.swing.JPanel();
		jPanel1 = new javax.swing.JPanel();
		pnlicons = new javax.swing.JPanel();
		lbladd = new javax.swing.JLabel();
		lblfilter = new javax.swing.JLabel();
		lblcal = new javax.swing.JLabel();
		lblsort = new javax.swing.JLabel();
		lblsep1 = new javax.swing.JLabel();
		lblsep2 = new javax.swing.JLabel();
		lblsep3 = new javax.swing.JLabel();
		pnlbbottom8 = new javax.swing.JPanel();
		pnlbbottom10 = new javax.swing.JPanel();
		pnlbbottom12 = new javax.swing.JPanel();

		// Closing normally exits, but windowClosing switches this to do-nothing first, so the
		// close button hides the frame instead.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setBackground(new java.awt.Color(255, 255, 255));
		setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		setMinimumSize(new java.awt.Dimension(60, 60));
		// Without native decoration or resizing, moving is done by the drag handlers through
		// SetFramePosition.
		setResizable(false);
		setUndecorated(true);
		// Every size change, from the resizer or from fullResize, reshapes the rounded corners and
		// refits rows through frameresize.
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentResized(java.awt.event.ComponentEvent evt) {
				formComponentResized(evt);
			}
		});

		pnlleft.setBackground(new java.awt.Color(76, 76, 76));
		pnlleft.setPreferredSize(new java.awt.Dimension(5, 10));
		getContentPane().add(pnlleft, java.awt.BorderLayout.WEST);

		pnlright.setBackground(new java.awt.Color(76, 76, 76));
		pnlright.setPreferredSize(new java.awt.Dimension(5, 10));
		getContentPane().add(pnlright, java.awt.BorderLayout.EAST);

		centerpanel.setLayout(new java.awt.BorderLayout());

		splcenter.setBackground(new java.awt.Color(0, 0, 255));
		// Horizontal scrolling is turned off; frameresize sets row widths to the frame width
		// instead.
		splcenter.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		splcenter.setAutoscrolls(true);
		splcenter.setPreferredSize(new java.awt.Dimension(120, 120));

		pnlcenter.setBackground(new java.awt.Color(163, 158, 158));
		pnlcenter.setAutoscrolls(true);
		// Null layout: rows, fillers and the divider are placed by setBounds and the panel's
		// preferred size is set by hand.
		pnlcenter.setLayout(null);
		splcenter.setViewportView(pnlcenter);

		centerpanel.add(splcenter, java.awt.BorderLayout.CENTER);

		getContentPane().add(centerpanel, java.awt.BorderLayout.CENTER);

		pnlbbottom.setBackground(new java.awt.Color(76, 76, 76));
		pnlbbottom.setDoubleBuffered(false);
		pnlbbottom.setOpaque(false);
		pnlbbottom.setPreferredSize(new java.awt.Dimension(5, 35));
		pnlbbottom.setLayout(new java.awt.BorderLayout());

		pnlbbottom1.setBackground(new java.awt.Color(76, 76, 76));
		pnlbbottom1.setOpaque(false);
		pnlbbottom1.setLayout(new java.awt.BorderLayout());

		pnlbbottom6.setBackground(new java.awt.Color(76, 76, 76));
		pnlbbottom6.setPreferredSize(new java.awt.Dimension(10, 5));
		pnlbbottom6.setLayout(new java.awt.BorderLayout());

		pnlbbottom1.add(pnlbbottom6, java.awt.BorderLayout.CENTER);

		pnlbbottom.add(pnlbbottom1, java.awt.BorderLayout.SOUTH);

		pnlbottom.setBackground(new java.awt.Color(0, 0, 0));
		pnlbottom.setOpaque(false);
		pnlbottom.setPreferredSize(new java.awt.Dimension(100, 24));
		pnlbottom.setLayout(new java.awt.BorderLayout());

		jPanel2.setBackground(new java.awt.Color(76, 76, 76));
		jPanel2.setOpaque(false);
		jPanel2.setPreferredSize(new java.awt.Dimension(155, 30));
		jPanel2.setLayout(new java.awt.BorderLayout());

		lblmanageusers.setFont(new java.awt.Font("Verdana", 0, 11));
		lblmanageusers.setForeground(new java.awt.Color(255, 255, 255));
		lblmanageusers.setText("Manage Tool");
		lblmanageusers.setPreferredSize(new java.awt.Dimension(85, 15));
		lblmanageusers.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblmanageusersMouseClicked(evt);
			}

			public void mouseEntered(java.awt.event.MouseEvent evt) {
				lblmanageusersMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				lblmanageusersMouseExited(evt);
			}
		});
		jPanel2.add(lblmanageusers, java.awt.BorderLayout.EAST);

		lblleftarc.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		lblleftarc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/bot_l.gif")));
		lblleftarc.setToolTipText("");
		lblleftarc.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		lblleftarc.setPreferredSize(new java.awt.Dimension(5, 16));
		jPanel2.add(lblleftarc, java.awt.BorderLayout.WEST);

		pnlbbottom4.setBackground(new java.awt.Color(76, 76, 76));
		pnlbbottom4.setOpaque(false);
		pnlbbottom4.setPreferredSize(new java.awt.Dimension(5, 7));
		pnlbbottom4.setLayout(new java.awt.BorderLayout());

		lblsettings.setFont(new java.awt.Font("Verdana", 0, 11));
		lblsettings.setForeground(new java.awt.Color(255, 255, 255));
		lblsettings.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		lblsettings.setText("Settings");
		lblsettings.setPreferredSize(new java.awt.Dimension(55, 14));
		lblsettings.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblsettingsMouseClicked(evt);
			}

			public void mouseEntered(java.awt.event.MouseEvent evt) {
				lblsettingsMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				lblsettingsMouseExited(evt);
			}
		});
		pnlbbottom4.add(lblsettings, java.awt.BorderLayout.WEST);

		lblsep.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/sep.png")));
		lblsep.setPreferredSize(new java.awt.Dimension(7, 20));
		pnlbbottom4.add(lblsep, java.awt.BorderLayout.EAST);

		jPanel2.add(pnlbbottom4, java.awt.BorderLayout.CENTER);

		pnlbottom.add(jPanel2, java.awt.BorderLayout.WEST);

		jPanel3.setBackground(new java.awt.Color(76, 76, 76));
		jPanel3.setOpaque(false);
		jPanel3.setPreferredSize(new java.awt.Dimension(110, 100));
		jPanel3.setLayout(new java.awt.BorderLayout());

		jPanel4.setBackground(new java.awt.Color(76, 76, 76));
		jPanel4.setOpaque(false);
		jPanel4.setPreferredSize(new java.awt.Dimension(110, 100));
		jPanel4.setLayout(new java.awt.BorderLayout());

		// lbllogin also carries the window-wide key bindings set up in the constructor.
		lbllogin.setBackground(new java.awt.Color(204, 255, 204));
		lbllogin.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lbllogin.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/loginbus.png")));
		lbllogin.setToolTipText("Server Disconnected");
		lbllogin.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		lbllogin.setInheritsPopupMenu(false);
		lbllogin.setPreferredSize(new java.awt.Dimension(45, 16));
		lbllogin.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblloginMouseClicked(evt);
			}

			public void mouseEntered(java.awt.event.MouseEvent evt) {
				lblloginMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				lblloginMouseExited(evt);
			}
		});
		jPanel4.add(lbllogin, java.awt.BorderLayout.EAST);

		jPanel3.add(jPanel4, java.awt.BorderLayout.CENTER);

		jPanel5.setBackground(new java.awt.Color(76, 76, 76));
		jPanel5.setOpaque(false);
		jPanel5.setPreferredSize(new java.awt.Dimension(40, 100));
		jPanel5.setLayout(new java.awt.BorderLayout());

		lblserver.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lblserver.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/serverdus.png")));
		lblserver.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		// The server label only reacts to mouse exit, restoring its icon from the tooltip text.
		lblserver.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseExited(java.awt.event.MouseEvent evt) {
				lblserverMouseExited(evt);
			}
		});
		jPanel5.add(lblserver, java.awt.BorderLayout.CENTER);

		lblrightarc.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lblrightarc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/bot_r.gif")));
		lblrightarc.setToolTipText("");
		lblrightarc.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
		lblrightarc.setDoubleBuffered(true);
		lblrightarc.setPreferredSize(new java.awt.Dimension(5, 16));
		jPanel5.add(lblrightarc, java.awt.BorderLayout.EAST);

		jPanel3.add(jPanel5, java.awt.BorderLayout.EAST);

		pnlbottom.add(jPanel3, java.awt.BorderLayout.CENTER);

		pnlbbottom.add(pnlbottom, java.awt.BorderLayout.CENTER);

		pnlbbottom2.setBackground(new java.awt.Color(76, 76, 76));
		pnlbbottom2.setPreferredSize(new java.awt.Dimension(5, 7));
		pnlbbottom2.setLayout(new java.awt.BorderLayout());

		pnlbbottom.add(pnlbbottom2, java.awt.BorderLayout.WEST);

		pnlbbottom3.setBackground(new java.awt.Color(76, 76, 76));
		pnlbbottom3.setPreferredSize(new java.awt.Dimension(5, 7));
		pnlbbottom3.setLayout(new java.awt.BorderLayout());

		pnlbbottom.add(pnlbbottom3, java.awt.BorderLayout.EAST);

		getContentPane().add(pnlbbottom, java.awt.BorderLayout.SOUTH);

		pnltttop.setBackground(new java.awt.Color(76, 76, 76));
		pnltttop.setPreferredSize(new java.awt.Dimension(5, 50));
		pnltttop.setLayout(new java.awt.BorderLayout(5, 5));

		pnltop4.setBackground(new java.awt.Color(255, 51, 51));
		pnltop4.setPreferredSize(new java.awt.Dimension(5, 45));
		pnltop4.setRequestFocusEnabled(false);
		pnltop4.setLayout(new java.awt.BorderLayout());

		pnlclose.setBackground(new java.awt.Color(76, 76, 76));
		pnlclose.setPreferredSize(new java.awt.Dimension(150, 27));
		// The title-area panels share a pattern: a press records the drag start, a drag moves the
		// frame, and a double click toggles maximised size.
		pnlclose.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				pnlcloseMouseClicked(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				pnlcloseMousePressed(evt);
			}
		});
		pnlclose.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				pnlcloseMouseDragged(evt);
			}
		});
		pnlclose.setLayout(new java.awt.BorderLayout());

		close.setBackground(new java.awt.Color(76, 76, 76));
		close.setPreferredSize(new java.awt.Dimension(7, 25));
		close.setLayout(new java.awt.BorderLayout());

		lblusername.setBackground(new java.awt.Color(76, 76, 76));
		lblusername.setFont(new java.awt.Font("Verdana", 0, 11));
		lblusername.setForeground(new java.awt.Color(204, 204, 204));
		lblusername.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lblusername.setToolTipText("user");
		lblusername.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblusernameMouseClicked(evt);
			}

			public void mouseEntered(java.awt.event.MouseEvent evt) {
				lblusernameMouseEntered(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				lblusernameMousePressed(evt);
			}
		});
		lblusername.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				lblusernameMouseDragged(evt);
			}
		});
		close.add(lblusername, java.awt.BorderLayout.CENTER);

		lblspace.setForeground(new java.awt.Color(0, 204, 51));
		lblspace.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		lblspace.setMinimumSize(new java.awt.Dimension(2, 0));
		lblspace.setPreferredSize(new java.awt.Dimension(10, 23));
		close.add(lblspace, java.awt.BorderLayout.EAST);

		pnlclose.add(close, java.awt.BorderLayout.SOUTH);

		close1.setBackground(new java.awt.Color(76, 76, 76));
		close1.setPreferredSize(new java.awt.Dimension(7, 25));
		close1.setLayout(new java.awt.BorderLayout());

		close2.setBackground(new java.awt.Color(76, 76, 76));
		close2.setPreferredSize(new java.awt.Dimension(33, 25));
		close2.setLayout(new java.awt.BorderLayout());

		close1.add(close2, java.awt.BorderLayout.CENTER);

		pnlclose.add(close1, java.awt.BorderLayout.CENTER);

		pnltop4.add(pnlclose, java.awt.BorderLayout.CENTER);

		pnlttop.setBackground(new java.awt.Color(76, 76, 76));
		pnlttop.setPreferredSize(new java.awt.Dimension(175, 28));
		pnlttop.setLayout(new java.awt.BorderLayout());

		pnltop.setBackground(new java.awt.Color(76, 76, 76));
		pnltop.setMinimumSize(new java.awt.Dimension(60, 60));
		pnltop.setPreferredSize(new java.awt.Dimension(364, 26));
		pnltop.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				pnltopMousePressed(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
				pnltopMouseReleased(evt);
			}
		});
		pnltop.setLayout(new java.awt.BorderLayout());

		pnltop1.setBackground(new java.awt.Color(76, 76, 76));
		pnltop1.setEnabled(false);
		pnltop1.setPreferredSize(new java.awt.Dimension(5, 7));
		pnltop1.setLayout(new java.awt.BorderLayout());

		jPanel1.setBackground(new java.awt.Color(76, 76, 76));
		jPanel1.setPreferredSize(new java.awt.Dimension(72, 50));
		jPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jPanel1MouseClicked(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				jPanel1MouseExited(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				jPanel1MousePressed(evt);
			}
		});
		jPanel1.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				jPanel1MouseDragged(evt);
			}
		});
		// No layout, so the calendar added in the constructor keeps its fixed bounds.
		jPanel1.setLayout(null);

		pnltop1.add(jPanel1, java.awt.BorderLayout.WEST);

		pnlicons.setBackground(new java.awt.Color(76, 76, 76));
		pnlicons.setPreferredSize(new java.awt.Dimension(120, 27));
		pnlicons.setRequestFocusEnabled(false);
		pnlicons.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				pnliconsMouseClicked(evt);
			}

			public void mouseEntered(java.awt.event.MouseEvent evt) {
				pnliconsMouseEntered(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				pnliconsMousePressed(evt);
			}
		});
		pnlicons.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				pnliconsMouseDragged(evt);
			}
		});
		// No layout: the 16-pixel icons sit at x 0, 25, 52 and 80, with 4-pixel separators at 19,
		// 45 and 72.
		pnlicons.setLayout(null);

		lbladd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/AddTask.png")));
		lbladd.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		lbladd.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lbladdMouseClicked(evt);
			}

			public void mouseEntered(java.awt.event.MouseEvent evt) {
				lbladdMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				lbladdMouseExited(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				lbladdMousePressed(evt);
			}
		});
		lbladd.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				lbladdMouseDragged(evt);
			}
		});
		pnlicons.add(lbladd);
		lbladd.setBounds(0, 15, 16, 16);

		lblfilter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/TaskList.gif")));
		lblfilter.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		lblfilter.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblfilterMouseClicked(evt);
			}

			public void mouseEntered(java.awt.event.MouseEvent evt) {
				lblfilterMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				lblfilterMouseExited(evt);
			}
		});
		pnlicons.add(lblfilter);
		lblfilter.setBounds(25, 17, 16, 16);

		lblcal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/calendar-month.png")));
		lblcal.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblcalMouseClicked(evt);
			}

			public void mouseEntered(java.awt.event.MouseEvent evt) {
				lblcalMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				lblcalMouseExited(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				lblcalMousePressed(evt);
			}
		});
		lblcal.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				lblcalMouseDragged(evt);
			}
		});
		pnlicons.add(lblcal);
		lblcal.setBounds(52, 16, 16, 16);

		lblsort.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/sort_descending.png")));
		lblsort.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				lblsortMouseClicked(evt);
			}

			public void mouseEntered(java.awt.event.MouseEvent evt) {
				lblsortMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				lblsortMouseExited(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				lblsortMousePressed(evt);
			}
		});
		lblsort.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				lblsortMouseDragged(evt);
			}
		});
		pnlicons.add(lblsort);
		lblsort.setBounds(80, 16, 16, 16);

		lblsep1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/sep.png")));
		lblsep1.setPreferredSize(new java.awt.Dimension(2, 25));
		pnlicons.add(lblsep1);
		lblsep1.setBounds(19, 15, 4, 20);

		lblsep2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/sep.png")));
		lblsep2.setPreferredSize(new java.awt.Dimension(2, 25));
		pnlicons.add(lblsep2);
		lblsep2.setBounds(45, 15, 4, 20);

		lblsep3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Image/sep.png")));
		lblsep3.setPreferredSize(new java.awt.Dimension(2, 25));
		pnlicons.add(lblsep3);
		lblsep3.setBounds(72, 15, 4, 20);

		pnltop1.add(pnlicons, java.awt.BorderLayout.CENTER);

		pnltop.add(pnltop1, java.awt.BorderLayout.CENTER);

		pnlbbottom8.setBackground(new java.awt.Color(76, 76, 76));
		pnlbbottom8.setPreferredSize(new java.awt.Dimension(5, 7));
		pnlbbottom8.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				pnlbbottom8MouseClicked(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				pnlbbottom8MousePressed(evt);
			}
		});
		pnlbbottom8.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseDragged(java.awt.event.MouseEvent evt) {
				pnlbbottom8MouseDragged(evt);
			}
		});
		pnlbbottom8.setLayout(new java.awt.BorderLayout());

		pnlbbottom10.setBackground(new java.awt.Color(76, 76, 76));
		pnlbbottom10.setPreferredSize(new java.awt.Dimension(5, 7));
		pnlbbottom10.setLayout(new java.awt.BorderLayout());

		pnlbbottom8.add(pnlbbottom10, java.awt.BorderLayout.CENTER);

		pnltop.add(pnlbbottom8, java.awt.BorderLayout.EAST);

		pnlttop.add(pnltop, java.awt.BorderLayout.CENTER);

		pnltop4.add(pnlttop, java.awt.BorderLayout.WEST);

		pnltttop.add(pnltop4, java.awt.BorderLayout.SOUTH);

		pnlbbottom12.setBackground(new java.awt.Color(76, 76, 76));
		pnlbbottom12.setPreferredSize(new java.awt.Dimension(5, 5));
		pnlbbottom12.setLayout(new java.awt.BorderLayout());

		pnltttop.add(pnlbbottom12, java.awt.BorderLayout.NORTH);

		getContentPane().add(pnltttop, java.awt.BorderLayout.NORTH);

		// pack gives an initial size; the constructor then overrides it with saved or default
		// geometry.
		pack();
	}// </editor-fold>

	/**
	 * The new-task editor is stored in taskMap under -1, so repeated left clicks bring back the
	 * same editor, restoring it if minimised.
	 */
	private void lbladdMouseClicked(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			// AddTask
			if (GlobalFields.obj.taskMap.containsKey(-1)) {
				EditTask taskobj1 = GlobalFields.obj.taskMap.get(-1);
				if (taskobj1.getExtendedState() == EditTask.ICONIFIED) {
					taskobj1.setExtendedState(EditTask.NORMAL);
				}
				taskobj1.setVisible(true);
			} else {
				EditTask taskobj = new EditTask(-1);
				GlobalFields.obj.taskMap.put(-1, taskobj);
			}
		}
	}

	/**
	 * Hover brightens the icon and shows a hand cursor on the whole frame; exit restores the icon
	 * from the original image.
	 */
	private void lbladdMouseEntered(java.awt.event.MouseEvent evt) {
		new ImageBrightness().increaseImageBrightness(lbladd, imgadd, false, false);

		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		lbladd.setToolTipText("Add Task");
	}

	private void lbladdMouseExited(java.awt.event.MouseEvent evt) {
		new ImageBrightness().decreaseImageBrightness(lbladd, imgadd);

		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getDefaultCursor());
	}

	/**
	 * Each left click builds a new filter form and opens it 17 pixels below the filter icon on
	 * screen.
	 */
	private void lblfilterMouseClicked(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			TaskDisplayForm formObj = new TaskDisplayForm();

			formObj.panel.setSelect();
			formObj.setPosition(lblfilter.getLocationOnScreen().x, lblfilter.getLocationOnScreen().y + 17);
			formObj.SetFormVisible();
		}
	}

	private void lblfilterMouseEntered(java.awt.event.MouseEvent evt) {
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		lblfilter.setToolTipText("Filter Task");
		new ImageBrightness().increaseImageBrightness(lblfilter, imgfilter, false, false);
	}

	private void lblfilterMouseExited(java.awt.event.MouseEvent evt) {
		new ImageBrightness().decreaseImageBrightness(lblfilter, imgfilter);
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getDefaultCursor());
	}

	/**
	 * Reuses one timeline window for the life of the frame, restoring it if minimised.
	 */
	private void lblcalMouseClicked(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {

			if (tl == null) {
				tl = new TimeLine_2();
				tl.ShowForm();
			} else {
				if (tl.getExtendedState() == TimeLine_2.ICONIFIED) {
					tl.setExtendedState(TimeLine_2.NORMAL);
				}
				tl.setVisible(true);
			}
		}
	}

	private void lblcalMouseEntered(java.awt.event.MouseEvent evt) {
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		lblcal.setToolTipText("Time Line");
		new ImageBrightness().increaseImageBrightness(lblcal, imgcal, false, false);
	}

	private void lblcalMouseExited(java.awt.event.MouseEvent evt) {
		new ImageBrightness().decreaseImageBrightness(lblcal, imgcal);
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getDefaultCursor());
	}

	/**
	 * Each left click builds a new 200x200 sort form 15 pixels below the sort icon.
	 */
	private void lblsortMouseClicked(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			SortForm sortObj = new SortForm();
			sortObj.setSize(200, 200);
			sortObj.setPosition(lblsort.getLocationOnScreen().x, lblsort.getLocationOnScreen().y + 15);
			sortObj.setFormVisible();
		}
	}

	private void lblsortMouseEntered(java.awt.event.MouseEvent evt) {
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		lblsort.setToolTipText("Sort Tasks");
		new ImageBrightness().increaseImageBrightness(lblsort, imgsort, false, false);
	}

	private void lblsortMouseExited(java.awt.event.MouseEvent evt) {
		new ImageBrightness().decreaseImageBrightness(lblsort, imgsort);
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getDefaultCursor());
	}

	/**
	 * Records the press that later drags measure from.
	 */
	private void pnltopMousePressed(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			pressed = evt;
		}
	}

	private void formComponentResized(java.awt.event.ComponentEvent evt) {
		frameresize();
	}

	/**
	 * The calendar, sort and add icons each record left presses and pass left drags to
	 * SetFramePosition, so the frame can also be dragged by them.
	 */
	private void lblcalMousePressed(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			pressed = evt;
		}
	}

	private void lblcalMouseDragged(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			currentEvent = evt;
			SetFramePosition();
		}
	}

	private void lblsortMousePressed(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			pressed = evt;
		}
	}

	private void lblsortMouseDragged(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			currentEvent = evt;
			SetFramePosition();
		}
	}

	private void lblfilterMousePressed(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			pressed = evt;
		}
	}

	private void lblfilterMouseDragged(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			currentEvent = evt;
			SetFramePosition();
		}
	}

	private void lbladdMousePressed(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			pressed = evt;
		}
	}

	private void lbladdMouseDragged(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			currentEvent = evt;
			SetFramePosition();
		}
	}

	/**
	 * The bean stores the location only when dragFlag is set; the flag is cleared on every
	 * release.
	 */
	private void pnltopMouseReleased(java.awt.event.MouseEvent evt) {
		if (dragFlag) {
			GlobalFields.beanObj.setFramePosition(GlobalFields.obj.scrObj.getX(),
					GlobalFields.obj.scrObj.getY());
			GlobalFields.obj.writeBean();
		}
		dragFlag = false;
	}

	/**
	 * Picks the icon from the tooltip text set by setServerIcon: only "Server Connected", in any
	 * letter case, gives the connected icon. A null tooltip throws and the icon stays as it was.
	 */
	private void lblserverMouseExited(java.awt.event.MouseEvent evt) {
		try {
			String tooltip = lblserver.getToolTipText();
			if (tooltip.equalsIgnoreCase("Server Connected")) {
				lblserver.setIcon(new ImageIcon(imgserverus));
			} else {
				lblserver.setIcon(new ImageIcon(imgserverdus));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Resting icon: connected, or offline with a non-zero saved user id, shows the logged-in
	 * variant; otherwise the logged-out one.
	 */
	private void lblloginMouseExited(java.awt.event.MouseEvent evt) {
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
		if (GlobalFields.obj.ConnectionObj.connected) {
			lbllogin.setIcon(new ImageIcon(imgloginus));
		} else {
			if (GlobalFields.beanObj.getUserId() != 0) {
				// login user
				lbllogin.setIcon(new ImageIcon(imgloginus));

			} else {
				lbllogin.setIcon(new ImageIcon(imgloginbus));
			}
		}

	}

	/**
	 * Hover icon and tooltip: the display name, or the username when it is blank, for a connected
	 * or saved user; otherwise a login prompt.
	 */
	private void lblloginMouseEntered(java.awt.event.MouseEvent evt) {
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		String dname = GlobalFields.beanObj.getDisplayname();
		if (dname.equals("")) {
			dname = new String(GlobalFields.beanObj.getUsername());
		}
		if (GlobalFields.obj.ConnectionObj.connected) {
			lbllogin.setToolTipText(dname);
			lbllogin.setIcon(new ImageIcon(imglogins));
		} else {
			if (GlobalFields.beanObj.getUserId() != 0) {
				// login user
				lbllogin.setToolTipText(dname);
				lbllogin.setIcon(new ImageIcon(imglogins));
			} else {
				lbllogin.setToolTipText("Login Server");
				lbllogin.setIcon(new ImageIcon(imgloginbs));
			}
		}
	}

	/**
	 * A left click toggles the panel, unlike Ctrl+L, which only opens it.
	 */
	private void lblloginMouseClicked(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			showLogin(false);
		}
	}

	private void lblmanageusersMouseEntered(java.awt.event.MouseEvent evt) {
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
	}

	/**
	 * Opens the login panel when hidden, or closes it on a non-shortcut call. A connected or saved
	 * user gets a 50-pixel panel; with no user id it is 150 pixels tall and takes focus for entry.
	 */
	public void showLogin(boolean shortkey) {
		try {

			if (!lformShow) {
				lformShow = true;
				if (login == null) {
					login = new LoginPanel();
				}
				login.setComponent();
				login.setVisible(true);
				centerpanel.add(login, java.awt.BorderLayout.SOUTH);
				if (GlobalFields.obj.ConnectionObj.connected) {
					login.setPreferredSize(new java.awt.Dimension(50, 50));
					lbllogin.setIcon(new ImageIcon(imgloginus));
				} else {
					if (GlobalFields.beanObj.getUserId() != 0) {
						login.setPreferredSize(new java.awt.Dimension(50, 50));
						lbllogin.setIcon(new ImageIcon(imgloginus));
					} else {
						login.setPreferredSize(new java.awt.Dimension(50, 150));
						lbllogin.setIcon(new ImageIcon(imgloginbus));
						login.setFocus();
					}
				}

				// Only the first opening goes on to set loginform and repaint the login label;
				// later openings return here.
				if (GlobalFields.obj.scrObj.loginform) {
					return;
				}
				GlobalFields.obj.scrObj.loginform = true;
			} else if (!shortkey) {
				// the keyboard shortcut only opens the panel, it never closes it
				lformShow = false;
				// Closing only hides the panel; it stays in centerpanel, and lformShow is cleared
				// so the next call opens it.
				login.setVisible(false);

			}
			lbllogin.repaint();

		} catch (Exception e) {
		}
	}

	/**
	 * With an admin connection a left click only sends a JSON message with Id 85 through admincon.
	 * Otherwise, unless oneClick is already set, it looks for the manage tool and launches it as a
	 * separate process when the server is connected, or shows a message saying why it cannot.
	 */
	private void lblmanageusersMouseClicked(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			try {
				if (GlobalFields.obj.adminConnect) {
					JSONObject obj = new JSONObject();
					obj.put("Id", 85);
					GlobalFields.admincon.send(obj.toJSONString());
					
					return;
				}

				if (oneClick) {
					return;
				}
				// Windows and macOS look in the working directory; elsewhere the jar is looked for
				// beside the client's code source, e.g. a code source /opt/app/client.jar gives
				// /opt/app/ManageTool.jar.
				String osname = System.getProperty("os.name");
				File f = null;
				if (osname.startsWith("Windows")) {
					f = new File("ManageTool.exe");
				} else if (osname.trim().startsWith("Mac OS")) {
					f = new File("ManageTool.app");

				} else {
					URL url = this.getClass().getProtectionDomain().getCodeSource()
							.getLocation();
					URI uri = url.toURI();
					String projectPath = uri.getPath();
					int index = projectPath.lastIndexOf("/");
					String srcPath = projectPath.substring(0, index);
					String path = srcPath + "/ManageTool.jar";
					f = new File(path);
				}

				if (f.exists()) {
					if (GlobalFields.obj.ConnectionObj.connected) {
						// oneClick is set before the process starts, so even a failed start blocks
						// later clicks.
						oneClick = true;
						if (osname.startsWith("Windows")) {
							String[] cmd = new String[2];
							cmd[0] = f.getAbsolutePath();
							cmd[1] = "ToToDo";
							// inheritIO makes the child write to this process's console streams.
							new ProcessBuilder(cmd).inheritIO().start();
						} else if (osname.trim().startsWith("Mac OS")) {
							String b[] = { "open", "-n", "./ManageTool.app", "--args",
									"-ToToDo" };
							// macOS launches through the open command with -n, so a new instance
							// starts, with the argument passed after --args.
							java.lang.Runtime.getRuntime().exec(b);

						} else {

							String[] cmd = { "java", "-jar", f.getAbsolutePath(), "ToToDo" };
							new ProcessBuilder(cmd).inheritIO().start();

						}
					} else {
						JOptionPane.showMessageDialog(this,
								"You must connect with ToToDo server", "ToToDo",
								JOptionPane.INFORMATION_MESSAGE);
					}

				} else {
					JOptionPane
					.showMessageDialog(
							this,
							"Manage user tool missing! Please re-install the application",
							"ToToDo",
							JOptionPane.INFORMATION_MESSAGE);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void lblsettingsMouseExited(java.awt.event.MouseEvent evt) {
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	private void lblsettingsMouseEntered(java.awt.event.MouseEvent evt) {
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
	}

	/**
	 * The first left click creates the settings window; later clicks restore it if minimised and
	 * show it.
	 */
	private void lblsettingsMouseClicked(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			try {
				if (settingInstance == null) {
					settingInstance = new Settings();
				} else {
					if (settingInstance.getExtendedState() == EditTask.ICONIFIED) {
						settingInstance.setExtendedState(EditTask.NORMAL);
					}
					settingInstance.setVisible(true);
				}
			} catch (Exception e) {
			}
		}
	}

	private void lblmanageusersMouseExited(java.awt.event.MouseEvent evt) {
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	private void lblusernameMouseDragged(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			currentEvent = evt;
			SetFramePosition();
		}
	}

	private void lblusernameMousePressed(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			pressed = evt;
		}
	}

	private void pnlcloseMousePressed(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			pressed = evt;
		}
	}

	private void pnlcloseMouseDragged(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			currentEvent = evt;
			SetFramePosition();
		}
	}

	/**
	 * Double clicks on the username, the icon strip, the calendar panel, the close panel and the
	 * right edge panel all toggle maximised size through fullResize.
	 */
	private void lblusernameMouseClicked(java.awt.event.MouseEvent evt) {
		fullResize(evt);
	}

	private void pnliconsMouseClicked(java.awt.event.MouseEvent evt) {
		fullResize(evt);
	}

	private void jPanel1MouseClicked(java.awt.event.MouseEvent evt) {
		fullResize(evt);
	}

	private void pnlcloseMouseClicked(java.awt.event.MouseEvent evt) {
		fullResize(evt);
	}

	private void pnlbbottom8MouseClicked(java.awt.event.MouseEvent evt) {
		fullResize(evt);
	}

	private void pnliconsMouseDragged(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			currentEvent = evt;
			SetFramePosition();
		}
	}

	private void pnliconsMousePressed(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			pressed = evt;
		}
	}

	private void pnlbbottom8MouseDragged(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			currentEvent = evt;
			SetFramePosition();
		}
	}

	private void pnlbbottom8MousePressed(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			pressed = evt;
		}
	}

	private void jPanel1MouseDragged(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			currentEvent = evt;
			SetFramePosition();
		}
	}

	private void jPanel1MousePressed(java.awt.event.MouseEvent evt) {
		if ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
			pressed = evt;
		}
	}

	/**
	 * Leaving the calendar panel turns off the calendar arrow.
	 */
	private void jPanel1MouseExited(java.awt.event.MouseEvent evt) {
		tc.setArrow(false);
	}

	private void lblusernameMouseEntered(java.awt.event.MouseEvent evt) {
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	private void pnliconsMouseEntered(java.awt.event.MouseEvent evt) {
		GlobalFields.obj.scrObj.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Toggles between the saved geometry and a screen-filling one, but only on a left-button click
	 * with a click count of exactly two.
	 */
	private void fullResize(java.awt.event.MouseEvent evt) {

		if (((evt.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
				& (evt.getClickCount() == 2)) {
			java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
			java.awt.Dimension dim = toolkit.getScreenSize();
			// A width one less than the screen width marks the maximised state, because the branch
			// below always sizes to w - 1.
			if (dim.getWidth() - 1 == this.getWidth()) {
				closeObj.lblrestore.setVisible(false);
				closeObj.lblmax.setVisible(true);
				try {
					this.setLocation(GlobalFields.obj.scrObj.xt,
							GlobalFields.obj.scrObj.yt);
					setSize(GlobalFields.obj.scrObj.wt, GlobalFields.obj.scrObj.ht);
				} catch (Exception ex) {
				}

				frameresize();
			} else {
				try {
				int w = (int) dim.getWidth();
				int h = (int) dim.getHeight();
				closeObj.lblrestore.setVisible(true);
				closeObj.lblmax.setVisible(false);
				// The current geometry is saved before moving, so the next double click can
				// restore it.
				wt = getWidth();
				ht = getHeight();
				xt = getX();
				yt = getY();
				setLocation(0, 0);
				// set size based on operating system
				String osname = System.getProperty("os.name");
				if (osname.startsWith("Windows")) {
					java.awt.Dimension scrnSize = java.awt.Toolkit.getDefaultToolkit()
							.getScreenSize();
					java.awt.Rectangle winSize = java.awt.GraphicsEnvironment
							.getLocalGraphicsEnvironment().getMaximumWindowBounds();
					// On Windows the height loses the taskbar, found as screen height minus the
					// maximum window bounds height; on Linux a fixed 55 pixels is taken off; other
					// systems keep the full height.
					int taskBarHeight = scrnSize.height - winSize.height;
					h = h - taskBarHeight;

				} else if (osname.startsWith("Linux")) {
					h = h - 55;
				}

				// E.g. a 1920x1080 Windows screen whose maximum window bounds are 1040 high gives
				// a 1919x1040 frame at (0, 0).
				setSize(w - 1, h);
				frameresize();
				}catch(Exception e) {}

			}

		}

	}
	/**
	 * Reapplies the rounded shape for the current size, then, while the frame is visible, refits
	 * every pnlcenter component to the new width.
	 */
	public void frameresize(){
		

		Shape shape = new RoundRectangle2D.Double(0, 0, GlobalFields.obj.scrObj.getWidth(), GlobalFields.obj.scrObj.getHeight(), 8, 8);
		try{
			if(GlobalFields.version < 17){
				AWTUtilities.setWindowShape(GlobalFields.obj.scrObj, shape);
			}else{
				GlobalFields.obj.scrObj.setShape(shape);
			}
                }catch(UnsupportedOperationException e){

                }
                if (GlobalFields.obj.scrObj.isVisible()) {
                    int i = GlobalFields.obj.scrObj.pnlcenter.getComponentCount();
                    for (int j = 0; j < i; j++) {
                        // Components exactly 35 wide are pinned to 35x10 at the left edge;
                        // everything else takes the frame width and keeps its height.
                        if (GlobalFields.obj.scrObj.pnlcenter.getComponent(j).getWidth() == 35) {
                            ((Component) GlobalFields.obj.scrObj.pnlcenter.getComponent(j)).setBounds(0, GlobalFields.obj.scrObj.pnlcenter.getComponent(j).getY(),35, 10);
                        } else {
                        	((Component) GlobalFields.obj.scrObj.pnlcenter.getComponent(j)).setSize(GlobalFields.obj.scrObj.getWidth(), GlobalFields.obj.scrObj.pnlcenter.getComponent(j).getHeight());
                            try{
                            	// Filler panels are looked up by "E" plus their y, the key
                            	// removeTaskForm registers; their jLabel1 is 33 wide when the
                            	// vertical scroll bar shows and 18 otherwise. When nothing is
                            	// stored under that key the step fails and the catch skips the
                            	// rest for that component.
                            	if(GlobalFields.obj.scrObj.splcenter.getVerticalScrollBar().isShowing()){
                            		TaskPPanel tpp = (TaskPPanel)GlobalFields.obj.taskpanels.get("E"+String.valueOf(GlobalFields.obj.scrObj.pnlcenter.getComponent(j).getY()));
                            		tpp.jLabel1.setPreferredSize(new java.awt.Dimension(33,14));
                            	}else{
                            		TaskPPanel tpp = (TaskPPanel)GlobalFields.obj.taskpanels.get("E"+String.valueOf(GlobalFields.obj.scrObj.pnlcenter.getComponent(j).getY()));
                            		tpp.jLabel1.setPreferredSize(new java.awt.Dimension(18,14));
                            	}
                            	GlobalFields.obj.scrObj.lPanel.updateUI();
                            	GlobalFields.obj.scrObj.pnlright.updateUI();
                            }catch(Exception e){

                            }
                        }
                    }
                }
		
	}

	/**
	 * When the row's task has a reminder, asks its timer to recheck its date reminder; a missing
	 * timer is absorbed by the catch.
	 */
	public void reloadreminder(TaskForm frm) {
		
		  try { if(GlobalFields.obj.ReminderTasklist.containsKey(frm.propertyObj.TaskId)) { RmdTimer rm =
		  GlobalFields.obj.rmdtimerfrm.get(frm.propertyObj.TaskId);
		  rm.validatedatereminder(); } }catch(Exception e){ }
		 
	}

	/**
	 * Moves the frame by the drag distance: new location = current location + (drag point - press
	 * point), both in the coordinates of the component under the mouse. That component moves with
	 * the frame, so the press point stays valid for the whole drag. Example: frame at (100, 200),
	 * press at (10, 5), drag at (30, 8) gives (120, 203).
	 */
	public void SetFramePosition() {
		location = getLocation(location);
		int x = location.x - pressed.getX() + currentEvent.getX(), y = location.y
				- pressed.getY() + currentEvent.getY();
		setLocation(x, y);
		try {
			// Pauses 40 ms after each move, limiting moves to about 25 a second and blocking the
			// calling thread meanwhile.
			Thread.sleep(40);
		} catch (Exception e) {
		}
	}

	/**
	 * Recounts rows by type and removes the divider when either count is zero, as a divider only
	 * separates two non-empty groups.
	 */
	public void removeprivatepos() {
		try {

			GlobalFields.obj.scrObj.totpublictask = 0;
			GlobalFields.obj.scrObj.totprivatetask = 0;
			java.awt.Component[] components = GlobalFields.obj.scrObj.pnlcenter
					.getComponents();
			for (Object obj : components) {
				if (obj instanceof TaskForm) {
					TaskForm form = (TaskForm) obj;
					if (form.propertyObj.TaskType.equalsIgnoreCase("O")) {
						GlobalFields.obj.scrObj.totpublictask++;
					} else {
						GlobalFields.obj.scrObj.totprivatetask++;
					}

				}

			}
			if (totprivatetask == 0) {
				GlobalFields.obj.scrObj.personallabel = false;
				GlobalFields.obj.scrObj.pnlcenter
				.remove(GlobalFields.obj.scrObj.lPanel);
			} else {
				if (totpublictask == 0) {
					GlobalFields.obj.scrObj.personallabel = false;
					GlobalFields.obj.scrObj.pnlcenter
					.remove(GlobalFields.obj.scrObj.lPanel);
				}
			}
			
		} catch (Exception e) {
		}
	}

	/**
	 * Recounts rows by type, then places the "Personal" divider at y = public * 30 - 5, e.g. 3
	 * public rows put it at 85, across the top of the fourth row at 90. It is created only when
	 * both counts are non-zero and removed when no non-public row remains.
	 */
	public void changeprivatepos() {
		try {
			totpublictask = 0;
			totprivatetask = 0;

			java.awt.Component[] components = GlobalFields.obj.scrObj.pnlcenter
					.getComponents();
			for (Object obj : components) {
				if (obj instanceof TaskForm) {
					TaskForm frm = (TaskForm) obj;
					if (frm.propertyObj.TaskType.equalsIgnoreCase("O")) {
						totpublictask++;
					} else {
						totprivatetask++;
					}

				}
			}
			if (totprivatetask > 0) {
				if (personallabel) {
					lPanel.setBounds(0, (totpublictask * 30) - 5, 40, 10);
				} else {
					if (totpublictask > 0) {

						personallabel = true;
						// Reads the font family through GlobalFields.obj.scrObj.lPanel, which is
						// the label just created when scrObj is this frame.
						lPanel = new TaskLabelTitle("Personal");
						lPanel.lbltitle
						.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
						String ffamily = GlobalFields.obj.scrObj.lPanel.lbltitle
								.getFont().getFamily();
						lPanel.lbltitle.setFont(new java.awt.Font(ffamily, 0, 9));
						lPanel.setBackground(new java.awt.Color(255, 255, 255));
						lPanel.setVisible(true);
						// Inserting at position 0 moves every task row one position later in
						// pnlcenter, which removeTaskForm accounts for through personallabel.
						pnlcenter.add(lPanel, 0);
						lPanel.setBounds(0, (totpublictask * 30) - 5, 40, 10);
						pnlcenter.repaint();
						pnlcenter.revalidate();
					}
				}
			} else {
				personallabel = false;
				pnlcenter.remove(lPanel);
			}
			
		} catch (Exception e) {
		}

	}

	/**
	 * Scans every loaded task in tasklist, not just shown rows, and returns true at the first of
	 * type "P".
	 */
	public boolean isPrivateTaskThere() {
		Iterator it = GlobalFields.obj.tasklist.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			TaskProperties prop = (TaskProperties) entry.getValue();
			if (prop.TaskType.equalsIgnoreCase("P")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same scan for type "O"; the remove methods use it to decide whether the divider can stay.
	 */
	public boolean isPublicTaskThere() {
		Iterator it = GlobalFields.obj.tasklist.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			TaskProperties prop = (TaskProperties) entry.getValue();
			if (prop.TaskType.equalsIgnoreCase("O")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Empty callbacks are required by WindowListener; only closing and activation do work.
	 */
	public void windowIconified(WindowEvent we) {

	}

	/**
	 * JFrame applies the default close operation after notifying listeners, so switching to
	 * DO_NOTHING here makes closing hide the frame instead of exiting.
	 */
	public void windowClosing(WindowEvent we) {
		 setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		 setVisible(false);
	}

	public void windowClosed(WindowEvent we) {

	}

	/**
	 * Each time the frame is activated, every open reminder window is shown again and asked for
	 * focus, so reminders stay in front of it.
	 */
	public void windowActivated(WindowEvent we) {
		if(GlobalFields.obj.reminderfrm == null) return;
		if(GlobalFields.obj.reminderfrm.isEmpty()) return;
		Iterator it = GlobalFields.obj.reminderfrm.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry entry = (Map.Entry) it.next();
			ReminderTask reminderfrm = (ReminderTask)entry.getValue();
			reminderfrm.setVisible(true);
		        reminderfrm.requestFocus();
			
		}
	}

	public void windowOpened(WindowEvent we) {

	}

	public void windowDeiconified(WindowEvent we) {

	}

	public void windowDeactivated(WindowEvent we) {

	}

	// Variables declaration
	public javax.swing.JPanel centerpanel;
	/**
	 * Components built by initComponents; they are public, and code including this class reaches
	 * them through GlobalFields.obj.scrObj.
	 */
	public javax.swing.JPanel close;
	public javax.swing.JPanel close1;
	public javax.swing.JPanel close2;
	public javax.swing.JPanel jPanel1;
	public javax.swing.JPanel jPanel2;
	public javax.swing.JPanel jPanel3;
	public javax.swing.JPanel jPanel4;
	public javax.swing.JPanel jPanel5;
	public javax.swing.JLabel lbladd;
	public javax.swing.JLabel lblcal;
	public javax.swing.JLabel lblfilter;
	public javax.swing.JLabel lblleftarc;
	public javax.swing.JLabel lbllogin;
	public javax.swing.JLabel lblmanageusers;
	public javax.swing.JLabel lblrightarc;
	public javax.swing.JLabel lblsep;
	public javax.swing.JLabel lblsep1;
	public javax.swing.JLabel lblsep2;
	public javax.swing.JLabel lblsep3;
	public javax.swing.JLabel lblserver;
	public javax.swing.JLabel lblsettings;
	public javax.swing.JLabel lblsort;
	public javax.swing.JLabel lblspace;
	public javax.swing.JLabel lblusername;
	public javax.swing.JPanel pnlbbottom;
	public javax.swing.JPanel pnlbbottom1;
	public javax.swing.JPanel pnlbbottom10;
	public javax.swing.JPanel pnlbbottom12;
	public javax.swing.JPanel pnlbbottom2;
	public javax.swing.JPanel pnlbbottom3;
	public javax.swing.JPanel pnlbbottom4;
	public javax.swing.JPanel pnlbbottom6;
	public javax.swing.JPanel pnlbbottom8;
	public javax.swing.JPanel pnlbottom;
	public javax.swing.JPanel pnlcenter;
	public javax.swing.JPanel pnlclose;
	public javax.swing.JPanel pnlicons;
	public javax.swing.JPanel pnlleft;
	public javax.swing.JPanel pnlright;
	public javax.swing.JPanel pnltop;
	public javax.swing.JPanel pnltop1;
	public javax.swing.JPanel pnltop4;
	public javax.swing.JPanel pnlttop;
	public javax.swing.JPanel pnltttop;
	public javax.swing.JScrollPane splcenter;
	// End of variables declaration
}
