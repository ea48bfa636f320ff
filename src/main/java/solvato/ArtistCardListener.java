/*
 * An action listener that asks its owning console panel to show the card named card.artist on
 * every action event.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * jump to artist search view
 */
final class ArtistCardListener implements ActionListener {

	private MiddleConsolePanel owner;

	ArtistCardListener(MiddleConsolePanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent event) {
		owner.showCard("card.artist");
	}
}
