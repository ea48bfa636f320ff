/*
 * When a selector item labelled EXPLORER or FILEARCHIVE becomes selected, tells the main window's
 * panel to show the file explorer or the file archive; deselection events are ignored.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.solvato.main.view.MainWindow;

final class FileArchiveModeListener
implements ItemListener
{
	FileArchiveModeListener(FileArchivePanel searchPanel)
	{
	}
	
	public final void itemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED)
			{
				if(evt.getItem().equals("EXPLORER"))
				{
					MainWindow.getInstance().getMainPanel().showFileExplorer();
				}
				else if(evt.getItem().equals("FILEARCHIVE"))
				{
					MainWindow.getInstance().getMainPanel().showFileArchive();
				}
			}
		}
}
