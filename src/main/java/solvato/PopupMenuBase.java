package solvato;

import javax.swing.JPopupMenu;

/**
 * Base of the program's popup menus.
 */
public class PopupMenuBase extends JPopupMenu {

    /**
     * Creates an empty menu with no label.
     */
    public PopupMenuBase() {
        super();
    }

    /**
     * The menus take all their items from the messages file; the code names no further item
     * to add here, so nothing is added.
     */
    protected final void addMenuExpandItem() {
    }
}
