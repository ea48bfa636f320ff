package solvato;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Base of the tree cell renderers that paint the tree in the colours of the view theme.
 */
public class StyledTreeCellRenderer extends DefaultTreeCellRenderer {
}
