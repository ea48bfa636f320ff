/*
 * Key action that sends a programmatic click to the mixer's crossfade-right button; the
 * ActionBindings argument is not kept.
 */
package solvato;

import java.awt.event.ActionEvent;

final class PlayButtonAction extends CommandAction {

    PlayButtonAction(ActionBindings actionBindings) {
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MixerPanel.getInstance().getMidPanel().getCrossfadeRightButton().doClick();
    }
}
