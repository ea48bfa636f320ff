/*
 * Reacts to the import task's task_done event. It closes the import dialog, then reads the task's
 * Boolean result, and shows a localized error prompt when that result is false or cannot be read.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.SwingFactory_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import solvato.AppOptionPane;

final class ImportDoneListener
implements PropertyChangeListener
{
	private ImportFileArchiveTask	worker;
	private FileArchiveImportDialog	dialog;
	
	ImportDoneListener(FileArchiveImportDialog p_dialog, ImportFileArchiveTask p_worker) 
	{
		this.dialog = p_dialog;
	    this.worker = p_worker;
	}

	public final void propertyChange(PropertyChangeEvent evt) 
	{
	      if (evt.getPropertyName().equals("task_done")) 
	      {
	    	boolean success = false;
	        
	    	this.dialog.dialog.dispose();
	    	
	    	try
	    	{
	    		// An interrupted or failed task is logged and leaves success false, so the error
	    		// prompt is shown for those cases too.
	    		success = ((Boolean) this.worker.get()).booleanValue();
	    	}
	    	catch(InterruptedException ex)
	    	{
	    		this.dialog.logger.log(Level.WARNING,"",ex);
	    	}
	    	catch(ExecutionException ex)
	    	{
	    		this.dialog.logger.log(Level.WARNING,"",ex);
	    	}
	        if (success == false)
	        {
				// Title and message are looked up in the message factory by path keys.
				String title = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/jdialog[@id='filearchive_importer_error']/title");
				String msg = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/jdialog[@id='filearchive_importer_error']/message");
	        	AppOptionPane.showPrompt(this.dialog.dialog, msg, title);
	        }
	      }
	}
}
