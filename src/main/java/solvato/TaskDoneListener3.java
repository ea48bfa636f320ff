/*
 * Waits for a SwingWorker to finish, then reads its Boolean result. When the result is true and
 * notifyOnDone was set, it starts playback on the owner's deck. Interrupted or failed tasks are
 * logged at WARNING level, and nothing is played. Events that Swing_HC.isTaskDone does not report
 * as done are ignored.
 */
package solvato;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

final class TaskDoneListener3 implements PropertyChangeListener {
    private SwingWorker worker;
    private boolean notifyOnDone;
    private TrackForwardButton owner;

    TaskDoneListener3(TrackForwardButton owner, SwingWorker worker, boolean notifyOnDone) {
        this.owner = owner;
        this.worker = worker;
        this.notifyOnDone = notifyOnDone;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        if (Swing_HC.isTaskDone(evt)) {
            Boolean isModificationsSaved;
            try {
                // The task is already done here, so get() returns its result or throws the task's
                // failure as ExecutionException.
                isModificationsSaved = (Boolean) this.worker.get();
                if (isModificationsSaved && (this.notifyOnDone)) {
                    this.owner.deck.togglePlay(true);
                }
            } catch (InterruptedException ex) {
                this.owner.logger.log(Level.WARNING, "", ex);
            } catch (ExecutionException ex) {
                this.owner.logger.log(Level.WARNING, "", ex);
            }
        }
    }
}
