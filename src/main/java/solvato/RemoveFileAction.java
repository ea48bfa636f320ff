/*
 * A sync action that carries one archive entry; its text form names the entry and its parent
 * group.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveEntry;

public final class RemoveFileAction implements SyncAction {
	public ArchiveEntry file;

	public RemoveFileAction(ArchiveEntry file) {
		this.file = file;
	}

	@Override
	public final String toString() {
		return "RemoveFileAction: Group:" + file.getParentGroup() + " - File:" + file;
	}
}
