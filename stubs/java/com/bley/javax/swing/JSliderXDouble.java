// Replacement of the maker's unavailable com.bley library class JSliderXDouble, written from its callers.
package com.bley.javax.swing;

/**
 * Slider with a double value. The int model holds value * 10^scale (setScale = number of
 * decimals kept, 0 at first); bounds, value and tick spacings are given in value units,
 * also through the int setMinimum/setMaximum.
 */
public class JSliderXDouble extends JSliderX {

    private int scale;

    public JSliderXDouble(double minimum, double maximum) {
        super();
        setMinimum(minimum);
        setMaximum(maximum);
        setValue(minimum + (maximum - minimum) / 2);
    }

    /**
     * Keeps decimals decimals of the value; bounds, value and tick spacings are kept.
     */
    public void setScale(int decimals) {
        double minimum = getMinimumDouble();
        double maximum = getMaximumDouble();
        double value = getValueDouble();
        double major = getMajorTickSpacing() / factor();
        double minor = getMinorTickSpacing() / factor();
        scale = decimals;
        getModel().setRangeProperties(toModel(value), getExtent(), toModel(minimum), toModel(maximum),
                getValueIsAdjusting());
        setMajorTickSpacingDouble(major);
        setMinorTickSpacingDouble(minor);
    }

    public double getValueDouble() {
        return getValue() / factor();
    }

    public void setValue(double value) {
        setValue(toModel(value));
    }

    public double getMinimumDouble() {
        return getMinimum() / factor();
    }

    public double getMaximumDouble() {
        return getMaximum() / factor();
    }

    public double getRangeDouble() {
        return getRange() / factor();
    }

    /** Sets the minimum in value units. */
    public void setMinimum(int minimum) {
        setMinimum((double) minimum);
    }

    /** Sets the maximum in value units. */
    public void setMaximum(int maximum) {
        setMaximum((double) maximum);
    }

    public void setMinimum(double minimum) {
        super.setMinimum(toModel(minimum));
    }

    public void setMaximum(double maximum) {
        super.setMaximum(toModel(maximum));
    }

    public void setMajorTickSpacingDouble(double spacing) {
        setMajorTickSpacing(toModel(spacing));
    }

    public void setMinorTickSpacingDouble(double spacing) {
        setMinorTickSpacing(toModel(spacing));
    }

    private double factor() {
        return Math.pow(10, scale);
    }

    private int toModel(double value) {
        return (int) Math.round(value * factor());
    }
}
