/*
 * Wraps a ClockPanel in a transparent panel with absolute positioning that reports its parent's
 * size. On updateUI it takes a background image and its bounds from a skin node, but only when
 * both skin and skinName are set.
 */
package solvato;

import java.awt.Dimension;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

public final class ClockPanel2 extends JPanel {

    private Logger logger = Logger.getLogger(getClass().getName());
    private JPanel parentPanel;
    private com.solvato.main.view.SkinLoader skin;
    private String skinName;
    private ClockPanel clockDisplay;

    public ClockPanel2(JPanel parentPanel, int playerID) {
        this.parentPanel = parentPanel;
        skin = com.solvato.main.view.SkinLoader.getInstance();
        setOpaque(false);
        // With a null layout the clock child is neither placed nor sized by a layout manager.
        setLayout(null);

        if (clockDisplay == null) {
            clockDisplay = new ClockPanel();
            add(clockDisplay);
        }
        
                clockDisplay.setVisible(true);

    }

    /**
     * Ignores the Dimension passed in and returns the parent panel's current size instead.
     */
    @Override
    public final Dimension getSize(Dimension size) {
        return parentPanel.getSize();
    }

    @Override
    public final void updateUI() {
        super.updateUI();

        // Also covers the call to updateUI that JPanel's constructor makes before the fields here
        // are initialised.
        if (skin == null || skinName == null) {
            return;
        }

        skinName = skinName;
        if (skin == null) {
            logger.warning("No skin loaded!");
            return;
        }
        logger.info("Skinning Clock Panel...");
        final BackgroundPanelUI bpui = new BackgroundPanelUI();
        try {
            Element root = skin.getNewElement(skinName);
            Element config;
            String bgPicName;
            URL picURL;
            // The background is optional: without a background child or an img attribute, the
            // current UI is kept.
            if ((config = root.getChild("background")) != null) {
                if ((bgPicName = config.getAttributeValue("img")) != null) {
                    picURL = skin.getResourceUrl(bgPicName);
                    bpui.setBackgroundUrl(picURL);
                    setUI(bpui);
                }
            }            
            // The settings child with x, y, width and height is required; if any part is missing,
            // the exception is logged after any background UI has already been installed.
            config = root.getChild("settings");
            this.setLocation(config.getAttribute("x").getIntValue(), config.getAttribute("y").
                getIntValue());
            this.setSize(config.getAttribute("width").getIntValue(), config.getAttribute("height").
                getIntValue());

        } catch (Exception ex) {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't load panel settings.", ex);
        }
    }
}
