package solvato;

import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Long running data loading task concurrent to the GUI. After finish, the GUI is
 * notified and to be updated.
 */
final class TaskWorker extends SwingWorker {

	private LoadingPanel task;

	TaskWorker(LoadingPanel panel) {
		super();
		this.task = panel;
	}

	protected final Object doInBackground() {
		try {
			// Errors from doLoad are only logged, so the loading flag, the repaint and task_done
			// still happen after a failure. task_done always carries true.
			this.task.doLoad();         
        }
        catch (Exception x) {
            task.logger.log(Level.WARNING, "", x);            
		}
	    this.task.setLoading(false);
	    this.task.revalidateAndRepaint();
		firePropertyChange("task_done", false, true);
		return null; //  return value not used by this program
	}
}
