/*
 * On a "task_done" property change, refreshes the activation dialog's texts and flips both its
 * button and content card layouts to "invalid".
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneInvalidListener
      implements PropertyChangeListener
{
   private ActivationDialog owner;


   TaskDoneInvalidListener(ActivationDialog aKDiag) {
      owner = aKDiag;
   }


   public final void propertyChange(PropertyChangeEvent evt) {

      if (evt.getPropertyName().equals("task_done")) {
         // Texts are refreshed first, so the invalid view shows current messages.
         owner.refreshMessages();
         owner.outerCards.show(owner.buttonPanel, "invalid");
         owner.innerCards.show(owner.cardPanel, "invalid");
         return;
      }
   }
}
