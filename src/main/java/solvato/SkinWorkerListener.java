package solvato;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Enables the skin list once the skin panel has been built.
 */
final class SkinWorkerListener implements PropertyChangeListener {
    private SkinSelectionPanel panel;

    SkinWorkerListener(SkinSelectionPanel panel) {
        this.panel = panel;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        // Other property changes are ignored; the list is enabled only once isTaskDone accepts the
        // event.
        if (Swing_HC.isTaskDone(evt)) {
            panel.skinList.setEnabled(true);
        }
    }
}
