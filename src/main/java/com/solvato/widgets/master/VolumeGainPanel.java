/*
 * Skinned panel holding the master volume knob and the master gain knob, placed and sized from the
 * skin's master_effects/volume_gain element. It starts transparent at 428 by 163. loadSkin then
 * hides the panel when that element is missing; otherwise it shows the panel, sets the background
 * image, moves it to the settings x and y, and resizes it to the image. saveSettings and
 * loadSettings forward to both knobs, gain first.
 */
package com.solvato.widgets.master;

import com.solvato.main.view.SkinLoader;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

import solvato.BackgroundPanelUI;

public final class VolumeGainPanel extends JPanel {

    private SkinLoader skin;
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private MasterVolumeKnob volumeKnob;
    private MasterGainKnob gainKnob;

    public VolumeGainPanel() {
        logger = Logger.getLogger(this.getClass().getName());
        skin = SkinLoader.getInstance();

        this.setLayout(null);
        // This is the fallback size when the skin cannot be applied; a successful loadSkin
        // replaces it with the background image's size.
        this.setSize(428, 163);
        this.setBackground(Color.black);
        this.setOpaque(false);

        volumeKnob = new MasterVolumeKnob();
        this.add(volumeKnob);
        gainKnob = new MasterGainKnob();
        this.add(gainKnob);

        // Runs after both knobs are added, so the skin is applied to a panel that already holds
        // its children.
        loadSkin();
    }

    public final MasterVolumeKnob getVolumeKnob() {
        return volumeKnob;
    }

    /**
     * Lädt den Skin des Volume-Gain-Bereiches aus dem Skin.
     */
    private void loadSkin() {

        // Skin-Daten holen
        if (skin == null) {
            logger.warning("No skin loaded!");
            return;
        }

        logger.info("Skining MasterVolumeGain...");

        // UI Delegate erzeugen, für den Volume Gain Bereich
        BackgroundPanelUI backgroundUI = new BackgroundPanelUI();

        try {
            // Und nun ein paar Werte auslesen:

            Element volumeGainNode;
            // A missing section hides the panel instead of raising an error, and the next
            // successful load makes it visible again.
            if ((volumeGainNode = skin.getElement("master_effects/volume_gain")) == null) {
                // Kein VolumeGainBereich, dann ausblenden:
                this.setVisible(false);
                return;
            }
            // und sicherstellen das er auch Sichtbar ist
            this.setVisible(true);

            // Background:
            Element backgroundNode = volumeGainNode.getChild("background");
            // A missing background or settings child, or an x or y that is not an integer, throws
            // into the catch below. The panel is then left visible at its previous location and
            // size.
            backgroundUI.setBackgroundUrl(skin.getResourceUrl(backgroundNode.getAttributeValue("img")));
            // Settings
            Element settingsNode = volumeGainNode.getChild("settings");
            this.setLocation(settingsNode.getAttribute("x").getIntValue(),
                    settingsNode.getAttribute("y").getIntValue());

            // UI setzen
            setUI(backgroundUI);
            // und auf AutoSize stellen
            this.setSize(backgroundUI.getBackgroundIcon().getIconWidth(),
                    backgroundUI.getBackgroundIcon().getIconHeight());

        } catch (Exception ex) {
            // The exception is logged with its stack trace, followed by a plain warning.
            logger.log(Level.WARNING, "", ex);
            logger.warning("Skin is corrupt! Couldn't load master_effects/volume_gain background image.");
        }

    }
    
    /**
     * JPanel's constructor calls updateUI before skin is assigned, so this guard skips loadSkin
     * then; the constructor calls loadSkin itself after the knobs are added.
     */
    @Override
    public final void updateUI() {
        if (skin != null) {
            loadSkin();
        }
    }

    /**
     * Führt einen Save-Vorgang aller Settings aus.
     */
    public final void saveSettings() {
        // The gain knob's save and load do nothing, so only the volume knob's position reaches
        // preferences.
        gainKnob.savePreference();
        volumeKnob.savePreference();
    }

    /**
     * Führt einen Load-Vorgang aller Settings aus.
     */
    public final void loadSettings() {
        gainKnob.loadState();
        volumeKnob.loadState();
    }
}
