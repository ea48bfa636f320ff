/*
 * Starts or stops a deck's search timer from a MIDI message: values above the controller's jog
 * wheel center start it, and values at or below the center stop it.
 */
package solvato;

final class TrackPlaybackToggleAction extends OverridableAction
{
	private MidiMixerPanel controller;

	/**
	 * Constructor.
	 */
	TrackPlaybackToggleAction(MidiMixerPanel controller)
	{
		super();

		this.controller = controller;
	}

	@Override
	public final void actionPerformed(MidiShortMessage m, int playerID)
	{
		int cc;
		int deckNumber;
		SoundPlayerPanel player = null;
		
		cc = m.getData2();
		
		// Player ID -1 means the message targets whichever deck has focus.
		if (playerID == -1)
		{
			// use currently active player
			player = controller.getFocusedSoundPlayerPanel();
		}
		else
		{
			player = controller.getSoundPlayerPanelByPlayerID(playerID);
		}
		
		// Player IDs start at 1, so deck 1 uses searchTimers[0].
		deckNumber = player.getPlayer().getPlayerId();

		if (cc > controller.jogwheelCenterValue)
		{
			if (!controller.searchTimers[deckNumber - 1].isRunning())
			{
				controller.searchTimers[deckNumber - 1].start();
			}
		}
		else
		{
			if ((controller.searchTimers[deckNumber - 1] != null) && controller.searchTimers[deckNumber - 1].isRunning())
			{
				controller.searchTimers[deckNumber - 1].stop();
			}
		}
	}
}
