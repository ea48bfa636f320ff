/*
 * On right-button release, either starts the play thread when cue is selected, or else toggles
 * play and pause on the player's play button.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickReleaseAdapter extends MouseAdapter {
    private PlayerControlPanel controller;

    RightClickReleaseAdapter(PlayerControlPanel owner) {
        this.controller = owner;
    }

    @Override
    public final void mouseReleased(MouseEvent me) {
        if (SwingUtilities.isRightMouseButton(me)) {
            if (this.controller.player.getCueButton().isSelected())
            {
                PlayButton playBtn = this.controller.player.getPlayButton();
                playBtn.startPlayThread(false);
            } else {
                this.controller.player.getPlayButton().togglePlay();
            }
        }
    }
}
