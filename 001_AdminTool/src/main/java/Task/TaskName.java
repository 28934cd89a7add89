/*
 * A clickable tab with a title and an x label. Tabs are registered in AdminMain.screenobj.tasktabs
 * under their key and shown in pnltabs, and removekey changes both together. Selection is only
 * visual: changeselecttab greys every registered tab and then whitens this one. A click on the tab
 * switches the content area; a click on x removes the tab and falls back to the task list.
 */
package Task;

import AdminTool.AdminMain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A task tab (~122 px) in AdminScreen.pnltabs: "T" is the task list, any other key a task opened in the tool.
 */
public class TaskName extends JPanel
{
    static final long serialVersionUID = 1L;
    public JPanel pnlclose = new JPanel(new BorderLayout());
    private String key;

    public TaskName(String title, String key)
    {
        this.key = key;
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(120, 22));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        JLabel lbltitle = new JLabel(" " + title);
        lbltitle.setFont(new Font("Verdana", Font.PLAIN, 11));
        setToolTipText(title);
        JLabel lblclose = new JLabel(" x ");
        lblclose.setToolTipText("Close");
        pnlclose.setOpaque(false);
        pnlclose.add(lblclose, BorderLayout.CENTER);
        add(lbltitle, BorderLayout.CENTER);
        add(pnlclose, BorderLayout.EAST);
        addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent me)
            {
                // Uses the tab's own key, so the clicked tab decides what is shown.
                changetab(TaskName.this.key);
            }
        });
        lblclose.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent me)
            {
                CloseCurrentTasktab();
            }
        });
        // A new tab is drawn as selected without greying the others; changeselecttab does both.
        select();
    }

    /**
     * For "T", puts the task list back in pnltaskinf and selects the tab registered as "T", so
     * that tab must exist in tasktabs. Any other key must parse as an integer, or
     * NumberFormatException is thrown before setTaskTab runs.
     */
    public void changetab(String key)
    {
        if (key.equals("T"))
        {
            AdminMain.screenobj.pnltaskinf.removeAll();
            AdminMain.screenobj.pnltaskinf.add(AdminMain.screenobj.tlist, BorderLayout.CENTER);
            AdminMain.screenobj.tlist.setVisible(true);
            AdminMain.screenobj.pnltaskinf.revalidate();
            AdminMain.screenobj.pnltaskinf.repaint();
            AdminMain.screenobj.tasktabs.get("T").changeselecttab();
        }
        else
        {
            AdminMain.screenobj.tlist.setTaskTab(Integer.parseInt(key));
        }
    }

    public void changeselecttab()
    {
        // Covers every registered tab, including this one; select then restores this tab's look.
        for (TaskName tab : AdminMain.screenobj.tasktabs.values())
        {
            tab.changeunselecttab();
        }
        select();
    }

    private void select()
    {
        setBackground(Color.white);
        setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
    }

    public void changeunselecttab()
    {
        setBackground(new Color(225, 225, 225));
        setBorder(BorderFactory.createLineBorder(new Color(200, 200, 200)));
    }

    public void removekey()
    {
        // Removes the tab from both the key map and the strip, then lays the strip out again so
        // the remaining tabs close the gap.
        AdminMain.screenobj.tasktabs.remove(key);
        AdminMain.screenobj.pnltabs.remove(this);
        AdminMain.screenobj.pnltabs.revalidate();
        AdminMain.screenobj.pnltabs.repaint();
    }

    public void CloseCurrentTasktab()
    {
        ClosedeleteTasktab(true);
        // The shared screen is used here, not this removed tab, so the view still returns to the
        // task list.
        changetab("T");
    }

    public void ClosedeleteTasktab(boolean visible)
    {
        removekey();
        // Runs only when visible is true. The left arrow is checked first, so earlier tabs are
        // brought in before later ones; with visible false, the tab is only removed.
        if (visible && AdminMain.screenobj.lblleft.isVisible())
        {
            AdminMain.screenobj.DisplayPreviousTaskTabs();
        }
        else if (visible && AdminMain.screenobj.lblright.isVisible())
        {
            AdminMain.screenobj.DisplayNextTaskTabs();
        }
    }
}
