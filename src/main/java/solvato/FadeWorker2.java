/*
 * Changes decks for the auto-mix controller off the event thread. It waits for the controller's
 * previous worker, runs a button click task on the Swing thread, and may drop the played file from
 * the playlist. It then loads the next file (fadeIn) or the previous one with the interrupt
 * confirmation turned off. done() may swap players and restart auto-mix.
 */
package solvato;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

final class FadeWorker2 extends SwingWorker {

    private boolean fadeIn;
    private boolean checkSelected;
    final AutoMixController owner;

    FadeWorker2(AutoMixController owner, boolean fadeIn, boolean checkSelected) {
        this.owner = owner;
        this.fadeIn = fadeIn;
        this.checkSelected = checkSelected;

    }

    /**
     * {@inheritDoc}
     */
    protected final Object doInBackground() throws Exception {

        // Blocking on the previous worker runs fades one after another. If that worker was
        // interrupted or failed, this is only logged and the fade goes on.
        try {
            // Wait for the previous worker to finish
            owner.worker.get();
        } catch (InterruptedException ex) {
            owner.logger.log(Level.WARNING, "", ex);
        } catch (ExecutionException ex) {
            owner.logger.log(Level.WARNING, "", ex);
        }

        // invokeAndWait blocks until the click task has run on the event thread, so the steps
        // below come after it.
        SwingUtilities.invokeAndWait(new ButtonClickTask(this));

        ArchiveFileEntry file;

        // A file is removed only if the preference is on, a file is loaded, and the playlist
        // contains it.
        if (owner.preferences.isRemovePlayedFiles() && (file = owner.primaryPlayer.getCurrentFile()) != null) {
            if (owner.primaryPlayer.getSongControl().getPlaylistModel().contains(file)) {
                owner.primaryPlayer.getSongControl().getPlaylistModel().removeFile(file);

                SwingUtilities.invokeAndWait(new RepaintFileArchiveTask(this));
            }
        }

        owner.preferences.setShowPlayerInterruptConfirmation(false);
        if (fadeIn) {
            // load the next file
            owner.primaryPlayer.loadNextFile();
        } else {
            // load the previous file
            owner.primaryPlayer.loadPreviousFile();
        }
        owner.preferences.setShowPlayerInterruptConfirmation(true);

        return "Fading";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void done() {
        if (checkSelected) {
            boolean xFadeMidiMode = MixerPanel.getInstance().getMidPanel().getFadingPanel().getFadeToggle().isSelected();

            if (xFadeMidiMode) {
                // swap sound players
                owner.swapPlayers();
            }
        }

        // primaryPlayer is reassigned after any swap, so a restarted auto-mix drives the deck now
        // playing.
        owner.primaryPlayer = owner.activePlayer;
        if (checkSelected && MixerPanel.getInstance().getMidPanel().getFadingPanel().getFadeToggle().isSelected()) {
            // automix goes on with the deck that plays now
            owner.startAutoMix();
        }
    }
}
