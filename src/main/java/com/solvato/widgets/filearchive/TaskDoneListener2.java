package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Refreshes the owner's view when a task is done.
 */
final class TaskDoneListener2 implements PropertyChangeListener {
    private FileArchivePanel owner;


    /**
     * Constructor.
     * @param owner FileArchivePanel
     */
    TaskDoneListener2(FileArchivePanel owner) {
        this.owner = owner;
    }


    /**
     * Implements PropertyChangeListener.
     * @param pce PropertyChangeEvent
     */
    public final void propertyChange(PropertyChangeEvent pce) {
        // Reacts only to the task_done event fired when TagEditTask finishes; other property
        // changes are ignored.
        if (pce.getPropertyName().equals("task_done")) {
            owner.refreshView();
        }
    }
}
