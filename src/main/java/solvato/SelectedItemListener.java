package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listens for item state changes within a {@link CompressorPanel}.
 */
final class SelectedItemListener implements ItemListener {
	private CompressorPanel target;

	/**
	 * Creates a new listener with the specified target.
	 */
	SelectedItemListener(CompressorPanel target) {
		this.target = target;
	}

	/**
	 * Stores the newly selected item in the target.
	 */
	public final void itemStateChanged(ItemEvent evt) {
		Player comp;
		// The item must be a Player; the cast runs before the state check, so deselect events must
		// carry one too.
		comp = (Player) evt.getItem();

		// Deselect events are ignored, so the field keeps the last selected item.
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			target.selectedCompressor = comp;
		}
	}

}
