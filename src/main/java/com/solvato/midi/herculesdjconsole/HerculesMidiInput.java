package com.solvato.midi.herculesdjconsole;

import solvato.MidiManager;

/**
 * Midi receiver for the Hercules DJ Console (MK1).
 */
public class HerculesMidiInput extends HerculesDJReceiver {

	/**
	 * Key map name of the MK1; HerculesMidiOutput uses "hercules_mk2".
	 */
	public static final String DEVICE_NAME = "hercules_mk1";

	public static final String DISPLAY_NAME = "Hercules DJ Console";

	public HerculesMidiInput(MidiManager manager) {
		super(manager, new HerculesConsoleKeyMap(DEVICE_NAME));
	}
}
