/*
 * Provides a list whose entries act as tick boxes, for choosing report times and storing them as a
 * comma-separated string. A mouse press flips the entry under the pointer. The checked texts are
 * written into the shared AdminMain.screenobj.reporttime field, which getCheckedIdexes and
 * setcheckeditem append to, while getCheckedItems returns the checked boxes directly. enablelist
 * and disenablelist also set the screen's elist flag.
 */
package StatusReport;

import AdminTool.AdminMain;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class CheckBoxList extends JList{

	CheckboxCellRenderer renderObj;
	int i;
	DefaultListModel dm = new DefaultListModel();

	public CheckBoxList(String data[])
	{
		
		setModel(dm);

		renderObj=new CheckboxCellRenderer();
		setCellRenderer(renderObj);
		
		for(i = 0; i < data.length; i++)
		{

			// Each entry starts unchecked; the order of data is the display order.
			dm.addElement(new CheckBoxListEntry(data[i].toString(), false));
		}

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// locationToIndex returns -1 only for an empty list; a click below the last row
				// maps to the nearest entry. Only entries that are JCheckBox instances are
				// toggled.
				int index = locationToIndex(e.getPoint());
				if (index != -1) {
					Object obj = getModel().getElementAt(index);
					if (obj instanceof JCheckBox) {
						JCheckBox checkbox = (JCheckBox) obj;
						checkbox.setSelected(!checkbox.isSelected());
						repaint();
					}

				}
			}
		});
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

	}

	public void disenablelist(){
		try{
			AdminMain.screenobj.elist=false;
			setEnabled(false);
			setCellRenderer(renderObj);
			setBackground(new Color(236,233,216));
		}
		catch(Exception e){
			
		}
	}

	public void enablelist(){
		AdminMain.screenobj.elist=true;
		setEnabled(true);
		setCellRenderer(renderObj);
		setBackground(Color.white);
	}


	/**
	 * Adds each checked text plus a comma to reporttime; reporttime is not cleared here, so
	 * repeated calls append again. For example, with "09:00" and "17:00" checked, "" becomes
	 * "09:00,17:00,".
	 */
	public void getCheckedIdexes()
	{

		DefaultListModel dlm= (DefaultListModel)getModel();
		for (int index = 0; index < dlm.size(); index++) {
			Object obj = getModel().getElementAt(index);
			if (obj instanceof JCheckBox) {
				JCheckBox checkbox = (JCheckBox) obj;

				if (checkbox.isSelected()) {
					AdminMain.screenobj.reporttime=AdminMain.screenobj.reporttime+checkbox.getText()+",";
				}
			}
		}
	}

	/**
	 * Checks the entries whose text matches a comma-separated time, ignoring case, and appends
	 * each match to reporttime. Entries not listed are left as they are, not unchecked. For
	 * example, "09:00" becomes "09:00,", which checks and appends "09:00".
	 */
	public void setcheckeditem(String time)
	{
		if(!time.contains(",")){
			time=time+",";
		}
		StringTokenizer token=new StringTokenizer(time,",");

		while(token.hasMoreTokens())
		{
			String rtime=token.nextToken().toString();
			// StringTokenizer already skips empty tokens between commas, so this length test is a
			// safeguard.
			if(rtime.length()!=0){
				DefaultListModel dlm= (DefaultListModel)getModel();
				for (int index = 0; index < dlm.size(); index++) {
					Object obj = getModel().getElementAt(index);
					if (obj instanceof JCheckBox) {
						JCheckBox checkbox = (JCheckBox) obj;
						if (checkbox.getText().equalsIgnoreCase(rtime)) {
							checkbox.setSelected(true);
							AdminMain.screenobj.reporttime=AdminMain.screenobj.reporttime+checkbox.getText()+",";
						}

					}
				}
			}
		}

	}

	/**
	 * Returns the checked JCheckBox objects in list order, without touching reporttime.
	 */
	public List getCheckedItems() {
		List list = new ArrayList();
		DefaultListModel dlm= (DefaultListModel)getModel();
		for (int index = 0; index < dlm.size(); index++) {
			Object obj = getModel().getElementAt(index);
			if (obj instanceof JCheckBox) {
				JCheckBox checkbox = (JCheckBox) obj;

				if (checkbox.isSelected()) {
					list.add(checkbox);
				}
			}
		}

		return list;
	}
	
}
