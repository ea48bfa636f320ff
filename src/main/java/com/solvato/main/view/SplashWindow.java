package com.solvato.main.view;

import com.bley.java.lang.RunTime_HC;
import com.bley.javax.swing.SwingProperties;
import com.l2fprod.util.OS;
import com.solvato.preferences.LocaleXmlLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.AppUtils;
import com.solvato.util.SessionTimer;
import com.solvato.util.StringCipher;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.master.MasterEffectsPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import model.PlayerNative;

import solvato.AppFrame;
import solvato.AppOptionPane;
import solvato.ArchiveDatabase;
import solvato.BackgroundPanelUI;
import solvato.BugReportStream;
import solvato.FileUtils;
import solvato.ImageProgressBarUI;
import solvato.LogSetup;
import solvato.MidiManager;
import solvato.MixerPanel;
import solvato.ModelManager;
import solvato.NativeAudioPlayer;
import solvato.RepeatButton;
import solvato.WidgetFactory;

/**
 * Splash Screen that is initializing the app at start up. Here all system
 * settings are loaded like internationalization, skinning etc. Finally this
 * SplashWindow starts the application.
 * 
 */
public final class SplashWindow extends JPanel {

	/**
	 * Singleton instance variable.
	 */
	private static SplashWindow instance = null;

	/**
	 * Start time, used for calculating the start-up duration to initialize the
	 * application.
	 */
	private static long startTime;

	/**
	 * Version of the application, used to display on the splash screen.
	 */
	private String versionText = "corrupt";

	/**
	 * Java version to display on the Splash Screen.
	 */
	private String javaVersionText = "Java: "
			+ System.getProperty("java.version");

	/**
	 * Audio engine text to display on the Splash Screen.
	 */
	private String audioEngineText = "";

	/**
	 * Version text of the product shown on the Splash Screen.
	 */
	private String versionLabel = "Version: unknown";

	/**
	 * Text naming the user for whom the application is registered.
	 */
	private String registeredToText = "Registered to: unregistered";

	/**
	 * Text showing the order number of the license.
	 */
	private String orderNumberText = "";

	/**
	 * Boolean-Flag that tells whether this is the demo version or not. It
	 * changes the painting of the Splash Screen.
	 */
	private boolean demoMode = false;

	/**
	 * Source of the localized text messages.
	 */
	private WidgetFactory messages;

	/**
	 * The UI of the MainFrame is generated and initialized here, while the
	 * Splash Screen is shown.
	 */
	MainWindow mainFrame;

	/**
	 * The Splash Screen has a status text panel that has a Progress Bar and a
	 * String. The Progress Bar shows visually how much percent of the system
	 * start-up has been processed so far, while the String describes in words
	 * what is happening at the moment (e.g. "Init Logging...").
	 */
	private String statusText = "";

	/**
	 * x-location of the progress bar found on the splash image.
	 */
	private int progressX;

	/**
	 * y-location of the progress bar found on the splash image.
	 */
	private int progressY;
	/**
	 * Logger of this class.
	 */
	Logger logger;

	/**
	 * Font for the version String in the splash image.
	 */
	private Font versionFont;
	/**
	 * Font for the info string in splash image.
	 */
	private Font infoFont;
	/**
	 * Font for the message string (bottom of splash image).
	 */
	private Font messageFont;

	/**
	 * Stores the time when the main window is shown to the user for the first
	 * time.
	 */
	public static long mainWindowShownTime = 0;

	/**
	 * Start-up time needed from startup until main window is visible to the
	 * user.
	 */
	public static long startupDuration;

	/**
	 * Fixed area on the splash image.
	 */
	Rectangle bounds = new Rectangle(350, 383, 155, 57);
	private JProgressBar progressBar;

	/**
	 * Stays 0 while the status text is painted. showMainFrame sets it to 1, and after that
	 * paintComponent skips the text.
	 */
	int progressHidden = 0;

	/**
	 * Shutdown hook that will be invoked on system shutdown.
	 */
	private Thread shutdownThread;

	/**
	 * Fixed colours for the painted texts: black for normal text, the red tone for demo
	 * highlighting, the tan tone for the panel background.
	 */
	private static final Color blackColor = Color.black;
	private static final Color highlightColor = new Color(0xAB0303);
	private static final Color backgroundColor = new Color(0xD0A358);

	/**
	 * The undecorated frame that hosts this panel. It is created with the instance, so it already
	 * exists when the constructor body and startUp run.
	 */
	private AppFrame frame = new AppFrame("SolvaTo");

	/**
	 * Singleton Pattern.
	 * 
	 * @return the Singleton instance
	 */
	public static synchronized SplashWindow getInstance() {
		// Synchronized so that concurrent first calls cannot create two splash windows. Once
		// created, the instance is never replaced.
		if (instance == null)
			instance = new SplashWindow();
		return instance;
	}

	/**
	 * Constructor
	 */
	private SplashWindow() {

		frame.setUndecorated(true);
		frame.setTitle("SolvaTo");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(this);
		//Make sure application dir exists and try to write error.log to it
		boolean ok = false;
		// Standard error is redirected to the error log only if the user directory exists or can
		// be created. mkdir creates only the last path element, so a missing parent leaves ok
		// false and stderr unchanged.
		File dir = new File(SystemPreferences.getUMUserDirectory());
		if (dir.exists())
			ok = true;
		else
			ok = dir.mkdir();
		if (ok)
		{
			BugReportStream brs;
			try {
				brs = new BugReportStream(LogSetup.getErrorLogPath());
				System.setErr(brs);
			} catch (FileNotFoundException e) {
				// A failed redirect is only printed, and start-up continues.
				e.printStackTrace();
			}
		}


		/* Used to measure startup-time */
		startTime = System.currentTimeMillis();
	}

	/**
	 * Initialize the system and UI.
	 */
	public final void startUp() {

		// The steps below run in a fixed order. The logger and messages fields stay null until the
		// logging step, so nothing before it may use them.
		setBackground(backgroundColor);
		setOpaque(true);

		// Manual layout
		setLayout(null);

		// get versionLabel Font from AppTheme class:
		versionFont = ViewTheme.getInstance().boldMediumFont;
		infoFont = ViewTheme.getInstance().smallFont;
		messageFont = ViewTheme.getInstance().boldMediumFont;

		// Set listeners for mouse actions:
		addMouseListener(new WebLinkListener(this));
		addMouseMotionListener(new HoverCursorListener(this));
		
		// Determine splash-image:
		Toolkit tk = Toolkit.getDefaultToolkit();
		tk.getScreenSize();
		final URL splashImage = this
				.getClass()
				.getResource("/res/pics/main/splash_start.png");
		// The frame is sized from this panel's width and height, which are read only after the
		// image UI is installed.
		setSplashImage(splashImage);

		// Determine size of progress-bar (painted onto splash-image)
		final int w = getWidth();
		final int h = getHeight();
		frame.setSize(w, h);
		frame.setLocationRelativeTo(null);

		// Create a progres-bar to visualize the current state of the boot-up
		// progress:

		progressX = 23;
		// The status text baseline sits 134 px above the bottom edge, and the bar is placed 1 px
		// right of it and 4 px lower. For a 400 px tall image the text is at y=266 and the bar at
		// (24, 270).
		progressY = h - 134;
		progressBar = new JProgressBar(SwingConstants.HORIZONTAL, 0, 100);
		progressBar.setOpaque(true);
		progressBar.setLocation(progressX + 1, progressY + 4);
		// With the null layout the bar needs an explicit size, or it stays 0 by 0.
		progressBar.setSize(451, 11);
		add(progressBar);

		// If the image UI cannot be installed, the bar keeps its default look and start-up
		// continues.
		try {
			final ImageProgressBarUI progressBarUi = new ImageProgressBarUI();
			progressBarUi.inverted = true;
			progressBarUi
					.setInactiveImageUrl(getClass().getResource(
							"/res/pics/stuff/start_progressbar_inactive.png"));
			progressBarUi
					.setActiveImageUrl(getClass().getResource(
							"/res/pics/stuff/start_progressbar_active.png"));

			progressBar.setUI(progressBarUi);
		} catch (Exception ex) {
			// The logger field is not yet assigned here, so a logger is looked up directly.
			Logger.getLogger(this.getClass().getName()).log(Level.WARNING, "", ex);
		}

		// display the splash now
		frame.setVisible(true);

		versionText = "V. ".concat(SystemPreferences.getInstance().getSolvaToVersion());
		audioEngineText = "AudioEngine: ".concat(ModelManager.getInstance().getPlayerName());
		repaint();

		// now, initialize the application beneath the showing splash window:
		setProgress(1, "Init Logging...");
		// Custom LogHandler for logging a lot of system data:
		LogSetup.getInstance().logSystemData();

		// Now, logging is ready:
		logger = Logger.getLogger(this.getClass().getName());

		// Initialize i18n (Internationalization)
		messages = WidgetFactory.getInstance();

		// Loading settings from the preferences:
		loadPreferences();

		// Add a shutdown hook for the shutdown event:
		shutdownThread = new Thread(new ShutdownTask(this));

		// The hook is registered exactly once. shutdown(false) removes it again before exiting.
		Runtime.getRuntime().addShutdownHook(shutdownThread);

		// -------- prepare directories --------
		setProgress(10, "Prepare Directories...");

		boolean created;

		// mkdirs also creates missing parents. The result is only logged, and start-up continues
		// even if creation failed.
		final File dirData = SystemPreferences.getInstance().getUMDataDirectory();
		if (!dirData.exists()) {
			created = dirData.mkdirs();
			logger.finest("Create dirData /data: " + created);
		}

		final File dirFileArchive = SystemPreferences.getInstance()
				.getCurrentFileArchiveDirectory();
		if (!dirFileArchive.exists()) {
			created = dirFileArchive.mkdirs();
			logger.finest("Create dirData /data/filearchive: " + created);
		}

		// -------- initialize look and feel --------
		setProgress(20, "Initializing Look and Feel...");
		ViewTheme.getInstance().loadDefaultSkin();

		setProgress(25, "Loading Presets...");
		SwingProperties.getInstance(SystemPreferences.getInstance().getUMDataDirectory());

		// -------- initialize audio engine --------
		setProgress(30, "Initializing AudioEngine...");

		//check for write rights
		StringCipher.getInstance();
		File dir;
		// Without write access to this directory the user is told why, and shutdown ends the
		// process through System.exit, so the code below never runs.
		boolean writePermission = (dir = StringCipher.getWorkingDirectory()).canWrite();
		
		if(!writePermission) {
			String dialogTitle = messages
					.createMessageNew("errors/jdialog[@id='no_write_rights']/title");
			String dialogMessage = messages
					.createMessageNew("errors/jdialog[@id='no_write_rights']/message")+" \""+dir+"\"";
			AppOptionPane.showPrompt(this, dialogMessage, dialogTitle);
			shutdown(true);
		}
		
		// if no key, try to install the demo-version:
		if (!StringCipher.getInstance().getKeyFile().exists())
			installDemoKit();

		//check whether the version has been manipulated
		if(StringCipher.isVersionManipulated()) {
				AppOptionPane.showNotice(this, messages
						.createMessageNew("activation/messages/message[@id='version_manipulated']"));
				shutdown(true);
		}
		
		// These three calls run in this order, and only after the write-access and manipulation
		// checks have passed.
		StringCipher.prepareEnvironment();
		StringCipher.prepareKeyStore();
		StringCipher.prepareActivation();

		// check the license key:
		checkLicense();
	}

	/**
	 * Initialize all needed settings.
	 */
	private void loadPreferences() {

		setProgress(5, "Loading Preferences...");

		File i18nXmlFile;
		// English and German load no XML file. Any other locale loads its i18n file and falls back
		// to English when the file is null, missing or fails to load.
		final Locale locale = SystemPreferences.getInstance().getLocale();
		//when the locale is already English or German, don't load the xml file
		if(!(locale.equals(Locale.ENGLISH) || locale.equals(Locale.GERMAN)))
		{
			// Load locale (preferences of the language, e. g. English, German, etc.)
			i18nXmlFile = FileUtils.getResourceFile("/res/i18n/i18n_"
					+ SystemPreferences.getInstance().getLocale() + ".xml");
			if (i18nXmlFile != null && i18nXmlFile.exists()) {
				try {
					final boolean success = LocaleXmlLoader.getInstance()
							.loadXml(i18nXmlFile.toURL());
					if (!success) {
						// set i18n to default English settings:
						SystemPreferences.getInstance().setLocale(Locale.ENGLISH);
					}
				} catch (MalformedURLException ex) {
					// A bad file URL is only logged, and the locale is left unchanged.
					logger.log(Level.WARNING, "Error while reading i18n-file", ex);
				}
			} else {
				// If locale string could not be found ->
				// Locale.ENGLISH is default
				SystemPreferences.getInstance().setLocale(Locale.ENGLISH);
			}
		}
	}

	/**
	 * Checks the license.
	 */
	private void checkLicense() {

		StringCipher.getInstance();
		// Only a return value of 1 together with isLicensed counts as valid. Every other code
		// leads to the invalid-key dialog.
		final int retVal = NativeAudioPlayer.checkKey(StringCipher.getKeyPath(),
				SystemPreferences.getInstance().getPurchaseID());
		if (retVal != 1
				|| !NativeAudioPlayer.isLicensed()
				) {
			logger.warning("Couldn't initialize skf. error-code=" + retVal);
			logger.info("--------------------------------------");
			logger.info("#in....k..." );
            logger.info("uml=" + NativeAudioPlayer.getProductName());
            logger.info("--------------------------------------");

			final String demoTitle = messages
			.createMessageNew("activation/jdialog[@id='invalid_licence_key']/title");
			final String demoMessage = messages
			.createMessageNew("activation/jdialog[@id='invalid_licence_key']/message");

			// A one-element array shared with the button listeners, so a choice can be read after
			// the modal dialog returns. It keeps -1 when nothing writes to it, which takes the
			// default branch.
			final int[] result = new int[] { -1 };

			final RepeatButton demoButton = new RepeatButton(
					messages.createMessageNew("activation/jdialog[@id='invalid_licence_key']/jbutton[@id='use_demo_edition']/text"));
			demoButton.addActionListener( new ResultCloseListener( this, result, demoButton));

			final RepeatButton activateButton = new RepeatButton(
					messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='activate_um']/text"));
			activateButton.addActionListener(
					new DisposeActionListener( this, result, activateButton));

			final RepeatButton closeButton = new RepeatButton(
					messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='close_um']/text"));
			closeButton.addActionListener( new CancelDialogListener( this, result, closeButton));

			JOptionPane.showOptionDialog(this, demoMessage, demoTitle,
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
					null, new JButton[] { demoButton, activateButton, closeButton },
					demoButton);
			
			// 1 installs the demo key and exits. 2 opens activation and exits unless it succeeds.
			// Any other value exits.
			switch(result[0])
			{
			case 1:  // install demo edition:

				installDemoKit();
				AppOptionPane.showNotice(this,
						messages.createMessageNew("activation/messages/message[@id='restart_to_use_demo_edition']"));
				shutdown(true);
				break;
			case 2: // activate registered edition:
				ActivationDialog activationDialog = ActivationDialog.getInstance(frame);
				activationDialog.setVisible(true);
        		if(!activationDialog.isActivated())
        			shutdown(true);
				break;
			default: // shutdown:
				/* Quit and shutdown (don't remove shutdown hook): */
				shutdown(true);
			}
			// Reached only after a successful activation, and the process still exits here.
			System.exit(0);
		} else {
			demoMode = NativeAudioPlayer.isProfessionalDemo();
			logger.info("--------------------------------------");
			logger.info("uml=" + NativeAudioPlayer.getProductName());
			logger.info("--------------------------------------");

			// a special key token resets the audio buffers and the skin to their defaults:
			final String keyToken = StringCipher.getInstance().readKeyToken(true);
			// Compared with a fixed token. A null token never matches.
			final boolean defaultsRequested = keyToken != null && keyToken.equals("fs3q5dfgoe!4do&");
			if (defaultsRequested) {
				final SystemPreferences preferences = SystemPreferences.getInstance();
				preferences.setAudioBufferSize(preferences.getAudioBufferSize(true));
				preferences.setAudioStreamBufferSize(preferences.getAudioStreamBufferSize(true));
				preferences.setAudioDSPBufferSize(preferences.getAudioDSPBufferSize(true));
				preferences.setAudioDSPBufferCount(preferences.getAudioDSPBufferCount(true));
			}

			// None of the four purchased editions is active: the activation dialog is shown and a
			// session timer starts.
			if (!NativeAudioPlayer.isProfessional() && !NativeAudioPlayer.isBasic()
					&& !NativeAudioPlayer.isHome() && !NativeAudioPlayer.isStandard()) {
				// no purchased edition: run as demo
				demoMode = NativeAudioPlayer.isProfessionalDemo();
				NativeAudioPlayer.getDiskNumber("fgj4i94p05");
				ActivationDialog2.getInstance(this).showDialog(true);
				new SessionTimer();
			} else {
				NativeAudioPlayer.getFileNumber("rgjkh454dsg");
				// Only basic or standard editions, and only when the token was found, are offered
				// the switch to the demo key.
				if (defaultsRequested && (NativeAudioPlayer.isBasic() || NativeAudioPlayer.isStandard())) {
					final DemoActivationDialog userKeyDialog = DemoActivationDialog.getInstance(this);
					userKeyDialog.showDialog(true);
					switch (userKeyDialog.getResult()) {
					case 1: {
						// back up the current user key and switch to the demo key:
						final File currentUserKey = SystemPreferences.getInstance().getCurrentUserKey();
						final String keyPath = currentUserKey.getAbsolutePath();
						if (currentUserKey.exists())
							currentUserKey.renameTo(new File(keyPath.replace(".uky", "_backup.uky")));
						installDemoKit();
						SystemPreferences.getInstance().setSkin(
								new File(SystemPreferences.getInstance().getDefaultSkin().getFile()));
						StringCipher.getInstance();
						StringCipher.reloadSettings();
						if (defaultsRequested)
							SystemPreferences.getInstance().setSkin(
									SystemPreferences.getInstance().getDefaultSkinAsFile());
						// This re-runs the whole license check with the demo key. The return keeps
						// the rest of this call from running a second time.
						checkLicense();
						return;
					}
					case 2:
						break;
					default:
						shutdown(true);
						break;
					}
				}
			}
			if (defaultsRequested)
				SystemPreferences.getInstance().setSkin(SystemPreferences.getInstance().getDefaultSkinAsFile());
			StringCipher.getInstance();
			StringCipher.reloadSettings();
			requestFocus();

			//check if os is correct and the right version number has been entered:
			boolean osSupported = NativeAudioPlayer.getDeviceProperties()
					.getProperty(StringCipher.getInstance().decrypt("BRwxoDWB6io="))
					.equals(StringCipher.getInstance().decrypt("bhVPicrpKTp2K/SQvmSqgQ=="));
			// Either match counts as supported: first the fixed decrypted value, then the platform
			// identifier.
			if (!osSupported)
				osSupported = NativeAudioPlayer.getDeviceProperties()
						.getProperty(StringCipher.getInstance().decrypt("BRwxoDWB6io="))
						.equals(AppUtils.getPlatformIdentifier());
			if(!osSupported)
			{
				AppOptionPane.showNotice(this, messages
						.createMessageNew("activation/messages/message[@id='wrong_os']"));
				ActivationDialog activationDialogOS = ActivationDialog.getInstance(frame);
				activationDialogOS.setVisible(true);
				if(!activationDialogOS.isActivated())
					shutdown(true);
			} else if (!AppUtils.isNewerVersion(NativeAudioPlayer.getDeviceProperties()
							.getProperty(StringCipher.getInstance().decrypt("f3bw/EFJAp3m3BV1dDkgSA==")),
							SystemPreferences.getInstance()
									.getSolvaToVersion())) {
				// the user entered a wrong version:
				showWrongVersionDialog();
			} else {
				// then: supported OS, supported version number: -> Start
				// AudioEngine:
				long audioInitStatus = NativeAudioPlayer.initAudioEngine();
				// 1 means ready and the master EQ is set up. -10 shows the manipulation notice and
				// exits. 0 shows an error but start-up continues. Any other value is ignored.
				if (audioInitStatus == 1)
					NativeAudioPlayer.initMasterEq();
				else if (audioInitStatus == -10)
				{
					AppOptionPane.showNotice(this, messages
							.createMessageNew("activation/messages/message[@id='version_manipulated']"));
					shutdown(true);
				}
				else if (audioInitStatus == 0) {
					String errorTitle = messages
							.createMessageNew("errors/jdialog[@id='unspecified_audio_engine_error']/title");
					String errorMsg = messages
							.createMessageNew("errors/jdialog[@id='unspecified_audio_engine_error']/message");
					AppOptionPane.showPrompt(this, errorMsg, errorTitle);
					logger.warning("Unspecified error while initializing audioengine...");
				}
			}
			versionLabel = "Version: " + NativeAudioPlayer.getProductName();
			registeredToText = "Registered to: "
				+ NativeAudioPlayer.getDeviceProperties().getProperty(
						StringCipher.getInstance().decrypt("/Cs4Va5018a0fLlnQUwBTg=="));

			orderNumberText = "Order number: "
				+ NativeAudioPlayer.getDeviceProperties().getProperty(
						StringCipher.getInstance().decrypt("LHl1xhBHVHK0DbLrQ0558A=="));
			String imageName = null;


			// Checked in the order pro, pro demo, basic, home. Any other edition gets the free
			// image, and an unknown OS gets the generic start image.
			if (OS.isWindows()) {
				if (NativeAudioPlayer.isProfessional())
					imageName = "/res/pics/main/splash_start_win_pro.png";
				else if (NativeAudioPlayer.isProfessionalDemo())
					imageName = "/res/pics/main/splash_start_win_pro_demo.png";
				else if (NativeAudioPlayer.isBasic())
					imageName = "/res/pics/main/splash_start_win_basic.png";
				else if (NativeAudioPlayer.isHome())
					imageName = "/res/pics/main/splash_start_win_home.png";
				else
					imageName = "/res/pics/main/splash_start_win_free.png";
			} else if (OS.isLinux()) {
				if (NativeAudioPlayer.isProfessional())
					imageName = "/res/pics/main/splash_start_linux_pro.png";
				else if (NativeAudioPlayer.isProfessionalDemo())
					imageName = "/res/pics/main/splash_start_linux_pro_demo.png";
				else if (NativeAudioPlayer.isBasic())
					imageName = "/res/pics/main/splash_start_linux_basic.png";
				else if (NativeAudioPlayer.isHome())
					imageName = "/res/pics/main/splash_start_linux_home.png";
				else
					imageName = "/res/pics/main/splash_start_linux_free.png";
			} else if (OS.isMacintosh()) {
				if (NativeAudioPlayer.isProfessional())
					imageName = "/res/pics/main/splash_start_mac_pro.png";
				else if (NativeAudioPlayer.isProfessionalDemo())
					imageName = "/res/pics/main/splash_start_mac_pro_demo.png";
				else if (NativeAudioPlayer.isBasic())
					imageName = "/res/pics/main/splash_start_mac_basic.png";
				else if (NativeAudioPlayer.isHome())
					imageName = "/res/pics/main/splash_start_mac_home.png";
				else
					imageName = "/res/pics/main/splash_start_mac_free.png";
			} else
				imageName = "/res/pics/main/splash_start.png";

			this.setSplashImage(this.getClass().getResource(imageName));

			// initialize Look and Feel (LaF)
			setProgress(35, "Init Skinning...");
			ViewTheme.getInstance().loadSkinFromPreferences();

			// load ModelManager
			setProgress(50, "Init Model...");
			ModelManager.getInstance();

			// initialize File Archive:
			setProgress(65, "Loading FileArchive Database...");
			FileArchiveManager
					.getInstance();

			// The consistency pass runs only when enabled in the preferences, since it removes
			// entries for missing files.
			if (SystemPreferences.getInstance().isCheckFAConsistencyEnabled()){
				setProgress(70, "Checking Consistency of FileArchive...");
				FileArchiveManager.getInstance().removeMissingFiles();
			}

			setProgress(85, "Creating User Interface...");
			mainFrame = MainWindow.getInstance();
			mainFrame.updateTitle();

			setProgress(90, "Initializing User Interface...");
			mainFrame.refreshLayout();

			MixerPanel.getInstance().reset();

			setProgress(95, "Initialization ready.");
			// Measured from the constructor. For example, 4350 ms is shown as 4.35s.
			startupDuration = System.currentTimeMillis() - startTime;
			setProgress(100, "StartUp-Time: " +
					(startupDuration / 1000.0) + "s");
			logger.info("----StartUp-time: " + (startupDuration / 1000.0)
					+ "s");

			SystemPreferences.getInstance().setPID(RunTime_HC.getPID());

			// The main window is made visible before the splash frame is hidden, so no moment
			// passes without a visible window.
			mainFrame.getMainView().stopPlayers();
			mainFrame.toFront();
			mainFrame.setVisible(true);
			frame.setVisible(false);

			if (NativeAudioPlayer.isFeatureAvailable(9))
				MasterEffectsPanel.getInstance().loadSettings();
			mainWindowShownTime = System.currentTimeMillis();

			
			// --- connect MIDI:
			if (NativeAudioPlayer.isFeatureAvailable(4))
				MidiManager.getInstance().reconnect();
			
			frame.dispose();	
			if (!NativeAudioPlayer.isFeatureAvailable(6)) {
				MainWindow.getInstance().checkForUpdates();
			} else {
				StartupPopup.getInstance().showPopup();
				PlayerNative.DFN("rgjkh454dsg");
			}
		}
	}

	private void showWrongVersionDialog() {
		// Wrong version number entered; Build dialog text dynamically:
		final String demoTitle = messages
		.createMessageNew("activation/jdialog[@id='wrong_version_number']/title");
		String demoMessage = messages
		.createMessageNew("activation/jdialog[@id='wrong_version_number']/message");

		try {
			String versionNumber = NativeAudioPlayer.getDeviceProperties()
			.getProperty(StringCipher.getInstance().decrypt("f3bw/EFJAp3m3BV1dDkgSA=="));
			if (versionNumber == null) {
				versionNumber = "?";
			}
			// Every {version} placeholder is replaced, and a missing property is shown as "?".
			// replaceAll treats $ and \ in the replacement specially, and any exception here ends
			// the process through the catch below.
			demoMessage = demoMessage.replaceAll("\\{version\\}",
					versionNumber);
		} catch (Exception ex) {
			logger.log(Level.WARNING, "", ex);
			System.exit(-1);
		}

		final int[] result = new int[] { -1 };

		final RepeatButton demoButton = new RepeatButton(
				messages.createMessageNew("activation/jdialog[@id='wrong_version_number']/jbutton[@id='use_demo_edition']/text"));
		demoButton.addActionListener( new CloseWindowOnClickListener( this, result, demoButton));

		final RepeatButton activateButton = new RepeatButton(
				messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='activate_um']/text"));
		activateButton.addActionListener(
				new WindowCloseListener(this, result, activateButton));

		final RepeatButton closeButton = new RepeatButton(
				messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='close_um']/text"));
		closeButton.addActionListener( new CancelCloseListener( this, result, closeButton));
		
		JOptionPane.showOptionDialog(this, demoMessage, demoTitle,
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, new JButton[] { demoButton, activateButton, closeButton },
				demoButton);
		// The process exits after every choice except a successful activation, which returns and
		// lets start-up continue.
		switch(result[0])
		{
		case 1:
				// open demo version
				installDemoKit();
				AppOptionPane.showNotice(this,
						messages.createMessageNew("activation/messages/message[@id='restart_to_use_demo_edition']"));
			break;
		case 2:
				// activate professional edition
				ActivationDialog activationDialog = ActivationDialog.getInstance(this.frame);
				activationDialog.setVisible(true);
        		if(activationDialog.isActivated())
        			return;
			break;
		default:
		}
		/* Quit and shutdown (don't remove shutdown hook): */
		shutdown(true);
	}

	/**
	 * Set and show a splash image.
	 * 
	 * @param splashUrl
	 *            The URL of a Splash Image
	 */
	private void setSplashImage(URL splashUrl) {

		// Each call builds a fresh UI object, so switching images never reuses the previous one.
		final BackgroundPanelUI ui = new BackgroundPanelUI();
		ui.setBackgroundUrl(splashUrl);

		if (getUI() != null)
			getUI().uninstallUI(this);

		setUI(ui);
		repaint();
	}

	public final JFrame getFrame() {
		return frame;
	}

	/**
	 * Install a demo-version from a .jar file.
	 * 
	 * @return true, if demo-kit could be installed, else false.
	 */
	public static boolean installDemoKit() {
		/* Install a temporary and limited key: */

		/* Get the path of the demo key inside the archive: */
		String dirName = "";
		if (OS.isWindows())
			dirName = "res/system/udk_w";
		else if (OS.isLinux())
			dirName = "res/system/udk_l";
		else if (OS.isMacintosh())
			dirName = "res/system/udk_m";
		final File demoFileArchive = new File("lib/res.jar");
		if (AppUtils.extractResource(demoFileArchive, dirName, StringCipher.getInstance().getKeyFile())) {
			/*
			 * check the installed key; the demo key has ID "0":
			 */
			String purchaseID = "0";
			StringCipher.getInstance();
			int retVal = NativeAudioPlayer.checkKey(StringCipher.getKeyPath(),
					purchaseID);
			if (retVal == 1) {
				/*
				 * save the purchaseID of the demo key:
				 */
				SystemPreferences.getInstance().setPurchaseID("0");
				return true;
			}
		}
		return false;
	}

	/**
	 * Update status of setUp process of the application.
	 * 
	 * @param currentProgress
	 *            (percent) startup progress
	 * @param statusText
	 *            updated setUp description
	 */
	public final void setProgress(int currentProgress, String statusText) {
		// Values outside 0 to 100 are clamped by the bar's range model.
		progressBar.setValue(currentProgress);
		this.statusText = statusText;
		repaint();
	}

	/**
	 * Disposes of the Splash`s AppFrame.
	 */
	public final void disposeFrame() {
		frame.dispose();
	}

	/**
	 * Method paints the image of the SplashScreen and additionally values, like
	 * the version and the name of the purchaser.
	 */
	@Override
	public final void paintComponent(final Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;

		// Render the dynamic parts...
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		g2.setFont(messageFont);

		if (progressHidden == 0) {
			// Progressbar only while it is not hidden:
			progressBar.repaint();
			// Progresstext:
			g2.setColor(Color.white);
			g2.drawString(statusText, progressX, progressY);
		}

		g2.setColor(blackColor);
		g2.setFont(versionFont);
		// Version of this Application
		double msgW = versionFont.getStringBounds(versionText, g2.getFontRenderContext()).getWidth();
		// Centres the text on x=103. A 61.7 px wide string is truncated to 61, halved to 30, and
		// starts at x=73.
		int strW0 = 103 - (int) msgW / 2;
		g2.drawString(versionText, strW0, 324);

		//Draw engine
		g2.setFont(infoFont);
		msgW = infoFont.getStringBounds(audioEngineText, g2.getFontRenderContext()).getWidth();
		strW0 = 103 - (int) msgW / 2;
		g2.drawString(audioEngineText, strW0, 339);

		// Draw Java version:
		msgW = infoFont.getStringBounds(javaVersionText, g2.getFontRenderContext()).getWidth();
		strW0 = 103 - (int) msgW / 2;
		g2.drawString(javaVersionText, strW0, 354);

		// Version; in demo mode font and color are switched afterwards:
		if (demoMode) {
			g2.drawString(versionLabel, 205, 324);
			g2.setFont(messageFont);
			g2.setColor(highlightColor);
		} else
			g2.drawString(versionLabel, 205, 324);
		g2.setFont(infoFont);
		g2.setColor(blackColor);

		// Registered to name and order number:
		g2.drawString(registeredToText, 205, 339);
		g2.drawString(orderNumberText, 205, 354);

		g2.dispose();
	}

	/**
	 * Closes the file archive, cleans up the player and exits the application.
	 * 
	 * @param removeShutdownHookRunner
	 *            if false, the shutdown hook is removed before exiting
	 */
	public final void shutdown(boolean removeShutdownHookRunner) {
		//close FA
		if(FileArchive.isInstantiated())
		{
			FileArchive.getInstance().shutdown();
			ArchiveDatabase.getInstance().close();
		}
		// With false, the hook is removed so it does not run on exit. With true, it stays
		// registered and runs during System.exit.
		if (!removeShutdownHookRunner)
			Runtime.getRuntime().removeShutdownHook(shutdownThread);
		NativeAudioPlayer.cleanupPlayer();
		if (NativeAudioPlayer.isFeatureAvailable(4))
			MidiManager.getInstance().close();

		// Always exits with status 0, whichever caller triggered the shutdown.
		System.exit(0);
	}

	/**
	 * Quits the program, keeping the shutdown hook.
	 */
	public final void quit() {
		shutdown(true);
	}

	/**
	 * Hides the progress bar and shows the splash frame.
	 * 
	 * @param setProgress
	 *            not used
	 */
	public final void showMainFrame(boolean setProgress) {
		// From now on paintComponent no longer draws the status text. The bar itself is hidden
		// separately on the next line.
		progressHidden = 1;
		progressBar.setVisible(false);
        frame.setVisible(true);
	}
}
