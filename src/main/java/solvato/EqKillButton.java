package solvato;

import java.awt.event.ItemEvent;

/**
 * A toggle button that kills one band of the equalizer of a player.
 */
public final class EqKillButton extends SoundPlayerToggle {
	
	/**
	 * The band index is 0 for low, 1 for mid and 2 for high. Any other value gets no action key,
	 * no skin and no kill.
	 */
	private int mode;

	/**
	 * Constucts the new <code>EqKillButton</code>.
	 * @param mode the equalizer band of the button.
	 * @param owner the owning panel.
	 */
	public EqKillButton (
			int mode,
			SoundPlayerPanel owner) {
		super(owner, "mixer,b_eqkill", "");
		this.mode = mode;
		addMouseListener(new RightClickSelector(this));
		// The action key combines player id and band, e.g. player 1 with mode 0 gives
		// "p1_eq_low_kill_on".
		switch (this.mode) {
		case 0:
			actionKey = "p" + owner.getPlayerId() + "_eq_low_kill_on";
			loadSkin("mixer,togglebutton", "eq_low_kill");
			break;
		case 1:
			actionKey = "p" + owner.getPlayerId() + "_eq_mid_kill_on";
			loadSkin("mixer,togglebutton", "eq_mid_kill");
			break; 
		case 2:
			actionKey = "p" + owner.getPlayerId() + "_eq_high_kill_on";
			loadSkin("mixer,togglebutton", "eq_high_kill");
			break; 
		default:
			break;
		}
	}

	/**
	 * Switches the kill of our equalizer band on or off.
	 */
	public final void itemStateChanged(ItemEvent e) {
		switch (this.mode) {
		case 0:
			this.player.setLowKill(e.getStateChange() == ItemEvent.SELECTED);
			break;
		case 1:
			this.player.setMidKill(e.getStateChange() == ItemEvent.SELECTED);
			break; 
		case 2:
			this.player.setHighKill(e.getStateChange() == ItemEvent.SELECTED);
			break; 
		default:
			break;
		}
		// The button mode follows the selection: 1 while the band is killed, 2 otherwise.
		if (isSelected()) {
			setButtonMode(1);
		} else {
			setButtonMode(2);
		}
	}
	
	/**
	 * Switches the kill off and deselects the button.
	 */
	public final void reset() {
		// switch off the cut in our equalizer
		switch (this.mode) {
		case 0:
			this.player.setLowKill(false);
			break;
		case 1:
			this.player.setMidKill(false);
			break; 
		case 2:
			this.player.setHighKill(false);
			break; 
		default:
			break;
		}
		setSelected(false);
	}
}
