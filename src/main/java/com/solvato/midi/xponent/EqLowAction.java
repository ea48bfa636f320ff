package com.solvato.midi.xponent;

import solvato.BoundedSlider;
import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * EqLow MIDI action class.
 */
final class EqLowAction extends OverridableAction {
	
	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	EqLowAction(XponentController controller_p) {
	}
	
	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		int data = msg.getData2();
		BoundedSlider eqLowFader = null;
		
		// Any player ID other than 1 drives the right panel.
		if (playerID == 1) eqLowFader = MixerPanel.getInstance().getLeftPanel().getEqLowSlider();
		else eqLowFader = MixerPanel.getInstance().getRightPanel().getEqLowSlider();
		
		// The raw data byte (0 to 127) is passed unchanged, and the slider's mode decides how it
		// is applied.
		eqLowFader.applyMode(data);
	}
}
