/*
 * A mouse adapter for a user card panel. A press loads an image when the panel has none, and
 * otherwise opens the image popup menu at the press point. Entering and leaving recolour the
 * panel's load-image button with the theme's focus and normal label colours.
 */
package solvato;

import com.solvato.main.view.ViewTheme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupHoverAdapter extends MouseAdapter {
    private UserCardPanel panel;

    PopupHoverAdapter(UserCardPanel panel1) {
        super();
        panel = panel1;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        // A press while image is null only starts loading and returns, so the popup menu can
        // appear only on a later press, after image has been set.
        if (panel.image == null) {
            panel.loadImage();
            return;
        }
        ImagePopupMenu.getInstance(panel).show(event.getComponent(), event.getX(), event.getY());
    }

    @Override
    public final void mouseEntered(MouseEvent event) {
        panel.loadImageButton.setForeground(ViewTheme.labelFocusColor);
    }

    @Override
    public final void mouseExited(MouseEvent event) {
        panel.loadImageButton.setForeground(ViewTheme.labelForeground);
    }

}
