/*
 * Action handler that switches its ActivationDialog to the activation view on every event and
 * ignores the event's details.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerActionListener
         implements ActionListener
{
   private ActivationDialog target;


   ControllerActionListener(ActivationDialog activationDialog) {
      target = activationDialog;
   }


   public final void actionPerformed(ActionEvent evt) {
      target.showActivationView();
   }
}
