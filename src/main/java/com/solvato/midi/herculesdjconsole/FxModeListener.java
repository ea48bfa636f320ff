package com.solvato.midi.herculesdjconsole;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sets the three buttons of the console to effects mode.
 */
final class FxModeListener implements ItemListener {

	FxModeListener(HerculesEqFxPanel panel) {
	}

	/**
	 * Runs on select and deselect events alike, setting mode 1 both times.
	 */
	public final void itemStateChanged(ItemEvent e) {
		HerculesDJConsoleController.setThreeButtonMode(1);
	}
}
