/*
 * Lazily created singleton panel that holds the master equalizer panel and the volume/gain panel,
 * painted with a skin background. The constructor applies the skin before it adds the children.
 * loadSkin leaves the default UI in place when there is no skin loader or no
 * master_effects/background element, and it logs any other skin error instead of throwing it.
 * updateUI runs loadSkin again, so a UI refresh re-applies the skin. saveSettings and loadSettings
 * pass through to the two child panels.
 */
package com.solvato.widgets.master;

import com.solvato.main.view.SkinLoader;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

import solvato.BackgroundPanelUI;
import solvato.MasterEqualizerPanel;

/**
 * Beinhaltet die Master-Effekte: Equalizer und Volume-Gain-Bereich.
 *
 */
public final class MasterEffectsPanel extends JPanel {

    private static MasterEffectsPanel instance = null;
    private SkinLoader skin;
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private VolumeGainPanel volumePanel;
    private MasterEqualizerPanel equalizerPanel;

    /**
     * @return Singleton Instance
     */
    public static MasterEffectsPanel getInstance() {
        // The panel is built on the first call, and every later call returns that same panel.
        if (instance == null) {
            instance = new MasterEffectsPanel();
        }

        return instance;
    }

    /**
     * Default Constructor
     */
    private MasterEffectsPanel() {
        logger = Logger.getLogger(this.getClass().getName());
        skin = SkinLoader.getInstance();
        // With a null layout, children keep the location and size they set themselves, as
        // VolumeGainPanel does from its skin.
        this.setLayout(null);
        loadSkin();

        // Equalizerbereich
        equalizerPanel = new MasterEqualizerPanel();
        this.add(equalizerPanel);

        // Volume Gain Bereich:
        volumePanel = new VolumeGainPanel();
        this.add(volumePanel);
    }

    /**
     * @return das Volume-Gain-Panel
     */
    public final VolumeGainPanel getVolumePanel() {
        return volumePanel;
    }

    /**
     * Lädt den Skin des Masterbereiches aus dem Skin.
     */
    private void loadSkin() {

        // Skin-Daten holen
        if (skin == null) {
            logger.warning("No skin loaded!");
            return;
        }

        logger.info("Create Master Effects Skin...");

        // UI Delegate erzeugen
        BackgroundPanelUI leftUI = new BackgroundPanelUI();

        try {
            Element leftNode;
            // A skin without this element keeps the panel's current UI and logs nothing.
            if ((leftNode = skin.getElement("master_effects/background")) == null) {
                return;
            }

            // Und nun ein paar Werte auslesen:
            leftUI.setBackgroundUrl(this.skin.getResourceUrl(leftNode.getAttributeValue("img")));

            this.setUI(leftUI);

        } catch (Exception ex) {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't read all settings", ex);
        }

    }

    /**
     * JPanel's constructor calls updateUI before skin is assigned, so this guard skips loadSkin at
     * that point; the constructor calls loadSkin itself once skin is set.
     */
    @Override
    public final void updateUI() {
        if (skin != null) {
            this.loadSkin();
        }
    }

    /**
     * Speichert die Einstellungen
     */
    public final void saveSettings() {
        // Volume and gain are stored by VolumeGainPanel; the equalizer side only refreshes its
        // bypass here.
        volumePanel.saveSettings();
        equalizerPanel.refreshBypass();
    }

    /**
     * Lädt die Einstellungen
     */
    public final void loadSettings() {
        volumePanel.loadSettings();
        // Volume and gain are restored first, then the equalizer's last preset.
        equalizerPanel.loadLastPreset();
    }
}
