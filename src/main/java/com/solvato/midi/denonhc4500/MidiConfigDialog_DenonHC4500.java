/*
 * Builds a settings panel with two radio buttons that choose how the controller's pitch buttons
 * behave, and moves that choice between the buttons and the shared preference singleton. init and
 * cancel both reload the buttons from the stored mode, so cancelling throws away clicks that were
 * not applied. apply writes the selection and then notifies the preferences object.
 */
package com.solvato.midi.denonhc4500;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import solvato.DeviceSettingsPanel;
import solvato.PitchConfigDialog;
import solvato.PlayerOwner;
import solvato.CaptionLabel;

/**
 * Settings panel for the pitch button behaviour of the Denon DN-HC4500.
 */
public class MidiConfigDialog_DenonHC4500 extends DeviceSettingsPanel {
	/**
	 * The shared singleton, fetched in the constructor before setupUI builds the buttons.
	 */
	private MidiPreferences_DenonHC4500 prefs;

	private PlayerOwner pitchValueButton;
	private PlayerOwner pitchBendButton;

	/**
	 * The public constructor.
	 */
	public MidiConfigDialog_DenonHC4500() {
		// The result is discarded; the factory is obtained before setupUI uses it for the label
		// and button texts.
		SwingFactory_HC.getInstance();
		prefs = MidiPreferences_DenonHC4500.getInstance();
		setupUI();
	}

	public static void main(String[] args) {
		PitchConfigDialog.forSlot(-1).showAt(true, new Point(100, 100));
	}

	/**
	 * Initializes the GUI.
	 */
	protected void setupUI() {
		// -2.0: preferred size
		double[][] spec = { { -2.0 }, { -2.0, -2.0 } };
		// One column and two rows, all at preferred size; only row 1 is filled below, and row 0
		// stays empty.
		setLayout(new TableLayout(spec));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		CaptionLabel label = new CaptionLabel("pitch_buttons_behaviour");
		SwingFactory_HC.getInstance().updateJLabelNew(label,
				"setup/midi/device[@id='denonhc4500']/jlabel[@id='pitch_buttons_behaviour']");
		label.setFont(label.getFont().deriveFont(Font.BOLD));

		JPanel row1;
		(row1 = new JPanel()).setOpaque(false);
		// The TableLayout constraint "0,1" means column 0, row 1.
		add(row1, "0,1");
		row1.add(label);

		pitchValueButton = new PlayerOwner(" Pitch Value");
		SwingFactory_HC.getInstance().updateJRadioButton(pitchValueButton,
				"setup/midi/device[@id='denonhc4500']/jradiobutton[@id='pitch_value']");
		row1.add(pitchValueButton);

		pitchBendButton = new PlayerOwner(" Pitch Bend");
		SwingFactory_HC.getInstance().updateJRadioButton(pitchBendButton,
				"setup/midi/device[@id='denonhc4500']/jradiobutton[@id='pitch_bend']");
		row1.add(pitchBendButton);

		ButtonGroup g;
		(g = new ButtonGroup()).add(pitchBendButton);
		g.add(pitchValueButton);
	}

	@Override
	public void init() {
		readState();
	}

	@Override
	public void cancel() {
		readState();
	}

	@Override
	public void apply() {
		saveState();
		MidiPreferences_DenonHC4500.getInstance().preferencesChanged();
	}

	/**
	 * Selects the radio button matching the stored pitch button mode
	 * (0 = pitch bend, 1 = pitch value).
	 */
	@Override
	public void readState() {
		// Any stored value other than 0 or 1 selects pitch value, the same as 1.
		switch (prefs.getPitchButtonMode()) {
		case 0:
			pitchBendButton.setSelected(true);
			break;
		case 1:
			pitchValueButton.setSelected(true);
			break;
		default:
			pitchValueButton.setSelected(true);
			break;

		}
	}

	/**
	 * Stores the selected pitch button mode.
	 */
	@Override
	public void saveState() {
		// If neither button is selected, the mode falls back to 0, pitch bend.
		if (pitchBendButton.isSelected())
			prefs.setPitchButtonMode(0);
		else if (pitchValueButton.isSelected())
			prefs.setPitchButtonMode(1);
		else
			prefs.setPitchButtonMode(0);
	}
}
