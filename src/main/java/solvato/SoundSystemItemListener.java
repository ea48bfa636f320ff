package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Marks the audio setup as modified when another sound system is chosen: the
 * audio engine takes it on at the next start.
 */
final class SoundSystemItemListener implements ItemListener {
    private AudioSetupPanel panel;

    SoundSystemItemListener(AudioSetupPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e) {
        // Choosing an item also fires a deselection of the old one; only the selection marks the
        // change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            panel.modified = true;
        }
    }
}
