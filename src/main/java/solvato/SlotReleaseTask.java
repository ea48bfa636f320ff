package solvato;

/**
 * Ends the upward pitch bend of the deck when the MIDI button is released.
 */
final class SlotReleaseTask implements Runnable {

    private PlayerSlotAction parent;
    private int playerId;

    SlotReleaseTask(PlayerSlotAction parent, int playerId) {
        this.parent = parent;
        this.playerId = playerId;
    }

    public final void run() {
        // Ends the bend begun by SlotPressTask; both look up the deck by player id.
        parent.deck.getSoundPlayerPanelByPlayerID(playerId).getPitchBendButton().endBend();
    }
}
