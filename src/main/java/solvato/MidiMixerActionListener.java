/*
 * Answers each action by queuing a MidiMixerUpdateTask on the Swing event thread; the task
 * receives this listener, and through its field the mixer panel.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class MidiMixerActionListener implements ActionListener {

   MidiMixerActionListener(MidiMixerPanel midiMixerPanel) {
      this.panel = midiMixerPanel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      SwingUtilities.invokeLater(new MidiMixerUpdateTask(this));
   }

   final MidiMixerPanel panel;
}
