package solvato;

import java.awt.Color;
import java.awt.Graphics;

final class LineArrow {

   private boolean visible = true; // Should the arrow be visible

   private int length = 50; // Arrow Length

   private Color color; // Color

   private int width = 1; // Width(thickness)


   /**
    * Sets the color of the arrow
    */
   public final void setColor(final Color color) {
      // A null color is rejected. An unset color is drawn as black.
      if (color == null) {
         throw new NullPointerException();
      }
      this.color = color;
   }


   /**
    * Sets the length of the arrow
    */
   public final void setLength(final int newLength) {
      // Zero is allowed and leaves only the head and the dot.
      if (newLength < 0) {
         throw new IllegalArgumentException(" bad length = " + newLength);
      }
      length = newLength;
   }


   /**
    * Returns the width (thickness) in pixels of the arrow
    */
   public final int getWidth() {
      return width;
   }


   /**
    * Sets the width (thickness) in pixels of the arrow
    */
   public final void setWidth(final int newWidth) {
      // Width 1 draws a plain line. Anything thinner is rejected.
      if (newWidth < 1) {
         throw new IllegalArgumentException(" width =" + newWidth);
      }
      width = newWidth;
   }


   /**
    * Draws the arrow using the given Graphics object, at the given position in
    * that Graphics object and rotated to the given angle.
    * 
    * @param g
    *           The same object that will be passed to paintComponent()
    * @param xOffset
    *           The x-coordinate of the arrow
    * @param yOffset
    *           The y-coordinate of the arrow
    * @param theta
    *           The angle of the arrow in radians
    */
   public final void draw(final Graphics g, final int xOffset, final int yOffset, final double theta) {
      if (!visible) {
         return; // Don't draw anything if visible is false
      }
      Color saveColor = g.getColor();
      // Once defaulted, black is kept in the field for later draws.
      if (color == null) {
         color = Color.black;
      }
      g.setColor(color);
      // Everything below is drawn relative to the offset. The translate is undone at the end, and
      // the color is restored.
      g.translate(xOffset, yOffset);

      // shaft: a plain line for width 1, otherwise a filled quadrilateral
      int[] shaftX = new int[4];
      int[] shaftY = new int[4];
      double sin = Math.sin(theta);
      double cos = Math.cos(theta);
      int tipX = (int) Math.round(length * cos);
      int tipY = (int) Math.round(length * sin);
      if (width != 1) {
         // These are the offsets perpendicular to the shaft. At theta 0, width 4 and length 50,
         // halfX is 0 and halfY is 2, giving corners (0,-2), (0,2), (50,2) and (50,-2).
         int halfX = (int) Math.round(width * sin / 2.0);
         int halfY = (int) Math.round(width * cos / 2.0);
         shaftX[0] = halfX;
         shaftY[0] = -halfY;
         shaftX[1] = -halfX;
         shaftY[1] = halfY;
         shaftX[2] = tipX - halfX;
         shaftY[2] = tipY + halfY;
         shaftX[3] = tipX + halfX;
         shaftY[3] = tipY - halfY;
         g.fillPolygon(shaftX, shaftY, 4);
      } else {
         g.drawLine(0, 0, tipX, tipY);
      }

      // head: a triangle beyond the end of the shaft, only for thicker arrows
      if (width > 2) {
         // The apex lies width/2 beyond the shaft end. At width 4, length 50 and theta 0, the base
         // is (50,±2) and the apex is (52,0).
         int headLength = width / 2;
         int[] headX = new int[3];
         int[] headY = new int[3];
         double headSin = Math.sin(theta);
         double headCos = Math.cos(theta);
         int baseX = (int) Math.round(length * headCos);
         int baseY = (int) Math.round(length * headSin);
         int halfX = (int) Math.round(width * headSin / 2.0);
         int halfY = (int) Math.round(width * headCos / 2.0);
         headX[0] = baseX + halfX;
         headY[0] = baseY - halfY;
         headX[1] = baseX - halfX;
         headY[1] = baseY + halfY;
         headX[2] = (int) Math.round((length + headLength) * headCos);
         headY[2] = (int) Math.round((length + headLength) * headSin);
         g.fillPolygon(headX, headY, 3);
      }

      // A dot of diameter 2*width marks the tail at the offset point.
      g.fillOval(-width, -width, 2 * width, 2 * width);
      g.translate(-xOffset, -yOffset);
      g.setColor(saveColor);
   }

}
