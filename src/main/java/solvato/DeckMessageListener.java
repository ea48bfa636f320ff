package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the pitch range of its dialog to 64.
 *
 */
final class DeckMessageListener implements ActionListener {

private PitchConfigDialog deckHost;

DeckMessageListener(PitchConfigDialog d) {
	deckHost = d;
}

/**
 * Every action event sets the same range, whatever its source or command.
 */
public final void actionPerformed(ActionEvent e) {
	deckHost.setPitchRange(64);
}
}
