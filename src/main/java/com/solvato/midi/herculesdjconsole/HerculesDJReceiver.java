/*
 * Connects to the MIDI device that can receive messages for the console and wraps it as an action
 * receiver. The constructor takes the name of the manager's input device, or falls back to a fixed
 * default name when that device or its info is missing. It then scans every listed device for a
 * case-insensitive name match that offers receivers, opens it and takes its receiver. getActionMap
 * builds the controller's actions around that receiver once and caches them, and close releases
 * the receiver and device.
 */
package com.solvato.midi.herculesdjconsole;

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

public class HerculesDJReceiver extends MidiActionReceiver {
	
	private Receiver receiver;
	private MidiDevice midiDevice;

	
	/**
	 * looks up the device matching the input device's name that can receive
	 * midi messages and opens its receiver
	 */
	protected HerculesDJReceiver(MidiManager manager, MidiKeyMap map) {
		keyMap = map;
		MidiDevice inDevice = manager.getInputDevice();
		String devicename = null;
		if( null!=inDevice ) {
			if( null!=inDevice.getDeviceInfo() ) {
				// Lowercased because each candidate name below is lowercased before the
				// comparison.
				devicename = inDevice.getDeviceInfo().getName().toLowerCase();
			}
		}
		if(null==devicename){
			// use the default name if the input device isn't initialized
		    devicename = "hercules_control_dj_mp3";
		}
		
    	ArrayList<MidiDevice> deviceList = MidiManager.listAllDevices();
    	for( Iterator<MidiDevice> iterator = deviceList.iterator(); iterator.hasNext(); ) {
    		MidiDevice device = iterator.next();
    		MidiDevice.Info deviceInfo = device.getDeviceInfo();
    		String name = deviceInfo.getName();
    		if(name.toLowerCase().equals(devicename)) {
    			try {
    				midiDevice = MidiSystem.getMidiDevice(deviceInfo);
    				// only a device that provides receivers can be used for the receiver part
    				if (midiDevice == null || midiDevice.getMaxReceivers() == 0 ) {
    					// A match without receivers is discarded and the search goes on, so a
    					// later device with the same name can still be chosen.
    					midiDevice = null;
    					continue;
    				}
    				// The first usable match wins; any later devices with the same name are not
    				// looked at.
    				break;
    			} catch (MidiUnavailableException e) {
    				logger.log(Level.WARNING, "Couldn't get midi out", e);
    			}
    		}
    	}
    	
    	// With no usable device, both the device and the receiver stay null, and close then has
    	// nothing to release.
    	if( midiDevice == null ){
    		return;
    	}
    	
		try {
			// The device must be open before getReceiver is called.
			midiDevice.open();
			midiDevice.isOpen();
			midiDevice.getReceivers().size();
			receiver = midiDevice.getReceiver();
			
		} catch (MidiUnavailableException e) {
			logger.log(Level.WARNING,"",e);
		}
		
	}

	public HerculesDJReceiver(MidiManager manager) {
		this( manager,new HerculesConsoleKeyMap("hercules_control_dj_mp3"));
	}

	@Override
	public ActionMap getActionMap() {
		// Built once on the first call; later calls return the cached map even if the receiver has
		// changed since then.
		if( null == actionMap ) {
			actionMap = new HerculesDJConsoleController( receiver,1).getActionMap();
		}
		return actionMap;
	}

	/**
	 * The receiver is closed before its device, and the device is closed only if it is still open.
	 */
	public void close() {
	  logger.info("Close HerculesDJControlMP3-Receiver");
	  if( null != receiver ) {
		  receiver.close();
	  }
	  if( null != midiDevice && midiDevice.isOpen() ) {
		  midiDevice.close();
	  }
	}
}
