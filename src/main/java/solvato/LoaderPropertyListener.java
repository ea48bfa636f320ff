/*
 * Reloads the audio setup panel's settings when a "task_done" property change arrives; other
 * property names are ignored.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class LoaderPropertyListener implements PropertyChangeListener {

	private AudioSetupPanel target;

	LoaderPropertyListener(AudioSetupPanel target) {

		this.target = target;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("task_done")) {

			this.target.loadSettings();
		}
	}
}
