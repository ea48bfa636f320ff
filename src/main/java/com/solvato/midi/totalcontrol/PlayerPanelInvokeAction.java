/*
 * For message values above 64, queues a PlayerPanelInvokeTask on the Swing event thread for the
 * given player; lower values are dropped. The controller field is package-visible so the task can
 * reach it.
 */
package com.solvato.midi.totalcontrol;

import javax.swing.SwingUtilities;

import solvato.MidiShortMessage;
import solvato.OverridableAction;

final class PlayerPanelInvokeAction extends OverridableAction {
	final TotalControlController totalControl;

	PlayerPanelInvokeAction(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerOrdinal) {
		if (midiMessage.getData2() > 64) {
			SwingUtilities.invokeLater(new PlayerPanelInvokeTask(this, playerOrdinal));
		}
	}
}
