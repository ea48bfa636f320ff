/*
 * Passes a worker's "progress" values to the monitor. On "task_done" it refreshes the playlist
 * table and the file archive view.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;

import com.solvato.main.view.MainWindow;

/**
 * Listen to progress changes of a worker thread and update the state of
 * the given {@link ProgressMonitor}
 */
final class TaskProgressListener implements PropertyChangeListener {
    private ProgressMonitor progressMonitor;
    private PlaylistPanel owner;

    TaskProgressListener(PlaylistPanel owner, ProgressMonitor monitor) {
        this.owner = owner;
        this.progressMonitor = monitor;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("progress".equals(evt.getPropertyName())) {
            int progress = (Integer) evt.getNewValue();
            progressMonitor.setProgress(progress);
        } else if (evt.getPropertyName().equals("task_done")) {
            ((PlaylistTableModel)owner.table.getModel()).fireTableDataChanged();
            // If the playlist holds exactly one entry after the add, that row is selected and
            // loaded right away.
            if (owner.playlistModel.getCount() == 1) {
                owner.table.selectRow(0);
                owner.host.loadSelectedFile();
            }
            MainWindow.getInstance().getMainPanel().getFileArchive().refresh();
        }
    }

}
