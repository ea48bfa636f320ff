/*
 * Deck-1 action, bound as "gui.show_mastger", that selects the master tab of the ToolSwitchPanel
 * singleton.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ShowMasterAction extends AbstractAction {
    ShowMasterAction(ActionBindings actionbindings) {}

    public final void actionPerformed(ActionEvent actionevent) {
        ToolSwitchPanel.getInstance().selectMasterTab();
    }
}
