/*
 * Swing action that, on any event, tells the SampleConfigPanel given at construction to cancel its
 * settings.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DelegatingAction extends AbstractAction{
   private SampleConfigPanel target;

   DelegatingAction(SampleConfigPanel sampleConfigPanel){
      this.target=sampleConfigPanel;
   }

   public final void actionPerformed(ActionEvent event){
      this.target.cancelSettings();
   }
}
