/*
 * On selection, starts a new thread that runs a DeferredFlushTask for this listener, off the event
 * thread; each selection starts another thread.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ThreadStarterListener implements ItemListener {
    
    final ToolSwitchPanel parent;

    ThreadStarterListener(ToolSwitchPanel parent) {
        this.parent = parent;
    }

    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            final Thread removeThread = new Thread(new DeferredFlushTask(this));
            removeThread.start();
        }
    }
}
