package solvato;

/**
 * Switches the cutoff effect of a deck on or off.
 */
final class CutoffOnOffAction extends OverridableAction {

    CutoffOnOffAction(MidiConsoleMapper controller) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerID) {
        SoundPlayerToggle cutoffButton = null;
        if (playerID == 1) {
            cutoffButton = MixerPanel.getInstance().getLeftPanel().getScratch();
        } else if (playerID == 2) {
            cutoffButton = MixerPanel.getInstance().getRightPanel().getScratch();
        }
        if (cutoffButton != null) {
            cutoffButton.setSelected(!cutoffButton.isSelected());
        }
    }
}
