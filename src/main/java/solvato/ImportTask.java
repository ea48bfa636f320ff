package solvato;

import java.io.File;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Imports files and folders into the playlist of a playlist panel in the
 * background; fires "progress" from 0 to 100.
 */
final class ImportTask extends SwingWorker {

    final PlaylistPanel owner;
    private File[] files;

    ImportTask(PlaylistPanel owner, File[] files) {
        this.owner = owner;
        this.files = files;
    }

    @Override
    protected final Object doInBackground() throws Exception {
        // Cancellation is checked only between files, so a file already being imported finishes
        // first.
        for (int i = 0; i < files.length && !isCancelled(); i++) {
            owner.playlistModel.importFiles(files[i], true);
            // Progress is rounded down, so 3 files give 33, 66 and 100.
            setProgress(100 * (i + 1) / files.length);
        }
        // This sets 100 also when cancelled or when the array is empty, so listeners always see
        // the end.
        setProgress(100);
        return null;
    }
}
