/*
 * Stores in system preferences whether drag and drop in the archive tree is disabled: true when
 * the item becomes selected, false otherwise.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class DisableDnDItemListener implements ItemListener{
    

	DisableDnDItemListener(FileArchivePanel owner){
		
	}
	public final void itemStateChanged(ItemEvent e) {
	SystemPreferences.getInstance().fa_setDisableDnDInFATree(e.getStateChange()==ItemEvent.SELECTED);
      }

    
  }
