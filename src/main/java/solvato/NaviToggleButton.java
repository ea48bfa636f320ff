package solvato;

import com.solvato.main.view.SkinLoader;

import java.util.logging.Logger;

import javax.swing.JToggleButton;

import org.jdom.Element;

/**
 * Tab button of the navigation bar of a middle console panel. Its images come from
 * the skin; it is hidden when the skin has no element for it.
 */
public final class NaviToggleButton extends JToggleButton {
	private static Logger logger = Logger.getLogger(NaviToggleButton.class.getName());

	private String skinPath;

	/**
	 * Focus and content area painting are off, so only the skin images are drawn.
	 */
	public NaviToggleButton() {
		setFocusable(false);
		setFocusPainted(false);
		setContentAreaFilled(false);
	}

	/**
	 * Applies the skin element at the given path, e.g.
	 * "dualsoundplayer/middleconsole/panel1/navi/togglebutton[@id='panel1_clock']".
	 */
	public final void loadSkin(String path) {
		// The path is stored before the skin check, so a later updateUI can apply the skin once
		// one is loaded.
		skinPath = path;
		SkinLoader skin = SkinLoader.getInstance();
		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}
		Element button = skin.getNewElement(path);
		if (button == null) {
			// The button is hidden when the skin has no element for it, and no UI is installed
			// then.
			setVisible(false);
			return;
		}
		setVisible(true);
		ImageButtonUI ui = new ImageButtonUI();
		Element images = button.getChild("images");
		if (images != null) {
			String url = images.getAttributeValue("off");
			if (url != null) ui.setNonPressedUrl(skin.getResourceUrl(url));
			String on = images.getAttributeValue("on");
			if (on != null) ui.setPressedUrl(skin.getResourceUrl(on));
			url = images.getAttributeValue("selected");
			// Without a "selected" image, the "on" image is also used for the selected state.
			if (url == null) url = on;
			if (url != null) ui.setSelectedUrl(skin.getResourceUrl(url));
			url = images.getAttributeValue("focus");
			// Rollover is enabled only when the skin gives a focus image.
			if (url != null) {
				ui.setRolloverUrl(skin.getResourceUrl(url));
				setRolloverEnabled(true);
			}
		}
		setUI(ui);
	}

	/**
	 * The super constructor calls updateUI while skinPath is still null, so the default UI is
	 * installed first. Later calls apply the skin again instead.
	 */
	@Override
	public final void updateUI() {
		if (skinPath != null) {
			loadSkin(skinPath);
		} else {
			super.updateUI();
		}
	}
}
