/*
 * A MIDI action that flips a resonance toggle: the left mixer panel's for player 1, the right
 * one's for any other id. It acts only when the second data byte exceeds the owner's jog centre
 * value.
 */
package solvato;

/**
 * toggle option
 */
final class ToggleOptionAction extends OverridableAction {

	private MidiConsoleMapper owner;

	ToggleOptionAction(MidiConsoleMapper owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerId) {
		SoundPlayerToggle toggle = null;
		int jogwheelVal = msg.getData2();
		if (playerId == 1) {
			toggle = MixerPanel.getInstance().getLeftPanel().getResonanceButton();
		} else {
			toggle = MixerPanel.getInstance().getRightPanel().getResonanceButton();
		}
		if (toggle != null && jogwheelVal > owner.jogwheelCenterValue) {
			toggle.setSelected(!toggle.isSelected());
		}
	}

}
