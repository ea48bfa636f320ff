/*
 * Shows a licence popup over the main window, which stays disabled while the popup is open. The
 * popup has a message pane, buttons for purchase, activation and demo, and a close button.
 * showPopup starts a Swing timer whose ticks go to a CountdownListener. paint draws secondsLeft in
 * a large font until it reaches zero. showClosable skips the countdown: it sets secondsLeft to 0
 * and enables the close button right away. Both entry points build the components on first use
 * only, guarded by initialized.
 */
package com.solvato.main.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import solvato.RepeatButton;
import solvato.WidgetFactory;

public final class StartupPopup extends JWindow {
	
	/**
	 * Created on the first getInstance call. The method is synchronized, so concurrent first calls
	 * still create only one popup.
	 */
	private static StartupPopup instance = null;
	
	WidgetFactory messages = WidgetFactory.getInstance();
	
	private Image background; 
		
	private String messageHtml;
	
	/**
	 * Starts at 25 and is read by paint. A value of 0 hides the number.
	 */
	int secondsLeft = 25; 

	private Font font;
	
	/**
	 * A fixed rectangle in the window's own coordinates, from (353,380) to (508,425).
	 */
	Rectangle bounds = new Rectangle( 353,380, 155,45 );
	
	Timer timer;
	
	RepeatButton closeButton;
	
	Logger logger = Logger.getLogger( getClass().getName() );

	private boolean initialized = false;
	
	private JTextPane messagePane;
	
	private JScrollPane scrollPane;
	
	boolean dismissed = false;
	
	public static synchronized StartupPopup getInstance() {
		if ( instance == null ) {
			instance = new StartupPopup();
		}
		return instance;
	}
	
	private StartupPopup() {
		super( MainWindow.getInstance() );
		font = ViewTheme.getInstance().boldMediumFont;
		// Derived at 56 points so the countdown digits stand out.
		font = font.deriveFont( 56.0f );
	}
	
	/** Initialize components and alloc resources if needed, starts the countdown and shows the popup. */
	
	public final void showPopup() {
		// The main window is disabled before the popup is shown.
		MainWindow.getInstance().setEnabled( false );
		if ( !initialized ) {
			initComponents();
		}
		// Ticks every 1200 ms after a first delay of 1000 ms. A new timer is created on every
		// call.
		timer = new Timer( 1200, new CountdownListener( StartupPopup.this ) );
		timer.setInitialDelay(1000);
		timer.start();
		setAlwaysOnTop( true );
		setVisible( true );
	}

	public final void showClosable() {
		// Marks the popup as already dismissed and sets the count to zero, so paint draws no
		// number and no timer is started.
		dismissed = true;
		MainWindow.getInstance().setEnabled( false );
		secondsLeft = 0;
		if ( !initialized ) {
			initComponents();
		}
		// Resets the scroll position near the top.
		scrollPane.getVerticalScrollBar().setValue( 1 );
		closeButton.setEnabled(true);
		closeButton.setText( messages.createMessageNew( "activation/jdialog[@id='activation']/jbutton[@id='close']/text" ) );
		setVisible( true );
	}
	
	/** Init components. */
	
	private void initComponents() {
		// With no layout manager, every child is placed by the explicit setLocation, setSize or
		// setBounds calls below.
		setLayout(null);
		messageHtml = messages.createMessageNew( "main/startup_licence_message3" );
		messageHtml = "<div style=\"font-family:sans-serif;font-size:12pt;\">" + messageHtml + "</div>";
		addMouseListener( new WebsiteClickListener( StartupPopup.this ) );
		addMouseMotionListener( new HoverCursorListener2( StartupPopup.this ) );
		Toolkit toolKit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolKit.getScreenSize();
		ImageIcon imageIcon = new ImageIcon( getClass().getResource( "/res/pics/main/popup.png" ) );
		background = imageIcon.getImage();	
		// ImageIcon loads the image completely, so width and height are known here rather than -1.
		int bgWidth = background.getWidth(null);
		int bgHeight = background.getHeight(null);
		// Centres the window on screen. For example, a 1920x1080 screen and a 660x440 image give
		// the position 630,320.
		int locX = ( screenSize.width - bgWidth ) / 2;
        int locY = ( screenSize.height - bgHeight ) / 2;
		setSize( bgWidth, bgHeight );
		setLocation( locX, locY );
		setBackground( Color.DARK_GRAY );
		JLabel picLabel = new JLabel( imageIcon );
		picLabel.setSize( imageIcon.getIconWidth(), imageIcon.getIconHeight() );
		messagePane = new JTextPane();
		messagePane.setEditable( false );
		messagePane.setContentType( "text/html" );
		
		Style style = messagePane.addStyle( "popup", null );
		StyleConstants.setFontFamily( style, "sans-serif" );
		StyleConstants.setFontSize( style, 19 );
		messagePane.getStyledDocument().setLogicalStyle( 0, style );
		
		messagePane.setLocation( 173, 100 );
		messagePane.setSize( 305, 196 );
        messagePane.setText( messageHtml );
        messagePane.setOpaque( false );
        // The message pane's own bounds are replaced by the scroll pane, which is placed at
        // 173,133 with size 305x163.
        scrollPane = new JScrollPane( messagePane );
        // The scroll pane and its viewport are both made non-opaque, so the background picture
        // shows through behind the text.
        scrollPane.setOpaque( false );
        scrollPane.getViewport().setOpaque( false );
        scrollPane.setBounds( 173, 133, 305, 163 );
        add( scrollPane );
		RepeatButton purchaseButton = messages.createButton( "activation/jdialog/jbutton[@id='purchase']" );
        purchaseButton.setEnabled( true );
		purchaseButton.setLocation( 164, 312);
		purchaseButton.setSize( 150, 30 );
        purchaseButton.addActionListener( new PurchaseWebsiteListener( StartupPopup.this ) );
		add( purchaseButton );
		RepeatButton activateButton = messages.createButton( "activation/jdialog/jbutton[@id='activate']" );
		activateButton.setEnabled( true );
        activateButton.setLocation( 336, 312);
        activateButton.setSize( 150, 30 );
        activateButton.addActionListener( new ShowWindowListener( StartupPopup.this ) );
        add( activateButton );
		RepeatButton tryDemoButton = messages.createButton( "activation/jdialog/jbutton[@id='try_demo']" );
		tryDemoButton.setEnabled( true );
        tryDemoButton.setLocation( 164, 348 );
		tryDemoButton.setSize( 150, 30 );
        tryDemoButton.addActionListener( new TryDemoActionListener( StartupPopup.this ) );
		add( tryDemoButton );
        // Starts disabled with red text. showClosable enables it and changes the label.
        closeButton = new RepeatButton(  );
        closeButton.setLocation( 336, 348 );
		closeButton.setSize( 150, 30 );
        closeButton.setForeground( Color.red );
        closeButton.setText( messages.createMessageNew( "main/l_start" ) );
        closeButton.setEnabled( false );
        closeButton.addActionListener( new ActivateDoneListener( StartupPopup.this ) );
        add( closeButton );
        // Added last, so in Swing's z-order the picture sits behind every earlier child.
        add( picLabel );
        // Set only after every component exists, so later calls skip the build.
        initialized = true;
	}
	
	public final JWindow asWindow() {
		return this;
	}
	
	@Override
	public final void paint(Graphics g) {
	    super.paint(g);
    	Graphics2D graphics2D = (Graphics2D)g;
    	graphics2D.setColor( Color.black );
    	graphics2D.setFont( null );
    	graphics2D.setColor( ViewTheme.pureBlackColor );
    	graphics2D.setRenderingHints( ViewTheme.getInstance().renderingHints );
    	graphics2D.setFont( font );
		// Two-digit values start at x=370 and single digits at x=390, which keeps the number
		// roughly in the same place as it counts down.
		if ( secondsLeft != 0 ) {
			if ( secondsLeft > 9 ) {
			    graphics2D.drawString( String.valueOf( secondsLeft ), 370, 380 );
			} else {
			    graphics2D.drawString( String.valueOf( secondsLeft ), 390, 380 );
			}
		}	
	}	
	
}
