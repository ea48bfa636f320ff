package com.solvato.util;

import com.solvato.preferences.SystemPreferences;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * Lets a skinned component be dragged to a new place while the skinning debug mode
 * (system property <code>solvato.skinning.debug</code>) is on, and logs the new
 * position so that it can be written into the skin file.
 */
public class SkinPositionEditor extends MouseInputAdapter {
    private static Logger logger = Logger.getLogger(SkinPositionEditor.class.getName());

    private JComponent component;

    /**
     * Press point in the component's own coordinates; null when no drag was started while debug
     * mode was on.
     */
    private Point dragStart;

    public SkinPositionEditor(JComponent component) {
        this.component = component;
    }

    private boolean isActive() {
        return SystemPreferences.getInstance().isSkinningDebugMode();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (isActive()) {
            dragStart = e.getPoint();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (isActive() && dragStart != null) {
            // Event points are relative to the component, which moves with the drag, so each event
            // adds only the offset from the press point: a press at (5,5) and a drag event at
            // (12,8) move the component by (7,3).
            component.setLocation(component.getX() + e.getX() - dragStart.x,
                    component.getY() + e.getY() - dragStart.y);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (isActive() && dragStart != null) {
            // Cleared before logging, so a release without a new press logs nothing.
            dragStart = null;
            // Logged in the skin file's attribute form, x="…" y="…".
            logger.info(component.getClass().getName() + " (" + component.getName() + "): x=\""
                    + component.getX() + "\" y=\"" + component.getY() + "\"");
        }
    }
}
