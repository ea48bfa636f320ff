/*
 * Carries one dragged tree node for drag and drop. The node can be read in either of two flavors:
 * as the DefaultMutableTreeNode itself, or as the FileArchiveNode stored in its user object.
 */
package com.solvato.widgets.filearchive;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * FileArchiveTransferable <br> The FileArchiveTransferable holds DataFlavors
 * and a reference to dragged nodes.<br> packageName:
 * com.solvato.widgets.filearchive
 */

public final class FileArchiveTransferable implements Transferable {

    /**
     * Both flavors share the same human-readable name, so they are told apart only by their
     * representation class.
     */
    public static final DataFlavor nodeFlavor = new DataFlavor(DefaultMutableTreeNode.class, "FileArchiveGroupsTree");
    public static final DataFlavor groupFlavor = new DataFlavor(FileArchiveNode.class, "FileArchiveGroupsTree");
    /**
     * A shared static array that getTransferDataFlavors returns directly, with the node flavor
     * listed first.
     */
    private static DataFlavor flavors[] = {nodeFlavor, groupFlavor};
    private DefaultMutableTreeNode node;

    /**
     * Constructor
     *
     * @param node DefaultMutableTreeNode
     */
    public FileArchiveTransferable(DefaultMutableTreeNode node) {
        this.node = node;
    }

    /**
     * {@inheritDoc}
     */
    public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (flavor.equals(nodeFlavor)) {
            return node;
        } else if (flavor.equals(groupFlavor)) {
            // For this flavor, the node's user object must be a FileArchiveNode, or the cast
            // throws.
            return (FileArchiveNode) node.getUserObject();
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean isDataFlavorSupported(DataFlavor flavor) {
        if (flavor.equals(nodeFlavor) || (flavor.equals(groupFlavor))) {
            return true;
        }
        return false;
    }

}
