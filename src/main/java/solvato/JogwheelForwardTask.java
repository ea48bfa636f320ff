package solvato;

/**
 * Searches the deck one step forward, as the jog wheel does in frame search.
 */
final class JogwheelForwardTask implements Runnable {

    private JogwheelSeekListener listener;
    private int playerId;

    JogwheelForwardTask(JogwheelSeekListener listener, int playerId) {
        this.listener = listener;
        this.playerId = playerId;
    }

    public final void run() {
        listener.mapper.getSoundPlayerPanelByPlayerID(playerId).getVolumeFader().searchForward();
    }
}
