/*
 * When triggered, starts auto-mix, clicks the primary player's cue button, then clicks the mixer's
 * fade button. If the remove-played-files preference is on, the primary player's current file is
 * also dropped from its playlist and the archive table is repainted.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.solvato.widgets.filearchive.FileArchivePanel;

final class PlayNextListener implements ActionListener
{
    private AutoMixController controller;

    PlayNextListener(AutoMixController controller)
    {
        super();
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent event)
    {
        this.controller.startAutoMix();
        this.controller.primaryPlayer.getCueButton().doClick();
        MixerPanel.getInstance().getMidPanel().getFadingPanel().getFadeButton().doClick();

        ArchiveFileEntry entry;

        // Short-circuit order matters. The current file is fetched only when the preference is on,
        // it is checked for null, and it is checked for membership before removal. The fetch
        // happens after both clicks.
        if (this.controller.preferences.isRemovePlayedFiles() &&
                (entry = this.controller.primaryPlayer.getCurrentFile()) != null &&
                this.controller.primaryPlayer.getSongControl().getPlaylistModel().contains(entry))
        {
            this.controller.primaryPlayer.getSongControl().getPlaylistModel().removeFile(entry);
            FileArchivePanel.getInstance().getTable().repaint();
        }
    }
}
