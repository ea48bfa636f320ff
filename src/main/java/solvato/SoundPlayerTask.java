/*
 * Runnable that clicks the echo control of the sound player panel with the given player id, which
 * is looked up through the mixer when it runs.
 */
package solvato;

final class SoundPlayerTask implements Runnable {
	private int playerId;
	private MixerHost mixer;

	SoundPlayerTask(MixerHost mixer, int playerId) {
		this.mixer = mixer;
		this.playerId = playerId;
	}

	public final void run() {
		mixer.playerPanels.getSoundPlayerPanelByPlayerID(playerId)
				.getEchoControl().doClick();
	}
}
