/*
 * SyncAction carrying the file archive group node to remove; toString adds the node's own string,
 * giving RemoveGroupAction: null for a null group.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchiveNode;

public final class RemoveGroupAction implements SyncAction{
	public FileArchiveNode group;

	public RemoveGroupAction(FileArchiveNode group){
		super();
		this.group = group;
	}

	public final String toString(){
		return "RemoveGroupAction: " + this.group;
	}
}
