/*
 * Skinned toggle that switches the master equalizer on or off. Each item state change tells the
 * parent panel to apply its bands to the engine, passing true when the toggle is selected and
 * false otherwise, and then stores the selection in preferences. loadState reads that stored
 * selection back. ToggleMouseListener adds handling for the right mouse button.
 */
package com.solvato.widgets.master;

import java.awt.event.ItemEvent;

import solvato.MasterEqualizerPanel;
import solvato.SoundPlayerToggle;

public final class EqOnOffToggle extends SoundPlayerToggle {

    private MasterEqualizerPanel owner;

    public EqOnOffToggle(MasterEqualizerPanel parent) {
        super("master_effects,equalizer,b_onoff", "meq_onoff_on");
        owner = parent;
        this.addMouseListener(new ToggleMouseListener(this));
        super.loadSkin("master_effects,equalizer,togglebutton", "onoff");
    }

    /**
     * Save the state of the toggle.
     */
    @Override
    public final void saveState() {
        preferences.setMasterEQOnOff(this.isSelected());
    }

    /**
     * Load the state of the toggle.
     */
    @Override
    public final void loadState() {
        this.setSelected(preferences.isMasterEQOnOff());
    }

    @Override
    public final void itemStateChanged(ItemEvent evt) {
        // saveState runs after the engine update, so the stored flag matches the selection that
        // was just applied.
        owner.applyBandsToEngine((evt.getStateChange() == ItemEvent.SELECTED) ? true : false);
        saveState();
    }
}
