package solvato;

/**
 * Base of the EQ band sliders of a mixer channel. The value is a percentage
 * of the band's gain: 100 leaves the band as it is.
 */
public abstract class PercentSlider extends BoundedSlider {

    /**
     * Adds no state or behaviour to BoundedSlider.
     */
    public PercentSlider(Player player) {
        super(player);
    }
}
