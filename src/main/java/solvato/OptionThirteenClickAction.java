/*
 * Simulates a left-button release on the shortcut button at index 13, so it reacts as if clicked;
 * the array must hold at least 14 buttons.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class OptionThirteenClickAction extends MouseClickAction2 {

   private ShortcutToggleButton[] buttons;

   OptionThirteenClickAction(ActionBindings actionsBinding, int contextId, ShortcutToggleButton[] buttons) {
      super(402);
      this.buttons = buttons;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      ShortcutToggleButton b = this.buttons[13];
      MouseEvent e2 = new MouseEvent(b, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, 1);
      b.processMouseEvent(e2);
   }
}
