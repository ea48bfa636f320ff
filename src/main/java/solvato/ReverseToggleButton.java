/*
 * Toggle button that starts unselected, takes its look from the skin and copies its selected state
 * into the player's reverse setting on every item change.
 */
package solvato;

import java.awt.event.ItemEvent;

public final class ReverseToggleButton extends SoundPlayerToggle 
{
    public ReverseToggleButton(SoundPlayerPanel spp) 
    {
        super(spp, "soundplayer,b_rev", "rev");
        setSelected(false);
        loadSkin("dualsoundplayer,soundplayer,togglebutton", "rev");
    }

    @Override
    public final void itemStateChanged(ItemEvent itemevent) 
    {
        player.setReverse(isSelected());
    }
}
