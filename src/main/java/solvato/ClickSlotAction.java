/*
 * Action that simulates a mouse press on the fourth button of the given array by handing a
 * synthetic MOUSE_PRESSED event straight to its processMouseEvent.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class ClickSlotAction extends MouseClickAction2 {
   private ShortcutToggleButton[] buttons;

   ClickSlotAction(ActionBindings bindings, int index, ShortcutToggleButton[] buttons) {
      super(401);
      this.buttons=buttons;
   }

   public final void actionPerformed(ActionEvent event) {
      ShortcutToggleButton button=this.buttons[3];
      // Only a press is sent, with one click at point (1,1); no release event follows.
      MouseEvent pressEvent=new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, 1);
      button.processMouseEvent(pressEvent);
   }
}
