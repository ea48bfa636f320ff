/*
 * Forwards each button mode change to the MIDI controller as ccMessage8, sending true only for
 * mode 1.
 */
package solvato;

final class ButtonModeMidiAListener implements ButtonModeListener
{
	private MidiMixerPanel midiController;

	ButtonModeMidiAListener(MidiMixerPanel ctrl)
	{
		midiController = ctrl;
	}

	public final void buttonModeChanged(int mode)
	{
		midiController.sendMidiOut(MidiMixerPanel.ccMessage8, (mode == 1));
	}
}
