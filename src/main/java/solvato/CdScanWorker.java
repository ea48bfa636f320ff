package solvato;

import com.solvato.widgets.filearchive.FileArchiveTagger;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Reads the CD in the drive chosen in the open-CD dialog, names its tracks from
 * CDDB if so set, and shows the result.
 */
final class CdScanWorker extends SwingWorker {
    private OpenCdDialog owner;

    CdScanWorker(OpenCdDialog owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground() {
        // Without a chosen drive nothing is read, and done() updates nothing.
        if (owner.cdDrive == null) {
            return null;
        }
        owner.loadCurrentCd();
        if (owner.currentCdRef != null) {
            // The CDDB lookup runs only when a CD was read.
            FileArchiveTagger.getInstance().readCddbTags(owner.currentCdRef);
        }
        return owner.currentCdRef;
    }

    @Override
    protected final void done() {
        // done() runs on the event thread, so the views are updated there.
        if (owner.currentCdRef != null) {
            owner.updateCdInfo();
            owner.refreshTrackList();
        }
    }
}
