/*
 * Passes focus events straight to FocusAdapter's default handlers, which do nothing; the
 * SearchPanel argument is not kept.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class PassiveFocusAdapter extends FocusAdapter {
   
   PassiveFocusAdapter(SearchPanel panel) {}

   @Override
    public final void focusGained(FocusEvent e) {
       super.focusGained(e);
    }
    @Override
    public final void focusLost(FocusEvent e) {
       super.focusLost(e);
    }
    
   
}
