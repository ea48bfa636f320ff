/*
 * Singleton Swing panel that holds the mixer's left, middle and right sections with absolute
 * positioning. getInstance creates the three sections, places them from the skin's settings,
 * distributes master volume and then initialises each section; later calls return the same panel.
 * updateUI reruns the skin layout, while refreshPanels and refreshMeters forward to the sections.
 */
package solvato;

import java.awt.Dimension;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

import com.solvato.main.view.SkinLoader;

/**
 * Mixer panel holding the left, middle and right sections, laid out from the
 * settings of the loaded skin.
 */
public final class MixerPanel extends JPanel {

    /**
     * Creation order matters: the sections are added before loadSkin so it can place them, and
     * init and loadCrossfader run only after layout. With the null layout, the bounds come
     * entirely from loadSkin.
     */
    public static MixerPanel getInstance() {
        if (instance == null) {
            instance = new MixerPanel();
            instance.setLayout(null);
            instance.leftPanel = new MixerPanel2(instance);
            instance.add(instance.leftPanel);
            instance.rightPanel = new DeckControlsPanel(instance);
            instance.add(instance.rightPanel);
            instance.midPanel = new MixerPanel3(instance);
            instance.add(instance.midPanel);
            instance.loadSkin();
            MasterLevelDistributor.distributeVolume();
            instance.leftPanel.init();
            instance.midPanel.loadCrossfader();
            instance.rightPanel.init();            
        }
        return instance;
    }

    /**
     * Only stops any crossfade in progress on the middle section.
     */
    public final void reset() {
        midPanel.stopFading();
    }

    private MixerPanel() {
        logger = Logger.getLogger(getClass().getName());
        skinLoader = SkinLoader.getInstance();
    }

    public final MixerPanel2 getLeftPanel() {
        return leftPanel;
    }

    public final MixerPanel3 getMidPanel() {
        return midPanel;
    }

    public final DeckControlsPanel getRightPanel() {
        return rightPanel;
    }

    /**
     * All three size hints return the same fixed 1 by 1 Dimension.
     */
    @Override
    public final Dimension getPreferredSize() {
        return size;
    }

    @Override
    public final Dimension getMaximumSize() {
        return size;
    }

    @Override
    public final Dimension getMinimumSize() {
        return size;
    }

    /**
     * Reads the background image and each section's x, y, width and height from the skin. Any
     * exception, such as a missing element or a non-integer attribute, is logged and ends the
     * method. Sections placed before the failure keep their new bounds, and later ones keep their
     * old bounds.
     */
    private void loadSkin() {
        if (skinLoader == null) {
            logger.warning("No skin loaded!");
        } else {
            logger.info("Create Mixer Skin...");
            BackgroundPanelUI backgroundpanelui = new BackgroundPanelUI();
            try {
                Element element = skinLoader.getElement("mixer,background");
                URL url = skinLoader.getResourceUrl(element.getAttributeValue("img"));
                backgroundpanelui.setBackgroundUrl(url);
                setUI(backgroundpanelui);
                Element element1 = skinLoader.getNewElement("mixer/settings[@id='left']");
                leftPanel.setLocation(element1.getAttribute("x").getIntValue(), element1.getAttribute("y").getIntValue());
                leftPanel.setSize(element1.getAttribute("width").getIntValue(), element1.getAttribute("height").getIntValue());
                Element element2 = skinLoader.getNewElement("mixer/settings[@id='mid']");
                midPanel.setLocation(element2.getAttribute("x").getIntValue(), element2.getAttribute("y").getIntValue());
                midPanel.setSize(element2.getAttribute("width").getIntValue(), element2.getAttribute("height").getIntValue());
                Element element3 = skinLoader.getNewElement("mixer/settings[@id='right']");
                rightPanel.setLocation(element3.getAttribute("x").getIntValue(), element3.getAttribute("y").getIntValue());
                rightPanel.setSize(element3.getAttribute("width").getIntValue(), element3.getAttribute("height").getIntValue());
            } catch (Exception ex) {
                logger.log(Level.WARNING, "Skin is corrupt! Couldn't read all settings", ex);
            }
        }
    }

    /**
     * JPanel's constructor calls updateUI before skinLoader is assigned, so the null check skips
     * layout at that point, when the sections do not exist yet. Later calls reapply the skin and
     * replace the default UI with the background UI.
     */
    @Override
    public final void updateUI() {
        if (skinLoader != null) {
            loadSkin();
        }
    }

    public final void refreshPanels() {
        leftPanel.refresh();
        midPanel.saveCrossfader();
        rightPanel.refresh();
    }

    public final void refreshMeters() {
        leftPanel.refreshListeners();
        rightPanel.refreshListeners();
    }
    
    private Logger logger;
    private SkinLoader skinLoader;
    private MixerPanel2 leftPanel;
    private DeckControlsPanel rightPanel;
    private MixerPanel3 midPanel;
    private static MixerPanel instance;
    private Dimension size = new Dimension(1, 1);
}
