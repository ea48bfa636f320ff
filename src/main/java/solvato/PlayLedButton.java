package solvato;

/**
 * LED play button for the sound player
 */
public final class PlayLedButton
    extends SkinnedButton
{
    public PlayLedButton(SoundPlayerPanel owner) {
        super(owner.getPlayer());
        loadSkin("dualsoundplayer,soundplayer,togglebutton", "play_led");
        initButton();
    }



    /**
     * Starting state: enabled and not selected.
     */
    public  final void initButton() {
        this.setEnabled(true);
        this.setSelected(false);
        
    }

    /**
     * set the button inactive
     */
    public final void setInactive() {
        // Differs from setActive only in the enabled flag; both leave the button selected.
        this.setEnabled(false);
        this.setSelected(true);
    }

    /**
     * set the play led button active
     */
    public final void setActive() {
        this.setEnabled(true);
        this.setSelected(true);
    }

}
