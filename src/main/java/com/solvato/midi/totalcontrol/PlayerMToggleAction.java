/*
 * Flips the EQ low kill toggle of a mixer channel when the value is above 64; player 1 selects the
 * left panel and any other player number selects the right.
 */
package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;
import solvato.SoundPlayerToggle;

final class PlayerMToggleAction extends OverridableAction {
	PlayerMToggleAction(TotalControlController totalControlController) {}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerOrdinal) {
		int playerValue = midiMessage.getData2();
		SoundPlayerToggle playerToggle = null;
		if (playerOrdinal == 1) {
			playerToggle = MixerPanel.getInstance().getLeftPanel().getEqLowKillButton();
		} else {
			playerToggle = MixerPanel.getInstance().getRightPanel().getEqLowKillButton();
		}
		// Does nothing if the panel gives no toggle, or if the value is 64 or lower (a key
		// release).
		if ((playerToggle != null) && (playerValue > 64)) {
			playerToggle.setSelected(!playerToggle.isSelected());
		}
	}
}
