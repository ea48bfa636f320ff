/*
 * Handles a MIDI message by cycling the pitch range of the dialog for the ctrlCode slot.
 */
package solvato;

final class ActionDispatcher extends OverridableAction {

	ActionDispatcher(MidiConsoleMapper midiConsoleMapper) {
	}
	
	public final void actionPerformed(MidiShortMessage msg, int ctrlCode) {
		PitchConfigDialog dialog = PitchConfigDialog.forSlot(ctrlCode);
		dialog.cyclePitchRange(true);
	}

}
