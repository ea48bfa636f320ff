/*
 * Toggle on a deck's mixer strip that switches the filter resonance of the deck's player on or
 * off. It passes along the current mapped value of the controller's resonance knob.
 */
package solvato;

import java.awt.event.ItemEvent;

/**
 * Switches the resonance of a deck's filter on and off.
 */
public final class BeatDetectorToggleButton extends SoundPlayerToggle
{
    private AbstractSoundPanel controller;

    public BeatDetectorToggleButton(SoundPlayerPanel p_host, AbstractSoundPanel controller)
    {
        super(p_host, "mixer,b_resonance_on_off", "");
        this.controller = controller;

        // The action key carries the deck's player number, e.g. p1_resonance_on for deck 1.
        actionKey = "p" + p_host.getPlayerId() + "_resonance_on";
        loadSkin("mixer,togglebutton", "resonance_on_off");
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        player.setResonanceEnabled(e.getStateChange() == ItemEvent.SELECTED, controller.getResonanceKnob().getMappedValue());
        // The skin mode follows the selection: 1 while selected, 2 otherwise.
        if (isSelected())
            setButtonMode(1);
        else
            setButtonMode(2);
    }

    /**
     * Switches resonance off in the player first, then deselects the button.
     */
    public final void reset()
    {
        player.setResonanceEnabled(false, controller.getResonanceKnob().getMappedValue());
        setSelected(false);
    }
}
