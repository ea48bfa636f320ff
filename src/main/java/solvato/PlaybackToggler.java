/*
 * MIDI action that starts or stops a deck's forward search timer from a button or wheel value. A
 * stopped or paused deck uses the frame search timer, and a playing deck uses the normal search
 * timer.
 */
package solvato;

final class PlaybackToggler
    extends OverridableAction
{
    private MidiConsoleMapper mixer;

    PlaybackToggler(MidiConsoleMapper mc) {
        super();
        this.mixer = mc;        
    }

    @Override
    public final void actionPerformed(MidiShortMessage event, int playerId) {
        // A value above the mapper's jogwheel center starts the chosen timer if it is idle, and a
        // value at or below center stops it if it is running; e.g. with center 64, 65 starts it
        // and 64 stops it.
        int value = event.getData2();
        SoundPlayerPanel panel;
        panel = mixer.getSoundPlayerPanelByPlayerID(playerId);
        if (!panel.isPlaying() || panel.getPlayer().isPaused()) {
            if (value > mixer.jogwheelCenterValue) {
                // The timer arrays are indexed from 0 while player ids start at 1, so player 2
                // uses slot 1.
                if (!mixer.frameSearchForwardTimers[playerId - 1].isRunning()) {
                    mixer.frameSearchForwardTimers[playerId - 1].start();
                }
            } else if (mixer.frameSearchForwardTimers[playerId - 1] != null && 
                                                        mixer.frameSearchForwardTimers[playerId - 1].isRunning()) {
                mixer.frameSearchForwardTimers[playerId - 1].stop();
            }
        } else {
            if (value > mixer.jogwheelCenterValue) {
                if (!mixer.searchForwardTimers[playerId - 1].isRunning()) {
                    mixer.searchForwardTimers[playerId - 1].start();
                }
            } else if (mixer.searchForwardTimers[playerId - 1] != null && mixer.searchForwardTimers[playerId - 1].isRunning()) {
                mixer.searchForwardTimers[playerId - 1].stop();
            }
        }   
        
    }
}
