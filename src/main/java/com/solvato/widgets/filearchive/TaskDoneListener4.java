package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This PropertyChangeListener refreshes the FileArchive view, if
 * the file load task has been finished.
 * 
 */
final class TaskDoneListener4 implements PropertyChangeListener
{
	private FileArchivePanel widget;
	
	
	TaskDoneListener4( FileArchivePanel widget )
	{
		this.widget = widget;		
	}
	
	public final void propertyChange( PropertyChangeEvent e )
    {
    		// Only the "task_done" property refreshes the view; other property names are ignored.
    		if( e.getPropertyName().equals("task_done"))
    			widget.refreshView();
    }
}
