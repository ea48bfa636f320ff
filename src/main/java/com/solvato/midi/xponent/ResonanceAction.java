package com.solvato.midi.xponent;

import solvato.BoundedSlider;
import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Resonance MIDI action class.
 */
final class ResonanceAction extends OverridableAction {
	
	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	ResonanceAction(XponentController controller_p) {
	}
	
	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		int data = msg.getData2();
		BoundedSlider effectsResonanceFader = null;
		
		// Player IDs other than 1 and 2 leave the knob null, and the message is ignored.
		if (playerID == 1) effectsResonanceFader = MixerPanel.getInstance().getLeftPanel().getResonanceKnob();
		else if (playerID == 2) effectsResonanceFader = MixerPanel.getInstance().getRightPanel().getResonanceKnob();
		
		if (effectsResonanceFader != null) {
			// The raw data byte (0 to 127) is passed unchanged to the knob.
			effectsResonanceFader.applyMode(data);
		}
	}
}
