/*
 * Holds the application's look-and-feel state in a lazily created singleton: fixed palette colors,
 * mutable role colors that skins override, fonts and rendering hints. The constructor sets
 * rendering hints and Swing system properties, and getInstance then builds the fonts.
 * loadSkinFromPreferences loads the preferred skin through SkinLoader and recolors; refreshUI
 * reloads a skin and repaints the open windows and popups; loadDefaultSkin and applySkin install a
 * bundled themepack through the skin look-and-feel. colorizeLnf resets most role colors, overrides
 * them from the skin's lnf/colors elements and writes the results into UIManager.
 */
package com.solvato.main.view;

import com.l2fprod.gui.plaf.skin.Skin;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import com.l2fprod.util.OS;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.TablePopupMenu;
import com.solvato.widgets.filearchive.TreePopupMenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.RenderingHints;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.FontUIResource;

import org.jdom.Attribute;
import org.jdom.Element;

import solvato.DualSoundPlayer;
import solvato.FileArchivePopupMenu;
import solvato.FileUtils;
import solvato.ShellWindow;
import solvato.ToolSwitchMenu;

public final class ViewTheme
{
	/**
	 * Not black: RGB 0x11,0x58,0x78 is a dark blue, the default for specialGroupForeground and the
	 * tooltip border.
	 */
	public static final Color blackColor = new Color(0x11,0x58,0x78); 

	public static final Color slateColor = new Color(0x737e8e);

	public static final Color thumbShadowColor = new Color(102, 129, 155);
	private static final Color lightSlateColor = new Color(153, 168, 189);
	public static final Color thumbColor = new Color(164, 180, 195);
	public static final Color desktopColor = new Color(174, 187, 203); //0xaebbcb

	private static Color scrollBarColor = new Color(200, 204, 208);
	private static Color thumbHighlightColor = new Color(0xe0e5ea);


	// basic colors
	private static final Color paletteComponentColor = new Color(0x3a579b);
	public static final Color pureBlackColor = new Color(0x000000);
	public static final Color darkGreyColor = new Color(0x404040);
	public static final Color headerGreyColor = new Color(0x5c5c5c);
	public static final Color dimGreyColor = new Color(0x5a5a5a);
	public static final Color lightGreyColor = new Color(0xaaaaaa);
	public static final Color panelGreyColor = new Color(0xd1d7da); 
	public static final Color borderGreyColor = new Color(0xd2d2d2);
	private static final Color backgroundGreyColor = new Color(0xeaeeef);
	public static final Color mediumColor = new Color(0x3e3e3e);

	private static Color playlistTextColor        = new Color(0xaa580a);    
	public static final Color lightOrangeColor    = new Color(0xcb8f38);
	public static final Color orangeColor         = new Color(0xde7d1e);
	
	private static Color menuSelectionColor       = new Color(0xe3b742);

	public static final Color paleColor           = new Color(0xfecf42);
	public static final Color selectionColor      = new Color(0xf1cb81);
	private static Color altRowColor              = new Color(0xfcf1dc);
	public static final Color tableBackgroundColor= new Color(0xfff7e7);

	public static final Color plainColor          = new Color(0xd0a358);
	private static Color highlightColor           = new Color(0xde0000); //0xde0000

	public static final Color focusBorderColor    = new Color(0xd5a74b);
	private static final Color focusColor         = new Color(0xfff7e7);

	private static final Color selectionHeaderColor= new Color(0xfad68a);
	private static final Color backgroundColor    = new Color(0xfffcec);
	private static final Color backgroundHover    = new Color(0x4e7e23);
	public static final Color whiteColor          = new Color(0xffffff);
	public static final Color textColor           = Color.black;
	public static final Color alertColor          = new Color(0xc84c00);
	private static final Color cursorColor        = new Color(0xe4ffce);

	// colors
	public static Color headlineBackground = headerGreyColor;
	/**
	 * Role colors below are public, static and mutable; colorizeLnf reassigns them on each skin
	 * load, so anything reading them before a skin is loaded gets these defaults.
	 */
	public static Color headlineForeground = whiteColor;    
	public static Color tableHeaderBackground = headerGreyColor;
	public static Color tableHeaderForeground = whiteColor;
	public static Color tableHighlightForeground = ViewTheme.highlightColor;
	public static Color tableBackground = tableBackgroundColor;
	public static Color tableForeground = pureBlackColor;
	public static Color tableAltBackground = altRowColor;
	public static Color tableSelectionForeground = ViewTheme.textColor;
	public static Color tableSelectionBackground = selectionColor;
	public static Color labelForeground = whiteColor;
	public static Color labelFocusColor = ViewTheme.focusBorderColor;
	public static Color toggleOnBackground = menuSelectionColor;
	public static Color toggleBackground = darkGreyColor;
	public static Color toggleForeground = whiteColor;
	public static Color toggleOnForeground = whiteColor;
	public static Color toggleFocusColor = ViewTheme.focusBorderColor;
	public static Color playlistFileColor = ViewTheme.playlistTextColor;
	/**
	 * Copies tableBackground's initial value once, not a link to it; only a skin's table gridcolor
	 * attribute changes it later, and colorizeLnf does not reset it.
	 */
	public static Color tableGridColor = ViewTheme.tableBackground;
	/**
	 * Green only until the first colorizeLnf, which resets it to 0xbc0909 before any skin
	 * override.
	 */
	public static Color loadedFileColor = new Color(0x00cc00);
	public static Color playedFileColor = ViewTheme.dimGreyColor;
	public static boolean verticalLinesVisible = true;
	public static boolean horizontalLinesVisible = true;
	/**
	 * Null means no border color; set only when a skin's table element has a bordercolor
	 * attribute.
	 */
	public static Color tableBorderColor = null;
	/**
	 * setUiDefaults writes it to both Tree.line and Tree.hash; colorizeLnf updates only Tree.hash.
	 */
	private static Color treeGridColor = ViewTheme.pureBlackColor;
	public static Color specialGroupForeground = ViewTheme.blackColor;

	public static Color errorColor = Color.red;
	
	public static Color brownColor = new Color(0xbe9040);
	public static Color lightRedColor = new Color(0xf0b001);
	public static Color darkRedColor = new Color(0xd29900);

	/**
	 * Instance fields filled by getInstance right after construction, so they are still null while
	 * the constructor runs.
	 */
	public Font mediumFont;
	public Font smallFont;
	public Font boldMediumFont;
	public Font boldSmallFont;
	public Font boldTinyFont;
	public Font boldLargeFont;
	public Font defaultFont;
	public Font smallBoldFont;
	public Font boldDefaultFont;

	private static ViewTheme instance = null;
	private Logger logger = Logger.getLogger(getClass().getName());
	/**
	 * Set by loadSkinFromPreferences, which must run before refreshUI dereferences it; while it is
	 * null, colorizeLnf only logs a warning and returns.
	 */
	private SkinLoader skinLoader;
	/**
	 * Shared hints filled in by the constructor; public and mutable, so callers must not change
	 * them for their own drawing only.
	 */
	public RenderingHints renderingHints = new RenderingHints(null);

	/**
	 * Private so instances come only from getInstance. The hints favor antialiasing and bicubic
	 * interpolation but speed for color and alpha rendering. Swing text antialiasing is turned on
	 * only when the preference asks for it, improved drag gestures are always enabled, and the
	 * /res resource path is looked up once in advance.
	 */
	private ViewTheme()
	{
		logger = Logger.getLogger(getClass().getName());
		
		renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
		renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		renderingHints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
		renderingHints.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
		renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
		
		// check text antialiasing
		SystemPreferences prefs = SystemPreferences.getInstance();
		if (prefs.isAntialiased()) 
		{
			System.getProperties().put("swing.aatext", "true"); // antialiasing for textcomponents
	    	System.setProperty("swing.aatext", "true");
		}
		
    	System.setProperty("sun.swing.enableImprovedDragGesture", "true"); 
    	
    	// Prefetch resourcepath
    	FileUtils.getResourcePath("/res");
	}

	/**
	 * Synchronized lazy singleton; the fonts are derived here after construction. Sizes are
	 * default 12, medium 11, small 10, bold small 9, bold tiny 8, bold large 13 and bold default
	 * 12; bold medium and small bold keep 11 and 10 and only switch to bold.
	 */
	static public synchronized ViewTheme getInstance()
	{
		if (instance == null)
		{        
			instance = new ViewTheme();

			// fonts
			instance.defaultFont = new FontUIResource("SansSerif", Font.PLAIN, 12);
			instance.mediumFont = instance.defaultFont.deriveFont(Font.PLAIN, 11);
			instance.boldMediumFont =  instance.mediumFont.deriveFont(Font.BOLD);
			instance.boldLargeFont =  instance.mediumFont.deriveFont(Font.BOLD, 13);
			instance.smallFont = instance.defaultFont.deriveFont(Font.PLAIN, 10);
			instance.defaultFont.deriveFont(Font.PLAIN, 9);
			instance.boldSmallFont = instance.defaultFont.deriveFont(Font.BOLD, 9);
			instance.boldTinyFont = instance.boldSmallFont.deriveFont(Font.BOLD, 8);
			
			instance.smallBoldFont = instance.smallFont.deriveFont(Font.BOLD);
			instance.boldDefaultFont= instance.defaultFont.deriveFont(Font.BOLD, 12);
		}

		return instance;
	}


	/**
	 * Loads a themepack zip from the URL, makes it the current skin, turns on look-and-feel window
	 * decorations for frames and dialogs, and installs a new SkinLookAndFeel. A null URL or a pack
	 * that loads as null leaves the current look-and-feel in place; any exception is logged as a
	 * warning and swallowed.
	 */
	public final void applySkin(URL fileUrl)
	{
		try
		{
			// set skin laf
			if (fileUrl != null)
			{
				Skin skin;
				if ((skin = SkinLookAndFeel.loadThemePack(fileUrl)) != null)
				{   
					SkinLookAndFeel.setSkin(skin);
					
					if (OS.getJDKVersion() >= OS.JDK1_4)
					{
	                    // Called by reflection so the call is only made on JDK 1.4 or later; the
	                    // flag applies to frames and dialogs created afterwards.
	                    Method method0 = JFrame.class.getMethod("setDefaultLookAndFeelDecorated", Boolean.TYPE);
	                    method0.invoke(null, Boolean.TRUE);
	                    
	            		Method method1 = JDialog.class.getMethod("setDefaultLookAndFeelDecorated", Boolean.TYPE);
	            		method1.invoke(null, Boolean.TRUE);
					}
					
					UIManager.setLookAndFeel(new SkinLookAndFeel());
				}
			}
		}
		catch (Exception exception)
		{
			logger.log(Level.WARNING, "", exception);
		}
	}

	/**
	 * Does nothing unless SkinLoader.loadSkin returns 1. Otherwise it recolors, rewrites the UI
	 * defaults, refreshes the main window and every popup or shell window that exists, sizes the
	 * main window from the skin and re-centers it.
	 */
	public final void refreshUI(URL fileUrl)
	{
		// 1: skin loaded successfully
		if (skinLoader.loadSkin(fileUrl, false) == 1)
		{
			// colorizeLnf must come first, because setUiDefaults copies the role colors it has
			// just computed into UIManager.
			colorizeLnf();
			setUiDefaults();

			MainWindow mainWindow = MainWindow.getInstance();
			
			// update top level containers
			SwingUtilities.updateComponentTreeUI(mainWindow);
			MainWindow.getInstance().reloadSkin();

			// update components not visible within the main window
			if (ToolSwitchMenu.instance != null)
				SwingUtilities.updateComponentTreeUI(ToolSwitchMenu.getInstance(null));
			if (FileArchivePopupMenu.instance != null)
				SwingUtilities.updateComponentTreeUI(FileArchivePopupMenu.getInstance(null));
			if (TablePopupMenu.instance != null)
				SwingUtilities.updateComponentTreeUI(TablePopupMenu.getInstance(null));
			if (TreePopupMenu.instance != null)
				SwingUtilities.updateComponentTreeUI(TreePopupMenu.getInstance(null));
			
			if (ShellWindow.instance != null)
				SwingUtilities.updateComponentTreeUI(ShellWindow.getInstance());
			
			// Both players' song-control popups are refreshed with no existence check, so
			// DualSoundPlayer and both players must exist by now.
			SwingUtilities.updateComponentTreeUI(DualSoundPlayer.getInstance().getPlayer1().getSongControl().getMouseHandler().getPopupMenu());
			SwingUtilities.updateComponentTreeUI(DualSoundPlayer.getInstance().getPlayer2().getSongControl().getMouseHandler().getPopupMenu());
			SwingUtilities.updateComponentTreeUI(DualSoundPlayer.getInstance().getPlayer1().getSongControl().getMouseHandler().getPopupMenu());
			SwingUtilities.updateComponentTreeUI(DualSoundPlayer.getInstance().getPlayer2().getSongControl().getMouseHandler().getPopupMenu());
			
			// Guarded on its own, so a skin with an unreadable size still gets centered and its
			// screen mode applied.
			try
			{
				// set skin dimension
				Dimension size = skinLoader.getSize();
				MainWindow.getInstance().setSkinSize(size);
			}
			catch (Exception e)
			{
				logger.log(Level.WARNING, "Skin is corrupt! Couldn't read all settings", e);
			}
			
			// A null argument centers the window on the screen.
			MainWindow.getInstance().setLocationRelativeTo(null);
			MainWindow.getInstance().applyScreenMode();
		}
	}

	/**
	 * Puts fixed colors, the current role colors, borders, the label font and tree colors into
	 * UIManager; only components whose UI is created or updated afterwards pick them up. It reads
	 * mediumFont, so getInstance must have built the fonts first.
	 */
	private void setUiDefaults()
	{
		// desktop
		UIManager.put("Desktop.background", desktopColor);
		
		// scrollbars
		UIManager.put("ScrollBar.background", scrollBarColor);
		UIManager.put("ScrollBar.thumb", thumbColor);
		UIManager.put("ScrollBar.thumbShadow", thumbShadowColor);
		UIManager.put("ScrollBar.thumbHighlight", thumbHighlightColor);
		
		// sliders
		UIManager.put("Slider.thumb", Color.red);

		// tooltips
		UIManager.put("ToolTip.foreground", textColor);
		UIManager.put("ToolTip.background", selectionColor);
		UIManager.put("ToolTip.border", BorderFactory.createLineBorder (blackColor));
		UIManager.put("ToolTip.borderInactive", new Color(0, 0, 0));
		UIManager.put("ToolTip.backgroundInactive", new Color(0, 0, 0));
		UIManager.put("ToolTip.foregroundInactive", new Color(0, 0, 0));
		
		// tables
        UIManager.put("Table.dndBackground", new Color(244, 219, 170));
        UIManager.put("Table.selectionBackground", tableSelectionBackground);
		UIManager.put("Table.selectionForeground", tableSelectionForeground);
		UIManager.put("Table.foreground", tableForeground);
		UIManager.put("Table.background", tableBackground);
		// The grid color is a brighter tableBackgroundColor, not tableGridColor.
		UIManager.put("Table.gridColor", tableBackgroundColor.brighter());
		UIManager.put("Table.focusCellHighlightBorder",
            	BorderFactory.createMatteBorder(1, 1, 1, 1, focusBorderColor));
		// the shared header renderer keeps its border: start each sort icon border from a plain one
		UIManager.put("ColumnHeaderRenderer.metalBorderHack", BorderFactory.createEmptyBorder(1, 1, 1, 1));
			
		new BorderUIResource(BorderFactory.createLineBorder( java.awt.Color.GREEN ) );
		
		UIManager.put("List.focusCellHighlightBorder",
            	BorderFactory.createMatteBorder(1, 1, 1, 1, focusBorderColor));

		
		// Combos
		UIManager.put("List.background", whiteColor);
		UIManager.put("List.foreground", pureBlackColor);
		UIManager.put("List.selectionBackground", selectionColor);
		UIManager.put("List.selectionForeground", pureBlackColor);
		UIManager.put("ComboBox.selectionForeground", pureBlackColor);
		UIManager.put("ComboBox.selectionBackground", selectionColor);
		
		// Menu
		UIManager.put("MenuItem.selectionForeground", ViewTheme.textColor);
		UIManager.put("MenuItem.selectionBackground", ViewTheme.menuSelectionColor);
		UIManager.put("Menu.selectionForeground", ViewTheme.textColor);
		UIManager.put("Menu.selectionBackground", ViewTheme.menuSelectionColor);
		UIManager.put("menuText", "#000000");
		UIManager.put("Menu.foreground", "#000000");
		
		UIManager.put("RadioButtonMenuItem.selectionForeground", ViewTheme.textColor);
		UIManager.put("RadioButtonMenuItem.selectionBackground", ViewTheme.menuSelectionColor);
		UIManager.put("CheckBoxMenuItem.selectionForeground", ViewTheme.textColor);
		UIManager.put("CheckBoxMenuItem.selectionBackground", ViewTheme.menuSelectionColor);
		
		// fonts
		UIManager.put("Label.font", mediumFont);
		
		UIManager.put("TitlePane.disableShade", Boolean.TRUE);

		// tree
		UIManager.put("Tree.line", treeGridColor);
		UIManager.put("Tree.hash", treeGridColor);
	}

	/**
	 * Writes the UI defaults first, then installs the bundled themepack from the classpath; if the
	 * resource is missing, it only logs a warning and the current look-and-feel stays.
	 */
	public final void loadDefaultSkin()
	{
		// set default lnf properties
		setUiDefaults();
		
		// load default theme
		URL skinUrl = getClass().getResource("/res/skins/umthemepack2_1.zip");
		if (skinUrl != null)
		{
			try
			{
				applySkin(skinUrl);
			}
			catch (Exception e)
			{
				logger.log(Level.WARNING, "", e);
			}
		}
		else logger.warning("Couldn't found themepack = /res/skins/umthemepack2_1.zip");
	}

	/**
	 * Caches the SkinLoader singleton in skinLoader, loads the preferred skin and recolors. The
	 * result of loadSkin is not checked here, unlike in refreshUI, so colorizeLnf runs even when
	 * loading reports failure.
	 */
	public final void loadSkinFromPreferences()
	{
		SystemPreferences prefs = SystemPreferences.getInstance();
		
		// load skin from preferences
		URL skinUrl = prefs.getSkin();
		logger.info("use skin = " + skinUrl);

		skinLoader = SkinLoader.getInstance();
		skinLoader.loadSkin(skinUrl, false);

		// colorize LnF
		colorizeLnf();
	}

	/**
	 * Resets the role colors before reading the skin, so a value from a previous skin does not
	 * survive when the new one omits it. Each override comes from an attribute of a
	 * lnf/colors/color element parsed with Color.decode, for example "#336699" or "0x336699". The
	 * first value that cannot be parsed throws and skips every later override but keeps those
	 * already read; the UIManager writes after the try still run.
	 */
	private void colorizeLnf()
	{
		if (skinLoader == null)
		{
			logger.warning("No skin loaded!");
			return;
		}
		
		// reset to default colors
		specialGroupForeground = ViewTheme.blackColor;
		headlineForeground = ViewTheme.whiteColor;
		headlineBackground = ViewTheme.headerGreyColor;
		tableHeaderForeground = ViewTheme.whiteColor;
		tableHeaderBackground = ViewTheme.headerGreyColor;
		tableBorderColor = null;
		tableForeground = ViewTheme.pureBlackColor;
		tableAltBackground = ViewTheme.altRowColor;
		tableBackground = tableBackgroundColor;
		tableHighlightForeground = ViewTheme.highlightColor;
		tableSelectionForeground = ViewTheme.textColor;
		tableSelectionBackground = ViewTheme.selectionColor;
		labelForeground = ViewTheme.whiteColor;
		labelFocusColor = ViewTheme.focusBorderColor;
		toggleOnBackground = ViewTheme.menuSelectionColor;
		toggleBackground = ViewTheme.darkGreyColor;
		toggleForeground = ViewTheme.whiteColor;
		toggleOnForeground = ViewTheme.whiteColor;
		toggleFocusColor = ViewTheme.focusBorderColor;
		playlistFileColor = ViewTheme.playlistTextColor;
		// After any skin load the default is 0xbc0909, not the field's initial green.
		loadedFileColor = new Color(0xbc0909);
		playedFileColor = ViewTheme.dimGreyColor;
		verticalLinesVisible = true;
		horizontalLinesVisible = true;
		treeGridColor = ViewTheme.pureBlackColor;

		specialGroupForeground = ViewTheme.blackColor;

		Element element;
		String color;

		try
		{
			// headline
			if ((element = skinLoader.getNewElement("lnf/colors/color[@id='headline']")) != null)
			{
				// Each attribute is optional; a missing one keeps the default set above.
				if ((color = element.getAttributeValue("fgcolor")) != null)
					headlineForeground = Color.decode(color);
				if ((color = element.getAttributeValue("bgcolor")) != null)
					headlineBackground = Color.decode(color);
			}

			// table header
			if ((element = skinLoader.getNewElement("lnf/colors/color[@id='table_header']")) != null)
			{
				if ((color = element.getAttributeValue("fgcolor")) != null)
					tableHeaderForeground = Color.decode(color);
				if ((color = element.getAttributeValue("bgcolor")) != null)
					tableHeaderBackground = Color.decode(color);
			}

			// table
			if ((element = skinLoader.getNewElement("lnf/colors/color[@id='table']")) != null)
			{
				// table border
				if ((color = element.getAttributeValue("bordercolor")) != null)
					tableBorderColor = Color.decode(color);
				// table text (foreground)
				if ((color = element.getAttributeValue("fgcolor")) != null)
					tableForeground = Color.decode(color);
				// table background
				if ((color = element.getAttributeValue("bgcolor")) != null)
					tableBackground = Color.decode(color);
				// table background2 (for tables with alternating rows color)
				if ((color = element.getAttributeValue("bgcolor2")) != null)
					tableAltBackground = Color.decode(color);
				if ((color = element.getAttributeValue("highlight_fgcolor")) != null)
					tableHighlightForeground = Color.decode(color);
				if ((color = element.getAttributeValue("selection_fgcolor")) != null)
					tableSelectionForeground = Color.decode(color);
				if ((color = element.getAttributeValue("selection_bgcolor")) != null)
					tableSelectionBackground = Color.decode(color);
				if ((color = element.getAttributeValue("file_in_playlist_fgcolor")) != null)
					playlistFileColor = Color.decode(color);
				if ((color = element.getAttributeValue("file_already_played")) != null)
					playedFileColor = Color.decode(color);
				// Sets tableGridColor, which the reset block above leaves untouched.
				if ((color = element.getAttributeValue("gridcolor")) != null)
					tableGridColor = Color.decode(color);
				
				// JDOM's getBooleanValue throws on a word it does not recognize, which, like a bad
				// color, ends the remaining overrides.
				Attribute attribute;
				if ((attribute = element.getAttribute("vertical_lines")) != null)
					verticalLinesVisible = attribute.getBooleanValue();
				if ((attribute = element.getAttribute("horizontal_lines")) != null)
					horizontalLinesVisible = attribute.getBooleanValue();
					
				// file: loaded state
				if ((color = element.getAttributeValue("file_loaded_fgcolor")) != null)
					loadedFileColor = Color.decode(color);
			}

			// tree
			if ((element = skinLoader.getNewElement("lnf/colors/color[@id='tree']")) != null)
			{
				if ((color = element.getAttributeValue("gridcolor")) != null)
					treeGridColor = Color.decode(color);
				if ((color = element.getAttributeValue("specialgroups_fgcolor")) != null)
					specialGroupForeground = Color.decode(color);
			}

			// standard label
			if ((element = skinLoader.getNewElement("lnf/colors/color[@id='label']")) != null)
			{
				if ((color = element.getAttributeValue("fgcolor")) != null)
					labelForeground = Color.decode(color);
				if ((color = element.getAttributeValue("focus")) != null)
					labelFocusColor = Color.decode(color);
				if ((color = element.getAttributeValue("on")) != null)
					Color.decode(color);	
			}
			
			// standard toggle button
			if ((element = skinLoader.getNewElement("lnf/colors/color[@id='toggleButton']")) != null)
			{
				if ((color = element.getAttributeValue("bgcolor")) != null)
					toggleBackground = Color.decode(color);
				if ((color = element.getAttributeValue("fgcolor")) != null)
					toggleForeground = Color.decode(color);
				if ((color = element.getAttributeValue("focus")) != null)
					toggleFocusColor = Color.decode(color);
				if ((color = element.getAttributeValue("fgcolor_on")) != null)
					toggleOnForeground = Color.decode(color);
				if ((color = element.getAttributeValue("bgcolor_on")) != null)
					toggleOnBackground = Color.decode(color);
			}
		}
		catch (Exception e)
		{
			logger.log(Level.WARNING, "Skin is corrupt! Couldn'r read all lnf-settings", e);
		}

		// apply colors to the UI defaults
		UIManager.put("TaskPaneContainer.useGradient", false);
		// Copies whatever Panel.background the installed look-and-feel has at this moment, so the
		// task pane container follows the current skin.
		UIManager.put("TaskPaneContainer.background", UIManager.getColor("Panel.background"));
		UIManager.put("TaskPane.specialTitleBackground", headlineBackground);
		UIManager.put("TaskPane.specialTitleForeground", headlineForeground);
		UIManager.put("TaskPane.specialTitleOver", headlineForeground.brighter());
		UIManager.put("TaskPane.background", ViewTheme.whiteColor);

		// Only Tree.hash is refreshed here; Tree.line keeps the value setUiDefaults last wrote.
		UIManager.put("Tree.hash", treeGridColor);

		// tables
        UIManager.put("Table.dndBackground", new Color(244, 219, 170));
        // Repeats the table block of setUiDefaults so UIManager holds the new role colors even
        // when setUiDefaults is not called afterwards, as in loadSkinFromPreferences.
        UIManager.put("Table.selectionBackground", tableSelectionBackground);
		UIManager.put("Table.selectionForeground", tableSelectionForeground);
		UIManager.put("Table.foreground", tableForeground);
		UIManager.put("Table.background", tableBackground);
		UIManager.put("Table.gridColor", tableBackgroundColor.brighter());
		UIManager.put("Table.focusCellHighlightBorder",
            	BorderFactory.createMatteBorder(1, 1, 1, 1, focusBorderColor));
	}
}
