/*
 * Button action for the focused deck that flips its side bar's selected state whenever data2
 * exceeds 64; lower values leave it untouched.
 */
package com.solvato.midi.eksxp10;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class LoopActivateAction extends OverridableAction {
	
	private EksXp10Controller controller;
	
	LoopActivateAction(EksXp10Controller controller) {
		this.controller = controller;
    }

	public final void actionPerformed( final MidiShortMessage msg, final int softHardMode ) {
			final int value = msg.getData2();
		
			if (value > 64) {
				SoundPlayerPanel spp = controller.getSoundPlayerPanel();
				spp.getSideBar().setSelected(!spp.getSideBar().isSelected());
			}
	}
}
