/*
 * Item listener that opens the file archive popup menu when a toggle component becomes selected,
 * placed relative to that component.
 */
package solvato;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PopupLocationListener implements ItemListener {
  private ToolSwitchPanel panel;


  PopupLocationListener(ToolSwitchPanel panel) {
	  super();
	  this.panel = panel;
  }

  
  public final void itemStateChanged(ItemEvent event) {
    // Only selection opens the menu; deselection does nothing.
    if (event.getStateChange() == ItemEvent.SELECTED)
    {
      Component component = (Component)event.getSource();

      Point point = component.getLocation();
      // Shifts left by half the controller's preferred width and up by its full height. For
      // example, a location of (100, 40) with a 60×30 controller gives (70, 10).
      FileArchivePopupMenu.getInstance( panel.mainView.getFileArchive() ).show(
        component,
        (int)(point.getX() -
        panel.controller.getPreferredSize().width /
        2),
        (int)(point.getY() -
        panel.controller.getPreferredSize().height) );
    }
  }
}
