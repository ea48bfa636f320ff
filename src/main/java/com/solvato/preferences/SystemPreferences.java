/*
 * Reads and writes the application's user settings as typed getters and setters over the inherited
 * prefs store, where each setting has a fixed string key and a default that is returned when the
 * key is absent. A single lazily created instance first reads the program version from the bundled
 * jar manifest. It then applies the stored locale to Swing and reads two system-property switches.
 * Some values are parsed or checked on the way in or out: the skin path is checked by SkinLoader
 * against the running edition and written back, fonts are packed into comma-separated strings, and
 * locales are split on underscores. Recent load and save directories are each kept as five indexed
 * keys that shift by one on every update.
 */
package com.solvato.preferences;

import com.bley.java.util.Collections_HC;
import com.solvato.main.view.ViewTheme;
import com.solvato.main.view.SkinLoader;
import com.solvato.util.StringCipher;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.prefs.PreferenceChangeEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import model.PlayerNative;

import org.jdesktop.swingx.JXTable;

import solvato.LocaleItem;
import solvato.ModeFlags;
import solvato.FileUtils;
import solvato.Player;
import solvato.MixerPanel;

/**
 * Extends UMPreferences, which supplies the prefs store and the logger used throughout;
 * getKeyCount, preferenceChange and createDefaultPreferences override its hooks.
 */
public class SystemPreferences extends UMPreferences {

	/**
	 * Set once, by the first getInstance call, and never cleared afterwards.
	 */
	private static SystemPreferences instance = null;
	
	/**
	 * Used as the program version when the jar manifest cannot be read or has no non-empty
	 * Program-Version; getSolvaToVersionInt derives its number from this field.
	 */
	private String solvaToVersion = "2.3.3 RC1";
	/**
	 * Null means the stored antialiasing flag has not been read yet; after the first read,
	 * isAntialiased returns this cached value without asking the store again.
	 */
	private Boolean antialiased = null;
	
	/**
	 * These equal the keys that getBPMRange and setBPMRange build for players 1 and 2, so either
	 * form reaches the same stored value.
	 */
	public static final Object bpmRangeKeyPlayer1 = "audio.player.1.bpm_range";
	public static final Object bpmRangeKeyPlayer2 = "audio.player.2.bpm_range";
	
	/**
	 * Holds the manifest's main attributes; stays null when the jar resource is missing,
	 * unreadable or has no manifest, and setSolvaToVersion checks for that.
	 */
	private Attributes manifestAttributes;
	
	/**
	 * Starts from the solvato.skinning.debug system property in init and can be changed later
	 * through the setter.
	 */
	private boolean skinningDebugMode = false;
	
    /**
     * Synchronized so that two threads calling it first at the same time still build only one
     * instance, because construction opens the jar and changes Swing locale defaults.
     */
    public static synchronized SystemPreferences getInstance() {
        if (instance == null) {
            instance = new SystemPreferences();
        }
        return instance;
    }

    /**
     * Derived from the user.home property, falling back to "/" when it is unset; for example, a
     * home of /home/user gives /home/user/.solvato. The data, file archive and user key paths all
     * build on this.
     */
    public static String getUMUserDirectory()
    {
    	String userDir = System.getProperty("user.home", "/");
    	userDir = userDir.concat(File.separator).concat(".solvato");
    	
    	return userDir;
    }

    /**
     * Returns a fixed count to the superclass and does not depend on the stored preferences.
     */
    @Override
    protected int getKeyCount()
    {
    	final int keyCount = 11;
    	return keyCount;
    }
    
    /**
     * Locates the program jar as a class-path resource, reads its manifest to pick up the version,
     * and then runs init. Any IOException is logged and leaves the default version in place.
     */
    private SystemPreferences() {
    	final String manifestFileName = "/lib/SolvaTo.jar";
    	URL manifestURLFileName = null;
   	
        // first get the path and name of the jar file
        manifestURLFileName = getClass().getResource(manifestFileName);

        // then get the manifest file
        Manifest manifestFile = null;
        // getResource returns null when the jar is not on the class path; in that case the
        // manifest step is skipped, solvaToVersion keeps its default and manifestAttributes stays
        // null.
        if (manifestURLFileName != null)
        {
        	try
        	{
       			final String manifestPath = manifestURLFileName.getPath();

                // notwendig, um im RAW-Format ein File zu erhalten
        		final String manifestPathDecoded = URLDecoder.decode(manifestPath, "UTF-8");
        		// URL paths keep spaces and other characters percent-encoded, so decoding is
        		// needed before JarFile can open the file; for example,
        		// /opt/my%20app/lib/SolvaTo.jar becomes /opt/my app/lib/SolvaTo.jar.
        		final JarFile zFile = new JarFile(manifestPathDecoded);

        		// now try to read the Program-Version from this file		        	  	
        		manifestFile = zFile.getManifest();
        		if (manifestFile != null)
        		{
        			manifestAttributes = manifestFile.getMainAttributes();
        			// A missing or empty Program-Version keeps the default string, but the
        			// attributes are still stored for setSolvaToVersion.
        			final String progVer = manifestAttributes.getValue("Program-Version");
        			if (!(progVer == null || progVer.equals("")))
        				solvaToVersion = progVer;
        		}
        	}
        	catch (IOException ioe)
        	{
        		// On a read failure the version stays at its default and manifestAttributes may
        		// remain null.
        		logger.log(Level.WARNING, "", ioe);
        	}
        }
        
        // Runs only after the manifest step, and reads the stored locale through getLocale.
        init();
    }

    /**
     * Applies the stored locale to UIManager and JComponent, then reads two system properties. The
     * model switch sets a static flag on Player, so it affects every player, not just this object.
     */
    private void init()
    {
    	UIManager.getDefaults().setDefaultLocale(getLocale());
    	JComponent.setDefaultLocale(getLocale());

    	final String usemodel = System.getProperty("solvato.model.off", "false");

    	// Only the exact lowercase string "true" turns the model off; "TRUE" or "yes" leave
    	// Player.modelOff unchanged.
    	if (usemodel.equals("true"))
    	{
    		Player.modelOff = true;
        	logger.info("Switch model off");
    	}
    	
    	try
    	{
    		// Boolean.valueOf accepts "true" in any letter case; any other value, including the
    		// default "false", turns debug mode off.
    		skinningDebugMode = Boolean.valueOf(System.getProperty("solvato.skinning.debug", "false"));
    	}
    	catch(Exception ex)
    	{
    		logger.log(Level.WARNING, "", ex);
    	}
    }
    
    /**
     * Builds a Locale from the stored "g.locale" string, splitting it on underscores into
     * language, country and variant. With nothing stored, it uses only the language of the Swing
     * default locale.
     */
    public Locale getLocale()
    {
    	Locale loc = null;
    	final String locale = prefs.get("g.locale", null);
    	if(locale != null && !locale.equals("")) {
    		// The limit of 3 keeps any further underscores inside the variant: "ja_JP_JP_x" gives
    		// language ja, country JP and variant "JP_x", while "de_DE" gives language de and
    		// country DE.
    		final String[] parts = locale.split("_", 3);
    		if (parts.length == 1) {
    			loc = new Locale(parts[0]);
    		} else if (parts.length == 2) {
    			loc = new Locale(parts[0], parts[1]);
    		} else {
    			loc = new Locale(parts[0], parts[1], parts[2]);
    		}
    	} else {
    		// Only the language is kept, so a Swing default of en_US yields a plain en locale with
    		// no country.
    		loc = new Locale(UIManager.getDefaults().getDefaultLocale().getLanguage());
    	}

    	return loc;
    }

    /**
     * The store is read only the first time; later external changes to "g.antialiasing" are not
     * seen unless setIsAntialiased is used, which also updates the cache.
     */
    public boolean isAntialiased() {
    	if(this.antialiased == null) {
    		this.antialiased = prefs.getBoolean("g.antialiasing", true);
    	}
    	return this.antialiased;
    }

    public boolean isSkinningDebugMode() {
        return skinningDebugMode;
    }    
    
    public void setSkinningDebugMode(boolean skinningDebugMode) {
        this.skinningDebugMode = skinningDebugMode;
    }
    
    /**
     * Change events from the store are accepted but do nothing, so cached state such as
     * antialiased is not refreshed by them.
     */
    @Override
    public void preferenceChange(PreferenceChangeEvent evt) {
    }
    /**
     * Silence detection defaults to enabled, with a beginning threshold of 10.0 and an end
     * threshold of 0.0; each setter writes the same key its getter reads.
     */
    public double audio_getSilenceDetectionThresholdBeginning() { return prefs.getDouble("audio.sd.trh.beg", 10.0d); }
    public double audio_getSilenceDetectionThresholdEnd() { return prefs.getDouble("audio.sd.trh.end", 0.0d); }
    public boolean audio_isUseSilenceDetection() { return prefs.getBoolean("audio.sd.enabled", true); }
    public void audio_setSilenceDetectionThresholdBeginning(double threshold) { prefs.putDouble("audio.sd.trh.beg", threshold); }
    public void audio_setSilenceDetectionThresholdEnd(double threshold) { prefs.putDouble("audio.sd.trh.end", threshold); }
    public void audio_setUseSilenceDetection(boolean silenceDetection) { prefs.putBoolean("audio.sd.enabled", silenceDetection); }
    /**
     * URL.getFile turns the default skin URL back into a path so it can be stored; this throws if
     * getDefaultSkin returned null.
     */
    public void chooseDefaultUMProfessionalSkin() { setSkin(new File(getDefaultSkin().getFile())); }
	public void setSkin(File skin) { prefs.put("g.skin", skin.getPath()); }

	/**
	 * Writes each setting's current value, or its default when none is stored, back to the store
	 * so that these keys exist explicitly afterwards.
	 */
	@Override
	protected void createDefaultPreferences()
    {
        // Besides storing the locale, this sets the JVM and Swing defaults, so calling it has
        // global side effects.
        setLocale(UIManager.getDefaults().getDefaultLocale());
        setDebugging(isDebugging());
        setAudioBufferSize(getAudioBufferSize());
        setIsAntialiased(isAntialiased());
        // getSkin() runs the full SkinLoader check and already stores the skin it picks, so the
        // stored path ends up as a valid skin for the current edition or as the edition's default.
        setSkin(new File(getSkin().getFile()));
        setSwitchTool(getSwitchTool());
        
        // file archive
        fa_set_selected_group(fa_get_selected_group());
        setCheckFAConsistencyEnabled(isCheckFAConsistencyEnabled());
        setClearFASearchEnabled(isClearFASearchEnabled());
    	
        // soundcards
        setPlayerSoundcards(1, 1, 1);
        setPlayerSoundcards(2, 1, 1);
        
        setToolTipEnabled(isToolTipEnabled());
    }

    /**
     * Stores the locale and pushes it to the JVM default and to the default locale of each Swing
     * class listed below, so components created afterwards pick it up.
     */
    public void setLocale(Locale locale) {
    	// Locale.toString gives forms such as "de_DE" or "fr", which getLocale splits back on
    	// underscores.
    	prefs.put("g.locale", locale.toString());
    	
        Locale.setDefault(locale);
        JLabel.setDefaultLocale(locale);
        JPopupMenu.setDefaultLocale(locale);
        JComponent.setDefaultLocale(locale);
        JMenuItem.setDefaultLocale(locale);
        JMenu.setDefaultLocale(locale);
        JCheckBox.setDefaultLocale(locale);
        JTable.setDefaultLocale(locale);
        JXTable.setDefaultLocale(locale);
        UIManager.getDefaults().setDefaultLocale(locale);
    }
    
    
    public void setDebugging(boolean debugging) { prefs.putBoolean("g.debugging", debugging); }
    
    public boolean isDebugging() { return prefs.getBoolean("g.debugging", false); }
    
    public void setAudioBufferSize(int audioBufferSize) { prefs.putInt("audio.buffer_size", audioBufferSize); }
    
    /**
     * The default comes from the overload below, which returns the constant 1.
     */
    public int getAudioBufferSize(){ return prefs.getInt("audio.buffer_size", getAudioBufferSize(true)); }
    
    /**
     * Updates both the store and the in-memory cache, so isAntialiased reflects the change at
     * once.
     */
    public void setIsAntialiased(boolean antialiasing) { 
    	prefs.putBoolean("g.antialiasing", antialiasing);
    	this.antialiased = antialiasing;
    }

    public void setSwitchTool(String switchTool) { prefs.put("g.switchtool", switchTool); }
    
    /**
     * Defaults to "mixer" when no switch tool has been stored.
     */
    public String getSwitchTool() { return prefs.get("g.switchtool", "mixer"); }

    public void fa_set_selected_group(String groupname) { prefs.put("fa.set_selected_group", groupname); }

    /**
     * An empty string means no group has been stored.
     */
    public String fa_get_selected_group() { return prefs.get("fa.set_selected_group", ""); }
    
    public void setCheckFAConsistencyEnabled(boolean checkConsistency) { prefs.putBoolean("fa.consistency_check", checkConsistency); }
    
    public boolean isCheckFAConsistencyEnabled() { return prefs.getBoolean("fa.consistency_check", false); }
        
    public void setClearFASearchEnabled(boolean clearSearch) { prefs.putBoolean("fa.clear_search", clearSearch); }
    
    public boolean isClearFASearchEnabled() { return prefs.getBoolean("fa.clear_search", true); }
    
    /**
     * Only players 1 and 2 have keys; any other player number is ignored and nothing is written.
     */
    public void setPlayerSoundcards(final int player, final int main, final int monitor)
    {
    	if (1 == player)
    	{
        	prefs.putInt("audio.player.1.mainsnd", main);
        	prefs.putInt("audio.player.1.monitorsnd", monitor);
    	}
    	else if (2 == player)
    	{
        	prefs.putInt("audio.player.2.mainsnd", main);
        	prefs.putInt("audio.player.2.monitorsnd", monitor);
    	}
    }
    
    public void setToolTipEnabled(boolean showTips) { prefs.putBoolean("g.showTooltips", showTips); }
    
    public boolean isToolTipEnabled() { return prefs.getBoolean("g.showTooltips", true); }
    
    /**
     * Each file archive getter here is paired with a setter further down that writes the same key;
     * the divider defaults to 150, importer fields to empty strings and the session count to 30.
     */
    public int fa_getDividerLocation()	{ return prefs.getInt("fa.set_divider_location", 150); }
   
    public String fa_getImporterDeviceLetterFrom() { return prefs.get("fa.deviceletter_from", ""); }
    
    public String fa_getImporterDeviceLetterTo() { return prefs.get("fa.deviceletter_to", ""); }
    
    public String fa_getLastFAImporterFile() { return prefs.get("fa.last_faimporter_file", ""); }
    
    public int fa_getNumberOfMixingSessionsToSave() { return prefs.getInt("fa.nr_of_mixing_sessions_to_save", 30); }
        
    /**
     * KeyStroke.getKeyStroke parses the stored text, "ENTER" by default; a string it cannot parse
     * makes it return null.
     */
    public KeyStroke fa_getPreviewPlayerKeyStroke()
    {
        return KeyStroke.getKeyStroke(prefs.get("fa.pp.keystroke", "ENTER"));
    }
    
    public boolean fa_getRenameFilesToArtistMinusTitle() { return prefs.getBoolean("fa.filename_equals_artist_minus_title", false); }

    /**
     * The key is used exactly as written here, and the setter below writes the same key.
     */
    public String fa_getRenamePattern() { return prefs.get(".rp.{artist} - {title}", "{artist} - {title}"); }

    public String fa_getTreeExpandingState() { return prefs.get("fa.expanding_state", ""); }

    public boolean fa_isDisableDnDInFATree() { return prefs.getBoolean("fa.disable_dnd_in_tree", false); }

    public boolean fa_isRenameDeviceLettersOnImport() { return prefs.getBoolean("fa.rename_deviceletters", false); }

    public void fa_setDisableDnDInFATree(boolean disableDnD) { prefs.putBoolean("fa.disable_dnd_in_tree", disableDnD); }
    
    public void fa_setDividerLocation(int location) { prefs.putInt("fa.set_divider_location", location); }
    
    public void fa_setImporterDeviceLetterFrom(String letter) { prefs.put("fa.deviceletter_from", letter); }
    
    public void fa_setImporterDeviceLetterTo(String letter) { prefs.put("fa.deviceletter_to", letter); }

    public void fa_setLastFAImporterFile(String absolutePath) { prefs.put("fa.last_faimporter_file", absolutePath); }
    
    public void fa_setNumberOfMixingSessionsToSave(int no) { prefs.putInt("fa.nr_of_mixing_sessions_to_save", no); }
    
    /**
     * A null keystroke leaves the stored shortcut unchanged.
     */
    public void fa_setPreviewPlayerKeyStroke(KeyStroke previewPlayerShortcut) {
    	if (previewPlayerShortcut == null) { return; }
    	prefs.put("fa.pp.keystroke", previewPlayerShortcut.toString());
    }
    
    public void fa_setRenameDeviceLettersOnImport(boolean rename) { prefs.putBoolean("fa.rename_deviceletters", rename); }
    
    public void fa_setRenameFilesToArtistMinusTitle(boolean rename) { prefs.putBoolean("fa.filename_equals_artist_minus_title", rename); }
    
    /**
     * A null pattern is stored as the default pattern, so the getter never returns null once a
     * pattern has been set.
     */
    public void fa_setRenamePattern(String renamePattern) {
    	if (renamePattern == null) renamePattern = "{artist} - {title}";
    	prefs.put(".rp.{artist} - {title}", renamePattern); }
    
    public void fa_setTreeExpandingState(String state) { prefs.put("fa.expanding_state", state); }
    
    public void fa_setUseUpperCaseFontInTable(boolean useUpperCase) { prefs.putBoolean("fa.use_uppercase_font", useUpperCase); }
    
    public boolean fa_useUpperCaseFontInTable() { return prefs.getBoolean("fa.use_uppercase_font", false); }
    
	/**
	 * These boolean overloads ignore their argument and return the built-in defaults: buffer size
	 * 1, DSP buffer count 4, DSP buffer size 1024 and stream buffer size 4096.
	 */
	public int getAudioBufferSize(boolean dummy) { return 1; } 
	
	public int getAudioDSPBufferCount() { return prefs.getInt("audio.dsp_buffer_count", getAudioDSPBufferCount(true)); }
	
	public int getAudioDSPBufferCount(boolean dummy) { return 4; }
	
	public int getAudioDSPBufferSize() { return prefs.getInt("audio.dsp_buffer_size", getAudioDSPBufferSize(true)); }
	
	public int getAudioDSPBufferSize(boolean dummy) { return 1024; }

	public int getAudioSoundSystem() { return prefs.getInt("audio.soundsystem", 0); } 
	
	public int getAudioStreamBufferSize() { return prefs.getInt("audio.stream_buffer_size", getAudioStreamBufferSize(true)); }

	public int getAudioStreamBufferSize(boolean dummy) { return 4096; }

	/**
	 * The key embeds the player number; for example, player 2 reads "audio.player.2.bpm_range",
	 * which matches bpmRangeKeyPlayer2.
	 */
	public int getBPMRange(final int player) { return prefs.getInt("audio.player." + player + ".bpm_range", 0); }
		
	/**
	 * Resolves to the data directory plus "filearchive", for example
	 * /home/user/.solvato/data/filearchive; the directory is not created here.
	 */
	public File getCurrentFileArchiveDirectory() {
		File dataDir = getUMDataDirectory();
		
		final String faDir = dataDir.getAbsolutePath().concat(File.separator).concat("filearchive");
		return new File(faDir);
	}
	
	public File getUMDataDirectory()
	{
	    	final String dataDir = getUMUserDirectory().concat(File.separator).concat("data");
	    	return new File (dataDir);
	}
	
	/**
	 * Points to solvato.uky directly inside the user directory, not inside data; whether the file
	 * exists is not checked.
	 */
	public File getCurrentUserKey() {
			
		return new File(getUMUserDirectory().concat(File.separator).concat("solvato.uky"));
	}
	
	/**
	 * Chooses a skin jar by edition: the professional and professional demo modes share one file,
	 * basic has its own, and every other mode gets the free skin. The path is relative, so it
	 * resolves against the working directory.
	 */
	public File getDefaultSkinAsFile() {
		
		File file = null;
		if(ModeFlags.isProfessional() || ModeFlags.isProfessionalDemo())
			file = new File(getSkinDefaultDirectory().concat(File.separator).concat("skinUM21_pro_1024.jar"));
		else if(ModeFlags.isBasic()) 
			file = new File(getSkinDefaultDirectory().concat(File.separator).concat("skinUM21_basic_1024.jar"));
		else {
			file = new File(getSkinDefaultDirectory().concat(File.separator).concat("skinUM21_free_1024.jar"));			
		}		
		return file;
	}
	
	/**
	 * 
	 * @return the master volume as integer value
	 */
	public int getMasterVolume() { return prefs.getInt("master.volume", 200); }
	
	/**
	 *
	 * @return the master gain as integer value
	 */
	public int getMasterGain() { return prefs.getInt("master.gain", 100); }
	
	/**
	 * 
	 * @return the duration as double in seconds
	 */	
	public double getFadingDurationDouble()
	{ 
		// Converts the stored milliseconds to seconds, so the default 4000 gives 4.0; a stored
		// negative value is returned as 0 rather than below zero.
		double duration = getFadingDurationLong() / 1000d;
		if(duration < 0) duration = 0;
		return duration;
	}
		
	/**
	 * 
	 * @return the duration as long in milliseconds
	 */
	public long getFadingDurationLong()
	{ 
		return prefs.getLong("mixer.fading_duration", 4000); }
	
	/**
	 * 
	 * @return the startTime as double in seconds
	 */
	public double getFadingStartTimeDouble() { return getFadingStartTimeLong() / 1000d; }
	
	/**
	 * 
	 * @return the startTime as long in milliseconds
	 */
	public long getFadingStartTimeLong() { return prefs.getLong("mixer.fading_start_time", 8000); }
	
	/**
	 * When nothing is stored, this default byte list is returned; a new array is built on each
	 * call.
	 */
	public byte[] getFileArchivHiddenTableColumns() { 
		byte[] hiddenColumns = new byte[] { 5, 10, 11, 12, 13, 14, 15 };
		return prefs.getByteArray("fa.hidden_table_columns", hiddenColumns); 
	}
	
	/**
	 * Uses the theme's medium font unless a packed font string is stored under "fa.font", in which
	 * case _decodeFont rebuilds it.
	 */
	public Font getFileArchiveFont() { 		
		Font default_fa_font = ViewTheme.getInstance().mediumFont;

		final String fa_font = prefs.get("fa.font", null);
		Font font = default_fa_font;
		if(fa_font != null)
			font = _decodeFont(fa_font);
		return font;
	}
		
	/**
	 * Reads a "name,style,size" string written by _encodeFont. If the style or size is missing or
	 * not a number, parsing stops and the values reached so far are kept, with style 0 and size 10
	 * as the starting values.
	 */
	private static Font _decodeFont(String fa_font) {
		Font font;
		// For example, "Dialog,1,12" gives Dialog at style 1 and size 12, while "sans serif" (what
		// _encodeFont writes for null) gives that name at style 0 and size 10.
		String[] fa_fonts = fa_font.split(",");
		int style = 0;
		int size = 10;
		try {
			style = Integer.parseInt(fa_fonts[1]);
			size = Integer.parseInt(fa_fonts[2]);
		} catch(Exception e) { }
		font = new Font(fa_fonts[0], style, size);
		return font;
	}
	
	/**
	 * Values above 2 fall back to 0; negative stored values are returned unchanged.
	 */
	public int getFileArchiveSearchType() {
		final int max_type = 2;
		int type = prefs.getInt("fa.search.type", 0);
		if(type > max_type)
			type = 0;
		return type;
	}
	
	public int getFrameSearchLength()  { return prefs.getInt("audio.frameSearchLength", 10); }
	
	/**
	 * Returns the stored "g.version" when present, otherwise the program version taken from the
	 * manifest or the default.
	 */
	public String getGVersion() 
	{
		return prefs.get("g.version", getSolvaToVersion());
	}
	
	public String getSolvaToVersion()
	{
		return solvaToVersion;
	}
	
	public double getGainOffsetWithRG() { return prefs.getDouble("mixer.rg.gainOffsetWithRG", 0); }
	
	public double getGainOffsetWithoutRG() { return prefs.getDouble("mixer.rg.gainOffsetWithoutRG", 0); }
		
	public int getGeneralClocktype() 
	{ 
		 return prefs.getInt("g.clocktype", 0); 
	}

	/**
	 * Returns the newest entry, index 0, of the load-directory history kept by
	 * setLastLoadDirectory.
	 */
	public File getLastDirectory()
	{
		return getLastDirectory(0);
	}
	
	public int getKnobMode()
	{
		return prefs.getInt("gui.knobmode", 0);
	}
	
	public String getLastCDDevice() 
	{
		return prefs.get("g.last_cddevice", "/");
	}
	
	public int getLastCDDeviceIndex() 
	{ 
		 return prefs.getInt("g.last_cddevice_index", 0); 
	}
	
	/**
	 * Returns null when no key mapping file has been stored; the file's existence is not checked.
	 */
	public File getLastKeyMapping()
	{
		File keyMap = null;
		final String lastKeyMap = prefs.get("setup.keymap", null);
		if(lastKeyMap != null)
		{
			keyMap = new File(lastKeyMap);
		}
		return keyMap;
	}
	
	public File getLastSaveDirectory()
	{
		return getLastSaveDirectory(0);
	}

	/**
	 * last file from soundplayer
	 */
	public int getLastSoundFile(int player) { return prefs.getInt("soundplayer." + player + ".last_soundfile", 0); }
	
	/**
	 * When nothing is stored, this default four-byte line is returned; setLeftCustomFadingLine
	 * writes the same key.
	 */
	public byte[] getLeftCustomFadingLine() {
		
		byte[] leftLine = new byte[] { 0, 0, 100, 50 };		
		return prefs.getByteArray("mixer.fadingmode.left_custom_fading_line", leftLine); 
	}
	
	/**
	 * Returns null when no preset has been stored, in the same way as getLastKeyMapping.
	 */
	public File getMasterEQLastPreset() {
		File keyMap = null;
		final String lastPreset = prefs.get("master.eq.last_preset", null);
		if(lastPreset != null)
		{
			keyMap = new File(lastPreset);
		}
		return keyMap;
	}
	
	public String getMiddleConsolePanel1Card() {
		return prefs.get("mc.panel1.card", "card.clock");
	}	
	
	public String getMiddleConsolePanel2Card() {
		return prefs.get("mc.panel2.card", "card.sampleplayer");
	}	
	
	/**
	 * The default is half the crossfader range taken from the MixerPanel instance, so a range of
	 * 200 gives 100. It is computed on every call, even when a value is stored, so MixerPanel must
	 * already be available.
	 */
	public int getMixerCrossfader() { return prefs.getInt("mixer.crossfader", MixerPanel.getInstance().getMidPanel().getCrossfader().getRange() / 2); }
	
	public int getMixerEQHigh(int mixerChannel) {return prefs.getInt("mixer." + mixerChannel + ".eq.high", 100); }

	public int getMixerEQLow(int mixerChannel) {return prefs.getInt("mixer." + mixerChannel + ".eq.low", 100); }

	public int getMixerEQMid(int mixerChannel) {return prefs.getInt("mixer." + mixerChannel + ".eq.mid", 100); }
	
	/**
	 * last fadingMode in the Mixer
	 */
	public int getMixerFadingMode() { return prefs.getInt("mixer.fadingmode", 0); }

	public int getMixerGain(int mixerChannel) {return prefs.getInt("mixer." + mixerChannel + ".gain", 100); }
	
	/**
	 * Mixer channel keys take the form "mixer.<channel>.<setting>", for example
	 * "mixer.1.monitor.on"; each matching setter below writes that same key.
	 */
	public boolean getMixerMonitorOn(int mixerChannel) 
	{ 
		final boolean monitorOn = prefs.getBoolean("mixer." + mixerChannel + ".monitor.on", false); 
		return monitorOn;
	}

	public int getMixerMonitorVolume(int mixerChannel) 
	{ 
		final int monitorVol = prefs.getInt("mixer." + mixerChannel + ".monitor.volume", 100); 
		return monitorVol;
	}
	
	public boolean getMixerMuteOn(int mixerChannel) 
	{ 
		final boolean mixerMuteOn = prefs.getBoolean("mixer." + mixerChannel + ".mute.on", false);
		return mixerMuteOn;
	}

	public int getMixerPan(int mixerChannel) { return prefs.getInt("mixer." + mixerChannel + ".pan", 100); }

	public double getMixerVolume(int mixerChannel) 
	{ 
		return prefs.getDouble("mixer." + mixerChannel + ".volume", 10000.0); 
	}

	/**
	 * Returns -1 when no value has been stored.
	 */
	public int getPID()	{ return prefs.getInt("pid", -1); }

	/**
	 * Values above 100 are cut to 100, but there is no lower bound; getPitchMinorIncrement below
	 * clamps the same way.
	 */
	public double getPitchMajorIncrement()
	{ 
		double maxPitchIncrement = prefs.getDouble("audio.pitch_majorincrement", 2);
		if(maxPitchIncrement > 100) maxPitchIncrement = 100;
		return maxPitchIncrement;
	}
	
	public double getPitchMinorIncrement()
	{ 
		double maxPitchIncrement = prefs.getDouble("audio.pitch_minorincrement", 0.05);
		if(maxPitchIncrement > 100) maxPitchIncrement = 100;		
		return maxPitchIncrement;
	}
	
	public int getPitchRange()
	{
		return getPitchRange(-1);
	}
	
	/**
	 * Reads the range of one player and caps it at 100, with a default of 32. Passing -1 reads
	 * player 1's key, although setPitchRange(-1, value) writes the value for both players.
	 */
	public int getPitchRange(int player)
	{ 
		int player_id = 1; // standard value
		if(player != -1) {
			player_id = player;
		}
		int maxPitchRange = prefs.getInt("audio.pitch_range." + player_id, 32);
		// not allowed to be bigger than 100
		if(maxPitchRange > 100) {maxPitchRange = 100;}
		return maxPitchRange;
	}
	
	public int getPitchSliderMode() { 
		return prefs.getInt("gui.pitchslidermode", 1); 
	}

	public Font getPlayListFont() { 

		Font default_fa_font = ViewTheme.getInstance().mediumFont;

		final String pl_font = prefs.get("soundplayer.playlist.font", null);
		Font font = default_fa_font;
		if(pl_font != null)
			font = _decodeFont(pl_font);			
		return font;
	}

	/**
	 * The {pid} placeholder is replaced by the number, so pID 3 reads
	 * "playlist_3.table.hidden_columns"; setPlayListTableHiddenColumns builds the key the same
	 * way.
	 */
	public byte[] getPlayListTableHiddenColumns(final int pID) {
		byte[] hiddenColumns = new byte[] { 5, 6, 7, 8, 9 };
		String dynHiddenColumnsKey = "playlist_{pid}.table.hidden_columns";
		dynHiddenColumnsKey = dynHiddenColumnsKey.replaceAll("\\{pid\\}", String.valueOf(pID));
		return prefs.getByteArray(dynHiddenColumnsKey, hiddenColumns);
	}
	
	/**
	 * Only players 1 and 2 have keys; any other number returns 0 without reading the store. The
	 * monitor getter below follows the same rule.
	 */
	public int getPlayerMainSoundcard(int player) {
		int soundCard = 0;
		if (1 == player)
		{
			soundCard = prefs.getInt("audio.player.1.mainsnd", 0);
		}
		else if (2 == player)
		{
			soundCard = prefs.getInt("audio.player.2.mainsnd", 0);
		}
		
		return soundCard;
	}
	
	public int getPlayerMonitorSoundcard(int player) {
		int soundCard = 0;
		if (1 == player)
		{
			soundCard = prefs.getInt("audio.player.1.monitorsnd", 0);
		}
		else if (2 == player)
		{
			soundCard = prefs.getInt("audio.player.2.monitorsnd", 0);
		}
		return soundCard;
	}
	
	/**
	 * The default is the string "-1", not a number.
	 */
	public String getPurchaseID() { return prefs.get("g.puid", "-1"); }
	
	public double getRGReferenceVolume() { return prefs.getDouble("mixer.rg.refvolume", 91); }
	
	public byte[] getRightCustomFadingLine() {
		
		byte[] rightLine = new byte[] { 100, 0, 0, 50 };
		return prefs.getByteArray("mixer.fadingmode.right_custom_fading_line", rightLine); 
	}

	/**
	 * Always this fixed relative path; no preference key is involved.
	 */
	public String getSamplePlayerDefaultSampleDir() { return "data/samples"; }
	
	/**
	 * Both sample getters return null when nothing is stored; their setters store absolute paths.
	 */
	public String getSamplePlayerLastSample() { return prefs.get("sampleplayer.last_sample", null); }

	public String getSamplePlayerLastSampleBank() { return prefs.get("sampleplayer.last_sample_bank", null); }

	public int getSamplePlayerPlayOverVolume() { return prefs.getInt("sampleplayer.playover.volume", 5000); }
	
	public int getSamplePlayerSoundcard() { return prefs.getInt("sampleplayer.soundcard", 0); }
	
	public int getPreviewPlayerSoundcard() { return prefs.getInt("pp.soundcard", 0); }
	
	public int getSamplePlayerVolume() { return prefs.getInt("sampleplayer.volume", 100); }
	
	/**
	 * When nothing is stored under "g.his.last_file", this falls back to the newest load
	 * directory.
	 */
	public File getSessionHistoryLastSaveDirectory()
	{
		File savedFile = null;
		
		final String lastDir = prefs.get("g.his.last_file", getLastDirectory().getAbsolutePath());
		if(lastDir != null)
		{
			savedFile = new File(lastDir);
		}
		return savedFile;
	}

	public String getSetupCard() {
		return prefs.get("setup.card", null);
	}
	
    /**
     * Uses the full check path, which may validate the skin with SkinLoader and write the chosen
     * skin back to the store.
     */
    public URL getSkin() {
        return getSkin(true);
    }

    
    /**
     * With initSkinLoader false, it returns the stored skin file if it exists, and otherwise the
     * default skin, without validation or write-back. With true, SkinLoader parses the stored file
     * and the edition rules choose between it and the default. The choice is then stored again,
     * and null is returned if anything throws.
     */
    public URL getSkin(boolean initSkinLoader) {
		
        if(!initSkinLoader) {
            // in this case, we just want the path to the last skin        		
            final String lastSkin = prefs.get("g.skin", null);
            if (lastSkin == null) {
                return getDefaultSkin();
            }
            File lastSkinFile = new File(lastSkin);
            // A missing file or a path that cannot be turned into a URL also falls back to the
            // default skin.
            if (!lastSkinFile.exists()) {
                return getDefaultSkin();
            }
            try {
                return lastSkinFile.toURL();
            } catch (MalformedURLException ex) {
                return getDefaultSkin();
            }
        }

        URL defaultSkin = null;
        String skin = null;
        try {
            skin = prefs.get("g.skin", null);
            SkinLoader skinLoader = null;
            // skin (filepath) is not set => using default-url
            if (skin == null) {
                defaultSkin = getDefaultSkin();
            } else {
                // Starts as a value other than 1, so if the file cannot be turned into a URL, the
                // skin counts as invalid and the default is used.
                int result = -4;
                // there is a skin (filepath) - using it
                File skinFile = new File(skin);
                if (skinFile.exists()) {
                    // let skin-loader check skin-validity
                    skinLoader = SkinLoader.getInstance();                        
                    try {
                        result = skinLoader.parseSkin(skinFile.toURL());
                    } catch (MalformedURLException ex) {
                        logger.log(Level.WARNING, "", ex);
                    }
                    // 1 => valid skin - no need to load a new skin.
                    if (result == 1) {
                        // Professional and professional demo accept any valid skin that is not a
                        // free skin. Basic rejects both professional and free skins. Every other
                        // edition always falls back to the default.
                        if (ModeFlags.isProfessional() || ModeFlags.isProfessionalDemo()) {                            	
                        	// the UMFree Skin is not allowed
                        	if(!skinLoader.isFree()) {
                        		defaultSkin = skinFile.toURL();                            		
                        	} else {
                        		// but we use here the default Url, 
                        		// if this Professional version uses a Free-Skin.
                            	defaultSkin = getDefaultSkin();
                        	}
                        	
                        } else if (ModeFlags.isBasic()) {     
                        	// Professional and Free skins are not allowed                            
                            if (skinLoader.isProfessional() || skinLoader.isFree()) {
                            	defaultSkin = getDefaultSkin();                                	
                            } else {                            		
                        		// as the file didn't violate your rules, use that ;-)
                				defaultSkin = skinFile.toURL();
                            }
                        } else {
                            // any other edition always uses the default skin
                            defaultSkin = getDefaultSkin();
                        }
                    } else {
                        // not in valid format
                        defaultSkin = getDefaultSkin();
                    }
                } else {
                    // invalid filepath given as skin
                    defaultSkin = getDefaultSkin();
                }

            }

            // so, set the skin just to be sure that we
            // use the same one.
			setSkin(new File(defaultSkin.getFile()));
            // Reached only after setSkin has stored the chosen path, so a later getSkin(false)
            // finds this same skin.
            logger.finest("Loading skin " + defaultSkin);
            return defaultSkin;

        } catch (Exception e) {
            // Any exception, including one from setSkin when defaultSkin is null, is logged and
            // makes the method return null.
            logger.log(Level.WARNING, " -> defaultSkin = " + defaultSkin, e);
            return null;
        }
    }
    
	/**
	 * Turns the edition's default skin file into a URL; if that fails, the error is logged and
	 * null is returned.
	 */
	public URL getDefaultSkin()
	{
		URL defaultSkinFile = null;
		try {
			defaultSkinFile = getDefaultSkinAsFile().toURL(); 
		}
		catch (MalformedURLException ex)
		{
			logger.log(Level.WARNING, "", ex);
		}
		
		return defaultSkinFile;
	}
	
	public String getSkinDefaultDirectory() { return "data/skins"; }

	public int getSoundPlayerSongFinishWarningTime() { return prefs.getInt("soundplayer.song_finish_warning.time", 10); }

	/**
	 * TOV getters default to output device 1, recording device 1 on port "mic", volume 100,
	 * reduced value 20, release delay 500 and threshold 50; setTOVParams and setTOVRecordingDevice
	 * write these keys in groups.
	 */
	public int getTOVOutputDevice() { return prefs.getInt("tov.outputDevice", 1); }

	public int getTOVParamOutputVolume() { return prefs.getInt("tov.param.outputVolume", 100); }

	public int getTOVParamReducedValue() { return prefs.getInt("tov.param.reducedVolume", 20); }

	public int getTOVParamReleaseDelay() { return prefs.getInt("tov.param.releaseDelay", 500); }

	public int getTOVParamThreshold() { return prefs.getInt("tov.param.threshold", 50); }

	public int getTOVRecordingDevice() { return prefs.getInt("tov.recordingDevice", 1); }

	public String getTOVRecordingPort() { return prefs.get("tov.recordingPort", "mic"); }

	/**
	 * The caller supplies both the key and the default, so any component can keep its own double
	 * value here.
	 */
	public double getUMSwingComponentValue(String key, double defaultValue) { return prefs.getDouble(key, defaultValue); }

	/**
	 * Takes the text before the first space and removes its dots: "2.3.3 RC1" becomes "2.3.3" and
	 * then 233. A version with no space, such as "2.4", makes substring fail, and the method
	 * returns -1.
	 */
	public int getSolvaToVersionInt() {
		try {
			// e.g. "2.3.3 RC1" -> 233
			final String versionNumber = solvaToVersion.substring(0, solvaToVersion.indexOf(" "));
			return Integer.parseInt(versionNumber.replace(".", ""));
		} catch (Exception e) {
			return -1;
		}
	}

	public int getWaveformRefreshTime() { return prefs.getInt("gui.waveform.refreshTime", 100); }

	/**
	 * Returns the stored bytes, or an empty array when nothing is stored.
	 */
	public byte[] getWishListTableHiddenColumns() {
		byte[] defaultColumns = new byte[0];
		byte[] hiddenColumns = prefs.getByteArray("wl.hidden_cols", defaultColumns);
		byte[] extendedColumns = new byte[hiddenColumns.length + 1];
		System.arraycopy(hiddenColumns, 0, extendedColumns, 0, hiddenColumns.length);
		return hiddenColumns;
	}

	public boolean isAskOnFrameClosing() { return prefs.getBoolean("g.ask_on_frame_closing", true); }

	public boolean isAutoBPMEnabled() { return prefs.getBoolean("soundplayer.auto_bpm.enabled", true); }

	public boolean isAutoMixEndlessLoop() { return prefs.getBoolean("mixer.automix.endless_loop", false); }

	/**
	 * The caller chooses the key; an unknown key reads as false.
	 */
	public boolean isButtonSelected(String key) { return prefs.getBoolean(key, false); }

	public boolean isCheckForUpdatesOnStartup() { return prefs.getBoolean("g.check_for_updates", true); }

	public boolean isDeleteFilesToTrash() { return prefs.getBoolean("fa.delete_files_to_trash", true); }

	public boolean isFCCreateGroupsForDirs() { return prefs.getBoolean("general.fc.create_groups_for_dirs", true); }

	public boolean isFCIncludeSubDirs() { return prefs.getBoolean("general.fc.load_dirs_recursive", true); }

	public boolean isMasterEQOnOff() { return prefs.getBoolean("master.eq.enable", true); }

	public boolean isMinimodeOnFrameClosing() { return prefs.getBoolean("g.minimode_on_frame_closing", false); }

	public boolean isMoveCrossfaderOnAutoMixStartStop() { return prefs.getBoolean("mixer.automix.move_crossfaders", true); }

	public boolean isRGSkipAnalysedTracks() { return prefs.getBoolean("mixer.rg.skip_analysed_tracks", true); }

	public boolean isReadFromCDDB() { return prefs.getBoolean("soundplayer.read_from_cddb", true); }

	public boolean isRemovePlayedFiles() { return prefs.getBoolean("soundplayer.remove_played_files", true); }

	public boolean isResetCrossfaderOnQuit() { return prefs.getBoolean("mixer.reset_crossfader_on_quit", true); }

	public boolean isResetEQOnLoad() { return prefs.getBoolean("soundplayer.reset_controllers_on_load", true); }

	public boolean isResetPitchOnLoad() { return prefs.getBoolean("soundplayer.reset_pitchfader_on_load", true); }

	public boolean isSaveMetaInformationToFile() { return prefs.getBoolean("soundplayer.save_metainformation_to_file", true); }

	public boolean isShowAudioEngineParams() { return prefs.getBoolean("setup.audio.show_audioengine_params", false); }

	public boolean isShowConfirmationOnQuit() { return prefs.getBoolean("g.show_confirmation_on_quit", false); }

	public boolean isShowErrorReportDialog() { return prefs.getBoolean("g.show_error_report_dialog", false); }

	public boolean isShowInfoPanel() { return prefs.getBoolean("g.show_info_panel", true); }

	public boolean isShowMenusCompletely() { return prefs.getBoolean("gui.show_menus_completely", false); }

	public boolean isShowPlayerInterruptConfirmation() { return prefs.getBoolean("g.player_interrupt_confirmation", false); }

	public boolean isSoundPlayerSongFinishWarningEnabled() { return prefs.getBoolean("soundplayer.song_finish_warning.enable", true); }

	public boolean isTrayOnFrameClosing() { return prefs.getBoolean("g.tray_on_frame_closing", false); }

	public boolean isVolumeNormalization() { return prefs.getBoolean("mixer.rg.isVolumeNormalization", true); }

	public boolean isWaveformEnabled() { return prefs.getBoolean("gui.waveform.enabled", true); }

	/**
	 * BPM analysis precision defaults to 2, and skipping already analysed tracks defaults to true.
	 */
	public int mixer_getBPMAnalysisPrecision() { return prefs.getInt("mixer.bpm.precision", 2); }

	public boolean mixer_isBPMCalculationSkipAnalysedTracks() { return prefs.getBoolean("mixer.bpmcalc.skip_analysed_tracks", true); }

	public void mixer_setBPMAnalysisPrecision(int precision) { prefs.putInt("mixer.bpm.precision", precision); }

	public void mixer_setBPMCalculationSkipAnalysedTracks(boolean skip) { prefs.putBoolean("mixer.bpmcalc.skip_analysed_tracks", skip); }

	public void setAskOnFrameClosing(boolean ask) { prefs.putBoolean("g.ask_on_frame_closing", ask); }

	public void setAudioDSPBufferCount(int count) { prefs.putInt("audio.dsp_buffer_count", count); }

	public void setAudioDSPBufferSize(int size) { prefs.putInt("audio.dsp_buffer_size", size); }

	public void setAudioSoundSystem(int soundSystem) { prefs.putInt("audio.soundsystem", soundSystem); }

	public void setAudioStreamBufferSize(int size) { prefs.putInt("audio.stream_buffer_size", size); }

	public void setAutoBPMEnabled(boolean enabled) { prefs.putBoolean("soundplayer.auto_bpm.enabled", enabled); }

	public void setAutoMixEndlessLoop(boolean endlessLoop) { prefs.putBoolean("mixer.automix.endless_loop", endlessLoop); }

	public void setBPMRange(int player, int range) { prefs.putInt("audio.player." + player + ".bpm_range", range); }

	public void setButtonSelected(String key, boolean selected) { prefs.putBoolean(key, selected); }

	public void setCheckForUpdatesOnStartup(boolean check) { prefs.putBoolean("g.check_for_updates", check); }

	public void setDeleteFilesToTrash(boolean toTrash) { prefs.putBoolean("fa.delete_files_to_trash", toTrash); }

	public void setFCCreateGroupsForDirs(boolean createGroups) { prefs.putBoolean("general.fc.create_groups_for_dirs", createGroups); }

	public void setFCIncludeSubDirs(boolean includeSubDirs) { prefs.putBoolean("general.fc.load_dirs_recursive", includeSubDirs); }
		
    /**
     * Keeps a history of five load directories, newest at index 0. The old entries 0 to 3 move to
     * 1 to 4, the old entry 4 is dropped, and all five are written. Adding a directory that is
     * already listed does not remove the earlier copy.
     */
    public void setLastLoadDirectory(final File directory)
    {
        File[] folder = new File[5];
        for (int i = 0; i < 4; i++)
        {
        	folder[i+1]= getLastDirectory(i);
        }

        folder[0] = directory;
        
        for (int j = 0; j < folder.length; j++)
        {
        	setLastLoadDirectory(j, folder[j]);	
        }
    }

	/**
	 * An index with nothing stored returns the current working directory, because new File("")
	 * resolves to it; this is also what fills unused slots during the shift.
	 */
	public File getLastDirectory(int index)
	{
		File f = null;
		String lld = prefs.get("g.lastloaddir." + index, new File("").getAbsolutePath());
		if (lld != null)
        {
            f = new File(lld);
        }
    	
		return f;
	}
	
	public void setLastLoadDirectory(int index, File directory)
	{
		prefs.put("g.lastloaddir." + index, directory.getAbsolutePath());
	}
    
    /**
     * Works the same way as setLastLoadDirectory, using the "g.lastsavedir." keys.
     */
    public void setLastSaveDirectory(final File directory)
    {
        File[] folder = new File[5];
        for (int i = 0; i < 4; i++)
        {
        	folder[i+1]= getLastSaveDirectory(i);
        }

        folder[0] = directory;
        
        for (int j = 0; j < folder.length; j++)
        {
        	setLastSaveDirectory(j, folder[j]);	
        }
    }

	/**
	 * An index with nothing stored falls back to the data directory under the user directory.
	 */
	public File getLastSaveDirectory(int index)
	{
		File f = null;
		String lld = prefs.get("g.lastsavedir." + index, getUMDataDirectory().getAbsolutePath());
		if (lld != null)
        {
            f = new File(lld);
        }
    	
		return f;
	}
	
	public void setLastSaveDirectory(int index, File directory)
	{
		prefs.put("g.lastsavedir." + index, directory.getAbsolutePath());
	}

	/**
	 * last file from soundplayer
	 */
	public void setLastSoundFile(final int player, final int iFileNumber) { prefs.putInt("soundplayer." + player + ".last_soundfile", iFileNumber); }
	
	public void setLeftCustomFadingLine(final byte[] leftCustomFadingLine) { prefs.putByteArray("mixer.fadingmode.left_custom_fading_line", leftCustomFadingLine); }

	/**
	 * Stores the absolute path; a relative file is resolved against the working directory first.
	 */
	public void setMasterEQLastPreset(File presetFile)
	{		
		prefs.put("master.eq.last_preset", presetFile.getAbsolutePath());
	}

	public void setMasterEQOnOff(boolean enabled) { prefs.putBoolean("master.eq.enable", enabled); }
	
	
	public void setMiddleConsolePanel1Card(String card) { 
		prefs.put("mc.panel1.card", card);
	}
	
	public void setMiddleConsolePanel2Card(String card) { 
		prefs.put("mc.panel2.card", card);
	}

	public void setMinimodeOnFrameClosing(boolean minimode) { prefs.putBoolean("g.minimode_on_frame_closing", minimode); }
	
	
	/**
	 * 
	 * @param volume the master volume as integer value
	 */
	public void setMasterVolume(int volume) {  prefs.putInt("master.volume", volume);	}
	
	/**
	 *
	 * @param gain the master gain as integer value
	 */
	public void setMasterGain(int gain) {  prefs.putInt("master.gain", gain);	}
	
	
	
	/**
	 * 
	 * @param duration the duration which to set for fading mode
	 */
	public void setFadingDuration(long duration) 
	{		
		// Both overloads write the same key in milliseconds.
		prefs.putLong("mixer.fading_duration", duration);
	}
	
	/**
	 * 
	 * @param duration the duration which to set for fading mode
	 */
	public void setFadingDuration(double duration) 
	{ 
		// Seconds are scaled to milliseconds and the fraction is truncated: 2.5 stores 2500, and
		// 1.0009 stores 1000.
		prefs.putLong("mixer.fading_duration", (long)(duration*1000));
	}

	/**
	 * 
	 * @param startTime the starttime which to set for fading mode
	 */
	public void setFadingStartTime(long startTime) { prefs.putLong("mixer.fading_start_time", startTime); }
	
	/**
	 * 
	 * @param startTime the starttime which to set for fading mode
	 */
	public void setFadingStartTime(double startTime) { prefs.putLong("mixer.fading_start_time", (long)(startTime*1000)); }
	
	public void setFileArchivHiddenTableColumns(final byte[] pHiddenColumns) { prefs.putByteArray("fa.hidden_table_columns", pHiddenColumns); }
	
	/**
	 * The font is stored as text by _encodeFont and read back by getFileArchiveFont.
	 */
	public void setFileArchiveFont(Font font) { prefs.put("fa.font", _encodeFont(font)); }
	
	/**
	 * Packs the font as "name,style,size", for example "Dialog,1,12"; a null font is written as
	 * "sans serif", which decodes with style 0 and size 10.
	 */
	private static String _encodeFont(Font font) {
		return font == null ? "sans serif" : font.getName() + "," + font.getStyle() + "," + font.getSize();
	}
	
	public void setFileArchiveSearchType(int pType) { prefs.putInt("fa.search.type", pType); }
	
	public void setFrameSearchLength(final int frameSearchLength) { prefs.putInt("audio.frameSearchLength", frameSearchLength); }
	
	public void setGVersion(final String pVersion) 
	{ 
		prefs.put("g.version", pVersion); 
	}
	
	public void setGainOffsetWithRG(final double gainOffset) { prefs.putDouble("mixer.rg.gainOffsetWithRG", gainOffset); }
	
	public void setGainOffsetWithoutRG(final double gainOffset) { prefs.putDouble("mixer.rg.gainOffsetWithoutRG", gainOffset); }
	
	public void setGeneralClocktype(final int clocktype) { prefs.putInt("g.clocktype", clocktype); }
	
	public void setKnobMode(final int knobMode) { prefs.putInt("gui.knobmode", knobMode); }
	
	/**
	 * The int overload stores an index under "g.last_cddevice_index", while the String overload
	 * stores a device path under "g.last_cddevice"; these are two separate keys.
	 */
	public void setLastCDDevice(final int lastCDDevice) { prefs.putInt("g.last_cddevice_index", lastCDDevice); }
	
	public void setLastCDDevice(final String lastCDDEV) { prefs.put("g.last_cddevice", lastCDDEV); }
	
	public void setLastKeyMapping(final File lastFileKeyMapping) { prefs.put("setup.keymap", lastFileKeyMapping.getAbsolutePath()); }

	
	/**
	 * Key for last fadingMode in the Mixer
	 * @param index
	 */
	public void setMixerFadingMode(final int index) { prefs.putInt("mixer.fadingmode", index); }


	public void setMixerGain(final int mixerChannel, final int value) {prefs.putInt("mixer." + mixerChannel + ".gain", value); }
	
	public void setMixerMonitorOn(final int mixerChannel, final boolean value) 
	{
		prefs.putBoolean("mixer." + mixerChannel + ".monitor.on", value); 
	}

	public void setMixerMonitorVolume(final int mixerChannel, final int value) 
	{
		prefs.putInt("mixer." + mixerChannel + ".monitor.volume", value); 
	}

	public void setMixerMuteOn(final int mixerChannel, final boolean value)	{ prefs.putBoolean("mixer." + mixerChannel + ".mute.on", value); }
	
	/**
	 * The value stored under the pan key is the parameter named crossfader.
	 */
	public void setMixerPan(final int mixerChannel, final int crossfader) { prefs.putInt("mixer." + mixerChannel + ".pan", crossfader); }
	
	public void setMixerEQHigh(final int mixerChannel, final int value) {prefs.putInt("mixer." + mixerChannel + ".eq.high", value); }

	public void setMixerEQLow(final int mixerChannel, final int value) {prefs.putInt("mixer." + mixerChannel + ".eq.low", value); }

	public void setMixerEQMid(final int mixerChannel, final int value) {prefs.putInt("mixer." + mixerChannel + ".eq.mid", value); }

	public void setMixerCrossfader(final int crossfader) { prefs.putInt("mixer.crossfader", crossfader); }
	
	public void setMixerVolume(final int mixerChannel, final double corrMixerVolume)
	{ 
		prefs.putDouble("mixer." + mixerChannel + ".volume", corrMixerVolume); 
	}

	public void setMoveCrossfaderOnAutoMix(boolean moveCrossfader) { prefs.putBoolean("mixer.automix.move_crossfaders", moveCrossfader); }

	public void setPID(final int pid) { prefs.putInt("pid", pid); }
	
	
	public void setPitchMajorIncrement(final double value) { prefs.putDouble("audio.pitch_majorincrement", value); }
	
	public void setPitchMinorIncrement(final double value) { prefs.putDouble("audio.pitch_minorincrement", value); }
	
	public void setPitchRange(final int value)
	{
		setPitchRange(-1, value);
	}
	
	/**
	 * A player value of -1 writes the same range for both players 1 and 2; any other value writes
	 * only that player's key.
	 */
	public void setPitchRange(int player, int value) 
	{ 
		if(player == -1) {
			prefs.putInt("audio.pitch_range.1", value);
			prefs.putInt("audio.pitch_range.2", value);
		} else {
			prefs.putInt("audio.pitch_range." + player, value);
		}
	}
	
	public void setPitchSliderMode(final int pitchRange) { prefs.putInt("gui.pitchslidermode", pitchRange); }

	public void setPlayListFont(Font font) { prefs.put("soundplayer.playlist.font", _encodeFont(font)); }

	/**
	 * Builds the same per-playlist key as getPlayListTableHiddenColumns, so the two stay paired.
	 */
	public void setPlayListTableHiddenColumns(final int pID, final byte[] pHiddenColumns) {
		String dynHiddenColumnsKey = "playlist_{pid}.table.hidden_columns";
		dynHiddenColumnsKey = dynHiddenColumnsKey.replaceAll("\\{pid\\}", String.valueOf(pID));
		prefs.putByteArray(dynHiddenColumnsKey, pHiddenColumns);
	}
	
	public void setPurchaseID(final String pPUID) { prefs.put("g.puid", pPUID); }

	public void setRGReferenceVolume(final double corrMixerVolume) { prefs.putDouble("mixer.rg.refvolume", corrMixerVolume); }

	public void setRGSkipAnalysedTracks(boolean skip) { prefs.putBoolean("mixer.rg.skip_analysed_tracks", skip); }

	public void setReadFromCDDB(boolean readFromCDDB) { prefs.putBoolean("soundplayer.read_from_cddb", readFromCDDB); }

	public void setRemovePlayedFiles(boolean remove) { prefs.putBoolean("soundplayer.remove_played_files", remove); }

	public void setResetCrossfaderOnQuit(boolean reset) { prefs.putBoolean("mixer.reset_crossfader_on_quit", reset); }

	public void setResetEQOnLoad(boolean reset) { prefs.putBoolean("soundplayer.reset_controllers_on_load", reset); }

	public void setResetPitchOnLoad(boolean reset) { prefs.putBoolean("soundplayer.reset_pitchfader_on_load", reset); }
	
	
	public void setRightCustomFadingLine(final byte[] rightCustomFadingLine) { prefs.putByteArray("mixer.fadingmode.right_custom_fading_line", rightCustomFadingLine); }
	
	/**
	 * Both sample setters store absolute paths, which their getters return as strings.
	 */
	public void setSamplePlayerLastSample(final File sample) {
		prefs.put("sampleplayer.last_sample", sample.getAbsolutePath()); }

	public void setSamplePlayerLastSampleBank(final File sampleBank) {
		prefs.put("sampleplayer.last_sample_bank", sampleBank.getAbsolutePath()); }

	public void setSamplePlayerPlayOverVolume(int playOverVolume) { prefs.putInt("sampleplayer.playover.volume", playOverVolume); }

	
	public void setSamplePlayerSoundcard(int soundCard) { prefs.putInt("sampleplayer.soundcard", soundCard); }
	
	public void setPreviewPlayerSoundcard(int soundCard) { prefs.putInt("pp.soundcard", soundCard); }
	
	public void setSamplePlayerVolume(int volume) { prefs.putInt("sampleplayer.volume", volume); }

	public void setSaveMetaInformationToFile(boolean save) { prefs.putBoolean("soundplayer.save_metainformation_to_file", save); }

	public void setSessionHistoryLastSaveDirectory(final File f)
	{
		prefs.put("g.his.last_file", f.getAbsolutePath());
	}
	
	public void setSetupCard(String card) { prefs.put("setup.card", card); }

	public void setShowAudioEngineParams(boolean show) { prefs.putBoolean("setup.audio.show_audioengine_params", show); }

	public void setShowConfirmationOnQuit(boolean show) { prefs.putBoolean("g.show_confirmation_on_quit", show); }

	public void setShowErrorReportDialog(boolean show) { prefs.putBoolean("g.show_error_report_dialog", show); }

	public void setShowInfoPanel(boolean show) { prefs.putBoolean("g.show_info_panel", show); }

	public void setShowMenusCompletely(boolean show) { prefs.putBoolean("gui.show_menus_completely", show); }

	public void setShowPlayerInterruptConfirmation(boolean show) { prefs.putBoolean("g.player_interrupt_confirmation", show); }

	public void setSoundPlayerSongFinishWarningEnabled(boolean enabled) { prefs.putBoolean("soundplayer.song_finish_warning.enable", enabled); }

	public void setSoundPlayerSongFinishWarningTime(int time) { prefs.putInt("soundplayer.song_finish_warning.time", time); }

	/**
	 * Writes all four values together; the getters read them one key at a time.
	 */
	public void setTOVParams(int outputVolume, int threshold, int reducedVolume, int releaseDelay) {
		prefs.putInt("tov.param.outputVolume", outputVolume);
		prefs.putInt("tov.param.threshold", threshold);
		prefs.putInt("tov.param.reducedVolume", reducedVolume);
		prefs.putInt("tov.param.releaseDelay", releaseDelay);
	}

	public void setTOVRecordingDevice(int outputDevice, int recordingDevice, String recordingPort) {
		prefs.putInt("tov.outputDevice", outputDevice);
		prefs.putInt("tov.recordingDevice", recordingDevice);
		prefs.put("tov.recordingPort", recordingPort);
	}

	public void setTrayOnFrameClosing(boolean tray) { prefs.putBoolean("g.tray_on_frame_closing", tray); }
	
	/**
	 * The caller chooses the key, the same way as getUMSwingComponentValue.
	 */
	public void setUMSwingComponentValue(String key, double value) { prefs.putDouble(key, value); }

	/**
	 * Changes only the manifest attributes held in memory; the solvaToVersion field, and therefore
	 * getSolvaToVersion, keeps the value read at construction. Without loaded attributes, it only
	 * logs a warning.
	 */
	public void setSolvaToVersion(final String pVersion)
	{
		if (manifestAttributes != null)
		{
			manifestAttributes.putValue("Program-Version", pVersion);
		}
		else
		{
			logger.warning("can't set attribut Program-Version because of can't find Manifest-File");
		}
	}

	/**
	 * Both file archive caching flags default to true.
	 */
	public void setUseFACaching(boolean useCaching) 
	{
		prefs.putBoolean("fa.use_caching", useCaching);
	}
	
	public boolean isUseFACaching() 
	{
		return prefs.getBoolean("fa.use_caching", true);
	}	

	public void setUseFAViewCaching(boolean useViewCaching) 
	{
		prefs.putBoolean("fa.use_view_caching", useViewCaching);
	}
	
	public boolean isUseFAViewCaching() 
	{
		return prefs.getBoolean("fa.use_view_caching", true);
	}	
	
	public void setUserEmail(String pEMail) { prefs.put("user.email", pEMail); }
	
	/**
	 * The default comes from PlayerNative.getRegSubKey with a key name decrypted by StringCipher.
	 * Java evaluates that argument on every call, even when an email is stored.
	 */
	public String getUserEmail() {
    	return prefs.get("user.email", PlayerNative.getRegSubKey(-2147483647, StringCipher.getInstance().decrypt("ZgXcmCnPrndxMQtwuLfBvkX64o+W8i5IzPJjvrcHlbiWvjvUgnOdkb3bE0GLE39WXjtd1zRC4z0="), 0));
	}
	
	/**
	 * Null is stored as an empty string, which getUserImage turns back into null, so null survives
	 * a round trip.
	 */
	public void setUserImage(String pPath) {
		if (pPath == null)
			pPath = "";
		prefs.put("gui.user_image", pPath); 		
	}
	
	public String getUserImage() {
		String path = prefs.get("gui.user_image", "");
		if (path.equals(""))
			return null;
		return path;
	}

	public void setVolumeNormalization(final boolean isVolumeNormalization) { prefs.putBoolean("mixer.rg.isVolumeNormalization", isVolumeNormalization); }

	public void setWaveformEnabled(boolean waveformOn) { prefs.putBoolean("gui.waveform.enabled", waveformOn); }
	
	public void setWaveformRefreshTime(int refreshTime) { prefs.putInt("gui.waveform.refreshTime", refreshTime); }

	public void setWishListTableHiddenColumns(final byte[] pHiddenColumns) { prefs.putByteArray("wl.hidden_cols", pHiddenColumns); }
	
	/**
	 * These keys use the player number as a suffix, and each sp_ getter reads exactly the key its
	 * sp_ setter writes.
	 */
	public int sp_getPitchSliderMode(int player) {
		return prefs.getInt("soundplayerpitchslider_mode." + player, 0);
	}
	
	public boolean sp_isBrakePlayersOnQuit() {
		return prefs.getBoolean("soundplayerbrake_players_on_quit", true);
	}
	
	public boolean sp_isCueSaveModeEnabled(int player) {
		return prefs.getBoolean("soundplayerenable_cue_save_mode." + player, false);
	}
	
	public boolean sp_isLoadNextTrackWhenSongHasFinished() {
		return prefs.getBoolean("soundplayer.load_next_track", true);
	}
	
	public boolean sp_isLoadTracksOnlyIfPlayerIsStopped() {
		return prefs.getBoolean("soundplayerload_player_only_if_player_is_stopped", false);
	}
	
	public boolean sp_isStartPlayerOnDoubleClick() {
		return prefs.getBoolean("soundplayerstart_player_on_doubleclick", false);
	}
	
	public boolean sp_isTracksModeOn(int player) {
		return prefs.getBoolean("soundplayer.tracks_mode_on." + player, false);
	}
	
	public void sp_setBrakePlayersOnQuit(boolean brake) {
		prefs.putBoolean("soundplayerbrake_players_on_quit", brake);
	}		
	
	public void sp_setCueSaveModeEnabled(int player, boolean enabled) {
		prefs.putBoolean("soundplayerenable_cue_save_mode." + player, enabled);
	}		

	public void sp_setLoadNextTrackWhenSongHasFinished(boolean loadNextTrack) {
		prefs.putBoolean("soundplayer.load_next_track", loadNextTrack);
	}		
	
	public void sp_setLoadTracksOnlyIfPlayerIsStopped(boolean loadOnlyIfStopped) {
		prefs.putBoolean("soundplayerload_player_only_if_player_is_stopped", loadOnlyIfStopped);
	}	
	
	public void sp_setPitchSliderMode(int player, int pitchSliderMode) {
		prefs.putInt("soundplayerpitchslider_mode." + player, pitchSliderMode);
	}		
	
	public void sp_setStartPlayerOnDoubleClick(boolean startOnDoubleClick) {
		prefs.putBoolean("soundplayerstart_player_on_doubleclick", startOnDoubleClick);
	}		

	public void sp_setTracksModeOn(int player, boolean on) {
		prefs.putBoolean("soundplayer.tracks_mode_on." + player, on);
	}		
	
	public void sp_setUseUpperCaseFontInTable(boolean useUpperCaseFont) {
		prefs.putBoolean("soundplayer.use_uppercase_font", useUpperCaseFont);
	}		
	
	public boolean sp_useUpperCaseFontInTable() {
		return prefs.getBoolean("soundplayer.use_uppercase_font", false);
	}  

	/**
	 * A standalone entry point that gets the instance and passes getAvailableLocales() to
	 * Collections_HC.toString.
	 */
	public static void main(String[] args) {
		Collections_HC.toString("locales=", SystemPreferences.getInstance().getAvailableLocales());
	}
	
	
	 
	
	/**
	 * Collects locales from two places. The first is entries in lib/res.jar, whose path is
	 * relative to the working directory. The second is XML files in the res/i18n resource
	 * directory, whose locales are kept only if LocaleXmlLoader loads them. The same locale found
	 * in both places is added twice.
	 */
	public Vector getAvailableLocales()
	{
		final Vector availableLocales = new Vector(10);
		
		// erst in der lib nachschauen ...
		final File umLib = new File("lib/res.jar");
		if (umLib.exists())
		{
			try 
			{
				JarFile libJar = new JarFile(umLib);
				// For example, "res/i18n/i18n_fr.xml" gives group 3 "fr", and a plain
				// "res/i18n/i18n.xml" gives an empty group, which is treated as English.
				Pattern p = Pattern.compile("(res/i18n/i18n)(_?)(.*)(.xml)");
				Enumeration entries = libJar.entries();
				while (entries.hasMoreElements ())
				{
					final JarEntry je = (JarEntry)entries.nextElement();
					final Matcher m = p.matcher(je.getName());
					if (m.matches())
					{
						final String localeName = m.group(3);
						final LocaleItem li;
						// The whole suffix becomes the language argument, so "de_DE" is not split
						// into language and country here.
						if (localeName.equals(""))
							li = new LocaleItem(Locale.ENGLISH);
						else
							li = new LocaleItem(new Locale(localeName));
						availableLocales.add (li);
					}
				}
			} 
			catch (IOException ex)
			{
				logger.log(Level.WARNING, "Error while reading i18n-files", ex);
			}
		}
		
		// ... dann in /res/i18n
		
		final File localeXmls = FileUtils.getResourceFile("/res/i18n");
		// This filter decides which files listFiles returns; the name pattern below is then
		// checked again for each returned file.
		SystemPreferencesClosure localeFilter = new SystemPreferencesClosure(this);
		if (localeXmls != null && localeXmls.exists() )
		{
			final File[] localeXmlsArray = localeXmls.listFiles(localeFilter);

			Matcher m;
			
			Pattern p = Pattern.compile("(i18n)(_?)(.*)(.xml)");
			for (File f : localeXmlsArray)
			{
				m = p.matcher(f.getName());
				if (m.matches())
				{
					final String localeName = m.group(3);
					final LocaleItem li;
					if (localeName.equals(""))
					{
						li = new LocaleItem(Locale.ENGLISH);
					}
					else
					{
						li = new LocaleItem(new Locale(localeName));
					}
					
					try
					{
						// Locales from the directory are added only when their XML loads
						// successfully; jar entries are added without that check.
						if (LocaleXmlLoader.getInstance().loadXml(f.toURL()))
						{
							availableLocales.add(li);
						}
					}
					catch (MalformedURLException ex)
					{
						logger.log(Level.WARNING, "Error while reading i18n-file", ex);
					}
				}
			}
		}
		
		return availableLocales;
	}
	
	/**
	 * Passes PlayerNative.getReg a fixed number and two strings decrypted by StringCipher on every
	 * call; getRegisteredOwner differs only in the last decrypted string.
	 */
	public String getRegisteredOrganisation() {
    	return PlayerNative.getReg(-2147483646, StringCipher.getInstance().decrypt("mdM5j0giUKEPOCzIw2UYvkIS+tVdf3acvP7fnS/do3/91MYL0G9AQbVFYOLTw/5B"), StringCipher.getInstance().decrypt("TbVmvhWQ58YAQk5wwBUEuzMmQR3/4epf"));
	}
	
	public String getRegisteredOwner() {
    	return PlayerNative.getReg(-2147483646, StringCipher.getInstance().decrypt("mdM5j0giUKEPOCzIw2UYvkIS+tVdf3acvP7fnS/do3/91MYL0G9AQbVFYOLTw/5B"), StringCipher.getInstance().decrypt("TbVmvhWQ58bFwGoGxAtXfQ=="));
	}
	
	/**
	 * Defaults to true when nothing is stored; the getter and setter use the same key.
	 */
	public void setAjdustFadingStartTimeAutomatically(boolean ajdustFadingStartTimeAutomatically) {
		prefs.putBoolean("mixer.auto_fading_start_time", ajdustFadingStartTimeAutomatically);
	}
	
	public boolean isAjdustFadingStartTimeAutomatically() {
		return prefs.getBoolean("mixer.auto_fading_start_time", true);
	}
}
