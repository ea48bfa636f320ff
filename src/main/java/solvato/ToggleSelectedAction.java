/*
 * On a controller value above the jog-wheel center, flips the cutoff toggle of the left mixer
 * panel for key 1, or of the right one for any other key. A null toggle is skipped.
 */
package solvato;

final class ToggleSelectedAction extends OverridableAction {
    private MidiConsoleMapper owner;

    ToggleSelectedAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int key) {
        int value = message.getData2();
        SoundPlayerToggle toggle;
        if (key == 1) {
            toggle = MixerPanel.getInstance().getLeftPanel().getCutoffButton();
        } else {
            toggle = MixerPanel.getInstance().getRightPanel().getCutoffButton();
        }
        if ((toggle != null) && (value > this.owner.jogwheelCenterValue)) {
            toggle.setSelected(!toggle.isSelected());
        }
    }
}
