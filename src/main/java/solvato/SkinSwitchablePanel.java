/*
 * A transparent CardLayout panel whose background image and bounds come from the skin. applySkin
 * remembers its path and installs a BackgroundPanelUI when the skin has an element for that path.
 * It then reads position and size from the settings element, and updateUI reapplies the remembered
 * path.
 */
package solvato;

import java.awt.CardLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

import com.solvato.main.view.SkinLoader;

public final class SkinSwitchablePanel extends JPanel {
	private SkinLoader skin;
	private Logger log = Logger.getLogger(getClass().getName());

	private String skinPath;

	public SkinSwitchablePanel() {
		setLayout(new CardLayout());
		setOpaque(false);

		skin = SkinLoader.getInstance();

		applySkin("mixer/switchable_panel/background");
	}

	/**
	 * JPanel's constructor calls updateUI before skin is assigned, so that first call does
	 * nothing. Without a super.updateUI call, the look and feel never replaces the skin UI here.
	 */
	public final void updateUI() {
		if (skin != null) {
			applySkin(skinPath);
		}
	}

	private void applySkin(String aPath) {
		skinPath = aPath;

		if (skin == null) {
			log.warning("No skin loaded!");
			return;
		}

		log.info("Skin SwitchableMixerPanel...");

		BackgroundPanelUI u = null;
		try {
			Element e = skin.getNewElement(aPath);

			if (e != null) {
				u = new BackgroundPanelUI();
				u.setBackgroundUrl(skin.getResourceUrl(e.getAttributeValue("img")));
				setUI(u);
			}

			e = skin.getNewElement("mixer/switchable_panel/settings");

			setLocation(e.getAttribute("x").getIntValue(), e.getAttribute("y").getIntValue());
			setSize(e.getAttribute("width").getIntValue(), e.getAttribute("height").getIntValue());

			return;
		} catch (Exception ex) {
			log.log(Level.WARNING, "Skin is corrupt! Couldn't read all settings", ex);
		}
	}
}
