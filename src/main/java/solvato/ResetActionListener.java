/*
 * On any action, calls showAt(null, false, null) on the slot configuration panel.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener
{
    private SlotConfigPanel owner;


    ResetActionListener(SlotConfigPanel p_owner)
    {
        owner = p_owner;
    }


    public void actionPerformed(ActionEvent e)
    {
        owner.showAt(null, false, null);
    }
}
