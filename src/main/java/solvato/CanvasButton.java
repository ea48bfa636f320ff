/*
 * Compact toggle button that takes no focus, has a tight horizontal margin and uses the theme's
 * bold tiny font. It is painted with the theme's rendering hints when antialiasing is on in the
 * system preferences.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JToggleButton;

/**
 * Small text toggle of the MIDI console panels (e.g. the EQ/FX mode switch).
 */
public final class CanvasButton extends JToggleButton {

    public CanvasButton(String text) {
        super(text);
        setFocusable(false);
        setMargin(new Insets(0, 2, 0, 2));
        setFont(ViewTheme.getInstance().boldTinyFont);
    }

    @Override
    protected final void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // The hints are added to the Graphics passed in, not to a copy, before the standard
        // painting runs, so they stay set on that context afterwards.
        if (SystemPreferences.getInstance().isAntialiased()) {
            g2.addRenderingHints(ViewTheme.getInstance().renderingHints);
        }
        super.paintComponent(g2);
    }
}
