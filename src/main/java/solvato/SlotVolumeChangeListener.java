package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Stores the slot volume set on the slider and applies it to the loaded sample.
 */
final class SlotVolumeChangeListener implements ChangeListener {
    private SlotConfigPanel panel;

    SlotVolumeChangeListener(SlotConfigPanel panel) {
        this.panel = panel;
    }

    public final void stateChanged(ChangeEvent e) {
        if (panel.slot != null) {
            panel.slot.setVolume(panel.volumeSlider.getValue());
            panel.owner.applySampleVolume(panel.slot, panel.volumeSlider.getValue());
        }
    }
}
