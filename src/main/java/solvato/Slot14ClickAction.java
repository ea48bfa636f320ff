/*
 * Simulates a mouse press on the slot button at index 14, the fifteenth element, so the array must
 * hold at least 15 buttons.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class Slot14ClickAction extends MouseClickAction2 {
    
    private ShortcutToggleButton[] slotButtons;

    Slot14ClickAction(ActionBindings controller, int threshold, ShortcutToggleButton[] slotButtons) {
        // MouseClickAction2 does not store the value passed here.
        super(401);
        	this.slotButtons = slotButtons;
    }

    public final void actionPerformed(ActionEvent event) {    	    	
        ShortcutToggleButton slot14Button = this.slotButtons[14];        
        // Sends only a press, with button 1 at (1,1) and a click count of 1; no release follows.
        slot14Button.processMouseEvent(new MouseEvent(slot14Button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
    }
}
