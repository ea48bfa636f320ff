/*
 * Runnable that gives keyboard focus to the file archive table, looking the table up from the
 * shared archive panel on every run.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTable;

final class FileArchiveFocusTask implements Runnable
{
	FileArchiveFocusTask(ToolSwitchPanel panel)
	{}

	/**
	 * Requests focus for the file archive table.
	 */
	public final void run()
	{
		FileArchiveTable table;

		table = FileArchivePanel.getInstance().getTable();

		table.requestFocus();
	}
}
