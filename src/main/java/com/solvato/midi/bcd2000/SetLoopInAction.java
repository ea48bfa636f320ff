/*
 * Clicks the echo control of the player's sound panel when the message's second data byte exceeds
 * 64, so 127 clicks once and values 0 to 64 do nothing.
 */
package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.OverridableAction;

final class SetLoopInAction extends OverridableAction {
	
	private BCD2000Controller owner;

	SetLoopInAction(BCD2000Controller mainController) {
		owner = mainController;
	}

	@Override
	public final void actionPerformed(MidiShortMessage mm_, int channel_) {

		int data = mm_.getData2();
		
		if(data > 64)
			owner.getSoundPlayerPanelByPlayerID(channel_).getEchoControl().doClick();		

	}

}
