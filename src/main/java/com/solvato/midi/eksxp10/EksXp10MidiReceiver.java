/*
 * Finds and opens a receiving MIDI device for the EKS XP10 and builds the controller's action map.
 * The name comes from the configured input device or falls back to "eks_xp10"; the first listed
 * device whose lower-cased name equals it and accepts receivers is opened, and close releases
 * receiver and device.
 */
package com.solvato.midi.eksxp10;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.regex.Pattern;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.swing.ActionMap;

import solvato.MidiActionReceiver;
import solvato.MidiKeyMap;
import solvato.MidiManager;

public class EksXp10MidiReceiver extends MidiActionReceiver {

	private Receiver receiver;
	private MidiDevice device;

	public EksXp10MidiReceiver(MidiManager manager) {
		this(manager, new EksXp10KeyMap("eks_xp10"));
	}

	private EksXp10MidiReceiver(MidiManager manager, MidiKeyMap keymap) {
		super();
		this.keyMap = keymap;

		String name = "eks_xp10";

		MidiDevice src = manager.getInputDevice();

		// choose a good device name for to get the device
		String deviceName = null;

		// take device name from midi configuration
		if (src != null) {
			// Lower-cased to match the lower-cased names compared in the loop below.
			if (src != null && src.getDeviceInfo() != null) {
				deviceName = src.getDeviceInfo().getName().toLowerCase();
			}
		}

		// force a hard wired devicee name
		if (deviceName == null)
			deviceName = name;
		ArrayList devices = MidiManager.listAllDevices();

		for (Iterator iter = devices.iterator(); iter.hasNext();) {
			MidiDevice dev = (MidiDevice) iter.next();
			MidiDevice.Info info = dev.getDeviceInfo();
			String deviceInfoName = info.getName();
			String formattedName = deviceInfoName.toLowerCase();

			// compare device name with regular expression
			if (formattedName.matches(Pattern.quote(deviceName))) {
				try {
					device = MidiSystem.getMidiDevice(info);
					if (device != null) {
						// getMaxReceivers returns -1 for unlimited, so anything but 0 is accepted;
						// a device with none is dropped and the search goes on.
						if (device.getMaxReceivers() != 0) {
							break;
						}
					}

					device = null;
				} catch (MidiUnavailableException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
		}

		if (device != null) {
			try {
				device.open();
				receiver = device.getReceiver();
			} catch (MidiUnavailableException e) {
				logger.log(Level.WARNING, "", e);
			}
			// Runs even when opening fails, in which case receiver stays null.
			getActionMap();
		}
	}

	public ActionMap getActionMap() {
		if (actionMap == null) {
			actionMap = new EksXp10Controller(receiver, 1).getActionMap();
		}
		return actionMap;
	}

	public void close() {
		logger.info("Close EKS XP-10 MIDI-Receiver");

		if (receiver != null)
			receiver.close();

		if (device != null)
			device.close();
	}
}
