/*
 * Action handler that disposes the given mini-mode window and then asks the main window singleton
 * to show its overlay.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * Disposes the MiniModeWindow and shows the main window's overlay.
 *
 */
final class MiniModeCloseListener implements ActionListener {
    private MiniModeWindow window;

    MiniModeCloseListener(MiniModeWindow window) {
        this.window = window;
    }

    public final void actionPerformed(ActionEvent ev) {
        window.dispose();
        com.solvato.main.view.MainWindow.getInstance().showOverlay();
    }
}
