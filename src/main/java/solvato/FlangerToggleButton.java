/*
 * Toggle that turns the player's flanger on or off using the controller's current flanger mapped
 * value, and shows button mode 1 when selected or 2 when not. A RightButtonSelectListener is
 * attached for mouse handling, and reset switches the effect off before deselecting the button.
 */
package solvato;

import java.awt.event.ItemEvent;

public final class FlangerToggleButton extends SoundPlayerToggle
{

    private AbstractSoundPanel controller;


    public FlangerToggleButton(SoundPlayerPanel p_host, AbstractSoundPanel controller)
    {
        super(p_host, 	"mixer,b_flanger_on_off",
                          "");
        this.controller = controller;

        addMouseListener(new RightButtonSelectListener(this));

        actionKey			= "p" + p_host.getPlayerId() + "_flanger_on";

        loadSkin("mixer,togglebutton", "flanger_on_off");

    }


    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        player.setFlanger(e.getStateChange() == ItemEvent.SELECTED, controller.getFlanger().getMappedValue());
        if (isSelected())
            setButtonMode(1);
        else
            setButtonMode(2);
    }


    public final void reset()
    {
        player.setFlanger(false, controller.getFlanger().getMappedValue());
        setSelected(false);
    }


}
