package com.solvato.widgets.filearchive;

import solvato.ToolSwitchPanel;

/**
 * Runnable that shows the search result for the given item
 * and switches to the archive tab.
 *
 */
final class ArchiveSelectionTask implements Runnable
{
	private FileArchivePanel widget;
	private TrackMetadata item;

	ArchiveSelectionTask(FileArchivePanel widget,TrackMetadata item )
	{
		this.widget = widget;
		this.item = item;
	}


	/**
	 * Shows the result before switching tabs, passing along the quick search dialog's OR button
	 * state. It touches Swing components, so run it on the event thread.
	 */
	public final void run()
	{
			QuickSearchDialog dialog = QuickSearchDialog.getInstance();
			widget.showSearchResult(item, dialog.orButton.isSelected() );

			ToolSwitchPanel.getInstance().selectArchiveTab();
	}
}
