/*
 * Looks up a MIDI device whose name matches the manager's input device and that can accept
 * messages, opens it and takes its Receiver. The constructor then calls getActionMap, which wraps
 * that receiver in a TotalControlController and returns the controller's action map. close clears
 * the controller's lights, then shuts the receiver and the device. The public constructor always
 * uses NumarkTotalControlMap as key map.
 */
package com.solvato.midi.totalcontrol;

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

public class TotalControlReceiver extends MidiActionReceiver {

    private Receiver receiver;
    private MidiDevice midiDevice;
    private TotalControlController controller;

    /**
     * Create a new <code>TotalControlReceiver</code> instance for
     * receiving and parsing
     * MIDI messages to registered actions.
     *
     * @param manager The MIDI manager providing the input device.
     */
    public TotalControlReceiver(MidiManager manager) {
        // The same string names the key map owner and, in the other constructor, serves as the
        // fallback device name.
        this(manager, new NumarkTotalControlMap("numark_total_control"));
    }

    private TotalControlReceiver(MidiManager manager, MidiKeyMap keyMap) {
        logger = Logger.getLogger(this.getClass().getName());
        this.keyMap = keyMap;

        MidiDevice source = manager.getInputDevice();
        String channelName = null;

        if (source != null && source.getDeviceInfo() != null) {
            channelName = source.getDeviceInfo().getName().toLowerCase();
        }
        if (channelName == null) {
            channelName = "numark_total_control";
        }

        ArrayList<MidiDevice> availableMidiDevices = MidiManager.listAllDevices();
        // The loop variable hides the midiDevice field, which is written only through
        // this.midiDevice.
        for (MidiDevice midiDevice : availableMidiDevices) {
            MidiDevice.Info deviceInfo = midiDevice.getDeviceInfo();
            String deviceName = deviceInfo.getName().toLowerCase();
            // test if we found a matching device
            if (deviceName.equals(channelName)) {
                try {
                    this.midiDevice = MidiSystem.getMidiDevice(deviceInfo);
                    if (this.midiDevice != null) {
                        // getMaxReceivers gives -1 for no limit and 0 when no Receiver is offered;
                        // only 0 is rejected, after which the field is reset and the search goes
                        // on to the next device.
                        if (this.midiDevice.getMaxReceivers() != 0) {
                            break;
                        }
                        this.midiDevice = null;
                    }
                } catch (MidiUnavailableException e) {
                    logger.log(Level.WARNING, "", e);
                }
            }
        }
        // With no match, getActionMap is not called here, so controller stays null until the first
        // outside call.
        if (this.midiDevice == null) {
            return;
        }
        try {
            // If opening fails, the warning is logged and receiver stays null, yet the controller
            // is still built with it.
            this.midiDevice.open();
            receiver = this.midiDevice.getReceiver();

        } catch (MidiUnavailableException e) {
            logger.log(Level.WARNING, "", e);
        }
        getActionMap();
    }

    @Override
    public ActionMap getActionMap() {
        if (actionMap == null) {
            controller = new TotalControlController(receiver, 1);
            actionMap = controller.getActionMap();
        }
        return actionMap;
    }

    public void close() {
        logger.info("Close TotalControl Receiver");
        MidiManager.closed = true;
        if (controller != null) {
            // The controller holds this receiver, so its lights are cleared before the receiver
            // and device are closed.
            controller.clearAllLights();
        }

        if (receiver != null) {
            receiver.close();
        }
        if (midiDevice != null) {
            midiDevice.close();
        }
    }
}
