/*
 * Sends effectsCutoffNote through the controller's sendMidiOut with true when the button mode is 1
 * and false for any other mode; the controller attaches it to the right mixer panel's resonance
 * button.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class MasterModeListener
	implements ButtonModeListener
{
	private TotalControlController controller;

	MasterModeListener(TotalControlController controller)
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
		controller.sendMidiOut(TotalControlController.effectsCutoffNote, lightsOn);
	}
}
