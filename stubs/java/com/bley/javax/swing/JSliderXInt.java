// Replacement of the maker's unavailable com.bley library class JSliderXInt, written from its callers.
package com.bley.javax.swing;

/**
 * Slider with an int value (the plain JSlider model) and the steps of JSliderX.
 */
public class JSliderXInt extends JSliderX {

    public JSliderXInt() {
        super();
    }

    public JSliderXInt(int orientation) {
        super(orientation);
    }
}
