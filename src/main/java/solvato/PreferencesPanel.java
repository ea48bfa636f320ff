/*
 * A settings panel with four collapsible sections of controls bound to the shared
 * SystemPreferences: general, sound player, mixer and file archive. doLoad creates every widget,
 * fills it from the stored values and lays it out with TableLayout. loadValues copies the stored
 * values back into the widgets, and saveValues writes the widget states into the preferences. All
 * captions and checkbox texts come from WidgetFactory message keys.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

public final class PreferencesPanel extends BaseComponent {

    /**
     * The shared message factory, through which every caption and checkbox text is looked up.
     */
    WidgetFactory factory;

    private SystemPreferences preferences;

    private CheckBox showMenusCheckBox;

    private CheckBox showTooltipsCheckBox;

    private CheckBox antialiasCheckBox;

    private CheckBox updatesCheckBox;

    private JComboBox localeCombo;

    private CheckBox quitConfirmCheckBox;

    private CheckBox frameClosingCheckBox;

    private AntialiasedComboBox knobModeCombo;

    private AntialiasedComboBox pitchModeCombo;

    private CheckBox errorReportCheckBox;

    private CheckBox infoPanelCheckBox;

    private CheckBox consistencyCheckBox;

    private CheckBox clearSearchCheckBox;

    private CheckBox trashCheckBox;

    private CheckBox cachingCheckBox;

    private CheckBox saveToFileCheckBox;

    private CheckBox faUppercaseCheckBox;

    private CheckBox uppercaseCheckBox;

    private JSpinner sessionsSpinner;

    /**
     * Set only at the very end of doLoad; until then loadValues returns at once, because the
     * widget fields are still null.
     */
    private boolean built = false;

    public PreferencesPanel() {
        super();

        this.factory = WidgetFactory.getInstance();
        this.preferences = SystemPreferences.getInstance();

        // The widget fields are assigned only in doLoad, so they are null right after this
        // constructor.
        this.startLoading();
    }

    @Override
    protected final void doLoad() {

        // The section group is later added at Center of this BorderLayout, so it fills the whole
        // panel.
        this.setLayout(new BorderLayout());

        TaskPaneGroup sections = new TaskPaneGroup();

        // general section
        AudioSettingsPane generalPane = new AudioSettingsPane(sections);
        generalPane.setTitle(this.factory.createMessageNew(
                "setup/gui/jlabel[@id='general']/text"));
        AudioSettingsPane generalContent = generalPane;

        // In TableLayout, -1 means FILL and -2 means PREFERRED. The columns are 100 px, a 15 px
        // gap and the remaining width. Of the ten rows, row 1 is a fixed 15 px line that holds the
        // locale hint.
        generalContent.setLayout(new TableLayout(new double[][] {
                new double[] { 100, 15, -1 },
                new double[] { -2, 15, -2, -2, -2, -2, -2, -2, -2, -2 } }));

        CaptionLabel localeCaption = new CaptionLabel(this.factory
                .createMessageNew("setup/gui/l_locale/label"));

        // Constraints read column1,row1,column2,row2. The caption covers columns 0 to 1 of row 0,
        // and the combo added after it covers columns 1 to 2.
        generalContent.add(localeCaption, "0,0,1,0");

        this.localeCombo = new AntialiasedComboBox(this.preferences
                .getAvailableLocales());
        // A new LocaleItem is built from the stored locale, so the selection is found by equality
        // with one of the available locale items, not by identity.
        this.localeCombo.setSelectedItem(new LocaleItem(this.preferences
                .getLocale()));

        // setLabelFor links the caption to the combo, which Swing uses for accessibility and
        // mnemonic focus.
        localeCaption.setLabelFor(this.localeCombo);

        generalContent.add(localeCombo, "1,0,2,0");

        CaptionLabel localeHintLabel = new CaptionLabel(this.factory
                .createMessageNew("setup/gui/l_locale_hint/label"));

        generalContent.add(localeHintLabel, "1,1,2,1");

        this.showMenusCheckBox = new CheckBox();
        // This checkbox gets its text from updateJCheckBoxNew with a checkbox key, while most of
        // the others here take a label string in the constructor.
        this.factory.updateJCheckBoxNew(this.showMenusCheckBox,
                "setup/gui/jcheckbox[@id='cb_showMenusCompletely']");
        this.showMenusCheckBox.setSelected(this.preferences
                .isShowMenusCompletely());
        // The span 0,2,2,2 gives each checkbox the full width of its own row; the checkboxes fill
        // rows 2 through 9 in order.
        generalContent.add(this.showMenusCheckBox, "0,2,2,2");

        this.showTooltipsCheckBox = new CheckBox(this.factory.createMessageNew(
                "setup/gui/cb_showTooltips/label"));
        this.showTooltipsCheckBox.setSelected(this.preferences
                .isToolTipEnabled());
        generalContent.add(this.showTooltipsCheckBox, "0,3,2,3");

        this.antialiasCheckBox = new CheckBox(this.factory.createMessageNew(
                "setup/gui/cb_useAntialiasing/label"));
        this.antialiasCheckBox.setSelected(this.preferences.isAntialiased());

        generalContent.add(this.antialiasCheckBox, "0,4,2,4");

        this.frameClosingCheckBox = new CheckBox(this.factory.createMessageNew(
                "setup/gui/jcheckbox[@id='showDialogOnFrameClosing']/text"));
        this.frameClosingCheckBox.setSelected(this.preferences
                .isAskOnFrameClosing());

        generalContent.add(this.frameClosingCheckBox, "0,5,2,5");

        this.quitConfirmCheckBox = new CheckBox(this.factory.createMessageNew(
                "setup/gui/jcheckbox[@id='showConfirmationOnQuit']/text"));
        this.quitConfirmCheckBox.setSelected(this.preferences
                .isShowConfirmationOnQuit());

        generalContent.add(this.quitConfirmCheckBox, "0,6,2,6");

        this.updatesCheckBox = new CheckBox(this.factory.createMessageNew(
                "setup/gui/jcheckbox[@id='checkForUpdatesOnStartup']/text"));
        this.updatesCheckBox.setSelected(this.preferences
                .isCheckForUpdatesOnStartup());

        generalContent.add(this.updatesCheckBox, "0,7,2,7");

        this.errorReportCheckBox = new CheckBox(this.factory.createMessageNew(
                "setup/gui/jcheckbox[@id='showErrorReportDialog']/text"));
        this.errorReportCheckBox.setSelected(this.preferences
                .isShowErrorReportDialog());

        generalContent.add(this.errorReportCheckBox, "0,8,2,8");

        this.infoPanelCheckBox = new CheckBox(this.factory.createMessageNew(
                "setup/gui/jcheckbox[@id='showInfoPanel']/text"));
        this.infoPanelCheckBox.setSelected(this.preferences.isShowInfoPanel());
        // When feature 6 is available, the box is locked on: it is disabled, forced to selected,
        // and the edition names are added to its text.
        if (NativeAudioPlayer.isFeatureAvailable(6)) {
            this.infoPanelCheckBox.setEnabled(false);
            this.infoPanelCheckBox.setSelected(true);
            this.infoPanelCheckBox.setText(this.infoPanelCheckBox.getText() + " (only "
                    + "DeckStudio Lite" + "/"
                    + "DeckStudio Pro" + ")");
        }
        generalContent.add(this.infoPanelCheckBox, "0,9,2,9");

        // General is the only section opened by default; the other three are added collapsed.
        generalPane.setExpanded(true);
        // Sections go into the task pane group in display order: general, player, mixer, file
        // archive.
        sections.addTaskPane(generalPane);

        // player section
        AudioSettingsPane playerPane = new AudioSettingsPane(sections);
        playerPane.setTitle(this.factory.createMessageNew(
                "setup/gui/section[@id='soundplayer']/jlabel[@id='headline']/text"));

        AudioSettingsPane playerContent = playerPane;
        // All player rows use preferred height with a 5 px vertical gap. Row 0 holds the pitch
        // mode caption and combo, row 1 the font panel and row 2 the uppercase checkbox.
        TableLayout playerLayout = new TableLayout(new double[][] { new double[] { 100, 15, -1 },
                new double[] { -2, -2, -2 } });
        playerLayout.setVGap(5);
        playerContent.setLayout(playerLayout);

        // The caption takes column 0 and the combo column 2, which leaves the 15 px column 1
        // empty.
        playerContent.add(new CaptionLabel(this.factory.createMessageNew(
                "setup/gui/section[@id='soundplayer']/jlabel[@id='pitchslidermode']/text")), "0,0");

        // Item order defines the stored value: index 0 is top to bottom and index 1 is bottom to
        // top, the same index read by getPitchSliderMode and written by setPitchSliderMode.
        String[] mixerModes = new String[]{
        	this.factory.createMessageNew("setup/gui/section[@id='soundplayer']/jlabel[@id='pitchslidermode_top_to_bottom']/text"),
        	this.factory.createMessageNew("setup/gui/section[@id='soundplayer']/jlabel[@id='pitchslidermode_bottom_to_top']/text")
        };
        
        this.pitchModeCombo = new AntialiasedComboBox(mixerModes);
        // JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or not
        // less than the item count, so a stored mode outside 0..1 fails here.
        this.pitchModeCombo.setSelectedIndex(this.preferences.getPitchSliderMode());

        playerContent.add(this.pitchModeCombo, "2,0");

        // Three columns: the caption at preferred width, a filling centre for the current font
        // text, and the choose button at preferred width.
        JPanel playerFontPanel = new JPanel(new TableLayout(new double[][] {
                new double[] { -2, -1, -2 }, new double[] { -2 } }));
        // Non-opaque, so the section background shows through behind the font row.
        playerFontPanel.setOpaque(false);
        playerContent.add(playerFontPanel, "0,1,2,1");

        playerFontPanel.add(new CaptionLabel(this.factory.createMessageNew(
                "setup/gui/section[@id='soundplayer']/jlabel[@id='table_font']/text")),
                "0,0");

        CaptionLabel playerFontLabel = new CaptionLabel();
        // The label shows the stored playlist font through describeFont; this same label object is
        // passed to FontChooserListener below.
        playerFontLabel.setText(describeFont(SystemPreferences.getInstance().getPlayListFont()));
        playerFontLabel.setHorizontalAlignment(SwingConstants.CENTER);
        playerFontPanel.add(playerFontLabel, "1,0");

        RepeatButton playerFontButton = new RepeatButton(this.factory.createMessageNew(
                "setup/gui/section[@id='soundplayer']/jbutton[@id='choose_font']/text"));

        playerFontButton.addActionListener(new FontChooserListener(this, playerFontLabel));
        playerFontPanel.add(playerFontButton, "2,0");

        this.uppercaseCheckBox = new CheckBox();
        this.factory.updateJCheckBoxNew(this.uppercaseCheckBox,
                "setup/gui/section[@id='soundplayer']/jcheckbox[@id='cb_useUppercaseFont']");
        // The player and file archive uppercase settings are kept apart: sp_ methods serve this
        // box, fa_ methods serve the archive box.
        this.uppercaseCheckBox.setSelected(this.preferences.sp_useUpperCaseFontInTable());
        playerContent.add(this.uppercaseCheckBox, "0,2,2,2");

        playerPane.setExpanded(false);
        sections.addTaskPane(playerPane);

        // mixer section
        AudioSettingsPane mixerPane = new AudioSettingsPane(sections);
        mixerPane.setTitle(this.factory.createMessageNew(
                "setup/gui/section[@id='mixer']/jlabel[@id='headline']/text"));

        AudioSettingsPane mixerContent = mixerPane;
        // The mixer section has a single preferred-height row and the same 100 px, 15 px and fill
        // columns as the general section.
        mixerContent.setLayout(new TableLayout(new double[][] { new double[] { 100, 15, -1 },
                new double[] { -2 } }));

        mixerContent.add(new CaptionLabel(this.factory.createMessageNew(
                "setup/gui/section[@id='mixer']/jlabel[@id='knobmode']/text")), "0,0,0,0");

        // Three knob modes; the selected index, 0 to 2, is the value that getKnobMode supplies and
        // setKnobMode stores.
        String[] knobModes = new String[]{
        	this.factory.createMessageNew("setup/gui/section[@id='mixer']/jlabel[@id='knobmode_top_to_bottom']/text"),
        	this.factory.createMessageNew("setup/gui/section[@id='mixer']/jlabel[@id='knobmode_bottom_to_top']/text"),
        	this.factory.createMessageNew("setup/gui/section[@id='mixer']/jlabel[@id='knobmode_left_to_right']/text")
        };
        
        this.knobModeCombo = new AntialiasedComboBox(knobModes);
        this.knobModeCombo.setSelectedIndex(this.preferences.getKnobMode());

        mixerContent.add(this.knobModeCombo, "2,0,0,0");

        mixerPane.setExpanded(false);
        sections.addTaskPane(mixerPane);

        // file archive section
        AudioSettingsPane archivePane = new AudioSettingsPane(sections);
        archivePane.setTitle(this.factory.createMessageNew(
                "setup/gui/section[@id='filearchive']/jlabel[@id='headline']/text"));

        AudioSettingsPane archiveContent = archivePane;

        // Four columns (preferred, 15 px, 55 px, fill) and eight preferred-height rows; each
        // archive row spans columns 0 to 3.
        archiveContent.setLayout(new TableLayout(new double[][] {
                new double[] { -2, 15, 55, -1 },
                new double[] { -2, -2, -2, -2, -2, -2, -2, -2 } }));

        JPanel archiveFontPanel = new JPanel(new TableLayout(new double[][] { new double[] { -2, -1, -2 },
                new double[] { -2 } }));
        archiveFontPanel.setOpaque(false);
        // The font panel takes row 0, the checkboxes rows 1 to 6 and the sessions panel row 7.
        archiveContent.add(archiveFontPanel, "0,0,3,0");

        archiveFontPanel.add(new CaptionLabel(this.factory.createMessageNew(
                "setup/gui/section[@id='filearchive']/jlabel[@id='table_font']/text")),
                "0,0");

        CaptionLabel archiveFontLabel = new CaptionLabel();
        archiveFontLabel.setText(describeFont(SystemPreferences.getInstance().getFileArchiveFont()));
        archiveFontLabel.setHorizontalAlignment(SwingConstants.CENTER);
        archiveFontPanel.add(archiveFontLabel, "1,0");

        RepeatButton archiveFontButton = new RepeatButton(this.factory.createMessageNew(
                "setup/gui/section[@id='filearchive']/jbutton[@id='choose_font']/text"));

        // The archive font label is paired with FontChooserListenerTwo, while the player font
        // label is paired with FontChooserListener.
        archiveFontButton.addActionListener(new FontChooserListenerTwo(this, archiveFontLabel));

        archiveFontPanel.add(archiveFontButton, "2,0");
        
        this.faUppercaseCheckBox = new CheckBox();

        this.factory.updateJCheckBoxNew(this.faUppercaseCheckBox, 
        		"setup/gui/section[@id='filearchive']/jcheckbox[@id='cb_useUppercaseFont']");
        
        this.faUppercaseCheckBox.setSelected(this.preferences
                .fa_useUpperCaseFontInTable());
        
        archiveContent.add(this.faUppercaseCheckBox, "0,1,3,1");
        
        this.consistencyCheckBox = new CheckBox();

        this.factory.updateJCheckBoxNew(this.consistencyCheckBox, 
        		"setup/gui/section[@id='filearchive']/jcheckbox[@id='cb_useFAConsistencyCheck']");
        
        this.consistencyCheckBox.setSelected(this.preferences
                .isCheckFAConsistencyEnabled());
        
        archiveContent.add(this.consistencyCheckBox, "0,2,3,2");

        this.clearSearchCheckBox = new CheckBox();

        this.factory.updateJCheckBoxNew(this.clearSearchCheckBox, 
        		"setup/gui/section[@id='filearchive']/jcheckbox[@id='cb_clearFASearch']");
        
        this.clearSearchCheckBox.setSelected(this.preferences
                .isClearFASearchEnabled());
        
        archiveContent.add(this.clearSearchCheckBox, "0,3,3,3");

        this.trashCheckBox = new CheckBox();

        this.factory.updateJCheckBoxNew(this.trashCheckBox, 
        		"setup/gui/section[@id='filearchive']/jcheckbox[@id='cb_deleteFilesToTrash']");
        
        this.trashCheckBox.setSelected(this.preferences.isDeleteFilesToTrash());
        
        archiveContent.add(this.trashCheckBox, "0,4,3,4");

        this.cachingCheckBox = new CheckBox();

        this.factory.updateJCheckBoxNew(this.cachingCheckBox,
                "setup/gui/section[@id='filearchive']/jcheckbox[@id='use_caching']");
        this.cachingCheckBox.setSelected(this.preferences.isUseFACaching());
        archiveContent.add(this.cachingCheckBox, "0,5,3,5");

        this.saveToFileCheckBox = new CheckBox();

        this.factory.updateJCheckBoxNew(this.saveToFileCheckBox,
                "setup/gui/section[@id='filearchive']/jcheckbox[@id='save_to_file']");
        this.saveToFileCheckBox.setSelected(this.preferences.isSaveMetaInformationToFile());
        archiveContent.add(this.saveToFileCheckBox, "0,6,3,6");

        // Label and spinner sit at preferred width with 10 px between them, and the filling third
        // column takes the rest of the row.
        TableLayout sessionsLayout = new TableLayout(new double[][] { new double[] { -2, -2, -1 },
                new double[] { -2 } });
        sessionsLayout.setHGap(10);
        JPanel sessionsPanel = new JPanel(sessionsLayout);
        sessionsPanel.setOpaque(false);

        CaptionLabel sessionsLabel = new CaptionLabel("Save played songs for the last x Mixing Sessions:");
        this.factory.updateJLabelNew(sessionsLabel, 
        		"setup/gui/section[@id='filearchive']/jlabel[@id='save_last_x_mixing_sessions']");
        
        // Without feature 10, only the label changes: it is disabled and the edition name is added
        // to its text.
        if (!NativeAudioPlayer.isFeatureAvailable(10)) {
            sessionsLabel.setEnabled(false);
            sessionsLabel.setText(sessionsLabel.getText() + " (only "
                    + "DeckStudio Lite" + ")");
        }
        
        sessionsPanel.add(sessionsLabel, "0,0");

        this.sessionsSpinner = new JSpinner();
        // The model allows 1 to 100 in steps of 1; SpinnerNumberModel throws
        // IllegalArgumentException if the stored count lies outside that range.
        this.sessionsSpinner.setModel(new SpinnerNumberModel(this.preferences
                .fa_getNumberOfMixingSessionsToSave(), 1, 100, 1));
        sessionsPanel.add(this.sessionsSpinner, "1,0");

        archiveContent.add(sessionsPanel, "0,7,3,7");

        archivePane.setExpanded(false);
        sections.addTaskPane(archivePane);

        this.add(sections, "Center");

        this.built = true;
    }

    /**
     * Formats a font as its name, a comma and its point size, for example Dialog,12; a null font
     * raises NullPointerException.
     */
    static String describeFont(Font font) {
        return font.getFontName() + "," + font.getSize();
    }

    /**
     * Reads every stored preference back into the widgets built by doLoad, which throws away
     * unsaved edits; it does nothing until built is true.
     */
    public final void loadValues() {
        if (!this.built)
            return;

        this.localeCombo.setSelectedItem(new LocaleItem(this.preferences
                .getLocale()));

        this.showMenusCheckBox.setSelected(this.preferences
                .isShowMenusCompletely());
        this.showTooltipsCheckBox.setSelected(this.preferences
                .isToolTipEnabled());
        this.antialiasCheckBox.setSelected(this.preferences.isAntialiased());
        this.frameClosingCheckBox.setSelected(this.preferences
                .isAskOnFrameClosing());
        this.quitConfirmCheckBox.setSelected(this.preferences
                .isShowConfirmationOnQuit());

        this.updatesCheckBox.setSelected(this.preferences
                .isCheckForUpdatesOnStartup());

        this.errorReportCheckBox.setSelected(this.preferences
                .isShowErrorReportDialog());
        this.infoPanelCheckBox.setSelected(this.preferences.isShowInfoPanel());
        this.pitchModeCombo.setSelectedIndex(this.preferences.getPitchSliderMode());
        this.uppercaseCheckBox.setSelected(this.preferences.sp_useUpperCaseFontInTable());
        this.knobModeCombo.setSelectedIndex(this.preferences.getKnobMode());

        this.faUppercaseCheckBox.setSelected(this.preferences
                .fa_useUpperCaseFontInTable());
        this.consistencyCheckBox.setSelected(this.preferences
                .isCheckFAConsistencyEnabled());
        this.clearSearchCheckBox.setSelected(this.preferences
                .isClearFASearchEnabled());
        this.trashCheckBox
                .setSelected(this.preferences.isDeleteFilesToTrash());
        this.cachingCheckBox.setSelected(this.preferences.isUseFACaching());
        this.saveToFileCheckBox.setSelected(this.preferences
                .isSaveMetaInformationToFile());

        this.sessionsSpinner.setValue(this.preferences
                .fa_getNumberOfMixingSessionsToSave());
    }

    /**
     * Writes each widget's state into SystemPreferences. It reads the widget fields directly, so
     * doLoad must have built them first.
     */
    public final void saveValues() {
        this.preferences.setToolTipEnabled(this.showTooltipsCheckBox
                .isSelected());
        // This saved flag is the one AntialiasedTitledBorder checks through isAntialiased each
        // time it paints.
        this.preferences.setIsAntialiased(this.antialiasCheckBox.isSelected());

        LocaleItem selectedLocale;
        // A null selection leaves the stored locale unchanged; otherwise the selected item's
        // locale is saved.
        if ((selectedLocale = (LocaleItem) this.localeCombo.getSelectedItem()) != null)
            this.preferences.setLocale((selectedLocale).getLocale());

        this.preferences.setShowMenusCompletely(this.showMenusCheckBox
                .isSelected());
        this.preferences.setAskOnFrameClosing(this.frameClosingCheckBox
                .isSelected());
        this.preferences.setShowConfirmationOnQuit(this.quitConfirmCheckBox
                .isSelected());

        this.preferences.setCheckForUpdatesOnStartup(this.updatesCheckBox
                .isSelected());
        // Combo indexes are stored directly as the mode values, so they match the item order built
        // in doLoad.
        this.preferences.setKnobMode(this.knobModeCombo.getSelectedIndex());
        this.preferences.setPitchSliderMode(this.pitchModeCombo.getSelectedIndex());
        this.preferences.setShowErrorReportDialog(this.errorReportCheckBox
                .isSelected());
        this.preferences.setShowInfoPanel(this.infoPanelCheckBox.isSelected());
        this.preferences.sp_setUseUpperCaseFontInTable(this.uppercaseCheckBox.isSelected());

        this.preferences.setCheckFAConsistencyEnabled(this.consistencyCheckBox
                .isSelected());
        this.preferences.setClearFASearchEnabled(this.clearSearchCheckBox
                .isSelected());
        this.preferences.setDeleteFilesToTrash(this.trashCheckBox.isSelected());
        this.preferences.setUseFACaching(this.cachingCheckBox.isSelected());
        this.preferences.fa_setUseUpperCaseFontInTable(this.faUppercaseCheckBox.isSelected());
        // The cast holds because a SpinnerNumberModel built from int arguments holds Integer
        // values.
        this.preferences.fa_setNumberOfMixingSessionsToSave((Integer) sessionsSpinner
                .getValue());

        this.preferences.setSaveMetaInformationToFile(this.saveToFileCheckBox
                .isSelected());
    }

}
