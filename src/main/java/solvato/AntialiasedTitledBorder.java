/*
 * A TitledBorder that paints its title and outline with the theme's rendering hints whenever the
 * antialiasing preference is on; otherwise it paints exactly like a plain TitledBorder.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public final class AntialiasedTitledBorder extends TitledBorder {
	
	// the given justification and position are ignored; both are always 2
	public AntialiasedTitledBorder(Border border, String title, int justification,
		int position, Font font, Color color) {
		
		// In TitledBorder's constants, 2 is CENTER for justification and TOP for position, so
		// every title sits centered on the top edge.
		super(border, title, 2, 2, font, color);		
	}

	@Override
	public final void paintBorder(Component c, Graphics g, int x, int y,
			int width, int height) {
		Graphics2D g2d = (Graphics2D) g;
		
		if (SystemPreferences.getInstance().isAntialiased())
			g2d.addRenderingHints(ViewTheme.getInstance().renderingHints);
		
		super.paintBorder(c, g2d, x, y, width, height);		
	}
}
