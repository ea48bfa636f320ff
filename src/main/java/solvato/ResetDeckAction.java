/*
 * Swing action that clicks the fade toggle of the mixer's middle fading panel in code, so the
 * toggle's own listeners do the work.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final  class ResetDeckAction
    extends AbstractAction
{

    ResetDeckAction(ActionBindings actionBindings) {
        super();
    }

    public final void actionPerformed(ActionEvent e) {
        MixerPanel m = MixerPanel.getInstance();
        m.getMidPanel().getFadingPanel().getFadeToggle().doClick();
    }

}
