package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Listens for mouse wheel events to increment or decrement the slider.
 */
final class SliderWheelListener2 implements MouseWheelListener {
	
	/**
	 * Owner of listener.
	 */
	private AudioSetupPanel owner;
	
	/**
	 * Creates new SliderWheelListener2 for the given owner.
	 *
	 * @param owner owner of listener
	 */
	SliderWheelListener2(AudioSetupPanel owner) {
		this.owner = owner;
	}

	public final void mouseWheelMoved(MouseWheelEvent e) {
		// rotation forward
		if (e.getWheelRotation() > 0) {
			owner.streamBufferSizeSlider.increaseValueByMinorTickSpacing();
		} 
		// rotation backwards
		else {
			owner.streamBufferSizeSlider.decreaseValueByMinorTickSpacing();
		}
	}

}
