/*
 * Listens to the given worker's "state" property and, once it reaches DONE, reads the worker's
 * result as a list of files and starts a ReplayGainWorker over it. If reading the result is
 * interrupted or fails, the error is logged and nothing further starts.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ReplayGainWorker;

/**
 * Startet nach Abschluss des Workers die Weiterverarbeitung der gelieferten Dateiliste
 *
 */
final class SwingWorkerDoneListener implements PropertyChangeListener{
	 private FileArchivePanel owner;
private SwingWorker worker;
SwingWorkerDoneListener(FileArchivePanel owner, SwingWorker worker){
	this.owner=owner;
	this.worker=worker;
}

	public final void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("state")) {

			SwingWorker.StateValue value = (SwingWorker.StateValue)evt.getNewValue();

			if (value.equals(SwingWorker.StateValue.DONE)) {
				ArrayList fileList=null;
				try {
					// get does not block here because the state is already DONE. The result must
					// be an ArrayList, and an empty list still starts the worker.
					fileList = (ArrayList)worker.get();
				} catch (InterruptedException ex) {
					owner.logger.log(Level.WARNING, "", ex);
				} catch (ExecutionException ex) {
					owner.logger.log(Level.WARNING, "", ex);
				}
				if (fileList==null) {
					return;
				}

				ReplayGainWorker rw=new ReplayGainWorker(fileList);
				rw.execute();

			}

		}
	}



}
