/*
 * Adds a batch of chosen files to a playlist on a background thread and reports each step to a
 * ProgressMonitor. doInBackground handles one array index per loop turn. It publishes the 1-based
 * position so process can show the current path on the event thread, and setProgress sends the
 * percentage to property listeners. Directories are skipped. ".m3u" files are either expanded
 * through PlaylistParser into their listed entries or skipped entirely. Any other file becomes an
 * archive entry that is added to the archive's default group and then to the playlist. A
 * "task_done" property change closes the run.
 */
package solvato;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ProgressMonitor;

import org.jdesktop.swingworker.SwingWorker;

import com.solvato.widgets.filearchive.FileArchiveManager;

public final class AddFilesTask extends SwingWorker {
    private ProgressMonitor monitor;
    private AbstractFileFilter playlist;
    private boolean expandPlaylists;
    private boolean finished;
    private File[] files;
    private Logger log = Logger.getLogger(this.getClass().getName());

    public AddFilesTask(ProgressMonitor monitor, AbstractFileFilter playlist, File[] files, boolean expandPlaylists) {
        this.monitor = monitor;
        this.playlist = playlist;
        this.files = files;
        this.expandPlaylists = expandPlaylists;
        // The returned instance is discarded; the call only makes the manager's getInstance run on
        // the constructing thread before the background loop calls it.
        FileArchiveManager.getInstance();
    }

    @Override
    protected Object doInBackground() {
        log.info("add files " + (files != null ? files.length : 0) + " to playlist " + playlist.getCategory());
        if (files != null && files.length > 0) {
            int progress = 0;
            PlaylistParser parser = new PlaylistParser();
            // Stops once every file has been handled, or when either the worker or the monitor's
            // dialog is cancelled. Cancelling leaves the remaining files unadded, but progress 100
            // and "task_done" are still fired.
            while (!finished && !isCancelled() && !monitor.isCanceled()) {
                // Publishes the 1-based position, so process subtracts one to find the file.
                publish(progress + 1);
                if (!files[progress].isDirectory()) {
                    // handle playlists
                    String ext = FileUtils.getExtension(files[progress].getAbsolutePath());
                    // The extension is compared case-insensitively. A playlist file is never added
                    // itself, and with expandPlaylists false it contributes nothing.
                    if (ext.toLowerCase().equals("m3u")) {
                        if (expandPlaylists) {
                            Vector<String> fileNames = parser.parse(files[progress]);
                            for (String fileName : fileNames) {
                                try {
                                    ArchiveFileEntry entry = new ArchiveFileEntry(fileName);
                                    // Listed paths whose files do not exist are skipped without a
                                    // warning.
                                    if (entry.exists()) {
                                        FileArchiveManager.getInstance().addToDefaultGroup(entry);
                                        playlist.addFile(entry);
                                    }
                                } catch (FileNotFoundException e) {
                                    log.log(Level.WARNING, "", e);
                                }
                            }
                        }
                    } else {
                        // add all other files
                        try {
                            ArchiveFileEntry entry = new ArchiveFileEntry(files[progress]);
                            FileArchiveManager.getInstance().addToDefaultGroup(entry);
                            playlist.addFile(entry);

                        } catch (FileNotFoundException e) {
                            log.log(Level.WARNING, "", e);
                        }
                    }
                }
                progress++;
                // Multiplying before the integer division keeps small fractions from becoming 0.
                // With 3 files, the second step gives 100 * 2 / 3 = 66.
                setProgress(100 * progress / files.length);
                if (progress >= files.length) {
                    finished = true;
                }
            }
            // Forces 100 even when the loop ended early through cancellation.
            setProgress(100);
            firePropertyChange("task_done", false, true); // notifies listener
        }
        return "Adding Files done.";
    }

    /**
     * Hands the published values on as one array, as they were published.
     */
    @Override
    protected final void process(List chunks) {
        process(chunks.toArray());
    }

    /**
     * Only the first published position of the batch is shown. Later positions coalesced into the
     * same batch are not displayed.
     */
    protected void process(Object... chunks) {
        int progress = (Integer) chunks[0];
        File file = files[progress - 1];
        monitor.setNote("File " + progress + "/" + files.length + ": " + file.getAbsolutePath());
    }
}
