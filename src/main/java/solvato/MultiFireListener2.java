/*
 * Moves the preview player's progress slider on each action event: by 5 for the command
 * multifire_right_button, and by 1 for any other command.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MultiFireListener2 implements ActionListener {

   private PreviewPlayerPanel owner;

   MultiFireListener2(PreviewPlayerPanel owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals("multifire_right_button")) {
         owner.progressSlider.adjustBy(5);
      } else {
         owner.progressSlider.adjustBy(1);
      }
   }

}
