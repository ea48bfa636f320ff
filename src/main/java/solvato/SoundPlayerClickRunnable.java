/*
 * Presses a player's Play or Cue button depending on a MIDI value: data2 above the controller's
 * jogwheel center value clicks Play, otherwise Cue. With a center of 64, a value of 64 clicks Cue
 * and 65 clicks Play.
 */
package solvato;

final class SoundPlayerClickRunnable implements Runnable {

    private MidiShortMessage midiStroke;
    private int playerId;
    private ConsoleHandler panelOwner;

    SoundPlayerClickRunnable(ConsoleHandler handler, MidiShortMessage stroke, int playerId) {
    	this.panelOwner = handler;
        this.midiStroke = stroke;
        this.playerId = playerId;
    }
    public final void run() {
    	int value = this.midiStroke.getData2();                                
        if (value > this.panelOwner.controller.jogwheelCenterValue) {
             // The panel is looked up by player id when run; doClick fires the button's listeners
             // as a user click would.
             PlayButton jewel = this.panelOwner.controller.getSoundPlayerPanelByPlayerID(this.playerId).getPlayButton();
             jewel.doClick();
        } else {
             CueButton jewel = this.panelOwner.controller.getSoundPlayerPanelByPlayerID(this.playerId).getCueButton();
             jewel.doClick();
        }
    }
}
