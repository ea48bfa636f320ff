package solvato;

/**
 * Starts bending the pitch of the deck up while the MIDI button is held.
 */
final class SlotPressTask implements Runnable {

    private PlayerSlotAction parent;
    private int playerId;

    SlotPressTask(PlayerSlotAction parent, int playerId) {
        this.parent = parent;
        this.playerId = playerId;
    }

    public final void run() {
        // Pairs with SlotReleaseTask, which ends the bend begun here for the same player.
        parent.deck.getSoundPlayerPanelByPlayerID(playerId).getPitchBendButton().beginBend();
    }
}
