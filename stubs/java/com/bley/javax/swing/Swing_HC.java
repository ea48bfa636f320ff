// Replacement of the maker's unavailable com.bley library class Swing_HC, written from its callers.
package com.bley.javax.swing;

import java.beans.PropertyChangeEvent;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Swing worker helpers.
 */
public final class Swing_HC {

    private Swing_HC() {
    }

    /**
     * Tells whether evt reports that a SwingWorker has reached the state DONE.
     */
    public static boolean isTaskDone(PropertyChangeEvent evt) {
        return "state".equals(evt.getPropertyName()) && (evt.getNewValue() == SwingWorker.StateValue.DONE);
    }
}
