package com.solvato.midi.xponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.swing.ActionMap;

import solvato.MidiActionReceiver;
import solvato.MidiKeyMap;
import solvato.MidiManager;

/**
 * M-Audio Xponent MIDI output: Sends outgoing MIDI signals to an M-Audio Xponent Controller.
 */
public class XponentMidiOutput extends MidiActionReceiver {
    /**
     * The MIDI receiver.
     */
    private Receiver receiver;
    /**
     * The MIDI device.
     */
    private MidiDevice midiDevice;
    
    /**
     * Constructor: Get MIDI device from the given {@link MidiManager}.
     * 
     * @param midiManager the {@link MidiManager} instance.
     */
    public XponentMidiOutput(MidiManager midiManager) {
        // The key map name also serves as the device name to look for when no input device name is
        // known.
        this(midiManager, new XponentKeyMap("maudio_xponent"));
    }
    
    /**
     * Constructor: Get MIDI device from the given {@link MidiManager} and {@link MidiKeyMap}.
     * 
     * @param midiManager the {@link MidiManager} instance.
     * @param keyMap_p the {@link MidiKeyMap} instance.
     */
    private XponentMidiOutput(MidiManager midiManager, MidiKeyMap keyMap_p) {
        this.keyMap = keyMap_p;
        String deviceName = null;
        MidiDevice inputDevice = midiManager.getInputDevice();
        if (inputDevice != null && inputDevice.getDeviceInfo() != null) {
            // Lowercased so that the match below ignores case.
            deviceName = inputDevice.getDeviceInfo().getName().toLowerCase();
        }
        if (deviceName == null) {
            deviceName = "maudio_xponent";
        }
        for (MidiDevice midiDevice_p : (ArrayList<MidiDevice>) MidiManager.listAllDevices()) {
            MidiDevice.Info info = midiDevice_p.getDeviceInfo();
            String midiDeviceName = info.getName();
            midiDeviceName = midiDeviceName.toLowerCase();
            // Exact name match after lowercasing both sides.
            if (midiDeviceName.equals(deviceName)) {
                try {
                    midiDevice = MidiSystem.getMidiDevice(info);
                    // A maximum of 0 receivers means the device cannot take output, so it is
                    // skipped and the search goes on. The value -1 (unlimited) passes.
                    if ((midiDevice == null) || (midiDevice.getMaxReceivers() == 0)) {
                        midiDevice = null;
                        continue;
                    }
                    break;
                }
                catch (MidiUnavailableException eop) {
                    // An unavailable device is logged and the search continues with the next one.
                    logger.log(Level.WARNING, "", eop);
                }
            }
        }
        // With no matching device, returns early and leaves the receiver null. The action map is
        // then built on first request.
        if (midiDevice == null) {
            return;
        }
        
        try {
            midiDevice.open();
            receiver = midiDevice.getReceiver();
        }
        catch (MidiUnavailableException eop) {
            // If open or getReceiver fails, the receiver stays null but the action map is still
            // built.
            logger.log(Level.WARNING, "", eop);
        }
        // Build ActionMap.
        getActionMap();
    }
    
    /**
     * @return the {@link ActionMap}.
     */
    @Override
    public ActionMap getActionMap() {
        if (actionMap == null) {
            // Built once on the first call, for deck 1, with whatever receiver was found, which
            // may be null.
            actionMap = new XponentController(receiver, 1).getActionMap();
        }
        return actionMap;
    }
    
    /**
     * Close MIDI-Receiver.
     */
    public void close() {
        logger.info("Close MAUDIO_XPONENT-MIDI-Receiver");
        // Both checks let close run even when no device was found or opened.
        if (receiver != null) {
            receiver.close();
        }
        if (midiDevice != null) {
            midiDevice.close();
        }
    }
}
