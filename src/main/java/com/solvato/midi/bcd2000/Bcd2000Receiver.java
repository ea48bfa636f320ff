/*
 * Finds the controller among the system's MIDI devices, opens it and obtains a Receiver from it,
 * then builds the action map for the controller. The constructor takes the manager's current input
 * device name, lower-cased, or "bcd2000" when no name is known. It then scans every listed device
 * for one with exactly that name that can take receivers. The Receiver goes to a new
 * BCD2000Controller the first time the action map is requested, and close releases both the
 * Receiver and the device.
 */
package com.solvato.midi.bcd2000;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.swing.ActionMap;

import solvato.MidiActionReceiver;
import solvato.MidiKeyMap;
import solvato.MidiManager;

public class Bcd2000Receiver extends MidiActionReceiver {

    private Receiver receiver;
    private MidiDevice midiDevice;

    public Bcd2000Receiver(MidiManager midiManager_) {

        // The public constructor always uses the default key map built from the "bcd2000" file
        // name.
        this(midiManager_, new Bcd2000ActionMap("bcd2000"));
    }

    private Bcd2000Receiver(MidiManager midiManager_, MidiKeyMap keyMap_) {

        logger = Logger.getLogger(this.getClass().getName());

        keyMap = keyMap_;

        MidiDevice inputDevice = midiManager_.getInputDevice();

        String identifier = null;
        if ((null != inputDevice) && (null != inputDevice.getDeviceInfo())) {
            // Lower-casing here and again at the comparison below makes the name match ignore
            // case, e.g. "BCD2000" equals "bcd2000".
            identifier = inputDevice.getDeviceInfo().getName().toLowerCase();
        }

        if (null == identifier) {
            identifier = "bcd2000";
        }

        ArrayList<MidiDevice> availableDevices = MidiManager.listAllDevices();

        // pick the first matching device that accepts receivers
        for (MidiDevice midiDev : availableDevices) {
            MidiDevice.Info midiDevInfo = midiDev.getDeviceInfo();
            String midiDevName = midiDevInfo.getName();
            String lowMidiDevName = midiDevName.toLowerCase();

            if (!lowMidiDevName.equals(identifier)) {
                continue;
            }

            try {
                midiDevice = MidiSystem.getMidiDevice(midiDevInfo);
                if (midiDevice == null) {
                    continue;
                }
                // In javax.sound.midi, 0 means the device accepts no receivers and -1 means
                // unlimited. A device with 0 cannot be the target, so midiDevice is reset and a
                // skipped device is not used after the loop.
                if (midiDevice.getMaxReceivers() == 0) {
                    midiDevice = null;
                    continue;
                }
                break;
            } catch (MidiUnavailableException e_) {
                // A device that cannot be fetched is logged, and the scan moves on to the next
                // one.
                logger.log(Level.WARNING, "", e_);
            }
        }

        // Without a match, receiver stays null and the map is not built here; getActionMap still
        // builds it on its first call.
        if (midiDevice == null) {
            return;
        }

        try {
            midiDevice.open();
            receiver = midiDevice.getReceiver();
        } catch (MidiUnavailableException e_) {
            logger.log(Level.WARNING, "", e_);
        }

        this.getActionMap();
    }


    @Override
    public ActionMap getActionMap() {

        // Creates the controller only once and keeps just its action map, so later calls return
        // the same map.
        if (null == actionMap) {
            actionMap = new BCD2000Controller(receiver, 1).getActionMap();
        }

        return actionMap;
    }

    public void close() {

        logger.info("Close BCD2000 Receiver");

        // These checks cover the no-match and failed-open paths, where one or both fields are
        // still null.
        if (receiver != null) {
            receiver.close();
        }
        if (midiDevice != null) {
            midiDevice.close();
        }
    }
}
