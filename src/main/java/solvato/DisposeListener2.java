/*
 * Action listener that closes the given OpenCdDialog by disposing it whenever an action event
 * arrives.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener2 implements ActionListener {

    private OpenCdDialog dialog;

    DisposeListener2(OpenCdDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
