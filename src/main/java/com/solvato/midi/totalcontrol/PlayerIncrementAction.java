/*
 * Raises the given player's pitch slider by one minor tick when the message value exceeds 64. For
 * example, 65 raises it once, while 64 or lower does nothing.
 */
package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.OverridableAction;

final class PlayerIncrementAction extends OverridableAction {
	private TotalControlController totalControl;

	PlayerIncrementAction(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerOrdinal) {
		int midiValue = midiMessage.getData2();
		if (midiValue > 64) {
			totalControl.getSoundPlayerPanelByPlayerID(playerOrdinal).getPitchSlider().increaseValueByMinorTickSpacing();
		}
	}
}
