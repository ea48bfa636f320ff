/*
 * Builds a modal demo dialog, created lazily and shared. The constructor wraps this panel in a
 * 670x340 JDialog and starts background loading. doLoad places an OS-specific side image next to a
 * card panel whose one card, a Demo3BackgroundPanel, loads on its own worker. DemoTaskListener
 * resizes the dialog when that worker reports "task_done". display arms a one-shot 30-second timer
 * and then shows the dialog. Static helpers build the localized image buttons and, after the user
 * confirms, open the purchase or free-edition page in the browser.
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
import javax.swing.Timer;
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
public class DemoDialog extends LoadingPanel {

	/**
	 * Logs an interrupted image wait and failures to open the browser or build a URL.
	 */
	static Logger logger4 = Logger.getLogger(DemoDialog.class.getName());
	
	/** Singleton */
	private static DemoDialog instance = null;

	/**
	 * Parent of the dialog; resizeDialog centers the dialog on it again.
	 */
	private MainWindow owner;
	WidgetFactory messages;
    /** initial panel of activation dialog */
    LoadingPanel activationPanel;
    private JPanel imagePanel;
    /**
     * Assigned in doLoad, together with cardLayout and imagePanel.
     */
    JPanel cardPanel;
    CardLayout cardLayout;
    JDialog dialog;
    /**
     * Only "de" or "en" once the constructor has run; it chooses which localized button images
     * load.
     */
    String language;
    
    /**
     * Created on the first display call and reused afterwards, so later calls restart this one
     * timer rather than adding more.
     */
    private Timer hideTimer;
    
    /**
	 * Instantiates modal dialog
	 */
	public static synchronized DemoDialog getInstance(MainWindow owner) {
		// Synchronized, so only one instance is ever built. The owner argument matters only on the
		// first call; later calls return the existing instance with its first owner.
		if(instance == null) {
			instance = new DemoDialog(owner);
		}
		return instance;
	}

	/** 
	 * Creates the dialog
	 */
	private DemoDialog(MainWindow owner2) {
		super();
		owner = owner2;
        messages = WidgetFactory.getInstance();
        
        language = SystemPreferences.getInstance().getLocale().getLanguage();
		
        // Any language other than German falls back to English, so "fr" becomes "en" and image
        // names end only in _de or _en.
        if(!language.equals("de")) {
        	language = "en";
        }
  		
  	    dialog = new JDialog(owner);
  	    dialog.setTitle(messages.createMessageNew("general/dialogs/jdialog[@id='demo']/title"));
  	    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
  	    dialog.setBounds(50, 50, 600, 380);
  	    // This replaces the 600x380 size from setBounds, giving 670x340. The next lines replace
  	    // the setBounds position by centering the dialog over the main window.
  	    dialog.setSize(774-104, 340);
  	    dialog.setResizable(true);
  	    dialog.setModal(true);
  	    dialog.setLocationRelativeTo(MainWindow.getInstance());
        
        startLoading();
        
        dialog.getContentPane().add(this);
        
        // handles closing dialog
        dialog.addWindowListener(new DialogCloseListener2(this));
	}
	
	
	/**
	 * Loads the dialog contents
	 */
	@Override
	protected final void doLoad() {
		// Two TableLayout columns: a fixed 163-pixel image column and a card column that takes the
		// remaining width, in one full-height row.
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
        // The constraint "0,0" means column 0, row 0; the card panel goes into "1,0".
        add(imagePanel, "0,0");
        
        cardPanel = new JPanel();
        cardLayout = new CardLayout();
        // The 10-pixel gaps inset each card on every side inside cardPanel.
        cardLayout.setHgap(10);
        cardLayout.setVgap(10);
        cardPanel.setLayout(cardLayout);
        add(cardPanel, "1,0");
        
        // The guard stops a repeated doLoad from creating and loading a second activation panel
        // and worker.
        if (activationPanel == null) {
            activationPanel = new Demo3BackgroundPanel(this);
            SwingWorker<?, ?> worker = activationPanel.startLoading();
            // The listener is attached after startLoading returns the worker; on "task_done" it
            // shows card1 and resizes the dialog.
            worker.addPropertyChangeListener(new DemoTaskListener(this));
            // "card1" is the name that show looks up below and in DemoTaskListener.
            cardPanel.add("card1", activationPanel);
            cardLayout.addLayoutComponent(activationPanel, "card1");
        }
        cardLayout.show(cardPanel, "card1");
    }

    /*
     * Creates the side image panel
     */
    private JPanel createImagePanel() {
        // The Windows image is the default, and it also covers any OS that is none of the three
        // checked.
        String imagePath = "/res/pics/main/activation_windows.png";

        if (OS.isWindows()) {
        } else if (OS.isLinux()) {
            imagePath = "/res/pics/main/activation_linux.png";
        } else if (OS.isMacintosh()) {
            imagePath = "/res/pics/main/activation_mac.png";
        }

        Image image = Toolkit.getDefaultToolkit().createImage(getClass().getResource(imagePath));

        JPanel imagePanel = new ActivationImagePanel(this, image);
        double[][] sizes = {
                { TableLayout.FILL },
                { 80, 30, 30, 30, 30, 30, 30, 30, 30 } };
        imagePanel.setLayout(new TableLayout(sizes));

        // Blocks until the image has loaded. An interrupt is only logged, and the panel is
        // returned anyway.
        MediaTracker tracker = new MediaTracker(imagePanel);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e1) {
            logger4.log(Level.WARNING, "", e1);
        }
        imagePanel.setPreferredSize(new Dimension(133, 457));
        return imagePanel;
    }

	/**
	 * Disposes only the window; the shared instance remains, so getInstance returns this same
	 * panel afterwards.
	 */
	public final void close() {
		dialog.dispose();
	}

	/**
	 * Sets the size, lays out the contents again and centers the dialog on the owner;
	 * DemoTaskListener calls this once the background image height is known.
	 */
	public final void resizeDialog(int width, int height) {
		
		 dialog.setSize(width, height);
	     dialog.validate();
	     dialog.setLocationRelativeTo(owner);
	}

	public final void display(boolean infoOnly) {

	    // The delay of 0 given to the constructor is replaced by the 30000 ms initial delay. With
	    // repeats off, DialogActionListener fires once, 30 seconds after the latest restart.
	    if (hideTimer == null) {
            hideTimer = new Timer(0, new DialogActionListener(this));
            hideTimer.setRepeats(false);
            hideTimer.setInitialDelay(30000);
        }
        hideTimer.restart();
	    
        // The dialog is modal, so this call returns only after the dialog is closed.
        dialog.setVisible(true);
    }

	/**
	 * Quits the application
	 */
	static void quitApplication(DemoDialog demoDialog) {
		MainWindow.getInstance().tryQuit(true);
	}

	/**
	 * Hand-cursor image button that shows the same localized picture whether pressed or not;
	 * clicks go to MainDialogActionListener, and it sits at the fixed point (142, 280).
	 */
	static SkinnedButton createQuitButton(DemoDialog demoDialog) {
		SkinnedButton button = new SkinnedButton();
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(new MainDialogActionListener(demoDialog));
		ImageButtonUI ui = new ImageButtonUI();
		ui.setNonPressedUrl(demoDialog.getClass().getResource("/res/pics/main/b_demo_quit_" + demoDialog.language + ".png"));
		ui.setPressedUrl(demoDialog.getClass().getResource("/res/pics/main/b_demo_quit_" + demoDialog.language + ".png"));
		button.setUI(ui);
		button.setLocation(142, 280);
		return button;
	}

	/**
	 * Built like the quit button, but clicks go to DelegatingActionListener, and it sits at x 34
	 * on the row y 194, left of the free-edition button.
	 */
	static SkinnedButton createBuyButton(DemoDialog demoDialog) {
		SkinnedButton button = new SkinnedButton();
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(new DelegatingActionListener(demoDialog));
		ImageButtonUI ui = new ImageButtonUI();
		ui.setNonPressedUrl(demoDialog.getClass().getResource("/res/pics/main/b_demo_buy_" + demoDialog.language + ".png"));
		ui.setPressedUrl(demoDialog.getClass().getResource("/res/pics/main/b_demo_buy_" + demoDialog.language + ".png"));
		button.setUI(ui);
		button.setLocation(34, 194);
		return button;
	}

	/**
	 * Built like the quit button, but clicks go to ToolbarActionListener, and it sits at x 250 on
	 * the same row as the buy button.
	 */
	static SkinnedButton createFreeEditionButton(DemoDialog demoDialog) {
		SkinnedButton button = new SkinnedButton();
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(new ToolbarActionListener(demoDialog));
		ImageButtonUI ui = new ImageButtonUI();
		ui.setNonPressedUrl(demoDialog.getClass().getResource("/res/pics/main/b_demo_free_" + demoDialog.language + ".png"));
		ui.setPressedUrl(demoDialog.getClass().getResource("/res/pics/main/b_demo_free_" + demoDialog.language + ".png"));
		button.setUI(ui);
		button.setLocation(250, 194);
		return button;
	}

	/**
	 * Asks the user and opens the purchase website
	 */
	static void openPurchaseWebsite(DemoDialog demoDialog) {
		// The browser opens only when the confirm dialog returns 0; failures to launch it or build
		// the URL are logged at WARNING and not rethrown.
		String title = demoDialog.messages.createMessageNew("registration/card[@id='card1']/button[@id='purchase']/text");
		String message = demoDialog.messages.createMessageNew("activation/messages/message[@id='open_website']");
		if (AppOptionPane.showConfirmDialog(demoDialog.dialog, message, title, 0) == 0) {
			try {
				Desktop.browse(new URL("http://www.vendor.example/purchase.html"));
			} catch (DesktopException e) {
				logger4.log(Level.WARNING, "", e);
			} catch (MalformedURLException e) {
				logger4.log(Level.WARNING, "", e);
			}
		}
	}

	/**
	 * Asks the user and opens the free edition website
	 */
	static void openFreeEditionWebsite(DemoDialog demoDialog) {
		// Same flow as openPurchaseWebsite, with the free-edition title and page.
		String title = demoDialog.messages.createMessageNew("registration/card[@id='card1']/button[@id='use_free_edition']/text");
		String message = demoDialog.messages.createMessageNew("activation/messages/message[@id='open_website']");
		if (AppOptionPane.showConfirmDialog(demoDialog.dialog, message, title, 0) == 0) {
			try {
				Desktop.browse(new URL("http://www.vendor.example/index.php?c=Y29tbXVuaXR5&c2=ZnJlZXJlZw=="));
			} catch (DesktopException e) {
				logger4.log(Level.WARNING, "", e);
			} catch (MalformedURLException e) {
				logger4.log(Level.WARNING, "", e);
			}
		}
	}

}
