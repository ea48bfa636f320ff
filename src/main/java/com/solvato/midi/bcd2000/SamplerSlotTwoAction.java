package com.solvato.midi.bcd2000;

import solvato.KeyMapManager;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Switches sample player slot 2 on while the button is pressed and off when it is released.
 */
final class SamplerSlotTwoAction extends OverridableAction {

	SamplerSlotTwoAction(BCD2000Controller mainController) {
	}

	@Override
	public final void actionPerformed(MidiShortMessage mm_, int channel_) {
		if (mm_.getData2() > 64) {
			KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot2_on").actionPerformed(null);
		} else {
			KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot2_off").actionPerformed(null);
		}
	}
}
