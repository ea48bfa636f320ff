package solvato;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Refreshes selection in tree.
 */
final class TreeSelectionRefresher implements javax.swing.event.TreeSelectionListener {
	/**
	 * Owner of refresher.
	 */
	private FileExplorerPanel owner;

	/**
	 * Creates new TreeSelectionRefresher.
	 *
	 * @param owner owner of refresher
	 */
	TreeSelectionRefresher(final FileExplorerPanel owner) {
		this.owner = owner;
	}
	
	/**
	 * Refreshes selection.
	 */
	public final void valueChanged(final TreeSelectionEvent e) {
		// Any selection change triggers a full refresh. The event's paths are not examined.
		owner.refreshSelection();
	}
}
