/*
 * When an item becomes selected, shows the main panel's file explorer for "EXPLORER" or its file
 * archive for "FILEARCHIVE"; other items and deselections do nothing, and the owner argument is
 * not kept.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.solvato.main.view.MainWindow;

final class SourceSelectionListener implements ItemListener 

{

	SourceSelectionListener(FileExplorerPanel owner)
	{
	}

	public void itemStateChanged(ItemEvent event)
	{
		if (event.getStateChange() == ItemEvent.SELECTED)
		{
			if (event.getItem().equals("EXPLORER"))
				MainWindow.getInstance().getMainPanel().showFileExplorer();
			else if (event.getItem().equals("FILEARCHIVE"))
				MainWindow.getInstance().getMainPanel().showFileArchive();
		}
	}

}
