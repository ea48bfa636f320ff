/*
 * A label that is sized, placed and coloured from a skin element, with a skin position editor and
 * a popup listener attached for mouse handling. The path is stored so that updateUI can reapply
 * it, and a path with no element hides the label.
 */
package solvato;

import com.solvato.main.view.SkinLoader;
import com.solvato.util.SkinPositionEditor;

import java.awt.Color;
import java.awt.Cursor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * skinnable JLabel
 */
public final class SkinLabel extends JLabel {
	private SkinLoader skinManager;
	private String skinPath;
	private Logger log = Logger.getLogger(this.getClass().getName());
	/**
	 * May be null. In that case plain x and y are read; otherwise x and y carry the player id, as
	 * in x1.
	 */
	Player owner;

	public SkinLabel(Player owner) {
		this.owner = owner;
		skinManager = SkinLoader.getInstance();

		SkinPositionEditor editor = new SkinPositionEditor(this);
		addMouseListener(editor);
		addMouseMotionListener(editor);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new PopupMouseListener(this));

		applySkin("dualsoundplayer/soundplayer/button[@id='pitch_config']");
		setOpaque(false);
	}

	/**
	 * Create skin
	 */
	private void applySkin(String namespace) {
		skinPath = namespace;
		if (skinManager == null) {
			log.warning("No skin loaded!");
			return;
		}
		try {
			Element element = skinManager.getNewElement(namespace);
			if (element == null) {
				setVisible(false);
				return;
			}
			setVisible(true);
			Element eSettings;
			if (null != (eSettings = element.getChild("settings"))) {
				String suffix = "";
				if (this.owner != null) {
					suffix = String.valueOf(this.owner.getPlayerId());
				}
				setSize(eSettings.getAttribute("width").getIntValue(), eSettings.getAttribute("height").getIntValue());
				setLocation(eSettings.getAttribute("x" + suffix).getIntValue(), eSettings.getAttribute("y" + suffix).getIntValue());

				String col = eSettings.getAttributeValue("color");
				if (col != null) {
					// Color.decode takes integer strings such as #FF8800; anything else throws
					// NumberFormatException, which is not caught here.
					Color c1 = Color.decode(col);
					setForeground(c1);
				}

				String bgCol = eSettings.getAttributeValue("bgcolor");
				if (bgCol != null) {
					Color c1 = Color.decode(bgCol);
					setBackground(c1);
				}
			}
		} catch (DataConversionException ex) {
			log.log(Level.WARNING, "Skin is corrupt! " + skinPath + " -> ", ex);
		}
	}

	/**
	 * reapply skinning
	 */
	@Override
	public final void updateUI() {
		// JLabel's constructor calls updateUI before skinManager is set, so the check skips that
		// call. Later calls reapply the stored path after super resets the UI.
		super.updateUI();
		if (this.skinManager != null) {
			applySkin(skinPath);
		}
	}
}
