package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Returns the buffer size slider of the audio setup to its default value on a right click.
 */
final class BufferSizeMouseListener extends MouseAdapter {
    private AudioSetupPanel owner;

    BufferSizeMouseListener(AudioSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            // Only a right click resets; the argument true asks the preferences for the value the
            // slider returns to.
            owner.bufferSizeSlider.setValue(owner.preferences.getAudioBufferSize(true));
        }
    }
}
