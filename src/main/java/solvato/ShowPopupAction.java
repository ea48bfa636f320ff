/*
 * Action that selects the tool switch panel's menu checkbox and shows the ToolSwitchMenu for that
 * checkbox, passing the checkbox's own x and y as the position.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;

final class ShowPopupAction extends AbstractAction {
   ShowPopupAction(ActionBindings bindings) {
   }

   public final void actionPerformed(ActionEvent event) {
      JCheckBox box=ToolSwitchPanel.getInstance().getMenuButton();
      box.setSelected(true);
      ToolSwitchMenu menu=ToolSwitchMenu.getInstance(box);
      menu.show(box, box.getX(), box.getY());
   }
}
