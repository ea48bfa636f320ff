/*
 * Mirrors the button mode to MIDI out, sending ccMessage15 with true for mode 1 and false for any
 * other mode.
 */
package solvato;

final class MidiOutDisableListener implements ButtonModeListener {
	
	/**
	 * @uml.property  name="midiOut"
	 * @uml.associationEnd  
	 */
	private MidiMixerPanel midiOut;
	
	MidiOutDisableListener(MidiMixerPanel midiOut) {
		this.midiOut = midiOut;
	}

	public final void buttonModeChanged(int mode) {
		this.midiOut.sendMidiOut(MidiMixerPanel.ccMessage15, (mode == 1));
	}

}
