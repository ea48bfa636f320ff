package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Fades in the next song of the playlist.
 */
final class PlayNextSongAction extends AbstractAction {

	/**
	 * The owner is not kept; the auto mix controller singleton does the fade.
	 */
	PlayNextSongAction(ActionBindings owner) {
	}

	public final void actionPerformed(ActionEvent e) {
		AutoMixController.getInstance().fadeIn();
	}
}
