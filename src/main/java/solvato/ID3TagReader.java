/*
 * Background worker that reads tags for a list of archive entries and writes each one back. For
 * every entry it shows the file in a ReloadId3Dialog, reads its tags with FileArchiveTagger,
 * updates the entry in FileArchiveManager, adds it to the archive table and advances the dialog's
 * counter. Messages for the dialog go through process with an Integer type code first.
 */
package solvato;

import com.bley.profiling.ProfilerX;

import java.util.List;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

import com.solvato.main.view.MainWindow;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTagger;

/**
 * extract tags from music files to enrich the archive data
 * 
 */
public  final class ID3TagReader
        extends SwingWorker
{
    
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private ArrayList tracks;
    private int trackCount;
    private ReloadId3Dialog progressDialog;

    
    /**
     * A null list leaves trackCount at 0, and the dialog is created for that count.
     */
    public ID3TagReader(ArrayList t) {
        this.tracks = t;
        if (this.tracks != null) {
            this.trackCount = this.tracks.size();
        }
        this.progressDialog = new ReloadId3Dialog(MainWindow.getInstance(),
                this.trackCount);
    }

    protected final Object doInBackground() {
        
        this.logger.info("Reading " + this.trackCount +" ID3-Tags...");
        ProfilerX s = new ProfilerX(true);
        s.start();
        this.progressDialog.setVisible(true);
        FileArchiveManager fam = FileArchiveManager.getInstance();
        int lfdNr = 1;
        ArchiveEntry currentFile;
        // A cancel from the dialog or on the worker stops before the next entry; entries already
        // handled keep their new tags.
        for (Iterator trackIter = this.tracks.iterator(); trackIter.hasNext();) {
            currentFile = (ArchiveEntry)trackIter.next();
            if (this.progressDialog.isCancelled() || this.isCancelled()) {
                break;
            }
            this.process(0, currentFile);
            FileArchiveTagger.getInstance().readTags(currentFile);
            fam.updateFile(currentFile);
            FileArchivePanel.getInstance().getTable().addFile(currentFile);
            // The count after the entry is finished, starting at 1, e.g. the third entry reports
            // 3.
            this.process(1, lfdNr);
            lfdNr++;
        }
        // Fired whether the loop ran to the end or stopped on a cancel.
        this.firePropertyChange("task_done", false, true);
        return true;
    }

    /**
     * Hands the published values on as one array, as they were published.
     */
    @Override
    protected final void process(List chunks) {
        process(chunks.toArray());
    }

    /**
     * Type 0 carries the ArchiveEntry being read; any other type carries the finished count as an
     * Integer.
     */
    protected  final void process(Object... param) {
        int type = ((Integer)param[0]).intValue();
        if (type == 0) {
            this.progressDialog.showCurrentFile((ArchiveEntry)param[1]);
        }
        else {
            this.progressDialog.updateProgress(((Integer)param[1]).intValue());  
        }        
    }

}
