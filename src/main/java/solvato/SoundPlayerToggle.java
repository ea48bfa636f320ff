/*
 * Abstract base for skinned toggle buttons that react to their own selection changes through
 * itemStateChanged. The panel constructor stores the panel and player and builds a per-player
 * action key, for example player 2 and "sync" give "p2_sync". It then registers itself as item
 * listener and applies the WidgetFactory button setup for the path. The protected constructor only
 * passes the player on. The path-and-key constructor has no player and takes its action key
 * unchanged.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public abstract class SoundPlayerToggle extends SkinnedToggleButton
    implements ItemListener
{

    public SoundPlayerToggle(SoundPlayerPanel soundplayerpanel, String path, String actionName)
    {
        super(soundplayerpanel.getPlayer());
        panel = soundplayerpanel;
        actionKey = "p" + soundplayerpanel.getPlayerId() + "_" + actionName;
        player = soundplayerpanel.getPlayer();
        // Registering here means every subclass built this way gets its selection changes without
        // adding a listener of its own.
        addItemListener(this);
        WidgetFactory.getInstance().updateJButton(this, path);
    }

    protected SoundPlayerToggle(Player player)
    {
        // Nothing else is set up here: no panel, action key or item listener.
        super(player);
    }

    public SoundPlayerToggle(String path, String actionKey)
    {
        super(null);
        this.actionKey = actionKey;
        addItemListener(this);
        WidgetFactory.getInstance().updateJButton(this, path);
    }

    public abstract void itemStateChanged(ItemEvent itemevent);

    /**
     * Stays null unless the panel constructor is used or a subclass assigns it.
     */
    protected SoundPlayerPanel panel;
}
