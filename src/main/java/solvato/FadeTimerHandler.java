/*
 * Turns a MIDI controller value into starting or stopping one of the owner's per-player forward
 * timers. When the player is playing and not paused, searchForwardTimers is used; otherwise
 * frameSearchForwardTimers is used. Player IDs are 1-based, so ID 1 selects index 0.
 */
package solvato;

/**
 * starts or stops the search timers depending on the controller value
 */

final class FadeTimerHandler extends OverridableAction
{
	private MidiConsoleMapper owner;
	FadeTimerHandler(MidiConsoleMapper owner) 
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(MidiShortMessage message, int playerID) 
	{
		int value = message.getData2();
		
		SoundPlayerPanel player = owner.getSoundPlayerPanelByPlayerID(playerID);
		
		// has the player a running instance ???
		if(player.isPlaying() && !player.getPlayer().isPaused())
		{
			// With a center of 64, a value of 65 starts the timer and 64 stops it; the running
			// checks keep a timer from being started twice.
			if(value > owner.jogwheelCenterValue)
			{
		    	if(!owner.searchForwardTimers[playerID-1].isRunning())
		    		owner.searchForwardTimers[playerID-1].start();
			}
			else
			{
				if(owner.searchForwardTimers[playerID-1] != null)
				{
					if(owner.searchForwardTimers[playerID-1].isRunning())
						owner.searchForwardTimers[playerID-1].stop();
				}
			}
		}
		else // per frame search timers
		{
			if(value > owner.jogwheelCenterValue)
			{
				if(!owner.frameSearchForwardTimers[playerID-1].isRunning())
					owner.frameSearchForwardTimers[playerID-1].start();
			}
			else
			{
				if(owner.frameSearchForwardTimers[playerID-1] != null)
				{
					if(owner.frameSearchForwardTimers[playerID-1].isRunning())
						owner.frameSearchForwardTimers[playerID-1].stop();
				}
			}
		}		

	}
}
