/*
 * Relays one controller button to sampler slot 1: data2 above 64 runs the sampleplayer.slot1_on
 * action from KeyMapManager's action map, anything else runs sampleplayer.slot1_off, each with a
 * null event.
 */
package com.solvato.midi.eksxp10;

import solvato.KeyMapManager;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

final class SamplePlayerSlot1Action extends OverridableAction {
	
	SamplePlayerSlot1Action( EksXp10Controller controller) {
    }
	
	public final void actionPerformed( final MidiShortMessage msg, final int softHardMode ) {
		final int value = msg.getData2();
		if (value > 64) {
			KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot1_on").actionPerformed(null);
		} else {
			KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot1_off").actionPerformed(null);
		}
	}
}
