package com.solvato.midi.xponent;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;

import solvato.CheckBox;
import solvato.DeviceSettingsPanel;

/**
 * M-Audio Xponent Settings Panel: Allows to edit the settings for an attached M-Audio Xponent Controller.
 */
public final class XponentSettingsPanel
    extends DeviceSettingsPanel
{
    /**
     * MidiPreferences_xponent instance.
     */
    private MidiPreferences_xponent preferences;
    
    /**
     * JCheckBox: Disable Crossfader.
     */
    private CheckBox disableCrossfaderBox;
    /**
     * JCheckBox: Use Sync Buttons for Mixer/FileArchive.
     */
    private CheckBox syncButtonsBox;
    /**
     * JCheckBox: Use Direct Play Mode.
     */
    private CheckBox directPlayBox;
    /**
     * JCheckBox: Use always Pitch Mode for Jogwheels.
     */
    private CheckBox alwaysPitchBox;
    
    /**
     * Constructor.
     */
    public XponentSettingsPanel() {
        super();
        SwingFactory_HC.getInstance();
        preferences = MidiPreferences_xponent.getInstance();
        // Layout.
        double size[][] = {
            {TableLayout.PREFERRED}, // Columns
            {
                TableLayout.PREFERRED, // Disable Crossfader
                TableLayout.PREFERRED, // Always use Sync Buttons for Mixer/FileArchive
                TableLayout.PREFERRED, // Always Pitch Mode for Jogwheels
                TableLayout.PREFERRED,
            }
        };
        setLayout(new TableLayout(size));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Disable Crossfader.
        disableCrossfaderBox = new CheckBox(" Disable Crossfader");
        // This label key is under the general device, unlike the other boxes, which use the
        // xponent device.
        SwingFactory_HC.getInstance(). updateJCheckBoxNew(disableCrossfaderBox, "setup/midi/device[@id='general']/jlabel[@id='disable_crossfader']");
        // TableLayout constraints are "column,row". Each box takes its own row in the single
        // column.
        add(disableCrossfaderBox, "0,0");
        // Always use Sync Buttons for Mixer/FileArchive.
        syncButtonsBox = new CheckBox(" Use Sync Buttons for Mixer/FileArchive");
        SwingFactory_HC.getInstance().updateJCheckBoxNew(syncButtonsBox, "setup/midi/device[@id='xponent']/jlabel[@id='use_sync_buttons_for_mixer_filearchive']");
        add(syncButtonsBox, "0,1");
        // Use Direct Play Mode: created but not added to the panel.
        directPlayBox = new CheckBox(" Use Direct Play Mode");
        SwingFactory_HC.getInstance().updateJCheckBoxNew(directPlayBox, "setup/midi/device[@id='xponent']/jlabel[@id='use_direct_play_mode']");
        // Always Pitch Mode for Jogwheels.
        alwaysPitchBox = new CheckBox(" Use always Pitch Mode for Jogwheels");
        SwingFactory_HC.getInstance().updateJCheckBoxNew(alwaysPitchBox, "setup/midi/device[@id='xponent']/jlabel[@id='use_pitchmode_for_jogwheels']");
        add(alwaysPitchBox, "0,2");
    }
    
    /**
     * Initialise the preferences Editor.
     */
    @Override
    public final void init() {
        readState();
    }
    
    /**
     * Cancels the settings dialog and rereads the stored state.
     */
    @Override
    public final void cancel() {
        // Cancel drops unsaved edits by reloading the stored values into the boxes.
        readState();
    }
    
    /**
     * Apply the changes and notify preferences.
     */
    @Override
    public final void apply() {
        // Saved before notifying, so listeners see the new values.
        saveState();
        MidiPreferences_xponent.getInstance().preferencesChanged();
    }
    
    /**
     * Read Settings and update components.
     */
    @Override
    public final void readState() {
        // Reads from the preferences instance fetched at construction.
        disableCrossfaderBox.setSelected(preferences.isDisableCrossfader());
        syncButtonsBox.setSelected(preferences.isUseSyncButtonsForMixerFileArchive());
        // The direct play box is not shown, but it is still read and saved, so the stored setting
        // passes through unchanged.
        directPlayBox.setSelected(preferences.isUseDirectPlayMode());
        alwaysPitchBox.setSelected(preferences.isUseAlwaysPitchModeForJogwheels());
    }
    
    /**
     * Write properties.
     */
    @Override
    public final void saveState() {
        preferences.setDisableCrossfader(disableCrossfaderBox.isSelected());
        preferences.setUseSyncButtonsForMixerFileArchive(syncButtonsBox.isSelected());
        preferences.setUseDirectPlayMode(directPlayBox.isSelected());
        preferences.setUseAlwaysPitchModeForJogwheels(alwaysPitchBox.isSelected());
    }
}
