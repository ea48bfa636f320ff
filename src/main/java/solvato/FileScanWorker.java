package solvato;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JFrame;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Collects the audio files and m3u playlists in a folder in the background,
 * optionally showing the {@link HardDiskScanDialog} while it scans.
 */
public final class FileScanWorker extends SwingWorker<ArrayList<File>, Integer> {

    private static Logger logger = Logger.getLogger(FileScanWorker.class.getName());

    private File directory;
    private boolean recursive;
    private HardDiskScanDialog dialog;
    private ArrayList<File> foundFiles = new ArrayList<File>();
    private int dirsScanned = 0;
    private AudioFileFilter filter = new AudioFileFilter(true, true);

    /**
     * @param owner the frame the scan dialog belongs to
     * @param directory the folder (or single file) to scan
     * @param recursive include sub folders
     * @param showDialog show the scan dialog while scanning
     */
    public FileScanWorker(JFrame owner, File directory, boolean recursive, boolean showDialog) {
        this.directory = directory;
        this.recursive = recursive;
        // The dialog is shown on the calling thread, before the scan starts.
        if (showDialog) {
            dialog = new HardDiskScanDialog(owner);
            dialog.setVisible(true);
        }
    }

    @Override
    protected final ArrayList<File> doInBackground() {
        // A single file is taken only if the filter accepts it.
        if (directory.isDirectory()) {
            scan(directory);
        } else if (filter.accept(directory)) {
            foundFiles.add(directory);
        }
        logger.info(foundFiles.size() + " files found in " + directory);
        return foundFiles;
    }

    private void scan(File dir) {
        // Recursion relies on the filter letting directories through.
        File[] files = dir.listFiles(filter);
        // A directory is counted even when it cannot be listed.
        dirsScanned++;
        // listFiles gives null for an unreadable directory, which is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // This is checked per entry, so a cancel from the worker or the dialog stops between
            // files and unwinds each level of recursion.
            if (isCancelled() || (dialog != null && dialog.isCancelled())) {
                return;
            }
            if (file.isDirectory()) {
                if (recursive) {
                    scan(file);
                }
            } else {
                foundFiles.add(file);
            }
        }
        // The running total is published once per directory. process may receive several totals in
        // one batch.
        publish(foundFiles.size());
    }

    @Override
    protected final void process(List<Integer> chunks) {
        if (dialog != null) {
            // Only the newest total is shown; older ones in the batch are skipped.
            dialog.setFilesFound(chunks.get(chunks.size() - 1));
            dialog.setDirsScanned(dirsScanned);
        }
    }

    @Override
    protected final void done() {
        if (dialog != null) {
            // This runs on the event thread after the scan ends or is cancelled.
            dialog.dispose();
        }
    }

    /**
     * @return the files found, null when the user cancelled the scan
     */
    public final ArrayList<File> getFoundFiles() {
        // A dialog cancel yields null even though some files were found. A cancel of the worker
        // alone still returns the partial list.
        if (dialog != null && dialog.isCancelled()) {
            return null;
        }
        return foundFiles;
    }
}
