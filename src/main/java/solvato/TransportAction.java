/*
 * Swing action that ignores its event and tells the mixer's mid panel to finish its fading.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TransportAction extends AbstractAction
{

    TransportAction(ActionBindings actionbindings)
    {
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        MixerPanel.getInstance().getMidPanel().finishFading();
    }
}
