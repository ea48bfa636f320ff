/*
 * On each action event, moves the pitch slider of the owner's deck up by the slider's minor tick
 * spacing.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MinorTickIncreaseListener implements ActionListener {
	
	private PitchUpButton owner;

	MinorTickIncreaseListener(PitchUpButton owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.owner.deck.getPitchSlider().increaseValueByMinorTickSpacing();
	}

}
