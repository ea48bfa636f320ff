/*
 * Toggle that switches the player's cutoff filter on or off, passing the current mapped value of
 * the controller's cutoff knob. It shows button mode 1 while selected and mode 2 otherwise.
 * HoldToggleMouseAdapter makes a right-button hold keep it on only while the button is pressed.
 */
package solvato;

import java.awt.event.ItemEvent;

public final class CutoffToggleButton extends SoundPlayerToggle
{
    private AbstractSoundPanel controller;

    
    public CutoffToggleButton(SoundPlayerPanel p_host, AbstractSoundPanel controller)
    {
        super(p_host, "mixer,b_cutoff_on_off", "");
        this.controller = controller;

        addMouseListener(new HoldToggleMouseAdapter(this));
        actionKey	= "p" + p_host.getPlayerId() + "_cutoff_on";
        loadSkin("mixer,togglebutton", "cutoff_on_off");
    }

    
    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        player.setFilter(e.getStateChange() == ItemEvent.SELECTED, controller.getCutoffKnob().getMappedValue());
        if (isSelected())
            setButtonMode(1);
        else
            setButtonMode(2);

    }

    
    public final void reset()
    {
        player.setFilter(false, controller.getCutoffKnob().getMappedValue());
        setSelected(false);
    }
}
