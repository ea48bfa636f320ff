/*
 * Text area that adds the theme's rendering hints to its graphics before the normal text painting,
 * but only while the antialiasing preference is on.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JTextArea;

public final class AntialiasedTextArea extends JTextArea{
   public AntialiasedTextArea() {
   }

   public AntialiasedTextArea(int rows, int colums) {
      super(10, 40);
   }

   protected final void paintComponent(Graphics cg) {
      Graphics2D g2D=(Graphics2D)cg;
      // The preference is read on every paint, so changing it takes effect at the next repaint.
      if(SystemPreferences.getInstance().isAntialiased()){
         g2D.addRenderingHints(ViewTheme.getInstance().renderingHints);
      }
      super.paintComponent(g2D);
   }
}
