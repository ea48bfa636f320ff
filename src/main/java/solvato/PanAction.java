package solvato;

/**
 * Sets the pan of a deck from a MIDI controller (0..127, 64 is the center); a control
 * mapped to no deck (the RMX's balance knob) sets both decks.
 */
final class PanAction extends OverridableAction {

	/**
	 * Does not keep the panel.
	 */
	PanAction(MidiMixerPanel midiMixerPanel) {}

	@Override
	public final void actionPerformed(MidiShortMessage midiShortMessage, int playerID)
	{
		int byte2 = midiShortMessage.getData2();
		// A playerID of -1 matches both decks.
		for (int id = 1; id <= 2; id++) {
			if (playerID == id || playerID == -1) {
				// Integer arithmetic: 0 gives 0, 64 gives 640000 / 127 = 5039, and 127 gives
				// 10000.
				DualSoundPlayer.getInstance().getPlayer(id).getPlayer().setPan(byte2 * 10000 / 127);
			}
		}
	}
}
