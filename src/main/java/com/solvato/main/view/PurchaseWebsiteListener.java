package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

import solvato.AppOptionPane;

/**
 * Asks whether to open the purchase website and opens it.
 */
final class PurchaseWebsiteListener implements ActionListener {

	/**
	 * Parent window for this inner class.
	 */
	private StartupPopup owner;

	/**
	 * Constructor.
	 * 
	 * @param swing
	 *            window that is used as the parent of this inner class
	 */
	PurchaseWebsiteListener(StartupPopup swing) {
		owner = swing;
	}

	/**
	 * Method that is called when the button of this action listener is pressed.
	 * 
	 * @param e
	 *            The action event that fires this method
	 */
	public final void actionPerformed(ActionEvent e) {

		String title = owner.messages
				.createLabel("activation/jdialog[@id='activation']/jbutton[@id='purchase']")
				.getText();
		String message = owner.messages
				.createMessageNew("activation/messages/message[@id='open_website']");
		// The dialog title reuses the text of the purchase button's label, so both always read the
		// same.
		int result = AppOptionPane.showModalDialog(owner.asWindow(), message, title,
				0);
		// Only a result of 0 opens the browser. Any other answer, including closing the dialog,
		// does nothing.
		if (result == 0) {
			try {
				Desktop.browse(new URL(
				"http://www.vendor.example/index.php?c=cHVyY2hhc2U=&uma=8"));
			} catch (DesktopException ex) {
				// Browser failures are only logged as warnings, so pressing the button never
				// raises an error to the user.
				owner.logger.log(Level.WARNING, "", ex);
			} catch (MalformedURLException ex) {
				owner.logger.log(Level.WARNING, "", ex);
			}
		}

	}

}
