/*
 * Overlay component that paints each knob's shortcut text as a small boxed label over the panel it
 * was built with. On every paint it walks that panel's children, descending into nested JPanels.
 * For each showing KnobInterface with non-null shortcut text, it sums the offsets of the knob's
 * JPanel ancestors into one location and draws a filled, bordered box with the text centered on
 * the knob. Colors come from the look-and-feel tooltip keys, read once at construction.
 */
package com.solvato.main.view;

import com.bley.javax.swing.Component_HC;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

import solvato.KnobInterface;

public final class TooltipOverlay extends JComponent
{
   private JPanel panel;
   private Color foregroundColor;
   private Color backgroundColor;
   private Color borderColor;

   
   public TooltipOverlay(JPanel tooltippedPanel) {
      panel = tooltippedPanel;
      // Colors are read once here, so later look-and-feel changes are not picked up.
      foregroundColor = (Color) UIManager.get("ToolTip.foreground");
      backgroundColor = (Color) UIManager.get("ToolTip.background");
      borderColor = ViewTheme.blackColor;
   }


   private void paintTooltips(Component[] components, Graphics g) {
      Graphics2D g2d = (Graphics2D) g;

      // The bold 10-point font is set on the shared Graphics and stays set through the recursive
      // calls.
      Font tooltipFont = g.getFont().deriveFont(Font.BOLD, 10.0F);
      g.setFont(tooltipFont);
      for (Component component: components) {
         if (component instanceof JPanel) {
            paintTooltips(((JPanel)component).getComponents(), g);
         }
         else if (component instanceof KnobInterface && component.isShowing()) {
            Point absoluteComponentLocation = null;
            String tooltipText = ((KnobInterface)component).getShortcutText();
            if (tooltipText != null) {
               absoluteComponentLocation = component.getLocation();
               // A copy is taken so the additions below never alter the Point returned for the
               // knob.
               absoluteComponentLocation = new Point(absoluteComponentLocation.x, absoluteComponentLocation.y);
               Container container = null;
               Component parent = component;
               // Only JPanel ancestors add their offsets, while other containers are passed over.
               // For example, a knob at (5,5) in a JPanel at (100,40) gives (105,45), plus any
               // outer JPanel offsets.
               while ((container = parent.getParent()) != null) {
                  if (container instanceof JPanel) {
                     absoluteComponentLocation.x += container.getX();
                     absoluteComponentLocation.y += container.getY();
                  }
                  parent = container;
               }

               Rectangle2D r2d = tooltipFont.getStringBounds(tooltipText, g2d.getFontRenderContext());

               // The offset inside the knob comes from the knob's size and the text bounds, and is
               // then shifted by the summed location.
               Point centerPoint = Component_HC.getRelativeCenterPoint(
                     component.getWidth(), component.getHeight(),
                     (int)r2d.getWidth(), (int)r2d.getHeight());
               centerPoint.x = absoluteComponentLocation.x + centerPoint.x;
               centerPoint.y = absoluteComponentLocation.y + centerPoint.y;
               g.setColor(backgroundColor);
               // The box starts one pixel left of and below the text origin and is two pixels
               // larger in each dimension.
               g.fillRect(centerPoint.x - 1, centerPoint.y + 1, (int)r2d.getWidth() + 2, (int)r2d.getHeight() + 2);
               g.setColor(borderColor);
               g.drawRect(centerPoint.x - 1, centerPoint.y + 1, (int)r2d.getWidth() + 2, (int)r2d.getHeight() + 2);
               g.setColor(foregroundColor);
               // g.drawString(...) starts at the text baseline - not at the top!
               g.translate(0, (int)r2d.getHeight());
               g.drawString(tooltipText, centerPoint.x, centerPoint.y);
               // Undoing the baseline shift restores the Graphics for the next knob.
               g.translate(0, (int)-r2d.getHeight());
            }
         }
      }
   }


   @Override
   public final void paintComponent(Graphics g) {
      super.paintComponent(g);

      // The tooltipped panel's children are walked, not this overlay's own.
      Component[] components = panel.getComponents();
      paintTooltips(components, g);
   }
}
