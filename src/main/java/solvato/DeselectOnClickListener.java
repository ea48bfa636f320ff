package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener designed to de-select the help button on a mouse click.
 */
final class DeselectOnClickListener extends MouseAdapter {

	private SamplePlayerPanel owner;

	/**
	 * Creates a new listener with the specified owner.
	 */
	DeselectOnClickListener(SamplePlayerPanel owner) {
		this.owner = owner;
	}

	/**
	 * Handles a mouse-click event.
	 */
	@Override
	public final void mouseClicked(MouseEvent evt) {
		// Any click on the listened component clears the help button, whatever its current state.
		owner.helpButton.setSelected(false);
	}

}
