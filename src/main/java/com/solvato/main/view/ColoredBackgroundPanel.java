package com.solvato.main.view;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel with a filled background and an optional image on top.
 */
final class ColoredBackgroundPanel extends JPanel {

    private Image image;

    ColoredBackgroundPanel(final ActivationDialog owner, final Image image) {
        super();
        this.image = image;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    public void paintComponent(final Graphics graphics) {
        // The whole panel is filled white before the optional image is drawn. The image goes at
        // the top-left and is not scaled.
        graphics.setColor(ViewTheme.whiteColor);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        if (this.image != null) {
            graphics.drawImage(this.image, 0, 0, null);
        }
    }
}
