package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * In DebugConsoleFrame clicking the apply button will set the messageArea.getText() as native command
 */
final class OwnerTextApplyListener implements ActionListener {

	private DebugConsoleFrame owner;

	OwnerTextApplyListener(DebugConsoleFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent ae) {
		// Runs the message area text as a command and shows the returned text.
		owner.returnArea.setText(NativeAudioPlayer.runCommand(owner.messageArea.getText()));
		// Focus goes back to the message area, ready for the next command.
		owner.messageArea.requestFocus();
	}
}
