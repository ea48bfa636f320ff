package com.solvato.main.view;

import solvato.UpdateCheckerPanel;

/**
 * The <code>ShowDialogTask</code> class runs the update check
 */
final class ShowDialogTask implements Runnable
{
	/**
	 * The main window argument is not stored; each run creates a new checker.
	 */
	ShowDialogTask(MainWindow mainWindow)
    {
    }

	/**
	 * Runs the update check
	 */
	public final void run()
	{
		UpdateCheckerPanel updateChecker = new UpdateCheckerPanel();
        updateChecker.checkForUpdates(false);
	}
}
