package solvato;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Selects a folder of the file explorer tree once it has been expanded and shows its files.
 */
final class TreeExpansionHandler implements TreeExpansionListener {
    private FileExplorerPanel explorer;

    TreeExpansionHandler(FileExplorerPanel explorer) {
        this.explorer = explorer;
    }

    public final void treeExpanded(TreeExpansionEvent event) {
        JTree tree = (JTree) event.getSource();
        // Expanding also selects the folder and scrolls it into view, so the file list follows it.
        tree.setSelectionPath(event.getPath());
        tree.scrollPathToVisible(event.getPath());
        explorer.refreshSelection();
    }

    /**
     * Collapsing leaves the selection as it is.
     */
    public final void treeCollapsed(TreeExpansionEvent event) {
    }
}
