package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the mixer tab of the tool switch panel.
 */
final class ShowMixerAction extends AbstractAction {
    /**
     * The bindings are not kept; the tab is reached through ToolSwitchPanel's instance.
     */
    ShowMixerAction(ActionBindings bindings) {
    }

    public final void actionPerformed(ActionEvent event) {
        ToolSwitchPanel.getInstance().selectMixerTab();
    }
}
