/*
 * Tries to install the demo kit. On success it shows a notice and shuts the splash window down. On
 * failure it shows an error notice and keeps the popup on top.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.AppOptionPane;

final class TryDemoActionListener implements ActionListener {

	private StartupPopup popup;
	
	TryDemoActionListener( StartupPopup popup ) {
		this.popup = popup;
	}
	
	public final void actionPerformed(ActionEvent e) {
		boolean installed = SplashWindow.installDemoKit();
		if ( installed ) {
			// Always-on-top is turned off first so the notice can appear above the popup.
			popup.setAlwaysOnTop( false );
			AppOptionPane.showNotice( popup.asWindow(), popup.messages.createMessageNew( "general/dialogs/jdialog[@id='activate_demo']/message" ) );
			SplashWindow.getInstance().shutdown( false );
		} else {
			popup.setAlwaysOnTop( false );
			AppOptionPane.showNotice( popup, popup.messages.createMessageNew( "general/dialogs/jdialog[@id='activate_demo_error']/message" ) );
			// Always-on-top is restored only in the failure branch, because the success branch
			// ends with the shutdown call.
			popup.setAlwaysOnTop( true );
		}
	}

	
	
}
