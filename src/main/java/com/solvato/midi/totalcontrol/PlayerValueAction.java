/*
 * Applies the message value to a gain knob: player 1 uses the left mixer panel and player 2 the
 * right one. Any other ordinal leaves playerLed null, so nothing happens. The constructor argument
 * is not stored.
 */
package com.solvato.midi.totalcontrol;

import solvato.BoundedSlider;
import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;

final class PlayerValueAction extends OverridableAction {
	PlayerValueAction(TotalControlController totalControlController) {}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerOrdinal) {
		int playerValue;
		playerValue = midiMessage.getData2();
		BoundedSlider playerLed = null;
		if (playerOrdinal == 1) {
			playerLed = MixerPanel.getInstance().getLeftPanel().getGainKnob();
		} else if (playerOrdinal == 2) {
			playerLed = MixerPanel.getInstance().getRightPanel().getGainKnob();
		}
		if (playerLed != null) {
			playerLed.applyMode(playerValue);
		}
	}
}
