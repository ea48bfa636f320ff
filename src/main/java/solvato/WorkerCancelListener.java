package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Cancels the task of a progress dialog when the dialog is closed.
 */
final class WorkerCancelListener extends WindowAdapter {

    /**
     * Raw type: the listener only cancels and never reads the task's results.
     */
    private SwingWorker worker;

    WorkerCancelListener(SwingWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        // With true, a task already running is interrupted as well as marked cancelled.
        worker.cancel(true);
    }
}
