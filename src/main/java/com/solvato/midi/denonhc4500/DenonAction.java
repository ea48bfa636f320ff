package com.solvato.midi.denonhc4500;

import solvato.Action2;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Passes one of the DN-HC4500 keys with the pressed state (note on) to the mapper.
 */
final class DenonAction extends OverridableAction {

	private ActionMap_DenonHC4500 mapper;

	private Action2 key;

	DenonAction(ActionMap_DenonHC4500 mapper, Action2 key) {
		this.mapper = mapper;
		this.key = key;
	}

	@Override
	public final void actionPerformed(MidiShortMessage msg, int deck) {
		// A note on with velocity 0 counts as a release, as MIDI allows; control changes always
		// give false.
		boolean pressed = msg.getMessage().getCommand() == MidiKeyMap.noteOnStatus && msg.getData2() > 0;
		mapper.perform(key, deck, msg, pressed);
	}
}
