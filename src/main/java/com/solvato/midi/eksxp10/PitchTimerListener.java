/*
 * Listener the controller gives its single-shot Swing timer; its actionPerformed body is empty, so
 * firing changes nothing.
 */
package com.solvato.midi.eksxp10;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PitchTimerListener implements ActionListener {

	private EksXp10Controller controller;

	PitchTimerListener(EksXp10Controller c) {
		controller = c;
	}

	public final void actionPerformed( final ActionEvent evt ) {
	}
}
