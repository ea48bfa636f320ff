// Replacement of the maker's unavailable com.bley library class JTree_HC, written from its callers.
package com.bley.javax.swing;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Saves and restores which rows of a tree are expanded.
 */
public final class JTree_HC {

    private JTree_HC() {
    }

    /**
     * Returns the expanded rows of the subtree at row, as comma separated offsets from row.
     */
    public static String getExpansionState(JTree tree, int row) {
        TreePath rowPath = tree.getPathForRow(row);
        StringBuffer state = new StringBuffer();
        for (int i = row; i < tree.getRowCount(); i++) {
            TreePath path = tree.getPathForRow(i);
            if ((i != row) && !rowPath.isDescendant(path)) {
                break;
            }
            if (tree.isExpanded(path)) {
                state.append(state.length() == 0 ? "" : ",").append(i - row);
            }
        }
        return state.toString();
    }

    /**
     * Expands the rows that getExpansionState listed for row.
     */
    public static void restoreExpanstionState(JTree tree, int row, String state) {
        if ((state == null) || (state.trim().length() == 0)) {
            return;
        }
        String[] offsets = state.split(",");
        for (int i = 0; i < offsets.length; i++) {
            tree.expandRow(row + Integer.parseInt(offsets[i].trim()));
        }
    }
}
