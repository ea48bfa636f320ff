package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for expand/collaps tree folder on drag.
 */
final class TreeToggleListener implements ActionListener {
    private FileTreeDropTarget owner;


    /**
     * Constructor.
     * @param owner FileTreeDropTarget
     */
    TreeToggleListener(FileTreeDropTarget owner) {
        this.owner = owner;
    }


    /**
     * Applies expand/collaps rules.
     * @param ae ActionEvent
     */
    public final void actionPerformed(ActionEvent ae) {
        // The root row is never expanded or collapsed.
        if (FileTreeDropTarget.isRootRow(owner, owner.hoverPath)) {
            return;
        }
        // Each firing flips the hovered path, so repeated firings while hovering alternate between
        // expanded and collapsed.
        if (owner.tree.isExpanded(owner.hoverPath)) {
            owner.tree.collapsePath(owner.hoverPath);
        } else {
            owner.tree.expandPath(owner.hoverPath);
        }
    }
}
