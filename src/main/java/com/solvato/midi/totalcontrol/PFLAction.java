/*
 * Applies a MIDI control value to the monitor volume sliders of both mixer panels at once,
 * whatever player number the message carries.
 */
package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;

final class PFLAction extends OverridableAction {
	private TotalControlController totalControl;

	PFLAction(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerOrdinal) {
		int midiValue = midiMessage.getData2();
		// Each slider is looked up once and cached in the controller field, so later messages
		// reuse the same reference.
		if (totalControl.player1Led == null) {
			totalControl.player1Led = MixerPanel.getInstance().getLeftPanel().getMonitorVolumeSlider();
		}
		if (totalControl.player2Led == null) {
			totalControl.player2Led = MixerPanel.getInstance().getRightPanel().getMonitorVolumeSlider();
		}
		totalControl.player1Led.applyMode(midiValue);
		totalControl.player2Led.applyMode(midiValue);
	}
}
