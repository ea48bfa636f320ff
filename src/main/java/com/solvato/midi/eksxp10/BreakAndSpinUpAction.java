/*
 * MIDI button action for the controller's focused deck; data2 values above 64 trigger it and all
 * others are ignored.
 */
package com.solvato.midi.eksxp10;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class BreakAndSpinUpAction extends OverridableAction {
	
	private EksXp10Controller controller;
	
	BreakAndSpinUpAction(EksXp10Controller controller) {
		this.controller = controller;
    }

	public final void actionPerformed( final MidiShortMessage msg, final int softHardMode ) {
			final int value = msg.getData2();
		
			if (value > 64) {
				SoundPlayerPanel spp = controller.getSoundPlayerPanel();
				// The play-button call depends on player state: startPlayThread(false) while
				// playing, startStopThread otherwise.
				if (spp.getPlayer().isPlaying()) {
					spp.getPlayButton().startPlayThread(false);
				} else {
					spp.getPlayButton().startStopThread();
				}
			}
	}
}
