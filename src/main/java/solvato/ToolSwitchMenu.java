/*
 * Singleton popup menu of application commands. The constructor builds the items from message
 * definitions, hides platform-specific ones, appends shortcut text to labels, registers with the
 * main window as an observer and syncs a check box with the popup. actionPerformed dispatches on
 * the clicked item's component name, and update relabels the fullscreen item when it receives
 * message 0.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.ActivationDialog;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.SplashWindow;
import com.solvato.util.KeyBlacklistChecker;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

public final class ToolSwitchMenu extends PopupMenuBase implements ActionListener,
		Observer {
	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	public static ToolSwitchMenu instance;
	private WidgetFactory messages = WidgetFactory.getInstance();
	private String fullscreenOnText;
	private String fullscreenOffText;
	private Logger logger;

	/**
	 * Get the ToolSwitchMenu instance.
	 */
	public static synchronized ToolSwitchMenu getInstance(JCheckBox checkBox) {
		// Only the first call's checkBox is used; later arguments are ignored. Synchronization
		// makes concurrent first calls share one menu.
		if (instance == null) {
			instance = new ToolSwitchMenu(checkBox);
		}

		return instance;
	}

	/**
	 * Creates a new ToolSwitchMenu object.
	 */
	private ToolSwitchMenu(JCheckBox checkBox) {
		this.logger = Logger.getLogger(getClass().getName());

		// create the popup menu
		messages.createJPopupMenu("toolswitchpanel,menu", this, this);
		// Both labels are read once, so update can swap the text without reading them again.
		fullscreenOnText = messages
				.createMessageNew("toolswitchpanel/menu/jmenuitem[@id='fullscreen']/label[@id='enable']");
		fullscreenOffText = messages
				.createMessageNew("toolswitchpanel/menu/jmenuitem[@id='fullscreen']/label[@id='disable']");

		// hide platform-specific items on other platforms
		Component menuItem;

		// An item is hidden only if it is found: hide_mac_menubar is shown only on Macintosh,
		// fullscreen only on Windows.
		if (!OS.isMacintosh()
				&& ((menuItem = SwingFactory_HC.getInstance().getMenuItem(this,
						"hide_mac_menubar")) != null)) {
			menuItem.setVisible(false);
		}

		if (!OS.isWindows()
				&& ((menuItem = SwingFactory_HC.getInstance().getMenuItem(this,
						"fullscreen")) != null)) {
			menuItem.setVisible(false);
		}

		// add accelerator text
		String tooltip;

		// Runs once. Each menu item whose name has non-empty shortcut text gets " (text)"
		// appended, e.g. "Preferences" with "Ctrl+P" becomes "Preferences (Ctrl+P)".
		// getShortcutText must return an empty string rather than null, since equals is called on
		// its result.
		for (Component comp : this.getComponents()) {
			if (comp instanceof JMenuItem) {
				String name = comp.getName();

				if (!(tooltip = KeyMapManager.getInstance().getShortcutText(name))
						.equals("")) {
					((JMenuItem) comp).setText(((JMenuItem) comp).getText()
							.concat(" (".concat(tooltip).concat(")")));
				}
			}
		}

		// register as observer
		MainWindow.getInstance().addObserver(this);

		// keep the check box in sync with the popup
		addPopupMenuListener(new PopupCheckBoxSync(this, checkBox));
	}

	public final void actionPerformed(ActionEvent e) {
		Component comp = (Component) e.getSource();
		String name = comp.getName();
		// The menu is hidden before any window or dialog opens; an unmatched name does nothing
		// more.
		setVisible(false);

		if (name.equals("create_effects_echo")) {
			// Every click opens a new effect window; none is reused.
			EchoPanel echoPanel = new EchoPanel();
			JFrame window;
			(window = new JFrame("SoundDeck-Effect: ECHO")).add(echoPanel);
			window.setResizable(false);
			window.setBounds(50, 50, 310, 200);
			window.setVisible(true);
		} else if (name.equals("create_effects_compressor")) {
			CompressorPanel compressorPanel = new CompressorPanel();
			JFrame window;
			(window = new JFrame("SoundDeck-Effect: COMPRESSOR"))
					.add(compressorPanel);
			window.setResizable(false);
			window.setBounds(50, 50, 420, 200);
			window.setVisible(true);
		} else if (name.equals("check_for_updates")) {
			UpdateCheckerPanel updateChecker = new UpdateCheckerPanel();
			updateChecker.checkForUpdates(true);

			KeyBlacklistChecker checker;
			(checker = new KeyBlacklistChecker()).execute();
		} else if (name.equals("switch_to_minimode")) {
			MainWindow.getInstance().switchToStartup();
		} else if (name.equals("minimize_to_tray")) {
			MainWindow.getInstance().showOverlay();
		} else if (name.equals("preferences")) {
			// invokeLater calls the Thread's run method on the event thread, so no separate thread
			// is started.
			SwingUtilities.invokeLater(new Thread(new ShowShellWindowTask(this)));
		} else if (name.equals("show_shortcuts")) {
			Component component;

			if ((component = MainWindow.getInstance().getGlassPane()) != null) {
				component.setVisible(!component.isVisible());
			}
		} else if (name.equals("about")) {
			SplashWindow.getInstance().showMainFrame(true);
		} else if (name.equals("fullscreen")) {
			MainWindow.getInstance().setFullScreen(
					!MainWindow.getInstance().isFullScreen());
			// Calling update directly relabels the item right after the toggle.
			update(null, Integer.valueOf(0));
		} else if (name.equals("purchase")) {
			String title = messages
					.createLabel(
							"activation/jdialog[@id='activation']/jbutton[@id='purchase']")
					.getText();
			String content = messages
					.createMessageNew("activation/messages/message[@id='open_website']");
			int result;

			// The browser opens only when the user answers yes; any failure is logged.
			if ((result = AppOptionPane.showMessage(
					MainWindow.getInstance(), content, title,
					JOptionPane.YES_NO_OPTION)) == JOptionPane.YES_OPTION) {
				try {
					Desktop.browse(new URL(
							"http://www.sounddeck.example/index.php?uma=5"));
				} catch (DesktopException ex) {
					logger.log(Level.WARNING, "", ex);
				} catch (MalformedURLException ex) {
					logger.log(Level.WARNING, "", ex);
				}
			}
		} else if (name.equals("activate")) {
			ActivationDialog.getInstance(MainWindow.getInstance())
					.setVisible(true);
		} else if (name.equals("hide_mac_menubar") && OS.isMacintosh()) {
			// On Macintosh this makes the main window's Mac menu bar visible.
			MainWindow.getInstance().setMacMenuBarVisible(true);
		}
	}

	/**
	 * These three overrides only delegate to the superclass.
	 */
	protected final void firePopupMenuCanceled() {
		super.firePopupMenuCanceled();
	}

	protected final void firePopupMenuWillBecomeInvisible() {
		super.firePopupMenuWillBecomeInvisible();
	}

	protected final void firePopupMenuWillBecomeVisible() {
		super.firePopupMenuWillBecomeVisible();
	}

	public final void update(Observable observable, Object message) {
		// The message must be an Integer; only 0, a fullscreen change, has an effect.
		int msg = ((Integer) message).intValue();

		// 0 signals a fullscreen change
		if (msg == 0) {
			JMenuItem menuItem = SwingFactory_HC.getInstance().getMenuItem(
					this, "fullscreen");

			// The label offers the opposite of the current state: in fullscreen it shows the
			// disable text.
			if (MainWindow.getInstance().isFullScreen()) {
				menuItem.setText(fullscreenOffText);
			} else {
				menuItem.setText(fullscreenOnText);
			}
		}
	}
}
