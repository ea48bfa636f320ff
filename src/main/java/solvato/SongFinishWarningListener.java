package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Enables the song finish warning time only while the warning is switched on.
 */
final class SongFinishWarningListener implements ItemListener {
    private MixingPreferencesPanel panel;

    SongFinishWarningListener(MixingPreferencesPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (panel.songFinishWarningTimeSpinner == null) {
            return; // the panel is still being built; it sets the spinner itself
        }
        // Spinner and label follow the check box: enabled when it is selected, disabled when it is
        // deselected.
        boolean enabled = e.getStateChange() == ItemEvent.SELECTED;
        panel.songFinishWarningTimeSpinner.setEnabled(enabled);
        panel.songFinishWarningLabel.setEnabled(enabled);
    }
}
