/*
 * Drives an import progress dialog from a SwingWorker's property changes. "pgt" sets the bar
 * value, and "pp" marks the track at the given index and repaints the list. "pt" sets the bar text
 * and copies it to the tooltip. The worker's "state" property shows the dialog centered when the
 * worker starts and disposes of it when the worker is done.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingworker.SwingWorker;

final class ProgressPropertyListener implements PropertyChangeListener {
     
    private ITunesImportMonitorDialog progressDialog;
     
    ProgressPropertyListener(ITunesImportMonitorDialog progressDialog) {
        this.progressDialog = progressDialog;
    }
    
    public final void propertyChange(PropertyChangeEvent event) {
        int progress;
        String propertyName;
        
        if ((propertyName = event.getPropertyName()).equals("pgt")) {
            progress = (Integer) event.getNewValue();
            this.progressDialog.progressBar.setValue(progress);
        }
        else if (propertyName.equals("pp")) {
            // The new value is an index into tracks; the entry there is marked and the list
            // repainted to show it.
            progress = (Integer) event.getNewValue();
            ((PlaylistEntry) this.progressDialog.tracks.get(progress)).setMarked(true);
            this.progressDialog.trackList.repaint();
        }
        else if (propertyName.equals("pt")) {
            this.progressDialog.progressBar.setString((String) event.getNewValue());
            this.progressDialog.progressBar.setToolTipText(this.progressDialog.progressBar.getString());
        }
        else if (propertyName.equals("state")) {
            if (((SwingWorker.StateValue) event.getNewValue()).equals(org.jdesktop.swingworker.SwingWorker.StateValue.DONE)) {
                this.progressDialog.dispose();
            } 
            else if (((SwingWorker.StateValue) event.getNewValue()).equals(org.jdesktop.swingworker.SwingWorker.StateValue.STARTED)) {
                // A null argument centers the dialog on the screen.
                this.progressDialog.setLocationRelativeTo(null);
                this.progressDialog.setVisible(true);
            }
        }
    }
}
