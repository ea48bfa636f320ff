/*
 * Settings page for the Total Control device. It edits the pitch-button mode stored in
 * MidiPreferences_TotalControl through three radio buttons in one group, and it also shows a
 * crossfader check box. The constructor builds the widgets and loads their texts. init and cancel
 * reload the radio selection from preferences, while apply writes it back and then calls
 * preferencesChanged. readState and saveState handle only the pitch mode; the check box is placed
 * on the panel but is not read from or written to preferences here.
 */
package com.solvato.midi.totalcontrol;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import solvato.CaptionLabel;
import solvato.CheckBox;
import solvato.PlayerOwner;
import solvato.DeviceSettingsPanel;

public final class TotalControlSettingsPanel extends DeviceSettingsPanel {
	private MidiPreferences_TotalControl preferences;
	private PlayerOwner pitchValueButton;
	private PlayerOwner pitchBendButton;
	private PlayerOwner searchButton;
	private CheckBox disableCrossfaderBox;

	public TotalControlSettingsPanel() {

		SwingFactory_HC.getInstance();

		preferences = MidiPreferences_TotalControl.getInstance();

		// One preferred-width column and three preferred-height rows. Row 0 stays empty, the pitch
		// buttons go in row 1 and the check box goes in row 2.
		double size[][] = {{TableLayout.PREFERRED}, {TableLayout.PREFERRED,TableLayout.PREFERRED, TableLayout.PREFERRED}}; //columns, rows
		setLayout(new TableLayout(size));

		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		CaptionLabel jLabel = new CaptionLabel("pitch_buttons_behaviour");
		SwingFactory_HC.getInstance().updateJLabelNew(jLabel , "setup/midi/device[@id='totalcontrol']/jlabel[@id='pitch_buttons_behaviour']");
		jLabel.setFont(jLabel.getFont().deriveFont(Font.BOLD));

		JPanel pitchButtonsPanel = new JPanel();
		pitchButtonsPanel.setOpaque(false);
		add(pitchButtonsPanel, "0,1");

		pitchButtonsPanel.add(jLabel);

		pitchValueButton = new PlayerOwner("Pitch Value");
		SwingFactory_HC.getInstance().updateJRadioButton(pitchValueButton , "setup/midi/device[@id='totalcontrol']/jradiobutton[@id='pitch_value']");
		pitchButtonsPanel.add(pitchValueButton);

		pitchBendButton = new PlayerOwner("Pitch Bend");
		SwingFactory_HC.getInstance().updateJRadioButton(pitchBendButton , "setup/midi/device[@id='totalcontrol']/jradiobutton[@id='pitch_bend']");
		pitchButtonsPanel.add(pitchBendButton);

		searchButton = new PlayerOwner("Search");
		SwingFactory_HC.getInstance().updateJRadioButton(searchButton , "setup/midi/device[@id='totalcontrol']/jradiobutton[@id='search']");
		pitchButtonsPanel.add(searchButton);

		// The group keeps at most one of the three radio buttons selected, which saveState relies
		// on when it checks them in order.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(pitchBendButton);
		buttonGroup.add(pitchValueButton);
		buttonGroup.add(searchButton);

		disableCrossfaderBox = new CheckBox(" Disable Crossfader");
		SwingFactory_HC.getInstance().updateJCheckBoxNew(disableCrossfaderBox , "setup/midi/device[@id='general']/jlabel[@id='disable_crossfader']");
		add(disableCrossfaderBox, "0,2");
	}

	@Override
	public final void init() {
		readState();
	}

	@Override
	public final void cancel() {
		readState();
	}

	@Override
	public final void apply() {
		// The preference is written before the change notification, so anything reacting to
		// preferencesChanged reads the new mode.
		saveState();
		MidiPreferences_TotalControl.getInstance().preferencesChanged();
	}

	@Override
	public final void readState() {
		int pitchBehaviour = preferences.getPitchButtonMode();
		switch (pitchBehaviour) {
		case MidiPreferences_TotalControl.PITCHBUTTONMODE_BEND:
			pitchBendButton.setSelected(true);
			break;
		case MidiPreferences_TotalControl.PITCHBUTTONMODE_VALUE:
			pitchValueButton.setSelected(true);
			break;
		case MidiPreferences_TotalControl.PITCHBUTTONMODE_SEARCH:
			searchButton.setSelected(true);
			break;
		// A stored value outside 0 to 2 is shown as pitch value, even though the getter's own
		// default for a missing key is bend.
		default:
			pitchValueButton.setSelected(true);
			break;
		}
	}

	@Override
	public final void saveState() {
		if (pitchBendButton.isSelected()) {
			preferences.setPitchButtonMode(MidiPreferences_TotalControl.PITCHBUTTONMODE_BEND);
		} else if (pitchValueButton.isSelected()) {
			preferences.setPitchButtonMode(MidiPreferences_TotalControl.PITCHBUTTONMODE_VALUE);
		} else if (searchButton.isSelected()) {
			preferences.setPitchButtonMode(MidiPreferences_TotalControl.PITCHBUTTONMODE_SEARCH);			
		} else {
			preferences.setPitchButtonMode(MidiPreferences_TotalControl.PITCHBUTTONMODE_BEND);
		} 
	}
}
