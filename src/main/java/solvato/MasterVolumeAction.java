/*
 * Hands the data2 value of an incoming MIDI short message to the master volume knob's applyMode.
 * The player ordinal and the constructor argument are not used.
 */
package solvato;

import com.solvato.widgets.master.MasterEffectsPanel;

/**
 * Sets the master volume from a MIDI controller.
 */
final class MasterVolumeAction extends OverridableAction {

	MasterVolumeAction(MidiMixerPanel midiMixerPanel) {}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerOrdinal) {
		int midiValue = midiMessage.getData2();
		MasterEffectsPanel.getInstance().getVolumePanel().getVolumeKnob().applyMode(midiValue);
	}
}
