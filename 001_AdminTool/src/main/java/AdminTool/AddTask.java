/*
 * Provides the Swing form for creating a task (frmkey starting with "New") or editing one loaded
 * through showrecord, together with the list of users and groups the task is assigned to.
 * Assignments live in reportHash, keyed by user id; it is filled from newid in the constructor and
 * from the group rows built by setreportcombobox and assignToGrid, and it goes out with every
 * save. In edit mode each field handler appends a one-letter code to taskchange, and
 * EditTaskToServer walks those codes in order, sends only the fields that differ from the loaded
 * TaskProperties, and patches the matching rows of the shared task table. New tasks leave through
 * sendtask as one positional JSON array. Shared state sits in the static maps of GlobalFields and
 * AdminMain, whose connection carries every message, and taskmode must be set before savetask or
 * most handlers run, because they call methods on it.
 */
package AdminTool;

import Calendar.DatePicker;
import Calendar.IconItem;
import Calendar.ModifyDateAndTime;
import Calendar.MonthCalculation;

import Datastore.GlobalFields;

import ManageProject.AddProject;

import StatusReport.ReportBean;
import StatusReport.ReportPanel;

import Task.TaskListForm;
import Task.TaskName;

import TaskManage.ParentScroll;
import TaskManage.TaskProperties;

import search.TextHighlighter;
import search.WordSearcher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.tree.TreePath;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class AddTask extends JPanel{

      /**
       * Selects a project by its displayed name. The combo is never made editable, so a name that
       * addprojects or showrecord did not put in the list leaves the current selection unchanged.
       */
      public void setProject(String project)
       {
         cboProjects.setSelectedItem(project);
        }
      /**
       * Key of this form in GlobalFields.taskfrm. A value starting with "New" selects create mode
       * everywhere in the class; otherwise SendRequestReport parses it as the numeric task id, so
       * report paging only sends requests when it holds digits.
       */
      public String frmkey;
      /**
       * Scratch copy of the month text read by getdatepanel. After that call it holds the due-date
       * editor's month, because the due editor is read second.
       */
      public String _month;
      /**
       * When true, startdatePick or duedatePick only keeps the date editor visible and opens no
       * picker. showrecord resets the due-date flag to false after loading.
       */
      private boolean disable=false;
    private boolean ddisable=false;
    /**
     * True when newid names a group whose members are assigned, false when newid is a user id or
     * several ids joined by "^". The constructor, setreportcombobox and assignToGrid all branch on
     * it.
     */
    private boolean group;
    /**
     * Lets spnprogressStateChanged ignore exactly one change event in edit mode. As a result, the
     * value showrecord writes into the spinner while loading neither appends change codes nor
     * moves the status combo.
     */
    private boolean startflag=true;
    /****************** Date module**************************/
	private DatePicker dPicker;
	/**
	 * Working values for getdatepanel; am is 0 for AM and 1 for PM, the values Calendar.AM and
	 * Calendar.PM take.
	 */
	private int _date,_year,am,_hour,_min;
	/**
	 * Top pixel position for the next row in pnlusers, which has no layout manager. assignToGrid
	 * adds 24 for each header and member row, so the rows start at 1, 25, 49, 73 and 97.
	 */
	private int y=1;
        /**
         * Task ids put into the "S" array of the delete message; deletetask appends taskid on each
         * confirmed delete of an edited task.
         */
        private JSONArray ataskid=new JSONArray();
	/**
	 * Searcher over the status report pane, used by search() while tabindex is 1. Typing any key
	 * other than Enter in the search box sets its lastIndex back to 0.
	 */
	private WordSearcher searcher;
	/**
	 * Searcher over the description pane, used by search() while tabindex is 0 and reset the same
	 * way.
	 */
	private WordSearcher descriptionSearch;
	/**
	 * Bar value and repeat count carried between wheel events in jScrollPane3MouseWheelMoved.
	 */
	private int statusValue,statusCount;
	/**
	 * Is 0 while the description tab is showing and 1 after showReport; search() uses it to pick
	 * which pane to scan.
	 */
	private int tabindex=0;
        /**
         * Local id given to each task sent by sendtask. It starts at 1 and rises by one per send,
         * so a second task sent from the same panel carries 2, both in its tempTask entry and in
         * its JSON array.
         */
        private int addtaskid=1;
        /**
         * One highlighter per pane: the constructor installs this one on reportPane and the next
         * on etxtdescription.
         */
        private Highlighter highlighter=new TextHighlighter(null);
        private Highlighter highlighter1=new TextHighlighter(null);
	/**
	 * Start (p1) and due (p2) date editors created in datedesign. getdatepanel reads their date,
	 * month, year, hour, minute and am fields.
	 */
	public ModifyDateAndTime p1,p2;
	/**
	 * java.sql.Date copies of the dates. sendtask and EditTaskToServer send the calendars below,
	 * not these, as milliseconds.
	 */
	private Date startdate,duedate,completedate;
	/**
	 * A null calendar means the date is unset, and then sendtask and EditTaskToServer send JSON
	 * null for the start or due date.
	 */
	public GregorianCalendar cstartdate,cduedate,ccompletedate;
	public JLabel downArrow2,downArrow1;
         /**
          * taskid is the STaskId of the task being edited and the key of its tab in tasktabs.
          * userid starts as the logged-in user id, and showrecord replaces it with the task's
          * UserId.
          */
         public int taskid,userid;
         /**
          * taskchange holds one "X|" code per kind of edit, after the single-space sentinel that
          * FindTaskchange treats as empty. Typing in the title and then changing priority gives "
          * T|P|". Codes are only recorded while taskmode is "E".
          */
         public String usersid,taskstatus,taskmode,taskchange=" ",newid,addtusers;
         private String sgname="";
         public TaskProperties tpp;
         /**
          * Task map passed to showrecord, keyed by STaskId. EditTaskToServer stores tpp back into
          * it after each change it applies.
          */
         public HashMap hpp;
         public TreePath path;
         /**
          * taskusers maps a user id string to "report^status" for users already on the task; the
          * assignment builders read it, so it must be set through SetTaskUser first. reportHash
          * maps an Integer user id to that user's report text, which is empty when none is chosen.
          */
         public JSONObject taskusers,reportHash;
         /**
          * Status report paging: sc is the current 1-based page and stc the total report count, at
          * ten reports per page.
          */
         public int sc=1,stc=0;
         /**
          * Tab strip holding the description and report buttons, the search field and the find
          * control; the constructor places it at the top of pnlreport.
          */
         public AddTaskMiddle reportPanel;
         /**
          * Scroll containers that take over the description and report panes in the constructor.
          */
         public ParentScroll ps=new ParentScroll();
         public ParentScroll pr=new ParentScroll();

    /**
     * Builds the form. newid is a group name when group is true, otherwise a user id or several
     * ids joined by "^"; frmkey selects create or edit mode.
     */
    public AddTask(String frmkey,String newid,boolean group) {
        this.frmkey=frmkey;
        this.newid=newid;
        this.group=group;
        UIManager.put("Tree.hash",Color.white);
        reportHash=new JSONObject();
        // For an individual assignment, every id in newid becomes a reportHash key with an empty
        // report, so "3^7" adds keys 3 and 7. A non-numeric part throws NumberFormatException out
        // of the constructor.
        if(!group && newid!=null && !newid.trim().isEmpty()){
            if(newid.contains("^")){
               String temp[]=newid.split("\\^");
               for(int i=0;i<temp.length;i++)
                  reportHash.put(Integer.parseInt(temp[i]), "");
            }
            else
              reportHash.put(Integer.parseInt(newid), "");
         }

        // initComponents has to run first because every later step uses its components. Giving
        // etxtdescription to ps takes it out of spldescription, since a Swing component has only
        // one parent.
        initComponents();
        ps.setViewportView(etxtdescription);
        pnldes.add(ps,BorderLayout.CENTER);
        pr.setViewportView(reportPane);
        // Each arrow click on the assignment list's vertical bar moves it 7 pixels.
        jScrollPane3.getVerticalScrollBar().setUnitIncrement(7);
        pnlstatusreport.add(pr,BorderLayout.CENTER);
        // The spinner's text field is read-only, so progress only changes through the arrows, in
        // the model's steps of 5 between 0 and 100.
        JSpinner.DefaultEditor spinner =
        	(JSpinner.DefaultEditor)spnprogress.getEditor();
        spinner.getTextField().setEditable(false);
        spinner.getTextField().setBackground(Color.white);
        reportPanel=new AddTaskMiddle();
        pnlreport.add(reportPanel, BorderLayout.NORTH);
        // Shows the logged-in user as poster. If the user list has no entry for that id, the
        // exception is swallowed and the label stays blank until showrecord fills it.
        userdetails ud=(userdetails)AdminMain.userlist.get(String.valueOf(AdminMain.screenobj.UserId));
        try{
            lblpost.setText(ud.name);
            }
        catch(Exception ex){}
        // Create mode hides Delete and narrows the repeat combo from 138 to 125 pixels; edit mode
        // shows Delete.
        if(frmkey.startsWith("New")){
            btndelete.setVisible(false);
            cborepeat.setBounds(120,6, 125, 20);
        }
        else
        btndelete.setVisible(true);
        // The labels use HTML to underline the letter of each Alt shortcut bound below.
        String savetxt="<html><body><u>S</u>ave</body></html>";
        String canceltxt="<html><body><u>C</u>ancel</body></html>";
        String deletetxt="<html><body><u>D</u>elete</body></html>";
        btnsave.setText(savetxt);btncancel.setText(canceltxt);btndelete.setText(deletetxt);
        // WHEN_IN_FOCUSED_WINDOW makes Alt+S work from any focused field in the window. It calls
        // savetask directly instead of going through the button's listener.
        KeyStroke altS = KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK);
        btnsave.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(altS, "save");
        btnsave.getActionMap().put("save", new AbstractAction("save") {
        @Override
	public void actionPerformed(ActionEvent evt) {
		 savetask();
		}
	});
        KeyStroke altC = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK);
        btncancel.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(altC, "cancel");
        btncancel.getActionMap().put("cancel", new AbstractAction("cancel") {
        @Override
	public void actionPerformed(ActionEvent evt) {
		  canceltask();
		}
	});

        // Escape is bound as a second cancel key alongside Alt+C.
        KeyStroke  esc=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
        btncancel.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(esc, "escape");
        btncancel.getActionMap().put("escape", new AbstractAction("escape") {
        @Override
	public void actionPerformed(ActionEvent evt) {
		  canceltask();
		}
	});
        KeyStroke altD=KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.ALT_MASK);
        btndelete.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(altD, "Delete");
        btndelete.getActionMap().put("Delete", new AbstractAction("Delete") {
        @Override
	public void actionPerformed(ActionEvent evt) {
        deletetask();
        }});
        // The form opens on the description tab; showReport later swaps in the report panel.
        pnlstatusreport.setVisible(false);
        searcher = new WordSearcher(reportPane);
        descriptionSearch=new WordSearcher(etxtdescription);
	reportPane.setHighlighter(highlighter);
        etxtdescription.setHighlighter(highlighter1);
        // The project list must be filled before showrecord selects the task's project or
        // setProject is called.
        addprojects();//to add projects to combo
        // datedesign creates p1 and p2, which setStartdate below and getdatepanel later rely on.
        datedesign();
        // Switching the look and feel here affects components created from now on. The components
        // already built keep their current UI until they are updated.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); }
        catch (Exception e) { }
        // Create mode shows only the description button. It builds the assignment list from newid
        // and presets the start date to the start of today's hour count (see setStartdate).
        if(frmkey.startsWith("New")){
            reportPanel.setLayout(null);
            reportPanel.btndescription.setBounds(10,5, 70, 20);
            reportPanel.setPreferredSize(new Dimension(70,30));
            reportPanel.btnreport.setVisible(false);
            reportPanel.pnlOuter.setVisible(false);
            setreportcombobox();
           setStartdate();
        }
        else{
            reportPanel.setPreferredSize(new Dimension(30,30));
        }

        // Edit mode overwrites this with the task's own UserId in showrecord.
        userid=AdminMain.screenobj.user_id;

        // A left-button click on the description tab, in edit mode only, swaps the description
        // panel back in and sets tabindex to 0, so searches scan the description.
        reportPanel.btndescription.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent me) {
           if(((me.getModifiers( ) & InputEvent.BUTTON1_MASK) != 0) && !frmkey.startsWith("New") ) {
            reportPanel.descriptionBorder.setSelect(true);
            reportPanel.reportBorder.setSelect(false);
            reportPanel.btndescription.repaint();
            reportPanel.btnreport.repaint();
            tabindex=0;
            pnlstatusreport.setVisible(false);
            pnldes.setVisible(true);
            jPanel13.add(pnldes, BorderLayout.CENTER);
             }
        }
         public void mouseEntered(MouseEvent me){
          if(!frmkey.startsWith("New"))
            reportPanel.btndescription.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        public void mouseExited(MouseEvent me) {
          if(!frmkey.startsWith("New"))
          reportPanel.btndescription.setCursor(Cursor.getDefaultCursor());
        }
        });
         // The report tab reacts to a left-button click in both modes; showReport redraws both tab
         // borders and recomputes the pager.
         reportPanel.btnreport.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent me) {
           if(((me.getModifiers( ) & InputEvent.BUTTON1_MASK) != 0) ) {
            showReport();
             }
        }
        public void mouseEntered(MouseEvent me){reportPanel.btnreport.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));}
        public void mouseExited(MouseEvent me) {
          reportPanel.btnreport.setCursor(Cursor.getDefaultCursor());
        }
        });
        // Enter runs a search. Any other typed key resets both searchers to offset 0, so an edited
        // term is searched from the start of the text.
        reportPanel.search.addKeyListener(new KeyAdapter()
        {
          public void keyTyped(KeyEvent ke) {
          char c=ke.getKeyChar();
          if((c)=='\n') search();
          else
          {	searcher.lastIndex = 0;
                descriptionSearch.lastIndex=0;
          }}
        });
        // A left-button click on find runs the same search as pressing Enter.
        reportPanel.find.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent me) {
        if(((me.getModifiers( ) & InputEvent.BUTTON1_MASK) != 0) ) {
            search();
        }
        }
        public void mouseEntered(MouseEvent me){
            reportPanel.find.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));}
        public void mouseExited(MouseEvent me) {
            reportPanel.find.setCursor(Cursor.getDefaultCursor());
        }
        });


    }

      /**
       * Shows the status report tab and recomputes the pager from sc and stc. With more than ten
       * reports the pager becomes 20 pixels high, First and Previous are enabled from page 2 on,
       * and Next and Last are disabled once sc*10 reaches stc. With stc 25, page 2 enables all
       * four links, and page 3 (30 >= 25) disables Next and Last.
       */
      private void showReport()
      {
           tabindex=1;
           reportPanel.descriptionBorder.setSelect(false);
           reportPanel.reportBorder.setSelect(true);
           reportPanel.btndescription.repaint();
           reportPanel.btnreport.repaint();
           pnldes.setVisible(false);
           pnlstatusreport.setVisible(true);
           jPanel13.add(pnlstatusreport, BorderLayout.CENTER);
           // The report count on the tab is updated only when at least one report exists.
           if(stc>0)
           reportPanel.setReportCount(stc);
            // With ten or fewer reports, the else branch sets the pager height to 0, which hides
            // it.
            if(stc>10){
            pnlnext.setPreferredSize(new Dimension(20,20));
            lblnext.setEnabled(true);lbllast.setEnabled(true);
            if((sc>=2)){lblprevious.setEnabled(true);lblfirst.setEnabled(true);}
            else{lblprevious.setEnabled(false);lblfirst.setEnabled(false);}
            if(sc*10>=stc){lblnext.setEnabled(false);lbllast.setEnabled(false);}
            }
            else pnlnext.setPreferredSize(new Dimension(20,0));
            // Moves the caret to offset 0 so the report pane opens scrolled to the top.
            reportPane.setCaretPosition(0);

    }

     /**
      * Searches the pane chosen by tabindex for the text in the search field. The searcher returns
      * an offset, or -1 for no match; a hit is scrolled into view using the rectangle that
      * modelToView gives for that offset, and a bad offset is ignored.
      */
     void search()
	{
		String s = reportPanel.search.getText();
                if(tabindex==0){
                int offset = descriptionSearch.search(s);
		if (offset != -1)
                {
                        try
			{
				etxtdescription.scrollRectToVisible
					(etxtdescription.modelToView(offset)); }
			catch (BadLocationException f) {}

		}
                }
                else{
                int offset = searcher.search(s);
		if (offset != -1)
                {
                        try
			{
				reportPane.scrollRectToVisible
					(reportPane.modelToView(offset)); }
			catch (BadLocationException f) {}

		}
                }

	}

         /**
          * Looks up a project's key by its displayed name, ignoring case, in the iteration order
          * of GlobalFields.projects. The first match wins, and "0" is returned when none matches,
          * which the K case of EditTaskToServer turns into groupId 0.
          */
         String getprojectkey(String v)
  {
  String pkey="";
   Iterator it=GlobalFields.projects.keySet().iterator();
   while(it.hasNext())
   {
     pkey=it.next().toString();
     AddProject ap=GlobalFields.projects.get(pkey);
     if(ap.lblproject.getText().equalsIgnoreCase(v)) return pkey;
   }
  return "0";
  }
     /**
      * Fills the project combo with "--", meaning no project, followed by every project name.
      * Names are sorted in natural String order, so uppercase names come before lowercase ones,
      * and duplicate names each get their own entry.
      */
     public void addprojects()
     {
         cboProjects.removeAllItems();
	 cboProjects.addItem("--");
        ArrayList plist=new ArrayList();
        Iterator it=GlobalFields.projects.keySet().iterator();
        while(it.hasNext())
        {
        String pkey=it.next().toString();
        AddProject ap=GlobalFields.projects.get(pkey);
        String pname=ap.lblproject.getText();
        plist.add(pname);
        }
        Collections.sort(plist);
        Iterator it1=plist.iterator();
        while(it1.hasNext())
        {
            String pkey=it1.next().toString();
            cboProjects.addItem(pkey);

        }
      }
       /**
        * Presets the start editor to today. Calendar.HOUR is the 12-hour field, so setting it to 0
        * keeps the current AM/PM and gives 12:00 AM before noon and 12:00 PM after. Formatted with
        * "hh" that hour reads "12" and the minute reads "0", so the first setDate branch is taken.
        * Seconds are left as they are.
        */
       protected void setStartdate() {
              p1.tsep.setVisible(true);
               cstartdate=new GregorianCalendar();
                cstartdate.set(Calendar.HOUR, 0);
                cstartdate.set(Calendar.MINUTE, 0);
                String month= new SimpleDateFormat("MMM").format(cstartdate.getTime());
		String date=Integer.toString(cstartdate.get(Calendar.DATE));

		String year=Integer.toString(cstartdate.get(Calendar.YEAR));
		String hour=new SimpleDateFormat("hh").format(cstartdate.getTime());
		String minute=Integer.toString(cstartdate.get(Calendar.MINUTE));
                String amm=new SimpleDateFormat("a").format(cstartdate.getTime());
		IconItem item=new IconItem(month,date,year,hour,minute,amm);
                p1.setIconItem(item);
                if(hour.equals("12") && (minute.equals("0")||minute.equals("00")))
                p1.setDate(true,0);
                else
                p1.setDate(true,1);
       }
    /**
     * Returns true only when both dates are set and the due date is strictly before the start,
     * after showing an error dialog titled for create or edit. Equal times or a missing date pass.
     * Callers treat true as the signal to stop saving.
     */
    boolean checkDate()
    {
      boolean _flag=false;
      if(cstartdate!=null && cduedate!=null)
      {
      if((cduedate.before(cstartdate)))
      {
          _flag=true;
      }
      }
      if(_flag){
          if(frmkey.startsWith("New"))
          JOptionPane.showMessageDialog(this, "Due Date must be greater than Start Date", "Add Task", JOptionPane.ERROR_MESSAGE);
          else
          JOptionPane.showMessageDialog(this, "Due Date must be greater than Start Date", "Edit Task", JOptionPane.ERROR_MESSAGE);
      }
      return _flag;
    }


      /**
       * Sends a newly created task and stores a local copy of it. The project id comes from the
       * first project whose label matches the selected name, ignoring case, and stays 0 for "--"
       * or when nothing matches. The message carries Id 22, the reportHash assignments under "RId"
       * and the task fields under "T".
       */
      private void sendtask()
      {
          int max_sortorder=0;
          JSONObject obj = new JSONObject();
           /******************Same Task Assigned to Multiple users************************************/
          int pid=0;
          String project=cboProjects.getSelectedItem().toString();
         if(!project.equals("--"))
         {
            Iterator it = GlobalFields.projects.keySet().iterator();
           while(it.hasNext())
           {
           String k = it.next().toString();
           AddProject ad = GlobalFields.projects.get(k);
           if(ad.lblproject.getText().equalsIgnoreCase(project))
           {
            pid=ad.projectid;
            break;
           }
           }
         }
         obj.put("Id", 22);
         obj.put("RId",reportHash);
        String title=txttitle.getText();
        String des=etxtdescription.getText();
        String pri=getPriority(cbopriority.getSelectedItem().toString());
        String progress=spnprogress.getValue().toString();
        String status=getstatuscode(cbostatus.getSelectedItem().toString());
        String post=lblpost.getText();
        String projectgroup="";
        if(!cboProjects.getSelectedItem().toString().equalsIgnoreCase("--"))
        projectgroup=cboProjects.getSelectedItem().toString();
        // The repeat text stays empty unless the repeat box is ticked. When the text is "Month"
        // and the start falls on the last day of its month, "^1" is appended: a start on the 30th
        // of a 30-day month yields "Month^1".
        String reptask="";
        // The id is read before the increment, so the counter already holds the next task's id.
        int tid=addtaskid;
        addtaskid++;
        if(chkrepeat.isSelected())
        {
            reptask=cborepeat.getSelectedItem().toString();
            if(reptask.equalsIgnoreCase("Month"))
            {
                int max=cstartdate.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
                int cdate=cstartdate.get(GregorianCalendar.DAY_OF_MONTH);
                if(max==cdate)reptask=reptask+"^"+"1";
            }
        }
        // The local copy in GlobalFields.tempTask is only built when users are assigned. savetask
        // calls validatetask first, which rejects an empty reportHash, so on that path this block
        // is entered.
        if(!reportHash.isEmpty()){
            TaskProperties prop=new TaskProperties();
            prop.Title=title;
            prop.Description=des;
            if(cstartdate==null)prop.startdate=null;
            else
            prop.startdate=cstartdate;
            if(cduedate==null)prop.duedate=null;
            else
            prop.duedate=cduedate;
            prop.Priority=pri;
            prop.progress=progress;
            prop.TaskType="O";
            prop.Status=status;
            prop.Postedby=post;
            prop.groupId=pid;
            prop.ProjectGroup=projectgroup;
            prop.EditableNotes=false;
            prop.EditableTime=chkeditdate.isSelected();
            prop.UserId=userid;
            prop.AuthorId=(new Integer(0));
            prop.Synchronize="A";
            prop.Repeat=reptask;
            prop.STaskId=tid;
           // reportkey is the report text chosen for the current user. The postedfor list is built
           // first, so a failure in the template lookup after it leaves only StatusReport unset.
           try
           {
           String reportkey=(String)reportHash.get(userid);
           addtusers="";
           Iterator it=reportHash.keySet().iterator();
          while(it.hasNext())
          {
          userdetails ud=AdminMain.userlist.get(it.next().toString());
          // Names are joined with ", " and the trailing separator is cut off, so users A and B
          // give "A, B". An id missing from userlist throws and skips the rest of this block.
          addtusers+=ud.name+", ";
          }
           prop.postedfor=addtusers.substring(0,addtusers.length()-2);
           ReportBean rbean=GlobalFields.templates.get(reportkey);
          boolean ontime=rbean.getOntime();
          String time=rbean.getTime();
          String rtime;
          // ontime chooses between "On Time <time>" and "For Every <time>" as the status report
          // text.
          if(ontime)
          rtime="On Time "+time;
          else
          rtime="For Every "+time;
          prop.StatusReport=rtime;
           }catch(Exception e){}

            // Scans the loaded tasks for the highest sortorder among those with the same priority,
            // and places the new task one after it. Medium tasks with sortorders 1, 4 and 2 make
            // the new Medium task 5; with no match it gets 1.
            try{
                Iterator it = AdminMain.screenobj.tlist.hmap.keySet().iterator();
               while(it.hasNext())
               {
               TaskProperties prr=(TaskProperties)AdminMain.screenobj.tlist.hmap.get(it.next());
               if(prr.Priority.equalsIgnoreCase(prop.Priority))
               {
                   if(max_sortorder < prr.sortorder){
                     max_sortorder=prr.sortorder;
                   }
               }
          // When the new task's status is "R" (what getstatuscode gives for Current), every loaded
          // task with "R" is moved to "P" (Progress). The change is made in hmap and in its table
          // row, and an Id 20 message with E false is sent for each one, so no loaded task stays
          // in "R" besides the new one.
          if(prop.Status.equalsIgnoreCase("R"))
          {
              if(prr.Status.equalsIgnoreCase("R"))
              {
              prr.Status="P";
              AdminMain.screenobj.tlist.hmap.put(prr.STaskId, prr);
              JSONObject json = new JSONObject();
              JSONObject chj = new JSONObject();

              json.put("Id", 20);
              json.put("SId", prr.STaskId);
              json.put("U", userid);
              chj.put("A", "P");
              json.put("T", chj);
              json.put("E", false);
               // Table rows are found by their Title cell, which holds "title^id^status". Only
               // cells with exactly three tokens are parsed, the middle token being the STaskId,
               // and the Status cell is only written when the table shows a Status column.
               int c = AdminMain.screenobj.tlist.jTable1.getModel().getRowCount();
              for(int i=0; i<c; i++)
               {
              int col = AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Title"));
              String _title=(String)AdminMain.screenobj.tlist.jTable1.getModel().getValueAt(i, col);
              StringTokenizer token=new StringTokenizer(_title,"^");
              if(token.countTokens()==3)
               {
                 token.nextToken();
                 int staskid=Integer.parseInt(token.nextToken());
		 if(prr.STaskId==staskid)
                 {

                    if(AdminMain.screenobj.tlist.headerStr.contains("Status"))
                    AdminMain.screenobj.tlist.jTable1.getModel().setValueAt(AdminMain.screenobj.getstatus(prr.Status), i,AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Status")));
                    break;
                 }}
        }

              AdminMain.con.send(json.toJSONString());
              }
              }
           }
               // If the scan above is skipped because reportHash is empty, max_sortorder stays 0
               // and the array carries 0.
               max_sortorder=max_sortorder + 1;
               prop.sortorder=max_sortorder;
               GlobalFields.tempTask.put(tid, prop);
                    }catch(Exception e){e.printStackTrace();}
        }

         // The array carries no field names, so position alone identifies each of its 18 values:
         // title, description, start and due in milliseconds or null, priority, progress, status
         // code, poster, project id, a false flag, the editable-dates flag, user id, 0, "A",
         // project name, repeat text, local id and sortorder.
         JSONArray jsonArray = new JSONArray();
         jsonArray.add(title);
         // Semicolons in the description are sent as ">X>", and showrecord turns ">X>" back into
         // ";" when loading, so "a;b" travels as "a>X>b".
         jsonArray.add(des.replaceAll(";", ">X>"));
         if(cstartdate==null)
         jsonArray.add(null);
         else
         jsonArray.add(cstartdate.getTimeInMillis());
         if(cduedate==null)
         jsonArray.add(null);
         else
         jsonArray.add(cduedate.getTimeInMillis());
         // getPriority maps each of the four priority entries to a value from "1" to "4", so this
         // parse succeeds for any selection.
         jsonArray.add(Integer.parseInt(pri));
         jsonArray.add(Integer.parseInt(progress));
         jsonArray.add(status);
         jsonArray.add(post);
         jsonArray.add(pid);
         jsonArray.add(false);
         jsonArray.add(chkeditdate.isSelected());
         jsonArray.add(userid);
         jsonArray.add(new Integer(0));
         jsonArray.add("A");
         jsonArray.add(projectgroup);
         jsonArray.add(reptask);
         jsonArray.add(tid);
         jsonArray.add(max_sortorder);
         obj.put("T", jsonArray);
         AdminMain.con.send(obj.toJSONString());
      }
      	 /**
      	  * Adds one group header row and then one row per member, each 24 pixels high at position
      	  * y. In edit mode the header is ticked when at least one member is on the task (f3) and
      	  * none is missing (f1), and it shows their report text when all of them share it (r1).
      	  * Separately, when every member row carries the same selected report, the header shows
      	  * that text too.
      	  */
      	 private void assignToGrid(String gname,int count)
	 {
            ReportPanel reportpanel1=new ReportPanel(gname,true,-1,frmkey,gname);
            reportpanel1.setBounds(1,y,2500,24);
            reportpanel1.setBackground(new Color(216,228,248));
            // count is the number of ticked members found by setreportcombobox; zero leaves the
            // header without a count.
            if(count>0)
            reportpanel1.setCount(count);
            if(gname.equalsIgnoreCase(newid))
                reportpanel1.displayname.setSelected(true);
            y=y+24;
            // The header is stored by group name so that hidereport can move it later.
            GlobalFields.reportgroup.put(gname, reportpanel1);
            pnlusers.add(reportpanel1);
            // setreportcombobox puts every group into reportMap before calling this method, so the
            // set exists here.
            TreeSet tset = (TreeSet)GlobalFields.reportMap.get(gname);
            Iterator it2 = tset.iterator();
             boolean f1=true;boolean r1=true;boolean f3=false;
             String rr="";
             String t="";
             ArrayList templatevalues=new ArrayList(1);
            while(it2.hasNext())
            {
              ReportPanel rPanel = (ReportPanel)it2.next();
              String _userid=rPanel.getUserId();
              // In group mode every member of the group named by newid is assigned with an empty
              // report.
              if(group){
                  if(gname.equalsIgnoreCase(newid))
                  reportHash.put(Integer.parseInt(_userid), "");
              }
              else{
                if(taskusers!=null)
                {
                if(taskusers.containsKey(_userid))
                {
                  f3=true;
                  String t1=(String)taskusers.get(_userid);t="";
                  String status="";
                  // taskusers values look like "Daily^A": the text after the last "^" is the
                  // member's status and the text before it is the report. A value without "^"
                  // passes the whole value on as status, and then the second substring throws, so
                  // t stays empty and the member shows "Status Report...".
                  try{status=t1.substring(t1.lastIndexOf("^") + 1);
                  if(!status.isEmpty())
                   rPanel.SetUserStatus(status);
                   t=t1.substring(0,t1.lastIndexOf("^"));
                  }catch(Exception e){}
                  // r1 turns false once two assigned members carry different report text; rr keeps
                  // the last text seen.
                  if (!t.equalsIgnoreCase(rr) && !rr.isEmpty())
                  { r1=false;
                  }
                  rr=t;
                  if(t.trim().equals("") || t.trim().equals("Status Report..."))
                  {
                   rPanel.reportBorder.setText("Status Report...");rPanel.selected="Status Report...";
                  }
                  else
                  {rPanel.report.setVisible(true);rPanel.reportBorder.setText(t);rPanel.selected=t;}
                        
                    // The stored report text replaces the empty entry, so an edit save sends each
                    // member's report back in RId.
                    reportHash.put(Integer.parseInt(_userid), t);
                }
                else
                f1=false;
                }
              }
              // Collects each member's selected report for the all-equal test below, storing the
              // placeholder "Status Report..." as empty. A null selection throws, and that member
              // is skipped.
              try{
                  String s=rPanel.selected;
                  if(s.equals("Status Report..."))
                  templatevalues.add("");
                  else
                  templatevalues.add(s);
              }catch(Exception ex){}
              rPanel.setBounds(1,y,2500,24);
              y=y+24;
              pnlusers.add(rPanel);
            }
            // A group with a single member copies that member's tick onto its header.
            if(tset.size()==1){
            ReportPanel rPanel = (ReportPanel)tset.iterator().next();
            if(rPanel.displayname.isSelected()) reportpanel1.displayname.setSelected(true);
            }
            // Compares against the field sgname, not the local variable of the same name that
            // setreportcombobox fills. A null newid throws here and is ignored.
            try{
            if(newid.contains("^") && reportpanel1.displayname.getText().equalsIgnoreCase(sgname))
             reportpanel1.displayname.setSelected(true);
            }catch(Exception ex){}
            // Only edit mode with at least one assigned member ticks the header from taskusers.
            if(!frmkey.startsWith("New") && f3){
            if(f1){
             reportpanel1.displayname.setSelected(true);
             if(r1)
             {if(rr.trim().equals("") || rr.trim().equals("Status Report..."))
             {
                  reportpanel1.reportBorder.setText("Status Report...");reportpanel1.selected="Status Report...";
             }
             else
             {reportpanel1.report.setVisible(true);reportpanel1.reportBorder.setText(rr);reportpanel1.selected=rr;}
             }
             }
             // Members with "Daily", "Daily" and the placeholder give "Daily", "Daily" and "", so
             // f2 is false and the header keeps its own text. Three "Daily" give f2 true, and the
             // header shows "Daily".
             if(templatevalues.size()!=0)
             {
                 t=templatevalues.get(0).toString();
                 boolean f2=true;
                 int c=templatevalues.size();
                 for(int i=1;i<c;i++)
                 {
                   String t1=templatevalues.get(i).toString();
                   if(!t.equalsIgnoreCase(t1))
                   {f2=false;break;}
                  }
                  if(f2)
                  {
                      if(t.trim().equals("") || t.trim().equals("Status Report...")){
                          reportpanel1.reportBorder.setText("Status Report...");
                          reportpanel1.selected="Status Report...";
                      }
                      else{
                         reportpanel1.report.setVisible(true);
                         reportpanel1.reportBorder.setText(t);
                         reportpanel1.selected=t;}
             }}
             }
         }
	 /**
	  * Hides every member row of the named group and counts them. The header and rows of each
	  * group the iteration reaches after that group move up by 25 pixels per hidden row. An empty
	  * group key is compared as two spaces, and groups with a blank name are never moved.
	  */
	 void hidereport(String name)
	 {     Map.Entry entry;
               Iterator it1 = GlobalFields.reportMap.entrySet().iterator();
               boolean findd=false;int i=0;
               while(it1.hasNext())
               {
               entry = (Map.Entry)(it1.next());
               String gname=(String)entry.getKey();
               if(gname.length()==0)gname="  ";
                if(name.equals(gname))
                {
                    TreeSet tset = (TreeSet)GlobalFields.reportMap.get(gname);
                    Iterator it = tset.iterator();findd=true;
                         while(it.hasNext())
                          {
                          ReportPanel panel = (ReportPanel)it.next();
                          panel.setVisible(false);i++;
                          }
                 }

                if(findd && !name.equals(gname) && gname.trim().length()!=0){
                    TreeSet tset = (TreeSet)GlobalFields.reportMap.get(gname);
                    Iterator it = tset.iterator();
                    int c=i*25;
                    ReportPanel panelg = GlobalFields.reportgroup.get(gname);
                    panelg.setLocation(panelg.getLocation().x,panelg.getLocation().y-c);
                    while(it.hasNext())
                    {
                    ReportPanel panel = (ReportPanel)it.next();
                    panel.setLocation(panel.getLocation().x,panel.getLocation().y-c);
                    }

                }
               }
	}

      /**
       * Sets the preferred height of pnlusers to 24 pixels per visible row, 240 for ten rows.
       * Without a layout manager the panel cannot work out its height from its rows, and the
       * scroll pane sizes its range from this value. It then refreshes the task info panel.
       */
      public void adjustusersscroll(){
            int j=pnlusers.getComponentCount();int c=0;
            for(int i=0;i<j;i++){
              if(pnlusers.getComponent(i).isVisible())
              c=c+1;
              }
            if(c>=8){
                pnlusers.setPreferredSize(new Dimension(220, c*24));
                jScrollPane3.setSize(2500,jScrollPane3.getHeight());
            }
            else{
                pnlusers.setPreferredSize(new Dimension(220, c*24));
                jScrollPane3.setSize(2500,jScrollPane3.getHeight());
            }
            AdminMain.screenobj.pnltaskinf.updateUI();
      }
  /**
   * Rebuilds the assignment list from scratch. It clears reportMap, creates a ReportPanel for each
   * user in each of that user's groups, files it in the group's TreeSet and decides which rows
   * start ticked. Groups with at least one ticked member are added first and the rest after them,
   * each part in group-name order through its TreeMap. Any exception is printed and leaves the
   * list partly built.
   */
  public void setreportcombobox() {
      try{
       GlobalFields.reportMap.clear();
       Iterator it = AdminMain.userlist.keySet().iterator();
       String sgname="";
       TreeMap<String, Integer > selectedGroup=new TreeMap<>() ;
       TreeMap<String, Integer > unSelectedGroup=new TreeMap<>() ;

     while(it.hasNext())
	 {
           // Each user's groups come from ud.group, whose values are lists with the group name
           // first; a user in two groups gets a row in each.
           String ukey=it.next().toString().trim();
           userdetails ud=AdminMain.userlist.get(ukey);
           Iterator it1=ud.group.entrySet().iterator();
           boolean f1=true,f3=false,r1=true;
           String rr="",t="";
           ArrayList templatevalues=new ArrayList(1);
          int count=0;
           while(it1.hasNext())
           {
               Map.Entry entry=(Map.Entry)it1.next();
               ArrayList alist=(ArrayList)entry.getValue();
               String gname=(String)alist.get(0);
               ReportPanel rPanel=new ReportPanel(ud.name,false,ud.userid,frmkey,gname);
               String _userid=rPanel.getUserId();
               try{
                  if(group){
                      // In group mode, members of the group named newid start ticked. Otherwise
                      // only the user whose id equals newid does, so a "^"-joined list of ids
                      // matches nobody here. sgname and count record each match, and a null newid
                      // throws and is skipped.
                      if(gname.equalsIgnoreCase(newid)){
                           sgname=gname;
                           count++;
                          rPanel.displayname.setSelected(true);}
                  }
                  else{
                    if(newid.equalsIgnoreCase(_userid)){
                    sgname=gname;
                    count++;
                   rPanel.displayname.setSelected(true);}
                  }
               }catch(Exception ex){}
                  if(group){
                  if(gname.equalsIgnoreCase(newid))
				 reportHash.put(Integer.parseInt(_userid), "");
				  }
				  else{
                                      // In edit mode, users already on the task are ticked; f1
                                      // becomes false when any user is missing from taskusers.
                                      if(taskusers!=null)
                                      {
                                        if(taskusers.containsKey(_userid))
                                        {
                                            rPanel.displayname.setSelected(true);count++;

                                        }
                                        else
                                        f1=false;
                                    }


                                  }

               try{
                  String s=rPanel.selected;
                  if(s.equals("Status Report..."))
                  templatevalues.add("");
                  else
                  templatevalues.add(s);

               }catch(Exception ex){}

               // The TreeSet sorts its rows, which requires ReportPanel to be Comparable;
               // otherwise a ClassCastException reaches the outer catch.
               if(GlobalFields.reportMap.containsKey(gname))
                  {
                        TreeSet tset = (TreeSet)GlobalFields.reportMap.get(gname);
                        tset.add(rPanel);
                        GlobalFields.reportMap.put(gname, tset);
              }
              else
              {
                    TreeSet tset = new TreeSet();
                    tset.add(rPanel);
                    GlobalFields.reportMap.put(gname, tset);
              }
                // A group counts as selected once any member is ticked, and it stays selected;
                // selectedGroup counts the ticked members. Order does not matter: members b
                // (unticked) then a (ticked) first put the group in unSelectedGroup with 0, then
                // move it to selectedGroup with 1.
                if(rPanel.displayname.isSelected()){
                    if(!selectedGroup.containsKey(gname))
                         selectedGroup.put(gname,1);
                    else{
                         int userCount=selectedGroup.get(gname);
                         userCount++;
                         selectedGroup.put(gname,userCount);
                    }
                    if(unSelectedGroup.containsKey(gname))
                         unSelectedGroup.remove(gname);
           }
           else{
                 if(selectedGroup.containsKey(gname)){
                    if(unSelectedGroup.containsKey(gname))
                       unSelectedGroup.remove(gname);
                     // A group already in selectedGroup ignores any further unticked members.
                     continue;
                 }
                 if(!unSelectedGroup.containsKey(gname))
                   unSelectedGroup.put(gname,0);
          }
    }
}
          // The counts go to assignToGrid, which shows them on each group header.
          for (Object s:selectedGroup.entrySet()) {
              Map.Entry entry = (Map.Entry) s;
              Integer i=(Integer)(entry.getValue());
              assignToGrid(entry.getKey().toString(),i);
          }
          for (Object s:unSelectedGroup.entrySet()) {
              Map.Entry entry = (Map.Entry) s;
              Integer i=(Integer)(entry.getValue());
              assignToGrid(entry.getKey().toString(),i);
          }
       // Row positions are only final at this point, so the list's preferred height is set after
       // all groups are placed.
       adjustusersscroll();
       pnlusers.repaint();}
      catch(Exception e)
      {e.printStackTrace();}

   }





            /**
             * Creates and lays out every component: a top strip with the title, date, option and
             * assignment panels, and below it the description or report area with Save, Delete and
             * Cancel. Most inner panels use absolute bounds, so changing a width also means
             * changing the matching setBounds values.
             */
            @SuppressWarnings("unchecked")
      // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
      private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        pnlreport = new JPanel();
        jPanel12 = new JPanel();
        jPanel14 = new JPanel();
        btnsave = new JButton();
        btndelete = new JButton();
        btncancel = new JButton();
        jPanel13 = new JPanel();
        pnlstatusreport = new JPanel();
        jspreport = new JScrollPane();
        reportPane = new JTextPane();
        pnlnext = new JPanel();
        lblfirst = new JLabel();
        jSeparator2 = new JSeparator();
        lblprevious = new JLabel();
        jSeparator4 = new JSeparator();
        lblnext = new JLabel();
        jSeparator3 = new JSeparator();
        lbllast = new JLabel();
        pnldes = new JPanel();
        spldescription = new JScrollPane();
        etxtdescription = new JTextPane();
        pnltop = new JPanel();
        jPanel2 = new JPanel();
        jPanel7 = new JPanel();
        lbltitle = new JLabel();
        txttitle = new JTextField();
        jPanel9 = new JPanel();
        pnloptions = new JPanel();
        pnldate = new JPanel();
        pnlstart = new JPanel();
        lblstartd = new JLabel();
        pnldue = new JPanel();
        lblduedate1 = new JLabel();
        pnlpost = new JPanel();
        lblauthor = new JLabel();
        lblpost = new JLabel();
        pnlrepeat = new JPanel();
        chkrepeat = new JCheckBox();
        cborepeat = new JComboBox<>();
        pnledit = new JPanel();
        chkeditdate = new JCheckBox();
        pnlcombo = new JPanel();
        jPanel3 = new JPanel();
        lblstatus = new JLabel();
        cbostatus = new JComboBox<>();
        jPanel4 = new JPanel();
        lblProgress = new JLabel();
        spnprogress = new JSpinner();
        jLabel4 = new JLabel();
        jPanel5 = new JPanel();
        lblpriority = new JLabel();
        cbopriority = new JComboBox<>();
        jPanel8 = new JPanel();
        jLabel1 = new JLabel();
        cboProjects = new JComboBox<>();
        completed = new JPanel();
        jLabel6 = new JLabel();
        lblcomplete = new JLabel();
        jSeparator1 = new JSeparator();
        pnlright = new JPanel();
        jScrollPane3 = new JScrollPane();
        pnlusers = new JPanel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();

        jList1.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            @Override
            public int getSize() {
                return strings.length;
            }
            @Override
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        jScrollPane1.setViewportView(jList1);

        setBackground(new Color(207, 214, 221));
        setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        setMinimumSize(new Dimension(600, 1006));
        setPreferredSize(new Dimension(695, 360));
        setLayout(new BorderLayout());

        pnlreport.setBackground(new Color(207, 214, 221));
        pnlreport.setPreferredSize(new Dimension(495, 150));
        pnlreport.setLayout(new BorderLayout());

        jPanel12.setBackground(new Color(237, 237, 237));
        jPanel12.setPreferredSize(new Dimension(495, 30));
        jPanel12.setLayout(new BorderLayout());

        jPanel14.setBackground(new Color(237, 237, 237));
        jPanel14.setPreferredSize(new Dimension(495, 30));
        jPanel14.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnsave.setText("Save");
        btnsave.setPreferredSize(new Dimension(65, 23));
        btnsave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnsaveActionPerformed(evt);
            }
        });
        jPanel14.add(btnsave);

        btndelete.setText("Delete");
        btndelete.setPreferredSize(new Dimension(65, 23));
        btndelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btndeleteActionPerformed(evt);
            }
        });
        jPanel14.add(btndelete);

        btncancel.setText("Cancel");
        btncancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btncancelActionPerformed(evt);
            }
        });
        jPanel14.add(btncancel);

        jPanel12.add(jPanel14, BorderLayout.CENTER);

        pnlreport.add(jPanel12, BorderLayout.SOUTH);

        jPanel13.setBackground(new Color(237, 237, 237));
        jPanel13.setLayout(new BorderLayout(5, 5));

        pnlstatusreport.setBackground(new Color(237, 237, 237));
        pnlstatusreport.setLayout(new BorderLayout());

        // The report pane is read-only; search and highlighting still work on it.
        reportPane.setEditable(false);
        jspreport.setViewportView(reportPane);

        pnlstatusreport.add(jspreport, BorderLayout.CENTER);

        pnlnext.setBackground(new Color(255, 255, 255));
        // A height of 0 hides the pager until showReport finds more than ten reports.
        pnlnext.setPreferredSize(new Dimension(20, 0));
        pnlnext.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 2));

        lblfirst.setForeground(new Color(51, 102, 255));
        lblfirst.setText("First");
        lblfirst.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblfirstMouseClicked(evt);
            }
            @Override
            public void mouseEntered(MouseEvent evt) {
                lblfirstMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                lblfirstMouseExited(evt);
            }
        });

        pnlnext.add(lblfirst);

        jSeparator2.setOrientation(SwingConstants.VERTICAL);
        jSeparator2.setPreferredSize(new Dimension(2, 10));
        pnlnext.add(jSeparator2);

        lblprevious.setForeground(new Color(51, 102, 255));
        lblprevious.setText("Previous");
        lblprevious.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblpreviousMouseClicked(evt);
            }
            @Override
            public void mouseEntered(MouseEvent evt) {
                lblpreviousMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                lblpreviousMouseExited(evt);
            }
        });

        pnlnext.add(lblprevious);

        jSeparator4.setOrientation(SwingConstants.VERTICAL);
        jSeparator4.setPreferredSize(new Dimension(2, 10));
        pnlnext.add(jSeparator4);

        lblnext.setForeground(new Color(51, 102, 255));
        lblnext.setText("Next");
        lblnext.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblnextMouseClicked(evt);
            }
            @Override
            public void mouseEntered(MouseEvent evt) {
                lblnextMouseEntered(evt);
            }
        });

        pnlnext.add(lblnext);

        jSeparator3.setOrientation(SwingConstants.VERTICAL);
        jSeparator3.setPreferredSize(new Dimension(2, 10));
        pnlnext.add(jSeparator3);

        lbllast.setForeground(new Color(51, 102, 255));
        lbllast.setText("Last");
        lbllast.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lbllastMouseClicked(evt);
            }
            @Override
            public void mouseEntered(MouseEvent evt) {
                lbllastMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                lbllastMouseExited(evt);
            }
        });

        pnlnext.add(lbllast);

        pnlstatusreport.add(pnlnext, BorderLayout.PAGE_END);

        jPanel13.add(pnlstatusreport, BorderLayout.CENTER);

        pnldes.setBackground(new Color(237, 237, 237));
        pnldes.setLayout(new BorderLayout());

        etxtdescription.setNextFocusableComponent(btnsave);
        etxtdescription.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                etxtdescriptionKeyPressed(evt);
            }
            @Override
            public void keyTyped(KeyEvent evt) {
                etxtdescriptionKeyTyped(evt);
            }
        });
        spldescription.setViewportView(etxtdescription);

        pnldes.add(spldescription, BorderLayout.CENTER);

        jPanel13.add(pnldes, BorderLayout.CENTER);

        pnlreport.add(jPanel13, BorderLayout.CENTER);

        add(pnlreport, BorderLayout.CENTER);

        pnltop.setBackground(new Color(237, 237, 237));
        pnltop.setPreferredSize(new Dimension(494, 200));
        pnltop.setLayout(new BorderLayout());

        jPanel2.setBackground(new Color(237, 237, 237));
        jPanel2.setPreferredSize(new Dimension(480, 0));
        jPanel2.setLayout(null);

        jPanel7.setBackground(new Color(237, 237, 237));
        jPanel7.setPreferredSize(new Dimension(121, 35));
        jPanel7.setLayout(new GridBagLayout());

        lbltitle.setText("Title");
        lbltitle.setAlignmentY(0.0F);
        lbltitle.setPreferredSize(new Dimension(40, 14));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 10, 0, 15);
        jPanel7.add(lbltitle, gridBagConstraints);

        txttitle.setDisabledTextColor(new Color(0, 0, 0));
        txttitle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                txttitleKeyTyped(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 15, 0, 5);
        jPanel7.add(txttitle, gridBagConstraints);

        jPanel2.add(jPanel7);
        jPanel7.setBounds(0, 0, 480, 35);

        jPanel9.setBackground(new Color(237, 237, 237));
        jPanel9.setLayout(new BorderLayout());

        pnloptions.setBackground(new Color(237, 237, 237));
        pnloptions.setMinimumSize(new Dimension(230, 315));
        pnloptions.setPreferredSize(new Dimension(10, 150));
        pnloptions.setLayout(new BoxLayout(pnloptions, BoxLayout.LINE_AXIS));

        pnldate.setBackground(new Color(237, 237, 237));
        pnldate.setMinimumSize(new Dimension(250, 165));
        pnldate.setPreferredSize(new Dimension(260, 10));
        // Five equal rows: start date, due date, poster, repeat and the editable-dates option.
        pnldate.setLayout(new GridLayout(5, 0));

        pnlstart.setBackground(new Color(237, 237, 237));
        pnlstart.setLayout(null);

        lblstartd.setBackground(new Color(255, 255, 255));
        lblstartd.setText("Start Date");
        pnlstart.add(lblstartd);
        lblstartd.setBounds(10, 10, 70, 20);

        pnldate.add(pnlstart);

        pnldue.setBackground(new Color(237, 237, 237));
        pnldue.setLayout(null);

        lblduedate1.setText("Due Date");
        pnldue.add(lblduedate1);
        lblduedate1.setBounds(10, 10, 70, 20);

        pnldate.add(pnldue);

        pnlpost.setBackground(new Color(237, 237, 237));
        pnlpost.setLayout(null);

        lblauthor.setText("Posted By");
        pnlpost.add(lblauthor);
        lblauthor.setBounds(10, 10, 60, 14);

        pnlpost.add(lblpost);
        lblpost.setBounds(80, 7, 140, 20);

        pnldate.add(pnlpost);

        pnlrepeat.setBackground(new Color(237, 237, 237));
        pnlrepeat.setLayout(null);

        chkrepeat.setBackground(new Color(237, 237, 237));
        chkrepeat.setText("Repeat Frequency");
        chkrepeat.setVerticalTextPosition(SwingConstants.TOP);
        chkrepeat.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chkrepeatActionPerformed(evt);
            }
        });
        pnlrepeat.add(chkrepeat);
        chkrepeat.setBounds(5, 5, 115, 23);

        // Initial repeat choices; showrecord replaces the model with labels that name the start
        // date's weekday and day of month.
        cborepeat.setModel(new DefaultComboBoxModel<>(new String[] { "Daily", "Weekly", "Weekdays(Mon-Fri)", "Monthly" }));
        // Stays disabled until the repeat box is ticked.
        cborepeat.setEnabled(false);
        cborepeat.setMinimumSize(new Dimension(100, 18));
        cborepeat.setPreferredSize(new Dimension(100, 20));
        cborepeat.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                cborepeatPopupMenuWillBecomeInvisible(evt);
            }
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }
        });
        pnlrepeat.add(cborepeat);
        cborepeat.setBounds(120, 6, 138, 20);

        pnldate.add(pnlrepeat);

        pnledit.setBackground(new Color(237, 237, 237));
        pnledit.setLayout(new FlowLayout(FlowLayout.LEFT));

        chkeditdate.setBackground(new Color(237, 237, 237));
        chkeditdate.setText("Editable Start / Due date");
        chkeditdate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                chkeditdateActionPerformed(evt);
            }
        });
        pnledit.add(chkeditdate);

        pnldate.add(pnledit);

        pnloptions.add(pnldate);

        pnlcombo.setBackground(new Color(237, 237, 237));
        pnlcombo.setPreferredSize(new Dimension(200, 0));
        // Five rows: status, progress, priority, project, and the completion line, which stays
        // hidden until a completion date exists.
        pnlcombo.setLayout(new GridLayout(5, 0));

        jPanel3.setBackground(new Color(237, 237, 237));
        jPanel3.setLayout(null);

        lblstatus.setText("Status  ");
        jPanel3.add(lblstatus);
        lblstatus.setBounds(0, 6, 60, 20);

        cbostatus.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                cbostatusPopupMenuWillBecomeInvisible(evt);
            }
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }
        });
        jPanel3.add(cbostatus);
        cbostatus.setBounds(60, 6, 120, 20);

        pnlcombo.add(jPanel3);

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setLayout(null);

        lblProgress.setText("Progress");
        lblProgress.setPreferredSize(new Dimension(60, 14));
        jPanel4.add(lblProgress);
        lblProgress.setBounds(0, 6, 60, 20);

        // Progress starts at 0 and moves in steps of 5 within 0 to 100, so 100 can be reached and
        // triggers completion in spnprogressStateChanged.
        spnprogress.setModel(new SpinnerNumberModel(0, 0, 100, 5));
        spnprogress.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        spnprogress.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spnprogressStateChanged(evt);
            }
        });
        jPanel4.add(spnprogress);
        spnprogress.setBounds(60, 6, 120, 20);

        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("%");
        jPanel4.add(jLabel4);
        jLabel4.setBounds(185, 8, 11, 14);

        pnlcombo.add(jPanel4);

        jPanel5.setBackground(new Color(237, 237, 237));
        jPanel5.setLayout(null);

        lblpriority.setText("Priority");
        jPanel5.add(lblpriority);
        lblpriority.setBounds(0, 6, 60, 20);

        cbopriority.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                cbopriorityPopupMenuWillBecomeInvisible(evt);
            }
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }
        });
        cbopriority.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbopriorityItemStateChanged(evt);
            }
        });
        jPanel5.add(cbopriority);
        cbopriority.setBounds(60, 6, 120, 20);

        pnlcombo.add(jPanel5);

        jPanel8.setBackground(new Color(237, 237, 237));
        jPanel8.setLayout(null);

        jLabel1.setText("Project");
        jLabel1.setPreferredSize(new Dimension(60, 14));
        jPanel8.add(jLabel1);
        jLabel1.setBounds(0, 6, 60, 20);

        cboProjects.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                cboProjectsPopupMenuWillBecomeInvisible(evt);
            }
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
            }
        });
        cboProjects.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cboProjectsItemStateChanged(evt);
            }
        });
        jPanel8.add(cboProjects);
        cboProjects.setBounds(60, 6, 120, 20);

        pnlcombo.add(jPanel8);

        completed.setBackground(new Color(237, 237, 237));
        completed.setLayout(new GridBagLayout());

        jLabel6.setText("Completed");
        jLabel6.setPreferredSize(new Dimension(60, 14));
        completed.add(jLabel6, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        completed.add(lblcomplete, gridBagConstraints);

        pnlcombo.add(completed);

        pnloptions.add(pnlcombo);

        jPanel9.add(pnloptions, BorderLayout.CENTER);

        jPanel2.add(jPanel9);
        jPanel9.setBounds(0, 35, 480, 165);

        pnltop.add(jPanel2, BorderLayout.WEST);

        jSeparator1.setBackground(new Color(207, 214, 221));
        pnltop.add(jSeparator1, BorderLayout.SOUTH);

        pnlright.setBackground(new Color(237, 237, 237));
        pnlright.setBorder(BorderFactory.createEtchedBorder());
        pnlright.setMinimumSize(new Dimension(200, 500));
        pnlright.setLayout(new BorderLayout());

        jScrollPane3.setBorder(null);
        jScrollPane3.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jScrollPane3MouseWheelMoved(evt);
            }
        });

        pnlusers.setBackground(new Color(255, 255, 255));
        // Rows are placed with absolute bounds by assignToGrid, so adjustusersscroll sets the
        // preferred size that the scroll pane depends on.
        pnlusers.setLayout(null);
        jScrollPane3.setViewportView(pnlusers);

        pnlright.add(jScrollPane3, BorderLayout.CENTER);

        jPanel1.setBackground(new Color(237, 237, 237));
        jPanel1.setPreferredSize(new Dimension(100, 25));
        jPanel1.setLayout(null);

        jLabel2.setText("Assigned To");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(5, 2, 140, 18);

        pnlright.add(jPanel1, BorderLayout.NORTH);

        pnltop.add(pnlright, BorderLayout.CENTER);

        add(pnltop, BorderLayout.PAGE_START);
    }// </editor-fold>//GEN-END:initComponents
      
      /**
       * Builds both date editors from an empty IconItem, puts a calendar icon next to each, then
       * fills the status and priority combos. Edit mode puts "..." before the six statuses, giving
       * seven items that showrecord prunes to five or six; create mode has six items starting with
       * Assigned. Several handlers choose combo indexes from that item count.
       */
      private void datedesign(){
        IconItem item=new IconItem("","","","","","");
        p1=new ModifyDateAndTime(item,0,this);
        p1.setDate(false,1);
        pnlstart.add(p1);
        p1.setBounds(80,10,147,20);

        downArrow1=new JLabel(new ImageIcon(this.getClass().getResource("/Image/calendar.gif")));
        pnlstart.add(downArrow1);
        downArrow1.setBounds(226,10,20,20);

        p2=new ModifyDateAndTime(item,1,this);
        p2.setDate(false,1);
        pnldue.add(p2);
        p2.setBounds(80,10,147,20);

        downArrow2=new JLabel(new ImageIcon(this.getClass().getResource("/Image/calendar.gif")));
        pnldue.add(downArrow2);
        downArrow2.setBounds(226,10,20,20);
        // The completion line stays hidden until setComplete or showrecord supplies a completion
        // date.
        completed.setVisible(false);
        downArrow1.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent me) {
             if(((me.getModifiers( ) & InputEvent.BUTTON1_MASK) != 0)) {
             startdatePick();
             }
        }

        public void mouseEntered(MouseEvent me) {
           downArrow1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        });

        downArrow2.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent me) {
            if(((me.getModifiers( ) & InputEvent.BUTTON1_MASK) != 0)) {
            duedatePick();
            }
       }

        public void mouseEntered(MouseEvent me) {
           downArrow2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        });
        if(!frmkey.startsWith("New"))
        cbostatus.addItem("...");
        cbostatus.addItem("Assigned");
        cbostatus.addItem("Accepted");
        cbostatus.addItem("Progress");
        cbostatus.addItem("Current");
        cbostatus.addItem("Completed");
        cbostatus.addItem("On Hold");
        cbostatus.setSelectedItem("Assigned");
        cbopriority.addItem("Low");
        cbopriority.addItem("Medium");
        cbopriority.addItem("High");
        cbopriority.addItem("Urgent");
        cbopriority.setSelectedItem("Low");
    }
      /**
       * Opens a date picker 25 pixels below the start editor, at its position on screen. In edit
       * mode the first opening records "S|" so that EditTaskToServer compares the start date.
       * getLocationOnScreen throws if the editor is not showing.
       */
      public void startdatePick(){
	   if(!disable){
            p1.panelVisible=true;
            dPicker = new DatePicker(p1);
            int x=p1.getLocationOnScreen().x;
            int y=p1.getLocationOnScreen().y;
            dPicker.setBounds(x, y+25, 200, 210);
            dPicker.setVisible(true);
            if(taskmode.equals("E"))
             if(FindTaskchange("S|")<0)
             taskchange=taskchange+"S|";

	    }
            p1.setVisible(true);
        }
      /**
       * Same as startdatePick for the due date: the picker opens 24 pixels below the due editor
       * and records "U|".
       */
      public void duedatePick() {
	   if(!ddisable){
            p2.panelVisible=true;
            dPicker = new DatePicker(p2);

            int x=p2.getLocationOnScreen().x;
            int y=p2.getLocationOnScreen().y;
            dPicker.setBounds(x, y+24, 200, 210);
            dPicker.setVisible(true);
             if(taskmode.equals("E"))
             if(FindTaskchange("U|")<0)
             taskchange=taskchange+"U|";

	    }
            p2.setVisible(true);
        }
      /**
       * Stamps the completion time only once, keeping any existing ccompletedate. The hour comes
       * from Calendar.HOUR, which runs 0 to 11, so half past noon reads "0:30 PM". A one-digit
       * minute gets a leading zero, so 7 becomes "07".
       */
      private void setComplete(){
           if(ccompletedate==null){
          Calendar cal=Calendar.getInstance();
          String month= new SimpleDateFormat("MMM").format(cal.getTime());
          String date=Integer.toString(cal.get(Calendar.DATE));
          String year=Integer.toString(cal.get(Calendar.YEAR));
          String hour=Integer.toString(cal.get(Calendar.HOUR));
          String minute=Integer.toString(cal.get(Calendar.MINUTE));
          if(minute.length()==1) minute="0"+Integer.toString(cal.get(Calendar.MINUTE));
          String am=new SimpleDateFormat("a").format(cal.getTime());
          String s=month+" "+date+", "+year+" "+hour+":"+minute+" "+am;
          lblcomplete.setText(s);
          ccompletedate=new GregorianCalendar();
          ccompletedate.setTime(cal.getTime());
          completed.setVisible(true);
           }
      }

          /**
           * Saves according to taskmode. Edit: validate, read both editors, run the date-order
           * check only when the start or due date was touched, drop this task's tab, switch to the
           * task list tab and send the changes. Create: validate, read the editors, check date
           * order, close and forget the form, then send the new task. A failed validation or date
           * check returns and leaves the form open.
           */
          public void savetask()
{
if(taskmode.equalsIgnoreCase("E"))
{
try
{
    if(validatetask())
    {
      return;
    }
    getdatepanel();
    // Only the S and U codes contain these letters, so this tests whether either date was changed.
    if(taskchange.indexOf("S")==-1&&taskchange.indexOf("U")==-1)//accept
    {
    }
    else
    {
	if(checkDate())
	{
        return;
		}
    }
	// Any failure while removing this task's tab key is ignored so the save still goes ahead.
	String k=getkey();
    try
    {
	TaskName frm=(TaskName)AdminMain.screenobj.tasktabs.get(k);
        frm.removekey();
    }catch(Exception ex){}
    // Depending on which strip arrow is visible, the tab strip is redrawn through
    // DisplayPreviousTaskTabs or DisplayNextTaskTabs before switching to tab "T".
    if(AdminMain.screenobj.lblleft.isVisible())
    AdminMain.screenobj.DisplayPreviousTaskTabs();
    else if(AdminMain.screenobj.lblright.isVisible())
    AdminMain.screenobj.DisplayNextTaskTabs();
    TaskName frm=(TaskName)AdminMain.screenobj.tasktabs.get("T");
    frm.changetab("T");
    EditTaskToServer();
}
catch(Exception ex)
{
ex.printStackTrace();
System.out.println(ex);
return;
}
}
else
{
if(validatetask())
{
return;
}
getdatepanel();
if(checkDate())
{return;
}
// The frame is hidden and removed from taskfrm before sendtask runs. sendtask still reads this
// panel's fields, which hiding does not clear.
JFrame frame=(JFrame)GlobalFields.taskfrm.get(frmkey);
frame.setVisible(false);
GlobalFields.taskfrm.remove(frmkey);
sendtask();
}
}
/**
 * The key of this task's tab in tasktabs is its id as text.
 */
public String getkey(){
String k ="";
k = String.valueOf(taskid);
return k;
}


  /**
   * Create mode hides the form and removes it from taskfrm; edit mode closes the task's tab.
   * Nothing is sent in either case.
   */
  public void canceltask(){
      if(frmkey.startsWith("New")){
         TaskListForm frm=(TaskListForm)GlobalFields.taskfrm.get(frmkey);
         frm.setVisible(false);
         GlobalFields.taskfrm.remove(frmkey);
      }
      else{
          String k=getkey();
          TaskName tname=(TaskName)AdminMain.screenobj.tasktabs.get(k);
	  tname.CloseCurrentTasktab();
      }
  }

  /**
   * Deletes the task for every assigned user after a Yes answer (option 0). guser joins the
   * assigned ids with a comma after each, e.g. "3,7,". The local list is updated first, and only
   * an edited task gets an Id 21 message over AdminMain.con.
   */
  public void deletetask()
	{
                int n = JOptionPane.showConfirmDialog(this,"This task will be deleted for ALL the assigned users. Are you sure to continue ?","Delete Task",JOptionPane.YES_NO_OPTION);
                if(n==0){
					 String guser="";
                    if(!reportHash.isEmpty())
                    {Iterator it = reportHash.keySet().iterator();
                     while(it.hasNext())
                     {
                         userdetails ud=AdminMain.userlist.get(it.next().toString());
                         guser=guser+ud.userid+",";
                      }
					}
					// With cstatus 0 the task is removed from the local map when the selected key
					// appears in guser (a substring test) or the task belongs to the selected
					// project. Otherwise the project stored under screenobj.key is selected and
					// requested again.
					if(AdminMain.cstatus==0)
                    {
						// Resets the detail title if it is showing this task.
						if(AdminMain.screenobj.tlist.td.lbltaskname.getText().equalsIgnoreCase(tpp.Title))
                        AdminMain.screenobj.tlist.td.lbltaskname.setText("Task title");
						if(guser.contains(AdminMain.screenobj.key) || tpp.ProjectGroup.equalsIgnoreCase(AdminMain.beanobj.getSelectedProject()))
                        {
                            AdminMain.screenobj.tlist.hmap.remove(tpp.STaskId);
                            AdminMain.screenobj.tlist.reloadtasktable();
                        }
                    }
                    else
                    {
                        AddProject projectPanel=(AddProject)GlobalFields.projects.get(AdminMain.screenobj.key);
                        AdminMain.screenobj.Hidearrow();
                        AdminMain.screenobj.tlist.refresh=false;
                        AdminMain.screenobj.selectedRow=-1;
                        AdminMain.beanobj.setSelectedProject(projectPanel.pname);
                        AdminMain.screenobj.key=projectPanel.key;
                        projectPanel.sendProjectRequest();
                    }
                    if(frmkey.startsWith("New"))
                    {
                        TaskListForm frm=(TaskListForm)GlobalFields.taskfrm.get(frmkey);
                        frm.setVisible(false);
                    }
                    else
                    {
                        String k=String.valueOf(taskid);
                        TaskName tname=(TaskName)AdminMain.screenobj.tasktabs.get(k);
                        tname.removekey();

                        ataskid.add(taskid);
                        GlobalFields.taskfrm.remove(frmkey);
                        JSONObject obj = new JSONObject();
                        obj.put("Id", 21);
                        obj.put("S",ataskid);
                        // F is 0 with the current user id when nobody is listed, and 2 with the
                        // comma list otherwise.
                        if(guser.isEmpty())
                        {
                            obj.put("U",userid);
							obj.put("F",0);
                        }
						else{
                            obj.put("U",guser);
							obj.put("F",2);
                        }
                        AdminMain.con.send(obj.toJSONString());
                        AdminMain.screenobj.tlist.clearTaskdes();
                        if(AdminMain.screenobj.lblleft.isVisible())
                        AdminMain.screenobj.DisplayPreviousTaskTabs();
                        else if(AdminMain.screenobj.lblright.isVisible())
                        AdminMain.screenobj.DisplayNextTaskTabs();
                        TaskName frm=(TaskName)AdminMain.screenobj.tasktabs.get("T");
                        frm.changetab("T");
                    }
                }
        }


      /**
       * Any typed character marks the description as changed; FindTaskchange keeps the code from
       * being added twice.
       */
      private void etxtdescriptionKeyTyped(KeyEvent evt) {//GEN-FIRST:event_etxtdescriptionKeyTyped
          if(taskmode.equals("E"))if(FindTaskchange("D|")<0)taskchange=taskchange+"D|";
      }//GEN-LAST:event_etxtdescriptionKeyTyped

      /**
       * Hover effects apply only to enabled links: entering underlines the text and shows a hand
       * cursor, and exiting restores the plain text.
       */
      private void lblnextMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lblnextMouseEntered
       if(lblnext.isEnabled()){
            lblnext.setText("<html><body><u>Next</u></html></body>");
            lblnext.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }
      }//GEN-LAST:event_lblnextMouseEntered

      private void lblnextMouseExited(MouseEvent evt) {//GEN-FIRST:event_lblnextMouseExited
       if(lblnext.isEnabled()){
           lblnext.setText("Next");
           lblnext.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
       }
      }//GEN-LAST:event_lblnextMouseExited

      private void lblpreviousMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lblpreviousMouseEntered
       if(lblprevious.isEnabled()){
            lblprevious.setText("<html><body><u>Previous</u></html></body>");
            lblprevious.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }
      }//GEN-LAST:event_lblpreviousMouseEntered

      private void lblpreviousMouseExited(MouseEvent evt) {//GEN-FIRST:event_lblpreviousMouseExited
       if(lblprevious.isEnabled()){
           lblprevious.setText("Previous");
           lblprevious.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
       }
      }//GEN-LAST:event_lblpreviousMouseExited

      /**
       * Next advances sc and requests that page. The link stays disabled until showReport or
       * showrecord recomputes the pager, so a second click does nothing until then.
       */
      private void lblnextMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblnextMouseClicked
        if(lblnext.isEnabled()){
           sc++;
           lblnext.setText("Next");
           lblnext.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
           SendRequestReport(sc);
           lblnext.setEnabled(false);
       }
      }//GEN-LAST:event_lblnextMouseClicked

      /**
       * Previous steps sc back one page and disables itself in the same way.
       */
      private void lblpreviousMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblpreviousMouseClicked
       if(lblprevious.isEnabled()){
           sc--;
           lblprevious.setText("Previous");
           lblprevious.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
           SendRequestReport(sc);
           lblprevious.setEnabled(false);
       }
      }//GEN-LAST:event_lblpreviousMouseClicked

      /**
       * First returns to page 1 and disables itself until the pager is recomputed.
       */
      private void lblfirstMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblfirstMouseClicked
       if(lblfirst.isEnabled()){
           sc=1;
           lblfirst.setText("First");
           lblfirst.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
           SendRequestReport(1);
           lblfirst.setEnabled(false);
       }
      }//GEN-LAST:event_lblfirstMouseClicked

      private void lblfirstMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lblfirstMouseEntered
       if(lblfirst.isEnabled()){
           lblfirst.setText("<html><body><u>First</u></html></body>");
           lblfirst.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
       }
      }//GEN-LAST:event_lblfirstMouseEntered

      private void lblfirstMouseExited(MouseEvent evt) {//GEN-FIRST:event_lblfirstMouseExited
       if(lblfirst.isEnabled()){
           lblfirst.setText("First");
           lblfirst.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
       }
      }//GEN-LAST:event_lblfirstMouseExited

      /**
       * The last page is the report count divided by ten, rounded up: stc 25 gives q 2, r 5 and
       * page 3, while stc 30 gives page 3 exactly. Unlike the other links, this one is not
       * disabled here.
       */
      private void lbllastMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lbllastMouseClicked
       if(lbllast.isEnabled()){
           lbllast.setText("Last");
           lbllast.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
           int q = stc / 10;
           int r = stc % 10;
           if (r == 0)
           {
           SendRequestReport(q);
           sc=q;
           }
           else
           {
           SendRequestReport(q+1);
           sc=q+1;
           }
       }
      }//GEN-LAST:event_lbllastMouseClicked

      private void lbllastMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lbllastMouseEntered
       if(lbllast.isEnabled()){
           lbllast.setText("<html><body><u>Last</u></html></body>");
           lbllast.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
       }
      }//GEN-LAST:event_lbllastMouseEntered

      private void lbllastMouseExited(MouseEvent evt) {//GEN-FIRST:event_lbllastMouseExited
       if(lbllast.isEnabled()){
           lbllast.setText("Last");
           lbllast.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
       }
      }//GEN-LAST:event_lbllastMouseExited

      private void btnsaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnsaveActionPerformed
          savetask();
      }//GEN-LAST:event_btnsaveActionPerformed

      private void btndeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btndeleteActionPerformed
          deletetask();
      }//GEN-LAST:event_btndeleteActionPerformed

      private void btncancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btncancelActionPerformed
          canceltask();
      }//GEN-LAST:event_btncancelActionPerformed

      private void etxtdescriptionKeyPressed(KeyEvent evt) {//GEN-FIRST:event_etxtdescriptionKeyPressed
          // Key code 9 is Tab; focus moves straight to Save.
          if(evt.getKeyCode()==9)//tab Key for focus change
          btnsave.requestFocus();
      }//GEN-LAST:event_etxtdescriptionKeyPressed

      /**
       * Any typed character marks the title as changed while editing.
       */
      private void txttitleKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txttitleKeyTyped
           if(taskmode.equals("E"))if(FindTaskchange("T|")<0)taskchange=taskchange+"T|";
      }//GEN-LAST:event_txttitleKeyTyped

      /**
       * Each downward notch moves the bar 5 pixels past its last value, and each upward notch
       * moves it back 5. statusCount counts downward notches that found the bar unchanged and
       * resets after the third one.
       */
      private void jScrollPane3MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jScrollPane3MouseWheelMoved
          if(evt.getWheelRotation()==1){
           if(statusValue == jScrollPane3.getVerticalScrollBar().getValue() )
           {if(statusCount==2){statusValue=-1;statusCount=0;}
            else
            statusCount=statusCount+1;
           }
           statusValue = jScrollPane3.getVerticalScrollBar().getValue();
           jScrollPane3.getVerticalScrollBar().setValue(statusValue+5);}
          else
          {int val=jScrollPane3.getVerticalScrollBar().getValue();
          jScrollPane3.getVerticalScrollBar().setValue(val-5);}
      }//GEN-LAST:event_jScrollPane3MouseWheelMoved

      /**
       * Enables the repeat combo only while the box is ticked, and marks repeat as changed in edit
       * mode.
       */
      private void chkrepeatActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkrepeatActionPerformed
               if(chkrepeat.isSelected())
               {
                  cborepeat.setEnabled(true);
               }
               else
               {cborepeat.setEnabled(false);}
               if(taskmode.equals("E"))if(FindTaskchange("R|")<0)taskchange=taskchange+"R|";
      }//GEN-LAST:event_chkrepeatActionPerformed

      private void cboProjectsItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cboProjectsItemStateChanged
          }//GEN-LAST:event_cboProjectsItemStateChanged

      /**
       * Closing the project popup records both J and K. Because J comes first in taskchange,
       * EditTaskToServer updates the project name before K looks up its key. The codes are added
       * even when the same project is picked again; EditTaskToServer compares the values.
       */
      private void cboProjectsPopupMenuWillBecomeInvisible(PopupMenuEvent evt) {//GEN-FIRST:event_cboProjectsPopupMenuWillBecomeInvisible
          try{
           if(taskmode.equals("E")){if(FindTaskchange("J|")<0){taskchange=taskchange+"J|";taskchange=taskchange+"K|";}}
          }catch(Exception e){}
      }//GEN-LAST:event_cboProjectsPopupMenuWillBecomeInvisible

      private void cbopriorityItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbopriorityItemStateChanged

      }//GEN-LAST:event_cbopriorityItemStateChanged

      /**
       * Closing the priority popup marks priority for comparison on save; the P case sends it only
       * if it differs.
       */
      private void cbopriorityPopupMenuWillBecomeInvisible(PopupMenuEvent evt) {//GEN-FIRST:event_cbopriorityPopupMenuWillBecomeInvisible
          try{
              if(taskmode.equals("E"))
              {
                if(FindTaskchange("P|")<0)
                {
                 taskchange=taskchange+"P|";
                 }
              }
              }catch(Exception e){}
      }//GEN-LAST:event_cbopriorityPopupMenuWillBecomeInvisible

      /**
       * Keeps the status in step with progress. After the one skipped event in edit mode, 100
       * stamps a completion time and selects Completed, 0 selects Accepted, and any value in
       * between selects Progress and clears the completion date. The indexes depend on the combo's
       * size: with five items (Accepted first) they are 3, 0 and 1; with six (Assigned or "..."
       * first) they are 4, 1 and 2.
       */
      private void spnprogressStateChanged(ChangeEvent evt) {//GEN-FIRST:event_spnprogressStateChanged
           if(startflag && !frmkey.startsWith("New")){startflag=false;}
           else{
               int p=(Integer)spnprogress.getValue();
               if(p==100)
               {if(taskmode.equals("E")){if(FindTaskchange("A|")<0)taskchange=taskchange+"A|";}
                setComplete();
                if(cbostatus.getItemCount()==5)
                cbostatus.setSelectedIndex(3);
                else
                cbostatus.setSelectedIndex(4);
               }
               else if(p==0){
                   if(taskmode.equals("E")){if(FindTaskchange("A|")<0)taskchange=taskchange+"A|";}
                   if(cbostatus.getItemCount()==5)
                   cbostatus.setSelectedIndex(0);
                   else
                   cbostatus.setSelectedIndex(1);
               }
               else{
                  try{
                      if(cbostatus.getItemCount()==5)
                      cbostatus.setSelectedIndex(1);
                      else
                      cbostatus.setSelectedIndex(2);
                      if(taskmode.equals("E")){if(FindTaskchange("A|")<0)taskchange=taskchange+"A|";}
                      ccompletedate=null;
                      completed.setVisible(false);lblcomplete.setText("");
                  }catch (Exception e){}
                  }
                  // Every user change to progress in edit mode records O; the A code is also
                  // recorded because the status may have moved.
                  if(taskmode.equals("E"))if(FindTaskchange("O|")<0)taskchange=taskchange+"O|";
               }
      }//GEN-LAST:event_spnprogressStateChanged

      /**
       * Closing the status popup in edit mode records A. Picking Completed, index 3 of five or 4
       * of six, sets progress to 100 and stamps the completion time; any other status clears the
       * completion and records C. When progress was below 100, the spinner change also runs
       * spnprogressStateChanged, which selects Completed again.
       */
      private void cbostatusPopupMenuWillBecomeInvisible(PopupMenuEvent evt) {//GEN-FIRST:event_cbostatusPopupMenuWillBecomeInvisible
        try
          {
                if(taskmode.equals("E"))
               {if(FindTaskchange("A|")<0)taskchange=taskchange+"A|";}
                if((cbostatus.getSelectedIndex()==3 && cbostatus.getItemCount()==5)||(cbostatus.getSelectedIndex()==4 && cbostatus.getItemCount()==6))
                {
                     if(taskmode.equals("E")){if(FindTaskchange("O|")<0)taskchange=taskchange+"O|";}
                     spnprogress.setValue(100);
                     setComplete();
                }
                else{
                   ccompletedate=null;
                   if(taskmode.equals("E"))if(FindTaskchange("C|")<0)taskchange=taskchange+"C|";
                   completed.setVisible(false);lblcomplete.setText("");
                }
          }catch(Exception e){}
      }//GEN-LAST:event_cbostatusPopupMenuWillBecomeInvisible

      /**
       * Choosing from the repeat popup ticks the repeat box. setSelected fires no action event, so
       * chkrepeatActionPerformed does not run, and the combo is already enabled at this point.
       */
      private void cborepeatPopupMenuWillBecomeInvisible(PopupMenuEvent evt) {//GEN-FIRST:event_cborepeatPopupMenuWillBecomeInvisible
          chkrepeat.setSelected(true);
          if(taskmode.equals("E"))if(FindTaskchange("R|")<0)taskchange=taskchange+"R|";
      }//GEN-LAST:event_cborepeatPopupMenuWillBecomeInvisible

      /**
       * Toggling the editable-dates box marks it for comparison on save.
       */
      private void chkeditdateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkeditdateActionPerformed
          try{
           if(taskmode.equals("E"))if(FindTaskchange("I|")<0)taskchange=taskchange+"I|";
          }catch(Exception e){}
      }//GEN-LAST:event_chkeditdateActionPerformed

	  /**
	   * Asks for one page of status reports (message Id 47) for the task id held in frmkey. In
	   * create mode the parse fails and nothing is sent.
	   */
	  void SendRequestReport(int page)
	  {
		try
			{
				int tid=Integer.parseInt(frmkey);
				JSONObject obj = new JSONObject();
					obj.put("Id", 47);
					obj.put("S", tid);
					obj.put("P", page);
					AdminMain.con.send(obj.toJSONString());
			}
		catch(Exception ex)
			{}
	}


       /**
        * Sends the edits collected in taskchange as one Id 20 message, reading the codes in the
        * order they were recorded. For each code it compares the form with tpp, updates tpp, hpp
        * and the task table, and puts the new value into chj under that code. The message also
        * carries reportHash, the task id and the user id. Rows the current user should no longer
        * see are then removed, and a priority change triggers a fresh request so the list order is
        * rebuilt.
        */
       public void EditTaskToServer()
      {
       	Boolean priority_edited=false;
          JSONObject obj = new JSONObject();
          JSONObject chj = new JSONObject();
          obj.put("Id", 20);
          obj.put("RId",reportHash);
          obj.put("SId" , tpp.STaskId);
          obj.put("U", userid);
          // Tokenizing " T|P|" on "|" after trimming gives "T" and "P"; only the first character
          // of each token is used.
          StringTokenizer tc = new StringTokenizer(taskchange.toString().trim() , "|");
          while(tc.hasMoreTokens())
          {
              String ch = tc.nextToken();
              char code=ch.charAt(0);
              switch(code){
                  case 'A':
          {
              Iterator it;
              String taskStatus=cbostatus.getSelectedItem().toString();

              // The placeholder "..." means no status was chosen, so nothing is sent for it.
              if(!taskStatus.equals("..."))
              {
              String status = getstatuscode(taskStatus);
              String cstatus="";
           // The overdue flag is "^1" when the due date lies before the current minute (seconds
           // and milliseconds zeroed), and "^0" otherwise.
           String overdue="^0";
           if(tpp.duedate != null)
           {
              GregorianCalendar gc=new GregorianCalendar();
              gc.set(GregorianCalendar.SECOND,0);gc.set(GregorianCalendar.MILLISECOND,0);
              if(tpp.duedate.before(gc))
                          overdue="^1";
          }
          // An unchanged status ends this case early and skips the table update.
          if(tpp.Status!=null && tpp.Status.equalsIgnoreCase(status))
            break;
          // Making this task Current moves every loaded task with "R" to "P". cstatus keeps the id
          // of the last such task found, and only that task's row is updated below.
          if(status.equalsIgnoreCase("R")){
              it = AdminMain.screenobj.tlist.hmap.keySet().iterator();
               while(it.hasNext()){
               TaskProperties tp1=(TaskProperties)AdminMain.screenobj.tlist.hmap.get(it.next());
               if(tp1.Status.equalsIgnoreCase("R"))
                 {cstatus=String.valueOf(tp1.STaskId);
                 tp1.Status="P";
                 AdminMain.screenobj.tlist.hmap.put(tp1.STaskId, tp1);
                 }
            }
          }
          // Completed forces progress to 100 and sends the completion time under "C"; setComplete
          // sets ccompletedate when Completed or 100 is picked. Any other status clears the local
          // completion date and sends "C" as 0.
          if(status.equalsIgnoreCase("C"))
          {
              tpp.progress=String.valueOf(100);tpp.Completedate=ccompletedate;
              setGridRecord(tpp.progress+overdue+" %"+"^"+tpp.Status,"Progress",-1);
              chj.put("O", tpp.progress);
              hpp.put(tpp.STaskId, tpp);
              chj.put("C", ccompletedate.getTimeInMillis());
          }
          else{
             tpp.Completedate=null;hpp.put(tpp.STaskId, tpp);
             chj.put("C", 0);
          }
          tpp.Status = status;
          // The loop updates the demoted row and this task's row, and stops at this task's row
          // once no demoted row is pending. A Progress cell reads "40^1^P" for a task at 40 that
          // is overdue and in Progress.
          int c= AdminMain.screenobj.tlist.jTable1.getModel().getRowCount();
          for(int i=0; i<c; i++)
          {
              int col = AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Title"));
              String title=(String)AdminMain.screenobj.tlist.jTable1.getModel().getValueAt(i,col);
              StringTokenizer token=new StringTokenizer(title,"^");
              if(token.countTokens()==3)
              {
                  String _title=token.nextToken();
		  String _key=token.nextToken();
                  int staskid=Integer.parseInt(_key);
                  if(!cstatus.isEmpty() && staskid==Integer.parseInt(cstatus))
                  {
                      String t=_title+"^"+_key+"^"+"P";
                      setGridRecord(t,"Title",i);
                      setGridRecord(AdminMain.screenobj.getstatus("P"),"Status", i);
                      setGridRecord(tpp.progress+overdue+"^"+tpp.Status, "Progress", i);
                      cstatus="";
                  }
                  if(tpp.STaskId==staskid)
                  {
                     String t=_title+"^"+_key+"^"+status;
                     setGridRecord(t,"Title",i);
                     setGridRecord(AdminMain.screenobj.getstatus(tpp.Status),"Status", i);
                     setGridRecord(tpp.progress+overdue+"^"+tpp.Status, "Progress", i);
                     if(cstatus.isEmpty())break;
                   }
              }
          }
          hpp.put(tpp.STaskId, tpp);
          chj.put(ch, status);
              }
          }
          break;
          // C sends the completion time as text; with no completion date nothing is sent for it.
          case 'C':{if(ccompletedate!=null)
          {
              tpp.Completedate=ccompletedate;
              hpp.put(tpp.STaskId, tpp);
              chj.put(ch, String.valueOf(ccompletedate.getTimeInMillis()));
          }}
          break;
          // D sends the description with ";" encoded as ">X>" and refreshes the detail pane when
          // it is showing this task.
          case 'D':
          {if(!tpp.Description.equalsIgnoreCase(etxtdescription.getText()))
          {
              tpp.Description = etxtdescription.getText();
              hpp.put(tpp.STaskId, tpp);
              chj.put(ch, tpp.Description.replaceAll(";", ">X>"));
          }
          if(AdminMain.screenobj.tlist.td.lbltaskname.getText().equals(tpp.Title))
          AdminMain.screenobj.tlist.setdescription(tpp.Description);
          }
          break;
          case 'I':
          {if(!(tpp.EditableTime==chkeditdate.isSelected())){
              tpp.EditableTime = chkeditdate.isSelected();
              hpp.put(tpp.STaskId, tpp);
              chj.put(ch, String.valueOf(chkeditdate.isSelected()));
          }}
          break;
          // J sends an empty project for "--", or the new name when it differs ignoring case; the
          // Project cell is rewritten in both cases.
          case 'J':
          {if(cboProjects.getSelectedItem().toString().trim().equals("--")){
              tpp.ProjectGroup="";
              hpp.put(tpp.STaskId, tpp);
              chj.put(ch, "");
          }
          else
             if(!tpp.ProjectGroup.equalsIgnoreCase(cboProjects.getSelectedItem().toString()))
          {
              tpp.ProjectGroup=cboProjects.getSelectedItem().toString();
              hpp.put(tpp.STaskId, tpp);
              chj.put(ch, cboProjects.getSelectedItem().toString());
          }
          setGridRecord(tpp.ProjectGroup,"Project", -1);
          break;}
          // K always sends the key looked up from the current project name, 0 when none matches.
          // It runs after J, which has already set that name.
          case 'K':{
              String pkey = getprojectkey(tpp.ProjectGroup);
              tpp.groupId=Integer.parseInt(pkey);
              hpp.put(tpp.STaskId, tpp);
              chj.put(ch, Integer.parseInt(pkey));
              break;
          }
          // O sends progress as text when it differs. At 100 it also sends status "C" and the
          // completion time, and rewrites the Title and Status cells.
          case 'O':{
              int _p=Integer.parseInt(spnprogress.getValue().toString().trim());
              if(!tpp.progress.equalsIgnoreCase(String.valueOf(spnprogress.getValue())))
              {
                  tpp.progress = String.valueOf(spnprogress.getValue());
                  /**********************task row showing all details*********************************/
                String overdue="^0";
                if(tpp.duedate != null)
                {
                  GregorianCalendar gc=new GregorianCalendar();
                  gc.set(GregorianCalendar.SECOND,0);gc.set(GregorianCalendar.MILLISECOND,0);
                  if(tpp.duedate.before(gc))
                                    overdue="^1";
                }
                  setGridRecord(tpp.progress+overdue+"^"+tpp.Status,"Progress", -1);
                  if(_p==100){
                      chj.put("A", "C");tpp.Status = "C";
                      tpp.Completedate=ccompletedate;chj.put("C", ccompletedate.getTimeInMillis());
                      int c= AdminMain.screenobj.tlist.jTable1.getModel().getRowCount();
                      for(int i=0;i<c;i++){
                      int col = AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Title"));
                      String title=(String)AdminMain.screenobj.tlist.jTable1.getModel().getValueAt(i,col);
                      StringTokenizer token=new StringTokenizer(title,"^");
                      if(token.countTokens()==3){
                          String _title=token.nextToken();
                          String _key=token.nextToken();
                          int staskid=Integer.parseInt(_key);
                          if(tpp.STaskId==staskid){
                            String t=_title+"^"+_key+"^"+"C";
                            setGridRecord(t,"Title",i);
                            setGridRecord(AdminMain.screenobj.getstatus(tpp.Status),"Status", i);
                            break;
                          }
                      }
                 }
                  }
              hpp.put(tpp.STaskId, tpp);
              chj.put(ch, String.valueOf(spnprogress.getValue()));
              }
          }
          break;
          // P moves the task to the end of its new priority: sortorder becomes the highest
          // sortorder among loaded tasks with that priority plus one, and E is sent as true.
          case 'P':{
              if(!tpp.Priority.equalsIgnoreCase(getPriority(cbopriority.getSelectedItem().toString())))
              {
                  String pri = cbopriority.getSelectedItem().toString();
                  String priority=getPriority(pri);
                  tpp.Priority = priority;
                  setGridRecord(pri,"Priority",-1);
                  priority_edited=true;
                  Iterator it = AdminMain.screenobj.tlist.hmap.keySet().iterator();
                  int max_sortorder=0;
                  while(it.hasNext())
                     {
                        TaskProperties prr=(TaskProperties)AdminMain.screenobj.tlist.hmap.get(it.next());
                        if(prr.Priority.equalsIgnoreCase(priority))
                        {
                            if(max_sortorder < prr.sortorder){
                              max_sortorder=prr.sortorder;
                            }
                        }

                     }

                  tpp.sortorder=max_sortorder + 1;
                  hpp.put(tpp.STaskId, tpp);                  
                  chj.put(ch, priority);
              }

          }
          break;
          // R sends the repeat text, or an empty string when the box is unticked. For the text
          // "Month", a start on the last day of its month appends "^1", as in sendtask.
          case 'R':
          {if(chkrepeat.isSelected())
          {
              String repeat = cborepeat.getSelectedItem().toString();
              if(repeat.equalsIgnoreCase("Month"))
              {
                try
				{
					int max=cstartdate.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
					int cdate=cstartdate.get(GregorianCalendar.DAY_OF_MONTH);
					if(max==cdate)repeat=repeat+"^"+"1";
				}
				catch(Exception e)
				{
				}
            }
			if(!tpp.Repeat.equals(repeat))
               {
                  tpp.Repeat=repeat;
                  hpp.put(tpp.STaskId, tpp);
                  chj.put(ch, repeat);
              }
          }
          else
          {
              tpp.Repeat="";
              hpp.put(tpp.STaskId, tpp);
              chj.put(ch, "");
          }
          }
          break;
          // S and U send null when the date was cleared. When the date differs they send its time
          // in milliseconds and show it in the table formatted as "MMM dd , yyyy hh:mm a".
          case 'S':{if(cstartdate==null)
          {
              tpp.startdate=null;
              hpp.put(tpp.STaskId, tpp);
              chj.put (ch,null);
          }
          else{
              if(tpp.startdate==null || !(tpp.startdate.equals(cstartdate))){
              tpp.startdate = cstartdate;
              String _startdate=new SimpleDateFormat("MMM dd , yyyy hh:mm a").format(tpp.startdate.getTime());
              setGridRecord(_startdate,"Start Date", -1);
              hpp.put(tpp.STaskId, tpp);
              chj.put(ch, cstartdate.getTimeInMillis());
              }}
          }
          break;
          // The new title is written into the Title cell together with the id and status, so later
          // lookups by id still find the row.
          case 'T':{
              if(!tpp.Title.equalsIgnoreCase(txttitle.getText()))
              {
                  tpp.Title = txttitle.getText();
                  setGridRecord(tpp.Title+"^" + tpp.STaskId + "^" + tpp.Status,"Title", -1);
                  hpp.put(tpp.STaskId, tpp);
                  chj.put(ch, tpp.Title);
              }
              break;
          }
          case 'U':{if(cduedate==null)
          {
              tpp.duedate=null;
              hpp.put(tpp.STaskId, tpp);
              chj.put(ch,null);
          }
          else{
              if(tpp.duedate==null || !(tpp.duedate.equals(cduedate))){
              tpp.duedate = cduedate;
              String _duedate=new SimpleDateFormat("MMM dd , yyyy hh:mm a").format(tpp.duedate.getTime());
              setGridRecord(_duedate,"Due Date", -1);
              hpp.put(tpp.STaskId, tpp);
              chj.put(ch, cduedate.getTimeInMillis());
              }}
          }
              }}

      // With cstatus 0 the task's row is removed unless the current user is still assigned. The
      // ids are joined as "3,7," and searched for "7,", a substring test.
      if(AdminMain.cstatus==0){
      Iterator it = reportHash.keySet().iterator();
      String key="";
      while(it.hasNext())
      key+=it.next().toString()+",";
      String uuu=String.valueOf(userid)+",";
      int f=key.lastIndexOf(uuu);
       if(f<0){
        int numRows =AdminMain.screenobj.tlist.jTable1.getModel().getRowCount(); // total rows
        // Rows are removed from last to first, so a removal does not shift rows that have not been
        // visited yet.
        for( int i=(numRows-1) ; i>=0 ; i--)
        {
        int col = AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Title"));
        String title=(String)AdminMain.screenobj.tlist.jTable1.getModel().getValueAt(i,col);
        StringTokenizer token=new StringTokenizer(title,"^");
        if(token.countTokens()==3)
        {
             token.nextToken();
	     String _key=token.nextToken();
             int staskid=Integer.parseInt(_key);
             if(tpp.STaskId==staskid)
             {
                  AdminMain.screenobj.tlist.dm.removeRow(i); // remove row
                  AdminMain.screenobj.tlist.jTable1.revalidate();
                 }
        }
       }

       }
      }
      else
      {
      // With any other cstatus the row is removed when the task's project id differs from the user
      // id.
      if(tpp.groupId!=userid){
       int numRows =AdminMain.screenobj.tlist.jTable1.getModel().getRowCount(); // total rows
        for( int i=(numRows-1) ; i>=0 ; i--)
        {
        int col = AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Title"));
        String title=(String)AdminMain.screenobj.tlist.jTable1.getModel().getValueAt(i,col);
        StringTokenizer token=new StringTokenizer(title,"^");
        if(token.countTokens()==3)
        {
             token.nextToken();
	     String _key=token.nextToken();
             int staskid=Integer.parseInt(_key);
             if(tpp.STaskId==staskid)
             {
                  AdminMain.screenobj.tlist.dm.removeRow(i); // remove row
                  AdminMain.screenobj.tlist.jTable1.revalidate();
                 }
        }
       }
      }

      }


      // When nothing changed but users are assigned, the title alone is sent so the assignments in
      // RId still go out.
      if(!chj.isEmpty())
       {
         obj.put("T",chj);
         obj.put("E", priority_edited);
         AdminMain.con.send(obj.toJSONString());
       }
      else if(!reportHash.isEmpty())
      {
        chj.put("T",tpp.Title);
        obj.put("T",chj);
        obj.put("E", priority_edited);
        AdminMain.con.send(obj.toJSONString());
      }
      // After sending, the assigned names and the Progress and Assigned To cells are refreshed. A
      // priority change (P| found at an index above 0, which any present code has because
      // taskchange starts with a space) requests the project or the user's tasks again.
      if(!reportHash.isEmpty()){
       addtusers="";
       Iterator it=reportHash.keySet().iterator();
          while(it.hasNext())
          {
          userdetails ud=AdminMain.userlist.get(it.next().toString());
          addtusers+=ud.name+", ";
          }
       tpp.postedfor=addtusers.substring(0,addtusers.length()-2);
       hpp.put(tpp.STaskId, tpp);
       String overdue="^0";
                if(tpp.duedate != null)
                {
                  GregorianCalendar gc=new GregorianCalendar();
                  gc.set(GregorianCalendar.SECOND,0);gc.set(GregorianCalendar.MILLISECOND,0);
                  if(tpp.duedate.before(gc))
                                    overdue="^1";
                }
                  setGridRecord(tpp.progress+overdue+"^"+tpp.Status,"Progress", -1);
                  setGridRecord(tpp.postedfor,"Assigned To",-1);
            if(FindTaskchange("P|")>0)
            {
          if(AdminMain.cstatus==1){AddProject projectPanel=(AddProject)GlobalFields.projects.get(AdminMain.screenobj.key);projectPanel.sendProjectRequest();}
          else
          AdminMain.screenobj.SendTaskRequest(AdminMain.screenobj.suser);
          }
       }
 }

    /**
     * Orders tasks by ascending sortorder, so 2 comes before 5; equal values compare as 0.
     */
    class TaskSortorder implements Comparator<TaskProperties>
    {
        @Override    public int compare(TaskProperties emp1, TaskProperties emp2)
        //comparing two objects
        {

            int value=0;
            if(emp1.sortorder > emp2.sortorder )
                value=1;
            else if(emp1.sortorder<emp2.sortorder)
                value=-1;
            else if(emp1.sortorder==emp2.sortorder) value=0;
            return value;
        }
    }

    /**
     * Writes value into the header column of one table row. Row -1 means this task's row, found
     * through the id in its Title cell, and the write stops at the first match. Columns not listed
     * in headerStr are skipped, and any exception, such as getColumnIndex on a missing column, is
     * ignored.
     */
    private void setGridRecord(String value,String header,int row)
    {
    try{
        if(row==-1)
        {
                   int c= AdminMain.screenobj.tlist.jTable1.getModel().getRowCount();
                   for(int i=0; i<c; i++)
                   {
                      int col = AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex("Title"));
                      String title=(String)AdminMain.screenobj.tlist.jTable1.getModel().getValueAt(i,col);
                      StringTokenizer token=new StringTokenizer(title,"^");
                      if(token.countTokens()==3){
                          token.nextToken();int staskid=Integer.parseInt(token.nextToken());
                          if(tpp.STaskId==staskid)
                        {
                          if(AdminMain.screenobj.tlist.headerStr.contains(header))
                          AdminMain.screenobj.tlist.jTable1.getModel().setValueAt(value,i,AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex(header)));
                          return;
                        }
                   }
                   }
        }
        else
        {
            if(AdminMain.screenobj.tlist.headerStr.contains(header))
            AdminMain.screenobj.tlist.jTable1.getModel().setValueAt(value,row,AdminMain.screenobj.tlist.jTable1.convertColumnIndexToModel(AdminMain.screenobj.tlist.tcm.getColumnIndex(header)));
        }
        }catch(Exception e){}
        }

      /**
       * Maps a priority name by its first letter to the code stored and sent: Urgent 1, High 2,
       * Medium 3, Low 4. Any other first letter gives an empty string, and an empty name throws.
       */
      String getPriority(String pri)
      {
	    char c=pri.charAt(0);
		String priority="";
        switch(c)
 		{
		case 'H':priority="2";break;
		case 'M':priority="3";break;
		case 'L':priority="4";break;
		case 'U':priority="1";break;
 		}
      return priority;
      }
      /**
       * Reverse of getPriority: "3" gives Medium. Other numbers give an empty name, and
       * non-numeric text throws NumberFormatException.
       */
      String _getPriority(String pri)
      {
            int i=Integer.parseInt(pri);
		String priority="";
        switch(i)
 		{
		case 2:priority="High";break;
		case 3:priority="Medium";break;
		case 4:priority="Low";break;
		case 1:priority="Urgent";break;
 		}
      return priority;
      }
          /**
           * Returns true when the form is invalid. A blank title is reported first and gets focus;
           * an empty assignment list is reported only when the title is present, so at most one
           * dialog appears.
           */
          public boolean validatetask()
      {
          boolean invalid = false;
		if(txttitle.getText().trim().length() == 0)
		{
                   invalid = true;
                   if(frmkey.startsWith("New"))
                   JOptionPane.showMessageDialog(this , "Please enter a title for the task!" , "Add Task" , JOptionPane.PLAIN_MESSAGE) ;
                   else
                   JOptionPane.showMessageDialog(this , "Please enter a title for the task!" , "Edit Task" , JOptionPane.PLAIN_MESSAGE) ;
                   txttitle.requestFocus();
                }
                if(reportHash.isEmpty() && !invalid){
                  invalid=true;
                  if(frmkey.startsWith("New"))
                  JOptionPane.showMessageDialog(this, "Task isn't assigned to any user!", "Add Task", JOptionPane.PLAIN_MESSAGE);
                  else
                  JOptionPane.showMessageDialog(this, "Task isn't assigned to any user!", "Edit Task", JOptionPane.PLAIN_MESSAGE);
                }
            return invalid;
      }

       	/**
       	 * Returns the last index of code f in taskchange, or -1 when the code is absent or
       	 * taskchange is still the " " sentinel. Recorded codes follow the leading space, so a
       	 * present code is never at index 0.
       	 */
       	public int FindTaskchange(String f)
	{   int r=-1;
		try
		{
			if(!taskchange.equals(" "))r=taskchange.lastIndexOf(f);
		}
		catch(Exception ex)
		{}
		return r;

	}
      /**
       * Current becomes R, Assigned becomes N, and any other name becomes its first letter:
       * Accepted A, Progress P, Completed C, On Hold O. The placeholder "..." gives ".".
       */
      public String getstatuscode(String s){
       String type=s;
       if(type.equalsIgnoreCase("Current"))
       type="R";
       else if(type.equalsIgnoreCase("Assigned")) type="N";
       else
       type=type.substring(0,1);
       return type;
   }
       /**
        * Public becomes O and anything else becomes P; gettasktype maps O back to Public and
        * anything else to Private.
        */
       public String gettasktypecode(String t){
       if(t.equalsIgnoreCase("Public"))
       t="O";
       else
       t="P";
       return t;
   }
    //Task User List
       public void SetTaskUser(JSONObject taskuser){
       // Must be called before the assignment list is built, because setreportcombobox and
       // assignToGrid tick rows from this map.
       taskusers=taskuser;
       }
    //Task Type Code

       public String gettasktype(String s)
      {if(s.equalsIgnoreCase("O")) s="Public";
        else
        s="Private";
        return s;
      }
       /**
        * Uses an exact, case-sensitive match against the combo items, unlike getprojectkey.
        */
       public boolean projectexist(String p)
      {
       int num=cboProjects.getItemCount();
       for(int i=0;i<num;i++)
        if(cboProjects.getItemAt(i).toString().equals(p)) return true;
       return false;
      }
      /**
       * Loads a task into the form for editing and keeps tp and hp for EditTaskToServer. An
       * exception inside the main block is swallowed, leaving the fields after the failing step as
       * they were. Afterwards, report data waiting on screenobj is applied once and then cleared.
       */
      public void showrecord(TaskProperties tp,HashMap hp,DefaultTableModel dmt) {
         int totrec=0;
         try
         {
		tpp=tp;
                hpp=hp;
                taskid=tpp.STaskId;userid=tpp.UserId;
                chkeditdate.setEnabled(true);
                txttitle.setEditable(true);
                etxtdescription.setEnabled(true);
                cbopriority.setEnabled(true);

		txttitle.setText(tp.Title);
                txttitle.setCaretPosition(0);
		etxtdescription.setText(tp.Description.replaceAll(">X>",";"));
                if(!tp.Postedby.equals(""))
                lblpost.setText(tp.Postedby);
		else
                {
                  userdetails ud=(userdetails)AdminMain.userlist.get(String.valueOf(AdminMain.screenobj.UserId));
                 try{
                  lblpost.setText(ud.name);
                  }
                 catch(Exception ex){}
                }
                 // Prunes the seven edit-mode statuses. No status removes Assigned and keeps "..."
                 // selected; status N removes "..."; any other status removes both "..." and
                 // Assigned.
                 if(tp.Status==null)
				       {
                       cbostatus.removeItemAt(1);
				       cbostatus.setSelectedIndex(0);
				       }
                 else if(tp.Status.trim().equals(""))
				       {
                       cbostatus.removeItemAt(1);
				       cbostatus.setSelectedIndex(0);
				       }
                 else if(!tp.Status.trim().equalsIgnoreCase("N"))
				       {
				       cbostatus.removeItemAt(0);
				       cbostatus.removeItemAt(0);
				       }
               				 	      else if(tp.Status.trim().equalsIgnoreCase("N"))
				       {
				       cbostatus.removeItemAt(0);
				       }
				try
				{
                                        taskstatus=AdminMain.screenobj.getstatus(tp.Status);
                                        cbostatus.setSelectedItem(taskstatus);
				}
				catch(Exception ex){}
                                String priority=_getPriority(tp.Priority);
				cbopriority.setSelectedItem(priority);
                                chkeditdate.setSelected(tp.EditableTime);
                                if(tp.startdate!=null){
								 // With a start date, the repeat labels name it, e.g. "Weekly
								 // (every Monday)" and "Monthly (on day 15)", at the same indexes
								 // 0 to 3 as the default list.
								 String week="Weekly (every "+new SimpleDateFormat("EEEE").format(tp.startdate.getTime())+")";
								 String monthday="Monthly (on day "+new SimpleDateFormat("d").format(tp.startdate.getTime())+")";
								 cborepeat.setModel(new DefaultComboBoxModel<>(new String[] { "Daily", week, "Weekday(Mon-Fri)", monthday }));
								}
                                String repeat = (tp.Repeat);
                            if(repeat!=null && !repeat.equals("")){
                                    cborepeat.setEnabled(true);
                                    chkrepeat.setSelected(true);
									// The stored repeat text is matched by prefix on its part
									// before "^". Weekday is tested before Week because both start
									// with "Week".
									StringTokenizer token=new StringTokenizer(repeat,"^");
                                    String _repeat=token.nextToken();
									if(_repeat.startsWith("Weekday"))
                                    cborepeat.setSelectedIndex(2);
									else if(_repeat.startsWith("Week"))
                                    cborepeat.setSelectedIndex(1);
									else if(_repeat.startsWith("Month"))
                                    cborepeat.setSelectedIndex(3);
									else
                                    cborepeat.setSelectedItem(_repeat);
                                }
                                else
                                    chkrepeat.setSelected(false);

                            // A project name that is not in the combo is added so it can be
                            // selected, and an Id 38 message is sent.
                            if(!projectexist(tp.ProjectGroup) && !tp.ProjectGroup.trim().isEmpty())
                            {
                                cboProjects.addItem(tp.ProjectGroup);
                                JSONObject jobj = new JSONObject();
                                jobj.put("Id", 38);
                                AdminMain.con.send(jobj.toJSONString());
                            }
                            cboProjects.setSelectedItem(tp.ProjectGroup);
                            try
                            {
                                // The start editor shows the stored time; 12:00 takes the first
                                // setDate branch, as in setStartdate.
                                if(tp.startdate == null)
				{
                                    p1.setDate(false,1);
                                }
                                else
				{
                                    p1.tsep.setVisible(true);
				    startdate= new Date(tp.startdate.getTimeInMillis());
                                    cstartdate=new GregorianCalendar();
                                    cstartdate.setTime(startdate);
                                    String month=new SimpleDateFormat("MMM").format(startdate);
                                    String date=Integer.toString(cstartdate.get(Calendar.DATE));
                                    String year=Integer.toString(cstartdate.get(Calendar.YEAR));
		                    String hour=new SimpleDateFormat("hh").format(cstartdate.getTime());
                                    String minute=Integer.toString(cstartdate.get(Calendar.MINUTE));
		                    String amm=new SimpleDateFormat("a").format(startdate);
                                    IconItem item=new IconItem(month,date,year,hour,minute,amm);
                                    p1.setIconItem(item);
                                    if(hour.equals("12") && (minute.equals("0")||minute.equals("00")))
                                    p1.setDate(true,0);
                                    else
                                    p1.setDate(true,1);
                                 }
                             }

                            catch(Exception ex)
                            {
                            }
                          try
                            {
                            if(tp.duedate == null)
                                {
                                          p2.setDate(false,1);
                                        }
                                        else
                                        {
                                        p2.tsep.setVisible(true);
                                        duedate= new Date(tp.duedate.getTimeInMillis());
                                        cduedate=new GregorianCalendar();
                                        cduedate.setTime(duedate);
                                        String month=new SimpleDateFormat("MMM").format(duedate.getTime());
                                        String date=Integer.toString(cduedate.get(Calendar.DATE));
                                        String year=Integer.toString(cduedate.get(Calendar.YEAR));
                                        String hour=new SimpleDateFormat("hh").format(cduedate.getTime());
                                        String minute=Integer.toString(cduedate.get(Calendar.MINUTE));
                                        String amm=new SimpleDateFormat("a").format(duedate);
                                        IconItem item1=new IconItem(month,date,year,hour,minute,amm);
                                        p2.setIconItem(item1);
										if(hour.equals("12") && (minute.equals("0")||minute.equals("00")))p2.setDate(true,0);
										else
                                        p2.setDate(true,1);
                                        }
                                   }
                          catch(Exception ex)
                          {
                          }

                          // A task without a completion date throws here, and the completion line
                          // keeps its text.
                          try{
                          completedate= new Date(tp.Completedate.getTimeInMillis());
                          ccompletedate=new GregorianCalendar();
                          ccompletedate.setTime(completedate);
                          String cdate=new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(ccompletedate.getTime());
                          lblcomplete.setText(cdate);
                          completed.setVisible(true);}
                          catch(Exception ex){}

		          // Setting the spinner fires its change listener only when the value differs, and
		          // startflag makes that first event be skipped.
		          int p = Integer.parseInt(tp.progress);
                          spnprogress.setValue(new Integer(p));
                  	  // The Synchronize flag is kept as the title field's component name.
                  	  txttitle.setName(tp.Synchronize);


                if(tp.Status.equalsIgnoreCase("C"))
				{
				completed.setVisible(true);
				}
				else
				{
                    lblcomplete.setText("");
                    completed.setVisible(false);
				}
				p2.enabledate();

				ddisable=false;

        }
         catch(Exception ex)
         {
         }
         etxtdescription.setCaretPosition(0);
         // robj holds report data left on screenobj, with the total count under "RT". It is set to
         // null at the end so it is applied only once.
         if(AdminMain.screenobj.robj!=null && !AdminMain.screenobj.robj.isEmpty()){
         Long rt=(Long)AdminMain.screenobj.robj.get("RT");
         totrec=rt.intValue();
         AdminMain.screenobj.setStatusReport(AdminMain.screenobj.robj,false,this);
         stc=totrec;
         if(totrec>0){
           reportPanel.setReportCount(stc);
           showReport();
         }
            if(stc>10){
            lblnext.setEnabled(true);lbllast.setEnabled(true);
            if((sc>=2)){lblprevious.setEnabled(true);lblfirst.setEnabled(true);}
            else{lblprevious.setEnabled(false);lblfirst.setEnabled(false);}
            if(sc*10>=stc){lblnext.setEnabled(false);lbllast.setEnabled(false);}
            }
            else pnlnext.setPreferredSize(new Dimension(20,0));
            AdminMain.screenobj.robj=null;
        }
      }

   /**
    * Rebuilds cstartdate and cduedate from the editors' text. A blank day, year or month clears
    * the date, and a blank or "--" hour or minute counts as 0. The hour is 12-hour text and AM_PM
    * is set after construction, so 3:30 with PM becomes 15:30 and 12 with AM becomes midnight. A
    * non-numeric field throws, the rest is skipped, and earlier values remain.
    */
   public void getdatepanel()
{
try{
String d,y,h,min;
    d=p1.date.getText().trim();
    y=p1.year.getText().trim();
    _month=p1.month.getText().trim();
    if(d.equals("") || y.equals("") || _month.equals(""))
   {
       cstartdate=null;
       startdate=null;
   }
  else
   {
    _date=Integer.parseInt(d);
    _year=Integer.parseInt(y);
    _hour=0;_min=0;
    h=p1.hour.getText().trim();
    min=p1.minute.getText().trim();
    if(!h.equals("") && !h.equals("--"))
     _hour=Integer.parseInt(p1.hour.getText().trim());
    if(!min.equals("") && !min.equals("--"))
     _min=Integer.parseInt(p1.minute.getText().trim());
     am=0;
     if(p1.am.getText().trim().equals("PM"))
     am=1;
	// The result is used as the zero-based month argument of the GregorianCalendar constructor.
	int m1=new MonthCalculation().getMonth(_month);
    cstartdate=new GregorianCalendar(_year,m1,_date,_hour,_min);
    cstartdate.set(GregorianCalendar.AM_PM,am);
    startdate=new java.sql.Date(cstartdate.getTimeInMillis());
   }

   d=p2.date.getText().trim();
    y=p2.year.getText().trim();
    _month=p2.month.getText().trim();
    if(d.equals("") || y.equals("") || _month.equals(""))
    {
        cduedate=null;
        duedate=null;
    }
   else{
    _date=Integer.parseInt(d);
    _year=Integer.parseInt(y);
    _hour=0;_min=0;
    h=p2.hour.getText().trim();
    min=p2.minute.getText().trim();
    if(!h.equals("") && !h.equals("--"))
    _hour=Integer.parseInt(p2.hour.getText().trim());
    if(!min.equals("") && !min.equals("--"))
    _min=Integer.parseInt(p2.minute.getText().trim());
    am=0;
    if(p2.am.getText().trim().equals("PM"))
    am=1;
	int m2=new MonthCalculation().getMonth(_month);
    cduedate=new GregorianCalendar(_year,m2,_date,_hour,_min);
    cduedate.set(GregorianCalendar.AM_PM,am);
    duedate=new java.sql.Date(cduedate.getTimeInMillis());
    }}
    catch(Exception ex){}
}

    // Variables declaration - do not modify//GEN-BEGIN:variables
      public JButton btncancel;
      public JButton btndelete;
      public JButton btnsave;
      public ButtonGroup buttonGroup1;
      public ButtonGroup buttonGroup2;
      /**
       * Holds Low, Medium, High and Urgent, which datedesign adds.
       */
      public JComboBox cbopriority;
      /**
       * Its item count, five or six after showrecord, decides which index means Completed in the
       * status handlers.
       */
      public JComboBox cbostatus;
      public JCheckBox chkeditdate;
      public JPanel completed;
      public JTextPane etxtdescription;
      public JLabel jLabel1;
      public JLabel jLabel2;
      public JLabel jLabel4;
      public JLabel jLabel6;
      public JList jList1;
      public JPanel jPanel1;
      public JPanel jPanel12;
      public JPanel jPanel13;
      public JPanel jPanel14;
      public JPanel jPanel2;
      public JPanel jPanel3;
      public JPanel jPanel4;
      public JPanel jPanel5;
      public JPanel jPanel7;
      public JPanel jPanel8;
      public JPanel jPanel9;
      public JScrollPane jScrollPane1;
      public JScrollPane jScrollPane3;
      public JSeparator jSeparator1;
      public JSeparator jSeparator2;
      public JSeparator jSeparator3;
      public JSeparator jSeparator4;
      public JScrollPane jspreport;
      public JLabel lblProgress;
      public JLabel lblauthor;
      public JLabel lblcomplete;
      public JLabel lblduedate1;
      public JLabel lblfirst;
      public JLabel lbllast;
      public JLabel lblnext;
      public JLabel lblpost;
      public JLabel lblprevious;
      public JLabel lblpriority;
      public JLabel lblstartd;
      public JLabel lblstatus;
      public JLabel lbltitle;
      public JPanel pnlcombo;
      public JPanel pnldate;
      public JPanel pnldes;
      public JPanel pnldue;
      public JPanel pnledit;
      public JPanel pnlnext;
      public JPanel pnloptions;
      public JPanel pnlpost;
      public JPanel pnlrepeat;
      public JPanel pnlreport;
      public JPanel pnlright;
      public JPanel pnlstart;
      public JPanel pnlstatusreport;
      public JPanel pnltop;
      /**
       * Row container of the assignment list; it has no layout manager, so every row needs
       * explicit bounds.
       */
      public JPanel pnlusers;
      public JTextPane reportPane;
      public JScrollPane spldescription;
      public JSpinner spnprogress;
      public JTextField txttitle;
      /**
       * Private; other classes choose a project through setProject.
       */
      private JComboBox cboProjects;
      public JCheckBox chkrepeat;
      public JComboBox cborepeat;
      // End of variables declaration//GEN-END:variables

}
