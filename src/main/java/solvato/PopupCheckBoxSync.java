/*
 * Keeps a check box selected while the popup menu is showing and clears it when the menu is about
 * to hide. Cancelling does nothing here; only the visibility events change the box.
 */
package solvato;

import javax.swing.JCheckBox;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Keeps the state of the check box synchron with the popup.
 */
final class PopupCheckBoxSync implements PopupMenuListener {
    private JCheckBox checkBox;

    PopupCheckBoxSync(ToolSwitchMenu menu, JCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void popupMenuCanceled(PopupMenuEvent e) {
        // do nothing
    }

    @Override
    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        this.checkBox.setSelected(true);
    }

    @Override
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        this.checkBox.setSelected(false);
    }    
}
