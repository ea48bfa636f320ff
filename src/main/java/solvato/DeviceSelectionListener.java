package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the options of the MIDI device chosen in the MIDI setup, or the manual
 * choice section for the manual mode entry.
 */
final class DeviceSelectionListener implements ItemListener {
    private MidiSettingsPanel owner;

    DeviceSelectionListener(MidiSettingsPanel owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent e) {
        // A change also fires DESELECTED for the old item, so only the new selection is acted on.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            MidiDeviceInfoSource item = (MidiDeviceInfoSource) e.getItem();
            // The entry is matched by config name. The manual mode entry only shows the manual
            // choice and switches no config panel.
            if (MidiActionReceiver.manualMode.equals(item.getConfigName())) {
                owner.setManualChoiceVisible(true);
            } else {
                owner.setManualChoiceVisible(false);
                owner.switchConfigPanel(item);
            }
        }
    }
}
