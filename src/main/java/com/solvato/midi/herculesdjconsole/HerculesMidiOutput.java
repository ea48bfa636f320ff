package com.solvato.midi.herculesdjconsole;

import solvato.MidiManager;

/**
 * Midi receiver for the Hercules DJ Console MK2.
 */
public class HerculesMidiOutput extends HerculesDJReceiver {

	public HerculesMidiOutput(MidiManager manager) {
		// Uses the key map variant, not HerculesConsoleKeyMap.
		super(manager, new HerculesConsoleKeyMapVariant("hercules_mk2"));
	}
}
