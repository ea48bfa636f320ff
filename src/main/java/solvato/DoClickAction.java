/*
 * Swing action that, for any event, calls searchBackward(true) on the player of the bindings'
 * controller.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DoClickAction extends AbstractAction
{
    private ActionBindings owner;

    DoClickAction(ActionBindings p_bindings)
    {
        owner = p_bindings;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        owner.getController().getPlayer().searchBackward(true);
    }

}
