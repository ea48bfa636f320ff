package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener class that updates the associated GUI when a button
 * on the associated {@link KeyMappingPanel} is pressed by the user.
 */
final class UpdateActionListener implements ActionListener {

	/**
	 * The owner of this listener.
	 */
	private KeyMappingPanel owner;

	/**
	 * Creates a new listener with the specified owner.
	 */
	UpdateActionListener(KeyMappingPanel owner) {
		this.owner = owner;
	}

	/**
	 * Updates the GUI.
	 */
	public final void actionPerformed(ActionEvent e) {
		// Passes the owning panel to the static importMappings; the event itself is not used.
		KeyMappingPanel.importMappings(owner);
	}
}
