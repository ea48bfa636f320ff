/*
 * Runnable that clears the dragging state of player 1's song-control table.
 */
package solvato;

final class ResetPlayerOneTask implements Runnable {
    private InvokeLaterListener owner;

    ResetPlayerOneTask(InvokeLaterListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Object controller = null;
        SoundPlayerPanel playerPanel = this.owner.owner.getSoundPlayerPanelByPlayerID(1);
        playerPanel.getSongControl().getTable().setDragging(false);
    }
}
