package solvato;

import com.bley.javax.swing.Swing_HC;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows the tags of the edited entries in the archive and in the playlists once
 * the tag editing of several entries is done.
 */
final class TagEditTaskListener implements PropertyChangeListener {
    private EditTagsDialog dialog;

    TagEditTaskListener(EditTagsDialog dialog) {
        this.dialog = dialog;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        // Only the done event updates: each edited entry goes into the archive table and is
        // refreshed in both players' playlists.
        if (Swing_HC.isTaskDone(evt)) {
            for (ArchiveEntry entry : dialog.items) {
                FileArchivePanel.getInstance().getTable().addFile(entry);
                DualSoundPlayer.getInstance().getPlayer1().getSongControl().getTable().getPlaylistTableModel().updateFile(entry);
                DualSoundPlayer.getInstance().getPlayer2().getSongControl().getTable().getPlaylistTableModel().updateFile(entry);
            }
        }
    }
}
