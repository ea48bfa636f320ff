/*
 * Runs the owning import dialog's file import each time the action fires.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchRefreshListener
implements ActionListener
{
	private FileArchiveImportDialog owner;
	
	SearchRefreshListener(FileArchiveImportDialog p_owner)
	{
	    this.owner = p_owner;	
	}

	public final void actionPerformed(ActionEvent p_evt)
	{
		owner.importFiles();
	}
}
