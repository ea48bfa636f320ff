/*
 * Edits the stored tags of one or several archive entries in one dialog that is built once and
 * then reused. open() swaps in the given entries on every call. It then either loads the fields
 * from the only entry, or blanks them and shows a tick box beside each field when there are
 * several. applyChanges() commits the edit. One entry goes through saveTags(), which writes each
 * field back, may rename the file, may write the tags into the file, and refreshes the archive and
 * both player playlists. Several entries are handed to a TagEditTask. buildFileName() and
 * renameFile() are static and read no dialog state.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTagger;
import com.solvato.widgets.filearchive.RatingPanel;
import com.solvato.widgets.filearchive.TagEditTask;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class EditTagsDialog extends JDialog
{
    // Static Attributes --------------------------------------------------------------------------
    private static EditTagsDialog instance = null;
    // Attributes ---------------------------------------------------------------------------------
    public LocalizedTextField artistField;
    public LocalizedTextField titleField;
    public LocalizedTextField albumField;
    public LocalizedTextField versionField;
    public LocalizedTextField yearField;
    public LocalizedTextField genreField;
    public LocalizedTextField commentField;
    public LocalizedTextField bpmField;
    /**
     * Shows the name the single entry will be saved under; open() hides it, with its label and
     * tick box, whenever more than one entry is edited.
     */
    private LocalizedTextField filenameField;
    public LocalizedTextField replayGainField;
    public LocalizedTextField trackNrField;
    public CheckBox artistCheckBox;
    public CheckBox titleCheckBox;
    public CheckBox albumCheckBox;
    public CheckBox versionCheckBox;
    public CheckBox yearCheckBox;
    public CheckBox genreCheckBox;
    public CheckBox commentCheckBox;
    public CheckBox bpmCheckBox;
    private CheckBox filenameCheckBox;
    public CheckBox replayGainCheckBox;
    public CheckBox trackNrCheckBox;
    public CheckBox ratingCheckBox;
    private BpmVerifier bpmVerifier;
    private WidgetFactory widgetFactory;
    /**
     * Entries under edit; open() replaces this on every call, and saveTags() and
     * updateFileNameField() read only its first element.
     */
    ArchiveEntry[] items;
    private JPanel leftPanel;
    private JPanel fieldsPanel;
    private final Font labelFont;
    private RepeatButton okButton;
    private Logger logger = Logger.getLogger(getClass().getName());
    public RatingPanel ratingPanel;
    private JPanel buttonPanel;
    public CheckBox saveToFileCheckBox;
    /**
     * When selected, saveTags() rebuilds the file name from renamePatternField and the artist and
     * title fields instead of taking filenameField as it reads; its first state comes from the
     * rename preference.
     */
    CheckBox renameFromTagsCheckBox;
    SystemPreferences preferences;
    /**
     * Name pattern in which buildFileName() replaces the first {artist} and the first {title};
     * saveTags() stores its text back into the preferences.
     */
    LocalizedTextField renamePatternField;
    private CaptionLabel filenameLabel;

    // Setup Instance -----------------------------------------------------------------------------
    public static EditTagsDialog open(ArchiveEntry[] fileArchiveEntries)
    {
        // Only the first call constructs the dialog; later entries reach it only through the items
        // assignment below, so every widget's state is reset by hand on each call.
        if (instance == null)
        {
            instance = new EditTagsDialog(fileArchiveEntries);
        }
        instance.items = fileArchiveEntries;
        // Re-registers OK as the Enter-key button on each reuse, as the constructor does once.
        if (instance.getRootPane() != null)
        {
            instance.getRootPane().setDefaultButton(instance.okButton);
        }
        // Several entries: every field starts blank and every tick box starts unselected and
        // visible. An empty array does not take this branch; it reaches items[0] below and throws
        // ArrayIndexOutOfBoundsException, so callers must pass at least one entry.
        if (instance.items.length > 1)
        {
            instance.artistField.setText("");
            instance.titleField.setText("");
            instance.trackNrField.setText("");
            instance.albumField.setText("");
            instance.versionField.setText("");
            instance.yearField.setText("");
            instance.genreField.setText("");
            instance.commentField.setText("");
            instance.bpmField.setText("");
            instance.filenameField.setText("");
            instance.filenameField.setToolTipText("");
            // The file name and all renaming controls are hidden here, and the filename tick box
            // is also disabled further down.
            instance.filenameField.setVisible(false);
            instance.renamePatternField.setVisible(false);
            instance.renameFromTagsCheckBox.setVisible(false);
            instance.filenameField.setVisible(false);
            instance.filenameCheckBox.setVisible(false);
            instance.filenameLabel.setVisible(false);
            // The rating display is reset to 0 because several entries share one panel.
            instance.ratingPanel.setRating(0);
            instance.replayGainField.setText("");
            instance.artistCheckBox.setSelected(false);
            instance.titleCheckBox.setSelected(false);
            instance.bpmCheckBox.setSelected(false);
            instance.commentCheckBox.setSelected(false);
            instance.albumCheckBox.setSelected(false);
            instance.filenameCheckBox.setSelected(false);
            instance.filenameCheckBox.setEnabled(false);
            instance.genreCheckBox.setSelected(false);
            instance.replayGainCheckBox.setSelected(false);
            instance.trackNrCheckBox.setSelected(false);
            instance.yearCheckBox.setSelected(false);
            instance.versionCheckBox.setSelected(false);
            instance.ratingCheckBox.setSelected(false);
            instance.artistCheckBox.setVisible(true);
            instance.titleCheckBox.setVisible(true);
            instance.bpmCheckBox.setVisible(true);
            instance.commentCheckBox.setVisible(true);
            instance.genreCheckBox.setVisible(true);
            instance.albumCheckBox.setVisible(true);
            instance.replayGainCheckBox.setVisible(true);
            instance.trackNrCheckBox.setVisible(true);
            instance.yearCheckBox.setVisible(true);
            instance.versionCheckBox.setVisible(true);
            instance.ratingCheckBox.setVisible(true);
        }
        else
        {
            // Single entry: each field is loaded from the getter paired with it here and written
            // back by saveTags() through the setter paired with it there. For example, the album
            // field comes from getTitle() and goes back through setTitle().
            ArchiveEntry rowElement = instance.items[0];
            instance.artistField.setText(rowElement.getArtist());
            instance.titleField.setText(rowElement.getSongTitle());
            // Track number text comes from getBitrateText(); saveTags() parses it back into
            // setRating() and turns unparsable text into -1.
            instance.trackNrField.setText(rowElement.getBitrateText());
            instance.albumField.setText(rowElement.getTitle());
            instance.versionField.setText(rowElement.getTrackVersion());
            instance.yearField.setText(rowElement.getYear());
            instance.genreField.setText(rowElement.getAlbum());
            instance.commentField.setText(rowElement.getPath());
            instance.bpmField.setText(rowElement.getBeatsPerMinuteText());
            // Compact disc entries are not read through getFile(); their field shows getPath2()
            // instead, and renameFile() never renames them.
            if (!rowElement.isCompactDisc())
            {
                instance.filenameField.setText(rowElement.getFile().getName());
            }
            else
            {
                instance.filenameField.setText(rowElement.getPath2());
            }
            instance.filenameField.setToolTipText(rowElement.getPath2());
            // The rating stars show getDiscNumber() and are written back with setDiscNumber().
            instance.ratingPanel.setRating(rowElement.getDiscNumber());
            double replayGainVal = rowElement.getVolume();
            // 999.0 marks a missing replay gain value
            if (replayGainVal == 999.0)
            {
                instance.replayGainField.setText("");
            }
            else
            {
                // The float cast shortens the text: a stored -6.3f widened to double prints as
                // -6.300000190734863, while the float prints as -6.3.
                instance.replayGainField.setText(String.valueOf((float) replayGainVal));
            }
            // Every tick box is selected and later in this branch hidden; where a box gets two
            // settings, as the filename box does, the later one wins and leaves it hidden and
            // disabled.
            instance.artistCheckBox.setSelected(true);
            instance.titleCheckBox.setSelected(true);
            instance.bpmCheckBox.setSelected(true);
            instance.commentCheckBox.setSelected(true);
            instance.filenameCheckBox.setSelected(true);
            instance.filenameCheckBox.setEnabled(true);
            instance.filenameField.setVisible(true);
            instance.genreCheckBox.setSelected(true);
            instance.albumCheckBox.setSelected(true);
            instance.replayGainCheckBox.setSelected(true);
            instance.trackNrCheckBox.setSelected(true);
            instance.yearCheckBox.setSelected(true);
            instance.versionCheckBox.setSelected(true);
            instance.ratingCheckBox.setSelected(true);
            instance.renamePatternField.setVisible(true);
            instance.renameFromTagsCheckBox.setVisible(true);
            instance.filenameField.setVisible(true);
            instance.filenameCheckBox.setVisible(true);
            instance.filenameLabel.setVisible(true);
            instance.artistCheckBox.setVisible(false);
            instance.titleCheckBox.setVisible(false);
            instance.bpmCheckBox.setVisible(false);
            instance.commentCheckBox.setVisible(false);
            instance.filenameCheckBox.setVisible(false);
            instance.filenameCheckBox.setEnabled(false);
            instance.genreCheckBox.setVisible(false);
            instance.albumCheckBox.setVisible(false);
            instance.replayGainCheckBox.setVisible(false);
            instance.trackNrCheckBox.setVisible(false);
            instance.yearCheckBox.setVisible(false);
            instance.versionCheckBox.setVisible(false);
            instance.ratingCheckBox.setVisible(false);
        }
        // Re-read on every open, so the box starts from the stored preference each time;
        // applyChanges() writes the user's choice back.
        instance.saveToFileCheckBox.setSelected(SystemPreferences.getInstance().isSaveMetaInformationToFile());
        // Re-sizes to the controls now shown, through the overridden pack() below, which caps the
        // width.
        instance.pack();
        return instance;
    }

    // Constructors/Destructors -------------------------------------------------------------------
    private EditTagsDialog(ArchiveEntry[] fileArchiveEntries)
    {
        // The main window owns the dialog, and setLocationRelativeTo centres the dialog on it at
        // the end of construction.
        super(MainWindow.getInstance());
        widgetFactory = WidgetFactory.getInstance();
        items = fileArchiveEntries;
        preferences = SystemPreferences.getInstance();
        setTitle(widgetFactory.createMessageNew("soundplayer/playlist/jdialog[@id='edit_dialog']/title"));
        setSize(500, 460);
        labelFont = getFont();
        bpmVerifier = new BpmVerifier(this);
        // This null layout only applies to the default content pane, which setContentPane then
        // replaces with the ThemedPanel.
        getContentPane().setLayout(null);
        // TableLayout sizes: a fixed 114-pixel column for the left picture and a fill column for
        // the rest; a fill row for the fields and a minimum-size row for the buttons, since -1 is
        // FILL and -3 is MINIMUM in TableLayoutConstants.
        double[][] size = {{114, -1},    // Columns
                {-1, -3}               // Rows
            };
        setContentPane(new ThemedPanel(this));
        getContentPane().setLayout(new TableLayout(size));
        /* Left Border */
        leftPanel = new JPanel();
        // The picture panel uses absolute positioning, so the label needs its explicit 114 x 412
        // size and (0,0) location to appear at all.
        leftPanel.setSize(114, 412);
        leftPanel.setLayout(null);
        leftPanel.setBackground(ViewTheme.plainColor);
        JLabel leftComp = new JLabel(new ImageIcon(this.getClass().getResource("/res/pics/widgets/soundplayer/playlist/dl_tags_left.png")));
        leftComp.setSize(114, 412);
        leftComp.setLocation(0, 0);
        leftPanel.add(leftComp);
        // The cell "0,0,0,1" spans column 0 from row 0 to row 1, so the picture runs beside both
        // the fields and the buttons.
        getContentPane().add(leftPanel, "0,0,0,1");
        /* Content */
        fieldsPanel = new ForegroundPanel(this);
        fieldsPanel.setOpaque(false);
        fieldsPanel.setBackground(new Color(209, 215, 218));
        fieldsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Four columns: caption, a 10-pixel gap, the field taking the free width, and the tick
        // box. Seventeen rows use preferred height, except fixed 10-pixel rows at indices 3 and
        // 12; the add calls below address cells as "column,row".
        double[][] tagPanelSize =
            {
                {TableLayoutConstants.PREFERRED, 10.0, TableLayoutConstants.FILL, // Columns
                        TableLayoutConstants.PREFERRED},
                {TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, 10.0, TableLayoutConstants.PREFERRED,
                        TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED,
                        TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, 10.0, TableLayoutConstants.PREFERRED,
                        TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED
                }                      // rows
            };
        TableLayout fieldsLayout = new TableLayout(tagPanelSize);
        fieldsLayout.setVGap(3);
        fieldsPanel.setLayout(fieldsLayout);
        CaptionLabel artistLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='artist']");
        CaptionLabel titleLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='title']");
        CaptionLabel trackNrLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='track_nr']");
        CaptionLabel albumLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='album']");
        CaptionLabel versionLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='version']");
        CaptionLabel yearLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='year']");
        CaptionLabel genreLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='genre']");
        CaptionLabel commentLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='comment']");
        CaptionLabel bpmLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='bpm']");
        CaptionLabel replayGainLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='replaygain']");
        filenameLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='filename']");
        CaptionLabel ratingLabel = createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='rating']");
        // All text fields start disabled and read-only from createTextField(); no code in this
        // class switches them on.
        artistField = createTextField();
        titleField = createTextField();
        trackNrField = createTextField();
        albumField = createTextField();
        versionField = createTextField();
        yearField = createTextField();
        genreField = createTextField();
        commentField = createTextField();
        bpmField = createTextField();
        replayGainField = createTextField();
        filenameField = createTextField();
        filenameField.setFont(labelFont);
        // The rating panel is disabled as a component but has rating enabled. It sits at a fixed
        // 70 x 15 size and offset (0,3) inside the null-layout holder st, which is the component
        // the table cell sizes.
        ratingPanel = new RatingPanel(0, true);
        ratingPanel.setEnabled(false);
        ratingPanel.setRatingEnabled(true);
        ratingPanel.setBackground(Color.white);
        Dimension prefSize = new Dimension(70, 15);
        ratingPanel.setPreferredSize(prefSize);
        ratingPanel.setMaximumSize(prefSize);
        ratingPanel.setSize(prefSize);
        ratingPanel.setOpaque(false);
        ratingPanel.setLocation(0, 3);
        JPanel st = new JPanel();
        st.setOpaque(false);
        st.setLayout(null);
        st.add(ratingPanel);
        // Each tick box is wired to its widget by createCheckBox(); the rating box is tied to
        // ratingPanel rather than to a text field.
        artistCheckBox = createCheckBox(artistField);
        titleCheckBox = createCheckBox(titleField);
        trackNrCheckBox = createCheckBox(trackNrField);
        albumCheckBox = createCheckBox(albumField);
        versionCheckBox = createCheckBox(versionField);
        yearCheckBox = createCheckBox(yearField);
        genreCheckBox = createCheckBox(genreField);
        commentCheckBox = createCheckBox(commentField);
        bpmCheckBox = createCheckBox(bpmField);
        replayGainCheckBox = createCheckBox(replayGainField);
        filenameCheckBox = createCheckBox(filenameField);
        ratingCheckBox = createCheckBox(ratingPanel);
        fieldsPanel.add(artistLabel, "0,0");
        fieldsPanel.add(artistField, "2,0");
        fieldsPanel.add(artistCheckBox, "3,0");
        fieldsPanel.add(titleLabel, "0,1");
        fieldsPanel.add(titleField, "2,1");
        fieldsPanel.add(titleCheckBox, "3,1");
        artistField.addKeyListener(new PanelKeyReleaseAdapter(this));
        titleField.addKeyListener(new RenameKeyListener(this));
        fieldsPanel.add(ratingLabel, "0,2");
        fieldsPanel.add(st, "2,2");
        fieldsPanel.add(ratingCheckBox, "3,2");
        fieldsPanel.add(trackNrLabel, "0,4");
        fieldsPanel.add(trackNrField, "2,4");
        fieldsPanel.add(trackNrCheckBox, "3,4");
        fieldsPanel.add(albumLabel, "0,5");
        fieldsPanel.add(albumField, "2,5");
        fieldsPanel.add(albumCheckBox, "3,5");
        fieldsPanel.add(versionLabel, "0,6");
        fieldsPanel.add(versionField, "2,6");
        fieldsPanel.add(versionCheckBox, "3,6");
        fieldsPanel.add(yearLabel, "0,7");
        fieldsPanel.add(yearField, "2,7");
        fieldsPanel.add(yearCheckBox, "3,7");
        fieldsPanel.add(genreLabel, "0,8");
        fieldsPanel.add(genreField, "2,8");
        fieldsPanel.add(genreCheckBox, "3,8");
        fieldsPanel.add(commentLabel, "0,9");
        fieldsPanel.add(commentField, "2,9");
        fieldsPanel.add(commentCheckBox, "3,9");
        fieldsPanel.add(replayGainLabel, "0,10");
        fieldsPanel.add(replayGainField, "2,10");
        fieldsPanel.add(replayGainCheckBox, "3,10");
        fieldsPanel.add(bpmLabel, "0,11");
        fieldsPanel.add(bpmField, "2,11");
        // The BPM field is kept narrow and is checked by bpmVerifier when it loses focus;
        // saveTags() still falls back to 0.0 for text that does not parse.
        bpmField.setColumns(6);
        bpmField.setMaximumSize(new Dimension(40, 20));
        bpmField.setInputVerifier(bpmVerifier);
        fieldsPanel.add(bpmCheckBox, "3,11");
        fieldsPanel.add(filenameLabel, "0,12");
        fieldsPanel.add(filenameField, "2,12");
        fieldsPanel.add(filenameCheckBox, "3,12");
        saveToFileCheckBox = new CheckBox();
        saveToFileCheckBox.setForeground(ViewTheme.toggleForeground);
        widgetFactory.updateJCheckBoxNew(saveToFileCheckBox, "setup/gui/section[@id='filearchive']/jcheckbox[@id='save_to_file']");
        fieldsPanel.add(saveToFileCheckBox, "2,14");
        renameFromTagsCheckBox = new CheckBox();
        // The item listener is attached before setSelected, so a stored true preference fires it
        // while renamePatternField is still null; setRenamePatternVisible() checks for that null.
        renameFromTagsCheckBox.addItemListener(new RenameFromTagsListener(this));
        renameFromTagsCheckBox.setForeground(ViewTheme.toggleForeground);
        renameFromTagsCheckBox.setSelected(preferences.fa_getRenameFilesToArtistMinusTitle());
        widgetFactory.updateJCheckBoxNew(renameFromTagsCheckBox, "setup/gui/section[@id='filearchive']/jcheckbox[@id='filename_from_id3tags']");
        fieldsPanel.add(renameFromTagsCheckBox, "2,15");
        renamePatternField = new LocalizedTextField(preferences.fa_getRenamePattern());
        renamePatternField.addKeyListener(new KeyReleaseAdapter(this));
        // Visible only when renaming from tags is on, matching the box state just set from the
        // preference.
        renamePatternField.setVisible(renameFromTagsCheckBox.isSelected());
        fieldsPanel.add(renamePatternField, "2,16");
        getContentPane().add(fieldsPanel, "1,0");
        /* Buttons */
        buttonPanel = new SeparatorPanel();
        buttonPanel.setOpaque(false);
        okButton = widgetFactory.createButton("general/jbutton[@id='ok']");
        okButton.addActionListener(new DialogCloseListener(this));
        buttonPanel.add(okButton);
        RepeatButton cancelButton = widgetFactory.createButton("general/jbutton[@id='cancel']");
        cancelButton.addActionListener(new DisposeListener(this));
        buttonPanel.add(cancelButton);
        // Makes Enter trigger OK; open() repeats this on every reuse.
        getRootPane().setDefaultButton(okButton);
        getContentPane().add(buttonPanel, "1,1");
        setLocationRelativeTo(MainWindow.getInstance());
    }// end constructor

    /**
     * Fills filenameField from the pattern, the artist and title fields and the extension of the
     * first entry's getPath2(), and returns the same name; saveTags() takes that return value as
     * the file name when renaming from tags.
     */
    final String updateFileNameField()
    {
        String pattern = renamePatternField.getText();
        String title = titleField.getText();
        String fileName = buildFileName(pattern, artistField.getText(), title, items[0].getPath2());
        filenameField.setText(fileName);
        return fileName;
    }

    /**
     * Replaces only the first {artist} and the first {title}, then appends a dot and the extension
     * FileUtils gives for the original name. For example, pattern "{artist} - {title}", artist
     * "Foo", title "Bar" and extension "mp3" give "Foo - Bar.mp3". A placeholder missing from the
     * pattern is left out, and the dot is appended whatever the extension is.
     */
    public static String buildFileName(String pattern, String artistName, String title, String originalFileName)
    {
        // quoteReplacement makes $ and backslash in tag text literal; without it a title such as
        // "Cash $1" would be read as a group reference and throw.
        String fileName = pattern.replaceFirst("\\{artist\\}", Matcher.quoteReplacement(artistName));
        fileName = fileName.replaceFirst("\\{title\\}", Matcher.quoteReplacement(title));
        String extension = FileUtils.getExtension(originalFileName);
        fileName = fileName.concat(".").concat(extension);
        return fileName;
    }

    /**
     * Renames the entry's file to fileName within its current directory and returns whether the
     * file ends up under that name. Compact disc entries, and names equal to getPath2(), return
     * true without touching the file. On success the new path is stored with setPath2(); on
     * failure a prompt naming the old path is shown and false is returned.
     */
    public static boolean renameFile(ArchiveEntry element, String fileName, boolean showError)
    {
        String separator = File.separator;
        boolean done = true;
        if (element.isCompactDisc())
        {
            return done;
        }
        String directoryName = element.getFile().getParent();
        // For example, parent /music and name "Foo - Bar.mp3" give /music/Foo - Bar.mp3 where the
        // separator is /; the check below is a plain string compare with the stored path.
        String newFileName = directoryName.concat(separator).concat(fileName);
        String oldFileName = element.getPath2();
        if (!oldFileName.equals(newFileName))
        {
            done &= element.getFile().renameTo(new File(newFileName));
            if (done)
            {
                element.setPath2(newFileName);
            }
            else
            {
                SwingFactory_HC createro = SwingFactory_HC.getInstance();
                String title = createro.createMessageNew("errors/jdialog[@id='file_renaming_failed']/title");
                String text = createro.createMessageNew("errors/jdialog[@id='file_renaming_failed']/message");
                // The message carries a literal "$1" placeholder; String.replace takes no regex,
                // so the old path needs no quoting.
                text = text.replace("$1", oldFileName);
                AppOptionPane.showPrompt(MainWindow.getInstance(), text, title);
            }
        }
        return done;
    }

    /**
     * Right-aligns each caption toward its field in the next column and gives it the dialog font;
     * of the two foreground calls, the theme colour set last is the one kept.
     */
    private CaptionLabel createLabel(String messageDefinition)
    {
        CaptionLabel label = new CaptionLabel();
        widgetFactory.updateJLabelNew(label, messageDefinition);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        label.setForeground(Color.white);
        label.setForeground(ViewTheme.toggleForeground);
        label.setFont(labelFont);
        return label;
    }

    /**
     * Writes every field back to the first entry, renames its file and refreshes the views. It
     * returns false if the rename, the optional tag write or the archive update failed, and in
     * that case the entry is queued on the main window for a later tag update.
     */
    final boolean saveTags()
    {
        ArchiveEntry rowElement = items[0];
        preferences.fa_setRenamePattern(renamePatternField.getText());
        rowElement.setArtist(artistField.getText());
        rowElement.setSongTitle(titleField.getText());
        try
        {
            // Whole digits only: "7" stores 7, while "", " 7" or "7a" fail to parse and store -1.
            rowElement.setRating(Integer.valueOf(trackNrField.getText()).intValue());
        }
        catch (NumberFormatException e)
        {
            rowElement.setRating(-1);
        }
        rowElement.setTitle(albumField.getText());
        rowElement.setTrackVersion(versionField.getText());
        try
        {
            // Any exception from setYear is logged as a warning, and the remaining fields are
            // still saved.
            rowElement.setYear(yearField.getText());
        }
        catch (Exception ex)
        {
            logger.log(Level.WARNING, "", ex);
        }
        rowElement.setAlbum(genreField.getText());
        rowElement.setPath(commentField.getText());
        try
        {
            // Double.valueOf trims surrounding spaces, so " 128 " stores 128.0; empty or
            // non-numeric text stores 0.0.
            rowElement.setBeatsPerMinute(Double.valueOf(bpmField.getText()).doubleValue());
        }
        catch (NumberFormatException e)
        {
            rowElement.setBeatsPerMinute(0.0);
        }
        rowElement.setDiscNumber(ratingPanel.getRating());
        try
        {
            String volString = replayGainField.getText();
            // An empty field stores the 999.0 marker that open() shows as empty; text Float cannot
            // parse, such as "-6,3", stores the same marker.
            if (!volString.equals(""))
            {
                rowElement.setReplayGain(Float.valueOf(volString).floatValue());
            }
            else
            {
                rowElement.setReplayGain(999.0);
            }
        }
        catch (NumberFormatException e)
        {
            // value invalid
            logger.log(Level.INFO, "ReplayGain wrong format", e);
            rowElement.setReplayGain(999.0);
        }
        // Without renaming from tags, the name is taken as filenameField currently reads, which
        // open() filled from the entry.
        String fileName = filenameField.getText();
        if (renameFromTagsCheckBox.isSelected())
        {
            fileName = updateFileNameField();
        }
        boolean done = true;
        // renameFile() returns true for compact discs and unchanged names, so done only drops here
        // on a failed rename.
        done &= renameFile(rowElement, fileName, true);
        preferences.fa_setRenamePattern(renamePatternField.getText());
        preferences.fa_setRenameFilesToArtistMinusTitle(renameFromTagsCheckBox.isSelected());
        if (saveToFileCheckBox.isSelected())
        {
            done &= FileArchiveTagger.getInstance().writeTags(rowElement);
        }
        // The non-short-circuit &= runs the archive update and the refreshes below even when the
        // rename or the tag write already failed.
        done &= FileArchiveManager.getInstance().updateFile(rowElement);
        // The archive table and both players' playlist models receive the changed entry whatever
        // the outcome.
        FileArchivePanel.getInstance().getTable().addFile(rowElement);
        DualSoundPlayer.getInstance().getPlayer1().getSongControl().getTable().getPlaylistTableModel().updateFile(rowElement);
        DualSoundPlayer.getInstance().getPlayer2().getSongControl().getTable().getPlaylistTableModel().updateFile(rowElement);
        if (!done)
        {
            logger.info("Couldn't save id3 tag, maybe file is in use. add to queue.");
            // A failed step hands the entry to the main window's tag-update queue, and false is
            // still returned.
            MainWindow.getInstance().queueTagUpdate(rowElement);
        }
        return done;
    }

    public final RepeatButton getOkButton()
    {
        return okButton;
    }

    private LocalizedTextField createTextField()
    {
        LocalizedTextField tf = new LocalizedTextField();
        tf.setEnabled(false);
        tf.setEditable(false);
        tf.setFont(labelFont);
        return tf;
    }

    /**
     * Pairs a tick box with the widget it governs: mouse events on the widget go to a
     * FocusOnClickListener, and state changes of the box go to a CheckBoxSyncListener given that
     * widget.
     */
    private CheckBox createCheckBox(JComponent mappedWidget)
    {
        CheckBox checkBox = new CheckBox();
        mappedWidget.addMouseListener(new FocusOnClickListener(this, checkBox, mappedWidget));
        checkBox.addItemListener(new CheckBoxSyncListener(this, mappedWidget));
        return checkBox;
    }

    /**
     * Packs to preferred size, then shrinks the width to 50 pixels less than the main window
     * whenever packing made the dialog wider than that window. For example, a 900-pixel pack
     * beside an 800-pixel main window becomes 750 wide, with the height unchanged.
     */
    @Override
    public final void pack()
    {
        super.pack();
        if (getWidth() > MainWindow.getInstance().getWidth())
        {
            setSize(MainWindow.getInstance().getWidth() - 50, getHeight());
        }
    }

    /**
     * Shows or hides the pattern field and re-packs. renamePatternField is null until late in the
     * constructor, after the rename box's listener is attached and its selection set, so calls
     * made during construction are skipped.
     */
    void setRenamePatternVisible(boolean visible)
    {
        if (renamePatternField != null)
        {
            renamePatternField.setVisible(visible);
            pack();
        }
    }

    /**
     * Does nothing for a null or empty entry array; otherwise it stores the save-to-file choice as
     * the preference before any saving starts.
     */
    void applyChanges()
    {
        if (items != null && items.length != 0)
        {
            SystemPreferences.getInstance().setSaveMetaInformationToFile(saveToFileCheckBox.isSelected());
            if (items.length == 1)
            {
                // One entry is saved on the calling thread; saveTags() queues the entry itself
                // when a step fails.
                saveTags();
                return;
            }
            // several entries are edited in the background
            TagEditTask task = new TagEditTask(this, items);
            task.addPropertyChangeListener(new TagEditTaskListener(this));
            task.execute();
        }
    }
}
