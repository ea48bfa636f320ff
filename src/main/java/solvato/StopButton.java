/*
 * A skinned stop toggle for the preview player that stops playback when pressed.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stop toggle of the preview player.
 */
final class StopButton extends SkinnedToggleButton implements ActionListener {
    private PreviewPlayerPanel panel;

    StopButton(PreviewPlayerPanel panel) {
        this.panel = panel;
        loadSkin("filearchive/previewplayer/togglebutton[@id='stop']");
        addActionListener(this);
    }

    public final void actionPerformed(ActionEvent e) {
        // State 0 is skipped, so a press then leaves the panel untouched.
        if (panel.getState() != 0) {
            panel.stop();
        }
    }
}
