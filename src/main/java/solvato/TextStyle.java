/*
 * Holds a text position, color and font; the position starts at 0, 0, and the color and font start
 * as null.
 */
package solvato;

import java.awt.Color;
import java.awt.Font;

public final class TextStyle
{
    public int positionX;
    public int positionY;
    public Color color;
    public Font font;

    public TextStyle( LcdScreen lcdScreen ) {
        this.positionX = 0;
        this.positionY = 0;
    }
}
