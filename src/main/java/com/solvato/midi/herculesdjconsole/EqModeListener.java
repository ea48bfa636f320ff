package com.solvato.midi.herculesdjconsole;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sets the three buttons of the console to EQ kill mode.
 */
final class EqModeListener implements ItemListener {

	EqModeListener(HerculesEqFxPanel panel) {
	}

	/**
	 * Runs on select and deselect events alike, setting mode 0 both times.
	 */
	public final void itemStateChanged(ItemEvent e) {
		HerculesDJConsoleController.setThreeButtonMode(0);
	}
}
