/*
 * Builds a modal trial dialog, created lazily, that shows itself from its constructor. It wraps
 * this panel in a 670x440 JDialog and starts background loading. doLoad places an OS-specific side
 * image beside a card panel whose card1, a Demo2BackgroundPanel, loads on its own worker, watched
 * by TaskDoneListener2. Static helpers build the localized continue and buy image buttons, dispose
 * the dialog and, after the user confirms, open the purchase page.
 */
package com.solvato.main.view;

import com.l2fprod.util.OS;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;
import org.jdesktop.swingworker.SwingWorker;

import solvato.AppOptionPane;
import solvato.ImageButtonUI;
import solvato.LoadingPanel;
import solvato.SkinnedButton;
import solvato.WidgetFactory;

/**
 * Demo registration dialog
 *
 */
public class TrialDialog extends LoadingPanel {

	/**
	 * Logs an interrupted image wait and failures to open the browser or build the URL.
	 */
	static Logger logger5 = Logger.getLogger(TrialDialog.class.getName());
	
	/** Singleton */
	private static TrialDialog instance = null;

	private MainWindow owner;
	WidgetFactory messages;
    /** initial panel of activation dialog */
    LoadingPanel activationPanel;
    private JPanel imagePanel;
    JDialog dialog;
    /**
     * Assigned in doLoad, along with cardLayout and imagePanel.
     */
    JPanel cardPanel;
    CardLayout cardLayout;
    /**
     * Reduced to "de" or "en" in the constructor; it chooses which localized button images load.
     */
    String language;
    
    /**
	 * Instantiates modal dialog
	 */
	public static synchronized TrialDialog getInstance(MainWindow owner) {
		// The constructor ends by showing the modal dialog, so the first call blocks until the
		// dialog closes. Later calls return the same instance without showing it again, and their
		// owner argument is ignored.
		if(instance == null) {
			instance = new TrialDialog(owner);
		}
		return instance;
	}

	/** 
	 * Creates and shows the dialog
	 */
	private TrialDialog(MainWindow owner2 ) {
		super();
		owner = owner2;
        messages = WidgetFactory.getInstance();
		SystemPreferences prefs = SystemPreferences.getInstance();
        
        language = prefs.getLocale().getLanguage();
		
        // Every other language, such as "fr" or "it", becomes "en".
        if(!language.equals("de")) {
        	language = "en";
        }
  		
  	    dialog = new JDialog(owner);
  	    dialog.setTitle(messages.createMessageNew("general/dialogs/jdialog[@id='demo']/title"));
  	    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
  	    dialog.setBounds(50, 50, 600, 380);
  	    // This replaces the size from setBounds, giving 670x440; setLocationRelativeTo then
  	    // centers the dialog over the main window.
  	    dialog.setSize(774-104, 360+80);
  	    dialog.setResizable(true);
  	    dialog.setModal(true);
  	    dialog.setLocationRelativeTo(MainWindow.getInstance());
        
        startLoading();
        
        dialog.getContentPane().add(this);
        
        // handles closing dialog
        dialog.addWindowListener(new WindowCloseListener3(this));
        
        // Because the dialog is modal, the constructor, and with it the first getInstance call,
        // returns only after the user closes the dialog.
        dialog.setVisible(true);
        
	}
	
	
	/**
	 * Loads the dialog contents
	 */
	@Override
	protected final void doLoad() {
		// A fixed 163-pixel image column, the remaining width for the cards, and one full-height
		// row.
		double[][] sizes = {
			       {163
			        , TableLayout.FILL
			       },
			       {
			        TableLayout.FILL
			       }
			};
			this.setLayout(new TableLayout(sizes));
			    
        imagePanel = createImagePanel();
        add(imagePanel, "0,0");
        
        cardPanel = new JPanel();
        cardLayout = new CardLayout();
        cardLayout.setHgap(10);
        cardLayout.setVgap(10);
        cardPanel.setLayout(cardLayout);
        add(cardPanel, "1,0");
        
        // The guard stops a repeated doLoad from creating and loading a second
        // Demo2BackgroundPanel.
        if (activationPanel == null) {
            activationPanel = new Demo2BackgroundPanel(this);
            SwingWorker<?, ?> worker = activationPanel.startLoading();
            // TaskDoneListener2 is attached to the worker that startLoading returned and receives
            // that worker's property changes.
            worker.addPropertyChangeListener(new TaskDoneListener2(this));
            cardPanel.add("card1", activationPanel);
            cardLayout.addLayoutComponent(activationPanel, "card1");
        }
        cardLayout.show(cardPanel, "card1");
    }

    /*
     * Creates the side image panel
     */
    private JPanel createImagePanel() {
        String imagePath = "/res/pics/main/activation_windows.png";

        // The empty Windows branch keeps the default path, which also covers any other OS.
        if (OS.isWindows()) {
        } else if (OS.isLinux()) {
            imagePath = "/res/pics/main/activation_linux.png";
        } else if (OS.isMacintosh()) {
            imagePath = "/res/pics/main/activation_mac.png";
        }

        Image image = Toolkit.getDefaultToolkit().createImage(getClass().getResource(imagePath));

        JPanel imagePanel = new BackgroundImagePanel(this, image);
        double[][] sizes = {
                { TableLayout.FILL },
                { 80, 30, 30, 30, 30, 30, 30, 30, 30 } };
        imagePanel.setLayout(new TableLayout(sizes));

        // Waits for the image to load before the preferred size is set. An interrupt is logged,
        // and the panel is returned anyway.
        MediaTracker tracker = new MediaTracker(imagePanel);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e1) {
            logger5.log(Level.WARNING, "", e1);
        }
        imagePanel.setPreferredSize(new Dimension(133, 457));
        return imagePanel;
    }
	
	/**
	 * Disposes only the window; the shared instance remains, so getInstance afterwards returns
	 * this panel without showing it again.
	 */
	public final void close() {
        dialog.dispose();
    }

	/**
	 * Sets the size, lays out the contents again and centers the dialog on the owner window.
	 */
	public final void resizeDialog(int width, int height) {
		
		dialog.setSize(width, height);
		dialog.validate();
		dialog.setLocationRelativeTo(owner);
	}

	/**
	 * Closes the dialog
	 */
	static void closeDialog(TrialDialog trialDialog) {
		// Same effect as close, reachable through a static call with the instance as argument.
		trialDialog.dialog.dispose();
	}

	/**
	 * Hand-cursor image button that shows the same localized picture whether pressed or not.
	 * Clicks go to ButtonActionListener, and it sits at x 31 on the row y 275.
	 */
	static SkinnedButton createContinueButton(TrialDialog trialDialog) {
		SkinnedButton button = new SkinnedButton();
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(new ButtonActionListener(trialDialog));
		ImageButtonUI ui = new ImageButtonUI();
		ui.setNonPressedUrl(trialDialog.getClass().getResource("/res/pics/main/b_demo_continue_" + trialDialog.language + ".png"));
		ui.setPressedUrl(trialDialog.getClass().getResource("/res/pics/main/b_demo_continue_" + trialDialog.language + ".png"));
		button.setUI(ui);
		button.setLocation(31, 275);
		return button;
	}

	/**
	 * Built like the continue button, but clicks go to MenuActionListener2, and it sits at x 250
	 * on the same row.
	 */
	static SkinnedButton createBuyButton(TrialDialog trialDialog) {
		SkinnedButton button = new SkinnedButton();
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(new MenuActionListener2(trialDialog));
		ImageButtonUI ui = new ImageButtonUI();
		ui.setNonPressedUrl(trialDialog.getClass().getResource("/res/pics/main/b_demo_buy_" + trialDialog.language + ".png"));
		ui.setPressedUrl(trialDialog.getClass().getResource("/res/pics/main/b_demo_buy_" + trialDialog.language + ".png"));
		button.setUI(ui);
		button.setLocation(250, 275);
		return button;
	}

	/**
	 * Asks the user and opens the purchase website
	 */
	static void openPurchaseWebsite(TrialDialog trialDialog) {
		// The browser opens only when the confirm dialog returns 0; launch and URL errors are
		// logged at WARNING and not rethrown.
		String title = trialDialog.messages.createMessageNew("registration/card[@id='card1']/button[@id='purchase']/text");
		String message = trialDialog.messages.createMessageNew("activation/messages/message[@id='open_website']");
		if (AppOptionPane.showConfirmDialog(trialDialog.dialog, message, title, 0) == 0) {
			try {
				Desktop.browse(new URL("http://www.vendor.example/index.php?c=cHVyY2hhc2U="));
			} catch (DesktopException e) {
				logger5.log(Level.WARNING, "", e);
			} catch (MalformedURLException e) {
				logger5.log(Level.WARNING, "", e);
			}
		}
	}

}
