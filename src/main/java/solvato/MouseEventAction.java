/*
 * On a key press, simulates a primary-button mouse press on the thirteenth button of the given
 * array, so that button reacts as if the user had pressed it.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

final class MouseEventAction extends MouseClickAction2 {
  
  private ShortcutToggleButton[] buttons;
  
  MouseEventAction(final ActionBindings panel, final int deck, final ShortcutToggleButton[] buttons) {
    super(KeyEvent.KEY_PRESSED);
    this.buttons = buttons;
  }
  
  @Override
  public final void actionPerformed(final ActionEvent e) {
    
    // The array needs at least 13 entries.
    final ShortcutToggleButton mute = buttons[12];
    final MouseEvent me = new MouseEvent(mute, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1);
    mute.processMouseEvent(me);
    
  }
}
