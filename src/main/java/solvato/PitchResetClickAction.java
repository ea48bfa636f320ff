package solvato;

/**
 * Resets the pitch of a deck from a MIDI controller by clicking the deck's pitch
 * reset button.
 */
final class PitchResetClickAction extends OverridableAction {
	private MidiMixerPanel owner;

	PitchResetClickAction(MidiMixerPanel midiMixerPanel) {
		owner = midiMixerPanel;
	}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerID) {
		// Only values above the centre value (a press) click; this clicks the deck's sync button.
		if (midiMessage.getData2() > owner.jogwheelCenterValue) {
			owner.getSoundPlayerPanelByPlayerID(playerID).getSyncButton().doClick();
		}
	}
}
