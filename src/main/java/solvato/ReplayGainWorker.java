/*
 * Computes replay gain for a list of archive entries in the background while a progress dialog
 * tracks it. For each entry it either skips it or analyses the file, adds a reference offset to
 * the result, stores the gain, optionally writes tags and updates the archive. Progress is
 * published as (type, value) pairs: 0 carries the entry being worked on and 1 carries the running
 * count. process splits these pairs back out on the event thread. A "task_done" property change
 * marks the end.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchiveTagger;

import java.util.List;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

/****************************************************************************************************
 * 
 * Klasse: ReplayGainWorker 
 * 
 ****************************************************************************************************/

public final class ReplayGainWorker extends SwingWorker 
{
    private          Logger         logger = Logger.getLogger(this.getClass().getName());
	private              ArrayList files;
	private ProgressDialog3 progressDialog;
	private                      int fileCount = 0;
	private SystemPreferences preferences;

	
	public ReplayGainWorker(ArrayList files) 
    {
		preferences = SystemPreferences.getInstance();

		this.files = files;
		
        if (files != null)
        	this.fileCount = files.size();
        
        // A null list leaves fileCount at 0, which sizes the dialog's overall range.
        progressDialog = new ProgressDialog3(MainWindow.getInstance(), this.fileCount);
    }

 
    protected final Object doInBackground()
    {
    	logger.info("Calculating Replay Gain for " + fileCount + " files...");
    	
    	// The dialog is shown on the event thread because this method runs on the worker thread.
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
    			progressDialog.setVisible(true);
    		}
    	});

    	// The offset is added to every analysis result. A reference of 92 gives +3, and a
    	// reference of 89 gives 0.
    	double rgRefLevel = preferences.getRGReferenceVolume() - 89;  // Umrechnen von VolumeAnalysis Wert und wav_gain
    	boolean bSkipAnalysedTracks = preferences.isRGSkipAnalysedTracks();
    	
    	boolean bProfessionalDemo = NativeAudioPlayer.isProfessionalDemo();
    	// The counter is 1-based, so it is the number of entries handled so far and the value
    	// checked against the limit of 20.
    	int counter = 1;
        
    	Iterator i = files.iterator();
        while (i.hasNext())
        {
        	// ----------------------------------------------------------------------------
        	// Demo Version ist begrenzt auf 20 Files (Notbremse...)
        	if (bProfessionalDemo && counter>20)
        	{
        		String title = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='volume_normalisation_limitation']/title");
        		String msg   = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='volume_normalisation_limitation']/message");
            	AppOptionPane.showHtmlMessage(MainWindow.getInstance(), 360, msg, title);
                
            	// Before leaving early, the bar is set to the full count, just as a complete run
            	// would leave it.
            	process(1, fileCount);
                firePropertyChange("task_done", Boolean.valueOf(false), Boolean.valueOf(true));
            	return "done";
        	}
        	// ----------------------------------------------------------------------------
        	
        	ArchiveEntry archiveEntry = (ArchiveEntry)i.next();
        	publish(0, archiveEntry);
            
        	boolean bSkip = false;
        	
            double vol = archiveEntry.getVolume();
        	// Any volume other than 999.0 counts as already analysed.
        	if (bSkipAnalysedTracks && (vol != 999.0)) // Bereits analysiert  
        	{	
        		bSkip = true;
        	}
           
        	if (!bSkip)
        	{
            	ModelManager model = ModelManager.getInstance();     
            	double volume = rgRefLevel + model.analyzeFile(archiveEntry.getPath2(), progressDialog.getCurrentProgressBar(), progressDialog.getFlagBuffer());
            	// A cancel stops before the result is stored, so the interrupted entry keeps its
            	// old gain. The loop still falls through to "task_done".
            	if (progressDialog.isCancelled() || isCancelled()) // Pruefen auf Cancel Button
            		break;
            	archiveEntry.setReplayGain(volume);
            	if(preferences.isSaveMetaInformationToFile())
            		FileArchiveTagger.getInstance().writeTags(archiveEntry);
            	FileArchiveManager.getInstance().updateFileReplayGain(archiveEntry);
        	}
        	// Skipped entries advance the bar too, so progress counts entries rather than
        	// analyses.
        	publish(1, counter);
            
            counter++;
        }
        
        firePropertyChange("task_done", Boolean.valueOf(false), Boolean.valueOf(true));
        
        return "done.";
    }

    
    /**
     * Hands the published values on in pairs (type, value), as they were published.
     */
    @Override
    protected final void process(List chunks) {
        // The values are read two at a time. With five queued values, the pairs at 0–1 and 2–3 are
        // handled and the unpaired last value is dropped.
        for (int i = 0; i + 1 < chunks.size(); i += 2) {
            process(chunks.get(i), chunks.get(i + 1));
        }
    }

    protected final void process(Object... chunks)
    {
    	int values = ((Integer)chunks[0]).intValue();
    	
    	// A type other than 0 is read as a progress count.
    	if (values == 0)
    	{
    		progressDialog.updateFileInfo((ArchiveEntry)chunks[1]);
    	}
        else 
        {
        	progressDialog.updateProgress(((Integer)chunks[1]).intValue());
        }
    }

}
