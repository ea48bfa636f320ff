package solvato;

/**
 * Toggle button showing the cue LED of a sound player.
 */
public final class CueLedButton extends SkinnedButton {

	public CueLedButton(SoundPlayerPanel player) {
		super(player.getPlayer());
		loadSkin("dualsoundplayer,soundplayer,togglebutton", "cue_led");
		initButton();
	}

	/**
	 * Starts enabled and selected whenever the button is (re)initialised.
	 */
	public final void initButton() {
		this.setEnabled(true);
		this.setSelected(true);
	}

}
