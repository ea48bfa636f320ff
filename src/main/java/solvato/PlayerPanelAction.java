/*
 * Each time it fires, nudges the silence meter of the player with ID 2 by the static
 * vinylSearchSpeed, whatever the event's source.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayerPanelAction implements ActionListener {
  
  private MidiConsoleMapper host;
  
  PlayerPanelAction(final MidiConsoleMapper host) {
    super();
    this.host = host;
  }
  
  public final void actionPerformed(final ActionEvent evt) {
    host.getSoundPlayerPanelByPlayerID(2).getSilenceMeter().nudgeByAmount(MidiConsoleMapper.vinylSearchSpeed);
  }
}
