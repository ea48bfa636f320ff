package solvato;

/**
 * MIDI message types with their status bytes and display names.
 */
public enum MidiCommand {
	/**
	 * Status bytes with the channel bits zero; the channel goes in the low nibble, e.g. 0x90 |
	 * channel.
	 */
	CONTROL_CHANGE(0xb0, "Control Change"),
	NOTE_ON(0x90, "Note On"),
	NOTE_OF(0x80, "Note Off"),
	PITCH_BEND(0xe0, "Pitch Bend"),
	PROGRAM_CHANGE(0xc0, "Program Change");

	public int		statusByte;
	private String	displayName;

	// ------------------------------ CONSTRUCTORS --------------------

	MidiCommand(int statusByte, String displayName) {

		this.statusByte = statusByte;
		this.displayName = displayName;
	}

	// -------------------------- INSTANCE METHODS -------------------

	public final String toString() {
		// The display name is what lists and combo boxes show.
		return displayName;
	}
}
