/*
 * Recomputes the cursor on each mouse move by testing the point against each image map area's
 * bounds.
 */
package com.solvato.widgets.advertising;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;

/**
 * Shows a hand cursor while the mouse is over a linked area of the image map.
 */
class InfoPanelSwingXWSNewClosure2 extends MouseMotionAdapter {

    private InfoPanelSwingXWSNew panel;

    InfoPanelSwingXWSNewClosure2(InfoPanelSwingXWSNew panel) {
        this.panel = panel;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        int cursor = Cursor.DEFAULT_CURSOR;
        // With no areas loaded, the cursor stays the default.
        if (panel.imageMapAreas != null) {
            Iterator iter = panel.imageMapAreas.iterator();
            while (iter.hasNext()) {
                // The first hit decides.
                if (((ImageMapArea) iter.next()).bounds.contains(e.getPoint())) {
                    cursor = Cursor.HAND_CURSOR;
                    break;
                }
            }
        }
        // Set on every move, so leaving an area restores the default cursor.
        panel.imageLabel.setCursor(Cursor.getPredefinedCursor(cursor));
    }
}
