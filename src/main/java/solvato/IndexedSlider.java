package solvato;

import javax.swing.event.ChangeEvent;

/**
 * Slider which inherits from BoundedSlider and passes its value together with
 * an index to a target. The target just must implement
 * <code>setIndexedValue</code>.
 */
public final class IndexedSlider extends BoundedSlider {
	private int			index;
	private ValueTarget	target;

	// ----------------------- METHODS ---------------------------------

	public IndexedSlider(final ValueTarget target, final int index) {
		super(null);
		this.target = target;
		this.index = index;
	}

	public final void stateChanged(ChangeEvent event) {
		// Sends the index along with the value, so one target can serve several sliders.
		target.setIndexedValue(index, this.getValue());
	}

	@Override
	public final int getMappedValue() {
		// No mapping: the raw slider value is returned.
		return getValue();
	}

	public final void noop() {}

	@Override
	public final void savePreference() {}
}
