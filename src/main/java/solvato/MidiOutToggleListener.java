/*
 * Mirrors the button mode to MIDI out, sending ccMessage20 with true for mode 1 and false for any
 * other mode.
 */
package solvato;

final class MidiOutToggleListener implements ButtonModeListener {
	
	/**
	 * @uml.property  name="midiOut"
	 * @uml.associationEnd  
	 */
	private MidiMixerPanel midiOut;
	
	MidiOutToggleListener(MidiMixerPanel midiOut) {
		this.midiOut = midiOut;
	}

	public final void buttonModeChanged(int mode) {
		this.midiOut.sendMidiOut(MidiMixerPanel.ccMessage20, (mode == 1));
	}

}
