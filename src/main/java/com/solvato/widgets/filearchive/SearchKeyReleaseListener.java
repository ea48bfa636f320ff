/*
 * After each key release, applies the search filter for type 1 or the highlighting for type 2, and
 * restarts the panel's delay timer in every case.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyReleaseListener extends KeyAdapter {
private SearchPanel owner;
	SearchKeyReleaseListener(SearchPanel owner){
		this.owner=owner;
	}
		 public final void keyReleased(KeyEvent e){
				if (owner.count==1) {
					owner.applySearchFilter();
				}
				else if (owner.count==2) {
					owner.applySearchHighlight();
				}
				owner.delayTimer.restart();
		      }
}
