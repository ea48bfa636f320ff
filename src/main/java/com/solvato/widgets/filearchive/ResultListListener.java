/*
 * Waits for the given worker to reach the DONE state, takes its result as a list of files, and
 * starts a BpmCalculationTask on that list.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

import solvato.BpmCalculationTask;

final class ResultListListener
implements PropertyChangeListener
{
	private SwingWorker			worker;
	private FileArchivePanel	archive;
	
	ResultListListener(FileArchivePanel p_archive, SwingWorker p_worker) 
	{
		this.archive = p_archive;
	    this.worker = p_worker;
	}

	public final void propertyChange(PropertyChangeEvent p_evt)
	{
		if (p_evt.getPropertyName().equals("state")) 
		{
		    SwingWorker.StateValue state = (SwingWorker.StateValue) p_evt.getNewValue();
		    // Only the change to DONE is handled; every other state change returns at once.
		    if (state.equals(SwingWorker.StateValue.DONE) == false) return;
		      
		    // get list
		    ArrayList<File> files = null;
		    try
		    {
		    	// get returns without waiting because the worker is done. An interrupted or failed
		    	// worker is logged and leaves files null, so no task starts.
		    	files = (ArrayList<File>)this.worker.get();
		    }
		    catch(InterruptedException ex)
		    {
		    	this.archive.logger.log(Level.WARNING,"",ex);
		    }
		    catch(ExecutionException ex)
		    {
		    	this.archive.logger.log(Level.WARNING,"",ex);
		    }
		    
		    if (files == null) return;
		    
		    BpmCalculationTask bpmTask =  new BpmCalculationTask(files);
		    bpmTask.execute();
		}
	}
}
