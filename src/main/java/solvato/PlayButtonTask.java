/*
 * Runnable that finds the player panel for the stored player ID through the controller's owner and
 * programmatically clicks that panel's play button.
 */
package solvato;

/**
 * Clicks the Play button of a player panel.
 */
final class PlayButtonTask implements Runnable {
    private DeferredChangeListener controller;
    private int playerId;

    PlayButtonTask(DeferredChangeListener controller, int playerId) {
        this.controller = controller;
        this.playerId = playerId;
    }

    public final void run() {
        final SoundPlayerPanel panel = this.controller.owner.getSoundPlayerPanelByPlayerID( this.playerId );
	    PlayButton button = panel.getPlayButton();
		button.doClick();
    }

}
