/*
 * Waits for the given worker to reach DONE, takes its result as a list of files, and starts an
 * ID3TagReader on them. A TaskDoneListener that is given this listener observes the reader.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ID3TagReader;

final class ResultWorkerListener
implements PropertyChangeListener
{
	private SwingWorker			worker;
	/**
	 * The owning panel, whose logger records failures of the worker.
	 */
	final FileArchivePanel		owner;

	ResultWorkerListener(FileArchivePanel p_owner, SwingWorker p_worker) 
	{
		this.owner = p_owner;
	    this.worker = p_worker;
	}

	public final void propertyChange(PropertyChangeEvent p_evt)
	{
		if (p_evt.getPropertyName().equals("state")) 
		{
		    SwingWorker.StateValue state = (SwingWorker.StateValue) p_evt.getNewValue();
		    if (state.equals(SwingWorker.StateValue.DONE) == false) return;
		      
		    // get list
		    ArrayList<File> files = null;
		    try
		    {
		    	// A failed or interrupted worker is logged and leaves files null, so no tag
		    	// reading starts.
		    	files = (ArrayList<File>)this.worker.get();
		    }
		    catch(InterruptedException ex)
		    {
		    	owner.logger.log(Level.WARNING,"",ex);
		    }
		    catch(ExecutionException ex)
		    {
		    	owner.logger.log(Level.WARNING,"",ex);
		    }
		    
		    if (files == null) return;
		    
		    ID3TagReader id3TagReader = new ID3TagReader(files);
		    // The listener is attached before execute so that no event from the reader can be
		    // missed.
		    id3TagReader.addPropertyChangeListener(new TaskDoneListener(this));
		    id3TagReader.execute();
		}
	}
}
