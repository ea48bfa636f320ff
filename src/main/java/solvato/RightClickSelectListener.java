/*
 * Gives a skinned toggle button a pressed look for the right mouse button: the button is selected
 * while the right button is down and deselected on its release, and other mouse buttons are
 * ignored.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickSelectListener extends MouseAdapter {

   private SkinnedToggleButton selectable;

   RightClickSelectListener(SkinnedToggleButton selectable) {
      this.selectable = selectable;
   }

   @Override
   public final void mouseReleased(MouseEvent ev) {
      if (SwingUtilities.isRightMouseButton(ev)) {
         this.selectable.setSelected(false);
      }
   }

   @Override
   public final void mousePressed(MouseEvent ev) {
      if (SwingUtilities.isRightMouseButton(ev)) {
         this.selectable.setSelected(true);
      }
   }
}
