/*
 * Keeps one modal dialog that shows either the licence information or the activation form, chosen
 * by a key check in showLicenceOrActivation. Two CardLayouts switch views by shared card names
 * ("enter", "valid", "invalid", "licenceInfo"): outerCards shows cards in buttonPanel and
 * innerCards shows cards in cardPanel. Each view panel is built on its first request, added under
 * its card name and loaded through a SwingWorker whose property changes go to a listener. Only
 * later requests switch the cards directly. createContentPanel and createButtonPanel must run
 * before any show method, because they assign the two layouts.
 */
package com.solvato.main.view;

import com.l2fprod.util.OS;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.StringCipher;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import org.jdesktop.swingworker.SwingWorker;

import solvato.LoadingPanel;
import solvato.LocalizedTextField;
import solvato.NativeAudioPlayer;
import solvato.RepeatButton;
import solvato.SeparatorPanel;
import solvato.WidgetFactory;

/** Dialog for entering the activation code and showing the licence state. */
public final class ActivationDialog extends JDialog { 

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	static ActivationDialog instance;
	
	File licenceFile = null;

	WidgetFactory messages = WidgetFactory.getInstance();

	JPanel cardPanel, buttonPanel;
	
	RepeatButton defaultButton;
	
	CardLayout outerCards, innerCards;
	
	Logger logger = Logger.getLogger( getClass().getName() );
	
	LocalizedTextField licenceStatus;
	
	/**
	 * Starts false and is only reported through isActivated.
	 */
	boolean activated = false;
	
	/**
	 * Read by refreshMessages, where each false flag adds one red warning. All start true, so at
	 * first only the general message shows.
	 */
	boolean osValid = true, puidValid = true, versionValid = true;
	
	/**
	 * Built on the first showActivationView call and added under the card name "enter".
	 */
	private LoadingPanel activatePanel;
    
    /**
     * Built on the first showLicenceOrActivation call whose key check passes, under the card name
     * "licenceInfo".
     */
    private LoadingPanel licenceInfoPanel;
    
    LoadingPanel invalidPanel;
    
    LoadingPanel validPanel;
   
    /**
     * refreshMessages writes into this pane, so it must be set before that method is called.
     */
    JTextPane messagePane;
    
    LoadingPanel initialPanel;
        
    /**
     * Not synchronized. The parent is used only when the dialog is first built, and later calls
     * ignore it.
     */
    public final static ActivationDialog getInstance( JFrame parent ) {
    	if ( instance == null )
    		instance = new ActivationDialog( parent );
    	return instance;
    }
    
    private ActivationDialog( JFrame parent ) {
    	super( parent );

    	// Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
    	// hidden or disposed.
    	setModal(true);
    	setTitle( messages.createLabel( "activation/jdialog/jlabel[@id='dialog_title']" ).getText() );
    	setSize(600,340);
    	setResizable(false);
    	initialPanel = new SessionOptionsPanel( this );
    	getContentPane().add( initialPanel );
    	// The initial panel is added first and then starts loading in the background.
    	initialPanel.startLoading();
    	// Centred on the main window rather than on the given parent.
    	setLocationRelativeTo( MainWindow.getInstance() );
    	addWindowListener( new DialogCloseListener( ActivationDialog.this ) );
    }

    final JPanel createImagePanel() {
    	// The Windows image is the default and is kept for any system that is neither Linux nor
    	// Mac.
    	String mainImage = "/res/pics/main/activation_windows.png";

		if ( !OS.isWindows() ) {
			if ( OS.isLinux() ) {
				mainImage = "/res/pics/main/activation_linux.png";
			} else if ( OS.isMacintosh() ) {
				mainImage = "/res/pics/main/activation_mac.png";
			}
		}

        Image image = Toolkit.getDefaultToolkit().createImage( getClass().getResource( mainImage ) ); 
        JPanel panel = new ColoredBackgroundPanel( ActivationDialog.this, image );         
        // create the table layout, one column and eight rows
        double
        f = TableLayout.FILL,
        n = 30.0;
        
        // One column fills the width. The rows are an 80 px header followed by seven rows of 30
        // px.
        double[][] size = {
            {f},  // columns
            {80, n, n, n, n, n, n, n}  // rows
        };
    	panel.setLayout(new TableLayout(size));
    	// wait until the image is completely loaded
        MediaTracker mt = new MediaTracker( panel );
        mt.addImage(image, 0);
        try {
            mt.waitForID(0);
        } catch ( InterruptedException ie ) {
        	logger.log( Level.WARNING, "", ie );
        }
		return panel;
	}
    
	final void refreshMessages() {
    	// Starts with the general invalid message followed by a line break, then adds one red bold
    	// block per failed check in the order PUID, OS, version. For example, with only osValid
    	// false the result is the general div, a br and the wrong_os div.
    	String nonvalid = this.messages.createMessageNew( "activation/messages/message[@id='nonvalid_message']" );
    	String htmlMessage = "<div style=\"font-family:sans-serif;font-size:11pt;\">" +
    	nonvalid +
    	"</div>" +
    	"<br>";
		if ( !puidValid ) {
			htmlMessage += 
				"<div style=\"font-family:sans-serif;font-size:11pt;color:red;\"><b>" +
				messages.createMessageNew( "activation/messages/message[@id='wrong_puid']" ) +
				"</b></div>";
		}
		if ( !osValid ) {
			htmlMessage +=
				"<div style=\"font-family:sans-serif;font-size:11pt;color:red;\"><b>" +
				messages.createMessageNew( "activation/messages/message[@id='wrong_os']" ) +
				"</b></div>";
		}
		if ( !versionValid ) {
			htmlMessage +=
				"<div style=\"font-family:sans-serif;font-size:11pt;color:red;\"><b>" +
				messages.createMessageNew( "activation/messages/message[@id='wrong_version_number']" ) +
				"</b></div>";
		}
		
		// Replaces the whole text, so warnings from earlier checks that now pass disappear.
		messagePane.setText( htmlMessage );
    }
	
	final void showActivationView() {
		// The first call only builds, loads and adds the panel, leaving the card switch to the
		// worker's listener. Later calls switch both layouts and make the activate button the
		// default, so Enter triggers it.
		if ( activatePanel == null ) {
			activatePanel = new ActivationFormPanel( ActivationDialog.this );
	        SwingWorker sw = activatePanel.startLoading();
	        sw.addPropertyChangeListener( new CardSwitchListener( this ) );	        
	        buttonPanel.add( "enter", activatePanel );
		} else {
			outerCards.show( buttonPanel, "enter" );
			innerCards.show( cardPanel, "enter" );
	        if ( getRootPane() != null ) {
	    		getRootPane().setDefaultButton( defaultButton );        	
	        }
		}		
	}	
	
	final void showLicenceOrActivation() {
		// The cipher is initialised before getKeyPath is read for the key check.
		StringCipher.init();
		// verify if already activated
		if ( 
				NativeAudioPlayer.checkKey( StringCipher.getKeyPath(),
						SystemPreferences.getInstance().getPurchaseID() ) == 1 
						&&
				NativeAudioPlayer.isProfessionalDemo() == false 
		) {
			if ( licenceInfoPanel != null ) {
				outerCards.show( buttonPanel, "licenceInfo" );
				innerCards.show( cardPanel, "licenceInfo" );
			} else {
				licenceInfoPanel = new ActivatedPanel( ActivationDialog.this );
		        SwingWorker sw = licenceInfoPanel.startLoading();
		        sw.addPropertyChangeListener( new LicenceCardListener( ActivationDialog.this ) );
		        buttonPanel.add( "licenceInfo", licenceInfoPanel );
			}
		} else {
			showActivationView();            
		}		
	}
	
    public final boolean isActivated() {
		return activated;
	}

    void closeDialog() {
    	// Resets to the view that matches the current licence state before disposing, so the next
    	// opening starts there.
    	showLicenceOrActivation();
    	dispose();
    }

    JPanel createContentPanel() {
    	JPanel panel = new JPanel();
    	panel.setBackground( Color.white );
    	outerCards = new CardLayout();
    	panel.setLayout( outerCards );
    	// Calling first on a panel with no cards yet shows nothing. The first card added later
    	// becomes visible.
    	outerCards.first( panel );
    	return panel;
    }

    /** Creates the button bar with one card of buttons for each view. */
    JPanel createButtonPanel() {
    	JPanel panel = new SeparatorPanel();
    	panel.setSize( 370, 40 );
    	innerCards = new CardLayout();
    	panel.setLayout( innerCards );

    	JPanel enterButtons = new JPanel();
    	// Kept as defaultButton so showActivationView can make it the root pane default. It starts
    	// disabled.
    	defaultButton = messages.createButton( "activation/jdialog/jbutton[@id='activate']" );
    	defaultButton.addActionListener( new ActivationListener( this ) );
    	defaultButton.setEnabled( false );
    	enterButtons.add( defaultButton );
    	RepeatButton purchaseButton = messages.createButton( "activation/jdialog/jbutton[@id='purchase']" );
    	purchaseButton.setEnabled( true );
    	purchaseButton.addActionListener( new PurchaseLinkListener( this ) );
    	enterButtons.add( purchaseButton );
    	RepeatButton closeButton = messages.createButton( "activation/jdialog/jbutton[@id='close']" );
    	closeButton.addActionListener( new ExecuteActionListener( this ) );
    	enterButtons.add( closeButton );
    	// Each card name here must match the names used by the show methods, or those show calls
    	// will not find the card.
    	panel.add( "enter", enterButtons );

    	JPanel validButtons = new JPanel();
    	RepeatButton closeUmButton = messages.createButton( "activation/jdialog/jbutton[@id='close_um']" );
    	closeUmButton.addActionListener( new ConfirmListener( this ) );
    	validButtons.add( closeUmButton );
    	panel.add( "valid", validButtons );

    	JPanel invalidButtons = new JPanel();
    	RepeatButton backButton = messages.createButton( "activation/jdialog/jbutton[@id='back']" );
    	backButton.addActionListener( new ControllerActionListener( this ) );
    	invalidButtons.add( backButton );
    	RepeatButton invalidCloseButton = messages.createButton( "activation/jdialog/jbutton[@id='close']" );
    	invalidCloseButton.addActionListener( new DismissActionListener( this ) );
    	invalidButtons.add( invalidCloseButton );
    	panel.add( "invalid", invalidButtons );

    	JPanel licenceInfoButtons = new JPanel();
    	RepeatButton changeButton = messages.createButton( "activation/jdialog/jbutton[@id='change']" );
    	changeButton.addActionListener( new ExecuteActionListener2( this ) );
    	licenceInfoButtons.add( changeButton );
    	RepeatButton licenceCloseButton = messages.createButton( "activation/jdialog/jbutton[@id='close']" );
    	licenceCloseButton.addActionListener( new CloseDialogListener2( this ) );
    	licenceInfoButtons.add( licenceCloseButton );
    	panel.add( "licenceInfo", licenceInfoButtons );

    	// Shows the "enter" buttons first, because that card was added first.
    	innerCards.first( panel );
    	return panel;
    }

    void showValidView() {
    	// The first call returns right after starting the load and does not switch cards. Only
    	// later calls reach the show lines below.
    	if ( validPanel == null ) {
    		validPanel = new ValidMessagePanel( this );
    		SwingWorker sw = validPanel.startLoading();
    		sw.addPropertyChangeListener( new ValidLicenceListener( this ) );
    		buttonPanel.add( "valid", validPanel );
    		return;
    	}
    	outerCards.show( buttonPanel, "valid" );
    	innerCards.show( cardPanel, "valid" );
    }

    void showInvalidView() {
    	if ( invalidPanel == null ) {
    		invalidPanel = new ActivationMessagePanel( this );
    		// Unlike showValidView, the panel is added before its loading starts.
    		buttonPanel.add( "invalid", invalidPanel );
    		SwingWorker sw = invalidPanel.startLoading();
    		sw.addPropertyChangeListener( new TaskDoneInvalidListener( this ) );
    		return;
    	}
    	// Rebuilt before showing, so the text matches the current validity flags.
    	refreshMessages();
    	outerCards.show( buttonPanel, "invalid" );
    	innerCards.show( cardPanel, "invalid" );
    }
	
}
