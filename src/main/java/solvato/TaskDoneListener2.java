/*
 * Property listener that re-enables the owner's owner component when a "task_done" event carries
 * Boolean.TRUE. A false value leaves the component unchanged, and other property names are
 * ignored.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Enables the parent panel after successful task execution.
 */
final class TaskDoneListener2 implements PropertyChangeListener {
    private SongFinishedListener2 owner;

    TaskDoneListener2(SongFinishedListener2 owner) {
        this.owner = owner;     
    }

    public final void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("task_done")) {
            final boolean obj = ((Boolean) e.getNewValue()).booleanValue();
            if (obj) {
                this.owner.owner.setEnabled(true);
            } 
        } 
    }
}
