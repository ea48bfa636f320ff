package solvato;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Base of the option panels of the MIDI devices in the MIDI setup: reads its
 * settings from and stores them to the device's MIDI preferences.
 */
public abstract class DeviceSettingsPanel extends JPanel {

    /**
     * Prepares the panel when it is shown for the selected device.
     */
    public abstract void init();

    /**
     * Drops the changes made in the panel.
     */
    public abstract void cancel();

    /**
     * Applies the changes made in the panel.
     */
    public abstract void apply();

    /**
     * Shows the stored settings.
     */
    public abstract void readState();

    /**
     * Stores the settings shown.
     */
    public abstract void saveState();

    /**
     * Enables or disables the panel with its controls.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only direct children are switched. A control nested deeper follows only if its parent
        // overrides setEnabled the same way.
        super.setEnabled(enabled);
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            components[i].setEnabled(enabled);
        }
    }
}
