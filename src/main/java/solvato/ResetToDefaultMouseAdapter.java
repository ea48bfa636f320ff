package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * If a user makes a right click on the audio dsp buffer slider, the buffer size is returned to default value.
 */
final class ResetToDefaultMouseAdapter extends MouseAdapter {
	
	/**
	 * Owner of listener.
	 */
	private AudioSetupPanel owner;
	
	/**
	 * Creates a new ResetToDefaultMouseAdapter for the given owner.
	 *
	 * @param owner owner of listener
	 */
	ResetToDefaultMouseAdapter(final AudioSetupPanel owner) {
		this.owner = owner;
	}	
	
	/**
	 * Sets slider value to default value.
	 */
	@Override
	public final void mouseClicked(final MouseEvent e) {
		// Only the right button resets, so left-click dragging still moves the slider normally.
		if (SwingUtilities.isRightMouseButton(e)) {
			owner.dspBufferSizeSlider.setValue(owner.preferences.getAudioDSPBufferSize(true));
		}
	}
}
