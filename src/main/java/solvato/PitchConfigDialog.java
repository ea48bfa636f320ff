/*
 * Panel hosted in a BaseDialog for editing three pitch settings: the pitch range of one slot, and
 * the major and minor pitch increments, which are shared by all slots. forSlot hands out one
 * lazily created instance and points it at a slot. loadValues copies stored preferences into the
 * spinners, and savePreferences writes the spinner values back and disposes the dialog. Preset
 * buttons, OK, Cancel and Escape each pass control to a listener object that holds this panel.
 * cyclePitchRange steps the stored range and saves at once.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public final class PitchConfigDialog extends JPanel
{
    private SwingFactory_HC factory;
    private KeyedSpinner rangeSpinner;
    private KeyedSpinner majorIncrementSpinner;
    private KeyedSpinner minorIncrementSpinner;
    /**
     * Slot whose pitch range is read and written. forSlot reassigns it on every call, and it holds
     * 0 until the first assignment.
     */
    private int slot;
    private SystemPreferences preferences;
    /**
     * Package-visible so that closeDialog and other classes in the package can reach the window
     * directly.
     */
    BaseDialog dialog;
    private Logger logger = Logger.getLogger(this.getClass().getName());
    /**
     * The one shared panel, created by the first forSlot call.
     */
    private static PitchConfigDialog instance;

    private PitchConfigDialog()
    {
        super();
        this.factory = SwingFactory_HC.getInstance();
        this.preferences = SystemPreferences.getInstance();
        this.dialog = new BaseDialog(MainWindow.getInstance(),
                                     this.factory.createMessageNew("general/dialogs/dialog[@id='pitch_configuration']/title"));
        // The panel adds itself as the dialog's content. DISPOSE_ON_CLOSE releases the window when
        // it is closed, and DialogCloseAdapter receives its window events.
        this.dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.dialog.addWindowListener(new DialogCloseAdapter(this));
        this.dialog.add(this);
        // TableLayout sizes: -2 is PREFERRED and -1 is FILL. The columns are preferred-width
        // labels and a 60 px spinner column. There are five preferred rows (presets, range, major,
        // minor, buttons) and a final fill row that takes any leftover height.
        double[][] layoutSizes = new double[][] { { -2.0, 60.0 }, { -2.0, -2.0, -2.0, -2.0, -2.0, -1.0 } };
        TableLayout layout = new TableLayout(layoutSizes);
        layout.setHGap(5);
        layout.setVGap(5);
        this.setLayout(layout);
        this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // the title label is prepared but never added to the panel
        ThemedLabel titleLabel =
            new ThemedLabel(this.factory.createMessageNew("general/dialogs/dialog[@id='pitch_configuration']/title"));

        titleLabel.setText(titleLabel.getText().toUpperCase());
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Constraint strings are "column,row". A four-part string such as "0,0,1,0" spans from the
        // first cell to the second.
        this.add(new CaptionLabel(this.factory.createMessage("setup/mixing/soundplayer/jlabel[@id='pitchRange']/label")),
                 "0,1");
        // Every preset button is unfocusable, has no margin and uses the small bold font. Each one
        // gets a different listener class, constructed around this panel.
        ShortcutToggleButton range8Button = new ShortcutToggleButton("8");
        DispatchActionListener range8Listener = new DispatchActionListener(this);

        range8Button.setMargin(new Insets(0, 0, 0, 0));
        range8Button.setFocusable(false);
        range8Button.setFont(ViewTheme.getInstance().smallBoldFont);
        range8Button.addActionListener(range8Listener);

        ShortcutToggleButton range16Button = new ShortcutToggleButton("16");
        Preset16Action range16Listener = new Preset16Action(this);

        range16Button.setFocusable(false);
        range16Button.setMargin(new Insets(0, 0, 0, 0));
        range16Button.setFont(ViewTheme.getInstance().smallBoldFont);
        range16Button.addActionListener(range16Listener);

        ShortcutToggleButton range32Button = new ShortcutToggleButton("32");
        SpaceKeyListener range32Listener = new SpaceKeyListener(this);

        range32Button.setFocusable(false);
        range32Button.setMargin(new Insets(0, 0, 0, 0));
        range32Button.setFont(ViewTheme.getInstance().smallBoldFont);
        range32Button.addActionListener(range32Listener);

        ShortcutToggleButton range64Button = new ShortcutToggleButton("64");
        DeckMessageListener range64Listener = new DeckMessageListener(this);

        range64Button.setFocusable(false);
        range64Button.setMargin(new Insets(0, 0, 0, 0));
        range64Button.setFont(ViewTheme.getInstance().smallBoldFont);
        range64Button.addActionListener(range64Listener);

        ShortcutToggleButton range100Button = new ShortcutToggleButton("100");
        DefaultVolumeListener range100Listener = new DefaultVolumeListener(this);

        range100Button.setFocusable(false);
        range100Button.setMargin(new Insets(0, 0, 0, 0));
        range100Button.setFont(ViewTheme.getInstance().smallBoldFont);
        range100Button.addActionListener(range100Listener);

        ButtonGroup rangeGroup;
        rangeGroup = new ButtonGroup();
        // The group keeps at most one preset button selected at a time.
        rangeGroup.add(range8Button);
        rangeGroup.add(range16Button);
        rangeGroup.add(range32Button);
        rangeGroup.add(range64Button);
        rangeGroup.add(range100Button);

        JPanel rangePanel;
        rangePanel = new JPanel();
        // With the row count fixed at 1, GridLayout derives the column count from the number of
        // components. The five buttons therefore share one row in equal cells.
        rangePanel.setLayout(new GridLayout(1, 3));
        rangePanel.add(range8Button);
        rangePanel.add(range16Button);
        rangePanel.add(range32Button);
        rangePanel.add(range64Button);
        rangePanel.add(range100Button);
        this.add(rangePanel, "0,0,1,0");

        // Starts from the stored range for the slot field as it is at construction, before forSlot
        // assigns it. Bounds are 1 to 100 in steps of 1. SpinnerNumberModel throws
        // IllegalArgumentException if the starting value lies outside its bounds.
        SpinnerNumberModel rangeModel =
            new SpinnerNumberModel(this.preferences.getPitchRange(this.slot), 1, 100, 1);

        this.rangeSpinner = new KeyedSpinner();
        this.rangeSpinner.setModel(rangeModel);
        this.add(this.rangeSpinner, "1,1");
        this.add(new CaptionLabel(this.factory.createMessage("setup/mixing/soundplayer/jlabel[@id='pitchMajorIncrement']/label")),
                 "0,2");

        // Major increment runs from 0.01 to 100 in steps of 0.05. The minor increment below uses
        // the same bounds with steps of 0.01.
        SpinnerNumberModel majorModel =
            new SpinnerNumberModel(this.preferences.getPitchMajorIncrement(), 0.01D, 100D, 0.05D);

        this.majorIncrementSpinner = new KeyedSpinner();
        this.majorIncrementSpinner.setModel(majorModel);
        this.add(this.majorIncrementSpinner, "1,2");
        this.add(new CaptionLabel(this.factory.createMessage("setup/mixing/soundplayer/jlabel[@id='pitchMinorIncrement']/label")),
                 "0,3");

        SpinnerNumberModel minorModel =
            new SpinnerNumberModel(this.preferences.getPitchMinorIncrement(), 0.01D, 100D, 0.01D);

        this.minorIncrementSpinner = new KeyedSpinner();
        this.minorIncrementSpinner.setModel(minorModel);
        this.add(this.minorIncrementSpinner, "1,3");

        JPanel buttonPanel;
        buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);

        RepeatButton okButton = new RepeatButton();
        SavePitchConfigListener okListener = new SavePitchConfigListener(this);

        // Label, and possibly other button properties, come from the factory's
        // "general/jbutton[@id='ok']" entry.
        this.factory.updateJButtonNew(okButton, "general/jbutton[@id='ok']");
        okButton.setMargin(new Insets(0, 2, 0, 2));
        okButton.setFont(ViewTheme.getInstance().smallBoldFont);
        okButton.addActionListener(okListener);
        okButton.setDefaultCapable(true);
        buttonPanel.add(okButton);

        RepeatButton cancelButton = new RepeatButton();
        ToggleActionListener2 cancelListener = new ToggleActionListener2(this);

        this.factory.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
        cancelButton.setMargin(new Insets(0, 2, 0, 2));
        cancelButton.setFont(ViewTheme.getInstance().smallBoldFont);
        cancelButton.addActionListener(cancelListener);
        buttonPanel.add(cancelButton);
        this.add(buttonPanel, "0,4,1,4");

        // Input map 2 is WHEN_IN_FOCUSED_WINDOW, so Escape fires the "cancel" action whichever
        // component in the dialog has focus.
        InputMap inputMap = this.getInputMap(2);

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        this.getActionMap().put("cancel", new ForwardingAction(this));

        // The explicit size is set first, then pack() resizes the window to its preferred size,
        // and that packed size is what remains.
        int width = this.getPreferredSize().width;
        int height = this.getPreferredSize().height;

        this.dialog.setSize(width, height);
        this.dialog.pack();
    }

    /**
     * Only changes the spinner. Nothing reaches the preferences until savePreferences runs.
     */
    final void setPitchRange(int range)
    {
        this.rangeSpinner.setValue(range);
    }

    /**
     * Each value is written in its own try block, so a value that fails its cast is logged and
     * skipped without blocking the others. The casts expect Integer for the range and Double for
     * both increments. The dialog is disposed whichever writes succeed.
     */
    final void savePreferences()
    {
        try
        {
            // The range is stored under the current slot. The increments below are stored
            // globally.
            this.preferences.setPitchRange(this.slot, ((Integer) this.rangeSpinner.getValue()).intValue());
        }
        catch (Exception ex)
        {
            this.logger.info("This is no number ");
        }

        try
        {
            this.preferences.setPitchMinorIncrement(((Double) this.minorIncrementSpinner.getValue()).doubleValue());
        }
        catch (Exception ex)
        {
            this.logger.info("pitch minorincrement is no number ");
        }

        try
        {
            this.preferences.setPitchMajorIncrement(((Double) this.majorIncrementSpinner.getValue()).doubleValue());
        }
        catch (Exception ex)
        {
            this.logger.info("pitch majorincrement is no number ");
        }

        this.dialog.dispose();
    }

    /**
     * Closes the dialog without saving; the shown values are reset to the stored ones.
     */
    static void closeDialog(PitchConfigDialog pitchConfigDialog)
    {
        pitchConfigDialog.dialog.dispose();
        pitchConfigDialog.loadValues();
    }

    /**
     * All callers share one panel, and each call retargets it, so a later save writes the range of
     * the most recent slot. The spinners are not reloaded here; loadValues does that.
     */
    public static PitchConfigDialog forSlot(int slot)
    {
        if (instance == null)
        {
            instance = new PitchConfigDialog();
        }

        instance.slot = slot;
        return instance;
    }

    /**
     * Steps from the stored range, not the spinner: 8 or less goes to 16, 9 to 16 goes to 32, and
     * anything above 16 goes to 8, so 100 becomes 8. savePreferences then stores this range along
     * with whatever the increment spinners hold, and it disposes the dialog.
     */
    public final void cyclePitchRange(boolean ignored)
    {
        int pitchRange = this.preferences.getPitchRange(this.slot);

        if (pitchRange <= 8)
        {
            this.setPitchRange(16);
        }
        else if (pitchRange <= 16)
        {
            this.setPitchRange(32);
        }
        else if (pitchRange > 16)
        {
            this.setPitchRange(8);
        }

        this.savePreferences();
    }

    /**
     * Shifts the caller's Point in place by half this panel's width. With width 200 and x 500, the
     * dialog is placed at x 400. The location is set before visibility, and toFront is called only
     * when showing.
     */
    public final void showAt(boolean visible, Point location)
    {
        location.x -= this.getWidth() / 2;
        this.dialog.setLocation(location);
        this.dialog.setVisible(visible);

        if (visible)
        {
            this.dialog.toFront();
        }
    }

    /**
     * The range is read for the current slot, while both increments are global values.
     */
    public final void loadValues()
    {
        this.rangeSpinner.setValue(this.preferences.getPitchRange(this.slot));
        this.majorIncrementSpinner.setValue(this.preferences.getPitchMajorIncrement());
        this.minorIncrementSpinner.setValue(this.preferences.getPitchMinorIncrement());
    }

    public final boolean isDialogVisible()
    {
        return this.dialog.isVisible();
    }
}
