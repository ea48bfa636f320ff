package solvato;

final class SoundPlayerRunnable implements Runnable {
	
	private PlayerSetup owner;

	SoundPlayerRunnable(PlayerSetup owner) {
		this.owner = owner;
	}

	public final void run() {
		SoundPlayerPanel panel = this.owner.playerHost.getSoundPlayerPanelByPlayerID(1);
		panel.getSongControl().getButtonBar().setActive(false);
	}

}
