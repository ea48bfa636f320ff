package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the buffer size label of the audio setup in step with its slider.
 */
final class BufferSizeLabelUpdater implements ChangeListener {
    private AudioSetupPanel owner;
    private String prefix;

    BufferSizeLabelUpdater(AudioSetupPanel owner, String prefix) {
        this.owner = owner;
        this.prefix = prefix;
    }

    public final void stateChanged(ChangeEvent e) {
        // With the prefix "Size" this shows "Size: 2048"; it runs on every slider change, dragging
        // included.
        owner.bufferSizeLabel.setText(prefix + ": " + String.valueOf(owner.bufferSizeSlider.getValue()));
    }
}
