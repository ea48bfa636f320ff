/*
 * Rebuilds the ResultWorkerListener's owner when a worker fires the "task_done" property, as
 * ImportFileArchiveTask does from done(). Every other property change is ignored.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * TaskDoneListener
 * <p/>
 * packageName: com.solvato.widgets.filearchive
 */
final class TaskDoneListener implements PropertyChangeListener {

    private ResultWorkerListener owner;

    TaskDoneListener(ResultWorkerListener listener) {
        this.owner = listener;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        //rescan tree
        if (evt.getPropertyName().equals("task_done")) {
            owner.owner.rebuild();
        }
    }
}
