/*
 * Background job that exports the file archive to a zip file. doInBackground stops the archive
 * manager, zips the current archive directory into the target, and records the target as the last
 * save directory. It then refreshes the manager and flushes both players' playlist models. done
 * runs afterwards on the event dispatch thread: it reloads both players' track tables and fires
 * task_done so observers of the worker learn that the export finished.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

import solvato.DualSoundPlayer;

public final class ExportArchiveWorker extends SwingWorker {
   private Logger logger = Logger.getLogger(this.getClass().getName());
   private File targetFile;
   private FileArchiveManager archive;

   public ExportArchiveWorker(File arg) {
      this.targetFile = arg;
      this.archive = FileArchiveManager.getInstance();
   }

   protected final Object doInBackground() {
      this.logger.info("Exporting FileArchive...");
      this.archive.shutdown();
      this.archive.exportZip(SystemPreferences.getInstance().getCurrentFileArchiveDirectory(), this.targetFile);
      SystemPreferences.getInstance().setLastSaveDirectory(this.targetFile);
      this.archive.refresh();
      DualSoundPlayer.getInstance().getPlayer1().getSongControl().getPlaylistModel().flush();
      DualSoundPlayer.getInstance().getPlayer2().getSongControl().getPlaylistModel().flush();
      // This string becomes the worker's result, available through get().
      return "FileArchive exported!";
   }

   protected final void done() {
      DualSoundPlayer.getInstance().getPlayer1().getSongControl().getTable().reloadTracks();
      DualSoundPlayer.getInstance().getPlayer2().getSongControl().getTable().reloadTracks();
      this.firePropertyChange("task_done", false, true);
   }
}
