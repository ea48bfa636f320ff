/*
 * Skinned button that loads the deck's next file in the background and passes on whether the
 * player was playing when clicked.
 */
package solvato;

import java.awt.event.ActionEvent;

import org.jdesktop.swingworker.SwingWorker;

public final class TrackForwardButton extends BaseButton {
    public TrackForwardButton(SoundPlayerPanel soundPlayerPanel) {
        super(soundPlayerPanel, "soundplayer,b_track_forward", "trackForward");
        loadSkin("dualsoundplayer,soundplayer,button", "tf");
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        SwingWorker worker;
        // Read before loading starts, so the done listener gets the playing state at click time.
        boolean bool = player.isPlaying();

        if ((worker = deck.loadNextFile()) == null)
            return;
        // react once the next file has been loaded
        worker.addPropertyChangeListener(new TaskDoneListener3(this, worker, bool));
    }
}
