/*
 * A frame holding its own InfoPanelSwingXWSNew, created without a deck manager. PopupContentLoader
 * fills it, and PopupResizeListener sizes the frame to the loaded image through fitToContent.
 */
package com.solvato.widgets.advertising;

import java.awt.Color;

import solvato.AppFrame;
import solvato.ComponentWrapper;

public final class InfoPopupDialog extends AppFrame {

    InfoPanelSwingXWSNew infoPanel;

    public InfoPopupDialog() {
        setSize(600, 600);
        this.infoPanel = new InfoPanelSwingXWSNew(null, 550, 550);
        this.infoPanel.setOpaque(true);
        this.infoPanel.setBackground(new Color(50, 50, 50));
        add(new ComponentWrapper(this.infoPanel));
        pack();
    }

    /**
     * Re-centres the frame on screen every time its visibility is set.
     */
    @Override
    public final void setVisible(boolean b) {
        setLocationRelativeTo(null);
        super.setVisible(b);
    }

    /**
     * Adds a 10-pixel margin each way and repacks, then caps the height at 740 when the packed
     * height exceeds 840. For example, a 900-pixel-high image packs to at least 910, and 910 - 50
     * = 860 > 790 gives 740.
     */
    public final void fitToContent(int width, int height) {
        this.infoPanel.setWholePanelSize(width + 10, height + 10);
        pack();
        if (getHeight() - 50 > 790) {
            setSize(getWidth(), 740);
        }
    }
}
