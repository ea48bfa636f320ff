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
        actionName	= "p" + p_host.getPlayerId() + "_cutoff_on";
        loadSkin("mixer,togglebutton", "cutoff_on_off");
    }

    
    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        processor.setCutoffEnabled(e.getStateChange() == ItemEvent.SELECTED, controller.getDelay().getId());
        if (isSelected())
            setButtonState(1);
        else
            setButtonState(2);

    }

    
    public final void reset()
    {
        processor.setCutoffEnabled(false, controller.getDelay().getId());
        setSelected(false);
    }
}
