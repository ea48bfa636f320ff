/*
 * Applies the message's second data byte to the channel's deck control at index 2.
 */
package com.solvato.midi.bcd2000;

import solvato.BoundedSlider;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

final class EqHighAction extends OverridableAction {

	private BCD2000Controller owner;

	EqHighAction(BCD2000Controller mainController) {
		owner = mainController;
	}

	@Override
	public final void actionPerformed(MidiShortMessage mm_, int channel_) {
		
		int data  = mm_.getData2();	// value min=0, max=127
		BoundedSlider slider = null;
				
		// Index 2 here, 1 in EqMidAction and 0 in EqLowAction.
		slider = BCD2000Controller.findDeckControl(channel_, 2);
		slider.applyMode(data);		
	}

}
