/*
 * Lets the user edit two device preferences with two checkboxes, one above the other. Both boxes
 * get their labels from path lookups in SwingFactory_HC, and both read from and write to the
 * shared MidiPreferences_BCD2000 instance. init and cancel copy the stored values into the boxes,
 * so unsaved edits are dropped, while apply copies the boxes back into the preferences.
 */
package com.solvato.midi.bcd2000;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;

import solvato.CheckBox;
import solvato.DeviceSettingsPanel;

public final class BcdSettingsPanel extends DeviceSettingsPanel {

	private SwingFactory_HC sf = SwingFactory_HC.getInstance();

    private MidiPreferences_BCD2000 preferences = MidiPreferences_BCD2000.getInstance();

	private CheckBox pitchBendBox;
    private CheckBox eqOrderBox;

	public BcdSettingsPanel() {
		super();

		// One preferred-width column and two preferred-height rows; the cell strings "0,0" and
		// "0,1" below place the boxes in them.
		double[][] size = {
				{TableLayout.PREFERRED},
				{TableLayout.PREFERRED,
						TableLayout.PREFERRED}
		};

		TableLayout layout = new TableLayout(size);
		this.setLayout(layout);
		this.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		pitchBendBox = new CheckBox();
		sf.updateJCheckBoxNew(
				pitchBendBox,
				"setup/midi/device[@id='behringer']/jlabel[@id='use_pitch_bend_buttons_for_pitch_value']");

		this.add(pitchBendBox, "0,0");

        eqOrderBox = new CheckBox();
        sf.updateJCheckBoxNew(
                eqOrderBox,
                "setup/midi/device[@id='behringer']/jlabel[@id='use_solvato_eq_order']");

        this.add(eqOrderBox, "0,1");
	}

	@Override
	public final void init() {
		this.readState();
	}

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
		if ( pitchBendBox != null )
			pitchBendBox.setSelected(preferences.isUsePitchBendButtonsForPitchValue());

        if ( eqOrderBox != null )
            eqOrderBox.setSelected(preferences.isUseSolvaToEQOrder());
	}

	@Override
	public final void saveState() {
		// The setter names differ from the getters read in readState, but each setter pairs with
		// the box whose getter fills it.
		if ( pitchBendBox != null )
			preferences.setChangePitchBendValue(pitchBendBox.isSelected());

        if ( eqOrderBox != null )
            preferences.setUseSolvaToEqOrder(eqOrderBox.isSelected());
	}

}
