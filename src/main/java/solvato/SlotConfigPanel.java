/*
 * An undecorated pop-up window for editing one sample-player slot: its sample file, name, loop,
 * direct play, fade-out, play-over and volume. showAt copies a slot's values into the controls and
 * shows the window centered on a point. The load and empty buttons change only the pending
 * sampleFilePath and the text fields. applySettings writes the controls back to the slot, reloads
 * the sample through the owner when the path differs, and refreshes the slots view. showAt with a
 * non-null slot must run before applySettings or refreshSlotView, because both use the slot it
 * stored.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.OpenFileChooser;
import com.solvato.main.view.TooltipController;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public final class SlotConfigPanel extends JPanel
{
    private SwingFactory_HC factory;
    JWindow window;
    ThemedLabel titleLabel;
    /**
     * The slot being edited, set only by showAt when it receives a non-null slot.
     */
    SlotSettings slot;
    CheckBox loopBox;
    LocalizedTextField sampleField;
    CheckBox directPlayBox;
    SamplePlayerPanel2 owner;
    /**
     * The pending sample path, where null means the slot is to have no sample; it is compared with
     * the slot's file only when the settings are applied.
     */
    String sampleFilePath;
    SkinnedSlider2 volumeSlider;
    /**
     * Localized placeholder shown in both text fields when there is no sample.
     */
    String noSampleText;
    CheckBox fadeOutBox;
    CheckBox playOverBox;
    int slotIndex;
    int unusedCounter;
    LocalizedTextField nameField;

    public SlotConfigPanel( JFrame frame, SamplePlayerPanel2 owner )
    {
        Logger.getLogger( this.getClass().getName() );
        // A JWindow has no native title bar or frame border, so this panel draws its own title row
        // and line border.
        this.window = new JWindow( frame );
        this.window.addWindowListener( new WindowCloseListener3( this ) );
        this.window.setLocationRelativeTo( null );
        // The pack call in showAt later replaces this size with the panel's preferred size.
        this.window.setSize( 270, 200 );
        this.owner = owner;
        this.factory = SwingFactory_HC.getInstance();
        SystemPreferences.getInstance();
        this.noSampleText = this.factory.createMessageNew( "middleconsole/sampleplayer/jlabel[@id='no_sample']" );

        this.setBackground( ViewTheme.panelGreyColor );
        this.setOpaque( true );
        this.addMouseListener( new SlotConfigMouseListener( this ) );

        // Columns are a 5 px margin, a fill column and a 5 px margin. Rows are a 17 px title, a 10
        // px gap, the preferred sample row, a 5 px gap, then nine preferred rows for the name
        // caption, name field, four check boxes, volume caption, slider and buttons, and finally a
        // 10 px bottom gap. In TableLayout -1.0 is FILL and -2.0 is PREFERRED.
        final double[][] ds =
                { { 5.0, -1.0, 5.0 }, { 17.0, 10.0, -2.0, 5.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, 10.0 } };
        this.setLayout( new TableLayout( ds ) );

        Border border = BorderFactory.createLineBorder( ViewTheme.headlineBackground, 2 );
        // A 1 px empty margin sits outside the 2 px line in the headline color.
        this.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ), border ) );

        this.titleLabel = new ThemedLabel( "" );
        this.titleLabel.addMouseListener( new WindowDragStartListener( this ) );
        this.titleLabel.addMouseMotionListener( new WindowDragMotionListener( this ) );
        this.titleLabel.setForeground( ViewTheme.headlineForeground );
        this.titleLabel.setText( this.titleLabel.getText().toUpperCase() );
        this.titleLabel.setHorizontalAlignment( SwingConstants.CENTER );
        // Spans columns 0 through 2 of row 0, across both margins.
        this.add( this.titleLabel, "0,0,2,0" );

        JPanel panel = new JPanel();
        panel.setOpaque( false );
        // Two equal fill columns and two preferred rows: the sample field spans both columns on
        // top, and the load and empty buttons share the row below.
        double[][] numArray = { { -1.0, -1.0 }, { -2.0, -2.0 } };
        panel.setLayout( new TableLayout( numArray ) );

        this.sampleField = new LocalizedTextField();
        // Read-only for the user; its text is set by showAt, chooseSampleFile and clearSample.
        this.sampleField.setEditable( false );
        this.sampleField.setFont( ViewTheme.getInstance().smallFont );
        panel.add( this.sampleField, "0,0,1,0" );
        RepeatButton loadButton = new RepeatButton( this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='load']/label") );
        loadButton.setToolTipText( this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='load']/tt") );
        loadButton.addActionListener( new OwnerActionListener( this ) );
        loadButton.setMargin( new Insets( 0, 2, 0, 2 ) );
        loadButton.setFont( ViewTheme.getInstance().smallBoldFont );

        panel.add( loadButton, "0,1" );
        RepeatButton emptyButton = new RepeatButton( this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='empty']/label") );
        emptyButton.setToolTipText( this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='empty']/tt") );
        emptyButton.addActionListener( new OwnerActionListener2( this ) );
        emptyButton.setMargin( new Insets( 0, 2, 0, 2 ) );
        emptyButton.setFont( ViewTheme.getInstance().smallBoldFont );
        panel.add( emptyButton, "1,1" );

        this.add( panel, "1,2" );

        this.add( new CaptionLabel( "Name" ), "1,4" );
        this.nameField = new LocalizedTextField();
        this.nameField.setEditable( true );
        this.nameField.setColumns( 13 );
        this.nameField.setFont( ViewTheme.getInstance().smallFont );
        this.add( this.nameField, "1,5" );

        this.loopBox = new CheckBox( this.factory.createMessageNew( "middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='loop']/label" ) );
        this.loopBox.setToolTipText( this.factory.createMessageNew( "middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='loop']/tt" ) );
        this.loopBox.setFont( ViewTheme.getInstance().smallFont );
        this.loopBox.setOpaque(false);
        this.add( this.loopBox, "1,6" );

        this.directPlayBox = new CheckBox( this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='direct_play']/label"));
        this.directPlayBox.setToolTipText( this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='direct_play']/tt"));
        this.directPlayBox.setFont( ViewTheme.getInstance().smallFont );
        this.directPlayBox.setOpaque(false);
        this.add( this.directPlayBox, "1,7" );
        this.fadeOutBox = new CheckBox( this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='fade_out']/label"));
        this.fadeOutBox.setToolTipText( this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='fade_out']/tt"));
        this.fadeOutBox.setFont( ViewTheme.getInstance().smallFont );
        this.fadeOutBox.setOpaque(false);
        this.add( this.fadeOutBox, "1,8" );
        this.playOverBox = new CheckBox();
        this.factory.updateJCheckBoxNew( this.playOverBox, "middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='playover']" );
        this.playOverBox.setFont( ViewTheme.getInstance().smallFont );
        this.playOverBox.setOpaque(false);
        this.add( this.playOverBox, "1,9" );

        this.add( new CaptionLabel( this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/slider[@id='slot_volume']/label") ), "1,10" );
        // Range 0 to 100; orientation 0 equals SwingConstants.HORIZONTAL.
        this.volumeSlider = new ToolTipSlider( this, null, 0, 100 );
        this.volumeSlider.setOrientation( 0 );
        TooltipController.getInstance().registerComponent( this.volumeSlider );
        this.volumeSlider.setOpaque( false );
        this.volumeSlider.setFocusable( false );
        this.volumeSlider.disableValueTooltip( false );
        this.volumeSlider.setPaintLabels( false );
        this.volumeSlider.setPaintTicks( false );
        this.volumeSlider.setPaintTrack( true );
        this.volumeSlider.setMinorTickSpacing( 1 );
        this.volumeSlider.setMajorTickSpacing( 5 );
        this.volumeSlider.setOpaque( false );
        this.volumeSlider.addChangeListener( new VolumeSliderListener( this ) );

        this.add( this.volumeSlider, "1,11" );

        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque( false );
        RepeatButton okButton = new RepeatButton();
        this.factory.updateJButtonNew( okButton, "general/jbutton[@id='ok']" );
        okButton.setMargin( new Insets( 0, 2, 0, 2 ) );
        okButton.setFont( ViewTheme.getInstance().smallBoldFont );
        okButton.addActionListener( new ActionForwarder2( this ) );
        okButton.setDefaultCapable( true );
        buttonPanel.add( okButton );
        RepeatButton cancelButton = new RepeatButton();
        this.factory.updateJButtonNew( cancelButton, "general/jbutton[@id='cancel']" );
        cancelButton.setMargin( new Insets( 0, 2, 0, 2 ) );
        cancelButton.setFont( ViewTheme.getInstance().smallBoldFont );
        cancelButton.addActionListener( new ResetActionListener( this ) );
        buttonPanel.add( cancelButton );

        this.add( buttonPanel, "1,12" );
        String cancelKey = "cancel";
        // Condition 0 is JComponent.WHEN_FOCUSED, so Escape is bound while this panel itself holds
        // focus.
        InputMap inputMap = this.getInputMap( 0 );
        inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), cancelKey );
        this.getActionMap().put( cancelKey, new RevertAndCloseAction( this ) );

        // Added to the window last, once every child control exists.
        this.window.add( this );
    }

    public final void showAt( Point point, boolean visible, SlotSettings slot )
    {
        // With no slot only the visibility changes, and the previously stored slot and control
        // values stay as they were.
        if( slot == null )
        {
            this.window.setVisible( visible );
        }
        else
        {
            this.slot = slot;

            String s = this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jlabel[@id='title']");
            // Slot numbers start at 0 but are shown from 1, so slot 0 gets the title followed by "
            // 1".
            this.titleLabel.setText( s + " " + (slot.getSlotNr() + 1) );
            String filePath;

            if( (filePath = slot.getSampleFile()) == null )
            {
                String k = this.noSampleText;
                this.sampleFilePath = null;
                this.sampleField.setText( k );
                this.nameField.setText( k );
            }
            else
            {
                File file;
                // A stored path whose file no longer exists shows the placeholder text instead of
                // a file name.
                if( (file = new File( filePath )).exists() )
                {
                    this.sampleField.setToolTipText( filePath );
                    this.sampleFilePath = filePath;
                    this.sampleField.setText( file.getName() );

                    // The name field shows the slot's stored name, not the file name.
                    this.nameField.setText( slot.getName() );
                }
                else
                {
                    String k = this.noSampleText;
                    this.sampleField.setText( k );
                    this.nameField.setText( k );
                }
            }

            this.directPlayBox.setSelected( slot.isDirectPlay() );
            this.loopBox.setSelected( slot.isLoop() );
            this.volumeSlider.setValue( slot.getVolume() );
            this.fadeOutBox.setSelected( slot.isFadeOutOnStop() );
            this.playOverBox.setSelected( slot.isPlayOver() );

            // pack must run before the location is set so that getWidth and getHeight report the
            // packed size; with a 250 by 320 panel and point (400, 300), the window's corner lands
            // at (275, 140).
            this.window.pack();
            this.window.toFront();
            this.window.setLocation( point.x - this.getWidth() / 2, point.y - this.getHeight() / 2 );
            this.window.setVisible( visible );
        }
    }

    static void refreshSlotView( SlotConfigPanel panel )
    {
        // Pushes the slot as it stands to the slots panel, without copying any control values into
        // it.
        panel.owner.getSlotsPanel().updateSlot( panel.slot );
    }

    // Lets the user pick a sample file, starting at the last used sample or the samples folder
    static void chooseSampleFile( SlotConfigPanel panel )
    {
        String lastSample;
        File file;
        // Without a saved last sample, the chooser starts at data/samples, resolved against the
        // working directory.
        if( (lastSample = SystemPreferences.getInstance().getSamplePlayerLastSample()) != null )
        {
            file = new File( lastSample );
        }
        else
        {
            file = new File( "data/samples" );
        }
        OpenFileChooser chooser;
        (chooser = OpenFileChooser.getInstance( file )).setFileSelectionMode( 0 );
        File selected;
        // A null result, as when the user cancels, leaves the panel untouched; a picked file is
        // also saved as the next starting point.
        if( (selected = OpenFileChooser.getInstance( file ).chooseFile( file )) != null )
        {
            SystemPreferences.getInstance().setSamplePlayerLastSample( selected );
            panel.sampleFilePath = selected.getAbsolutePath();
            panel.sampleField.setText( selected.getName() );
            panel.sampleField.setToolTipText( selected.getAbsolutePath() );
            // The name field is reset to the file name, overwriting any name typed before.
            panel.nameField.setText( selected.getName() );
        }
    }

    static void clearSample( SlotConfigPanel panel )
    {
        // Only the pending state changes here; the slot keeps its sample until applySettings runs.
        panel.sampleFilePath = null;
        panel.sampleField.setText( panel.noSampleText );
        panel.nameField.setText( panel.noSampleText );
    }

    static void applySettings( SlotConfigPanel panel )
    {
        // The four flags and the name are copied every time, and the name is copied even when the
        // field holds the placeholder text.
        panel.slot.setLoop( panel.loopBox.isSelected() );
        panel.slot.setDirectPlay( panel.directPlayBox.isSelected() );
        panel.slot.setFadeOutOnStop( panel.fadeOutBox.isSelected() );
        panel.slot.setPlayOver( panel.playOverBox.isSelected() );
        panel.slot.setName( panel.nameField.getText() );

        // Only reload the sample when it was removed or replaced
        if( panel.sampleFilePath == null )
        {
            // A null path is written and initSample runs even if the slot already had no sample.
            panel.slot.setSampleFile( panel.sampleFilePath );
            panel.owner.initSample( panel.slot );
        }
        else if( !panel.sampleFilePath.equals( panel.slot.getSampleFile() ) )
        {
            // For example, a slot file /a.wav with a pending /b.wav reloads here, while a pending
            // /a.wav skips both branches.
            panel.slot.setSampleFile( panel.sampleFilePath );
            panel.owner.initSample( panel.slot );
        }
        // Runs in every case, so the slots view shows the new flags and name.
        panel.owner.getSlotsPanel().updateSlot( panel.slot );
    }
}
