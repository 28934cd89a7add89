package client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ClientMain.GlobalFields;

import DataStore.InfoBean;

import Form.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.Gui;

/* The Settings window saves its options to InfoBean.txt and shows them again; its About Us tab. */
class SettingsTest
{
	@BeforeAll
	static void start() throws Exception
	{
		Gui.startClient(Gui.home("settings"));
		DeskSteps.typeTask("First task");
		DeskSteps.typeTask("Second task");
	}

	private static Settings open()
	{
		Gui.click(GlobalFields.obj.scrObj.lblsettings);
		return Gui.find(Settings.class, s -> s.isShowing());
	}

	@Test
	void optionsAreSavedAndShownAgain() throws Exception
	{
		Settings settings = open();
		JComboBox<?> days = Gui.all(settings, JComboBox.class, c -> true).get(0);
		// the first start keeps completed tasks 15 days
		assertEquals("15", Gui.edt(() -> days.getSelectedItem()));
		DeskSteps.choose(days, "2");
		// Read first, so the test holds whichever way the option starts.
		boolean duration = GlobalFields.beanObj.getduration();
		JCheckBox show = Gui.all(settings, JCheckBox.class, b -> "Display Task Duration".equals(b.getText())).get(0);
		Gui.edt(() -> show.doClick());
		DeskSteps.press("Ok");
		Gui.waitFor("closed", () -> !settings.isShowing());

		InfoBean saved;
		// On Ok, the options are written to InfoBean.txt as one serialized InfoBean.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(GlobalFields.FilePath, "InfoBean.txt"))))
		{
			saved = (InfoBean) in.readObject();
		}
		assertEquals(2, saved.getDays());
		assertEquals(!duration, saved.getduration());

		Settings again = open();
		// Opening Settings again shows what was saved.
		assertEquals("2", Gui.edt(() -> Gui.all(again, JComboBox.class, c -> true).get(0).getSelectedItem()));
		assertEquals(!duration, Gui.edt(() -> Gui.all(again, JCheckBox.class, b -> "Display Task Duration".equals(b.getText())).get(0).isSelected()));
		JTabbedPane tabs = Gui.all(again, JTabbedPane.class, t -> true).get(0);
		Gui.edt(() -> tabs.setSelectedIndex(tabs.indexOfTab("About Us")));
		assertFalse(Gui.all(again, JLabel.class, l -> "ToToDo V1.0".equals(l.getText()) && l.isShowing()).isEmpty());
		assertTrue(Gui.all(again, JLabel.class, l -> l.getText() != null && l.getText().startsWith("Copyright \u00a9 ")).size() == 1);
		// Closes the window a second time without changing the saved options.
		DeskSteps.press("Cancel");
	}
}
