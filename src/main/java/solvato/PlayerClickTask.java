package solvato;

final class PlayerClickTask implements Runnable
{
	private PlayerHost owner;

	private int playerID;

	PlayerClickTask(PlayerHost owner, int playerID)
	{
		this.owner = owner;
		this.playerID = playerID;
	}

	public final void run()
	{
		owner.host.getSoundPlayerPanelByPlayerID(playerID).getPlayButton().doClick();
	}
}
