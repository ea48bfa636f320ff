/*
 * Drives backward search on the chosen deck with the controller's per-player timers: values above
 * 64 start a timer and lower values stop it. The search timer is used while the deck plays
 * unpaused, otherwise the frame-search timer; a start while running or a stop while idle returns
 * with no change.
 */
package com.solvato.midi.eksxp10;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class SearchBackwardAction extends OverridableAction {

 	private EksXp10Controller controller;
 	
 	SearchBackwardAction(EksXp10Controller c) {
 		controller=c;
 	}
 	
	public final void actionPerformed( final MidiShortMessage msg, final int softHardMode ) {

		final int value = msg.getData2();
		// softHardMode selects the deck; the resolved ID minus 1 indexes the timer arrays, so it
		// must be at least 1.
		SoundPlayerPanel spp =controller.getSoundPlayerPanelByPlayerID(softHardMode);
		//softHardMode can be -1
		final int PlayerID = softHardMode == -1 ? spp.getPlayerId() : softHardMode;
		

		if (spp.isPlaying() && !spp.getPlayer().isPaused()) {

			if( value > 64 ) {
				if (!controller.searchBackwardTimers[PlayerID-1].isRunning()) {
					 controller.searchBackwardTimers[PlayerID-1].start();
				} else {
					return;
				}
			} else {
				if( controller.searchBackwardTimers[PlayerID-1] != null && controller.searchBackwardTimers[PlayerID-1].isRunning()) {
					controller.searchBackwardTimers[PlayerID-1].stop();
				} else {
					return;
				}
			}
		} else {
			if( value > 64 ) {
				
				if (!controller.frameSearchBackwardTimers[PlayerID-1].isRunning()) {
					controller.frameSearchBackwardTimers[PlayerID-1].start();
				} else {
					return;
				}
			} else {
				if( controller.frameSearchBackwardTimers[PlayerID-1] != null && controller.frameSearchBackwardTimers[PlayerID-1].isRunning()) {
					controller.frameSearchBackwardTimers[PlayerID-1].stop();
				} else {
					return;
				}
			}
		}
	}
}
