package TaskManage;

import ClientMain.GlobalFields;

import TitlePane.TitleEditorPane;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

/*
 * Drop target on the separator under a personal task, i.e. between this task and
 * the next. The events go on to the drop listener of a title beside it, which
 * highlights this separator, reorders and saves as for a drop on the title: a task
 * dragged up goes to the upper edge of the next title, a task dragged down to the
 * lower edge of this one.
 */
public class separatorDropandDrag implements DropTargetListener
{
	private TitleEditorPane target;
	private Point point;

	private void setTarget(DropTargetEvent dte)
	{
		// The separator's parent must be its TaskForm; any other parent makes this cast throw.
		TaskForm frm = (TaskForm) dte.getDropTargetContext().getComponent().getParent();
		TaskForm next = null;
		int dragged = -1;
		for(Component c : GlobalFields.obj.scrObj.pnlcenter.getComponents())
		{
			if(c instanceof TaskForm)
			{
				TaskForm f = (TaskForm) c;
				// The next task is the form whose top edge meets this form's bottom edge.
				if(f.getY() == frm.getY() + frm.getHeight())
					next = f;
				// dragged stays -1 when no drag dialog is open or the dragged task is not in this
				// panel, which picks this task's lower edge.
				if(GlobalFields.dragdialog != null && f.propertyObj.TaskId == GlobalFields.dragdialog.property.TaskId)
					dragged = f.getY();
			}
		}
		// Dragged from below: aim at (1,1) on the next title's upper edge. Otherwise aim one pixel
		// above this title's bottom.
		if(next != null && dragged > frm.getY())
		{
			target = next.tlabel;
			point = new Point(1, 1);
		}
		else
		{
			target = frm.tlabel;
			point = new Point(1, target.getHeight() - 1);
		}
	}

	@Override
	public void dragEnter(DropTargetDragEvent dtde)
	{
		// The target is chosen only here. dragOver, dragExit and drop reuse it, so they need
		// dragEnter to have run first.
		setTarget(dtde);
		target.getDropTarget().dragEnter(new DragEvent(dtde));
		target.getDropTarget().dragOver(new DragEvent(dtde));
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde)
	{
		target.getDropTarget().dragOver(new DragEvent(dtde));
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde)
	{
	}

	@Override
	public void dragExit(DropTargetEvent dte)
	{
		DropTarget t = target.getDropTarget();
		t.dragExit(new DropTargetEvent(t.getDropTargetContext()));
	}

	@Override
	public void drop(DropTargetDropEvent dtde)
	{
		final DropTargetDropEvent e = dtde;
		// The copy carries the chosen point, but accept, reject and complete go to the real event,
		// so the drag source learns the result.
		target.getDropTarget().drop(new DropTargetDropEvent(target.getDropTarget().getDropTargetContext(), point, e.getDropAction(), e.getSourceActions())
		{
			@Override
			public Transferable getTransferable()
			{
				return e.getTransferable();
			}

			@Override
			public void acceptDrop(int dropAction)
			{
				e.acceptDrop(dropAction);
			}

			@Override
			public void rejectDrop()
			{
				e.rejectDrop();
			}

			@Override
			public void dropComplete(boolean success)
			{
				e.dropComplete(success);
			}
		});
	}

	// the event as the title's own drop target would see it
	private class DragEvent extends DropTargetDragEvent
	{
		private DropTargetDragEvent e;

		DragEvent(DropTargetDragEvent e)
		{
			super(target.getDropTarget().getDropTargetContext(), point, e.getDropAction(), e.getSourceActions());
			this.e = e;
		}

		@Override
		public Transferable getTransferable()
		{
			return e.getTransferable();
		}

		@Override
		public void acceptDrag(int dragOperation)
		{
			e.acceptDrag(dragOperation);
		}

		@Override
		public void rejectDrag()
		{
			e.rejectDrag();
		}
	}
}
