/*
 * Starts drags from the archive tree. It finds the node under the gesture origin and records it as
 * the tree's hoverNode, skips category nodes and archive items, and turns editing off. It then
 * starts the drag with a FileArchiveTransferable wrapping that tree node.
 */
package com.solvato.widgets.filearchive;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import solvato.ArchiveItem;

final class TreeDragListener implements DragGestureListener {

    private FileArchiveTree tree;

    TreeDragListener(FileArchiveTree tree) {
        this.tree = tree;
    }

    @Override
    public final void dragGestureRecognized(DragGestureEvent dragGestureEvent) {
        Point pt = dragGestureEvent.getDragOrigin();
        TreePath path = tree.getPathForLocation(pt.x, pt.y);
        // A gesture over empty space starts nothing.
        if (path == null) {
            return;
        }
        tree.hoverNode = (DefaultMutableTreeNode) path.getLastPathComponent();

        FileArchiveNode node = (FileArchiveNode)
                tree.hoverNode.getUserObject();
        if (FileArchiveTree.isCategoryNode(node) || node instanceof ArchiveItem) {
            return;
        }

        // Disable editing while dragging nodes
        tree.setEditable(false);

        Transferable transferable = new FileArchiveTransferable(tree.hoverNode);
        dragGestureEvent.startDrag(null, transferable);
    }
}
