package solvato;

/**
 * Ends the pitch bend of a deck when its MIDI button is released.
 */
final class PlayerPanelReleaseTask implements Runnable {

    private DeckStateAction parent;
    private int playerId;

    /**
     * The player ID must name an existing deck of the parent's mixer when this runs.
     */
    PlayerPanelReleaseTask(DeckStateAction parent, int playerID) {
        this.parent = parent;
        this.playerId = playerID;
    }

    /**
     * Meant for the event dispatch thread, because it changes the deck panel.
     */
    public final void run() {
        parent.mixer.getSoundPlayerPanelByPlayerID(playerId).getScratchControl().endBend();
    }
}
