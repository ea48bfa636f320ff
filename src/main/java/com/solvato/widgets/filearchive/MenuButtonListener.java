package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * MenuButtonListener <br> The MenuButtonListener handles clicks on the menu
 * button.<br> packageName: com.solvato.widgets.filearchive
 */
final class MenuButtonListener implements ActionListener {

    private FileArchivePanel owner;

    /**
     * Constructor
     *
     * @param panel Panel
     */
    MenuButtonListener(FileArchivePanel panel) {
        this.owner = panel;
    }

    /**
     * Shows the menu above the menu button
     *
     * @param evt Event
     */
    public final void actionPerformed(ActionEvent evt) {
        if (evt.getActionCommand().equals("b_menu")) {
            // A y of minus the menu's preferred height puts its bottom edge at the button's top,
            // so it opens upward. Other commands are ignored.
            owner.menu.show(owner.menuButton, 0,
                    -owner.menu.getPreferredSize().height);
        }
    }
}
