package solvato;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.solvato.main.view.SkinLoader;
import com.solvato.util.SkinPositionEditor;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Toggle button whose images, position and colours come from the skin.
 * The toggle twin of {@link SkinnedButton}: its button mode (1 = on, 2 = off)
 * is handed on to the registered {@link ButtonModeListener}s (the lights of MIDI controllers).
 */
public class SkinnedToggleButton extends ShortcutToggleButton {
	/**
	 * Named after the runtime class, so subclasses log under their own name.
	 */
	protected Logger		logger				= Logger.getLogger(this.getClass().getName());

	/**
	 * The player if there is one (its number selects the position attributes in the skin file)
	 */
	protected Player		player;

	private SkinLoader		skin;
	private String			skinName;
	private String			skinVariant;
	/**
	 * Skin path, if the button was loaded by path ({@link #loadSkin(String)}).
	 */
	private String			skinPath;

	/**
	 * Set by buttons that belong to a group of buttons sharing one selection.
	 */
	protected boolean		grouped;

	/**
	 * Starts as 2 (off), matching the unselected state of a new button.
	 */
	private int				buttonMode			= 2;
	/**
	 * Created with the first listener, so buttons without listeners hold no list.
	 */
	private ArrayList		buttonModeListeners;

	public SkinnedToggleButton() {
		this(null);
	}

	/**
	 * @param player
	 *            The player of the button to be created, null without deck.
	 */
	public SkinnedToggleButton(Player player) {
		super();
		this.player = player;
		skin = SkinLoader.getInstance();
		SkinPositionEditor editor = new SkinPositionEditor(this);
		addMouseListener(editor);
		addMouseMotionListener(editor);

		// Transparent, borderless and not focusable: only the skin images are drawn.
		setOpaque(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setFocusable(false);
	}

	/**
	 * Loads the skin element with the given id attribute below the given element path.
	 */
	public final void loadSkin(String skinName, String skinVariant) {
		this.skinName = skinName;
		this.skinVariant = skinVariant;
		// Clears the path so that updateUI reloads by name and variant.
		this.skinPath = null;
		applySkin(skin.getElementByAttribute(skinName, skinVariant));
	}

	/**
	 * Loads the skin element at the given XPath-like path.
	 */
	public final void loadSkin(String skinPath) {
		// From now on updateUI reloads by this path, which it prefers over name and variant.
		this.skinPath = skinPath;
		applySkin(skin.getNewElement(skinPath));
	}

	private void applySkin(Element button) {
		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}
		// A button missing from the skin is hidden; a later skin that has it shows it again.
		if (button == null) {
			setVisible(false);
			return;
		}
		setVisible(true);
		try {
			Element imagesTag = button.getChild("images");
			// The image UI is set only with both off and on images; selected and focus are passed
			// on as found.
			if (imagesTag != null && imagesTag.getAttributeValue("off") != null
					&& imagesTag.getAttributeValue("on") != null) {
				ImageToggleButtonUI ui = new ImageToggleButtonUI();
				ui.setNonPressedUrl(skin.getResourceUrl(imagesTag.getAttributeValue("off")));
				ui.setPressedUrl(skin.getResourceUrl(imagesTag.getAttributeValue("on")));
				ui.setSelectedUrl(skin.getResourceUrl(imagesTag.getAttributeValue("selected")));
				String focus = imagesTag.getAttributeValue("focus");
				ui.setFocusUrl(skin.getResourceUrl(focus));
				// Rollover is enabled only when a focus image is given.
				setRolloverEnabled(focus != null);
				setUI(ui);
			}
			Element settings = button.getChild("settings");
			if (settings == null) {
				return;
			}
			// Player attributes win: for player 2 with an x2 attribute, x2 and y2 are read, else
			// plain x and y.
			String numStr = "";
			if (player != null && settings.getAttribute("x" + player.getPlayerId()) != null) {
				numStr = String.valueOf(player.getPlayerId());
			}
			if (settings.getAttribute("x" + numStr) != null) {
				setLocation(settings.getAttribute("x" + numStr).getIntValue(), settings
						.getAttribute("y" + numStr).getIntValue());
			}
			String colorStr = settings.getAttributeValue("color");
			// Colours use Color.decode notation, e.g. "#FF8000".
			if (colorStr != null) setForeground(Color.decode(colorStr));
			colorStr = settings.getAttributeValue("bgcolor");
			if (colorStr != null) setBackground(Color.decode(colorStr));
		} catch (DataConversionException ex) {
			logger.log(Level.WARNING, "Skin is corrupt! " + skinName + "-" + skinVariant + " -> ", ex);
		}
	}

	/**
	 * A look-and-feel change reloads the skin instead of installing the default UI, so the image
	 * UI is kept.
	 */
	public void updateUI() {
		if (skin != null && skinPath != null) {
			loadSkin(skinPath);
		} else if (skin != null && skinName != null) {
			loadSkin(skinName, skinVariant);
		} else {
			super.updateUI();
		}
	}

	/**
	 * Sets the button mode (1 = on, 2 = off) and hands it on to the listeners.
	 */
	public final void setButtonMode(final int mode) {
		buttonMode = mode;
		// Listeners are told even when the mode has not changed.
		fireButtonModeChanged();
	}

	public final void addButtonModeListener(final ButtonModeListener l) {
		if (buttonModeListeners == null) buttonModeListeners = new ArrayList(2);
		buttonModeListeners.add(l);
	}

	public final void fireButtonModeChanged() {
		if (buttonModeListeners == null) return;
		Iterator it = buttonModeListeners.iterator();
		// Listeners are called in the order they were added.
		while (it.hasNext()) {
			((ButtonModeListener) it.next()).buttonModeChanged(buttonMode);
		}
	}

	/**
	 * Switches the button off.
	 */
	public void reset() {
		setSelected(false);
	}

	/**
	 * Stops what the button has switched on.
	 */
	public void stop() {
		// Goes through reset, so a subclass overriding reset changes stop as well.
		reset();
	}

	/**
	 * Restores the default (off) representation.
	 */
	public void restoreDefault() {
		// Goes through reset, so a subclass overriding reset changes this as well.
		reset();
	}

	/**
	 * Shows the button state again.
	 */
	public void refresh() {
		// Selected maps to 1 (on), otherwise 2 (off), and pushes the state to the listeners again.
		setButtonMode(isSelected() ? 1 : 2);
	}

	/**
	 * Stores what the button has set.
	 */
	public void release() {
		saveState();
	}

	/**
	 * Stores the selection state in the preferences.
	 */
	public void saveState() {
		saveSelectedState();
	}

	/**
	 * Restores the selection state from the preferences.
	 */
	public void loadState() {
		loadSelectedState();
	}
}
