/*
 * Runnable that clears the dragging flag on player 2's playlist table, reaching the mapper through
 * the owning DeferredUpdateListener's owner field.
 */
package solvato;

final class ResetTimerTask implements Runnable {

    private DeferredUpdateListener owner;

    ResetTimerTask(DeferredUpdateListener deferredUpdateListener) {
        owner = deferredUpdateListener;
    }

    public final void run() {
        SoundPlayerPanel rightPlayer = owner.owner.getSoundPlayerPanelByPlayerID(2);
        rightPlayer.getSongControl().getTable().setDragging(false);
    }
}
