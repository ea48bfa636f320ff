/*
 * A Swing combo box that takes its font from the shared view theme. When the system antialiasing
 * preference is on, it adds the theme's rendering hints to the graphics context before the normal
 * painting runs.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import javax.swing.JComboBox;

public final class AntialiasedComboBox extends JComboBox {
    public AntialiasedComboBox() {
        initFont();
    }

    public AntialiasedComboBox(Vector items) {
        super(items);
        initFont();
    }

    public AntialiasedComboBox(Object[] items) {
        super(items);
        initFont();
    }

    private void initFont() {
        setFont(ViewTheme.getInstance().mediumFont);
    }

    @Override
    protected final void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        // The hints are added to the Graphics that was passed in, before super.paintComponent, so
        // the superclass draws with them. When the preference is off, the context is painted
        // exactly as received. The cast assumes Swing supplies a Graphics2D.
        if (SystemPreferences.getInstance().isAntialiased()) {
            g2.addRenderingHints(ViewTheme.getInstance().renderingHints);
        }

        super.paintComponent(g2);
    }

}
