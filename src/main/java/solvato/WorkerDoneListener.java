/*
 * Property change listener that waits until Swing_HC.isTaskDone reports that the worker has
 * finished, then reads the worker's Boolean result. If the result is true and notifyOnDone was
 * set, it starts playback on the owner's deck. If the task was interrupted or failed, the error is
 * logged as a warning on the owner's logger and not passed on.
 */
package solvato;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Reacts when the worker task is done.
 */
final class WorkerDoneListener implements PropertyChangeListener
{
    private SwingWorker worker;
    private boolean notifyOnDone;
    private TrackBackwardAction owner;
    
    WorkerDoneListener(TrackBackwardAction owner, SwingWorker worker, boolean notifyOnDone)
    {
	this.owner = owner;
	this.worker = worker;
	this.notifyOnDone = notifyOnDone;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
	if (Swing_HC.isTaskDone(evt))
	{
	    try
	    {
		Boolean status = (Boolean) worker.get();
		if (status && notifyOnDone)
		{
		    owner.deck.togglePlay(true);
		}
	    } catch (InterruptedException ex)
	    {
		owner.logger.log(Level.WARNING, "", ex);
	    } catch (ExecutionException ex)
	    {
		owner.logger.log(Level.WARNING, "", ex);
	    }
	}
    }
}
