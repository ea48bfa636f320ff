// Replacement of the maker's unavailable com.bley library class Component_HC, written from its callers.
package com.bley.javax.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Placement helpers for components.
 */
public final class Component_HC {

    private Component_HC() {
    }

    /**
     * Returns the top left offset that centres a childWidth x childHeight box in a
     * parentWidth x parentHeight box.
     */
    public static Point getRelativeCenterPoint(int parentWidth, int parentHeight, int childWidth, int childHeight) {
        return new Point((parentWidth - childWidth) / 2, (parentHeight - childHeight) / 2);
    }

    /**
     * Returns the location that centres child on parent (in the coordinates of parent's location).
     */
    public static Point getRelativeCenterPoint(Component parent, Component child) {
        Point offset = getRelativeCenterPoint(parent.getWidth(), parent.getHeight(), child.getWidth(), child.getHeight());
        return new Point(parent.getX() + offset.x, parent.getY() + offset.y);
    }

    /**
     * Centres window on the screen.
     */
    public static void centerOnScreen(Window window) {
        window.setLocationRelativeTo(null);
    }

    /**
     * Parses the coords of an HTML area, "x1,y1,x2,y2", into a rectangle.
     */
    public static Rectangle parseRectangleFormat2(String coords) {
        String[] c = coords.split(",");
        int x1 = Integer.parseInt(c[0].trim());
        int y1 = Integer.parseInt(c[1].trim());
        int x2 = Integer.parseInt(c[2].trim());
        int y2 = Integer.parseInt(c[3].trim());
        return new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }
}
