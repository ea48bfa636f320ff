package solvato;

import java.awt.Component;
import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders nodes of virtual file archive.
 */
public final class FileTreeCellRenderer extends DefaultTreeCellRenderer {

    /**
     * Returns the renderer the visual representation of node in virtual file tree.
     *
     * @param treeComponent     the tree component holding the node.
     * @param node              the node to be rendered.
     * @param selected          a flag indicating whether node is selected.
     * @param expanded          a flag indicating whether node is expanded.
     * @param leaf              a flag indicating whether node is leaf.
     * @param row               the row number.
     * @param hasFocus          a flag indicating whether node has focus.
     * @return the rendering component of node in virtual file tree.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree treeComponent, Object node, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The super call sets text, colours and the default icon, which nodes other than FileNode
        // keep.
        Component component = super.getTreeCellRendererComponent(treeComponent, node, selected, expanded, leaf, row, hasFocus);
        if (node == null || !(node instanceof FileNode)) {
            return this;
        }
        FileNode contextFileNode = (FileNode) node;
        // The user object of a FileNode must be a File, or the cast throws.
        File contextFile = (File) contextFileNode.getUserObject();
        // Order matters: the computer root is tested first, then any file without a parent (a file
        // system root) gets the drive icon, and everything else the folder icon.
        if (contextFile.equals(new File(FileExplorerPanel.myComputerPath))) {
            setIcon(FileExplorerPanel.computerIcon);
        } else if (contextFile.getParent() == null) {
            setIcon(FileExplorerPanel.driveIcon);
        } else {
            setIcon(FileExplorerPanel.folderIcon);
        }
        // DefaultTreeCellRenderer returns itself, so this is the same object as in the early
        // return.
        return component;
    }
}
