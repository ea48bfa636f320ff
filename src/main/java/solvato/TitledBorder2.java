/*
 * Compound border made of a 10-pixel empty margin around a lowered etched border, with a filled
 * title bar and the title text painted over the top.
 */
package solvato;

import com.solvato.main.view.ViewTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

/**
 * border with a filled title bar above an etched border
 */
public final class TitledBorder2 extends CompoundBorder 
{

	private String title;
	private Color titleColor;
	private int titleHeight = 20;
	
	public TitledBorder2(String title) 
	{
		super();
		this.title = title;
		outsideBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		insideBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, ViewTheme.whiteColor, ViewTheme.thumbShadowColor);
		
		this.titleColor = ViewTheme.whiteColor;
	}
	
	@Override
	public final void paintBorder(Component c, Graphics g, int x, int y,
			int width, int height) 
	{
		super.paintBorder(c, g, x, y, width, height);
		
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHints(ViewTheme.getInstance().renderingHints);
		
		g2d.setColor(ViewTheme.thumbShadowColor);
		// The bar starts at the corner of the 10-pixel margin and is 20 pixels high.
		g2d.fillRect(10, 10, width-21, titleHeight);
		
		
		Font font = ViewTheme.getInstance().boldMediumFont;
		g2d.setFont(font);
		
		g2d.setColor(titleColor);
		
		Rectangle2D rect = font.getStringBounds(title, g2d.getFontRenderContext());

		// vertically centered inside the title bar
		int textY = (int)((titleHeight-rect.getHeight()) / 2.0 + rect.getHeight());
		
		g2d.drawString(title, 20, textY+10-2);
	}
	
	
}
