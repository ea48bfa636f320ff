/*
 * Clears the bindings' fxEnabled flag and unselects the mute button of the matching mixer channel;
 * nothing happens when the flag is already off.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MuteOffAction extends AbstractAction {

   final private ActionBindings owner;

   MuteOffAction(final ActionBindings owner){
      this.owner = owner;
   }

   public final void actionPerformed(final ActionEvent e) {
      if (owner.fxEnabled) {
         owner.fxEnabled = false;
         MixerMuteButton muteButton = null;
         // Deck 1 maps to the left mixer channel; any other deck number uses the right one.
         if (owner.deck == 1) {
            muteButton = MixerPanel.getInstance().getLeftPanel().getMuteButton();
         } else {
            muteButton = MixerPanel.getInstance().getRightPanel().getMuteButton();
         }
         muteButton.setSelected(false);
      }
   }

}
