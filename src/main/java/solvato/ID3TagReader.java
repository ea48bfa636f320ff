/*
 * Reads the tags of a list of archive entries on a background SwingWorker thread, while a progress
 * dialog shows the current entry and the count of finished ones. For each entry, doInBackground
 * reads the tags, stores the entry through the archive manager and adds it to the archive panel's
 * table on the event thread. Progress travels as published pairs of a type code and a value, which
 * process unpacks on the event thread: type 0 names the current entry, and any other type carries
 * the finished count. The loop stops early when the dialog or the worker is cancelled.
 */
package solvato;

import com.bley.profiling.ProfilerX;

import java.util.List;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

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
     * A null list leaves trackCount at 0, so the dialog is built for zero tracks.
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
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressDialog.setVisible(true);
            }
        });
        FileArchiveManager fam = FileArchiveManager.getInstance();
        int lfdNr = 1;
        ArchiveEntry currentFile;
        for (Iterator trackIter = this.tracks.iterator(); trackIter.hasNext();) {
            currentFile = (ArchiveEntry)trackIter.next();
            // Cancellation is checked only before an entry starts, so an entry already being read
            // is finished before the loop stops.
            if (this.progressDialog.isCancelled() || this.isCancelled()) {
                break;
            }
            this.publish(0, currentFile);
            FileArchiveTagger.getInstance().readTags(currentFile);
            fam.updateFile(currentFile);
            final ArchiveEntry tagged = currentFile;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    FileArchivePanel.getInstance().getTable().addFile(tagged);
                }
            });
            // lfdNr counts finished entries from 1, so after the third entry the dialog receives
            // 3.
            this.publish(1, lfdNr);
            lfdNr++;
        }
        // Fired whether the loop ran to the end or stopped on cancellation.
        this.firePropertyChange("task_done", false, true);
        return true;
    }

    /**
     * Hands the published values on in pairs (type, value), as they were published.
     */
    @Override
    protected final void process(List chunks) {
        for (int i = 0; i + 1 < chunks.size(); i += 2) {
            process(chunks.get(i), chunks.get(i + 1));
        }
    }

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
