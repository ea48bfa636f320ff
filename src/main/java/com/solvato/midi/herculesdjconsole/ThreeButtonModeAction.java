package com.solvato.midi.herculesdjconsole;

import javax.swing.SwingUtilities;

import solvato.MidiConsoleMapper;
import solvato.MidiManager;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Toggle button of the Hercules consoles: switches the three buttons of a deck between the
 * EQ kills and the effects, through the EQ/FX buttons of the console panel.
 */
final class ThreeButtonModeAction extends OverridableAction {

	private HerculesDJConsoleController controller;

	ThreeButtonModeAction(HerculesDJConsoleController controller) {
		this.controller = controller;
	}

	@Override
	public final void actionPerformed(MidiShortMessage message, int playerID) {
		// Only values above the jog wheel center act, so a release does nothing.
		if (message.getData2() > controller.jogwheelCenterValue) {
			// Deferred to the Swing event thread, as it changes Swing components.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The manager's controller must be the HerculesEqFxPanel, otherwise the cast
					// throws ClassCastException.
					HerculesEqFxPanel panel = (HerculesEqFxPanel) MidiManager.getInstance().getController();
					// Flips the mode: from 0 it selects FX, from any other value EQ.
					if (MidiConsoleMapper.threeButtonMode == 0) {
						panel.selectFx();
					} else {
						panel.selectEq();
					}
				}
			});
		}
	}
}
