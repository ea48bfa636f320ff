package com.solvato.main.view;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class ImagePanel extends JPanel
{
    /**
     * the image to show in the panel
     */
    private Image image;

    /**
     * Creates the panel showing the given image
     * 
     * @param owner
     *            the dialog containing the panel
     * @param image
     *            the image to show
     */
    ImagePanel(DemoActivationDialog owner, Image image)
    {
        super();
        this.image = image;
    }

    /**
     * Visualizes this panel
     * 
     * @param graphics
     *            the Graphics object
     */
    @Override
    public final void paintComponent(Graphics graphics)
    {
        // With no image nothing is painted, not even the background fill.
        if (image != null)
        {
            graphics.setColor(ViewTheme.mediumColor);
            graphics.fillRect(0, 0, getWidth(), getHeight());

            // Drawn at natural size from the top-left. With a null observer no repaint follows
            // when loading finishes, so the image must be loaded beforehand.
            graphics.drawImage(image, 0, 0, null);
        }
    }
}
