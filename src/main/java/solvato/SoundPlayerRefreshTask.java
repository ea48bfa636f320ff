package solvato;

/**
 * Starts the display timer of a deck on the event dispatch thread.
 */
final class SoundPlayerRefreshTask implements Runnable {
    private SoundPlayerPanel panel;

    SoundPlayerRefreshTask(SoundPlayerPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        // Meant to be posted to the event dispatch thread, not run on another thread.
        panel.startTimer(true);
    }
}
