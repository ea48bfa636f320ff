package solvato;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.preferences.SystemPreferences;

import java.util.logging.Logger;

import javax.swing.Timer;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Singleton class that handles the AutoMix feature.
 * 
 */
public final class AutoMixController {

    /** The instance. */
    private static AutoMixController instance;
    SoundPlayerPanel primaryPlayer = null;
    SoundPlayerPanel activePlayer = null;
    private Timer timer;
    Logger logger = Logger.getLogger(getClass().getName());
    SystemPreferences preferences;
    SwingWorker worker;
    Timer pendingTimer = null;

    /**
     * The fading timer fires every 500 ms, with no delay before the first tick, and repeats until
     * stopAutoMix stops it.
     */
    private AutoMixController() {
        preferences = SystemPreferences.getInstance();
        if (timer == null) {
            timer = new Timer(500, new FadingTimerListener(this));
            timer.setInitialDelay(0);
            timer.setRepeats(true);
        }
    }

    /**
     * Gets the single instance of AutoMixController.
     * 
     * @return single instance of AutoMixController
     */
    public static AutoMixController getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new AutoMixController();
        }

        return instance;
    }

    /**
     * Fades in controlled player.
     */
    public final void fadeIn() {

        // stop eventually running worker
        if (worker != null) {
            // Cancels the crossfader worker left by an earlier fade, start or stop, interrupting
            // it if it is still running.
            worker.cancel(true);
        }

        // Whether the fading timer was running is passed to startFade as the restart flag.
        boolean wasRunning = timer.isRunning();
        if (wasRunning) {
            stopAutoMix(false);
        }

        updateActivePlayer();

        // check to which players the fade in should be applied
        if (preferences.isAutoMixEndlessLoop()) {
            // In endless-loop mode the fade needs a file already loaded on the active player;
            // otherwise it is retried once the primary player's song ends.
            if (activePlayer.getCurrentFile() != null) {
                startFade(wasRunning, true);
            } else {
                // schedule later on
                int delay = (int) (primaryPlayer.getPlayer().getLength() - primaryPlayer.getPlayer().getPosition());
                scheduleNext(delay);
            }
        } else {

            // apply fade in with playlist, but only if activePlayer.playlist is not empty
            if (activePlayer.getSongControl().getTable().getRowCount() != 0) {
                startFade(wasRunning, true);
            } else {
                // schedule later on
                int delay = (int) (primaryPlayer.getPlayer().getLength() - primaryPlayer.getPlayer().getPosition());
                scheduleNext(delay);
            }
        }
    }

    /**
     * Fades out controlled player.
     */
    public final void fadeOut() {
        // Unlike fadeIn, an earlier crossfader worker is not cancelled here.
        boolean wasRunning = timer.isRunning();
        if (wasRunning) {
            stopAutoMix(false);
        }

        updateActivePlayer();

        if (preferences.isAutoMixEndlessLoop()) {
            if (activePlayer.getCurrentFile() != null) {
                startFade(wasRunning, false);
            } else {
                // schedule later on
                int delay = (int) (primaryPlayer.getPlayer().getLength() - primaryPlayer.getPlayer().getPosition());
                scheduleNext(delay);
            }
        } else {

            if (activePlayer.getSongControl().getTable().getRowCount() != 0) {
                startFade(wasRunning, false);
            } else {
                // schedule later on
                int delay = (int) (primaryPlayer.getPlayer().getLength() - primaryPlayer.getPlayer().getPosition());
                scheduleNext(delay);
            }
        }
    }

    /**
     * Each call starts its own one-shot timer; timers scheduled earlier are not cancelled and
     * still fire.
     */
    private void scheduleNext(int delay) {

        Timer playNextTimer = new Timer(delay, new PlayNextListener(this));
        playNextTimer.setInitialDelay(delay);
        playNextTimer.setRepeats(false);
        playNextTimer.start();
    }

    /**
     * Gets the primary player (the louder player). The player returned
     * corresponds with the song which's time is used for external reference
     * 
     * @return the player of which the remaining time is observed for fade in,
     *         fade out measurement.
     */
    public final SoundPlayerPanel getPrimaryPlayer() {
        // Once set, the cached player is returned without being looked up again.
        if (primaryPlayer == null) {
            primaryPlayer = DualSoundPlayer.getInstance().getLouderPlayer();
        }
        return primaryPlayer;
    }

    /**
     * Selects the active player. If the crossfader value is below 100, or exactly 100 while the right player
     * is not playing, the right player will be selected, otherwise the left player will be selected.
     * 
     * @return the newly selected active player
     */
    public final SoundPlayerPanel selectActivePlayer() {
        // Below 100, or exactly 100 with the right player idle, the right player becomes active;
        // otherwise the left one does.
        double value = MixerPanel.getInstance().getMidPanel().getCrossfader().getValueDouble();

        // update activePlayer
        if (value < 100) {
            // assuming right player is being faded
            activePlayer = DualSoundPlayer.getInstance().getPlayer2();
        } else if (value == 100 && !DualSoundPlayer.getInstance().getPlayer2().isPlaying()) {
            // assuming right player is being faded
            activePlayer = DualSoundPlayer.getInstance().getPlayer2();
        } else {
            activePlayer = DualSoundPlayer.getInstance().getPlayer1();
        }

        // update primary player
        if (primaryPlayer == null) {
            // On the first selection the louder player becomes primary; after that it is always
            // the player opposite the active one.
            primaryPlayer = DualSoundPlayer.getInstance().getLouderPlayer();
        } else {
            // always just assume the other player opposed to the active one...
            primaryPlayer = DualSoundPlayer.getInstance().getOtherPlayer(activePlayer);
        }
        return activePlayer;
    }

    /**
     * Exchanges the primary and the active player.
     */
    final void swapPlayers() {
        SoundPlayerPanel player = primaryPlayer;
        primaryPlayer = activePlayer;
        activePlayer = player;
    }

    private void updateActivePlayer() {
        activePlayer = selectActivePlayer();
    }

    /**
     * The order matters: a file is loaded and playback started before listeners are told, and only
     * then does the crossfade begin.
     */
    private void startFade(boolean restart, boolean fadeIn) {
        ArchiveFileEntry currentFile = activePlayer.getCurrentFile();
        // if no song is loaded, load song
        if (currentFile == null) {
            activePlayer.loadNextFile();
        }
        // if not playing, play song
        if (!activePlayer.isPlaying()) {
            // Starts playback through the play button so its listeners and display state follow.
            activePlayer.getPlayButton().doClick();
        }

        // notify the listeners about the active player
        PlayerStateNotifier.getInstance().firePlayerStateChanged(new PlayerEvent(activePlayer, 1));
        worker = MixerPanel.getInstance().getMidPanel().startCrossfade(activePlayer);
        new FadeWorker2(this, fadeIn, restart).execute();
    }

    public final void startAutoMix() {
        primaryPlayer = DualSoundPlayer.getInstance().getLouderPlayer();

        // prefer the right player if the left one is primary but the right one is already playing
        if (primaryPlayer.getPlayerId() == 1 && DualSoundPlayer.getInstance().getPlayer(2).isPlaying()) {
            primaryPlayer = DualSoundPlayer.getInstance().getPlayer(2);
        }

        if (!primaryPlayer.isPlaying()) {

            if (primaryPlayer.getCurrentFile() == null) {
                primaryPlayer.loadNextFile();
            }

            // The crossfader moves only when the preference is on and neither deck is playing; the
            // fade type depends on which player is primary.
            if (SystemPreferences.getInstance().isMoveCrossfaderOnAutoMixStartStop() && !DualSoundPlayer.getInstance().getPlayer1().isPlaying() && !DualSoundPlayer.getInstance().getPlayer2().isPlaying()) {
                // move crossfader
                if (primaryPlayer.getPlayerId() == 1) {
                    worker = MixerPanel.getInstance().getMidPanel().startPlainFade();
                } else {
                    worker = MixerPanel.getInstance().getMidPanel().startSmoothFade();
                }
            }

            // The primary player is started only if both decks are idle.
            if (!DualSoundPlayer.getInstance().getPlayer1().isPlaying() && !DualSoundPlayer.getInstance().getPlayer2().isPlaying()) {
                primaryPlayer.togglePlay(true);
            }
        }

        timer.start();
        MixerPanel.getInstance();
    }

    /**
     * Passing false, as the fade methods do, only stops the timer; true also resets the crossfader
     * when the preference is on.
     */
    public final void stopAutoMix(boolean stopAutoMix) {
        timer.stop();
        MixerPanel.getInstance();

        // move crossfader
        if (stopAutoMix && SystemPreferences.getInstance().isMoveCrossfaderOnAutoMixStartStop()) {
            worker = MixerPanel.getInstance().getMidPanel().resetCrossfader();
        }
    }
}
