/*
 * Turns a MIDI message's second data byte into a new value for one of four mixer controls and
 * applies it later on the event thread; the owner argument is not kept.
 */
package solvato;

import javax.swing.SwingUtilities;

final class SelectionActionHandler extends OverridableAction {
	SelectionActionHandler(MidiConsoleMapper owner) {
	}

	public final void actionPerformed(MidiShortMessage msg, int offset) {
		int value = msg.getData2();
		BoundedSlider slider;

		// Offset 1 picks the left panel and any other offset the right; threeButtonMode 0 picks
		// the mid EQ slider, and any other mode picks the cutoff knob.
		if (offset == 1) {
			if (MidiConsoleMapper.threeButtonMode == 0) {
				slider = MixerPanel.getInstance().getLeftPanel().getEqMidSlider();
			} else {
				slider = MixerPanel.getInstance().getLeftPanel()
						.getCutoffKnob();
			}
		} else if (MidiConsoleMapper.threeButtonMode == 0) {
			slider = MixerPanel.getInstance().getRightPanel().getEqMidSlider();
		} else {
			slider = MixerPanel.getInstance().getRightPanel().getCutoffKnob();
		}

		// The value is not set here but handed to a task queued with invokeLater.
		SwingUtilities.invokeLater(new DelayedCallTask(this, slider, value));
	}
}
