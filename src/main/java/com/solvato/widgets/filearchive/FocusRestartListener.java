package com.solvato.widgets.filearchive;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import solvato.KeyMapManager;

final class FocusRestartListener implements FocusListener {

   private SearchPanel panel;

   FocusRestartListener(SearchPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void focusGained(FocusEvent e) {
      // Disable the key actions while the search field has the focus.
      KeyMapManager.getInstance().disableActions();      
      // Every focus gain restarts the panel's delay timer. Disabling here relies on focusLost to
      // re-enable the key actions.
      panel.delayTimer.restart();
   }
   @Override
   public final void focusLost(FocusEvent e) {
      // enable key-mappings when focus is lost.
      KeyMapManager.getInstance().enableActions();         
   }
   
}
