/*
 * Runnable that clears the dragging state of player 2's song-control table.
 */
package solvato;

final class ResetPlayerTwoTask implements Runnable {
    private DeferredUpdateListener owner;

    ResetPlayerTwoTask(DeferredUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Object controller = null;
        SoundPlayerPanel playerPanel = this.owner.owner.getSoundPlayerPanelByPlayerID(2);
        playerPanel.getSongControl().getTable().setDragging(false);
    }
}
