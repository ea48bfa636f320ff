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
		com.solvato.widgets.filearchive.FileArchiveManager.getInstance().refresh();
	}
}
