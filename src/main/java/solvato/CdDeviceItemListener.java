package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Reads the CD of the drive chosen in the open-CD dialog and remembers the drive.
 */
final class CdDeviceItemListener implements ItemListener {
    private OpenCdDialog owner;

    CdDeviceItemListener(OpenCdDialog owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent e) {
        // Deselection events are ignored, so each change of drive reads the CD only once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            owner.cdDrive = (CdDrive) e.getItem();
            // The list index is stored, not the device, so it refers to the drive's position in
            // the list.
            owner.preferences.setLastCDDevice(owner.deviceCombo.getSelectedIndex());
            owner.refreshCdList();
        }
    }
}
