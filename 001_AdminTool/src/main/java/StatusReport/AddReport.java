/*
 * Builds the dialog with absolute positions, and place routes every radio button and button to
 * actionPerformed. The selected radio button decides, through choose, whether the spinner and unit
 * box or the list of 24 hourly times is enabled. On OK, the title and time are checked, sent to
 * the server as JSON, cached in GlobalFields.templates under the title, and the report panel is
 * reloaded. Within this class only seteditreport sizes and shows the dialog.
 */
package StatusReport;

import AdminTool.AdminMain;

import Datastore.GlobalFields;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.json.simple.JSONObject;

/**
 * Adds (41) or edits (53) a status report template: a title and "For Every n Hours|Minutes" or "On Time t1,t2,...".
 */
public class AddReport extends JDialog implements ActionListener
{
    static final long serialVersionUID = 1L;
    private boolean add;
    private JTextField txttitle = new JTextField();
    private JRadioButton rdevery = new JRadioButton("For Every", true), rdontime = new JRadioButton("On Time");
    private JSpinner spnevery = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
    private JComboBox cbounit = new JComboBox(new String[] {"Hours", "Minutes"});
    private JButton btnok = new JButton("OK"), btncancel = new JButton("Cancel");
    private CheckBoxList lsttime;

    public AddReport(boolean add)
    {
        super(AdminMain.screenobj, add ? "Add Report Status" : "Edit Report Status");
        this.add = add;
        setIconImage(new ImageIcon(getClass().getResource("/Image/report.png")).getImage());
        String times[] = new String[24];
        for (int i = 0; i < 24; i++)
        {
            // Builds 12-hour labels: i=0 gives "12:00 AM", i=12 gives "12:00 PM" and i=13 gives
            // "01:00 PM".
            times[i] = String.format("%02d:00 %s", i % 12 == 0 ? 12 : i % 12, i < 12 ? "AM" : "PM");
        }
        lsttime = new CheckBoxList(times);
        ButtonGroup group = new ButtonGroup();
        group.add(rdevery);
        group.add(rdontime);
        setLayout(null);
        place(new JLabel("Title"), 10, 10, 45, 20);
        place(txttitle, 55, 10, 175, 20);
        place(rdevery, 10, 40, 95, 20);
        place(spnevery, 105, 40, 40, 20);
        place(cbounit, 150, 40, 80, 20);
        place(rdontime, 10, 70, 95, 20);
        place(new JScrollPane(lsttime), 30, 95, 200, 105);
        place(btnok, 30, 210, 85, 25);
        place(btncancel, 125, 210, 85, 25);
        choose();
    }

    private void place(Component c, int x, int y, int w, int h)
    {
        c.setBounds(x, y, w, h);
        add(c);
        // Only the two radio buttons and the two buttons get this listener, so changing the
        // spinner, combo box or text field fires nothing here.
        if (c instanceof JRadioButton || c instanceof JButton)
        {
            ((javax.swing.AbstractButton) c).addActionListener(this);
        }
    }

    /**
     * Enables the spinner and unit box only for For Every, and the time list only for On Time. It
     * runs after each radio change and after seteditreport fills the fields.
     */
    private void choose()
    {
        spnevery.setEnabled(rdevery.isSelected());
        cbounit.setEnabled(rdevery.isSelected());
        if (rdontime.isSelected())
        {
            lsttime.enablelist();
        }
        else
        {
            lsttime.disenablelist();
        }
    }

    public void seteditreport(String title, String time, int modelRow)
    {
        txttitle.setText(title);
        // The title is the key in GlobalFields.templates, so it cannot be changed while editing.
        txttitle.setEditable(false);
        if (time.startsWith("On Time"))
        {
            rdontime.setSelected(true);
            // Passes everything after the 8 characters of "On Time " to the list, so "On Time
            // 09:00 AM" gives "09:00 AM".
            lsttime.setcheckeditem(time.substring(8));
        }
        else
        {
            // Expects four words: "For Every 3 Hours" splits into For, Every, 3, Hours, so part[2]
            // is 3 and part[3] is the unit. A string with another shape throws here.
            String part[] = time.split(" ");
            spnevery.setValue(Integer.valueOf(part[2]));
            cbounit.setSelectedItem(part[3]);
        }
        choose();
        setSize(250, 275);
        setLocationRelativeTo(AdminMain.screenobj);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent ae)
    {
        if (ae.getSource() == btncancel)
        {
            dispose();
        }
        else if (ae.getSource() != btnok)
        {
            choose();
        }
        else
        {
            String title = txttitle.getText().trim();
            // Defaults to the spinner value and unit, for example "2 Minutes"; the spinner keeps
            // the number between 1 and 99.
            String time = spnevery.getValue() + " " + cbounit.getSelectedItem();
            if (rdontime.isSelected())
            {
                // reporttime is cleared before getCheckedIdexes and read back afterwards with a
                // final comma removed, so "01:00 AM,02:00 AM," becomes "01:00 AM,02:00 AM".
                AdminMain.screenobj.reporttime = "";
                lsttime.getCheckedIdexes();
                time = AdminMain.screenobj.reporttime.replaceAll(",$", "");
            }
            // Rejects an empty title or time. When adding, it also rejects a title already in
            // templates; when editing, the template keeps its own title.
            if (title.equals("") || time.equals("") || (add && GlobalFields.templates.containsKey(title)))
            {
                JOptionPane.showMessageDialog(this, "Enter a new title and choose a time.", getTitle(), JOptionPane.ERROR_MESSAGE);
                return;
            }
            JSONObject obj = new JSONObject();
            // Adding sends 41 and editing sends 53; O is 1 for On Time and 0 for For Every.
            obj.put("Id", add ? 41 : 53);
            obj.put("T", title);
            obj.put("O", rdontime.isSelected() ? 1 : 0);
            obj.put("M", time);
            AdminMain.con.send(obj.toJSONString());
            // The cache entry is written before loadReport so the reload sees it; an edit
            // overwrites the entry with the same title.
            GlobalFields.templates.put(title, new ReportBean(rdontime.isSelected(), time, title));
            AdminMain.screenobj.rp.loadReport();
            dispose();
        }
    }
}
