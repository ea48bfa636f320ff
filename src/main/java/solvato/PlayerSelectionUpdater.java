/*
 * Clicks the filter control of the sound player panel with the given id. It then sets that panel's
 * side bar selection to match the control's resulting state.
 */
package solvato;

final class PlayerSelectionUpdater implements Runnable {
    private int playerId;
    private PlayerManager panelManager;

    PlayerSelectionUpdater(PlayerManager panelManager, int playerId) {
        this.panelManager = panelManager;
        this.playerId = playerId;
    }

    public final void run() {
        SoundPlayerPanel spp = panelManager.playerController.getSoundPlayerPanelByPlayerID(playerId);

        spp.getFilterControl().doClick();
        spp.getSideBar().setSelected(spp.getFilterControl().isSelected());
    }
}
