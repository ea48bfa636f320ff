/*
 * Abstract dialog that shows a SwingWorker's progress and closes itself when the worker finishes.
 * Subclasses build their content in buildContent, and it must create progressBar. initialize calls
 * buildContent, adds a WorkerCancelListener for window events, centres the dialog on the frame and
 * subscribes to the worker. startTask and runTask both show the dialog and then execute the
 * worker. propertyChange maps the worker's custom events to the bar's value, maximum and
 * indeterminate mode.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

import org.jdesktop.swingworker.SwingWorker;

public abstract class ProgressDialog extends BaseDialog implements PropertyChangeListener {
	
	protected JProgressBar  progressBar;
	private SwingWorker worker;
	private JFrame frame;
	
   protected abstract void buildContent();
   
   public ProgressDialog(SwingWorker worker, JFrame frame) {
	      super(frame);
	      this.worker = worker;
	      this.frame = frame;
	   }
	   
	   /**
	    * Must run before startTask or runTask, or the dialog receives no worker events;
	    * progressBar must be assigned by buildContent before setIndeterminate runs.
	    */
	   protected final void initialize() {
	      buildContent();
	      addWindowListener(new WorkerCancelListener(worker));
	      setLocationRelativeTo(frame);
	      worker.addPropertyChangeListener(this);
	      progressBar.setIndeterminate(true);
	   }
	   
	   public final SwingWorker startTask() {
		      setVisible(true);
		      worker.execute();
		      return worker;
	   }

	   /**
	    * Updates the progress bar from the worker's events and closes the dialog when the task is done.
	    */
	   public void propertyChange(PropertyChangeEvent evt) {
		   if ("progress_value".equals(evt.getPropertyName())) {
		         int progress = (Integer) evt.getNewValue();
		         progressBar.setValue(progress);
		         // For example, value 3 with maximum 10 shows "3 / 10 items".
		         progressBar.setString(progress + " / " + progressBar.getMaximum() + " " + "items");
		      } else if ("precalc_done".equals(evt.getPropertyName())) {
		    	  progressBar.setIndeterminate(false);
		      } else if ("progress_max".equals(evt.getPropertyName())) {
		    	  int progress = (Integer) evt.getNewValue();
		    	  progressBar.setMaximum(progress);
		      } else if ("task_done".equals(evt.getPropertyName())) {
		         dispose();
		      }
		   
		   // Either a "task_done" event or the worker's own state reaching DONE disposes the
		   // dialog.
		   if (evt.getPropertyName().equals("state")) {
			   	SwingWorker.StateValue state = (SwingWorker.StateValue) evt.getNewValue();
			   	if (state.equals(SwingWorker.StateValue.DONE)) { 
			   		dispose();
			   	}
		   }
	   }
	   
	   public final void runTask() {
		     
		    setVisible(true);
		    
		    worker.execute();
		}
}
