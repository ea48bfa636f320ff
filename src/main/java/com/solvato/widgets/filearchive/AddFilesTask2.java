/*
 * Imports a folder of audio files into the archive as a background task. doInBackground first runs
 * a FileScanWorker to completion, and the size of its found-file list becomes the progress total.
 * It then walks the folder itself, creating one group per readable directory under the given
 * parent node through the panel, and adds each accepted file other than .m3u to the manager. Each
 * handled file publishes its running count, which process turns into a monitor note, and progress
 * advances per file. The walk stops once that count reaches the scanned total or the task is
 * aborted.
 */
package com.solvato.widgets.filearchive;

import com.solvato.main.view.MainWindow;

import com.bley.java.io.FileOperations_HC;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ProgressMonitor;

import solvato.AudioFileFilter;
import solvato.FileScanWorker;
import solvato.FileUtils;
import solvato.ProgressWorker;

public final class AddFilesTask2 extends ProgressWorker {

    private FileArchiveManager manager;
    private File directory;
    private ArrayList files;
    /**
     * Set once the number of handled files reaches totalCount. Every level of the recursion checks
     * it, so the whole walk unwinds.
     */
    private boolean cancelled;
    private int totalCount;
    private int addedCount = 0;
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private FileArchiveNode parentNode;
    private boolean recursive;
    private FileArchivePanel panel;
    
    public AddFilesTask2(FileArchivePanel panel, ProgressMonitor monitor, FileArchiveNode parentNode, File directory, boolean recursive) {
        super(monitor);
        this.panel = panel;
        this.parentNode = parentNode;
        this.directory = directory;
        this.recursive = recursive;
        this.manager = FileArchiveManager.getInstance();
        new DirectoryFilter(this);
    }

    @Override
    protected final Object doInBackground() {
        long t0 = System.currentTimeMillis();
        FileScanWorker task2 = new FileScanWorker(MainWindow.getInstance(), directory, recursive, true);

        try {
            task2.execute();
            // get blocks until the scan ends, so files is filled before anything is counted. An
            // interruption or a scan failure is logged and leaves files null.
            task2.get();
            files = task2.getFoundFiles();
        } catch (InterruptedException ex) {
            logger.log(Level.WARNING, "", ex);
        } catch (ExecutionException ex) {
            logger.log(Level.WARNING, "", ex);
        }

        if (files == null) {
            return "Adding Files canceled";
        }

        totalCount = files.size();
        // With no files found, neither the 100% progress nor the task_done event is fired, but the
        // result still reports done.
        if (totalCount > 0) {
            addFilesRecursively(parentNode, directory);
            setProgress(100);
            this.firePropertyChange("task_done", false, true);
            long millis = System.currentTimeMillis() - t0;
            logger.info("Adding " + totalCount + " files in " + millis + " ms");
        }
        return "Adding Files done.";
    }

    private void addFilesRecursively(FileArchiveNode state, File dir) {
        FileArchiveNode node;

        if (!dir.isDirectory() || !dir.canRead() || !dir.exists()) {
            return;
        }

        // A filesystem root has an empty name, so its absolute path is used as the group label
        // instead.
        if (!dir.getName().equals("")) {
            node = new FileArchiveNode(dir.getName());
        } else {
            node = new FileArchiveNode(dir.getAbsolutePath());
        }
        node.setIconName(dir.getAbsolutePath());
        node.setParentGroup(state);
        panel.addGroup(state, node);

        // List the folder's entries accepted by the audio file filter
        AudioFileFilter filter = new AudioFileFilter(recursive, true);

        File resolvedDir = FileOperations_HC.resolveWindowsShortcutFiles(dir);
        File[] audioFiles = resolvedDir.listFiles(filter);
        if (audioFiles == null) {
            return;
        }

        for (File f : audioFiles) {
            if (cancelled || isAborted()) {
                break;
            }
            if (f.isDirectory()) {
                addFilesRecursively(node, f);
            } else {
                publish(addedCount + 1);
                String ext = FileUtils.getExtension(f.getAbsolutePath()).toLowerCase();
                // .m3u files are skipped here, but they still count toward addedCount below.
                if (!ext.toLowerCase().equals("m3u")) {
                    try {
                        ArchiveEntry  item = new ArchiveEntry(f);
                        manager.addFile(node, item);
                    } catch (FileNotFoundException ex) {
                        logger.log(Level.WARNING, "", ex);
                    }
                }
                addedCount++;
                // This is an integer percentage of the scanned total; for example, 3 of 8 files
                // gives 300 / 8 = 37.
                setProgress(addedCount * 100 / totalCount);
                if (addedCount >= totalCount) {
                    cancelled = true;
                }
            }
        }
    }

    /**
     * Each published value is the 1-based count of the file being handled. Only the first value
     * passed is shown, and it indexes the scanned list, so 5 shows the fifth scanned path.
     */
    protected final void process(Object... nr) {
        int number = (Integer) nr[0];
        File file = (File) files.get(number - 1);
        monitor.setNote("File " + number + "/" + totalCount + ": " + file.getAbsolutePath());
    }

   
}
