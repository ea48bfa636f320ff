package com.solvato.main.view;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel painting an image on a filled background, if an image is set.
 */
final class ImageBackgroundPanel extends JPanel {

    private Image image;

    ImageBackgroundPanel(final ActivationDialog2 owner, final Image image) {
        super();
        this.image = image;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    public void paintComponent(final Graphics graphics) {
        // Unlike ColoredBackgroundPanel, this paints nothing at all without an image, not even the
        // fill.
        if (this.image != null) {
            graphics.setColor(ViewTheme.mediumColor);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            graphics.drawImage(this.image, 0, 0, null);
        }
    }
}
