/*
 * Action that calls SlotConfigPanel.refreshSlotView on its panel, then disposes the panel's
 * window, in that order.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RevertAndCloseAction extends AbstractAction
{
    private SlotConfigPanel panel;

    RevertAndCloseAction(SlotConfigPanel panel)
    {
        super();
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event)
    {
        SlotConfigPanel.refreshSlotView(this.panel);
        this.panel.window.dispose();
    }
}
