/*
 * On any action, makes the player of the panel with ID 2 search backward, passing true.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the keyboard control of player 2.
 */
final class SoundPlayerToggleListener implements ActionListener
{
	private MidiConsoleMapper soundPlayers;

	SoundPlayerToggleListener(MidiConsoleMapper soundPlayers)
	{
		this.soundPlayers = soundPlayers;
	}

	public final void actionPerformed(ActionEvent evt)
	{
		soundPlayers.getSoundPlayerPanelByPlayerID(2).getPlayer().searchBackward(true);
	}
}
