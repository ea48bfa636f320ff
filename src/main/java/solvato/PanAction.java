package solvato;

/**
 * Sets the pan of a deck from a MIDI controller (0..127, 64 is the center).
 */
final class PanAction extends OverridableAction {

	PanAction(MidiMixerPanel midiMixerPanel) {}

	@Override
	public final void actionPerformed(MidiShortMessage midiShortMessage, int playerID)
	{
		int byte2 = midiShortMessage.getData2();
		DualSoundPlayer.getInstance().getPlayer(playerID).getPlayer().setPan(byte2 * 10000 / 127);
	}
}
