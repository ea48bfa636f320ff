/*
 * Sends the controller's instance field stopButtonNote through sendMidiOut with true for button
 * mode 1 and false otherwise; the controller attaches it to player 1's cue button.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class Deck1ModeListener
	implements ButtonModeListener
{
	private TotalControlController controller;

	Deck1ModeListener(TotalControlController controller)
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
		controller.sendMidiOut(controller.stopButtonNote, lightsOn);
	}
}
