package solvato;

/**
 * Searches the deck one step backward, as the jog wheel does in frame search.
 */
final class JogwheelBackwardTask implements Runnable {

    private JogwheelSeekListener listener;
    private int playerId;

    JogwheelBackwardTask(JogwheelSeekListener listener, int playerId) {
        this.listener = listener;
        this.playerId = playerId;
    }

    public final void run() {
        listener.mapper.getSoundPlayerPanelByPlayerID(playerId).getGainSlider().trigger();
    }
}
