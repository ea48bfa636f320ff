/*
 * Property listener that, on a task_done event, tells the light controller panel to reapply its
 * enabled state; every other property name is ignored.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneListener implements PropertyChangeListener {

	private LightControllerPanel target;

	TaskDoneListener(LightControllerPanel target) {

		this.target = target;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("task_done")) {

			this.target.applyEnabled();
		}
	}
}
