// Replacement of the maker's unavailable com.bley library class JSliderX, written from its callers.
package com.bley.javax.swing;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JSlider;

/**
 * Common base of the slider family: stepping by tick spacing and a mouse wheel whose
 * direction can be changed.
 */
public class JSliderX extends JSlider {

    private MouseWheelListener wheelListener;

    protected JSliderX() {
        super();
    }

    protected JSliderX(int orientation) {
        super(orientation);
    }

    /**
     * Returns maximum minus minimum of the slider model.
     */
    public int getRange() {
        return getMaximum() - getMinimum();
    }

    /**
     * Lets the mouse wheel move the slider, turned away from the user = up when changed is true
     * (the other way round when false). Shift steps by the major tick spacing.
     */
    public void setChangeMousewheelDirection(final boolean changed) {
        if (wheelListener != null) {
            removeMouseWheelListener(wheelListener);
        }
        wheelListener = new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent e) {
                boolean up = (e.getWheelRotation() < 0) == changed;
                if (e.isShiftDown()) {
                    if (up) {
                        increaseValueByMajorTickSpacing();
                    } else {
                        decreaseValueByMajorTickSpacing();
                    }
                } else if (up) {
                    increaseValueByMinorTickSpacing();
                } else {
                    decreaseValueByMinorTickSpacing();
                }
            }
        };
        addMouseWheelListener(wheelListener);
    }

    /**
     * Moves the value by delta (negative: down).
     */
    public void increaseValue(double delta) {
        setValue(getValue() + (int) Math.round(delta));
    }

    public void increaseValueByMinorTickSpacing() {
        setValue(getValue() + step(getMinorTickSpacing()));
    }

    public void decreaseValueByMinorTickSpacing() {
        setValue(getValue() - step(getMinorTickSpacing()));
    }

    public void increaseValueByMajorTickSpacing() {
        setValue(getValue() + step(getMajorTickSpacing()));
    }

    public void decreaseValueByMajorTickSpacing() {
        setValue(getValue() - step(getMajorTickSpacing()));
    }

    /** A spacing finer than the model (0) steps by its smallest unit. */
    private static int step(int spacing) {
        return Math.max(1, spacing);
    }
}
