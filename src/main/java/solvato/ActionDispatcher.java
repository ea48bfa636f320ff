package solvato;

final class ActionDispatcher extends ListenerBase {

	ActionDispatcher(MidiConsoleMapper midiConsoleMapper) {
	}
	
	public final void actionPerformed(MidiShortMessage msg, int ctrlCode) {
		PitchConfigDialog dialog = PitchConfigDialog.forSlot(ctrlCode);
		dialog.cyclePitchRange(true);
	}

}
