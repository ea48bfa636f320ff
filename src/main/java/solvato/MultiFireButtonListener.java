/*
 * Moves the preview player's progress slider back on each action: by five units for the command
 * "multifire_right_button", and by one unit for any other command.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MultiFireButtonListener implements ActionListener {

  MultiFireButtonListener(PreviewPlayerPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("multifire_right_button"))
      this.panel.progressSlider.adjustBy(-5);
    else
      this.panel.progressSlider.adjustBy(-1);
  }

  private PreviewPlayerPanel panel;
}
