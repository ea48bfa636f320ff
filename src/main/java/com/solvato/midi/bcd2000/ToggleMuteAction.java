/*
 * Flips the low EQ kill button of a mixer panel when the second data byte is above 64. Channel 1
 * uses the left panel and any other channel the right one, so each qualifying message inverts the
 * button's current state.
 */
package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;
import solvato.SoundPlayerToggle;

final class ToggleMuteAction extends OverridableAction {

	ToggleMuteAction(BCD2000Controller mainController) {
	}

	@Override
	public final void actionPerformed(MidiShortMessage mm_, int channel_) {

		int data  = mm_.getData2();
		SoundPlayerToggle sptb = null;
		
		if(channel_==1)
			sptb = MixerPanel.getInstance().getLeftPanel().getEqLowKillButton();
		else 
			sptb = MixerPanel.getInstance().getRightPanel().getEqLowKillButton();
	
		if(sptb != null)
		if(data > 64)
			sptb.setSelected(!sptb.isSelected());
		
	}

}
