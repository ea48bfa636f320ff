package solvato;

import java.awt.event.ItemEvent;

/**
 * Direct play button of a deck: while it is selected the deck plays, when it is
 * released the deck goes back to its cue point. MIDI controllers drive it through
 * the "direct play" action.
 */
public final class KeyDisplay extends SoundPlayerToggle {

	public KeyDisplay(SoundPlayerPanel panel) {
		super(panel, "soundplayer,b_direct_play", "directPlay");
		this.loadSkin("dualsoundplayer,soundplayer,togglebutton", "direct_play");
	}

	public final void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// The play state checks stop repeated events from toggling play twice.
			if (!this.panel.isPlaying()) {
				this.panel.togglePlay(false);
			}
		} else if (this.panel.isPlaying()) {
			// If the deck already played before the press, the release still stops it.
			this.panel.stopPlayback(true);
		}
	}
}
