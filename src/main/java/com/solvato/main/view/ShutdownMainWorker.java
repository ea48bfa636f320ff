/*
 * Runs application shutdown off the event thread, raising progress from 1 to 100 and publishing a
 * localized note before each stage. Player shutdown runs in a second worker, started first and
 * joined near the end. In between, the file archive and its database are stopped, session and
 * Swing properties saved, the mixer timer stopped, MIDI closed when available, tag updates flushed
 * and an error report possibly sent. Notes reach the progress monitor through process on the event
 * thread, and done exits the JVM once the background work ends, even if it threw.
 */
package com.solvato.main.view;

import com.bley.javax.swing.SwingProperties;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.io.PrintStream;

import javax.swing.ProgressMonitor;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ArchiveDatabase;
import solvato.BugReportStream;
import solvato.MidiManager;
import solvato.MixerPanel;
import solvato.NativeAudioPlayer;
import solvato.TimerDispatcher;
import solvato.WidgetFactory;

final class ShutdownMainWorker extends SwingWorker 
{
	final MainWindow mainWindow;
	private ProgressMonitor progressMonitor;
	
	public ShutdownMainWorker(MainWindow m, ProgressMonitor progressMonitor)
	{
		mainWindow = m;
		this.progressMonitor = progressMonitor;
	}
	
    protected final Object doInBackground() throws Exception
    {
    	WidgetFactory wf = WidgetFactory.getInstance();
    	
    	int progress = 1;
    	setProgress(progress);
    	
    	// Started before every other stage so players shut down alongside this work; the later
    	// get() is the join point and rethrows a player failure as ExecutionException, which ends
    	// this method early.
    	ShutdownPlayersWorker shutdownPlayersWorker = new ShutdownPlayersWorker(this, wf);
    	shutdownPlayersWorker.execute();

		// Clearing search results follows the preference; progress stays at 1 until it finishes.
		if(SystemPreferences.getInstance().isClearFASearchEnabled())
		{
			String message = wf.createMessageNew("main/shutdown_dialog/label[@id='clear_search_results']");
			publish(message);
			// clear file search
			mainWindow.mainPanel.getFileArchive().clearSearchResults();
		}
    	
		progress = 10;
		setProgress(progress);
	
		// stop filearchive and wait for end of any pending work
		String message = wf.createMessageNew("main/shutdown_dialog/label[@id='shutdown_filearchive']");
		publish(message);
		// The manager is shut down first, then the archive, and the database is closed last.
		FileArchiveManager archiveManager = FileArchiveManager.getInstance();
		archiveManager.shutdown();
		FileArchive fileArchive = FileArchive.getInstance();
		fileArchive.shutdown();
		ArchiveDatabase archiveDatabase = ArchiveDatabase.getInstance();
		archiveDatabase.close();
		
		progress = 30;
		setProgress(progress);

		// save session
		String saveStateMessage = wf.createMessageNew("main/shutdown_dialog/label[@id='save_state']");
		publish(saveStateMessage);
		// Panels are refreshed before saving so the stored session reflects their current state.
		mainWindow.mainPanel.refreshPanels();
		FileArchivePanel.getInstance().saveHiddenColumns();

		progress = 40;
		setProgress(progress);

		message = wf.createMessageNew("main/shutdown_dialog/label[@id='shutdown_mixer']");
		publish(message);
		@SuppressWarnings("unused")
		MixerPanel dummy = MixerPanel.getInstance();
		
		TimerDispatcher.getInstance().stopTimer();
		MixerPanel.getInstance().refreshPanels();
		
		progress = 50;
		setProgress(progress);
		
		// save internal and look and feel preferences
		publish(saveStateMessage);
		SwingProperties.getInstance().saveSwingProperties();

		progress = 60;
		setProgress(progress);
		
		message = wf.createMessageNew("main/shutdown_dialog/label[@id='shutdown_midicontroller']");
		publish(message);
		// close midi controller
		if (NativeAudioPlayer.isFeatureAvailable(4))
			MidiManager.getInstance().close();

		progress = 70;
		setProgress(progress);
        
	    mainWindow.flushTagUpdates();
	    
		progress = 80;
		setProgress(progress);
		
		// send error report
		if (SystemPreferences.getInstance().isShowErrorReportDialog())
		{
			  message = wf.createMessage("main/shutdown_dialog/label[@id='check_for_errors']");
			  publish(message);
			  // Only a BugReportStream installed as System.err can send a report; with a plain
			  // stream the stage just shows its note.
			  PrintStream systemErr = System.err;
			  if (systemErr instanceof BugReportStream)
				  ((BugReportStream) System.err).sendReport();
		}

		progress = 90;
		setProgress(progress);

		message = wf.createMessage("main/shutdown_dialog/label[@id='waiting_for_soundplayers']");
		publish(message);
		// wait until shutdown/init worker has finished
		shutdownPlayersWorker.get();
		
		progress = 100;
		setProgress(progress);
		
		// show purchase reminder in the professional demo
		if (NativeAudioPlayer.isProfessionalDemo())
			MainWindow.access$5300(mainWindow);
		// A custom "done" property change from 0 to 100 is fired for listeners before the result
		// is returned.
		firePropertyChange("done", 0, 100);
		return "Shutdown done.";
    }

    @Override
    protected final void done()
    {
    	// Runs on the event thread after doInBackground returns or throws, and ends the VM with
    	// status 0 either way.
    	System.exit(0);
    }
    
    protected final void process (Object... messages)
    {
    	// Published notes can arrive batched; only the first of each batch is shown, and the rest
    	// are dropped.
    	progressMonitor.setNote((String) messages[0]);
    }
    
}
