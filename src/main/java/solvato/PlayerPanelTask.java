/*
 * Runnable that finds the SoundPlayerPanel for the stored player ID through the handler's mixer
 * and refreshes that panel's side bar.
 */
package solvato;

/**
 * Refreshes the side bar of a SoundPlayerPanel.
 */
final class PlayerPanelTask implements Runnable {
    private int playerId;
    private DeferredActionHandler mixer;


    PlayerPanelTask(DeferredActionHandler mixer, int playerId) {
        this.mixer = mixer;
		this.playerId = playerId;
    }

    public final void run() {
    	final SoundPlayerPanel panel = this.mixer.mixer.getSoundPlayerPanelByPlayerID(this.playerId);
        panel.getSideBar().refresh();
    }
}
