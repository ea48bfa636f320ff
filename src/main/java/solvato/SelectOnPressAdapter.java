package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Queries the selection state of the preview play button when it has been pressed.
 */
final class SelectOnPressAdapter extends MouseAdapter {
	
	/**
	 * Owner of this adapter.
	 */
	private PreviewPlayerButton owner;
	
	/**
	 * Creates new SelectOnPressAdapter.
	 *
	 * @param owner owner of this adapter
	 */
	SelectOnPressAdapter(PreviewPlayerButton owner) {
		this.owner = owner;
	}
	
	/**
	 * Queries the selection state of the button.
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		owner.isSelected();
	}

}
