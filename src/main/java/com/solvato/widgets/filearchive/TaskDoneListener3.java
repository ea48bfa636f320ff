/*
 * Waits for the "task_done" property from a sync task, closes the scan progress dialog, and passes
 * the task's file list to a FileArchiveSyncWorker for the given node. A progress monitor shows
 * text that includes the file count. The worker's property changes go to a TreeRestoreListener
 * built with this listener and the monitor. If the task result cannot be read, the failure is
 * logged and no sync starts.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.ProgressMonitor;

import solvato.ArchiveSyncTask;
import solvato.FileArchiveSyncWorker;
import solvato.HardDiskScanDialog;

import com.solvato.main.view.MainWindow;

final class TaskDoneListener3 implements PropertyChangeListener {

	private HardDiskScanDialog progressDialog;
	private ArchiveSyncTask task;
	private FileArchiveNode node;
	final FileArchivePanel owner;
	/**
	 * message and target are not read within this class itself.
	 */
	final String message;
	final FileArchiveNode target;

	TaskDoneListener3(FileArchivePanel owner,HardDiskScanDialog progressDialog, ArchiveSyncTask task, FileArchiveNode node,String message,FileArchiveNode target) {
		this.owner=owner;
		this.progressDialog=progressDialog;
		this.task=task;
		this.node=node;
		this.message=message;
		this.target=target;
	}

	public final  void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("task_done")) {
			// The dialog is disposed before the result is read, so it closes even when reading
			// fails.
			progressDialog.dispose();
			try {
				ArrayList files = (ArrayList) task.get();

				String statusMessage=owner.messages.createMessageNew("filearchive/table/progress_add");
				// "$1" gets the file count, e.g. 40 files give "40"; the monitor range is 0 to
				// 100.
				ProgressMonitor monitor=new ProgressMonitor(MainWindow.getInstance(),statusMessage.replace("$1",String.valueOf(files.size())),"",0,100);
				FileArchiveSyncWorker syncWorker = new FileArchiveSyncWorker(node, files);
				syncWorker.addPropertyChangeListener(new TreeRestoreListener(this,monitor));
				syncWorker.execute();
			}

			catch (InterruptedException ex) {
				owner.logger.log(Level.WARNING, "", ex);
			}

			catch (ExecutionException ex) {
				owner.logger.log(Level.WARNING, "", ex);
			}
		}

	}
}
