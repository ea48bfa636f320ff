/*
 * Forward counterpart of SearchBackwardAction: for the chosen deck, values above 64 start and
 * lower values stop a per-player timer, the search timer when playing and unpaused, otherwise the
 * frame-search timer.
 */
package com.solvato.midi.eksxp10;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class SearchForwardAction extends OverridableAction {

	private EksXp10Controller controller;

	SearchForwardAction(EksXp10Controller c) {
		controller=c;
	}

	public final void actionPerformed( final MidiShortMessage msg, final int softHardMode ) {
		final int value = msg.getData2();
		SoundPlayerPanel 	spp = controller.getSoundPlayerPanelByPlayerID(softHardMode);
		// A softHardMode of -1 falls back to the resolved panel's player ID; playerNo-1 indexes
		// the timer arrays.
		final int playerNo = softHardMode == -1 ? spp.getPlayerId() : softHardMode;

		if (spp.isPlaying() && !spp.getPlayer().isPaused()) {

			if( value > 64 ) {
				// Forces the static shared vinylSearchSpeed positive before starting, so forward
				// search never inherits a negative speed.
				EksXp10Controller.vinylSearchSpeed = Math.abs(EksXp10Controller.vinylSearchSpeed);
				if (!controller.searchForwardTimers[playerNo-1].isRunning()) {
					controller.searchForwardTimers[playerNo-1].start();
				} else {
					return;
				}
			} else {
				// A release while the timer is stopped, like a press while it runs, returns
				// without change.
				if( controller.searchForwardTimers[playerNo-1] != null && controller.searchForwardTimers[playerNo-1].isRunning()) {
					controller.searchForwardTimers[playerNo-1].stop();
				} else {
					return;
				}
			}
		} else {
			if( value > 64 ) {
				if (!controller.frameSearchForwardTimers[playerNo-1].isRunning()) {
					controller.frameSearchForwardTimers[playerNo-1].start();
				} else {
					return;
				}
			} else {
				if( controller.frameSearchForwardTimers[playerNo-1] != null && controller.frameSearchForwardTimers[playerNo-1].isRunning()) {
					controller.frameSearchForwardTimers[playerNo-1].stop();
				} else {
					return;
				}
			}
		}
	}
}
