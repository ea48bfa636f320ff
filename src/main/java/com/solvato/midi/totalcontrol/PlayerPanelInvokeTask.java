/*
 * Runs on the Swing event thread and clicks the echo control of the player panel found by ID
 * through the owning action's controller.
 */
package com.solvato.midi.totalcontrol;

final class PlayerPanelInvokeTask implements Runnable {
	private int playerID;
	private PlayerPanelInvokeAction owner;

	PlayerPanelInvokeTask(PlayerPanelInvokeAction owner, int playerID) {
		this.owner = owner;
		this.playerID = playerID;
	}

	public final void run() {
		owner.totalControl.getSoundPlayerPanelByPlayerID(playerID).getEchoControl().doClick();
	}
}
