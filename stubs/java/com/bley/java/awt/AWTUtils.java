// Replacement of the maker's unavailable com.bley library class AWTUtils, written from its callers.
package com.bley.java.awt;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;

/**
 * Colour and display mode helpers.
 */
public final class AWTUtils {

    private AWTUtils() {
    }

    /**
     * Returns color as hex text "RRGGBB" ("AARRGGBB" with alpha).
     */
    public static String colorToHEX(Color color, boolean withAlpha) {
        if (withAlpha) {
            return String.format("%08X", color.getRGB());
        }
        return String.format("%06X", color.getRGB() & 0xFFFFFF);
    }

    /**
     * Returns the colour of hex text "RRGGBB" ("AARRGGBB" with alpha); a leading '#' is allowed.
     */
    public static Color hexStringToColor(String hex, boolean withAlpha) {
        String digits = hex.trim().startsWith("#") ? hex.trim().substring(1) : hex.trim();
        return new Color((int) Long.parseLong(digits, 16), withAlpha);
    }

    /**
     * Returns the display mode of device closest to mode: nearest size first, then the same
     * bit depth, then the nearest refresh rate. mode itself when the device lists none.
     */
    public static DisplayMode getBestDisplayMode(GraphicsDevice device, DisplayMode mode) {
        DisplayMode best = null;
        long bestScore = Long.MAX_VALUE;
        DisplayMode[] modes = device.getDisplayModes();
        for (int i = 0; i < modes.length; i++) {
            DisplayMode m = modes[i];
            long score = (Math.abs(m.getWidth() - mode.getWidth()) + Math.abs(m.getHeight() - mode.getHeight())) * 1000000L
                    + ((m.getBitDepth() == mode.getBitDepth()) ? 0 : 1000L)
                    + Math.abs(m.getRefreshRate() - mode.getRefreshRate());
            if (score < bestScore) {
                bestScore = score;
                best = m;
            }
        }
        return (best == null) ? mode : best;
    }
}
