package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * action listener for the play button of sound player 1
 */

final class PlayButtonListener implements ActionListener 
{
    
    private MidiConsoleMapper player;
    
    PlayButtonListener(MidiConsoleMapper mapper) 
    {
        this.player = mapper;
    }
    
    /**
     * stops the first player's timer, then either resets the position
     * (state 1) or restarts the timer
     * @param e
     */
    public final void actionPerformed(ActionEvent e) 
    {
    	// Always stops first, so a timer that is already running restarts from its initial delay.
    	// Only player 1, index 0, is handled.
    	player.vinylSearchForwardResetTimers[0].stop();
    	
        SoundPlayerPanel soundPlayer = player.getSoundPlayerPanelByPlayerID(1);
        int	state = soundPlayer.getWaveformView().getPitchMode();
        
        // In pitch mode 1 the position goes to 0 and the timer stays stopped.
        if(state == 1) 
        {
			soundPlayer.getPlayer().setPosition(0L);
        }
        else 
        {
        	player.vinylSearchForwardResetTimers[0].start();
        }
    }
}
