/*
 * Whatever message arrives, loads the selected file into the player panel that currently has
 * focus; the message and the player ordinal are not used.
 */
package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class FocusedPanelAction extends OverridableAction {
	private TotalControlController totalControl;

	FocusedPanelAction(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerOrdinal) {
		SoundPlayerPanel activePanel = totalControl.getFocusedSoundPlayerPanel();
		activePanel.loadSelectedFile();
	}
}
