package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the negative vinyl search speed on the meter of player 1.
 */
final class VolumeDownListener2 implements ActionListener {
    private MidiConsoleMapper mixer;

    VolumeDownListener2(MidiConsoleMapper mixer) {
        this.mixer = mixer;
    }

    public final void actionPerformed(ActionEvent e) {
        // Always acts on player 1. The meter gets the negated speed, for example 5 becomes -5.
        this.mixer.getSoundPlayerPanelByPlayerID( 1 ).getSilenceMeter().setValue(
            -1 * MidiConsoleMapper.vinylSearchSpeed);
	}
}
