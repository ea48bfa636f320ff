package solvato;

import com.solvato.main.view.MainWindow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Switches from the main window to the mini mode.
 */
final class SwitchToMiniModeAction extends AbstractAction {
    /**
     * The bindings are not used; MainWindow's instance does the switching.
     */
    SwitchToMiniModeAction(ActionBindings bindings) {
    }

    public final void actionPerformed(ActionEvent e) {
        MainWindow.getInstance().switchToStartup();
    }
}
