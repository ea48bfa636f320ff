/*
 * Scans a file or folder for files on a worker, waits for that scan to finish, and then adds the
 * found files to the archive on a second worker with a progress monitor. The target is the group
 * selected in the owning panel, or the data store's default group when none is selected.
 * ArchiveLoadListener receives the add worker's property changes together with the monitor and
 * that group. If the scan fails or finds nothing, no add work starts.
 */
package com.solvato.widgets.filearchive;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.ProgressMonitor;

import solvato.FileScanWorker;

import com.solvato.main.view.MainWindow;

final class AddFilesTask implements Runnable {
  private File file;

  private boolean recursive;

  final FileArchivePanel owner;

  AddFilesTask(FileArchivePanel owner, File file, boolean recursive) {
    this.owner=owner;
    this.file = file;
    this.recursive = recursive;
  }

  public final void run() {
    FileScanWorker worker = new FileScanWorker(MainWindow.getInstance(),
        file, recursive, false);
    ArrayList paths = null;
    try {
      worker.execute();
      // blockiere bei Dialog
      worker.get();
      // get has returned only after the scan completed, so getFoundFiles reads a finished list; an
      // interrupt or failure leaves paths null.
      paths = worker.getFoundFiles();

    } catch (InterruptedException ex) {
      owner.logger.log(Level.WARNING, "", ex);
    } catch (ExecutionException ex) {
      owner.logger.log(Level.WARNING, "", ex);
    }

    if (paths != null && paths.size() > 0) {
      // Auftrag zum hinzufügen
      String message=owner.messages.createMessageNew(
          "filearchive/table/progress_add");
      // "$1" in the localized text is replaced by the file count, e.g. 12 found files turn "$1"
      // into "12"; the monitor range is fixed at 0 to 100.
      ProgressMonitor monitor=new
          ProgressMonitor(MainWindow.getInstance(), message.replace(
          "$1", String.valueOf(paths.size())), "", 0, 100);
      FileArchiveNode targetGroup=null;



      if (owner.getSelectedGroup() == null) {
        targetGroup = owner.dataStore.getDefaultGroup();

      } else {
        targetGroup = owner.getSelectedGroup();
      }
      FileAddWorker faWorker = new FileAddWorker(monitor, targetGroup, paths);
      faWorker.addPropertyChangeListener(new ArchiveLoadListener(this,monitor,targetGroup));
      faWorker.execute();

	 }
  }
}
