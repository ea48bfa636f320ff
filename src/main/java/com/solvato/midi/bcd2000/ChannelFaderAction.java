/*
 * Applies the message's second data byte to the gain knob of the left mixer panel for channel 1 or
 * of the right panel for channel 2; any other channel changes nothing.
 */
package com.solvato.midi.bcd2000;

import solvato.BoundedSlider;
import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;

final class ChannelFaderAction extends OverridableAction {

	ChannelFaderAction(BCD2000Controller mainController) {
	}

	@Override
	public final void actionPerformed(MidiShortMessage mm_, int channelNo_) {

		int data  = mm_.getData2();
		BoundedSlider bs = null;

		if (channelNo_ == 1) {
			bs = MixerPanel.getInstance().getLeftPanel().getGainKnob();
		} else if (channelNo_ == 2) {
			bs = MixerPanel.getInstance().getRightPanel().getGainKnob();
		}

		if (bs != null) {
			bs.applyMode(data);
		}
	}
}
