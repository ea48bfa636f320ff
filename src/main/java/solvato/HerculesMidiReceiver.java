package solvato;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.swing.ActionMap;

/**
 * Midi Receiver for Hercules DJ Console RMX
 */
public class HerculesMidiReceiver extends MidiActionReceiver {
    private Receiver receiver;
    private MidiDevice midiDevice;

	/**
     * Sets up a MIDI receiver for the Hercules DJ Console RMX.
     *
     * @param midiManager the midi manager instance
     * @param keyMap      the key map to use
     */
    private HerculesMidiReceiver(MidiManager midiManager, MidiKeyMap keyMap) {
        // Logger and key map are fields inherited from MidiActionReceiver.
        logger = Logger.getLogger(getClass().getName());
        this.keyMap = keyMap;

        // Use the selected input device, or fall back to the Hercules device name
        MidiDevice device = midiManager.getInputDevice();
        // Lower-cased so the comparison with each device name below ignores case.
        String inputDeviceName = null;
        if (device != null
                && device.getDeviceInfo() != null) {
            inputDeviceName = device.getDeviceInfo().getName().toLowerCase();
        }
        // Used when no input device is selected or it has no info.
        if (inputDeviceName == null) {
            inputDeviceName = "hercules_dj_console_rmx";
        }
        ArrayList<MidiDevice> devicesList = MidiManager.listAllDevices();
        // The loop variable hides the field; the field is reached only as this.midiDevice.
        for (MidiDevice midiDevice : devicesList) {
            MidiDevice.Info info = midiDevice.getDeviceInfo();
            String deviceName = info.getName();
            String lowerDevName = deviceName.toLowerCase();
            if (lowerDevName.equals(inputDeviceName)) {
                //get the MidiDevice instance
                try {
                    this.midiDevice = MidiSystem.getMidiDevice(info);
                    // The device must accept a receiver: getMaxReceivers returns 0 for none and -1
                    // for no limit. The first match that accepts one wins; otherwise the field is
                    // cleared and the search goes on.
                    if (this.midiDevice != null
                            && this.midiDevice.getMaxReceivers() != 0) {
                        break;
                    } else {
                        this.midiDevice = null;
                    }
                } catch (MidiUnavailableException e) {
                    // A device that cannot be fetched is logged and the search continues.
                    logger.log(Level.WARNING, "", e);
                }
            }
        }
        // With no usable device the receiver stays null and no action map is built here.
        if (this.midiDevice == null) {          // Prevent NPE
            return;
        }

        try {
            // If opening or getting the receiver fails, receiver stays null and the action map
            // below is still built with it.
            this.midiDevice.open();         //Midi port open
            receiver = this.midiDevice.getReceiver();
        } catch (MidiUnavailableException e) {
            logger.log(Level.WARNING, "", e);
        }

        // Get the mapped actionSet
        getActionMap();
    }

    /**
     * Create MidiReceiver for Hercules DJ Console Rmx
     *
     * @param midiManager MidiManager listening to
     */
    public HerculesMidiReceiver(MidiManager midiManager) {
        this(midiManager, new ConsoleKeyMap("hercules_dj_console_rmx"));
    }

    /**
     * Get ActionMap from Midimixerpanel
     * @return the action map of the midi mixer panel
     */
    @Override
    public ActionMap getActionMap(){
        // Built once on first use and cached afterwards.
        if (actionMap == null) {
            actionMap = new MidiMixerPanel(receiver, 1).getActionMap();
        }
        return actionMap;
    }

    /**
     * Close the Hercules MidiReceiver
     */
    public void close(){
        logger.info("Close MidiReceiver for Hercules DJ Console Rmx");
        // Copes with a setup that failed or stopped early; the receiver is closed before its
        // device.
        if (receiver != null) {
            receiver.close();
        }
        if (midiDevice != null && midiDevice.isOpen()) {
            midiDevice.close();
        }
    }
}
