/*
 * On each message, refreshes the mixer when the second data byte is above 64 and resets it
 * otherwise, e.g. 127 refreshes while 64 or 0 resets. It then always sends false for ledG.
 */
package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.ModelManager;
import solvato.OverridableAction;

final class DeckSelectAction extends OverridableAction {
	
	private BCD2000Controller owner;

	DeckSelectAction(BCD2000Controller mainController) {
		owner = mainController;
	}


	@Override
	public final void actionPerformed(MidiShortMessage mm_, int channel_) {

		int data = mm_.getData2();
		
		if (data > 64) {
			ModelManager.getInstance().getMixer().refresh();
		} else {
			ModelManager.getInstance().getMixer().reset();
		}
		owner.sendMidiOut(BCD2000Controller.ledG, false);
	}

}
