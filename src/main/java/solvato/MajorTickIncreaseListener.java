/*
 * Each action event raises the pitch slider of the owner button's deck by one major tick spacing.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MajorTickIncreaseListener implements ActionListener {
	
	private PitchUpButton owner;

	MajorTickIncreaseListener(PitchUpButton owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.owner.deck.getPitchSlider().increaseValueByMajorTickSpacing();
	}

}
