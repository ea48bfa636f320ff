/*
 * A runnable that switches the main view of the owner's parent to the file archive, then refreshes
 * the shared file archive manager.
 */
package solvato;

/**
 * flush task
 */
final class DeferredFlushTask implements Runnable {

	private ThreadStarterListener owner;

	DeferredFlushTask(ThreadStarterListener owner) {
		this.owner = owner;
	}

	/**
	 * flush the playlist model
	 */
	@Override
	public final void run() {
		owner.parent.mainView.showFileArchive();
		com.solvato.widgets.filearchive.FileArchiveManager.getInstance().refresh();
	}
}
