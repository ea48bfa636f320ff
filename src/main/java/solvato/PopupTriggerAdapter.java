/*
 * On a right-button click whose modifiers equal exactly 5, records the click point as the panel's
 * dragOrigin and queues a ShowWindowTask on the event thread.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class PopupTriggerAdapter extends MouseAdapter {
   private ToolSwitchPanel panel;

   PopupTriggerAdapter(ToolSwitchPanel panel) {
      this.panel=panel;
   }

   public final void mouseClicked(MouseEvent event) {
      if(SwingUtilities.isRightMouseButton(event) && event.getModifiers()==5) {
         // Set before queuing, so the task sees this point.
         this.panel.dragOrigin=event.getPoint();
         SwingUtilities.invokeLater(new ShowWindowTask(this));
      }
   }
}
