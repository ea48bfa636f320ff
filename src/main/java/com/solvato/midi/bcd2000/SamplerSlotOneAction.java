package com.solvato.midi.bcd2000;

import solvato.KeyMapManager;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Switches sample player slot 1 on while the button is pressed and off when it is released.
 */
final class SamplerSlotOneAction extends OverridableAction {

	SamplerSlotOneAction(BCD2000Controller mainController) {
	}

	@Override
	public final void actionPerformed(MidiShortMessage mm_, int channel_) {
		if (mm_.getData2() > 64) {
			KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot1_on").actionPerformed(null);
		} else {
			KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot1_off").actionPerformed(null);
		}
	}
}
