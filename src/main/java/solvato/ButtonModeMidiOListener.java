/*
 * Forwards each button mode change to the MIDI controller as ccMessage39, sending true only for
 * mode 1.
 */
package solvato;

final class ButtonModeMidiOListener implements ButtonModeListener
{
	private MidiMixerPanel midiController;

	ButtonModeMidiOListener(MidiMixerPanel ctrl)
	{
		midiController = ctrl;
	}

	public final void buttonModeChanged(int mode)
	{
		midiController.sendMidiOut(MidiMixerPanel.ccMessage39, (mode == 1));
	}
}
