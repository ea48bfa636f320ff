/*
 * Applies a prepared list of synchronisation actions to the shared FileArchiveManager on a
 * SwingWorker background thread. Each action is sent, according to its concrete type, to one
 * archive call. Progress is published after each action, and a task_done property change signals
 * the end.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchiveNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

/**
 * This class performs FileArchive actions with a SwingWorker.
 *
 */
public final class FileArchiveSyncWorker extends SwingWorker {

	private java.util.logging.Logger logger = Logger.getLogger(this.getClass().getName());

	private FileArchiveManager archive;
	private ArrayList actions;
	private int total;

	public FileArchiveSyncWorker(FileArchiveNode archiveRoot, ArrayList actions) {
		this.actions = actions;
		this.total = actions.size();
		this.archive = FileArchiveManager.getInstance();
	}


	protected final Object doInBackground() {

		logger.info("Processing FileArchive synchronisation actions. count=" + this.actions.size());

		int count = 0;
		for (Iterator i = this.actions.iterator(); i.hasNext();) {
			count += 1;
			
			// Progress is the whole-number percentage of actions handled so far, counting the
			// current one: with 8 actions the third gives 300 / 8 = 37 and the last gives 100. An
			// empty list never enters the loop, so the division by a zero total never runs.
			int progress = (count * 100) / this.total;
			SyncAction action = (SyncAction)i.next();
			
			// An action of any other type matches no branch and is skipped, but it still advances
			// the progress.
			if (action instanceof AddGroupAction) {
				AddGroupAction item = (AddGroupAction)action;
				this.archive.addSubgroup(item.group.getParentGroup(), item.group);

			} else if (action instanceof RemoveGroupAction) {
				RemoveGroupAction item = (RemoveGroupAction)action;
				this.archive.removeAllFilesFromGroup(item.group);

			} else if (action instanceof ArchiveFileItem) {
				ArchiveFileItem item = (ArchiveFileItem)action;
				this.archive.addFileToGroup(item.group, item.entry, true);

			} else if (action instanceof RemoveFileAction) {
				RemoveFileAction item = (RemoveFileAction)action;
				this.archive.removeFile(item.file);
			}
			
			this.setProgress(progress);
		}
		this.firePropertyChange("task_done", false, true);   
		return Boolean.TRUE;
	}       
}
