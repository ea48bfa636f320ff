/*
 * MIDI action that takes a controller value (data2, 0 to 127) and sets the low-EQ sliders of both
 * mixer channels in opposite directions.
 */
package solvato;

// adjusts the crossfader gain on each channel
final class CrossfaderAction extends OverridableAction {
	
	CrossfaderAction(MidiMixerPanel midiMixerPanel) {}

	@Override
	public final void actionPerformed(MidiShortMessage midiShortMessage, int i)
	{
		int byte2 = midiShortMessage.getData2();
		BoundedSlider leftSlider = MixerPanel.getInstance().getLeftPanel().getEqLowSlider();
		BoundedSlider rightSlider = MixerPanel.getInstance().getRightPanel().getEqLowSlider();
		// Mirrors the value between the channels: a data2 of 100 gives the left slider 27 and the
		// right slider 100.
		leftSlider.applyMode(127 - byte2);
		rightSlider.applyMode(byte2);
	}
}
