/*
 * Runnable that looks up the player with the stored ID through the handler's owner and clicks its
 * cue button, which fires the button's listeners as a real click would.
 */
package solvato;

/**
 * task for 'faked' clicks
 * @see DeferredActionHandler2
 */

final class PlayerClickTask2 implements Runnable 
{
 
	private int playerID;
	private DeferredActionHandler2 owner;
	
	PlayerClickTask2(DeferredActionHandler2 owner, int playerID) 
	{
		super();
		this.owner = owner;
		this.playerID = playerID;
	}
	
    public final void run() 
    {	
    	SoundPlayerPanel panel = owner.owner.getSoundPlayerPanelByPlayerID(playerID);
    	CueButton cueButton = panel.getCueButton();
    	cueButton.doClick();
    }
}
