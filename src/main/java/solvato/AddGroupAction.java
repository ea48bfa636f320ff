/*
 * A sync action that carries one archive group node; its text form names both the group and its
 * parent group.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchiveNode;

public final class AddGroupAction implements SyncAction {
	public FileArchiveNode group;

	public AddGroupAction(FileArchiveNode group) {
		this.group = group;
	}

	@Override
	public final String toString() {
		return "AddGroupAction: Parent-Group:" + group.getParentGroup() + " - Group:" + group;
	}
}
