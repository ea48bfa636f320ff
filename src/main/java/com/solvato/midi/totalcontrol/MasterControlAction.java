/*
 * Hands the message's getData2 value directly to the master volume knob's applyMode. The
 * constructor argument is not stored, and the player ordinal is unused.
 */
package com.solvato.midi.totalcontrol;

import com.solvato.widgets.master.MasterEffectsPanel;

import solvato.MidiShortMessage;
import solvato.OverridableAction;

final class MasterControlAction extends OverridableAction {
	MasterControlAction(TotalControlController totalControlController) {}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerOrdinal) {
		int midiValue = midiMessage.getData2();
		MasterEffectsPanel.getInstance().getVolumePanel().getVolumeKnob().applyMode(midiValue);
	}
}
