/*
 * Cancels the owning scan dialog when its window is being closed.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter {
  private HardDiskScanDialog owner;

  WindowCloseListener(HardDiskScanDialog aOwner) {
    this.owner = aOwner;
  }

  public final void windowClosing(WindowEvent e) {
    this.owner.cancel();
  }
}
