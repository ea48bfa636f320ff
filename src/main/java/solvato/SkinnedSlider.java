/*
 * Base for sliders whose look, position and orientation come from the loaded skin. applySkin reads
 * the skin element named by elementId, builds and configures an ImageSliderUI from it and installs
 * it, and updateUI runs applySkin again whenever Swing refreshes the look. The tooltip shows the
 * current double value plus the shortcuts bound to two per-player key-map names.
 */
package solvato;

import com.bley.javax.swing.JSliderXDouble;
import com.solvato.main.view.SkinLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.SkinPositionEditor;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JSlider;
import javax.swing.KeyStroke;

import org.jdom.DataConversionException;
import org.jdom.Element;

public abstract class SkinnedSlider extends JSliderXDouble implements Refreshable, KnobInterface {
	/**
	 * Null if SkinLoader.getInstance() returned null, in which case applySkin only logs a warning.
	 */
	private SkinLoader skin;
	protected Player player;
	private Logger logger;
	/**
	 * Cache built once by getShortcutText; it stays null while neither key has a binding.
	 */
	protected String shortcutText;
	/**
	 * Set only by the five-argument constructor, e.g. player id 2 and key "vol" give "p2_vol".
	 */
	protected String primaryKey;
	protected String secondaryKey;
	protected SystemPreferences preferences = SystemPreferences.getInstance();
	protected MouseWheelListener wheelListener;
	/**
	 * Mode handed to the slider UI when the skin is applied.
	 */
	private int trackState = 1;
	/**
	 * Id of the skin element this slider is built from.
	 */
	protected String elementId;

	/**
	 * Resets the track mode; the argument is ignored.
	 */
	public final void resetTrackState(int value) {
		// Takes effect only at the next applySkin, which passes trackState to the UI through
		// setMode.
		trackState = 0;
	}

	public SkinnedSlider(Player player) {
		// Default range is 0 to 100.
		this(player, 0, 100);
	}

	public SkinnedSlider(Player player, double minimum, double maximum) {
		super(minimum, maximum);
		this.player = player;
		this.logger = Logger.getLogger(getClass().getName());
		this.skin = SkinLoader.getInstance();
		// Non-opaque, so the parent shows through wherever the skin UI does not paint.
		setFocusable(false);
		setOpaque(false);
	}

	public SkinnedSlider(Player player, double minimum, double maximum,
			String primaryKey, String secondaryKey) {
		this(player, minimum, maximum);
		this.primaryKey = "p" + player.getPlayerId() + "_" + primaryKey;
		this.secondaryKey = "p" + player.getPlayerId() + "_" + secondaryKey;
	}

	public final void applySkin() {
		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}

		try {
			ImageSliderUI ui = null;
			Element global;

			/*
			 * checking
			 */
			if ((global = skin.getNewElement(elementId)) == null) {
				setVisible(false);

				return;
			}
			setVisible(true);

			/*
			 * configuring
			 */
			Element settings = global.getChild("settings");
			String className;

			// The class attribute must name an ImageSliderUI with a public constructor taking a
			// JSlider; any loading, constructor or cast failure is logged and DefaultSliderUI is
			// used instead.
			if (((className = settings.getAttributeValue("class")) != null)
					&& !className.equals("")) {
				try {
					Class uiClass = Class.forName(className);
					ui = (ImageSliderUI) uiClass.getConstructor(
							new Class[] { JSlider.class }).newInstance(
							new Object[] { this });
				} catch (Exception ex) {
					logger.log(Level.WARNING, "", ex);
					ui = new DefaultSliderUI(this);
				}
			} else {
				ui = new DefaultSliderUI(this);
			}

			/*
			 * settings
			 */
			setLocation(settings.getAttribute("x").getIntValue(),
					settings.getAttribute("y").getIntValue());

			/*
			 * track
			 */
			Element track = global.getChild("track");
			String trackMode;

			// The mode attribute is required, since equals is called on it directly. "paint" sizes
			// the slider from width and height and pins minimum, maximum and preferred size to
			// that; "images" loads normal and focus images plus an optional "on" image; anything
			// else paints without resizing.
			if ((trackMode = track.getAttributeValue("mode")).equals("paint")) {
				ui.trackMode = "paint";
				setSize(settings.getAttribute("width").getIntValue(),
						settings.getAttribute("height").getIntValue());
				setMinimumSize(this.getSize());
				setMaximumSize(this.getSize());
				setPreferredSize(this.getSize());
			} else if (trackMode.equals("images")) {
				ui.trackMode = "images";

				Element images = track.getChild("images");
				ui.setTrackUrl(skin.getResourceUrl(images
						.getAttributeValue("normal")));
				ui.setTrackFocusUrl(skin.getResourceUrl(images
						.getAttributeValue("focus")));

				String trackOn;

				if ((trackOn = images.getAttributeValue("on")) != null) {
					ui.setTrackOnUrl(skin.getResourceUrl(trackOn));
				}
			} else {
				ui.trackMode = "paint";
			}

			/*
			 * thumb
			 */
			Element thumb = global.getChild("thumb");
			String thumbMode;

			// Same choice for the thumb, but it never resizes the slider and has no "on" image.
			if ((thumbMode = thumb.getAttributeValue("mode")).equals("paint")) {
				ui.thumbMode = "paint";
			} else if (thumbMode.equals("images")) {
				ui.thumbMode = "images";

				Element images = thumb.getChild("images");
				ui.setThumbUrl(skin.getResourceUrl(images
						.getAttributeValue("normal")));
				ui.setThumbFocusUrl(skin.getResourceUrl(images
						.getAttributeValue("focus")));
			} else {
				ui.thumbMode = "paint";
			}

			/*
			 * orientation
			 */
			String orientation;

			// Anything other than exactly "horizontal", including a missing attribute, gives a
			// vertical slider.
			if (((orientation = settings.getAttributeValue("orientation")) != null)
					&& orientation.equals("horizontal")) {
				setOrientation(HORIZONTAL);
			} else {
				setOrientation(VERTICAL);
			}

			// trackState is 1 unless resetTrackState has set it to 0.
			ui.setMode(trackState);
			setUI(ui);
		} catch (DataConversionException ex) {
			logger.log(Level.WARNING, "", ex);
		}

		// The early returns for a missing skin or element skip this.
		SkinPositionEditor listener = new SkinPositionEditor(this);
		addMouseListener(listener);
		addMouseMotionListener(listener);
	}

	public void updateUI() {
		super.updateUI();

		// skin is null until this class's constructor assigns it, so an updateUI call made before
		// then, such as one from a superclass constructor, skips applySkin.
		if (skin != null) {
			applySkin();
		}
	}

	public final double getMidpoint() {
		return getRangeDouble() / 2;
	}

	public void refresh() {
		// Moves the thumb to half of getRangeDouble().
		setValue(getMidpoint());
	}

	public final String getShortcutText() {
		// Built only once, so key-map changes made afterwards do not reach the cached text.
		if (shortcutText == null) {
			KeyStroke keyStroke;

			if ((keyStroke = KeyMapManager.getInstance().getKeyStrokeFor(
					primaryKey)) != null) {
				String key = KeyEvent.getKeyText(keyStroke.getKeyCode());
				String modifier;

				// "+" is added only when there are modifiers: Ctrl with A gives "Ctrl+A", a plain
				// A gives "A".
				if ((modifier = KeyEvent.getKeyModifiersText(keyStroke
						.getModifiers())).length() > 0) {
					modifier = modifier + "+";
				}

				shortcutText = modifier + key;
			}

			if ((keyStroke = KeyMapManager.getInstance().getKeyStrokeFor(
					secondaryKey)) != null) {
				String key = KeyEvent.getKeyText(keyStroke.getKeyCode());
				String modifier;

				if ((modifier = KeyEvent.getKeyModifiersText(keyStroke
						.getModifiers())).length() > 0) {
					modifier = modifier + "+";
				}

				// The secondary binding follows " / ", e.g. "Ctrl+A / B".
				shortcutText = shortcutText + " / " + modifier + key;
			}
		}

		return shortcutText;
	}

	public String getToolTipText() {
		if (shortcutText == null) {
			getShortcutText();
		}
		// With no binding the tooltip is only the value, e.g. "42.0"; otherwise it is "42.0
		// (Ctrl+A)".
		if (shortcutText == null) {
			return String.valueOf(getValueDouble());
		}

		return String.valueOf(getValueDouble()) + " (" + shortcutText + ")";
	}

	public Point getToolTipLocation(MouseEvent event) {
		return super.getToolTipLocation(event);
	}
}
