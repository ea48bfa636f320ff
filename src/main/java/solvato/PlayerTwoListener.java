/*
 * On each action, calls searchForward(true) on the player of the sound player panel that the
 * mapper returns for player id 2.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayerTwoListener implements ActionListener {

  PlayerTwoListener(MidiConsoleMapper mapper_in) {
    mapper = mapper_in;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    mapper.getSoundPlayerPanelByPlayerID(2).getPlayer().searchForward(true);
  }

  private MidiConsoleMapper mapper;
}
