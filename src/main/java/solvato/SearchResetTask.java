package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One search step on deck 2 while its search timer runs; the twin of
 * {@link MidiMixerActionListener} for deck 1.
 */
final class SearchResetTask implements ActionListener {
    private MidiMixerPanel panel;

    SearchResetTask(MidiMixerPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // The deck is fixed to player ID 2; each timer tick sets the value to the search speed.
        panel.getSoundPlayerPanelByPlayerID(2).getSilenceMeter().setValue(MidiConsoleMapper.vinylSearchSpeed);
    }
}
