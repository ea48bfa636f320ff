package solvato;

import javax.swing.JPopupMenu;

/**
 * Base of the program's popup menus.
 */
public class PopupMenuBase extends JPopupMenu {

    public PopupMenuBase() {
        super();
    }
}
