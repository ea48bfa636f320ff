package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Steps the dsp buffer count slider of the audio setup with the mouse wheel.
 */
final class BufferCountWheelListener implements MouseWheelListener {
    private AudioSetupPanel owner;

    BufferCountWheelListener(AudioSetupPanel owner) {
        this.owner = owner;
    }

    public final void mouseWheelMoved(MouseWheelEvent e) {
        // Positive rotation (wheel down) raises the count; zero or negative rotation lowers it.
        if (e.getWheelRotation() > 0) {
            owner.dspBufferCountSlider.increaseValueByMinorTickSpacing();
        } else {
            owner.dspBufferCountSlider.decreaseValueByMinorTickSpacing();
        }
    }
}
