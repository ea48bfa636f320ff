/*
 * Pressing Enter in the watched component clicks the search panel's search button
 * programmatically, which runs its action listeners as a click would.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EnterKeyListener extends KeyAdapter {
	private SearchPanel owner;
	EnterKeyListener(SearchPanel owner){
		this.owner=owner;
	}
	 public final void keyPressed(KeyEvent ke) {
		      super.keyPressed(ke);
		      if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
		        owner.searchButton.doClick();
		      }
		    }
}
