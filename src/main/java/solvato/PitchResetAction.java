/*
 * Deck button that, when pressed, sets the deck's pitch slider to 0, with a skin loaded from the
 * given skin paths.
 */
package solvato;

import java.awt.event.ActionEvent;

public final class PitchResetAction extends BaseButton
{
	public PitchResetAction(SoundPlayerPanel soundPlayerPanel)
	{
		super(soundPlayerPanel, "soundplayer,b_pitch_reset","pitchReset_pressed");
		
		loadSkin("dualsoundplayer,soundplayer,button", "pitchreset");
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		PitchSlider pitch = deck.getPitchSlider();
		
		pitch.setValue(0);
	}
}
