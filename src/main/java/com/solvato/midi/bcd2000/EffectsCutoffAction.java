/*
 * Sets a cutoff knob from the message's second data byte: the left mixer panel's knob for channel
 * 1, the right panel's for any other channel.
 */
package com.solvato.midi.bcd2000;

import solvato.BoundedSlider;
import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;

final class EffectsCutoffAction extends OverridableAction {

	EffectsCutoffAction(BCD2000Controller mainController) {
	}

	@Override
	public final void actionPerformed(MidiShortMessage mm_, int channel_) {
		int data  = mm_.getData2();	// value min=0, max=127
		BoundedSlider slider = null;
		if(channel_==1)
			slider = MixerPanel.getInstance().getLeftPanel().getCutoffKnob();
		else
			slider = MixerPanel.getInstance().getRightPanel().getCutoffKnob();
		// The raw value from 0 to 127 is passed on unscaled.
		slider.applyMode(data);
	}
}
