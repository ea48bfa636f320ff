/*
 * Finds a MIDI device whose name matches the manager's input device and that accepts receivers,
 * opens it, and builds the controller's action map with that device's receiver. close shows a
 * goodbye display, marks the manager closed, and releases the receiver and the device.
 */
package com.solvato.midi.denonhc4500;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.swing.ActionMap;

import solvato.MidiManager;
import solvato.MidiActionReceiver;
import solvato.MidiKeyMap;

public class MidiReceiver_DenonHC4500 extends MidiActionReceiver {

	private Receiver receiver;

	private MidiDevice midiDevice;

	private ActionMap_DenonHC4500 denonActionMap;

	public MidiReceiver_DenonHC4500(MidiManager midiManager) {
		this(midiManager, new MidiInputMap_DenonHC4500("denon_hc4500"));
	}

	public MidiReceiver_DenonHC4500(MidiManager midiManager, MidiKeyMap midiInputMap_denonhc4500) {
		logger = Logger.getLogger(getClass().getName());
		this.keyMap = midiInputMap_denonhc4500;
		MidiDevice inputDevice = midiManager.getInputDevice();
		String inputDevicename = null;
		if (inputDevice != null && inputDevice.getDeviceInfo() != null)
			inputDevicename = inputDevice.getDeviceInfo().getName().toLowerCase();
		if (inputDevicename == null)
			inputDevicename = "denon_hc4500";
		// Use the first matching device that accepts receivers
		for (Object element : MidiManager.listAllDevices()) {
			MidiDevice device = (MidiDevice) element;
			MidiDevice.Info deviceInfo = device.getDeviceInfo();
			String name = deviceInfo.getName().toLowerCase();
			if (name.equals(inputDevicename)) {
				try {
					midiDevice = MidiSystem.getMidiDevice(deviceInfo);
					// getMaxReceivers returns -1 for no limit, so any nonzero value means the
					// device can supply a receiver. A device with 0 is dropped, and the search
					// continues.
					if (midiDevice != null && midiDevice.getMaxReceivers() != 0)
						break;
					midiDevice = null;
				} catch (MidiUnavailableException ex) {
					logger.log(Level.WARNING, "", ex);
				}

			}
		}
		// With no matching device the constructor ends here: nothing is opened, and the action map
		// is not built until getActionMap is first called.
		if (midiDevice == null)
			return;
		try {
			midiDevice.open();
			// If opening fails, receiver stays null and the action map below is still built with
			// it.
			receiver = midiDevice.getReceiver();
		} catch (MidiUnavailableException ex) {
			logger.log(Level.WARNING, "", ex);
		}

		initActionMap();
	}

	/**
	 * Initializes the action map.
	 */
	private void initActionMap() {
		getActionMap();
	}

	/**
	 * Creates the action map on first use.
	 * 
	 * @return The action map of the controller.
	 */
	@Override
	public ActionMap getActionMap() {
		if (actionMap == null) {
			denonActionMap = new ActionMap_DenonHC4500(receiver, 1);
			actionMap = denonActionMap.getActionMap();
		}

		return actionMap;
	}

	public void close() {
		logger.info("Close Denon DN-HC4500 Receiver");
		// The goodbye display is shown before the receiver and device are closed.
		if (denonActionMap != null)
			denonActionMap.showGoodbyDisplay();
		MidiManager.closed = true;
		if (receiver != null)
			receiver.close();
		if (midiDevice != null)
			midiDevice.close();
	}
}
