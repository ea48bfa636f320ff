package com.solvato.midi.xponent;

import solvato.BoundedSlider;
import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * EqMid MIDI action class.
 */
final class EqMidAction extends OverridableAction {
	
	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	EqMidAction(XponentController controller_p) {
	}
	
	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		int data = msg.getData2();
		BoundedSlider eqMidFader = null;
		
		// Any player ID other than 1 drives the right panel.
		if (playerID == 1) eqMidFader = MixerPanel.getInstance().getLeftPanel().getEqMidSlider();
		else eqMidFader = MixerPanel.getInstance().getRightPanel().getEqMidSlider();
		
		// The raw data byte (0 to 127) is passed unchanged, and the slider's mode decides how it
		// is applied.
		eqMidFader.applyMode(data);
	}
}
