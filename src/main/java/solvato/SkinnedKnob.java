package solvato;

import com.bley.javax.swing.JSliderXInt;
import com.solvato.main.view.SkinLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.SkinPositionEditor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JSlider;
import javax.swing.KeyStroke;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 *
 * Base class for skinnable knob controls whose images and settings are read from the skin.
 *
 */
public abstract class SkinnedKnob extends JSliderXInt implements PreferenceChangeListener, KnobInterface {
    private SkinLoader skin;
    private String normalImage;
    private String focusImage;

    //the player this control belongs to
    protected Player owner;
    private Logger logger;
    private String shortcutText;
	/**
	 * preference key for the controller called with primary shortcut
	 */
	protected String primaryKey;
	
	/**
	 * preference key for the controller called with secondary shortcut
	 */
	protected String secondaryKey;

    /**
     * preferences singleton instance
     */
    protected SystemPreferences preferences;

    /*
     * Knob mode: 0 and 1 use a vertical, 2 and 3 a horizontal orientation
     */
    int mode = 0;

    /**
     * We have to make sure to instantiate the mouse listener for positioning only once...
     */
    private SkinPositionEditor mouseHandler;

    /**
     * Created on the first loadSkin and reused for every later reload.
     */
    private KnobUi knobUi;

    /**
     * Internal member for caching the current skin mode
     */
    private int skinMode = 1;

    /**
     * Whether the skin element is looked up by name only
     */
    private boolean customSkin = false;

    /**
     * Takes effect on the next skin load, which passes it to the knob UI.
     */
    public final void setSkinMode(int mode) {
        skinMode = mode;
    }

    // note: for now player can also be null!!
    public SkinnedKnob(Player player) {
        // player may be null. loadSkin then reads plain "x" and "y" instead of id-suffixed
        // positions.
        super();

        preferences = SystemPreferences.getInstance();
        preferences.addPreferencesChangeListener(this);
        owner = player;

        logger = Logger.getLogger(this.getClass().getName());

        // Starts in mode 0, vertical, until a knob mode preference change arrives.
        applyMode(mode);

        skin = SkinLoader.getInstance();

        // Default range is 0 to 200.
        setMaximum(200);
        setMinimum(0);

        setMajorTickSpacing(10);
        setMinorTickSpacing(1);

        setChangeMousewheelDirection(true);

        setOpaque(false);

        addMouseListener(new FaderMouseAdapter(this));
    }

    /**
     * @return the mode integer value
     */
    public final int getMode() {
        return mode;
    }

    private void applyMode(int mode) {
        this.mode = mode;

        // Modes 0, 1 and any unknown mode give a vertical knob; modes 2 and 3 give a horizontal
        // one.
        switch (this.mode) {
            case 0:
                setOrientation(JSlider.VERTICAL);

                break;

            case 1:
                setOrientation(JSlider.VERTICAL);

                break;

            case 2:
                setOrientation(JSlider.HORIZONTAL);

                break;

            case 3:
                setOrientation(JSlider.HORIZONTAL);

                break;

            default:
                setOrientation(JSlider.VERTICAL);
        }
    }

    /**
     * Applies the given skin element to this control
     */
    private void loadSkin(Element el) {
        // The UI object is created before the skin check, so it exists even when no skin is
        // loaded.
        if (knobUi == null) {
            knobUi = new KnobUi(this);
        }

        if (skin == null) {
            logger.warning("No skin loaded!");
            return;
        }

        try {
            // hide the control if the skin has no element for it
            if (el == null) {
                setVisible(false);
                return;
            } else {
                setVisible(true);
            }

            // track images
            Element images = el.getChild("track").getChild("images");
            knobUi.setTrackImage(skin.getResourceUrl(images.getAttributeValue( "normal")));
            knobUi.setTrackFocusImage(skin.getResourceUrl(images.getAttributeValue("focus")));
            knobUi.setTrackOnImage(skin.getResourceUrl(images.getAttributeValue("on")));

            // settings
            Element settings = el.getChild("settings");
            // The rotation mode picks which further attributes are read: 0 a rotating thumb image,
            // 1 a painted vector, 2 a sprite strip. Other values read nothing more.
            knobUi.setRotationMode(settings.getAttribute("rotation_mode").getIntValue());
            knobUi.setCenter(new Point(settings.getAttribute("center_x").getIntValue(),
                               settings.getAttribute("center_y").getIntValue()));

            switch (knobUi.getRotationMode()) {
                case(0):

                    // rotating thumb image
                    Element thumb = el.getChild("thumb");
                    knobUi.setThumbImage(skin.getResourceUrl(thumb.getAttributeValue("img")));
                    knobUi.setThumbAngle(thumb.getAttribute("angle_to").getIntValue());

                    break;

                case(1):

                    // paint knobs angles & vector characteristics (painted vector)
                    Element vector = settings.getChild("paint");
                    knobUi.setAngleFrom(vector.getAttribute("angle_from").getIntValue());
                    knobUi.setAngleTo(vector.getAttribute("angle_to").getIntValue());
                    // Integer.decode accepts forms like "0xFF0000", "#FF0000" or plain decimal.
                    // Color(int) ignores alpha, so the thumb is always opaque.
                    knobUi.setThumbColor(new Color(Integer.decode(
                                        vector.getAttributeValue(
                                                "thumb_color")).intValue()));
                    knobUi.setThumbStroke(vector.getAttribute("thumb_stroke").getFloatValue());
                    knobUi.setThumbLength(vector.getAttribute("thumb_length").getIntValue());

                    break;

                case(2):

                    // stripping animation mode (sprites)
                    Element sprites = el.getChild("stripping");
                    knobUi.setImageCount(sprites.getAttribute("img_count").getIntValue());
                    knobUi.setStripImage(skin.getResourceUrl(sprites.getAttributeValue("img")));
                    knobUi.setStripFocusImage(skin.getResourceUrl(
                                      sprites.getAttributeValue("img_focus")));

                    break;

                default:
                    break;
            }

            // With a player, position attributes carry its id as a suffix, e.g. "x1" and "y1" for
            // player 1.
            if (owner != null) {
                setLocation(settings.getAttribute("x" + owner.getPlayerId()).getIntValue(), settings.getAttribute("y" + owner.getPlayerId()).getIntValue());
            } else {
                setLocation(settings.getAttribute("x").getIntValue(), settings.getAttribute("y").getIntValue());
            }

            // now we can apply the skin mode...
            knobUi.setSkinMode(skinMode);

            setUI(knobUi);
        } catch (DataConversionException ex) {
            logger.log(Level.WARNING, "", ex);
        }

        // re-register the mouse handler
        if (mouseHandler != null) {
            removeMouseListener(mouseHandler);
            removeMouseMotionListener(mouseHandler);
        }

        if (mouseHandler == null) {
            mouseHandler = new SkinPositionEditor(this);
        }

        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
    }

    /**
     * Reloads the skin of this control
     */
    @Override
    public void updateUI() {
        // Returns early while skin is still null, as before the constructor assigns it.
        if (skin == null) {
            return;
        }

        if (skin != null) {
            // Custom skins look up the element by the normal image name alone. Otherwise
            // loadImages uses both names.
            if (customSkin) {
                loadSkin(skin.getNewElement(normalImage));
            } else {
                loadImages(normalImage, focusImage);
            }
        }
    }

    public void centerValue() {
        setValue(getRange() / 2);
    }

	/**
	 * Retrieves the text matching to the input mapping, e.g. &quot;(ctrl+)p&quot; for pitch slider up.
	 * @return the text matching the input key mapping
	 */
	public final String getShortcutText() {
		// Built once and cached, so later key map changes are not picked up. The result reads like
		// "Ctrl+P / Ctrl+Shift+P". With no primary or secondary key stroke it stays null and is
		// rebuilt on each call.
		if (shortcutText == null) {
			// get keyText for the keystroke
			KeyStroke keyStroke = KeyMapManager.getInstance().getKeyStrokeFor(primaryKey);
			if (keyStroke != null) {
				String ptt = KeyEvent.getKeyText(keyStroke.getKeyCode());
				
				// get modifier text
				String modifiers = KeyEvent.getKeyModifiersText(keyStroke.getModifiers());
				if (modifiers.length() > 0) {
					modifiers += "+";
				}
				
				shortcutText = modifiers + ptt;
			}

            // get keyText for the keystroke
			 keyStroke = KeyMapManager.getInstance().getKeyStrokeFor(secondaryKey);
			if (keyStroke != null) {
				String ptt = KeyEvent.getKeyText(keyStroke.getKeyCode());
				
				// get modifier text
				String modifiers = KeyEvent.getKeyModifiersText(keyStroke.getModifiers());
				if (modifiers.length() > 0) {
					modifiers += "+";
				}
				
				shortcutText += " / " + modifiers + ptt;
			}
		}

		return shortcutText;
	}

	/**
	 * When a slider change happens, information about it has to be kept persistent in the preferences store.
	 */
	public void savePreference() {
		// The value is stored under the primary shortcut key.
		preferences.setUMSwingComponentValue(primaryKey, getValue());

	}

	/**
	 *
	 * Preference Change Listener:
	 * Applies a new knob mode from the Preferences
	 */
	public void preferenceChange(PreferenceChangeEvent pce) {
		String what = pce.getKey();

		// The key is matched by substring. Only the orientation changes here; the cursor is set
		// separately by updateCursor.
		if (what.contains("gui.knobmode")) {
			applyMode(preferences.getKnobMode());
		}
	}

	/**
	 * @param normal name of the normal image
	 * @param focus name of the focus image
	 */
	public final void loadImages(String normal, String focus) {
		normalImage = normal;
		focusImage = focus;

        // Both names are kept so updateUI can reload the same element later.
        loadSkin(skin.getElementByAttribute(normal, focus));
	}

	/**
	 * Sets the mouse cursor matching the current knob mode.
	 */
	void updateCursor() {
		// Modes 0 and 1 get a vertical resize cursor, mode 2 a horizontal one, and all other
		// modes, including 3, the default cursor.
		if (mode != 1 && mode != 0) {
			if (mode == 2) {
				setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
				return;
			}
			setCursor(Cursor.getDefaultCursor());
			return;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
	}
}
