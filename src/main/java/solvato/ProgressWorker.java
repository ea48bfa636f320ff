package solvato;

import java.util.List;

import javax.swing.ProgressMonitor;

import org.jdesktop.swingworker.SwingWorker;

/**
 * A background task whose progress is shown in a {@link ProgressMonitor}.
 */
public abstract class ProgressWorker extends SwingWorker<Object, Object> {

    protected ProgressMonitor monitor;

    public ProgressWorker(ProgressMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * @return true when the user cancelled the monitor or the task was cancelled
     */
    public final boolean isAborted() {
        // Either the worker's own cancellation or the monitor's Cancel button counts. The monitor
        // may be null.
        return isCancelled() || (monitor != null && monitor.isCanceled());
    }

    /**
     * Hands the published values on to {@link #process(Object...)}.
     */
    @Override
    protected final void process(List<Object> chunks) {
        // An Object[] cannot bind to the List overload, so this calls the varargs method and does
        // not recurse. Several publish calls may arrive together in one chunk list.
        process(chunks.toArray());
    }

    /**
     * Shows published values, e.g. as note of the monitor.
     */
    protected void process(Object... chunks) {
    }
}
