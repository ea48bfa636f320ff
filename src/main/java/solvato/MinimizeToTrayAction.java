package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.solvato.main.view.MainWindow;

/**
 * Minimizes the main window to the system tray.
 */
final class MinimizeToTrayAction extends AbstractAction {

	MinimizeToTrayAction(ActionBindings owner) {
	}

	public final void actionPerformed(ActionEvent e) {
		// Acts on the single MainWindow instance through showOverlay.
		MainWindow.getInstance().showOverlay();
	}
}
