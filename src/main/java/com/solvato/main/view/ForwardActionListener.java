/*
 * Action handler that asks its ActivationDialog2 to show the registration view each time it fires,
 * ignoring the event contents.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardActionListener
         implements ActionListener
{
   private ActivationDialog2 owner;
   
   
   ForwardActionListener(ActivationDialog2 dialog) {
      owner = dialog;
   }


   public final void actionPerformed(ActionEvent evt) {
      owner.showRegistration();
		return;
   }
}
