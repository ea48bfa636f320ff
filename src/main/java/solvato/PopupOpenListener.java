/*
 * On selection, shows the tool switch menu centred horizontally just above the drag origin;
 * deselection does nothing.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PopupOpenListener implements ItemListener {
    
    private ToolSwitchPanel parent;

    PopupOpenListener(ToolSwitchPanel parent) {
        this.parent = parent;
    }

    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            final ToolSwitchMenu menu = ToolSwitchMenu.getInstance(parent.menuButton);
            // Example: an origin of (100, 200) and an 80 by 40 menu place the menu at (60, 160) in
            // the menu button's coordinates.
            menu.show(parent.menuButton, parent.dragOrigin.x - menu.getPreferredSize().width / 2, parent.dragOrigin.y - menu.getPreferredSize().height);
        }
    }
}
