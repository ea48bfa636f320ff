/*
 * Window listener that calls the slot config panel's showAt with null, false and null when its
 * window is closing.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener3 
extends WindowAdapter
{

private SlotConfigPanel owner;


WindowCloseListener3(SlotConfigPanel owner) {
  this.owner = owner;
}


@Override
public final void windowClosing(WindowEvent e) {
  owner.showAt(null, false, null);
}
}
