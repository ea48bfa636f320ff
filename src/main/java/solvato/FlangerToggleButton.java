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

        actionName			= "p" + p_host.getPlayerId() + "_flanger_on";

        loadSkin("mixer,togglebutton", "flanger_on_off");

    }


    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        processor.setFlangerEnabled(e.getStateChange() == ItemEvent.SELECTED, controller.getFlanger().getId());
        if (isSelected())
            setButtonState(1);
        else
            setButtonState(2);
    }


    public final void reset()
    {
        processor.setFlangerEnabled(false, controller.getFlanger().getId());
        setSelected(false);
    }


}
