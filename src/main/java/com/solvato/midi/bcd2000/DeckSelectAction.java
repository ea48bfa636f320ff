package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;

final class DeckSelectAction extends OverridableAction {
	
	private BCD2000Controller owner;

	DeckSelectAction(BCD2000Controller mainController) {
		owner = mainController;
	}


	@Override
	public final void actionPerformed(MidiShortMessage mm_, int channel_) {

		int data = mm_.getData2();
		
		owner.getSoundPlayerPanelByPlayerID((data>64) ? 2 : 1).getSongControl().getTable().requestFocus();
		owner.sendMidiOut(BCD2000Controller.ledG, false);
	}

}
