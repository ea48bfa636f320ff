/*
 * Applies the message's second data byte, 0 to 127, to the player's deck control at index 1.
 */
package com.solvato.midi.bcd2000;

import solvato.BoundedSlider;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

final class EqMidAction extends OverridableAction {

	EqMidAction(BCD2000Controller mainController) {
	}

	@Override
	public final void actionPerformed(MidiShortMessage mm_, int channel_) {
		int data  = mm_.getData2();	// value min=0, max=127
		// Index 1 sits between the low action's 0 and the high action's 2.
		BoundedSlider slider = BCD2000Controller.findDeckControl(channel_, 1);
		slider.applyMode(data);
	}
}
