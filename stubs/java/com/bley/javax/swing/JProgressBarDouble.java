// Replacement of the maker's unavailable com.bley library class JProgressBarDouble, written from its callers.
package com.bley.javax.swing;

import javax.swing.JProgressBar;

/**
 * Progress bar with a double value. The int model holds value * 10^scale (setScale = number
 * of decimals kept, 0 at first); bounds and value are given in value units, also through the
 * int setMinimum/setMaximum.
 */
public class JProgressBarDouble extends JProgressBar {

    private int scale;

    public JProgressBarDouble() {
        super();
    }

    /**
     * Keeps decimals decimals of the value; bounds and value are kept.
     */
    public void setScale(int decimals) {
        double minimum = getMinimum() / factor();
        double maximum = getMaximum() / factor();
        double value = getValueDouble();
        scale = decimals;
        getModel().setRangeProperties(toModel(value), 0, toModel(minimum), toModel(maximum),
                getModel().getValueIsAdjusting());
    }

    public void setValue(double value) {
        super.setValue(toModel(value));
    }

    public double getValueDouble() {
        return getValue() / factor();
    }

    /** Sets the minimum in value units. */
    public void setMinimum(int minimum) {
        super.setMinimum(toModel(minimum));
    }

    /** Sets the maximum in value units. */
    public void setMaximum(int maximum) {
        super.setMaximum(toModel(maximum));
    }

    private double factor() {
        return Math.pow(10, scale);
    }

    private int toModel(double value) {
        return (int) Math.round(value * factor());
    }
}
