/*
 * Action that, on its first run, sets the owner's fxEnabled flag and selects the mute button of
 * the left mixer panel when deck is 1, otherwise of the right one. Later runs do nothing while
 * fxEnabled stays true.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MixerTabAction extends AbstractAction {

   final private ActionBindings owner;

   MixerTabAction(final ActionBindings owner){
      this.owner = owner;
   }

   public final void actionPerformed(final ActionEvent e) {
      if (!owner.fxEnabled) {
         owner.fxEnabled = true;
         MixerMuteButton muteButton = null;
         if (owner.deck == 1) {
            muteButton = MixerPanel.getInstance().getLeftPanel().getMuteButton();
         } else {
            muteButton = MixerPanel.getInstance().getRightPanel().getMuteButton();
         }
         muteButton.setSelected(true);
      }
   }

}
