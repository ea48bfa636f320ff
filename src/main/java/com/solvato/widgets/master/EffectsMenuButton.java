/*
 * Skinned menu button for the master equalizer panel. It keeps its parent panel in owner, and a
 * MenuMouseListener opens that panel's popup menu on a click. Saving state, loading state and
 * action events do nothing.
 */
package com.solvato.widgets.master;

import java.awt.event.ActionEvent;

import solvato.BaseButton;
import solvato.MasterEqualizerPanel;

public final class EffectsMenuButton extends BaseButton {

    /**
     * Package-private so MenuMouseListener can reach the panel's showPopupMenu.
     */
    MasterEqualizerPanel owner;

    public EffectsMenuButton(final MasterEqualizerPanel parent) {
        super("master_effects,equalizer,b_menu", "meq_menu_on");
        owner = parent;
        super.loadSkin("master_effects,equalizer,button", "menu");
        this.addMouseListener(new MenuMouseListener(this));  
    }

    /**
     * Speichert den Zustand des Buttons
     */
    @Override
    public final void saveState() {
    }

    /**
     * Läd den Zustand des Button
     */
    @Override
    public final void loadState() {
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
    }
}
