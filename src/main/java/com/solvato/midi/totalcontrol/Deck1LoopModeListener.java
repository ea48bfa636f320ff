/*
 * Sends eqLowKillNote through the controller's sendMidiOut with true when the button mode is 1 and
 * false for any other mode; the controller attaches it to player 1's filter control.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class Deck1LoopModeListener
	implements ButtonModeListener
{
	private TotalControlController controller;

	Deck1LoopModeListener(TotalControlController controller)
	{
		this.controller = controller;
	}

	public final void buttonModeChanged(int buttonMode)
	{
		boolean lightsOn;
		if (buttonMode == 1) {
			lightsOn = true;
		} else {
			lightsOn = false;
		}
		controller.sendMidiOut(TotalControlController.eqLowKillNote, lightsOn);
	}
}
