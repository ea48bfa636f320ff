/*
 * Paints a two-pixel separator: a theme-colored line with a white line just below it, inside a
 * panel padded by an empty border.
 */
package solvato;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.solvato.main.view.ViewTheme;

/**
 * Panel that paints a horizontal separator line
 */
public final class SeparatorPanel extends JPanel {
  
  /**
   * Creates a new <code>SeparatorPanel</code>.
   */
  public SeparatorPanel() {
    setBorder(BorderFactory.createEmptyBorder(7, 0, 5, 0));
  }
  
  @Override
  protected final void paintComponent(final Graphics g) {
    super.paintComponent(g);
    
    g.setColor(ViewTheme.thumbColor);
    // The line runs from x=5 to width-10, so on a 200-pixel panel it spans 5 to 190, leaving 5
    // pixels on the left and 10 on the right.
    g.drawLine(5, 1, getWidth() - 10, 1);
    g.setColor(Color.white);
    g.drawLine(5, 2, getWidth() - 10, 2);
    
  }
}
