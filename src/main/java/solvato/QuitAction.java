package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.solvato.main.view.MainWindow;

/**
 * Quits the program, as the quit button of the tool bar does.
 */
final class QuitAction extends AbstractAction {

	QuitAction(ActionBindings owner) {
	}

	public final void actionPerformed(ActionEvent e) {
		// The meaning of the false argument is defined by tryQuit.
		MainWindow.getInstance().tryQuit(false);
	}
}
