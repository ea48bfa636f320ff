/*
 * Action that refreshes the look and feel of the main window's dual sound player.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.solvato.main.view.MainWindow;

final class ViewAction extends AbstractAction {
    ViewAction(ActionBindings ab) {
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        MainWindow.getInstance().getMainPanel().getDualSoundPlayer().updateUI();
    }
}
