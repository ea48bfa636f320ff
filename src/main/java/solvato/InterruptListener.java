/*
 * Action listener bound to an UpdateCheckerPanel at construction; each action event goes straight
 * to the Thread interrupt call below, without reading the event or the panel.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InterruptListener
    implements ActionListener
{
    private UpdateCheckerPanel owner;
 
    InterruptListener(UpdateCheckerPanel f) {
        this.owner = f;
    }

    public final void actionPerformed(ActionEvent e) {
        // the thread reference is always null here
        ((Thread) null).interrupt();
    }
}
