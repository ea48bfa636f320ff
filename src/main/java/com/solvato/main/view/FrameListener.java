/*
 * Handles main-window events. System preferences route a close request to a choice dialog, the
 * tray overlay, the startup mini mode or a quit attempt. Resizing is limited to the frame's stored
 * size. Most of the other window callbacks are empty.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;

/**
 * MainFrame event handler
 * 
 * 
 */
public final class FrameListener extends ComponentAdapter implements WindowListener, WindowStateListener {

	/**
	 * Its size field is the upper limit that componentResized enforces.
	 */
	private MainWindow frame;

	/**
	 * Create new listener
	 * 
	 * @param frame
	 *            main application frame
	 */
	public FrameListener(MainWindow frame) {
		this.frame = frame;
	}

	public final void windowOpened(WindowEvent evt) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	 */
	public final void windowClosing(WindowEvent evt) {
		// The checks run in order: asking wins over the tray, and the tray over mini mode. Only
		// when none is set does it try to quit, passing false.
		if (SystemPreferences.getInstance().isAskOnFrameClosing()) {
			FrameClosingChoiceDialog dialog = new FrameClosingChoiceDialog();
			dialog.setVisible(true);
		} else if (SystemPreferences.getInstance().isTrayOnFrameClosing()) {
			frame.showOverlay();
		} else if (SystemPreferences.getInstance().isMinimodeOnFrameClosing()) {
			MainWindow.switchToStartup();
        } else {
			frame.tryQuit(false);
        }
	}

	public final void windowClosed(WindowEvent evt) {
	}

	public final void windowIconified(WindowEvent evt) {
	}

	public final void windowDeiconified(WindowEvent evt) {
	}

	public final void windowActivated(WindowEvent evt) {
	}

	public final void windowDeactivated(WindowEvent evt) {
	}

	public final void windowStateChanged(WindowEvent e) {
		e.getNewState();
	}

	/**
	 * Keeps the frame from growing beyond its stored size
	 */
	@Override
	public final void componentResized(ComponentEvent e) {
		// If either dimension is larger than frame.size, the whole stored size is restored. For
		// example, 900x500 against a stored 800x600 becomes 800x600. Shrinking is left alone.
		if (frame.getWidth() > frame.size.width) {
			frame.setSize(frame.size);
			return;
		}else if (frame.getHeight() > frame.size.height) {
			frame.setSize(frame.size);
			return;
		}
	}
	
}
