package solvato;

/**
 * Passes the tempo of each song that starts playing to the light control
 * (MADRIX), so that the light show follows the music.
 */
final class LightControlListener implements PlayerStateListener {

    private static LightControlListener instance;

    private LightControlListener() {
    }

    /**
     * One listener is shared, so it can be registered once and found again.
     */
    static synchronized LightControlListener getInstance() {
        if (instance == null) {
            instance = new LightControlListener();
        }
        return instance;
    }

    public final void playerStateChanged(PlayerEvent event) {
        // Acts only on event id 1 with a song whose getBitrate() is above 0. Other events send
        // nothing.
        if (event.getEventId() == 1 && event.getSong() != null && event.getSong().getBitrate() > 0) {
            ServiceLocator.getInstance().getService("SetBpm=" + event.getSong().getBitrate()).execute();
        }
    }
}
