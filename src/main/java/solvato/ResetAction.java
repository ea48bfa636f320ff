/*
 * Swing action that switches the tool switch panel to its archive tab, whatever event it receives.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetAction extends AbstractAction
{

    ResetAction(ActionBindings actionbindings)
    {
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        ToolSwitchPanel.getInstance().selectArchiveTab();
    }
}
