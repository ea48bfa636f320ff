package com.solvato.midi.eksxp10;

import solvato.MidiConsoleMapper;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Jog wheel of the XP10: pitches a playing deck and steps through a stopped one;
 * in the file archive and playlist console modes it moves the selection.
 */
final class JogwheelAction extends OverridableAction {
	
	private EksXp10Controller controller;

	JogwheelAction(EksXp10Controller c) {
		controller = c;
	}

	public final void actionPerformed( final MidiShortMessage msg, final int softHardMode ) {
		// Console mode is checked before the play state, so in modes 1 and 2 the wheel never
		// pitches or steps the deck.
		if (MidiConsoleMapper.consoleMode == 1) {
			controller.handleFileArchiveWheel(msg);
		} else if (MidiConsoleMapper.consoleMode == 2) {
			controller.handleSoundPlayerWheel(msg);
		} else if (controller.getSoundPlayerPanel().isPlaying()) {
			controller.handlePitchWheel(msg);
		} else {
			// A stopped deck is given only the raw value byte.
			controller.handleScrollStep(msg.getData2());
		}
	}
}
