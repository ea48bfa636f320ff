/*
 * On a key release, simulates a primary-button mouse release on the sixteenth button of the given
 * array, so that button reacts as if it had been clicked.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

final class ClickButtonAction extends MouseClickAction2 {
  
  private ShortcutToggleButton[] buttons;
  
  ClickButtonAction(final ActionBindings panel, final int deck, final ShortcutToggleButton[] buttons) {
    super(KeyEvent.KEY_RELEASED);
    this.buttons = buttons;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent e) {
    // The array needs at least 16 entries.
    final ShortcutToggleButton autocuerelease = buttons[15];
    final MouseEvent me = new MouseEvent(autocuerelease, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1);
    autocuerelease.processMouseEvent(me);
    
  }
}
