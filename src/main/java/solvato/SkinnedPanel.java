/*
 * Label-like component whose position, size, colors and font come from a skin XML element looked
 * up by name and variant. The constructor attaches a skin position editor for mouse and motion
 * events and makes the panel non-opaque and unfocusable. loadSkin stores the name and variant and
 * applies the element, hiding the panel when no element exists. updateUI reapplies the same skin
 * after a look-and-feel change.
 */
package solvato;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Swing component that is positioned and rendered (skinned/themed) thru an external xml file.
 */
public final class SkinnedPanel extends CaptionLabel {
	
	private Logger logger;
    private com.solvato.main.view.SkinLoader skin;
    private String skinName;
    private String skinVariant;

    public SkinnedPanel() {
    	logger = Logger.getLogger(getClass().getName());
    	skin = com.solvato.main.view.SkinLoader.getInstance();
        com.solvato.util.SkinPositionEditor adapter = new com.solvato.util.SkinPositionEditor(this);
        addMouseListener(adapter);
        addMouseMotionListener(adapter);
        setOpaque(false);
        setFocusable(false);
	}

    public final void loadSkin(String name, String variant) {
    	// Stored before any check so updateUI can repeat the same lookup later.
    	this.skinName = name;
    	this.skinVariant = variant;
        if (skin == null) {
            logger.warning("No skin loaded!");
            return;
        }
        try {
            Element skinNode = skin.getElementByAttribute(name, variant);
            // A component with no skin entry is hidden rather than left at its default bounds.
            if (skinNode == null) {
                // we don't have a skin definition for this component
                setVisible(false);
                return;
            }
            // node has information
            setVisible(true);
            Element settings = skinNode.getChild("settings");
            String skinVariantName = "";
            // The settings child must carry x, y, width and height as integers; color, bgcolor and
            // fontsize are optional.
            int x = settings.getAttribute("x" + skinVariantName).getIntValue();
            int y = settings.getAttribute("y" + skinVariantName).getIntValue();
            setLocation(x, y);
            // size
            int w = settings.getAttribute("width").getIntValue();
            int h = settings.getAttribute("height").getIntValue();
            setSize(w, h);
            // set the color if it is there
            String colorStr = settings.getAttributeValue("color");
            if (colorStr != null) {
                // Colors go through Color.decode, so values such as #FF8800 or 0xFF8800 are
                // accepted.
                setForeground(Color.decode(colorStr));
            }
            String bgColorStr = settings.getAttributeValue("bgcolor");
            if (bgColorStr != null) {
                setBackground(Color.decode(bgColorStr));
            }
            // special font size
            Attribute fs = settings.getAttribute("fontsize");
            if (fs != null) {
    			// The font is derived from the theme's bold default font; for example, fontsize 14
    			// gives that font at 14 points.
    			setFont(com.solvato.main.view.ViewTheme.getInstance().boldDefaultFont.deriveFont(fs.getFloatValue()));
            }
        } catch (DataConversionException e) {
            // A non-numeric value stops loading at that attribute and is logged with the name and
            // variant; settings already applied stay in place.
            logger.log(Level.WARNING, "Skin is corrupt! " + skinName + "-" + skinVariant + " -> ", e);
        }
}

    /**
     * Reloads skin if the gui of this component has been changed.
     */
    @Override
    public final void updateUI() {
        super.updateUI();
        // refresh?
        if (skin != null) {
            loadSkin(skinName, skinVariant);
        }
    }
}
