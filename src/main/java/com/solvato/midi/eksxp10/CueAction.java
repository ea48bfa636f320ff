/*
 * Clicks the cue button of the controller's sound player panel when the control value is above 64,
 * so a key press acts and its release does not.
 */
package com.solvato.midi.eksxp10;

import solvato.MidiShortMessage;
import solvato.OverridableAction;

final class CueAction extends OverridableAction {
	
	private EksXp10Controller controller;

	CueAction(EksXp10Controller c) {
		controller = c;
	}

	public final void actionPerformed( final MidiShortMessage msg, final int softHardMode ) {
		final int value = msg.getData2();
		if (value > 64) {
			controller.getSoundPlayerPanel().getCueButton().doClick();
		}
	}
}
