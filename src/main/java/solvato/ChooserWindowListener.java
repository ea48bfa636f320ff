package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Disposes the iTunes playlist chooser when its window is closed.
 */
final class ChooserWindowListener extends WindowAdapter {
    private PlaylistChooserPanel owner;

    ChooserWindowListener(PlaylistChooserPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        // Closing the window goes through closeDialog, the same path the panel's own close takes.
        PlaylistChooserPanel.closeDialog(owner);
    }
}
