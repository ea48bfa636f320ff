/*
 * Settings row for the jogwheel pitch offset: a captioned spinner backed by
 * MidiPreferences_EKS_XP10. init and readState (used by cancel) copy the stored value into the
 * spinner; apply and saveState write the spinner back to preferences.
 */
package com.solvato.midi.eksxp10;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import java.util.logging.Logger;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import solvato.CaptionLabel;
import solvato.DeviceSettingsPanel;

public final class JogwheelSettingsPanel extends DeviceSettingsPanel {
	
	private SwingFactory_HC factory;
	
	private MidiPreferences_EKS_XP10 preferences;

	private JSpinner spinner;
	
	public JogwheelSettingsPanel() {
        super();

        Logger.getLogger(getClass().getName());
        factory = SwingFactory_HC.getInstance();
        preferences = MidiPreferences_EKS_XP10.getInstance();
        
        // One row of two preferred-width columns: caption at cell 0,0 and spinner at 1,0, 5 pixels
        // apart.
        double tableLayout[][] = {
			{ TableLayout.PREFERRED, TableLayout.PREFERRED },
			{ TableLayout.PREFERRED },
		};
        setLayout (new TableLayout(tableLayout));
        ((TableLayout)getLayout()).setHGap(5);

        // Offsets from 0 to 50 in steps of 0.1, starting at the stored value (2.0 when none is
        // stored).
        SpinnerNumberModel numberModel = new SpinnerNumberModel(preferences.getJogwheelPitchOffset(),0d,50d,0.1d);
        
        spinner = new JSpinner();
        spinner.setModel(numberModel);
        
        spinner.setValue(preferences.getJogwheelPitchOffset());
        add( spinner, "1,0" );
        
        add( new CaptionLabel(factory.createMessageNew("setup/midi/device[@id='eks']/jlabel[@id='jogwheel_offset']/label")), "0,0" );
	}
	
	public final void init() {
		if (spinner!=null) spinner.setValue(preferences.getJogwheelPitchOffset());
	}
	
	public final void cancel() {

		readState();
	}
	
	public final void apply() {
		saveState();
	}
	
	public final void readState() {
		spinner.setValue(preferences.getJogwheelPitchOffset());
	}
	
	public final void saveState() {
		// The model holds Double values, so the cast holds for anything the spinner accepts.
		preferences.setJogwheelPitchOffset(((Double)spinner.getValue()).doubleValue());
	}
	
}
