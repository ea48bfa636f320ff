/*
 * Builds a Swing settings panel for player, automix and mixer preferences, arranged as three
 * collapsible panes in a TaskPaneGroup. Values flow from SystemPreferences into the widgets in
 * doLoad and loadSettings, and back into SystemPreferences in saveSettings. The panel also
 * registers as a preference listener so that outside changes to the fading duration or pitch keys
 * refresh the matching spinners. Controls that depend on a NativeAudioPlayer feature which is not
 * available are disabled, and some get an edition note added to their caption. The widget fields
 * are assigned only in doLoad, so every other method here needs doLoad to have run first.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.logging.Level;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;

/**
 * A BaseComponent that builds its widgets in doLoad and registers itself with SystemPreferences as
 * a PreferenceChangeListener, so that it can react to keys changed elsewhere.
 */
public final class MixingPreferencesPanel extends BaseComponent implements PreferenceChangeListener {
    /**
	 * country specific language resources
	 */
    private WidgetFactory messages;
    /**
     * the application settings
     */
    private SystemPreferences preferences;
    /**
     * Holds Integer values from a model with a minimum of 1 and no maximum; saveSettings casts its
     * value to Integer.
     */
    private KeyedSpinner frameSearchLengthSpinner;
    private CheckBox showPlayerInterruptConfirmationBox;
    private CheckBox removePlayedFilesBox;
    private CheckBox readFromCddbBox;
    private CheckBox resetEqOnLoadBox;
    /**
     * Bounded to 1..50 by its model; the stored pitch range must lie in that range, or the
     * SpinnerNumberModel constructor throws IllegalArgumentException while the panel loads.
     */
    private KeyedSpinner pitchRangeSpinner;
    private KeyedSpinner pitchMajorIncrementSpinner;
    private KeyedSpinner pitchMinorIncrementSpinner;
    private CheckBox resetPitchOnLoadBox;
    /**
     * Package-private, unlike most widgets here, so other classes in the same package can reach it
     * directly.
     */
    CheckBox soundPlayerSongFinishWarningBox;
    private KeyedSpinner fadingStartTimeSpinner;
    private KeyedSpinner fadingDurationSpinner;
    private CheckBox volumeNormalizationBox;
    private CheckBox autoMixEndlessLoopBox;
    /**
     * Unbounded spinner with a 0.1 step; saveSettings casts its value to Double.
     */
    private KeyedSpinner gainOffsetWithRgSpinner;
    private KeyedSpinner gainOffsetWithoutRgSpinner;
    /**
     * Package-private, and bounded to 1..120 in steps of 1 by its model; it is enabled only when
     * the song finish warning is enabled and its feature is available.
     */
    KeyedSpinner songFinishWarningTimeSpinner;
    private CheckBox brakePlayersOnQuitBox;
    /**
     * Package-private, so other classes in the package can toggle it together with the spinner
     * beside it.
     */
    CaptionLabel songFinishWarningLabel;
    private CheckBox resetCrossfaderOnQuitBox;
    private CheckBox startPlayerOnDoubleClickBox;
    private CheckBox loadTracksOnlyIfStoppedBox;
    private KeyedSpinner referenceVolumeSpinner;
    private CheckBox skipNormalizedTracksBox;
    private CheckBox moveCrossfaderBox;
    private CheckBox useSilenceDetectionBox;
    private KeyedSpinner silenceBeginningThresholdSpinner;
    private KeyedSpinner silenceEndThresholdSpinner;
    private CheckBox loadNextTrackBox;
    private CheckBox skipBpmAnalysedTracksBox;
    /**
     * Items are AudioDevice values from NativeAudioPlayer.getDevices(); loadSettings selects one
     * by matching its precision field, and saveSettings writes the selected item's precision back.
     */
    private AntialiasedComboBox bpmAnalysisModeComboBox;
    /**
     * Package-private and given a ReloadOnSelectListener in doLoad; its state comes only from
     * loadSettings, not from doLoad itself.
     */
    CheckBox adjustFadingStartAutomaticallyBox;
    /**
     * Kept as a field, unlike most spinner models here, because copyDurationPlusOneToStartTime
     * reads it directly; doLoad builds it with the double constructor, so its values are Double
     * and bounded to 0..10.
     */
    private SpinnerNumberModel fadingDurationModel;
    /**
     * Has no minimum or maximum, so copyDurationPlusOneToStartTime can write any value into it
     * without an IllegalArgumentException.
     */
    private SpinnerNumberModel fadingStartTimeModel;

    /**
     * creates a new instance of the <code>MixingPreferencesPanel</code> class
     *
     */
    public MixingPreferencesPanel() {
        super();

        // Both singletons are fetched before listener registration because preferenceChange reads
        // preferences and may run once it is registered.
        messages = WidgetFactory.getInstance();
        preferences = SystemPreferences.getInstance();

        // listen to configuration changes
        preferences.addPreferencesChangeListener(this);
        // The widget fields stay null until doLoad has run, and loadSettings, saveSettings,
        // preferenceChange and copyDurationPlusOneToStartTime all dereference them.
        startLoading();
    }

    /**
     * Builds the player, automix and mixer panes in that order, each on its own TableLayout grid,
     * and seeds most widgets from preferences as they are created. It then puts the group in the
     * centre of a BorderLayout and calls loadSettings, which applies every stored value again and
     * is the only place that sets the automatic fading adjustment box and the BPM mode selection.
     */
    @Override
	protected final void doLoad() {
        setLayout(new BorderLayout());

        TaskPaneGroup tpg = new TaskPaneGroup();

        // player
        AudioSettingsPane playerPane = new AudioSettingsPane(tpg);
        playerPane.setExpanded(true);
        playerPane.setTitle(messages.createMessageNew("setup/mixing/soundplayer/jlabel[@id='soundplayer']/label"));

        // Columns are preferred-width labels, a 15-pixel gap, a 55-pixel spinner column and a
        // filling rest; there is one preferred-height row for each of the 15 player settings, rows
        // 0 to 14.
        double[][] playerLayoutData = { { TableLayout.PREFERRED, 15.0, 55.0, TableLayout.FILL },
            { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                    TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                    TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                    TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, } };
        playerPane.setLayout(new TableLayout(playerLayoutData));

        // frame search length
        CaptionLabel frameSearchLengthLabel = new CaptionLabel(
                messages
                        .createMessageNew("setup/mixing/soundplayer/jlabel[@id='frameSearchLength']/label"));
        // TableLayout constraints are "column,row"; here column 0 of row 0. A four-part constraint
        // such as "0,4,3,4" spans columns 0 to 3 of row 4, which lets check boxes use the full
        // width.
        playerPane.add(frameSearchLengthLabel, "0,0");

        // The null maximum selects the Number/Comparable constructor, so there is no upper limit;
        // the stored length must be at least 1, or the constructor throws.
        SpinnerNumberModel spinnerModel = new SpinnerNumberModel(preferences.getFrameSearchLength(), 1, null, 1);
        frameSearchLengthSpinner = new KeyedSpinner();
        frameSearchLengthSpinner.setModel(spinnerModel);
        frameSearchLengthSpinner.setValue(preferences.getFrameSearchLength());
        playerPane.add(frameSearchLengthSpinner, "2,0");

        // PITCH -------------------

        CaptionLabel pitchRangeLabel = new CaptionLabel(messages
                .createMessage("setup/mixing/soundplayer/jlabel[@id='pitchRange']/label"));
        playerPane.add(pitchRangeLabel, "0,1");
        // The int arguments give an Integer-valued model, matching the Integer cast in
        // saveSettings.
        spinnerModel = new SpinnerNumberModel(preferences.getPitchRange(), 1, 50, 1);
        pitchRangeSpinner = new KeyedSpinner();
        pitchRangeSpinner.setModel(spinnerModel);
        playerPane.add(pitchRangeSpinner, "2,1");

        //	rate increment/decrement by pitch button (in % for variable rate)
        CaptionLabel pitchRateLabel = new CaptionLabel(messages
                .createMessage("setup/mixing/soundplayer/jlabel[@id='pitchMajorIncrement']/label"));
        playerPane.add(pitchRateLabel, "0,2");
        // Double-valued model from 0.01 to 50.0 that steps by 0.05 per arrow click, for example
        // 1.00 to 1.05; the minor increment below steps by 0.01 instead.
        spinnerModel = new SpinnerNumberModel(preferences.getPitchMajorIncrement(), 0.01, 50.0, 0.05);
        pitchMajorIncrementSpinner = new KeyedSpinner();
        pitchMajorIncrementSpinner.setModel(spinnerModel);
        playerPane.add(pitchMajorIncrementSpinner, "2,2");

        //	rate increment/decrement by pitch button (in % for variable rate)
        CaptionLabel pitchMinorIncrementLabel = new CaptionLabel(messages
                .createMessage("setup/mixing/soundplayer/jlabel[@id='pitchMinorIncrement']/label"));
        playerPane.add(pitchMinorIncrementLabel, "0,3");
        spinnerModel = new SpinnerNumberModel(preferences.getPitchMinorIncrement(), 0.01, 50.0, 0.01);
        pitchMinorIncrementSpinner = new KeyedSpinner();
        pitchMinorIncrementSpinner.setModel(spinnerModel);
        playerPane.add(pitchMinorIncrementSpinner, "2,3");

        resetPitchOnLoadBox = new CheckBox(messages
                .createMessageNew("setup/mixing/soundplayer/jlabel[@id='resetPitchOnLoad']/label"));
        resetPitchOnLoadBox.setSelected(preferences.isResetPitchOnLoad());
        // Check boxes span columns 0 to 3 so their captions are not cut off by the 55-pixel
        // spinner column.
        playerPane.add(resetPitchOnLoadBox, "0,4,3,4");

        // EQ RESET ----------------
        resetEqOnLoadBox = new CheckBox(messages
                .createMessageNew("setup/mixing/soundplayer/jlabel[@id='resetEQOnLoad']/label"));
        resetEqOnLoadBox.setSelected(preferences.isResetEQOnLoad());
        playerPane.add(resetEqOnLoadBox, "0,5,3,5");

        // SONG END WARNING
        soundPlayerSongFinishWarningBox = new CheckBox(messages
                .createMessage("setup/mixing/soundplayer/jlabel[@id='enableSongFinishWarning']/label"));
        // Registered before the box's initial state is set, so the listener also sees the state
        // change from setSelected on the next lines.
        soundPlayerSongFinishWarningBox.addItemListener(new SongFinishWarningListener(this));

        // When feature 10 is not available, the box is disabled, deselected and its caption gets
        // an edition note.
        if (!NativeAudioPlayer.isFeatureAvailable(10)) {
            soundPlayerSongFinishWarningBox.setEnabled(false);
            soundPlayerSongFinishWarningBox.setText(soundPlayerSongFinishWarningBox.getText() + " (only "
                    + "SoundDesk Basic" + "/" + "SoundDesk Professional" + ")");
            soundPlayerSongFinishWarningBox.setSelected(false);
        }

        // Applied after the feature check, so this line decides the box's state in both branches.
        soundPlayerSongFinishWarningBox.setSelected(preferences.isSoundPlayerSongFinishWarningEnabled());
        playerPane.add(soundPlayerSongFinishWarningBox, "0,6,3,6");

        // The leading spaces indent this caption under the check box it depends on.
        songFinishWarningLabel = new CaptionLabel("      " + messages
                .createMessage("setup/mixing/soundplayer/jlabel[@id='songFinishWarning']/label"));
        playerPane.add(songFinishWarningLabel, "0,7");
        spinnerModel = new SpinnerNumberModel(preferences.getSoundPlayerSongFinishWarningTime(), 1, 120, 1);
        songFinishWarningTimeSpinner = new KeyedSpinner();
        songFinishWarningTimeSpinner.setModel(spinnerModel);
        playerPane.add(songFinishWarningTimeSpinner, "2,7");

        // The spinner and its label are enabled only when feature 10 is available and the stored
        // warning flag is true; either condition alone being false disables both.
        if (!NativeAudioPlayer.isFeatureAvailable(10)) {
            songFinishWarningTimeSpinner.setEnabled(false);
            songFinishWarningLabel.setEnabled(false);
        } else {
            songFinishWarningTimeSpinner.setEnabled(preferences.isSoundPlayerSongFinishWarningEnabled());
            songFinishWarningLabel.setEnabled(preferences.isSoundPlayerSongFinishWarningEnabled());
        }

        // DIALOGS -----------------
        showPlayerInterruptConfirmationBox = new CheckBox(messages
                .createMessageNew("setup/mixing/soundplayer/jlabel[@id='showPlayingInterruptConfirmation']/label"));
        showPlayerInterruptConfirmationBox.setSelected(preferences.isShowPlayerInterruptConfirmation());
        playerPane.add(showPlayerInterruptConfirmationBox, "0,8,3,8");

        // LOAD ONLY IF PLAYER IS STOPPED
        loadTracksOnlyIfStoppedBox = new CheckBox(messages
                .createMessageNew("setup/mixing/soundplayer/jlabel[@id='loadTracksOnlyIfPlayerIsStopped']/label"));

        loadTracksOnlyIfStoppedBox.setSelected(preferences.sp_isLoadTracksOnlyIfPlayerIsStopped());
        playerPane.add(loadTracksOnlyIfStoppedBox, "0,9,3,9");

        // PLAYER STARTED BY DOUBLECLICK
        startPlayerOnDoubleClickBox = new CheckBox(messages
                .createMessageNew("setup/mixing/soundplayer/jlabel[@id='startPlayerOnDoubleClick']/label"));

        startPlayerOnDoubleClickBox.setSelected(preferences.sp_isStartPlayerOnDoubleClick());
        playerPane.add(startPlayerOnDoubleClickBox, "0,10,3,10");

        removePlayedFilesBox = new CheckBox(messages
                .createMessageNew("setup/mixing/soundplayer/jlabel[@id='removePlayedFiles']/label"));
        removePlayedFilesBox.setSelected(preferences.isRemovePlayedFiles());
        playerPane.add(removePlayedFilesBox, "0,11,3,11");

        // next trackwhen song has finished
        loadNextTrackBox = new CheckBox();
        messages.updateJCheckBoxNew(loadNextTrackBox, "setup/mixing/soundplayer/jcheckbox[@id='loadNextTrackWhenSongHasFinished']");
        loadNextTrackBox.setSelected(preferences.sp_isLoadNextTrackWhenSongHasFinished());
        playerPane.add(loadNextTrackBox, "0,12,3,12");

        readFromCddbBox = new CheckBox(messages
                .createMessageNew("setup/mixing/soundplayer/jlabel[@id='readFromCDDB']/label"));
        readFromCddbBox.setSelected(preferences.isReadFromCDDB());
        playerPane.add(readFromCddbBox, "0,13,3,13");

        // brake players on quit
        brakePlayersOnQuitBox = new CheckBox(messages
                .createMessageNew("setup/mixing/soundplayer/jlabel[@id='brakePlayersOnQuit']/label"));
        brakePlayersOnQuitBox.setSelected(preferences.sp_isBrakePlayersOnQuit());
        playerPane.add(brakePlayersOnQuitBox, "0,14,3,14");

        tpg.addTaskPane(playerPane);

        // AUTOMIX
        AudioSettingsPane autoMixPane = new AudioSettingsPane(tpg);
        autoMixPane.setTitle(messages.createMessage("setup/mixing/automix/jlabel[@id='automix']/label"));

        // Two more columns than the player grid: after the 55-pixel spinner column come a 15-pixel
        // gap and a preferred-width column, which holds the automatic adjustment box in column 4
        // beside the start time spinner.
        double[][] autoMixLayoutData = {
                { TableLayout.PREFERRED, 15.0, 55.0, 15, TableLayout.PREFERRED, TableLayout.FILL },
                { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
        autoMixPane.setLayout(new TableLayout(autoMixLayoutData));

        // ENDLESS LOOP IF END IS REACHED
        autoMixEndlessLoopBox = new CheckBox();
        messages.updateJCheckBoxNew(autoMixEndlessLoopBox, "setup/mixing/automix/jcheckbox[@id='endlessLoop']");
        autoMixEndlessLoopBox.setSelected(preferences.isAutoMixEndlessLoop());
        autoMixPane.add(autoMixEndlessLoopBox, "0,0,3,0");

        // MOVE CROSSFADER
        moveCrossfaderBox = new CheckBox();
        messages.updateJCheckBoxNew(moveCrossfaderBox, "setup/mixing/automix/jcheckbox[@id='moveCrossfaderAutomatically']");
        moveCrossfaderBox.setSelected(preferences.isMoveCrossfaderOnAutoMixStartStop());
        autoMixPane.add(moveCrossfaderBox, "0,1,3,1");

        // Fading time
        JPanel autoMixFadingPanel = new JPanel();
        autoMixFadingPanel.setOpaque(false);

        // fading start time (from the end of the title)
        CaptionLabel fadingStartlabel = new CaptionLabel();
        messages.updateJLabelNew(fadingStartlabel, "setup/mixing/automix/jlabel[@id='fadingStartTime']");
        autoMixPane.add(fadingStartlabel, "0,2");

        // The null bounds pick the Number/Comparable constructor, so the start time has no limits
        // and boxes the stored double as a Double, which saveSettings casts back.
        fadingStartTimeModel = new SpinnerNumberModel(preferences.getFadingStartTimeDouble(), null, null, 0.1);
        fadingStartTimeSpinner = new KeyedSpinner(fadingStartTimeModel);
        autoMixPane.add(fadingStartTimeSpinner, "2,2");

        // ADJUST
        adjustFadingStartAutomaticallyBox = new CheckBox();
        messages.updateJCheckBoxNew(adjustFadingStartAutomaticallyBox, "setup/mixing/automix/jcheckbox[@id='adjust_automatically']");
        // Only the listener is attached here; the box's selection is set later by loadSettings.
        adjustFadingStartAutomaticallyBox.addItemListener(new ReloadOnSelectListener(this));
        autoMixPane.add(adjustFadingStartAutomaticallyBox, "4,2");

        // AUTOMIX DURATION
        CaptionLabel fadingDurationlabel = new CaptionLabel();
        messages.updateJLabelNew(fadingDurationlabel, "setup/mixing/automix/jlabel[@id='fadingDuration']");
        autoMixPane.add(fadingDurationlabel, "0,3");

        double fadingDuration = preferences.getFadingDurationDouble();
        // The double argument picks the double constructor even though the bounds are written as
        // ints, so values are Double in 0..10 and step by 0.1; a stored duration outside 0..10
        // makes the constructor throw.
        fadingDurationModel = new SpinnerNumberModel(fadingDuration, 0, 10, 0.1);
        // A ChangeListener on the model fires on every value change, including the setValue calls
        // made by loadSettings and preferenceChange, not only on user edits.
        fadingDurationModel.addChangeListener(new StateChangeForwarder(this));

        fadingDurationSpinner = new KeyedSpinner();
        fadingDurationSpinner.setModel(fadingDurationModel);
        autoMixPane.add(fadingDurationSpinner, "2,3");

        tpg.addTaskPane(autoMixPane);

        // MIXER
        AudioSettingsPane mixerPane = new AudioSettingsPane(tpg);
        mixerPane.setTitle(messages.createMessage("setup/mixing/mixer/jlabel[@id='mixer']/label"));

        // Single filling column with four rows: the crossfader box, then the replay gain, silence
        // detection and BPM analysis sub-panels.
        double[][] mixerLayoutData = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
        mixerPane.setLayout(new TableLayout(mixerLayoutData));

        // RESET CROSSFADER IF USER WANTS TO QUIT
        resetCrossfaderOnQuitBox = new CheckBox();
        messages.updateJCheckBoxNew(resetCrossfaderOnQuitBox, "setup/mixing/mixer/jcheckbox[@id='resetCrossfaderOnQuit']");
        resetCrossfaderOnQuitBox.setSelected(preferences.isResetCrossfaderOnQuit());
        mixerPane.add(resetCrossfaderOnQuitBox, "0,0");

        // replay gain
        JPanel replayGainPanel = new JPanel();
        replayGainPanel.setOpaque(false);

        // Sub-panel grid: a preferred label column, a 55-pixel spinner column and a filling rest,
        // with five rows for the normalization box, the skip box and three spinners.
        double[][] replayGainLayoutData = { { TableLayout.PREFERRED, 55.0, TableLayout.FILL },
            { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
                    TableLayout.PREFERRED } };
        replayGainPanel.setLayout(new TableLayout(replayGainLayoutData));
        // The titled border is wrapped around a 5-pixel empty border, which pads the content
        // inside the frame.
        replayGainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(messages.createMessageNew("setup/mixing/mixer/jlabel[@id='volumeNormalization']/text")),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // use RG --------
        volumeNormalizationBox = new CheckBox();
        messages.updateJCheckBoxNew(volumeNormalizationBox, "setup/mixing/mixer/jcheckbox[@id='useVolumeNormalization']");
        volumeNormalizationBox.setSelected(preferences.isVolumeNormalization());

        // Without feature 3 the box is disabled, deselected and captioned with an edition note;
        // setEnabled on the JPanel does not cascade to its children in Swing, so each child is
        // disabled one by one.
        if (!NativeAudioPlayer.isFeatureAvailable(3)) {
            volumeNormalizationBox.setEnabled(false);
            volumeNormalizationBox.setText(volumeNormalizationBox.getText() + " (only "
                    + "SoundDesk Professional" + ")");
            volumeNormalizationBox.setSelected(false);
            replayGainPanel.setEnabled(false);
        }

        replayGainPanel.add(volumeNormalizationBox, "0,0,2,0");

        // skip already normalized tracks
        skipNormalizedTracksBox = new CheckBox();
        messages.updateJCheckBoxNew(skipNormalizedTracksBox, "setup/mixing/mixer/jcheckbox[@id='skipNormalizedTracks']");
        skipNormalizedTracksBox.setSelected(preferences.isRGSkipAnalysedTracks());
        // Spans columns 0 and 1 only, unlike the normalization box above, which spans 0 to 2.
        replayGainPanel.add(skipNormalizedTracksBox, "0,1,1,1");

        // Reference Volume ------
        CaptionLabel refVolumeLabel = new CaptionLabel();
        messages.updateJLabelNew(refVolumeLabel, "setup/mixing/mixer/jlabel[@id='refvolume']");
        replayGainPanel.add(refVolumeLabel, "0,2");
        // Null bounds give an unbounded reference volume that steps by 0.5, for example 89.0 to
        // 89.5.
        spinnerModel = new SpinnerNumberModel(preferences.getRGReferenceVolume(), null, null, 0.5);
        referenceVolumeSpinner = new KeyedSpinner();
        referenceVolumeSpinner.setModel(spinnerModel);
        referenceVolumeSpinner.setValue(preferences.getRGReferenceVolume());
        replayGainPanel.add(referenceVolumeSpinner, "1,2");

        // gain Offset with replay gain ----------
        CaptionLabel gainOffsetWithRGLabel = new CaptionLabel();
        messages.updateJLabelNew(gainOffsetWithRGLabel, "setup/mixing/mixer/jlabel[@id='gainOffset']");
        replayGainPanel.add(gainOffsetWithRGLabel, "0,3");
        spinnerModel = new SpinnerNumberModel(preferences.getGainOffsetWithRG(), null, null, 0.1);
        gainOffsetWithRgSpinner = new KeyedSpinner();
        gainOffsetWithRgSpinner.setModel(spinnerModel);
        gainOffsetWithRgSpinner.setValue(preferences.getGainOffsetWithRG());
        replayGainPanel.add(gainOffsetWithRgSpinner, "1,3");

        // gain offset without replay gaon ----
        CaptionLabel gainOffsetWithoutRGLabel = new CaptionLabel();
        messages.updateJLabelNew(gainOffsetWithoutRGLabel, "setup/mixing/mixer/jlabel[@id='gainOffsetWithoutRG']");
        replayGainPanel.add(gainOffsetWithoutRGLabel, "0,4");
        spinnerModel = new SpinnerNumberModel(preferences.getGainOffsetWithoutRG(), null, null, 0.1);
        gainOffsetWithoutRgSpinner = new KeyedSpinner();
        gainOffsetWithoutRgSpinner.setModel(spinnerModel);
        gainOffsetWithoutRgSpinner.setValue(preferences.getGainOffsetWithoutRG());
        replayGainPanel.add(gainOffsetWithoutRgSpinner, "1,4");

        // Only the reference volume label, its spinner and the skip box are disabled here; the two
        // gain offset spinners and their labels keep their enabled state.
        if (!NativeAudioPlayer.isFeatureAvailable(3)) {
            refVolumeLabel.setEnabled(false);
            referenceVolumeSpinner.setEnabled(false);
            skipNormalizedTracksBox.setEnabled(false);
        }

        mixerPane.add(replayGainPanel, "0,1");

        // silence detection -------------
        JPanel silenceDetectionPanel = new JPanel();
        silenceDetectionPanel.setOpaque(false);

        double[][] silencedetectionLayoutData = { { TableLayout.PREFERRED, 55.0, TableLayout.FILL },
            { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
        silenceDetectionPanel.setLayout(new TableLayout(silencedetectionLayoutData));

        // only pro feature
        String silenceDetectionText = messages.createMessageNew("setup/mixing/mixer/jlabel[@id='silenceDetection']/text");

        // Checked twice, once for the border caption and once for the controls, because the
        // caption has to be built before setBorder.
        if (!NativeAudioPlayer.isFeatureAvailable(20)) {
            silenceDetectionText = silenceDetectionText.concat(" (only SoundDesk Professional)");
        }

        silenceDetectionPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(silenceDetectionText), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        useSilenceDetectionBox = new CheckBox();
        messages.updateJCheckBoxNew(useSilenceDetectionBox, "setup/mixing/mixer/jcheckbox[@id='useSilenceDetection']");
        useSilenceDetectionBox.setSelected(preferences.audio_isUseSilenceDetection());

        // Disabled and deselected here; loadSettings later applies the stored flag again.
        if (!NativeAudioPlayer.isFeatureAvailable(20)) {
            useSilenceDetectionBox.setEnabled(false);
            useSilenceDetectionBox.setSelected(false);
            silenceDetectionPanel.setEnabled(false);
        }

        silenceDetectionPanel.add(useSilenceDetectionBox, "0,0,2,0");

        // silence beginning threshold ------
        CaptionLabel silenceBeginningThresholdLabel = new CaptionLabel();
        messages.updateJLabelNew(silenceBeginningThresholdLabel, "setup/mixing/mixer/jlabel[@id='silenceBeginningThreshold']");
        silenceDetectionPanel.add(silenceBeginningThresholdLabel, "0,1");
        // Thresholds are Double values limited to 0..100 in steps of 1.0; a stored value outside
        // that range makes the constructor throw.
        spinnerModel = new SpinnerNumberModel(preferences.audio_getSilenceDetectionThresholdBeginning(), 0.0, 100.0, 1.0);
        silenceBeginningThresholdSpinner = new KeyedSpinner();
        silenceBeginningThresholdSpinner.setModel(spinnerModel);
        silenceBeginningThresholdSpinner.setValue(preferences.audio_getSilenceDetectionThresholdBeginning());
        silenceDetectionPanel.add(silenceBeginningThresholdSpinner, "1,1");

        // silence end threshold
        CaptionLabel silenceEndThresholdLabel = new CaptionLabel();
        messages.updateJLabelNew(silenceEndThresholdLabel, "setup/mixing/mixer/jlabel[@id='silenceEndThreshold']");
        silenceDetectionPanel.add(silenceEndThresholdLabel, "0,2");
        // Uses a second model variable; it is built the same way as the beginning threshold model.
        SpinnerNumberModel spinnerModel2 = new SpinnerNumberModel(preferences.audio_getSilenceDetectionThresholdEnd(), 0.0, 100.0, 1.0);
        silenceEndThresholdSpinner = new KeyedSpinner();
        silenceEndThresholdSpinner.setModel(spinnerModel2);
        silenceEndThresholdSpinner.setValue(preferences.audio_getSilenceDetectionThresholdEnd());
        silenceDetectionPanel.add(silenceEndThresholdSpinner, "1,2");

        // Repeats the disabling of the check box from the earlier block and also disables both
        // threshold labels and spinners.
        if (!NativeAudioPlayer.isFeatureAvailable(20)) {
            silenceBeginningThresholdLabel.setEnabled(false);
            silenceEndThresholdLabel.setEnabled(false);
            useSilenceDetectionBox.setEnabled(false);
            silenceBeginningThresholdSpinner.setEnabled(false);
            silenceEndThresholdSpinner.setEnabled(false);
        }

        mixerPane.add(silenceDetectionPanel, "0,2");

        // bpm analysis --------------
        JPanel bpmAnalysisPanel = new JPanel();
        bpmAnalysisPanel.setOpaque(false);

        // Two preferred columns and a filler; row 0 holds the skip box, row 1 the mode label and
        // its combo box.
        double[][] bpmAnalysisLayoutData = { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL },
            { TableLayout.PREFERRED, TableLayout.PREFERRED } };
        bpmAnalysisPanel.setLayout(new TableLayout(bpmAnalysisLayoutData));

        // only pro feature
        String bpmAnalysisText = messages.createMessageNew("setup/mixing/mixer/jlabel[@id='bpmAnalysisHeadline']/text");

        // Uses the same feature 20 as silence detection, so both sub-panels are enabled or
        // disabled together.
        if (!NativeAudioPlayer.isFeatureAvailable(20)) {
            bpmAnalysisText = bpmAnalysisText.concat(" (only SoundDesk Professional)");
        }

        bpmAnalysisPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(bpmAnalysisText), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        skipBpmAnalysedTracksBox = new CheckBox(messages
                .createMessageNew("setup/mixing/mixer/jcheckbox[@id='skipFilesWithBPMOnBPMCalculation']/label"));
        skipBpmAnalysedTracksBox.setSelected(preferences.mixer_isBPMCalculationSkipAnalysedTracks());

        if (!NativeAudioPlayer.isFeatureAvailable(20)) {
            skipBpmAnalysedTracksBox.setEnabled(false);
            bpmAnalysisPanel.setEnabled(false);
        }

        bpmAnalysisPanel.add(skipBpmAnalysedTracksBox, "0,0,2,0");

        // bpm analysis mode ------
        CaptionLabel bpmAnalysisModeLabel = new CaptionLabel();
        messages.updateJLabelNew(bpmAnalysisModeLabel, "setup/mixing/mixer/jlabel[@id='bpmAnalysisMode']");
        bpmAnalysisPanel.add(bpmAnalysisModeLabel, "0,1");
        // No selection is made here; loadSettings picks the item whose precision matches the
        // stored value.
        bpmAnalysisModeComboBox = new AntialiasedComboBox(NativeAudioPlayer.getDevices());
        bpmAnalysisPanel.add(bpmAnalysisModeComboBox, "1,1");

        // Only the combo box is disabled, not its label, unlike the silence detection block.
        if (!NativeAudioPlayer.isFeatureAvailable(20)) {
            bpmAnalysisModeComboBox.setEnabled(false);
        }

        mixerPane.add(bpmAnalysisPanel, "0,3");

        // ----------------------
        tpg.addTaskPane(mixerPane);

        this.add(tpg, BorderLayout.CENTER);
        // Runs after every widget exists; it applies all stored values again and is the one place
        // the combo and the automatic adjustment box get their state.
        loadSettings();
    }

    /**
     * sets the fading start time to the fading duration plus one
     */
    public final void copyDurationPlusOneToStartTime() {
        // The cast holds because fadingDurationModel is built with the double constructor. For
        // example, a duration of 2.5 writes 3.5 into the start time model; that model has no
        // bounds, so any result is accepted.
        double duration = ((Double) fadingDurationModel.getValue()).doubleValue();
        double startTime = duration + 1;
        fadingStartTimeModel.setValue(startTime);
    }

	/**
	 * Writes all check boxes first, without guards, then each numeric value inside its own try
	 * block. A failing cast or setter for one field is only logged and does not stop the remaining
	 * values from being saved.
	 */
	public final void saveSettings() {
        preferences.setShowPlayerInterruptConfirmation(showPlayerInterruptConfirmationBox.isSelected());
        preferences.setRemovePlayedFiles(removePlayedFilesBox.isSelected());
        preferences.sp_setLoadNextTrackWhenSongHasFinished(loadNextTrackBox.isSelected());
        preferences.setResetCrossfaderOnQuit(resetCrossfaderOnQuitBox.isSelected());
        preferences.setReadFromCDDB(readFromCddbBox.isSelected());
        preferences.setResetEQOnLoad(resetEqOnLoadBox.isSelected());
        preferences.setResetPitchOnLoad(resetPitchOnLoadBox.isSelected());
        preferences.setAutoMixEndlessLoop(autoMixEndlessLoopBox.isSelected());
        preferences.setMoveCrossfaderOnAutoMix(moveCrossfaderBox.isSelected());
        preferences.setAjdustFadingStartTimeAutomatically(adjustFadingStartAutomaticallyBox.isSelected());
        preferences.setSoundPlayerSongFinishWarningEnabled(soundPlayerSongFinishWarningBox.isSelected());
        preferences.sp_setBrakePlayersOnQuit(brakePlayersOnQuitBox.isSelected());
        preferences.sp_setStartPlayerOnDoubleClick(startPlayerOnDoubleClickBox.isSelected());
        preferences.sp_setLoadTracksOnlyIfPlayerIsStopped(loadTracksOnlyIfStoppedBox.isSelected());

        // Each numeric spinner value is cast to the exact wrapper type its model produces: Integer
        // for the int-built models, Double for the double-built ones. A mismatch would throw
        // ClassCastException, which the catch logs.
        try {
            preferences.setFadingStartTime(((Double) fadingStartTimeSpinner.getValue()).doubleValue());
        } catch (Exception e) {
            logger.info("This is no number as fadingStartTime");
        }

        try {
            preferences.setFadingDuration(((Double) fadingDurationSpinner.getValue()).doubleValue());
        } catch (Exception e) {
            logger.info("This is no number as fadingDuration");
        }

        try {
            preferences.setGainOffsetWithRG((Double) gainOffsetWithRgSpinner.getValue());
        } catch (Exception e) {
            logger.log(Level.INFO, "", e);
        }

        try {
            preferences.setGainOffsetWithoutRG((Double) gainOffsetWithoutRgSpinner.getValue());
        } catch (Exception e) {
            logger.log(Level.INFO, "", e);
        }

        try {
            preferences.setRGReferenceVolume((Double) referenceVolumeSpinner.getValue());
        } catch (Exception e) {
            logger.log(Level.INFO, "", e);
        }

        // Saved even when feature 3 is not available; in that case doLoad has disabled the box.
        preferences.setVolumeNormalization(volumeNormalizationBox.isSelected());
        preferences.setRGSkipAnalysedTracks(skipNormalizedTracksBox.isSelected());

        // The Integer cast matches the int-valued model built with a minimum of 1 in doLoad.
        try {
            preferences.setFrameSearchLength((Integer) frameSearchLengthSpinner.getValue());
        } catch (Exception e) {
            logger.info("This is no number for framesearch-length = " + frameSearchLengthSpinner.getValue());
        }

        // The catch also covers a null or non-Integer value, because intValue is called on the
        // cast result.
        try {
            preferences.setPitchRange(((Integer) pitchRangeSpinner.getValue()).intValue());
        } catch (Exception e) {
            logger.info("This is no number ");
        }

        try {
            preferences.setPitchMinorIncrement((Double) pitchMinorIncrementSpinner.getValue());
        } catch (Exception e) {
            logger.info("pitch minorincrement is no number ");
        }

        try {
            preferences.setPitchMajorIncrement((Double) pitchMajorIncrementSpinner.getValue());
        } catch (Exception e) {
            logger.info("pitch majorincrement is no number ");
        }

        try {
            preferences.setSoundPlayerSongFinishWarningTime((Integer) songFinishWarningTimeSpinner.getValue());
        } catch (Exception e) {
            logger.info("This is no number as fadingStartTime");
        }

        // Written unguarded, like the other check boxes, between the guarded numeric writes.
        preferences.audio_setUseSilenceDetection(useSilenceDetectionBox.isSelected());

        try {
            preferences.audio_setSilenceDetectionThresholdBeginning((Double) silenceBeginningThresholdSpinner.getValue());
        } catch (Exception e) {
            logger.log(Level.WARNING, "This is no valid number as beginning threshold", e);
        }

        try {
            preferences.audio_setSilenceDetectionThresholdEnd((Double) silenceEndThresholdSpinner.getValue());
        } catch (Exception e) {
            logger.log(Level.WARNING, "This is no valid number as end threshold ", e);
        }

        preferences.mixer_setBPMCalculationSkipAnalysedTracks(skipBpmAnalysedTracksBox.isSelected());

        // Reads the precision field of the selected AudioDevice; this expects an item to be
        // selected, which loadSettings arranges.
        AudioDevice device = (AudioDevice) bpmAnalysisModeComboBox.getSelectedItem();
        preferences.mixer_setBPMAnalysisPrecision(device.precision);

    }

	/**
	 * Copies every stored value into its widget, for example to undo unsaved edits; it depends on
	 * doLoad having created the widgets. Spinner values must fit their model bounds, because
	 * SpinnerNumberModel.setValue accepts values outside the bounds only as far as its own checks
	 * allow.
	 */
	public final void loadSettings() {
        // fill with values from configuration
        frameSearchLengthSpinner.setValue(preferences.getFrameSearchLength());
        pitchRangeSpinner.setValue(preferences.getPitchRange());
        pitchMinorIncrementSpinner.setValue(preferences.getPitchMinorIncrement());
        pitchMajorIncrementSpinner.setValue(preferences.getPitchMajorIncrement());
        resetEqOnLoadBox.setSelected(preferences.isResetEQOnLoad());
        resetPitchOnLoadBox.setSelected(preferences.isResetPitchOnLoad());
        soundPlayerSongFinishWarningBox.setSelected(preferences.isSoundPlayerSongFinishWarningEnabled());
        songFinishWarningTimeSpinner.setValue(preferences.getSoundPlayerSongFinishWarningTime());

        showPlayerInterruptConfirmationBox.setSelected(preferences.isShowPlayerInterruptConfirmation());
        startPlayerOnDoubleClickBox.setSelected(preferences.sp_isStartPlayerOnDoubleClick());
        loadTracksOnlyIfStoppedBox.setSelected(preferences.sp_isLoadTracksOnlyIfPlayerIsStopped());
        loadNextTrackBox.setSelected(preferences.sp_isLoadNextTrackWhenSongHasFinished());
        removePlayedFilesBox.setSelected(preferences.isRemovePlayedFiles());
        readFromCddbBox.setSelected(preferences.isReadFromCDDB());
        brakePlayersOnQuitBox.setSelected(preferences.sp_isBrakePlayersOnQuit());

        adjustFadingStartAutomaticallyBox.setSelected(preferences.isAjdustFadingStartTimeAutomatically());
        autoMixEndlessLoopBox.setSelected(preferences.isAutoMixEndlessLoop());
        fadingStartTimeSpinner.setValue(preferences.getFadingStartTimeDouble());
        fadingDurationSpinner.setValue(preferences.getFadingDurationDouble());
        moveCrossfaderBox.setSelected(preferences.isMoveCrossfaderOnAutoMixStartStop());
        volumeNormalizationBox.setSelected(preferences.isVolumeNormalization());
        gainOffsetWithRgSpinner.setValue(preferences.getGainOffsetWithRG());
        gainOffsetWithoutRgSpinner.setValue(preferences.getGainOffsetWithoutRG());
        referenceVolumeSpinner.setValue(preferences.getRGReferenceVolume());
        skipNormalizedTracksBox.setSelected(preferences.isRGSkipAnalysedTracks());

        useSilenceDetectionBox.setSelected(preferences.audio_isUseSilenceDetection());
        silenceBeginningThresholdSpinner.setValue(preferences.audio_getSilenceDetectionThresholdBeginning());
        silenceEndThresholdSpinner.setValue(preferences.audio_getSilenceDetectionThresholdEnd());
        skipBpmAnalysedTracksBox.setSelected(preferences.mixer_isBPMCalculationSkipAnalysedTracks());

        // Finds the first combo item whose precision equals the stored value; for example, if the
        // second item has that precision, the loop stops at index 1 and selects it. If no item
        // matches, the selection falls back to AudioDevice.HIGH.
        int v = preferences.mixer_getBPMAnalysisPrecision();
        ComboBoxModel model = bpmAnalysisModeComboBox.getModel();
        AudioDevice selectedDevice = AudioDevice.HIGH;
        AudioDevice itemAt;

        for (int i = 0; i < model.getSize(); i++) {
            itemAt = (AudioDevice) model.getElementAt(i);
            if (itemAt.precision == v) {
                selectedDevice = itemAt;
                break;
            }
        }

        // On a non-editable JComboBox, selecting an object that is not among its items leaves the
        // selection unchanged.
        bpmAnalysisModeComboBox.setSelectedItem(selectedDevice);

    }

    /**
     * updates the affected controls when a preference changes
     */
    @Override
	public final void preferenceChange(PreferenceChangeEvent event) {
        // Only the fading duration key and the three pitch keys are handled; any other key falls
        // through both checks and changes nothing.
        String key = event.getKey();

        // The new duration goes both to the mixer's mid panel and to this spinner; setting the
        // spinner fires the model's ChangeListener as well.
        if (key.equals("mixer.fading_duration")) {
            MixerPanel mixerPanel = MixerPanel.getInstance();
            mixerPanel.getMidPanel().setFadingValue(preferences.getFadingDurationDouble());
            fadingDurationSpinner.setValue(preferences.getFadingDurationDouble());
        }

        // startsWith matches any key beginning with the pitch range key, while the two increment
        // keys must match exactly.
        if (key.startsWith("audio.pitch_range") || key.equals("audio.pitch_majorincrement")
                || key.equals("audio.pitch_minorincrement")) {

            // Reloads the pitch dialog for slot -1 before refreshing this panel's three pitch
            // spinners from the same preferences.
            PitchConfigDialog personalDialog = PitchConfigDialog.forSlot(-1);
            personalDialog.loadValues();

            // Each value must fit its spinner's bounds, which are 1..50 for the range and
            // 0.01..50.0 for the two increments.
            pitchRangeSpinner.setValue(preferences.getPitchRange());
            pitchMajorIncrementSpinner.setValue(preferences.getPitchMajorIncrement());
            pitchMinorIncrementSpinner.setValue(preferences.getPitchMinorIncrement());
        }
    }

}
