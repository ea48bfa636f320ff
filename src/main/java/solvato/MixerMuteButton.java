/*
 * A toggle that mutes its player's mixer channel, switches the button's look with its state, and
 * stores that state per player id in preferences.
 */
package solvato;

import java.awt.event.ItemEvent;

public final class MixerMuteButton extends SoundPlayerToggle {

    public MixerMuteButton(SoundPlayerPanel player) {
        super(player, "mixer,b_mute", "mute_on");
        this.addMouseListener(new RightClickSelectAdapter(this));
        loadSkin("mixer,togglebutton", "mute");
    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        player.setMute(ie.getStateChange() == ItemEvent.SELECTED);
        // Mode 1 is used when selected and mode 2 otherwise. Mute follows the event's state
        // change, while the mode follows the button's current selection.
        if (this.isSelected()) {
            setButtonMode(1);
        } else {
            setButtonMode(2);
        }
    }

    @Override
    public void saveState() {
        preferences.setMixerMuteOn(player.getPlayerId(), this.isSelected());
    }

    @Override
    public void loadState() {
        this.setSelected(preferences.getMixerMuteOn(player.getPlayerId()));
    }
}
