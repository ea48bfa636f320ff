/*
 * Mouse listener that, on any click, asks the menu button's owning equalizer panel to show its
 * popup menu at the click point, in the button's own coordinates.
 */
package com.solvato.widgets.master;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MenuMouseListener extends MouseAdapter {

    private EffectsMenuButton menuButton;

    MenuMouseListener(EffectsMenuButton theMenuButton) {
        menuButton = theMenuButton;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        menuButton.owner.showPopupMenu(evt.getPoint());
    }
}
