/*
 * Action handler that closes the owner reached through the given RegistrationPanel; that field is
 * read on each click, not at construction.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HolderActionListener
         implements ActionListener
{
   private RegistrationPanel holder;
   

   HolderActionListener(RegistrationPanel panel) {
      holder = panel;
   }


   public final void actionPerformed(ActionEvent evt) {
      holder.owner.close();
   }
}
