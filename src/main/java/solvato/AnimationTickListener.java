package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * Reacts on the timer tick, advances the animation frame and repaints the panel
 */
final class AnimationTickListener implements ActionListener {
	private SpriteAnimationPanel meter;

    /** Constructor assigning a reference to the animated panel.
     * @param meter the panel to animate */
    AnimationTickListener(SpriteAnimationPanel meter) {
		this.meter = meter;
	}

	/** Animate the panel, starting again at frame 0 after the last frame
	 */
	public final void actionPerformed(ActionEvent e) {
		// Wraps to frame 0 once the index reaches frameCount, so painting only ever sees frames 0
		// to frameCount - 1.
		meter.frameIndex++;
		if (meter.frameIndex >= meter.frameCount)
			meter.frameIndex = 0;
		meter.repaint();
	}
}
