/*
 * MIDI action that, for a data byte above the jog-wheel centre value, sets the player's cue point
 * to its current position and then sends a controller message back through the mixer panel's MIDI
 * output.
 */
package solvato;

final class SeekEndAction extends OverridableAction {

    private MidiMixerPanel owner;

    SeekEndAction(MidiMixerPanel midiMixerPanel) {
        owner = midiMixerPanel;
    }

    @Override
    public final void actionPerformed(MidiShortMessage midiMsg, int playerID) {

        if (midiMsg.getData2() > owner.jogwheelCenterValue) {

            long timeFraction = owner.getSoundPlayerPanelByPlayerID(playerID).getPlayer().getPosition();
            owner.getSoundPlayerPanelByPlayerID(playerID).getPlayer().setCuePosition(timeFraction);

            try {
                // Player 1 gets ccMessage12 and any other ID gets ccMessage36; if sending fails,
                // the exception is printed and the cue point that was just set stays.
                if (playerID == 1) {
                    owner.sendMidiOut(MidiMixerPanel.ccMessage12, true);
                } else {
                    owner.sendMidiOut(MidiMixerPanel.ccMessage36, true);
                }
            } catch (Exception exc) {
                System.out.println(exc);
            }
        }
    }
}
