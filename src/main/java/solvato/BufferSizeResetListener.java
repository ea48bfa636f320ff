/*
 * Right-clicking restores the audio setup panel's stream buffer size slider to the value from
 * getAudioStreamBufferSize(true). Left and middle clicks do nothing.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class BufferSizeResetListener extends MouseAdapter {
    private AudioSetupPanel owner;

    BufferSizeResetListener(AudioSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            owner.streamBufferSizeSlider.setValue(owner.preferences.getAudioStreamBufferSize(true));
        }
    }
}
