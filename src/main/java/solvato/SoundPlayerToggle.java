package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public abstract class SoundPlayerToggle extends SkinnedToggleButton
    implements ItemListener
{

    public SoundPlayerToggle(SoundPlayerPanel soundplayerpanel, String s, String s1)
    {
        super(soundplayerpanel.getPlayer());
        panel = soundplayerpanel;
        actionKey = "p" + soundplayerpanel.getPlayerId() + "_" + s1;
        player = soundplayerpanel.getPlayer();
        addItemListener(this);
        WidgetFactory.getInstance().updateJButton(this, s);
    }

    protected SoundPlayerToggle(Player player)
    {
        super(player);
    }

    public SoundPlayerToggle(String s, String s1)
    {
        super(null);
        actionKey = s1;
        addItemListener(this);
        WidgetFactory.getInstance().updateJButton(this, s);
    }

    public abstract void itemStateChanged(ItemEvent itemevent);

    protected SoundPlayerPanel panel;
}
