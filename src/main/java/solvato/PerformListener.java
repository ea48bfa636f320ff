/*
 * Cancel handler for the BPM calculator dialog: each action event calls cancelAnalysis on the
 * dialog that created this listener.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// -- Cancel analysis -----------------------------------------------------------------------------------
final class PerformListener implements ActionListener {
    private BpmCalculatorDialog owner;

    PerformListener(BpmCalculatorDialog parentDialog) {
        this.owner = parentDialog;
    }
    public final void actionPerformed(ActionEvent event) {
        this.owner.cancelAnalysis();
    }
}
