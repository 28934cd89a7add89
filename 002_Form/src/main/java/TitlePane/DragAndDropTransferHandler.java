package TitlePane;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/*
 * Lets a task title be dragged (moved) to another place in the list; the
 * title pane itself is what is transferred.
 */
public class DragAndDropTransferHandler extends TransferHandler
{
	@Override
	public int getSourceActions(JComponent c)
	{
		return TransferHandler.MOVE;
	}

	@Override
	protected Transferable createTransferable(JComponent c)
	{
		return (TitleEditorPane) c;
	}
}
