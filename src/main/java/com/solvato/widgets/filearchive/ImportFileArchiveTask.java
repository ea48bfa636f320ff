/*
 * Runs a file archive zip import in the background, then adjusts device paths in the imported
 * data. doInBackground first saves four device paths and shuts the archive down. It then imports
 * the zip into the current file archive directory and refreshes the archive and both players'
 * decks. Next it re-applies the saved paths, runs a second shutdown, refresh and deck reload, and
 * rewrites device letters in file and group paths. done rebuilds the archive panel tree and fires
 * "task_done" for listeners.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

import solvato.DualSoundPlayer;

/**
 * ImportFileArchiveTask
 * <p/>
 * packageName: com.solvato.widgets.filearchive
 */

public final class ImportFileArchiveTask extends SwingWorker {

    /**
     * Zip whose contents importZip writes into the current file archive directory.
     */
    private File archiveFile;
    /**
     * With deviceTo, handed to replaceFileSrc and replaceGroupPath once the import and reloads are
     * done.
     */
    private String deviceFrom;
    private String deviceTo;
    private Logger logger = Logger.getLogger(getClass().getName());
    private FileArchiveManager archive;

    /**
     * Constructor
     *
     * @param archiveFile Zip file
     * @param recursive   Not used
     * @param from        Device letter
     * @param to          Device letter
     */
    public ImportFileArchiveTask(File archiveFile, boolean recursive, String from, String to) {
        this.archiveFile = archiveFile;
        this.deviceFrom = from;
        this.deviceTo = to;
        // Every step of doInBackground acts on this one shared FileArchiveManager instance.
        archive = FileArchiveManager.getInstance();
    }

    /**
     * Imports the FileArchive from a zip file into the current db
     *
     * @return success or not
     */
    protected final Object doInBackground() throws Exception {
        logger.info("Importing FileArchive...");
        //save system settings
        String pathK = archive.resolvePath("dk", false);
        // These paths are read before shutdown and import; a null result means that device is
        // skipped when paths are re-applied below.
        String pathI = archive.resolvePath("ik", false);
        String pathT = archive.resolvePath("it", false);
        String pathU = archive.resolvePath("uc", false);
        //close filearchive
        archive.shutdown();
        boolean success = true;
        //import filearchive
        success &= archive.importZip(archiveFile, SystemPreferences.getInstance().getCurrentFileArchiveDirectory());
        if (!success) {
            logger.warning("Importing filearchive failed.");
        }
        //re-init filearchive
        archive.refresh();
        //refresh decks
        DualSoundPlayer.getInstance().getPlayer1().getSongControl().getPlaylistModel().flush();
        DualSoundPlayer.getInstance().getPlayer2().getSongControl().getPlaylistModel().flush();
        // invokeAndWait reloads both tables on the event thread and blocks this worker until they
        // finish, so the device renames start only afterwards.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                DualSoundPlayer.getInstance().getPlayer1().getSongControl().getTable().reloadTracks();
                DualSoundPlayer.getInstance().getPlayer2().getSongControl().getTable().reloadTracks();
            }
        });
        //renew system settings
        if (pathK != null) {
            archive.renameDevice("dk", pathK, false);
        }
        if (pathI != null) {
            archive.renameDevice("ik", pathI, false);
        }
        if (pathT != null) {
            archive.renameDevice("it", pathT, false);
        }
        if (pathU != null) {
            archive.renameDevice("uc", pathU, false);
        }
        //close filearchive again
        archive.shutdown();
        //re-init filearchive again
        archive.refresh();
        //refresh decks
        DualSoundPlayer.getInstance().getPlayer1().getSongControl().getPlaylistModel().flush();
        // The decks are flushed and reloaded once more, now against the archive refreshed after
        // the device renames.
        DualSoundPlayer.getInstance().getPlayer2().getSongControl().getPlaylistModel().flush();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                DualSoundPlayer.getInstance().getPlayer1().getSongControl().getTable().reloadTracks();
                DualSoundPlayer.getInstance().getPlayer2().getSongControl().getTable().reloadTracks();
            }
        });

        //refactor file locations
        boolean renamed = archive.replaceFileSrc(deviceFrom, deviceTo);
        // A failure here is logged and folded into success, but the group path rewrite still runs.
        if (!renamed) {
            logger.warning("Failed renaming device letters of file paths after importing filearchive");
        }
        success &= renamed;
        //refactor group paths
        boolean moved = archive.replaceGroupPath(deviceFrom, deviceTo);
        if (!moved) {
            logger.warning("Failed renaming device letters of group paths after importing filearchive");
        }

        // True only if the import, the file path rewrite and the group path rewrite all returned
        // true; for example true, true, false gives false.
        return success & moved;
    }

    /**
     * Refreshes the tree and fires the task_done event
     */
    @Override
    protected final void done() {
        // Runs after doInBackground ends, even if it threw; the returned result is not read here,
        // and the tree model is rebuilt before its state is restored.
        super.done();
        //rebuild the tree
        FileArchivePanel.getInstance().getTree().reloadModel();
        //reselect active group
        FileArchivePanel.getInstance().getTree().restoreTreeState();
        //fire event
        firePropertyChange("task_done", false, true);
    }
}
