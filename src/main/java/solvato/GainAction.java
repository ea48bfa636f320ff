package solvato;

/**
 * Sets the gain knob of a mixer channel from a MIDI controller.
 */
final class GainAction extends OverridableAction {
	GainAction(MidiMixerPanel midiMixerPanel) {}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerID) {
		int data = midiMessage.getData2();
		BoundedSlider gainKnob;
		// Player 1 is the left channel, and any other ID uses the right one.
		if (playerID == 1) {
			gainKnob = MixerPanel.getInstance().getLeftPanel().getGainKnob();
		} else {
			gainKnob = MixerPanel.getInstance().getRightPanel().getGainKnob();
		}
		// The raw MIDI data byte, 0 to 127, goes to the knob unscaled.
		gainKnob.applyMode(data);
	}
}
