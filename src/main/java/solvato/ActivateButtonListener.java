package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.solvato.main.view.ActivationDialog;
import com.solvato.main.view.MainWindow;

/**
 * Opens the licence activation dialog from the tool switch panel.
 */
final class ActivateButtonListener implements ActionListener {

    /**
     * The owner panel is not kept; the dialog is reached through its own singleton.
     */
    ActivateButtonListener(ToolSwitchPanel owner) {
    }

    public final void actionPerformed(ActionEvent e) {
        ActivationDialog.getInstance(MainWindow.getInstance()).setVisible(true);
    }
}
