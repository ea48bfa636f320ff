/*
 * Runnable that clicks the play button of the sound player panel matching the stored player ID.
 */
package solvato;

final class PlayerClickTask implements Runnable
{
	private PlayAction owner;

	private int playerID;

	PlayerClickTask(PlayAction owner, int playerID)
	{
		this.owner = owner;
		this.playerID = playerID;
	}

	public final void run()
	{
		owner.host.getSoundPlayerPanelByPlayerID(playerID).getPlayButton().doClick();
	}
}
