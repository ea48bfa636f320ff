package solvato;

final class PlayerPanelTask2 implements Runnable {

    private PlayerPanelHost parent;
    private int playerId;

    PlayerPanelTask2(PlayerPanelHost parent, int playerID) {
        this.parent = parent;
        this.playerId = playerID;
    }

    public final void run() {
        parent.mapper.getSoundPlayerPanelByPlayerID(playerId).getScratchControl().stop();
    }
}
