package solvato;

import com.bley.javax.swing.JSliderXDouble;
import com.solvato.main.view.SkinLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.SkinPositionEditor;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JSlider;
import javax.swing.KeyStroke;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Slider based on Skin
 * 
 * This can be used by an skinable application and can be
 * loaded at runtime from a skin. In addition to being able
 * to loaded from an skin at runtime, another important
 * feature of this Slider is that it can be moved using the
 * keyboard and mouse wheel. In order to get this behavior,
 * the given application must specify a key name for the 
 * shortcutTip at construction time.
 */
public abstract class SkinSlider extends JSliderXDouble
	implements KnobInterface {
	
	private SkinLoader skin;
	
	private String skinGroup, skinElement;
	
	protected Player owner;
	
    private Logger logger;
    
    private String shortcutText;
    
    private String primaryShortcutKey, secondaryShortcutKey;
    
    protected SystemPreferences prefs = SystemPreferences.getInstance();
    
    
    private MouseWheelListener wheelListener;
    
    /**
     * Creates a new skinnable Slider with
     * a shortcut to increase or decrease the
     * Values given in the KeyMap Properties file
     * at primaryKeyStroke or secondaryKeyStroke.
     * 
     * If no Shortcut is available, let the second String be null.
     * The currently applied shortcut will be shown in the Tooltip
     * of the Slider.
     * 
     * @param min The Minimum Value available.
     * @param max The Maximum Value available.
     * @param primaryKeyStroke Short Name for Keystroke. Will prepend p1_ or p2_ for the
     * 		player that is specified.
     * @param secondaryKeyStroke Short Name for Keystroke. Will prepend p1_ or p2_ for the
     * 		player that is specified.
     * @param player The Player the Slider is associated with.
     */
	public SkinSlider(Player player, double min, double max, String primaryKeyStroke, String secondaryKeyStroke) {

		// skin is still null while the superclass constructor runs, so updateUI skips loading
		// during construction.
		this(player, min, max);
		// Keys are "p", the player id, "_" and the name, e.g. player 1 with "volUp" gives
		// "p1_volUp"; a null name is joined as the text null.
		primaryShortcutKey = "p" + player.getPlayerId() + "_" +  primaryKeyStroke;
		secondaryShortcutKey = "p" + player.getPlayerId() + "_" +  secondaryKeyStroke;		
	}
	
	private SkinSlider (Player player, double min, double max) {
		
		super(min, max);
		owner = player;
		logger = Logger.getLogger(getClass().getName());
        skin = SkinLoader.getInstance();	
        
        // The slider never takes keyboard focus; the wheel listener below moves it instead.
        setFocusable(false);
        setOpaque(false);
        
        wheelListener = new WheelSliderListener(this);        
        this.addMouseWheelListener(wheelListener);        
	}
	
    /**
     * Loads the slider from the skin
     * 
     * @param fileName Fine Name in Skin.
     * @param sliderName Name of the Slider.
     */
    public final void loadSkin(String fileName, String sliderName) {    	
    	
    	// Group and element are stored before the null check so updateUI can reload them later.
    	skinGroup = fileName;
    	skinElement = sliderName;

    	if (skin == null) {
    		logger.warning("No skin loaded!");
    		return;
    	}

    	try {
    		// Load slider from skin or create default slider.
    		Element slider = skin.getElementByAttribute(fileName, sliderName);
    		Element settings = slider.getChild("settings"); 
    		Element track = slider.getChild("track");
    		Element thumb = slider.getChild("thumb");

    		String className = settings.getAttributeValue("class");	

    		ImageSliderUI ui = null;

    		// A custom UI class needs a public constructor taking a JSlider and must be an
    		// ImageSliderUI; any failure falls back to DefaultSliderUI.
    		if (className != null && !className.equals("")) {
    			try {
    				Class c = Class.forName(className);
    				Constructor cs = c.getConstructor(JSlider.class);		
    				ui = (ImageSliderUI) cs.newInstance(this);
    			} catch (Exception ex) {
    				logger.log(Level.WARNING, "", ex);
    				ui = new DefaultSliderUI(this);
    			}
    		} else {
    			ui = new DefaultSliderUI(this);
    		}

    		// A non-integer x, y, width or height ends the try block, so the UI is not set, but
    		// the position editor is still attached.
    		setLocation(
    				settings.getAttribute("x").getIntValue(), 
                settings.getAttribute("y").getIntValue());

    		// Size is only set for an explicit "paint" track mode; an unknown mode paints without
    		// resizing.
    		if (track.getAttributeValue("mode").equals("paint")) {
    			ui.trackMode = "paint";

    			setSize(
                    settings.getAttribute("width").getIntValue(), 
    				settings.getAttribute("height").getIntValue());

    			// Minimum, maximum and preferred size are all pinned to the skin size so layouts
    			// keep it fixed.
    			setMinimumSize(getSize());
    			setMaximumSize(getSize());	
    			setPreferredSize(getSize());

            // einlesen der track-bilder
    		} else if (track.getAttributeValue("mode").equals("images")) {
    			ui.trackMode = "images";

    			Element images = track.getChild("images");

    			ui.setTrackUrl(skin.getResourceUrl(
    					images.getAttributeValue("normal")));

    			ui.setTrackFocusUrl(skin.getResourceUrl(
    					images.getAttributeValue("focus")));

    			// The "on" track image is optional, while "normal" and "focus" are passed on as
    			// given.
    			String imgOn = images.getAttributeValue("on");

    			if (imgOn != null) {
    				ui.setTrackOnUrl( skin.getResourceUrl(imgOn));
    			}
    		} else {
    			ui.trackMode = "paint";
    		}

    		if (thumb.getAttributeValue("mode").equals("paint")) {
    			ui.thumbMode = "paint";

    		} else if (thumb.getAttributeValue("mode").equals("images")) {
    			ui.thumbMode = "images";    		

    			Element images = thumb.getChild("images");

    			ui.setThumbUrl(skin.getResourceUrl(
    					images.getAttributeValue("normal")));

    			ui.setThumbFocusUrl(skin.getResourceUrl(
    					images.getAttributeValue("focus")));
    		} else {
    			ui.thumbMode = "paint";
    		}      	

    		String orientation = settings.getAttributeValue("orientation");

    		// Anything other than "horizontal", including a missing attribute, gives a vertical
    		// slider.
    		if (orientation != null && orientation.equals("horizontal")) {
    			setOrientation(JSlider.HORIZONTAL);
    		} else {
    			setOrientation(JSlider.VERTICAL);
    		}

    		setUI( ui );

    	} catch (DataConversionException ex) {
    		logger.log(Level.WARNING, "", ex);
    	}
    	        
    	SkinPositionEditor spe = new SkinPositionEditor(this);

        addMouseListener(spe);
        addMouseMotionListener(spe);
    }
    
    @Override
    public void updateUI()
    {
       super.updateUI();

       if (skin != null) {
         loadSkin(skinGroup, skinElement);
       }
    }
    
    /**
     * Returns the Shortcut for this Slider.
     * If no Shortcut has been associated, null will be returned.
     * 
     * @return Shortcut text to increase or decrease this Slider or null.
     */
    public final String getShortcutText() {
    	
        // The text is cached once it is non-null; if no stroke is found it stays null and is
        // rebuilt on every call.
        if (shortcutText == null) {    	
        	
            KeyStroke ka = KeyMapManager.getInstance().getKeyStrokeFor(primaryShortcutKey);
            
            if (ka != null) {
                String key = KeyEvent.getKeyText(ka.getKeyCode());
                String modifier = KeyEvent.getKeyModifiersText(ka.getModifiers());
                // Without modifiers the text is empty, so no "+" is added, e.g. "Up" rather than
                // "+Up".
                if (modifier.length() > 0) {
                    modifier = modifier + "+"; 
                }
                shortcutText = modifier + key;
            } 
            
            ka = KeyMapManager.getInstance().getKeyStrokeFor(secondaryShortcutKey);
            
            if (ka != null) {
                String key = KeyEvent.getKeyText(ka.getKeyCode());
                String modifier = KeyEvent.getKeyModifiersText(ka.getModifiers());
                if (modifier.length() > 0) {
                    modifier = modifier + "+"; 
                }                    
                // With both strokes the result reads e.g. "Ctrl+Up / Ctrl+Down".
                shortcutText += " / " + modifier + key;
            } 
        }
        
    	return shortcutText;
    }
    
    @Override
    public String getToolTipText() {
    	
    	if (shortcutText == null) {
    		getShortcutText();
    	}
    	
    	// E.g. value 0.5 with both shortcuts gives "0.5 (Ctrl+Up / Ctrl+Down)".
    	return String.valueOf(getValueDouble()) + " (" + shortcutText + ")";
    } 
    
    @Override
    public Point getToolTipLocation(MouseEvent e) {
        return super.getToolTipLocation(e);
    }   
}
