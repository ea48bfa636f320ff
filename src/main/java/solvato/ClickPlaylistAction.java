/*
 * Action that simulates a press of the mixer mid panel's left crossfade button; the bindings
 * argument is ignored.
 */
package solvato;

import java.awt.event.ActionEvent;

final class ClickPlaylistAction extends CommandAction {

    ClickPlaylistAction(final ActionBindings bindings) {
    }

    public final void actionPerformed(final ActionEvent e) {
        MixerPanel.getInstance().getMidPanel().getCrossfadeLeftButton().doClick();
    }
}
