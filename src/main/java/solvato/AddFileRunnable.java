/*
 * Turns a chosen file or directory into an array of files and hands it to an AddFilesTask, which
 * fills the owner panel's playlist model in the background while a progress monitor is shown. A
 * directory is first scanned by a FileScanWorker, recursively if so asked, and run blocks until
 * that scan ends.
 */
package solvato;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ProgressMonitor;

import com.solvato.main.view.MainWindow;

/**
 * Scans a chosen file or directory and adds the audio files found to the playlist of a panel.
 */
final class AddFileRunnable implements Runnable {
    private static Logger logger = Logger.getLogger(AddFileRunnable.class.getName());

    private PlaylistPanel owner;
    private File file;
    private boolean recursive;

    AddFileRunnable(PlaylistPanel owner, File file, boolean recursive) {
        this.owner = owner;
        this.file = file;
        this.recursive = recursive;
    }

    public final void run() {
        File[] files;
        if (file.isDirectory()) {
            FileScanWorker worker = new FileScanWorker(MainWindow.getInstance(), file, recursive, false);
            ArrayList paths = null;
            try {
                worker.execute();
                // get() waits for the scan to finish, so getFoundFiles is read only once the scan
                // is complete. An interruption or a failure of the scan is logged and leaves paths
                // null.
                worker.get();
                paths = worker.getFoundFiles();
            } catch (InterruptedException ex) {
                logger.log(Level.WARNING, "", ex);
            } catch (ExecutionException ex) {
                logger.log(Level.WARNING, "", ex);
            }
            // Nothing is added, and no monitor is shown, when the scan failed or found no files.
            if (paths == null || paths.size() == 0) {
                return;
            }
            files = (File[]) paths.toArray(new File[paths.size()]);
        } else {
            files = new File[] { file };
        }
        String msg = WidgetFactory.getInstance().createMessageNew("filearchive/table/progress_add");
        // The progress text takes the number of files in place of $1, e.g. 25 files for "$1" gives
        // "25". The monitor runs from 0 to 100.
        ProgressMonitor monitor = new ProgressMonitor(MainWindow.getInstance(),
                msg.replace("$1", String.valueOf(files.length)), "", 0, 100);
        AddFilesTask task = new AddFilesTask(monitor, owner.playlistModel, files, true);
        // The listener is registered before execute, so it sees the task's property changes from
        // the start.
        task.addPropertyChangeListener(new TaskProgressListener(owner, monitor));
        task.execute();
    }
}
