/*
 * Turns any action event into a synthetic left-button release with click count 1 at (1,1),
 * delivered straight to the fourth button of the array, which must therefore hold at least four
 * elements.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class MouseClickAction3 extends MouseClickAction2 {

    private ShortcutToggleButton[] listener;
   
    MouseClickAction3(ActionBindings parent, int listeningFor, ShortcutToggleButton[] keyListener) {
        super(402);
        this.listener = keyListener;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {        
        final ShortcutToggleButton clickedButton = listener[3];
        clickedButton.processMouseEvent(new MouseEvent(clickedButton, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
}
