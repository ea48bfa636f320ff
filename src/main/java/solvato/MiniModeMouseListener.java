package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Remembers where the mini mode window was grabbed, so that it can be dragged.
 */
final class MiniModeMouseListener extends MouseAdapter {
	private MiniModeWindow panel;

	MiniModeMouseListener(MiniModeWindow panel) {
		this.panel = panel;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		// Press point relative to the source component, kept as the grab offset while dragging.
		panel.dragLocation = e.getPoint();
	}
}
