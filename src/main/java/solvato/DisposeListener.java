/*
 * Action listener that disposes its EditTagsDialog on any action event, whatever the event's
 * source or command.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener
    implements ActionListener
{

    private EditTagsDialog dialog;
   
    
    DisposeListener(EditTagsDialog o) {
        this.dialog = o;
    }

    public final void actionPerformed(ActionEvent e) {
        this.dialog.dispose();
    }
}
