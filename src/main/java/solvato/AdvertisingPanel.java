/*
 * Wraps an InfoPanelSwingXWSNew in a transparent panel whose background image, location and size
 * come from a skin element. The constructor skins the panel before creating the inner panel.
 * updateUI reruns the skinning with the stored skin name. init and refresh pass straight through
 * to the inner panel.
 */
package solvato;

import com.solvato.main.view.SkinLoader;
import com.solvato.widgets.advertising.InfoPanelSwingXWSNew;
import com.solvato.widgets.advertising.InfoPanel_AC;

import java.awt.BorderLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

/**
 * Panel for SolvaTo's advertising content.
 */
public final class AdvertisingPanel extends JPanel {

	private Logger					logger		= Logger.getLogger(getClass().getName());
	private SkinLoader				skin		= SkinLoader.getInstance();
	private String					skinName;

	private InfoPanel_AC			panel;

	/**
	 * Creates a new <code>AdvertisingPanel</code>.
	 */
	public AdvertisingPanel(DualSoundPlayer midiController2, int width) {

		setOpaque(false);
		loadSkin("dualsoundplayer/middleconsole/panel2/cards/adpanel"); //$NON-NLS-1$
		setLayout(new BorderLayout());

		// getWidth and getHeight already return the size that loadSkin set, so the inner panel
		// takes the skinned size; if the settings failed to load, both are 0.
		panel = new InfoPanelSwingXWSNew(midiController2, getWidth(), getHeight());

		// add selected InforPanel to the main JPanel
		this.add(panel, BorderLayout.CENTER);
	}

	/**
	 * Update the UI
	 */
	@Override
	public final void updateUI() {
		// JPanel's constructor calls updateUI before this class's field initializers run, so skin
		// and skinName are still unset on that first call.
		super.updateUI();
		if (skin != null) { // skin == null at startup
			loadSkin(skinName);
		}
	}

	/**
	 * Skins this panel
	 * 
	 * @param skinName Skinname
	 */
	private void loadSkin(String skinName) {

		this.skinName = skinName;
		
		if (skin == null) {
			logger.warning("No skin loaded!"); //$NON-NLS-1$
			return;
		}

		logger.info("Skinning Advertising Panel..."); //$NON-NLS-1$

		BackgroundPanelUI ui = new BackgroundPanelUI();
		try {

			Element panel_element = skin.getElement(skinName);

			// skin background
			Element background_element = panel_element.getChild("background"); //$NON-NLS-1$
			String img;

			// The image is applied only when both the background child and its img attribute
			// exist; otherwise the current UI stays.
			if (background_element != null && (img = background_element.getAttributeValue("img")) != null) { //$NON-NLS-1$
				ui.setBackgroundUrl(skin.getResourceUrl(img));
				this.setUI(ui);
			}

			// skin settings
			Element settings_element = panel_element.getChild("settings"); //$NON-NLS-1$
			// A missing settings child or attribute, or a non-integer value, throws into the catch
			// below, which can leave the location set but the size unchanged.
			this.setLocation(settings_element.getAttribute("x").getIntValue(), settings_element.getAttribute("y").getIntValue()); //$NON-NLS-1$ //$NON-NLS-2$
			this.setSize(settings_element.getAttribute("width").getIntValue(), settings_element.getAttribute("height").getIntValue()); //$NON-NLS-1$  //$NON-NLS-2$

		}
		catch (Exception e1) {
			logger.log(Level.WARNING, "Skin is corrupt! Couldn't load panel settings.", e1); //$NON-NLS-1$
		}
	}

	public final void init() {
		panel.init();
	}

	public final void refresh() {
		panel.updateIt();
	}
	
}
