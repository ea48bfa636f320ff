/*
 * MIDI action that nudges a deck's pitch slider up one minor tick when the message's second data
 * byte exceeds the mapper's jogwheel center value; lower values do nothing.
 */
package solvato;

final class LevelIncreaseAction
    extends OverridableAction
{
    private MidiConsoleMapper mixer;

    LevelIncreaseAction(MidiConsoleMapper mc) {
        super();
        this.mixer = mc;        
    }

    @Override
    public final void actionPerformed(MidiShortMessage event, int playerId) {
        int value = event.getData2();
        if (value > mixer.jogwheelCenterValue) {
            mixer.getSoundPlayerPanelByPlayerID(playerId).getPitchSlider().increaseValueByMinorTickSpacing();
        }
    }

}
