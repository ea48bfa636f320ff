/*
 * Keeps a lazily created list of ChangeListener2 objects without duplicates, and calls
 * objectChanged on each one in registration order whenever fireListeners runs.
 */
package solvato;

import java.util.Vector;

final class ListenerNotifier {

    private Vector listeners;

    private Object source;

    public ListenerNotifier(Object source) {
        this.source = source;
    }

    public final synchronized void addListener(ChangeListener2 listener) {
        // Duplicates are found with Vector.contains, which compares by equals, so equal listeners
        // are registered once; the first add skips the check because the list is new and empty.
        if (this.listeners == null)
            this.listeners = new Vector();
        else if (this.listeners.contains(listener))
            return;

        this.listeners.addElement(listener);
    }

    public final void fireListeners() {
        ObjectEvent event = new ObjectEvent(this.source);
        // no listener has been registered yet
        if (this.listeners == null)
            return;
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((ChangeListener2) this.listeners.elementAt(i)).objectChanged();
        }
    }

}
