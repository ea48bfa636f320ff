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
    SlotSettings slot;
    CheckBox loopBox;
    LocalizedTextField sampleField;
    CheckBox directPlayBox;
    SamplePlayerPanel2 owner;
    String sampleFilePath;
    SkinnedSlider2 volumeSlider;
    String noSampleText;
    CheckBox fadeOutBox;
    CheckBox playOverBox;
    int slotIndex;
    int unusedCounter;
    LocalizedTextField nameField;

    public SlotConfigPanel( JFrame frame, SamplePlayerPanel2 owner )
    {
        Logger.getLogger( this.getClass().getName() );
        this.window = new JWindow( frame );
        this.window.addWindowListener( new WindowCloseListener3( this ) );
        this.window.setLocationRelativeTo( null );
        this.window.setSize( 270, 200 );
        this.owner = owner;
        this.factory = SwingFactory_HC.getInstance();
        SystemPreferences.getInstance();
        this.noSampleText = this.factory.createMessageNew( "middleconsole/sampleplayer/jlabel[@id='no_sample']" );

        SlotConfigPanel self = this;

        self.setBackground( ViewTheme.panelGreyColor );
        self.setOpaque( true );
        self.addMouseListener( new SlotConfigMouseListener( self ) );

        final double[][] ds =
                { { 5.0, -1.0, 5.0 }, { 17.0, 10.0, -2.0, 5.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, 10.0 } };
        self.setLayout( new TableLayout( ds ) );

        Border border = BorderFactory.createLineBorder( ViewTheme.headlineBackground, 2 );
        self.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ), border ) );

        self.titleLabel = new ThemedLabel( "" );
        self.titleLabel.addMouseListener( new WindowDragStartListener( self ) );
        self.titleLabel.addMouseMotionListener( new WindowDragMotionListener( self ) );
        self.titleLabel.setForeground( ViewTheme.headlineForeground );
        self.titleLabel.setText( self.titleLabel.getText().toUpperCase() );
        self.titleLabel.setHorizontalAlignment( SwingConstants.CENTER );
        self.add( self.titleLabel, "0,0,2,0" );

        JPanel panel = new JPanel();
        panel.setOpaque( false );
        double[][] numArray = { { -1.0, -1.0 }, { -2.0, -2.0 } };
        panel.setLayout( new TableLayout( numArray ) );

        self.sampleField = new LocalizedTextField();
        self.sampleField.setEditable( false );
        self.sampleField.setFont( ViewTheme.getInstance().smallFont );
        panel.add( self.sampleField, "0,0,1,0" );
        RepeatButton loadButton = new RepeatButton( self.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='load']/label") );
        loadButton.setToolTipText( self.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='load']/tt") );
        loadButton.addActionListener( new OwnerActionListener( self ) );
        loadButton.setMargin( new Insets( 0, 2, 0, 2 ) );
        loadButton.setFont( ViewTheme.getInstance().smallBoldFont );

        panel.add( loadButton, "0,1" );
        RepeatButton emptyButton = new RepeatButton( self.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='empty']/label") );
        emptyButton.setToolTipText( self.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jbutton[@id='empty']/tt") );
        emptyButton.addActionListener( new OwnerActionListener2( self ) );
        emptyButton.setMargin( new Insets( 0, 2, 0, 2 ) );
        emptyButton.setFont( ViewTheme.getInstance().smallBoldFont );
        panel.add( emptyButton, "1,1" );

        self.add( panel, "1,2" );

        self.add( new CaptionLabel( "Name" ), "1,4" );
        self.nameField = new LocalizedTextField();
        self.nameField.setEditable( true );
        self.nameField.setColumns( 13 );
        self.nameField.setFont( ViewTheme.getInstance().smallFont );
        self.add( self.nameField, "1,5" );

        self.loopBox = new CheckBox( self.factory.createMessageNew( "middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='loop']/label" ) );
        self.loopBox.setToolTipText( self.factory.createMessageNew( "middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='loop']/tt" ) );
        self.loopBox.setFont( ViewTheme.getInstance().smallFont );
        self.loopBox.setOpaque(false);
        self.add( self.loopBox, "1,6" );

        self.directPlayBox = new CheckBox( self.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='direct_play']/label"));
        self.directPlayBox.setToolTipText( self.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='direct_play']/tt"));
        self.directPlayBox.setFont( ViewTheme.getInstance().smallFont );
        self.directPlayBox.setOpaque(false);
        self.add( self.directPlayBox, "1,7" );
        self.fadeOutBox = new CheckBox( self.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='fade_out']/label"));
        self.fadeOutBox.setToolTipText( self.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='fade_out']/tt"));
        self.fadeOutBox.setFont( ViewTheme.getInstance().smallFont );
        self.fadeOutBox.setOpaque(false);
        self.add( self.fadeOutBox, "1,8" );
        self.playOverBox = new CheckBox();
        self.factory.updateJCheckBoxNew( self.playOverBox, "middleconsole/sampleplayer/dialog[@id='slot_configuration']/jcheckbox[@id='playover']" );
        self.playOverBox.setFont( ViewTheme.getInstance().smallFont );
        self.playOverBox.setOpaque(false);
        self.add( self.playOverBox, "1,9" );

        self.add( new CaptionLabel( this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/slider[@id='slot_volume']/label") ), "1,10" );
        self.volumeSlider = new ToolTipSlider( self, null, 0, 100 );
        self.volumeSlider.setOrientation( 0 );
        TooltipController.getInstance().registerComponent( self.volumeSlider );
        self.volumeSlider.setOpaque( false );
        self.volumeSlider.setFocusable( false );
        self.volumeSlider.disableValueTooltip( false );
        self.volumeSlider.setPaintLabels( false );
        self.volumeSlider.setPaintTicks( false );
        self.volumeSlider.setPaintTrack( true );
        self.volumeSlider.setMinorTickSpacing( 1 );
        self.volumeSlider.setMajorTickSpacing( 5 );
        self.volumeSlider.setOpaque( false );
        self.volumeSlider.addChangeListener( new VolumeSliderListener( self ) );

        self.add( self.volumeSlider, "1,11" );

        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque( false );
        RepeatButton okButton = new RepeatButton();
        self.factory.updateJButtonNew( okButton, "general/jbutton[@id='ok']" );
        okButton.setMargin( new Insets( 0, 2, 0, 2 ) );
        okButton.setFont( ViewTheme.getInstance().smallBoldFont );
        okButton.addActionListener( new ActionForwarder2( self ) );
        okButton.setDefaultCapable( true );
        buttonPanel.add( okButton );
        RepeatButton cancelButton = new RepeatButton();
        self.factory.updateJButtonNew( cancelButton, "general/jbutton[@id='cancel']" );
        cancelButton.setMargin( new Insets( 0, 2, 0, 2 ) );
        cancelButton.setFont( ViewTheme.getInstance().smallBoldFont );
        cancelButton.addActionListener( new ResetActionListener( self ) );
        buttonPanel.add( cancelButton );

        self.add( buttonPanel, "1,12" );
        String cancelKey = "cancel";
        InputMap inputMap = this.getInputMap( 0 );
        inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), cancelKey );
        this.getActionMap().put( cancelKey, new RevertAndCloseAction( this ) );

        this.window.add( this );
    }

    public final void showAt( Point point, boolean visible, SlotSettings slot )
    {
        if( slot == null )
        {
            this.window.setVisible( visible );
        }
        else
        {
            this.slot = slot;

            String s = this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/jlabel[@id='title']");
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
                if( (file = new File( filePath )).exists() )
                {
                    this.sampleField.setToolTipText( filePath );
                    this.sampleFilePath = filePath;
                    this.sampleField.setText( file.getName() );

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

            this.window.pack();
            this.window.toFront();
            this.window.setLocation( point.x - this.getWidth() / 2, point.y - this.getHeight() / 2 );
            this.window.setVisible( visible );
        }
    }

    static void refreshSlotView( SlotConfigPanel panel )
    {
        panel.owner.getSlotsPanel().updateSlot( panel.slot );
    }

    // Lets the user pick a sample file, starting at the last used sample or the samples folder
    static void chooseSampleFile( SlotConfigPanel panel )
    {
        String lastSample;
        File file;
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
        if( (selected = OpenFileChooser.getInstance( file ).chooseFile( file )) != null )
        {
            SystemPreferences.getInstance().setSamplePlayerLastSample( selected );
            panel.sampleFilePath = selected.getAbsolutePath();
            panel.sampleField.setText( selected.getName() );
            panel.sampleField.setToolTipText( selected.getAbsolutePath() );
            panel.nameField.setText( selected.getName() );
        }
    }

    static void clearSample( SlotConfigPanel panel )
    {
        panel.sampleFilePath = null;
        panel.sampleField.setText( panel.noSampleText );
        panel.nameField.setText( panel.noSampleText );
    }

    static void applySettings( SlotConfigPanel panel )
    {
        panel.slot.setLoop( panel.loopBox.isSelected() );
        panel.slot.setDirectPlay( panel.directPlayBox.isSelected() );
        panel.slot.setFadeOutOnStop( panel.fadeOutBox.isSelected() );
        panel.slot.setPlayOver( panel.playOverBox.isSelected() );
        panel.slot.setName( panel.nameField.getText() );

        // Only reload the sample when it was removed or replaced
        if( panel.sampleFilePath == null )
        {
            panel.slot.setSampleFile( panel.sampleFilePath );
            panel.owner.initSample( panel.slot );
        }
        else if( !panel.sampleFilePath.equals( panel.slot.getSampleFile() ) )
        {
            panel.slot.setSampleFile( panel.sampleFilePath );
            panel.owner.initSample( panel.slot );
        }
        panel.owner.getSlotsPanel().updateSlot( panel.slot );
    }
}
