/*
 * Action that, when fired, queues a FadingStopRunnable built from this action on the Swing event
 * thread; the owner argument is not kept.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

final class InvokeLaterAction2 extends AbstractAction {

   InvokeLaterAction2(final MidiConsoleMapper owner){
   }

   public final void actionPerformed(final ActionEvent e) {
      SwingUtilities.invokeLater(new FadingStopRunnable(this));
   }

}
