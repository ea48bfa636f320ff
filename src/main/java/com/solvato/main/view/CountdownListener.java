/*
 * Timer callback that lowers the owner's secondsLeft by one on each tick and repaints the owner.
 * When the count reaches zero, it stops the timer and enables the close button.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CountdownListener implements ActionListener {

	private StartupPopup owner;

	CountdownListener(StartupPopup owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e){

		owner.secondsLeft--;

		if (owner.secondsLeft == 0) {
			owner.timer.stop();
			owner.closeButton.setEnabled(true);
		}

		owner.repaint();
	}
}//CountdownListener
