package solvato;

import javax.swing.JScrollPane;

/**
 * Scroll pane whose viewport is scrolled by {@link AutoScrollDropTarget}s while
 * something is dragged over them.
 */
final class DropScrollPane extends JScrollPane {
}
