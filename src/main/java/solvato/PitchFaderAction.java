package solvato;

/**
 * Maps the pitch fader of a MIDI controller (0..127) onto the range of the
 * deck's pitch slider, centered around zero.
 */
final class PitchFaderAction extends OverridableAction {
	private MidiConsoleMapper owner;

	PitchFaderAction(MidiConsoleMapper owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		PitchSlider fader = owner.getSoundPlayerPanelByPlayerID(playerID).getPitchSlider();
		double range = fader.getMaximumDouble() - fader.getMinimumDouble();
		// With a range of 16: 0 gives -8, 127 gives 8, and 64 gives 16 * 64 / 127 - 8 = 0.063.
		fader.setValue(range * msg.getData2() / 127.0 - range / 2.0);
	}
}
