/*
 * A RepeatButton whose images, position, colors and type come from skin XML elements. Every
 * constructor calls initButton, which attaches a SkinPositionEditor and turns off Swing's own
 * painting. loadSkin (by name and variant) or loadSkinByName (by element path) finds the element,
 * and applySkin installs an ImageButtonUI built from it. updateUI repeats whichever loader ran
 * last, so the button follows skin reloads. The button also keeps an integer mode and reports
 * changes to registered ButtonModeListeners.
 */
package solvato;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.solvato.main.view.SkinLoader;
import com.solvato.util.SkinPositionEditor;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

public class SkinnedButton extends RepeatButton {
	protected Logger		logger				= Logger.getLogger(this.getClass().getName());

	private SkinLoader		skin;
	private String			skinName;
	private String			skinVariant;
	/**
	 * The player if there is one (used for positioning in skin file)
	 */
	private Player			player;
	protected int			type				= 0;

	private boolean			dirty				= false;
	/**
	 * Starts at 2 until setButtonMode changes it; this is the value listeners receive.
	 */
	private int				buttonMode			= 2;
	private ArrayList		buttonModeListeners;
	/**
	 * Flag: If the button was loaded by skin name only, {@link #updateUI()}
	 * reloads it with {@link #loadSkinByName(String)}.
	 */
	private boolean			usesSkinName		= false;

	// ----------------------- METHODS ---------------------------------

	public SkinnedButton(String skinName, String skinVariant) {
		super(skinName, skinVariant);
		initButton();
	}

	public SkinnedButton(Player player, String skinName, String skinVariant) {
		super(skinName, skinVariant);
		initButton();
		this.player = player;
	}

	/**
	 * @param player
	 *            The player of the button to be created. Its number selects
	 *            the position attributes in the skin file.
	 */
	public SkinnedButton(Player player) {
		this.player = player;
		initButton();
	}

	public SkinnedButton() {
		initButton();
	}

	/**
	 * Sends the mode from getButtonMode, which subclasses may override, to each registered
	 * listener in the order they were added. Does nothing before the first listener is added.
	 */
	public final void fireButtonModeChanged() {
		if (buttonModeListeners == null) return;
		Iterator it = buttonModeListeners.iterator();
		ButtonModeListener l;
		while (it.hasNext()) {
			l = (ButtonModeListener) it.next();
			l.buttonModeChanged(getButtonMode());
		}
	}

	/**
	 * Stores the mode before notifying, so listeners that read it back see the new value.
	 * Notification is skipped when no listener was ever added.
	 */
	public final void setButtonMode(final int mode) {
		buttonMode = mode;
		if (buttonModeListeners == null) return;
		// fire buttonmode change
		Iterator it = buttonModeListeners.iterator();
		ButtonModeListener l;
		while (it.hasNext()) {
			l = (ButtonModeListener) it.next();
			l.buttonModeChanged(mode);
		}
	}

	/**
	 * Shared by all constructors. The editor receives both click and drag events, and border, fill
	 * and focus painting are switched off so the look comes only from the UI delegate that
	 * applySkin installs.
	 */
	private void initButton() {
		skin = SkinLoader.getInstance();
		SkinPositionEditor editor = new SkinPositionEditor(this);
		addMouseListener(editor);
		addMouseMotionListener(editor);

		setOpaque(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setFocusable(false);
	}

	public final void loadSkin(String skinName, String skinVariant) {
		this.skinName = skinName;
		this.skinVariant = skinVariant;
		Element bElem = skin.getElementByAttribute(skinName, skinVariant);
		applySkin(bElem);
	}

	/**
	 * Sets the flag that makes updateUI reload by this element path instead of by name and
	 * variant.
	 */
	public final void loadSkinByName(String skinName) {
		this.skinName = skinName;
		usesSkinName = true;
		Element button = skin.getNewElement(skinName);
		applySkin(button);
	}

	private void applySkin(Element button) {
		ImageButtonUI ui = new ImageButtonUI();
		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}
		try {
			// A skin without this element hides the button instead of failing; a later load that
			// finds the element makes it visible again.
			if (button == null) {
				setVisible(false);
				return;
			}
			setVisible(true);
			// Create all images
			Element imagesTag = button.getChild("images");
			if (imagesTag != null) {
				String urlStr = imagesTag.getAttributeValue("off");
				if (urlStr != null) ui.setNonPressedUrl(skin.getResourceUrl(urlStr));
				urlStr = imagesTag.getAttributeValue("on");
				// Kept so that the selected image falls back to the pressed image when the skin
				// gives no separate selected image.
				String pressedUrlStr = urlStr;
				if (urlStr != null) ui.setPressedUrl(skin.getResourceUrl(urlStr));
				urlStr = imagesTag.getAttributeValue("selected");
				if (urlStr != null) {
					ui.setSelectedUrl(skin.getResourceUrl(urlStr));
				} else ui.setSelectedUrl(skin.getResourceUrl(pressedUrlStr));
				// Disabled selected icon url
				urlStr = imagesTag.getAttributeValue("disabled_selected");
				if (urlStr != null) {
					ui.setDisabledSelectedUrl(skin.getResourceUrl(urlStr));
				}
				// Disabled icon url
				urlStr = imagesTag.getAttributeValue("disabled");
				if (urlStr != null) {
					ui.setDisabledUrl(skin.getResourceUrl(urlStr));
				}
				// Rollover is switched on only when a focus image exists and off otherwise, since
				// the button keeps its rollover flag across reloads.
				urlStr = imagesTag.getAttributeValue("focus");
				if (urlStr != null) {
					ui.setRolloverUrl(skin.getResourceUrl(urlStr));
					setRolloverEnabled(true);
				} else {
					ui.setRolloverUrl(null);
					setRolloverEnabled(false);// no ImageButton hover effects
				}
			}// end if images
			setUI(ui);// set UI Delegate
			// Create settings
			Element settings = button.getChild("settings");
			Attribute typ = settings.getAttribute("type");// to determine type of
															// button
			if (typ != null) {
				// A non-numeric type is ignored and the earlier type stays; a missing type
				// attribute resets it to 0.
				try {
					type = typ.getIntValue();
				} catch (DataConversionException ex) {
				}
			} else type = 0;
			// get x and y coordinates
			String numStr = "";
			// The player id is appended to the coordinate names: player 2 reads x2 and y2, while a
			// button without a player reads plain x and y.
			if (player != null) numStr = String.valueOf(player.getPlayerId());
			setLocation(settings.getAttribute("x" + numStr).getIntValue(), settings
							.getAttribute("y" + numStr).getIntValue());
			// Foreground color
			String colorStr = settings.getAttributeValue("color");
			// Color.decode accepts decimal, 0x-prefixed or #-prefixed values such as #FF8800.
			if (colorStr != null) setForeground(Color.decode(colorStr));
			colorStr = settings.getAttributeValue("bgcolor");
			if (colorStr != null) setBackground(Color.decode(colorStr));
		} catch (DataConversionException ex) {
			// Reached when a coordinate is not an integer. The image UI and type are already
			// applied, but location and colors stay unchanged.
			logger.log(Level.WARNING, "Skin is corrupt! " + skinName + "-" + skinVariant
										+ " -> ", ex);
		}
	}

	/**
	 * Runs whichever loader was used last, so a skin switch refreshes the button. While skin is
	 * still null, as before initButton has run, it does nothing.
	 */
	public void updateUI() {
		if (skin != null) {
			if (usesSkinName) loadSkinByName(skinName);
			else loadSkin(skinName, skinVariant);
		}
	}

	public int getButtonMode() {
		return buttonMode;
	}

	public final void addButtonModeListener(final ButtonModeListener l) {
		// Created on first registration; a listener added twice is notified twice.
		if (buttonModeListeners == null) buttonModeListeners = new ArrayList(2);
		buttonModeListeners.add(l);
	}
}
