/*
 * Reads a player's main and monitor sound cards from the audio preferences, assigns them to the
 * player and restarts it.
 */
package solvato;

/**
 * Restarts a player on the sound cards now chosen for it in the preferences.
 */
final class SoundcardRestartTask implements Runnable {
    private AudioSetupPanel panel;
    private Player player;

    SoundcardRestartTask(AudioSetupPanel panel, Player player) {
        this.panel = panel;
        this.player = player;
    }

    public final void run() {
        int id = player.getPlayerId();
        int main;
        int monitor;
        // Players 1 and 2 have their own main and monitor cards; any other id is treated as the
        // preview player, which plays main and monitor on the same card.
        if (id == 1 || id == 2) {
            main = panel.preferences.getPlayerMainSoundcard(id);
            monitor = panel.preferences.getPlayerMonitorSoundcard(id);
        } else {
            main = panel.preferences.getPreviewPlayerSoundcard();
            monitor = main;
        }
        // Both cards are set before restart so the restart opens the new ones.
        player.setMonitorSoundcard(monitor);
        player.setMainSoundcard(main);
        player.restart();
    }
}
