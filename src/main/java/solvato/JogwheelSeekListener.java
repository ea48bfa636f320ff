/*
 * Turns jog wheel MIDI messages into seek tasks run later on the Swing event thread. Values below
 * the mapper's center value queue a backward task, and values at or above it queue a forward task,
 * each carrying the id.
 */
package solvato;

import javax.swing.SwingUtilities;

final class JogwheelSeekListener extends OverridableAction {

   JogwheelSeekListener(MidiConsoleMapper mapperRef) {
      this.mapper = mapperRef;
   }

   @Override
   public final void actionPerformed(MidiShortMessage shortMessage, int id) {
      int midiValue = shortMessage.getData2();
      if (midiValue < this.mapper.jogwheelCenterValue) {
         SwingUtilities.invokeLater(new JogwheelBackwardTask(this, id));
      } else {
         SwingUtilities.invokeLater(new JogwheelForwardTask(this, id));
      }
   }

   final MidiConsoleMapper mapper;
}
