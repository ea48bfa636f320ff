/*
 * A MIDI action that moves the screen pointer sideways by the message's second data byte.
 */
package solvato;

import java.awt.MouseInfo;
import java.awt.Point;

/**
 * moves mouse
 */
final class MouseMoveAction extends OverridableAction {

	private MidiConsoleMapper owner;

	MouseMoveAction(MidiConsoleMapper owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerId) {
		// real jog rotation value
		int jogwheelVal = msg.getData2();

		Point p = MouseInfo.getPointerInfo().getLocation();

		// Y stays the same, so a pointer at (100,50) with value 5 lands at (105,50).
		owner.getRobot().mouseMove(p.x + jogwheelVal, p.y);
	}
}
