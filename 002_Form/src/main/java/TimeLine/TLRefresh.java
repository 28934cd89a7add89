/*
 * Constructing it refreshes the timeline when visible: it sets the repaint flag, reloads tasks
 * with SetTask, repaints through update, and swallows any exception.
 */
package TimeLine;

import ClientMain.GlobalFields;

public class TLRefresh {
    public TLRefresh(){
        try {
            //setting the repaint process
            if (GlobalFields.obj.scrObj.tl.isVisible()) {
                GlobalFields.obj.scrObj.tl.panel.repaintflag = true;
                GlobalFields.obj.scrObj.tl.panel.SetTask();
                GlobalFields.obj.scrObj.tl.update(GlobalFields.obj.scrObj.tl.getGraphics());
            }
        } catch (Exception e) {
        }
    }
}
