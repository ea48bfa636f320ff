/*
 * Saves the pitch configuration dialog's preferences on every action event, without inspecting the
 * event.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SavePitchConfigListener implements ActionListener {

  SavePitchConfigListener(PitchConfigDialog pitchConfigDialog) {
    this.dialog = pitchConfigDialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    this.dialog.savePreferences();
  }

  private PitchConfigDialog dialog;
}
