/*
 * OK-button handler for the splash window that writes state 2 into a shared one-element array and
 * disposes the window holding the button.
 */
package com.solvato.main.view;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import solvato.RepeatButton;

final class WindowCloseListener
      implements ActionListener
{
   private int[] state;
   private RepeatButton component;
   
   WindowCloseListener(SplashWindow splashWindow, int[] state, RepeatButton okButton) {
      this.state = state;
      component = okButton;
   }


   public final void actionPerformed(ActionEvent evt) {
      // The array is shared with the caller, so the new value stays visible through that reference
      // after the window is disposed.
      state[0] = 2;
      Window ancestorOfClass = SwingUtilities.getWindowAncestor(component);
      ancestorOfClass.dispose();
   }
}
