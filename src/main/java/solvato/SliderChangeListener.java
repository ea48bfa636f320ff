/*
 * Pushes each value change of one master EQ slider to the equalizer panel, then repaints the given
 * panel so the display follows.
 */
package solvato;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderChangeListener implements ChangeListener {
	private int index;
	private MasterEqSlider source;
	private JPanel panel;
	private MasterEqualizerPanel owner;

	/**
	 * The index is the band number handed to applyBand; the JPanel is only repainted, never read.
	 */
	SliderChangeListener(final MasterEqualizerPanel masterEqualizerPanel, final int i, final MasterEqSlider eqSlider, final JPanel _scrollP) {
		this.owner = masterEqualizerPanel;
		this.index = i;
		this.source = eqSlider;
		this.panel = _scrollP;
	}

	public final void stateChanged(final ChangeEvent e) {
		this.owner.applyBand(this.index, this.source.getValue());
		this.panel.repaint();
	}

}
