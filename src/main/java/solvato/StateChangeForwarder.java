/*
 * Change listener that, on every state change, asks the mixing preferences panel to copy its
 * duration plus one into the start time.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class StateChangeForwarder implements ChangeListener {

    private MixingPreferencesPanel target;

    StateChangeForwarder(MixingPreferencesPanel mixPreferencesPanel) {
        this.target = mixPreferencesPanel;
    }

    public final void stateChanged(ChangeEvent e) {
        this.target.copyDurationPlusOneToStartTime();
    }
}
