/*
 * Paints a fixed image at the panel's top-left corner over a theme-coloured fill. When the image
 * is null, nothing at all is painted, not even the fill.
 */
package com.solvato.main.view;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class ActivationImagePanel extends JPanel {

	private Image image;
	
	ActivationImagePanel( DemoDialog demoDialog, Image image ) {
		super();
		this.image = image;		
	}
	
	@Override
    public final void paintComponent(Graphics g) {
		if ( image != null ) {
			// The fill covers any area the image leaves uncovered when the panel is larger than
			// the image.
			g.setColor( ViewTheme.mediumColor );
			g.fillRect( 0, 0, getWidth(), getHeight() );
	        g.drawImage(image, 0, 0, null);	
		}
    }	
	
}
