/*
 * Passes both mouse presses and releases on the archive tree to the same static popup handler,
 * since AWT marks the popup trigger on press on some platforms and on release on others.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MousePressReleaseListener extends MouseAdapter {
private FileArchiveTree owner;
	MousePressReleaseListener(FileArchiveTree owner){
		this.owner=owner;
	}

	 public final void mousePressed(MouseEvent e) {
      FileArchiveTree.handlePopupTrigger(owner, e);
    }

    public final void mouseReleased(MouseEvent e) {
      FileArchiveTree.handlePopupTrigger(owner, e);
    }
}
