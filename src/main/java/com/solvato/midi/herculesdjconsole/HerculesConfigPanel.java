/*
 * Settings panel with one check box for swapping the pitch and volume controls, kept in step with
 * the Hercules preferences singleton: readState copies the stored flag into the box and saveState
 * stores the box state back.
 */
package com.solvato.midi.herculesdjconsole;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;

import solvato.CheckBox;
import solvato.DeviceSettingsPanel;

/**
 * Options of the Hercules consoles in the MIDI setup.
 */
public final class HerculesConfigPanel extends DeviceSettingsPanel {

	private MidiPreferences_HerculesConsole preferences = MidiPreferences_HerculesConsole.getInstance();

	private CheckBox swapPitchVolumeBox;

	public HerculesConfigPanel() {
		super();

		// One column and one row, each sized to its preferred size, holding only the check box at
		// cell 0,0.
		double[][] size = {
				{TableLayout.PREFERRED},
				{TableLayout.PREFERRED}
		};
		this.setLayout(new TableLayout(size));
		this.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		swapPitchVolumeBox = new CheckBox();
		// The check box label is looked up by the given setup path.
		SwingFactory_HC.getInstance().updateJCheckBoxNew(
				swapPitchVolumeBox,
				"setup/midi/device[@id='hercules']/jlabel[@id='swap_pitch_volume']");
		this.add(swapPitchVolumeBox, "0,0");
	}

	@Override
	public final void init() {
		this.readState();
	}

	/**
	 * Cancel re-reads the stored value, so changes to the box that were not applied are dropped.
	 */
	@Override
	public final void cancel() {
		this.readState();
	}

	@Override
	public final void apply() {
		this.saveState();
	}

	@Override
	public final void readState() {
		swapPitchVolumeBox.setSelected(preferences.isSwapPitchVolume());
	}

	@Override
	public final void saveState() {
		preferences.setSwapPitchVolume(swapPitchVolumeBox.isSelected());
	}
}
