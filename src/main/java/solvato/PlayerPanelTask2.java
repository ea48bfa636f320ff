/*
 * Starts a bend on the scratch control of the panel that the parent's mixer returns for the stored
 * player id.
 */
package solvato;

final class PlayerPanelTask2 implements Runnable {

    private DeckStateAction parent;
    private int playerId;

    PlayerPanelTask2(DeckStateAction parent, int playerID) {
        this.parent = parent;
        this.playerId = playerID;
    }

    public final void run() {
        parent.mixer.getSoundPlayerPanelByPlayerID(playerId).getScratchControl().beginBend();
    }
}
